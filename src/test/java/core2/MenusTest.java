/*
 * Drives the shared console's menu bar and key bindings on Swing's event thread and checks what
 * each action changes: window state, dialogs, look and feel, Metal themes, group menu names, and
 * the report shown for an uncaught exception. Items are found by their exact visible text, so a
 * renamed entry fails the lookup with an AssertionError. Modal dialogs are closed by helper
 * threads that start waiting before the click. All tests share one console, so the look and feel
 * and window state one test leaves behind carry into the next.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The console's menus. */
class MenusTest
{
	static ConsoleManager console;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.console();
	}

	static JMenuItem item(String text)
	{
		// Scans only the direct items of each top-level menu and returns the first whose text
		// matches exactly. Separators come back from getItem as null and are skipped, and items
		// inside submenus are never reached.
		for(int m = 0; m < console.getMenuBar().getMenuCount(); m++)
		{
			JMenu menu = console.getMenuBar().getMenu(m);
			for(int i = 0; i < menu.getItemCount(); i++)
				if(menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
					return menu.getItem(i);
		}
		throw new AssertionError("no menu item " + text);
	}

	static void click(JMenuItem item) throws Exception
	{
		// invokeAndWait runs the click on the event thread and returns only once the item's action
		// has finished, so the assertions that follow see its result.
		SwingUtilities.invokeAndWait(item::doClick);
	}

	/** Clicks an item that opens a modal dialog, and returns the dialog's title once closed. */
	static String modalTitle(JMenuItem item) throws Exception
	{
		AtomicReference<String> title = new AtomicReference<String>();
		// The closer must already be waiting, because a modal dialog opened inside doClick keeps
		// invokeAndWait from returning until the dialog is disposed, and only the closer disposes
		// it.
		Thread closer = ConsoleTestSupport.onNextDialog(dialog -> {
			title.set(dialog.getTitle());
			dialog.dispose();
		});
		SwingUtilities.invokeAndWait(item::doClick);
		// Joining makes sure the title was recorded before it is read.
		closer.join();
		return title.get();
	}

	@Test
	void fileMenuMinimisesAndOpensAboutPlatformAndParameters() throws Exception
	{
		click(item("Minimizar"));
		// Masking with ICONIFIED tests just that bit, since the extended state can hold other bits
		// at the same time.
		assertEquals(Frame.ICONIFIED, console.getFrame().getExtendedState() & Frame.ICONIFIED);
		// The frame is put back to normal so later tests work on a visible window.
		SwingUtilities.invokeAndWait(() -> console.getFrame().setExtendedState(Frame.NORMAL));

		click(item("Acerca de..."));
		JDialog about = null;
		// The about dialog is not modal, so the click returns while it is open; it is found among
		// all showing windows by its exact title.
		for(Window w : Window.getWindows())
			if(w instanceof JDialog && w.isShowing() && "Acerca de la consola".equals(((JDialog)w).getTitle()))
				about = (JDialog)w;
		assertNotNull(about);
		SwingUtilities.invokeAndWait(about::dispose);

		assertTrue(modalTitle(item("Plataforma")).endsWith("Plataforma"));
		// Only the unaccented tail of the title is matched.
		assertTrue(modalTitle(item("Parámetros")).contains("metros"));
	}

	@Test
	void lookAndFeelMenuAndCtrlSpacePopupSwitchTheLookAndFeel() throws Exception
	{
		// On this run, only the Metal entry of these three is enabled.
		assertFalse(item("Windows").isEnabled());
		assertFalse(item("Mac").isEnabled());
		assertTrue(item("Java (Metal)").isEnabled());
		click(item("Java (Metal)"));
		assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);

		KeyStroke ctrlSpace = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, ActionEvent.CTRL_MASK);
		// Looks up the action bound to Ctrl+Space for the whole focused window and fires it
		// directly, so no real key press or focus is needed.
		Object name = console.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(ctrlSpace);
		SwingUtilities.invokeAndWait(() -> console.getActionMap().get(name).actionPerformed(new ActionEvent(console, 0, "")));
		JPopupMenu popup = null;
		// Keeps the last popup menu found in any showing window.
		for(Window w : Window.getWindows())
			if(w.isShowing())
				for(JPopupMenu p : TreePartsTest.find(w, JPopupMenu.class))
					popup = p;
		assertNotNull(popup);
		assertTrue(popup.isVisible());
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		for(Component c : popup.getComponents())
			if(c instanceof JMenuItem)
				items.add((JMenuItem)c);
		JMenuItem substance = items.stream().filter(i -> "Substance".equals(i.getText())).findFirst().get();
		SwingUtilities.invokeAndWait(substance::doClick);
		// ConsoleManager.substance holds a look-and-feel class name, which is compared with the
		// class of the installed one.
		assertEquals(ConsoleManager.substance, UIManager.getLookAndFeel().getClass().getName());
	}

	@Test
	void themesApplyUnderMetal() throws Exception
	{
		// Themes are checked under Metal, so Metal is selected first; the Rubí item yields a theme
		// named Ruby.
		click(item("Java (Metal)"));
		click(item("Aqua"));
		assertEquals("Aqua", MetalLookAndFeel.getCurrentTheme().getName());
		click(item("Rubí"));
		assertEquals("Ruby", MetalLookAndFeel.getCurrentTheme().getName());
		// Ends on Substance, the same look and feel the popup test leaves active.
		click(item("Substance"));
	}

	@Test
	void groupMenuNamesComeFromGruposProps() throws Exception
	{
		assertNotNull(item("G1:Operadoras"));
		assertNotNull(item("G3:Administracion"));
		assertNotNull(item("Grupo 4"));
	}

	@Test
	void exceptionManagerReportsUncaughtExceptions() throws Exception
	{
		// Installs the console's handler for uncaught exceptions; the finally block clears the
		// default handler so later failing threads are not reported.
		ConsoleExceptionManager.registerExceptionManager();
		try
		{
			AtomicReference<Object> message = new AtomicReference<Object>();
			Thread closer = ConsoleTestSupport.closeNextDialog(message);
			// This thread dies with the exception, so the handler must show a dialog whose message
			// contains its text, and the closer captures that message.
			Thread failing = new Thread(() -> { throw new IllegalStateException("prueba de error"); });
			failing.start();
			failing.join();
			closer.join();
			assertTrue(String.valueOf(message.get()).contains("prueba de error"), String.valueOf(message.get()));
		} finally
		{
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}
}
