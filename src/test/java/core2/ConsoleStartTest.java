/*
 * Checks the console built by its own constructor with the socket layer off. It covers the tabs,
 * the names and flags loaded from the user property files, a second socket client on the port
 * already in use, the voice-mail password round trip and the help page.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The console built through its own constructor, behind the licence (socket layer off). */
class ConsoleStartTest
{
	static ConsoleManager console;

	@BeforeAll
	static void startConsole() throws Exception
	{
		console = ConsoleTestSupport.console();
	}

	@Test
	void consoleShowsTabsNamesAndParameters() throws Exception
	{
		// An empty task flushes work the constructor left queued on the event thread.
		SwingUtilities.invokeAndWait(() -> {});
		JTabbedPane tabs = TreePartsTest.find(console, JTabbedPane.class).get(0);
		assertEquals(4, tabs.getTabCount());
		assertEquals("Internos", tabs.getTitleAt(0));
		assertEquals("Ayuda", tabs.getTitleAt(3));

		Properties internos = new Properties(), parameters = new Properties();
		internos.load(new FileInputStream(ConsoleManager.resURL + "user/internos.props"));
		parameters.load(new FileInputStream(ConsoleManager.resURL + "user/parameters.props"));
		ConsoleTablePane table = (ConsoleTablePane)console.demo0;
		assertEquals(internos.getProperty("Interno.0.Nombre"), table.tableView.getValueAt(0, 3));
		assertEquals(internos.getProperty("Interno.3.Nombre"), table.tableView.getValueAt(3, 3));
		// Each flag is on unless its parameter value is exactly "0".
		assertEquals(!parameters.getProperty("ConsoleConfig.Parameter.5.Value").equals("0"), ConsoleCore.ui_behaviour.showFilterArea);
		assertEquals(!parameters.getProperty("ConsoleConfig.Parameter.7.Value").equals("0"), ConsoleCore.ui_behaviour.showToolBar);
		assertEquals(!parameters.getProperty("ConsoleConfig.Parameter.15.Value").equals("0"), ConsoleCore.ui_behaviour.showColumnNames);
	}

	@Test
	void secondSocketOnThePortGetsError38() throws Exception
	{
		AtomicReference<Object> message = new AtomicReference<Object>();
		// The watcher closes the modal error and keeps its message; the join waits at most ten
		// seconds.
		Thread closer = ConsoleTestSupport.closeNextDialog(message);
		SwingUtilities.invokeAndWait(() -> new ConsoleSocketClient(console));
		closer.join(10000);
		assertTrue(String.valueOf(message.get()).contains("[ErrorCode:38]"), String.valueOf(message.get()));
	}

	@Test
	void voiceMailPasswordNeedsItsPass()
	{
		String sealed = ConsoleCryptoManager.encryptUsingPass("123456", ConsoleCore.VoiceMail.vmPrivateKey);
		assertNotEquals("123456", sealed);
		assertEquals("123456", ConsoleCryptoManager.decryptUsingPass(sealed, ConsoleCore.VoiceMail.vmPrivateKey));
		// Decrypting with another pass is expected to give an empty string rather than an
		// exception.
		assertEquals("", ConsoleCryptoManager.decryptUsingPass(sealed, "otra clave"));
	}

	@Test
	void helpTabShowsIndexPage()
	{
		ConsoleViewerPane help = (ConsoleViewerPane)console.demo3;
		assertTrue(help.html.getPage().toString().endsWith("resources/html/index.htm"));
	}
}
