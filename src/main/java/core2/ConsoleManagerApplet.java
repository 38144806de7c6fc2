package core2;

import java.awt.BorderLayout;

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

	public void init()
	{
		// Set first, before anything below starts.
		ConsoleCore.bStartupAsApplet = true;
		// The code base URL without its "file:/" prefix, as initializePaths cuts the others.
		appletCodeBase = getCodeBase().toString().substring(6);
		// E.g. a code base of file:/C:/app/ gives C:/app/ and C:/app/resources/.
		appletResource = appletCodeBase + "resources/";
		ConsoleManager.initializeStart();
		getContentPane().add(new ConsoleManager(this), BorderLayout.CENTER);
	}
}
