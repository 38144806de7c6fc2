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
			// Must be set before initializeStart and the constructor, which otherwise bring up the
			// socket layer.
			ConsoleCore.enableSocketLayer = false;
			SwingUtilities.invokeAndWait(ConsoleManager::initializeStart);
			// The console is built once and shared by every test class in the JVM.
			SwingUtilities.invokeAndWait(() -> console = new ConsoleManager(null, null));
			// Set by hand because the constructor does not set it, and other code reaches the
			// console through it.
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

	/**
	 * Presses button, answers each dialog it opens in turn with the given actions, and returns
	 * the message of the dialog shown after them.
	 */
	@SafeVarargs
	static String pressAndRead(javax.swing.AbstractButton button, Consumer<JDialog>... answers) throws Exception
	{
		// invokeLater, not invokeAndWait: a modal dialog opened by the click would block the test
		// thread before any answer could be given.
		SwingUtilities.invokeLater(button::doClick);
		for(Consumer<JDialog> answer : answers)
			onNextDialog(answer).join();
		AtomicReference<Object> message = new AtomicReference<Object>();
		closeNextDialog(message).join();
		return String.valueOf(message.get());
	}

	/** A dialog answer: presses the dialog's button with this text. */
	static Consumer<JDialog> pressing(String text)
	{
		return dialog -> {
			for(javax.swing.JButton b : TreePartsTest.find(dialog.getContentPane(), javax.swing.JButton.class))
				if(text.equals(b.getText()))
					b.doClick();
		};
	}

	/** A dialog answer: types text into an input (or password) dialog and accepts it. */
	static Consumer<JDialog> typing(String text)
	{
		return dialog -> {
			JOptionPane pane = TreePartsTest.find(dialog.getContentPane(), JOptionPane.class).get(0);
			// Password dialogs are read from the field, input dialogs from the pane's input value;
			// both are set.
			for(javax.swing.JPasswordField field : TreePartsTest.find(dialog.getContentPane(), javax.swing.JPasswordField.class))
				field.setText(text);
			pane.setInputValue(text);
			pane.setValue(JOptionPane.OK_OPTION);
			dialog.dispose();
		};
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
			// Polls every 50 ms for about 10 seconds; if no modal dialog shows, the thread ends
			// without running the action.
			for(int i = 0; i < 200; i++)
			{
				for(Window w : Window.getWindows())
				{
					if(w instanceof JDialog && w.isShowing() && ((JDialog)w).isModal())
					{
						// The action runs on the event thread; the open modal dialog's own event
						// loop processes it.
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
