/*
 * Serves a fixed update description, and an archive holding it, from a local HTTP server, then
 * runs the updater, the worker and the console's update entry as separate JVMs whose dialogs are
 * answered with Robot key presses. Two hosts files decide whether the update host resolves to this
 * server or to an address with no listener. Each test checks the child's exit code and, where an
 * update succeeded, that update.txt was replaced by the served copy and that update.zip was
 * removed.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The updater and the console's update, run as programs in a folder of their own (they end in
 * System.exit); the test serves update.txt and update.zip on 127.0.0.1:80 and presses the
 * dialogs' keys.
 */
class UpdateTest
{
	static HttpServer server;
	static File hosts, downHosts;

	@BeforeAll
	static void serve(@TempDir File dir) throws Exception
	{
		// Both lines are served as update.txt and also packed into the archive, so a successful
		// unpack leaves exactly this text.
		byte[] info = "1.6.0\n20270101\n".getBytes();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try(ZipOutputStream z = new ZipOutputStream(zip))
		{
			z.putNextEntry(new ZipEntry("update.txt"));
			z.write(info);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// Any path not ending in /update.zip gets the plain description.
			boolean archive = exchange.getRequestURI().getPath().endsWith("/update.zip");
			byte[] body = archive ? zip.toByteArray() : info;
			// The length is given up front, so the body is sent with a fixed Content-Length.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		hosts = new File(dir, "hosts");
		Files.writeString(hosts.toPath(), "127.0.0.1 updates.acme.example\n");
		downHosts = new File(dir, "hosts-down");
		Files.writeString(downHosts.toPath(), "127.0.0.2 updates.acme.example\n");
	}

	@AfterAll
	static void stop()
	{
		server.stop(0);
	}

	/** Starts a program in dir; its output is echoed and kept in out. */
	static Process start(File dir, File hostsFile, String mainClass, StringBuffer out) throws Exception
	{
		// The child resolves names through the chosen hosts file and inherits the test's class
		// path; its stderr goes straight to the test's own.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djdk.net.hosts.file=" + hostsFile, "-Dcore2.server=127.0.0.1", "-Dcore2.port=19192",
				"-cp", System.getProperty("java.class.path"), mainClass).directory(dir)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// out is a StringBuffer because this thread appends while the test thread reads it; the
		// thread is a daemon so that a child still writing cannot keep the test JVM alive.
		Thread echo = new Thread(() -> new BufferedReader(new InputStreamReader(p.getInputStream())).lines()
				.forEach(line -> { System.out.println(line); out.append(line).append('\n'); }));
		echo.setDaemon(true);
		echo.start();
		return p;
	}

	static void press(int... keys) throws Exception
	{
		// Robot types into whatever window has focus on the real display; each key is pressed and
		// released before the next, so VK_TAB then VK_ENTER moves focus and then activates.
		Robot robot = new Robot();
		for(int key : keys)
		{
			robot.keyPress(key);
			robot.keyRelease(key);
		}
	}

	/** Runs a program in dir and presses the given keys every half second until it ends. */
	static int run(File dir, File hostsFile, String mainClass, int... keys) throws Exception
	{
		Process p = start(dir, hostsFile, mainClass, new StringBuffer());
		// At most 80 half-second rounds, about 40 s; the first 4 rounds, about 2 s, press nothing
		// so the first dialog can appear.
		for(int round = 0; round < 80 && !p.waitFor(500, TimeUnit.MILLISECONDS); round++)
			if(round >= 4)
				press(keys);
		// Ends a child still running after the last round, so that waitFor cannot hang.
		p.destroyForcibly();
		return p.waitFor();
	}

	/**
	 * Runs a program that offers the update: Aceptar until the download starts (its progress
	 * monitor, whose button cancels, is then left alone), then, once the download has ended, Yes to
	 * unpack it and OK to end.
	 */
	static int runUpdate(File dir, String mainClass) throws Exception
	{
		StringBuffer out = new StringBuffer();
		Process p = start(dir, hosts, mainClass, out);
		int round = 0;
		// The round counter is shared by all three loops, so in turn they cap the run at about 30,
		// 60 and 80 seconds.
		for(; round < 60 && !p.waitFor(500, TimeUnit.MILLISECONDS) && !out.toString().contains("ConsoleWorker:doInBackground"); round++)
			if(round >= 4)
				press(KeyEvent.VK_ENTER);
		// No keys are pressed while downloading, because Enter would hit the progress monitor's
		// cancel button.
		for(; round < 120 && p.isAlive() && !out.toString().contains("remoteUpdateAvailable:"); round++)
			Thread.sleep(500);
		// Enter once a second answers Yes to unpack, then OK.
		for(; round < 140 && !p.waitFor(1000, TimeUnit.MILLISECONDS); round++)
			press(KeyEvent.VK_ENTER);
		p.destroyForcibly();
		return p.waitFor();
	}

	@Test
	void updaterDownloadsUnpacksAndExits9(@TempDir File dir) throws Exception
	{
		// An older version is seeded so that the served 1.6.0 is offered.
		Files.writeString(new File(dir, "update.txt").toPath(), "1.4.0\n20100921\n");
		assertEquals(9, runUpdate(dir, "core2.Main"));
		assertEquals("1.6.0\n20270101\n", Files.readString(new File(dir, "update.txt").toPath()));
		assertFalse(new File(dir, "update.zip").exists());
	}

	@Test
	void updateThatCannotBeUnpackedShowsError24(@TempDir File dir) throws Exception
	{
		// A directory where update.txt belongs keeps the unpack from writing that file.
		new File(dir, "update.txt").mkdir();
		assertEquals(24, runUpdate(dir, "core2.Main"));
	}

	@Test
	void updaterCancelExits0(@TempDir File dir) throws Exception
	{
		// Tab moves from the first button to the next before Enter, and no archive is downloaded.
		assertEquals(0, run(dir, hosts, "core2.Main", KeyEvent.VK_TAB, KeyEvent.VK_ENTER));
		assertFalse(new File(dir, "update.zip").exists());
	}

	@Test
	void updaterWithServerDownShowsError24(@TempDir File dir) throws Exception
	{
		// With no server reachable, Enter dismisses the dialogs, including the error.
		assertEquals(24, run(dir, downHosts, "core2.Main", KeyEvent.VK_ENTER));
	}

	@Test
	void consoleWorkerRunsAsAProgram(@TempDir File dir) throws Exception
	{
		// No update.txt is seeded, yet the update is still offered and installed.
		assertEquals(9, runUpdate(dir, "core2.ConsoleWorker"));
		assertEquals("1.6.0\n20270101\n", Files.readString(new File(dir, "update.txt").toPath()));
	}

	@Test
	void consoleUpdateMenuDownloadsTheSameWay(@TempDir File dir) throws Exception
	{
		assertEquals(9, runUpdate(dir, "core2.ConsoleUpdateTry"));
		assertEquals("1.6.0\n20270101\n", Files.readString(new File(dir, "update.txt").toPath()));
	}
}
