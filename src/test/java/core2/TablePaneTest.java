/*
 * Drives the extensions table of the shared console with a TestCard playing the card. Double
 * clicks and row popup items must send the right frames for the row's port, and the filter field
 * must keep the right rows through the sorter under its case and prefix options. The behaviour
 * flags must change the columns, row height, grid and renderer colours, and a sent message must
 * wait for a receipt. Row numbers here are view rows, turned into model rows with realRow wherever
 * the console takes one. Shared flags a test changes are reset in finally blocks, at the end of
 * that test, or in stop.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What a user does on a row of the extensions table, and the table's options; the test plays the card. */
class TablePaneTest
{
	static ConsoleManager console;
	static ConsoleTablePane table;
	static TestCard card;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.console();
		table = (ConsoleTablePane)console.demo0;
		card = new TestCard();
		// After filling, view row 3 is extension 103 on port 69, as the asserts below expect.
		card.fillTable(console);
	}

	@AfterAll
	static void stop() throws Exception
	{
		card.close();
		// Filter flags and text are reset so later tests see every row.
		ConsoleCore.ui_behaviour.caretPrefixFilter = false;
		ConsoleCore.ui_behaviour.caseSensitivePrefixFilter = false;
		SwingUtilities.invokeAndWait(() -> table.filterField.setText(""));
	}

	static void doubleClick(int viewRow) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Aims at column 2 of the row; the two events carry click counts 1 and 2, as a real
			// double click does.
			Rectangle cell = table.tableView.getCellRect(viewRow, 2, true);
			for(int count = 1; count <= 2; count++)
				table.tableView.dispatchEvent(new MouseEvent(table.tableView, MouseEvent.MOUSE_CLICKED, 0, 0,
						cell.x + 2, cell.y + 2, count, false, MouseEvent.BUTTON1));
		});
	}

	static JMenuItem item(JPopupMenu popup, String text)
	{
		for(Component c : popup.getComponents())
			if(c instanceof JMenuItem && text.equals(((JMenuItem)c).getText()))
				return (JMenuItem)c;
		// fail is generic and never returns normally, so it can serve as the return value.
		return fail("no item " + text);
	}

	static void click(JPopupMenu popup, String text) throws Exception
	{
		SwingUtilities.invokeAndWait(item(popup, text)::doClick);
	}

	static JPopupMenu popupOfRow(int viewRow) throws Exception
	{
		AtomicReference<JPopupMenu> popup = new AtomicReference<JPopupMenu>();
		// realRow maps the view row to the model row that createRowPopup takes; the popup is built
		// but not shown.
		SwingUtilities.invokeAndWait(() -> popup.set(table.createRowPopup(table.realRow(viewRow))));
		return popup.get();
	}

	static List<String> items(JPopupMenu popup)
	{
		List<String> texts = new ArrayList<String>();
		for(Component c : popup.getComponents())
			if(c instanceof JMenuItem)
				texts.add(((JMenuItem)c).getText());
		return texts;
	}

	@Test
	void doubleClickCallsTheRowsExtension() throws Exception
	{
		doubleClick(3);
		// The call frame names port 69, the port of extension 103, in byte 4, with 0 in byte 3.
		byte[] frame = card.expect(0x01);
		assertEquals(0, frame[3]);
		assertEquals(TestCard.portOf(103), frame[4]);
	}

	@Test
	void popupOffersRowActionsAndHotelOperations() throws Exception
	{
		JPopupMenu popup = popupOfRow(3);
		// Without hotel mode, exactly these four items appear, in this order.
		assertEquals(List.of("Llamar", "Capturar", "Enviar mensaje", "Estacionar"), items(popup));
		click(popup, "Capturar");
		byte[] frame = card.expect(0x28);
		assertEquals(TestCard.portOf(103), frame[4]);
		click(popup, "Estacionar");
		// Parking sends a 0x06 frame with 0 in byte 3.
		assertEquals(0, card.expect(0x06)[3]);

		// A new popup is built after the flag is set. The flag is cleared in the finally block
		// whatever fails.
		ConsoleCore.ui_behaviour.setHotelOperationMode = true;
		try
		{
			popup = popupOfRow(3);
			assertTrue(items(popup).containsAll(List.of("Check-in", "Check-out", "Libre y limpia", "Ocupada y limpia",
					"Limpia", "Revisada", "Fuera de servicio", "Despertador", "Night Audit")));
			click(popup, "Check-out");
			frame = card.expect(0x2B);
			assertEquals(TestCard.portOf(103), frame[4]);

			// Room 105 reads as state 3; Night Audit rewrites that room's own port to state 2.
			int[] programming = new int[2 * TestCard.PORTS];
			// The room state sits in bits 3 to 6 of a port's second byte. 3 << 3 is 0x18 for state
			// 3, and the frame checked below must give 2, that is 0x10 under mask 0x78.
			programming[2 * TestCard.portOf(105) + 1] = 3 << 3;
			card.send(0x89, programming);
			TestCard.settle();
			// Night Audit reports completion in a dialog, then sends a 0x25 frame naming port 83,
			// extension 105, in byte 3.
			assertTrue(ConsoleTestSupport.pressAndRead(item(popup, "Night Audit")).contains("Night Audit ha terminado"));
			frame = card.expect(0x25);
			assertEquals(TestCard.portOf(105), frame[3]);
			assertEquals(2, (frame[5] & 0x78) >> 3);
		} finally
		{
			ConsoleCore.ui_behaviour.setHotelOperationMode = false;
		}
	}

	@Test
	void filterKeepsMatchingRowsThroughTheSorter() throws Exception
	{
		// ven matches Ventas regardless of case and leaves one row. A double click on view row 0
		// still calls port 69, because the click is mapped through the sorter to the model.
		SwingUtilities.invokeAndWait(() -> table.filterField.setText("ven"));
		assertEquals(1, table.tableView.getRowCount());
		assertEquals("Ventas", table.tableView.getValueAt(0, 3));
		doubleClick(0);
		assertEquals(TestCard.portOf(103), card.expect(0x01)[4]);

		SwingUtilities.invokeAndWait(() -> table.filterField.setText("105"));
		assertEquals("Gerencia", table.tableView.getValueAt(0, 3));

		// With case sensitivity on, lowercase ven no longer matches.
		ConsoleCore.ui_behaviour.caseSensitivePrefixFilter = true;
		SwingUtilities.invokeAndWait(() -> table.filterField.setText("ven"));
		assertEquals(0, table.tableView.getRowCount());
		ConsoleCore.ui_behaviour.caseSensitivePrefixFilter = false;

		// By default the text may match inside a value, so entas finds Ventas.
		SwingUtilities.invokeAndWait(() -> table.filterField.setText("entas"));
		assertEquals(1, table.tableView.getRowCount());
		ConsoleCore.ui_behaviour.caretPrefixFilter = true;
		// The same text is set again to run the filter under the new flag. With caretPrefixFilter
		// only a match at the start counts, so entas drops and Ven matches.
		SwingUtilities.invokeAndWait(() -> table.filterField.setText("entas"));
		assertEquals(0, table.tableView.getRowCount());
		SwingUtilities.invokeAndWait(() -> table.filterField.setText("Ven"));
		assertEquals(1, table.tableView.getRowCount());
		ConsoleCore.ui_behaviour.caretPrefixFilter = false;
		SwingUtilities.invokeAndWait(() -> table.filterField.setText(""));
	}

	@Test
	void optionsShowColumnsRowHeightGridAndTextColour() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// All five flags are switched, and the table is rebuilt and restyled, on the event
			// thread.
			ConsoleCore.ui_behaviour.showAreaColumn = true;
			ConsoleCore.ui_behaviour.showControlColumn = true;
			ConsoleCore.ui_behaviour.showMinRowHeight = true;
			ConsoleCore.ui_behaviour.showVerticalLines = false;
			ConsoleCore.ui_behaviour.showTextColorOnly = true;
			table.updateTablePane();
			console.updateTablePaneShowVerticalLines();
			table.createStatus();
			JTable view = table.tableView;
			// With the area and control columns shown there are 6 columns, and the minimum row
			// height is below the default 18.
			assertEquals(6, view.getColumnCount());
			assertTrue(view.getRowHeight() < 18);
			assertFalse(view.getShowVerticalLines());
			// Text-colour-only mode leaves the status cell's background the same as the table's
			// own.
			Component status = view.prepareRenderer(view.getCellRenderer(0, 1), 0, 1);
			assertEquals(view.getBackground(), status.getBackground());

			ConsoleCore.ui_behaviour.showAreaColumn = false;
			ConsoleCore.ui_behaviour.showControlColumn = false;
			ConsoleCore.ui_behaviour.showMinRowHeight = false;
			ConsoleCore.ui_behaviour.showVerticalLines = true;
			ConsoleCore.ui_behaviour.showTextColorOnly = false;
			table.updateTablePane();
			console.updateTablePaneShowVerticalLines();
			table.createStatus();
			// Switching the flags back gives 4 columns, height 18, vertical lines, and a status
			// background that differs from the table's.
			assertEquals(4, view.getColumnCount());
			assertEquals(18, view.getRowHeight());
			assertTrue(view.getShowVerticalLines());
			status = view.prepareRenderer(view.getCellRenderer(0, 1), 0, 1);
			assertNotEquals(view.getBackground(), status.getBackground());
		});
	}

	/** Opens the message dialog of row 3, types text into it and presses the button named button. */
	static void sendMessage(String text, String button) throws Exception
	{
		// The typist starts waiting before the dialog opens; it fills the text area and presses
		// the named button.
		Thread typist = ConsoleTestSupport.onNextDialog(dialog -> {
			TreePartsTest.find(dialog.getContentPane(), JTextArea.class).get(0).setText(text);
			for(JButton b : TreePartsTest.find(dialog.getContentPane(), JButton.class))
				if(button.equals(b.getText()))
					b.doClick();
		});
		// The dialog is opened for the model row behind view row 3.
		SwingUtilities.invokeAndWait(() -> console.requestEnviaMensaje(table.realRow(3)));
		typist.join();
	}

	@Test
	void messageWaitsForItsReceipt() throws Exception
	{
		// A short timeout makes expect throw instead of waiting, which is how the test shows that
		// no 0xA1 frame follows Cancelar or empty text.
		card.socket.setSoTimeout(1000);
		try
		{
			sendMessage("Hola", "Cancelar");
			assertThrows(SocketTimeoutException.class, () -> card.expect(0xA1));
			sendMessage("", "Enviar");
			assertThrows(SocketTimeoutException.class, () -> card.expect(0xA1));
		} finally
		{
			// Put back to the 5000 ms the card starts with.
			card.socket.setSoTimeout(5000);
		}

		sendMessage("Hola", "Enviar");
		byte[] frame = card.expect(0xA1);
		// The message frame starts with header 0xFE and carries the text from byte 5, four bytes
		// for Hola.
		assertEquals((byte)0xFE, frame[0]);
		assertEquals("Hola", new String(frame, 5, 4));
		AtomicReference<Object> message = new AtomicReference<Object>();
		Thread closer = ConsoleTestSupport.closeNextDialog(message);
		// The same card frame is sent up to eight times, stopping once the closer has dismissed a
		// dialog; the message must then be the no-receipt warning.
		for(int i = 0; i < 8 && closer.isAlive(); i++)
			card.send(0x97, 0x45, 0x13, 0x12, 0x12, 0x06, 0x26);
		closer.join(5000);
		assertTrue(String.valueOf(message.get()).contains("No confirma la recepci"), String.valueOf(message.get()));

		sendMessage("Hola", "Enviar");
		card.expect(0xA1);
		message.set(null);
		closer = ConsoleTestSupport.closeNextDialog(message);
		// A 0xFE frame with command 0xA2 carries the console's own position, row 3's model row and
		// 1; the console then shows the received notice.
		card.sendFrame(0xFE, 0xA2, console.consoleCore.miInternoPosicion, table.realRow(3), 1);
		closer.join(5000);
		assertTrue(String.valueOf(message.get()).contains("Recibido"), String.valueOf(message.get()));
	}
}
