package core2;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Starts one console for the tests, as ConsoleManager.main does, with the socket layer off. */
class ConsoleTestSupport
{
	private static ConsoleManager console;

	static synchronized ConsoleManager console() throws Exception
	{
		if(console == null)
		{
			ConsoleCore.enableSocketLayer = false;
			ConsoleCore.ConsolePlatform = ConsoleCore.Platform.LINUX;
			ConsoleManager.initializePaths();
			ConsoleCore.getUserPreferences();
			SwingUtilities.invokeAndWait(() -> ConsoleCore.createInfoModelessDialog(0, " ConsoleManager: loading..."));
			SwingUtilities.invokeAndWait(() -> console = new ConsoleManager(null, null));
			ConsoleManager.consoleManager = console;
			SwingUtilities.invokeAndWait(() -> {});
		}
		return console;
	}

	/** The text of the console's status bar, once pending work is done. */
	static String statusBar() throws Exception
	{
		TestCard.settle();
		for(java.awt.Component c : console.getComponents())
			if(c instanceof javax.swing.JTextField)
				return ((javax.swing.JTextField)c).getText();
		return null;
	}

	/** Closes the next modal option pane that shows up and keeps its message. */
	static Thread closeNextDialog(AtomicReference<Object> message)
	{
		return onNextDialog(dialog -> {
			message.set(TreePartsTest.find(dialog.getContentPane(), JOptionPane.class).get(0).getMessage());
			dialog.dispose();
		});
	}

	/** Runs action on the event thread on the next modal dialog that shows up. */
	static Thread onNextDialog(Consumer<JDialog> action)
	{
		Thread watcher = new Thread(() -> {
			for(int i = 0; i < 200; i++)
			{
				for(Window w : Window.getWindows())
				{
					if(w instanceof JDialog && w.isShowing() && ((JDialog)w).isModal())
					{
						try { SwingUtilities.invokeAndWait(() -> action.accept((JDialog)w)); } catch(Exception e) { throw new IllegalStateException(e); }
						return;
					}
				}
				try { Thread.sleep(50); } catch(InterruptedException e) { return; }
			}
		});
		watcher.start();
		return watcher;
	}
}
