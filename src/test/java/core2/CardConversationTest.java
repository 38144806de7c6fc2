/*
 * Walks the console through its conversation with the card in a fixed order, each test building on
 * the state the one before left. The licence and extension list come first, then status frames,
 * line and tool buttons, caller ids, parking, per-extension settings and central info, and last
 * the configuration errors. TestCard.settle and invokeAndWait let the console's event-thread work
 * finish before each check.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The console's conversation with the card; the test answers as the card over loopback. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CardConversationTest
{
	static ConsoleManager console;
	static TestCard card;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.console();
		card = new TestCard();
	}

	@AfterAll
	static void stop()
	{
		card.close();
	}

	static String icon(AbstractButton b)
	{
		return ((ImageIcon)b.getIcon()).getDescription();
	}

	@Test
	@Order(1)
	void licensedCardLetsLoadFormFillTheTable() throws Exception
	{
		// loadForm is queued without waiting, so this thread can answer its requests in order: the
		// 0x99 request, echoing its byte 3, then the 0x20 request, answered with the extension
		// list.
		SwingUtilities.invokeLater(console::loadForm);
		byte[] request = card.expect(0x99);
		card.send(0x99, request[3] & 0xFF, 0, 0, 0, 1);
		card.expect(0x20);
		card.sendExtensions(TestCard.PORTS);
		SwingUtilities.invokeAndWait(console::updateTablePaneView);
		assertTrue(ConsoleCore.validLicenseInfo);

		Properties internos = new Properties();
		internos.load(new FileInputStream(ConsoleManager.resURL + "user/internos.props"));
		ConsoleTablePane table = (ConsoleTablePane)console.demo0;
		// Row r holds extension 100 + r, so row 3 shows "103", with the name from
		// Interno.3.Nombre.
		for(int row = 0; row < 10; row++)
		{
			assertEquals(String.valueOf(100 + row), table.tableView.getValueAt(row, 2));
			assertEquals(internos.getProperty("Interno." + row + ".Nombre"), table.tableView.getValueAt(row, 3));
		}
	}

	@Test
	@Order(2)
	void statusFrameShowsLinesDevicesAndExtensions() throws Exception
	{
		card.sendStatus(new int[] {1, 3, 0}, new int[] {2, 0, 1, 0}, 2, 8);
		assertEquals(9, ((ConsoleTablePane)console.demo0).data[2][ConsoleCore.TABLEVIEW_STATUS_COLUMN_INDEX]);
		List<JToggleButton> lines = TreePartsTest.find(console.getLineBar(), JToggleButton.class);
		assertTrue(icon(lines.get(0)).endsWith("bred.gif"));
		assertTrue(icon(lines.get(1)).endsWith("bblue.gif"));
		assertTrue(icon(lines.get(2)).endsWith("bgray.gif"));
		List<JToggleButton> tools = TreePartsTest.find(console.getToolBar(), JToggleButton.class);
		assertTrue(icon(tools.get(0)).endsWith("tb031.gif"));
		assertTrue(icon(tools.get(1)).endsWith("tb012.gif"));
		assertTrue(icon(tools.get(2)).endsWith("tb023.png"));
	}

	@Test
	@Order(3)
	void lineBarTakesALine() throws Exception
	{
		AbstractButton line = TreePartsTest.find(console.getLineBar(), JToggleButton.class).get(2);
		SwingUtilities.invokeAndWait(line::doClick);
		byte[] frame = card.expect(0x02);
		assertArrayEquals(new byte[] {0, 2}, new byte[] {frame[3], frame[4]});
		assertEquals("Tomando l?nea 3 (externa)", ConsoleTestSupport.statusBar());
	}

	@Test
	@Order(4)
	void toolBarDoorPhonesPagingAndDayNight() throws Exception
	{
		// Starting from a zero status, the first three tools each send 0x03 with 1, 2 and 0 at
		// byte 4, and the fourth sends 0x04.
		card.sendStatus(new int[0], new int[4], 0, 0);
		List<JToggleButton> tools = TreePartsTest.find(console.getToolBar(), JToggleButton.class);
		int[][] expected = {{0x03, 1}, {0x03, 2}, {0x03, 0}, {0x04}};
		for(int i = 0; i < 4; i++)
		{
			SwingUtilities.invokeAndWait(tools.get(i)::doClick);
			byte[] frame = card.expect(expected[i][0]);
			assertEquals(0, frame[3]);
			if(expected[i].length > 1)
				assertEquals(expected[i][1], frame[4]);
		}
		// With row-0 status 12, the first tool sends 0x05 instead; the status is zeroed again so
		// later tests start alike.
		card.sendStatus(new int[0], new int[4], 0, 12);
		SwingUtilities.invokeAndWait(tools.get(0)::doClick);
		assertEquals(1, card.expect(0x05)[4]);
		card.sendStatus(new int[0], new int[4], 0, 0);
	}

	@Test
	@Order(5)
	void callerIdsShowInTheStatusBar() throws Exception
	{
		card.send(0x82, 0, TestCard.portOf(103));
		assertEquals("LLamada de Ventas (Int 103)", ConsoleTestSupport.statusBar());
		card.send(0x90, 0, 1, 4, 3, 2, 1, 1, 2, 3, 4, 0x0F);
		assertEquals("LLamada por l?nea 2 Equipamiento (43211234)", ConsoleTestSupport.statusBar());
		// A caller id without a name still shows the number, and one whose first byte is extension
		// 101's port leaves the previous text in place.
		card.send(0x90, 0, 1, 5, 5, 5, 0x0F);
		assertEquals("LLamada por l?nea 2  (555)", ConsoleTestSupport.statusBar());
		card.send(0x90, TestCard.portOf(101), 1, 7, 7, 0x0F);
		assertEquals("LLamada por l?nea 2  (555)", ConsoleTestSupport.statusBar());
	}

	@Test
	@Order(6)
	void parkedLineIsMarked() throws Exception
	{
		card.send(0x91, TestCard.portOf(101), 4);
		int[] lines = new int[12];
		lines[4] = 3;
		card.sendStatus(lines, new int[4], 0, 0);
		AbstractButton line = TreePartsTest.find(console.getLineBar(), JToggleButton.class).get(4);
		assertTrue(line.getToolTipText().startsWith("L?nea 5 estacionada por Recepcion"), line.getToolTipText());
		assertTrue(icon(line).endsWith("bblue.gif"));
	}

	@Test
	@Order(7)
	void programmingLocksAlarmsAndCentralInfo() throws Exception
	{
		int port = TestCard.portOf(101);
		// Programming and alarms take two values per port and locks take one; every other alarm
		// slot holds 0xFF, so only extension 101's slots are set.
		int[] programming = new int[2 * TestCard.PORTS], locks = new int[TestCard.PORTS], alarms = new int[2 * TestCard.PORTS];
		java.util.Arrays.fill(alarms, 0xFF);
		programming[2 * port + 1] = 0x02;
		locks[port] = 1;
		alarms[2 * port] = 0x30;
		alarms[2 * port + 1] = 0x07;
		// Each request is answered with its own frame: 0x26 with 0x89, 0x2A with 0x95, and 0x2C
		// with 0x96.
		console.requestDndDesvios();
		card.expect(0x26);
		card.send(0x89, programming);
		console.requestBloqueosLU();
		card.expect(0x2A);
		card.send(0x95, locks);
		console.requestDespertadores();
		card.expect(0x2C);
		card.send(0x96, alarms);
		TestCard.settle();
		String tip = ((ConsoleTablePane)console.demo0).rowToolTip(1);
		// Row 1 is extension 101; its alarm bytes 0x30 then 0x07 are expected to read D:07:30.
		assertTrue(tip.contains("L:No") && tip.contains("D:07:30") && tip.contains("No Molestar"), tip);
		assertFalse(((ConsoleTablePane)console.demo0).rowToolTip(2).contains("No Molestar"));

		int[] info = {0x45, 0x13, 0x12, 0x12, 0x06, 0x26, 'V', '2', '.', '1'};
		card.send(0x97, info);
		TestCard.settle();
		StringBuilder labels = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			// The dialog is built on the event thread only to read its labels; joining them with
			// '|' makes the check match whole labels.
			ConsoleManager.ParametersDialog dialog = console.new ParametersDialog(null);
			for(JLabel label : TreePartsTest.find(dialog.getContentPane(), JLabel.class))
				labels.append(label.getText()).append('|');
			dialog.dispose();
		});
		assertTrue(labels.toString().contains("|13:45|12/12/2026[6]|V2.1|"), labels.toString());
	}

	@Test
	@Order(8)
	void cardOfTheOtherSizeGivesPbxErrors() throws Exception
	{
		try
		{
			// A card size that disagrees with the bIsSelenia flag is expected to set error 39 one
			// way and 40 the other.
			ConsoleCore.bIsSelenia = true;
			card.sendExtensions(TestCard.PORTS);
			TestCard.settle();
			assertEquals(39, ConsoleCore.errorPbxCode);
			ConsoleCore.bIsSelenia = false;
			card.sendExtensions(24);
			TestCard.settle();
			assertEquals(40, ConsoleCore.errorPbxCode);
			assertTrue(ConsoleCore.bErrorPbxConfiguration);
		} finally
		{
			// Flags and the code are reset and the full extension list is sent again, so later
			// tests see a normal configuration even when an assert fails.
			ConsoleCore.bIsSelenia = false;
			ConsoleCore.bErrorPbxConfiguration = false;
			ConsoleCore.errorPbxCode = 0;
			card.sendExtensions(TestCard.PORTS);
			TestCard.settle();
		}
	}

	@Test
	@Order(9)
	void statusFrameTooShortForItsExtensionsSwitchesToTheSmallSwitch() throws Exception
	{
		try
		{
			int[] body = new int[97];
			// body[12] is expected in estado_int[0], so extension statuses are read after twelve
			// leading values once the limit drops to 24.
			body[12] = 2;
			card.send(0x80, body);
			TestCard.settle();
			assertEquals(24, ConsoleCore.INTERNOS_MAX);
			assertEquals(2, console.consoleCore.estado_int[0]);
		} finally
		{
			// Restores the limits this frame changed, so later tests use the large switch again.
			ConsoleCore.EXTERNOS_MAX = 12;
			ConsoleCore.INTERNOS_MAX = 96;
		}
	}
}
