package core2;

import javax.swing.SwingUtilities;

/**
 * Test program: the console started as ConsoleManager.main starts it, behind the licence (socket
 * layer off), then File › Actualizar.
 */
public class ConsoleUpdateTry
{
	public static void main(String[] args) throws Exception
	{
		// Must precede main, which builds the console.
		ConsoleCore.enableSocketLayer = false;
		ConsoleManager.main(args);
		SwingUtilities.invokeLater(() -> ConsoleManager.consoleManager.updateApplicationSoftware());
	}
}
