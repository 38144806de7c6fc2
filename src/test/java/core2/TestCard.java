package core2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/** The test's own card: it listens on core2.port (loopback) and answers the console at its port. */
class TestCard implements AutoCloseable
{
	static final int PORTS = 96;
	final DatagramSocket socket;

	TestCard() throws Exception
	{
		socket = new DatagramSocket(Integer.getInteger("core2.port"), InetAddress.getLoopbackAddress());
		socket.setSoTimeout(5000);
	}

	/** Extension number of a port: a shuffled 100..195, port 0 (the operator) is 100. */
	static int extension(int port)
	{
		return 100 + (port * 7) % PORTS;
	}

	/** Waits for the next frame with command cmd and returns it. */
	byte[] expect(int cmd) throws Exception
	{
		while(true)
		{
			DatagramPacket p = new DatagramPacket(new byte[512], 512);
			socket.receive(p);
			byte[] frame = Arrays.copyOf(p.getData(), p.getLength());
			if((frame[2] & 0xFF) == cmd)
				return frame;
		}
	}

	/** Sends a card frame (header 0xFB) with the given command and payload to the console. */
	void send(int cmd, int... payload) throws Exception
	{
		sendFrame(0xFB, cmd, payload);
	}

	/** Sends a frame with the given header, command and payload to the console. */
	void sendFrame(int header, int cmd, int... payload) throws Exception
	{
		byte[] frame = new byte[3 + payload.length];
		frame[0] = (byte)header;
		frame[1] = (byte)(1 + payload.length);
		frame[2] = (byte)cmd;
		for(int i = 0; i < payload.length; i++)
			frame[3 + i] = (byte)payload[i];
		socket.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), ConsoleCore.ConsoleSocketPort));
	}

	/** The 0x81 answer for a switch of the given size. */
	void sendExtensions(int ports) throws Exception
	{
		int[] body = new int[2 * ports];
		for(int port = 0; port < ports; port++)
		{
			int ext = extension(port);
			body[2 * port] = ((ext % 100) / 10) << 4 | ext % 10;
			body[2 * port + 1] = ext / 100 | (port == 0 ? 0x80 : 0);
		}
		send(0x81, body);
	}

	/** Fills the console's table from this card, as loadForm does after the licence. */
	void fillTable(ConsoleManager console) throws Exception
	{
		console.requestBaseFlexibles();
		expect(0x20);
		sendExtensions(PORTS);
		settle();
		javax.swing.SwingUtilities.invokeAndWait(console::updateTablePaneView);
	}

	static int portOf(int extension)
	{
		for(int port = 0; ; port++)
			if(extension(port) == extension)
				return port;
	}

	/** The status frame (0x80): line and device statuses, and one extension's status by table row. */
	void sendStatus(int[] lines, int[] devices, int row, int status) throws Exception
	{
		int[] body = new int[12 + 4 + PORTS];
		System.arraycopy(lines, 0, body, 0, lines.length);
		System.arraycopy(devices, 0, body, 12, 4);
		body[16 + row] = status;
		send(0x80, body);
		settle();
	}

	/** Waits until the console has handled what was sent. */
	static void settle() throws Exception
	{
		Thread.sleep(300);
		javax.swing.SwingUtilities.invokeAndWait(() -> {});
	}

	public void close()
	{
		socket.close();
	}
}
