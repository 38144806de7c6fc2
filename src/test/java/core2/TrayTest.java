/*
 * Starts an external tray program, waits for AWT to report a system tray, then drives the
 * console's tray menu by firing each item's action listeners on the event thread and checking the
 * frame state or dialog that each one produces. choose is the single way in; modalTitle wraps it
 * for items that open a modal dialog, arming a closer before the choice because the listener does
 * not return until that dialog is gone.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The system tray's menu, with a tray program (trayer, from Debian's packages) on the display. */
class TrayTest
{
	static Process tray;
	static ConsoleManager console;

	@BeforeAll
	static void start() throws Exception
	{
		tray = new ProcessBuilder("trayer", "--align", "left").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Polls at most 50 times, 100 ms apart, so about 5 seconds; it gives up without failing
		// and leaves that to the assertions.
		for(int i = 0; i < 50 && !SystemTray.isSupported(); i++)
			Thread.sleep(100);
		console = ConsoleTestSupport.console();
	}

	@AfterAll
	static void stop()
	{
		tray.destroy();
	}

	static void choose(int index) throws Exception
	{
		MenuItem item = console.trayMenuItem[index];
		// The listeners run inside invokeAndWait, so choose returns only after every listener has
		// finished; each one gets the item as source and its label as action command.
		SwingUtilities.invokeAndWait(() -> {
			for(ActionListener l : item.getActionListeners())
				l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
		});
	}

	static String modalTitle(int index, String press) throws Exception
	{
		AtomicReference<String> title = new AtomicReference<String>();
		// Registered before choose, because a modal dialog keeps the listener, and so choose,
		// blocked until the dialog is disposed here.
		Thread closer = ConsoleTestSupport.onNextDialog(dialog -> {
			title.set(dialog.getTitle());
			for(JButton b : TreePartsTest.find(dialog.getContentPane(), JButton.class))
				if(b.getText().equals(press))
					b.doClick();
			dialog.dispose();
		});
		choose(index);
		// Joining guarantees the title has been set before it is read.
		closer.join();
		return title.get();
	}

	@Test
	void trayMenuRestoresMinimisesAndOpensTheDialogs() throws Exception
	{
		assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
		String[] labels = {"Restaurar", "Minimizar", "Versi?n", "Plataforma", "Configuraci?n", "Actualizar"};
		for(int i = 0; i < labels.length; i++)
			assertEquals(labels[i], console.trayMenuItem[i].getLabel());

		choose(1);
		// Masked, since an iconified frame may also carry other state bits.
		assertEquals(Frame.ICONIFIED, console.getFrame().getExtendedState() & Frame.ICONIFIED);
		choose(0);
		assertEquals(Frame.NORMAL, console.getFrame().getExtendedState());

		choose(2);
		boolean about = false;
		for(Window w : Window.getWindows())
			if(w instanceof JDialog && w.isShowing() && "Acerca de la consola".equals(((JDialog)w).getTitle()))
			{
				about = true;
				SwingUtilities.invokeAndWait(w::dispose);
			}
		assertTrue(about);

		// An empty press text clicks no labelled button, so the dialog is simply disposed.
		assertTrue(modalTitle(3, "").endsWith("Plataforma"));
		assertTrue(modalTitle(4, "").contains("metros"));
		assertTrue(modalTitle(5, "Cancelar").contains("Actualizaci"));
		// After Cancelar the update item must be usable again.
		assertTrue(console.trayMenuItem[5].isEnabled());
	}
}
