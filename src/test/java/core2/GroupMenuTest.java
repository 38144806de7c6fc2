package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The test plays the card on core2.port (loopback) and reads what the Grupos menu sends. */
class GroupMenuTest
{
	@Test
	void groupItemSendsTheGroupNumber() throws Exception
	{
		ConsoleManager console = ConsoleTestSupport.console();
		// The test binds core2.port itself, so the console's frames to the card arrive here.
		try(DatagramSocket card = new DatagramSocket(Integer.getInteger("core2.port")))
		{
			card.setSoTimeout(5000);
			SwingUtilities.invokeAndWait(() -> console.groupMenuItem[3].doClick());
			DatagramPacket frame = new DatagramPacket(new byte[64], 64);
			card.receive(frame);
			// Byte 2 is the request type; byte 4 carries the number of the menu item.
			assertEquals(ConsoleCore.REQ_LLAMA_GRUPO, frame.getData()[2]);
			assertEquals(3, frame.getData()[4]);
		}
	}
}
