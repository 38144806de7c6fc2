package core2;

import javax.swing.JApplet;

/**
 * The console hosted by a browser. appletCodeBase and appletResource hold the
 * application and resource paths in the form ConsoleManager.initializePaths makes.
 */
@SuppressWarnings("removal")
public class ConsoleManagerApplet extends JApplet
{
	private static final long serialVersionUID = 1L;
	public static String appletCodeBase = new String();
	public static String appletResource = new String();
}
