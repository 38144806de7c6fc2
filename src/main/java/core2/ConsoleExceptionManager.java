package core2;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Default handler for exceptions that no thread catches: it logs them and tells the user.
 */
public class ConsoleExceptionManager implements Thread.UncaughtExceptionHandler
{
	/**
	 * This applies to every thread in the JVM that has no handler of its own.
	 */
	public static void registerExceptionManager()
	{
		Thread.setDefaultUncaughtExceptionHandler(new ConsoleExceptionManager());
	}

	public void uncaughtException(Thread thread, Throwable e)
	{
		System.err.println("Uncaught exception in " + thread.getName() + ":");
		e.printStackTrace();
		// The dialog is queued on the event thread because the failing thread may be any thread.
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null,
				"Error no previsto en " + thread.getName() + ":\n" + e,
				"ConsoleManager Error", JOptionPane.ERROR_MESSAGE));
	}
}
