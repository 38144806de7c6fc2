/*
 * Tests the missed-call and history registers through the files they are written to, with TestCard
 * playing the card. One console and one card serve every test, and each test starts from empty
 * registers. The tests drive the console by card frames, menu items or option buttons, then check
 * both the files and the widgets.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Missed calls and the call history; the test plays the card. */
class CallRegisterTest
{
	static ConsoleManager console;
	static TestCard card;
	static Path missed, history;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.console();
		card = new TestCard();
		card.fillTable(console);
		missed = Paths.get(ConsoleManager.resURL + ConsoleCore.MISSEDCALLS_PATHNAME);
		history = Paths.get(ConsoleManager.resURL + ConsoleCore.CALLHISTORY_PATHNAME);
	}

	@AfterAll
	static void stop()
	{
		card.close();
	}

	@BeforeEach
	void emptyRegisters()
	{
		console.clearMissedCalls();
		console.clearCallHistory();
		// Reading the pending list again after clearing keeps the console in step with the now
		// empty files, so each test's counts, such as one missed call, start from nothing.
		console.readFromPendientes();
	}

	/** The operator's extension (row 0) goes through the given statuses. */
	static void operator(int... statuses) throws Exception
	{
		for(int status : statuses)
			card.sendStatus(new int[0], new int[4], 0, status);
	}

	static JFrame traceFrame(String title) throws Exception
	{
		// Settles pending work first, so a frame opened by an event that was just queued is
		// already showing.
		TestCard.settle();
		for(Frame f : Frame.getFrames())
			if(title.equals(f.getTitle()) && f.isShowing())
				return (JFrame)f;
		return null;
	}

	@Test
	void unansweredCallIsMissedAndAnsweredGoesToHistory() throws Exception
	{
		card.send(0x90, 0, 1, 4, 3, 2, 1, 1, 2, 3, 4, 0x0F);
		operator(0, 8, 0);
		List<String> missedCalls = Files.readAllLines(missed);
		assertEquals(1, missedCalls.size());
		assertTrue(missedCalls.get(0).endsWith(",43211234,Equipamiento"), missedCalls.get(0));
		assertEquals("Tiene 1 llamada perdida", ConsoleTestSupport.statusBar());
		assertTrue(console.infoMenuItem[1].isEnabled());

		card.send(0x90, 0, 1, 4, 3, 2, 1, 1, 2, 3, 4, 0x0F);
		// This call differs only by status 10 between 8 and 0; it is expected in the history with
		// a trailing 1, while the missed file still holds just the first call.
		operator(0, 8, 10, 0);
		List<String> answered = Files.readAllLines(history);
		assertEquals(1, answered.size());
		assertTrue(answered.get(0).endsWith(",43211234,Equipamiento,1"), answered.get(0));
		assertEquals(1, Files.readAllLines(missed).size());
	}

	@Test
	void traceListsFollowTheFrameDialAndMoveMissedCallsToHistory() throws Exception
	{
		// Writes one pending missed call straight into the register and reloads it, so the list
		// shows exactly one row.
		console.writeToPendientes("2026/12/12,10:00:00,47005000,Comercial");
		console.readFromPendientes();
		SwingUtilities.invokeAndWait(console::showLLamadasPerdidas);
		SwingUtilities.invokeAndWait(console.infoMenuItem[1]::doClick);
		JFrame trace = traceFrame("Llamadas perdidas");
		assertNotNull(trace);
		assertFalse(console.infoMenuItem[1].isEnabled() || console.infoMenuItem[2].isEnabled());
		JTable list = TreePartsTest.find(trace.getContentPane(), JTable.class).get(0);
		assertEquals("47005000", list.getValueAt(0, 2));
		assertEquals("Comercial", list.getValueAt(0, 3));

		SwingUtilities.invokeAndWait(() -> console.getFrame().setLocation(40, 60));
		TestCard.settle();
		// The list frame follows the console frame: after a move, its left edge sits at the
		// console's right edge.
		assertEquals(console.getFrame().getX() + console.getFrame().getWidth(), trace.getX());

		SwingUtilities.invokeAndWait(() -> {
			java.awt.Rectangle cell = list.getCellRect(0, 2, true);
			// A double click (click count 2) on the number cell dials it, which the card sees as a
			// 0x29 frame.
			list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
					cell.x + 2, cell.y + 2, 2, false, java.awt.event.MouseEvent.BUTTON1));
		});
		byte[] frame = card.expect(0x29);
		assertArrayEquals(new byte[] {4, 7, 0, 0, 5, 0, 0, 0, 15}, java.util.Arrays.copyOfRange(frame, 4, 13));

		SwingUtilities.invokeAndWait(trace::dispose);
		TestCard.settle();
		// Closing the list moves the missed call into the history, where it ends in 0, and enables
		// item 2 again.
		assertTrue(Files.readAllLines(missed).isEmpty());
		assertTrue(Files.readAllLines(history).get(0).endsWith(",47005000,Comercial,0"));
		assertTrue(console.infoMenuItem[2].isEnabled());

		SwingUtilities.invokeAndWait(console.infoMenuItem[2]::doClick);
		trace = traceFrame("Historial");
		assertEquals("47005000", TreePartsTest.find(trace.getContentPane(), JTable.class).get(0).getValueAt(0, 2));
		SwingUtilities.invokeAndWait(trace::dispose);
		TestCard.settle();
		assertTrue(console.infoMenuItem[2].isEnabled());

		console.clearCallHistory();
		AtomicReference<Object> message = new AtomicReference<Object>();
		// The watcher starts before the click because the click shows a modal message, and
		// invokeAndWait returns only after that dialog is closed.
		Thread closer = ConsoleTestSupport.closeNextDialog(message);
		SwingUtilities.invokeAndWait(console.infoMenuItem[2]::doClick);
		closer.join();
		assertTrue(String.valueOf(message.get()).startsWith("El Historial no contiene registros"));
	}

	static JButton optionButton(String text)
	{
		// Returns the first button of the options tab whose text matches exactly, or null.
		for(JButton b : TreePartsTest.find((ConsoleOptionPane)console.demo2, JButton.class))
			if(text.equals(b.getText()))
				return b;
		return null;
	}

	static String runOption(String text) throws Exception
	{
		// Answers the first dialog with Aceptar and returns the message of the dialog shown after
		// it.
		return ConsoleTestSupport.pressAndRead(optionButton(text), ConsoleTestSupport.pressing("Aceptar"));
	}

	@Test
	void historyIsBackedUpAndCleared() throws Exception
	{
		console.writeToLLamadas("2026/12/12,11:00:00,100,Bomberos,1");
		String shown = runOption("Backup Historial");
		// The backup's path is the message after its first line; the file is deleted so no backup
		// outlives the test.
		String path = shown.substring(shown.indexOf('\n') + 1).trim();
		assertTrue(path.contains("user/bh"), shown);
		assertEquals(List.of("2026/12/12,11:00:00,100,Bomberos,1"), Files.readAllLines(Paths.get(path)));
		Files.delete(Paths.get(path));

		assertTrue(runOption("Borrar Historial").startsWith("El Historial ha sido borrado"));
		assertTrue(Files.readAllLines(history).isEmpty());
	}
}
