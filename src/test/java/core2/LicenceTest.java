/*
 * Runs the console and the applet host as child JVMs pointed at a UDP socket on loopback port
 * 19193, where the test plays a card that refuses the licence. Each child writes its output to
 * out.txt in a temporary directory. The tests poll that file to follow progress and answer the
 * error dialog with Enter through a Robot. The last test uses TestCard on its own port to grant
 * the licence.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence check stays in force: a card that refuses the licence ends a normal start in error
 * 36 and exit code -2, and stops a hosted applet without ending its process. The consoles run as
 * programs; the test plays a refusing card.
 */
class LicenceTest
{
	static DatagramSocket card;
	static Thread cardThread;

	@BeforeAll
	static void refusingCard() throws Exception
	{
		card = new DatagramSocket(19193, InetAddress.getLoopbackAddress());
		cardThread = new Thread(() -> {
			byte[] buffer = new byte[512];
			while( !card.isClosed())
			{
				try
				{
					DatagramPacket p = new DatagramPacket(buffer, buffer.length);
					card.receive(p);
					// Only 0x99 requests get an answer, which echoes the request's byte 3; the
					// loop ends on any error, including the one receive throws once the socket is
					// closed.
					if((buffer[2] & 0xFF) == 0x99)
					{
						byte[] answer = {(byte)0xFB, 6, (byte)0x99, buffer[3], 0, 0, 0, 0};
						card.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
					}
				} catch(Exception e)
				{
					return;
				}
			}
		});
		cardThread.start();
	}

	@AfterAll
	static void stop()
	{
		card.close();
	}

	static Process start(File dir, String mainClass) throws Exception
	{
		return start(dir, mainClass, 19193);
	}

	static Process start(File dir, String mainClass, int cardPort) throws Exception
	{
		// The child uses this JVM's java and class path, finds the card through core2.server and
		// core2.port, and merges stderr into out.txt.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Dcore2.server=127.0.0.1", "-Dcore2.port=" + cardPort, "-cp", System.getProperty("java.class.path"), mainClass)
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
	}

	/** Presses Enter until the error dialog is answered, as seen in the program's output. */
	static void answerError(Process p, File dir) throws Exception
	{
		Robot robot = new Robot();
		// Polls up to 120 times at 500 ms, about a minute, while the process lives; Enter goes to
		// whichever window has focus, so the dialog must be in front.
		for(int i = 0; i < 120 && p.isAlive(); i++)
		{
			String out = Files.readString(new File(dir, "out.txt").toPath());
			if(out.contains("Terminal Disabled"))
			{
				Thread.sleep(1000);
				robot.keyPress(KeyEvent.VK_ENTER);
				robot.keyRelease(KeyEvent.VK_ENTER);
				return;
			}
			Thread.sleep(500);
		}
	}

	@Test
	void refusedLicenceEndsANormalStartWithExitMinus2(@TempDir File dir) throws Exception
	{
		Process p = start(dir, "core2.ConsoleManager");
		answerError(p, dir);
		for(int i = 0; i < 20 && !p.waitFor(1, TimeUnit.SECONDS); i++)
			answerError(p, dir);
		assertFalse(p.isAlive());
		// An exit code of -2 reads as 254 where only the low eight bits of the exit status are
		// kept, as on POSIX systems.
		assertEquals(254, p.exitValue());
	}

	@Test
	void refusedLicenceStopsTheAppletNotItsProcess(@TempDir File dir) throws Exception
	{
		Process p = start(dir, "core2.AppletHostTry");
		answerError(p, dir);
		Thread.sleep(3000);
		String out = Files.readString(new File(dir, "out.txt").toPath());
		// Liveness is read before the forced kill, which would otherwise decide it.
		boolean alive = p.isAlive();
		p.destroyForcibly().waitFor();
		assertTrue(out.contains("#host: console in frame true"), out);
		assertTrue(alive);
		assertFalse(out.contains("<LicenseInfo:processed>"));
	}

	@Test
	void licensedAppletSendsThisMachinesMacAndFillsTheTable(@TempDir File dir) throws Exception
	{
		try(TestCard licensing = new TestCard())
		{
			Process p = start(dir, "core2.AppletHostTry", licensing.socket.getLocalPort());
			try
			{
				byte[] request = licensing.expect(0x99);
				// Computes this machine's MAC in the test's own JVM; bytes 4 to 9 of the child's
				// request must match it.
				ConsoleManager.initializeMAC();
				assertTrue(ConsoleCore.License.LicenseMACvalid);
				assertArrayEquals(ConsoleCore.License.MAC, Arrays.copyOfRange(request, 4, 10));
				licensing.send(0x99, request[3] & 0xFF, 0, 0, 0, 1);
				licensing.expect(0x20);
				licensing.sendExtensions(TestCard.PORTS);
				String out = "";
				for(int i = 0; i < 60 && !out.contains("#host: table"); i++, Thread.sleep(500))
					out = Files.readString(new File(dir, "out.txt").toPath());
				assertTrue(out.contains("#host: table 100 101 102 103 104 105"), out);
			} finally
			{
				p.destroyForcibly().waitFor();
			}
		}
	}
}
