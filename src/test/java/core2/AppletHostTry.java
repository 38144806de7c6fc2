/*
 * Runs the console applet inside a plain frame, with a stub whose code and document base are the
 * directory above the class path's resources folder. Two event-thread tasks run in turn: the first
 * initialises, starts and shows the applet, and the second prints column 2 of the extension table.
 * LicenceTest reads both printed lines from this program's output.
 */
package core2;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Test program: the host's part for the applet, as the README's example does it. */
@SuppressWarnings("removal")
public class AppletHostTry
{
	public static void main(String[] args) throws Exception
	{
		ConsoleManagerApplet applet = new ConsoleManagerApplet();
		// Example: a resources URL ending in classes/resources/ resolves to classes/.
		URL codeBase = ConsoleManagerApplet.class.getResource("/resources/").toURI().resolve("..").toURL();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		SwingUtilities.invokeAndWait(() -> {
			applet.init();
			applet.start();
			JFrame frame = new JFrame("AppletHost");
			frame.add(applet);
			frame.pack();
			frame.setVisible(true);
			// Prints true when the content pane's first child is the console itself; LicenceTest
			// looks for this exact line.
			System.out.println("#host: console in frame " + (applet.getContentPane().getComponent(0) instanceof ConsoleManager));
		});
		// Runs after the console's loading, which the console queued to the event thread.
		SwingUtilities.invokeAndWait(() -> {
			JTable table = ((ConsoleTablePane)((ConsoleManager)applet.getContentPane().getComponent(0)).demo0).tableView;
			String numbers = "#host: table";
			for(int row = 0; row < table.getRowCount(); row++)
				numbers += " " + table.getValueAt(row, 2);
			System.out.println(numbers);
		});
	}
}
