/*
 * Starts the software updater. It installs a look and feel, reads the local version from
 * update.txt, waits for a ConsoleAuthorizationManager to report the remote version, and shows both
 * in a dialog whose Aceptar button starts a ConsoleWorker download. main schedules all of this on
 * the event thread. updateApplicationSoftwareInformation builds the lower label's text from an
 * authorization manager's remote version and build, and copies them into ConsoleCore.Version when
 * they are available. The static remoteUpdateInfo holds that text.
 */
package core2;

import java.awt.GridLayout;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Main
{
	public static String 	remoteUpdateInfo 	= null;
	public static final String substance = "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel";
	
	public static void main(String[] args)
	{
		String pathFileURL = ConsoleCore.UPDATE_REMOTEADDRESS;
		System.out.println("<webupdater:started>");
		System.out.println("#" + pathFileURL);
		// The decoration requests come before any frame or dialog is created, since they apply
		// only to windows created afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
		// The look and feel installs on the event thread only, so the dialogs run there too.
		SwingUtilities.invokeLater(() -> {
			Main main = new Main();
			main.updateLookAndFeel();
			main.updateApplicationSoftware(main);
		});
	}

	
	public void updateLookAndFeel()
	{
		try
		{
			// A missing or failing look-and-feel class is only printed, and the default look and
			// feel stays.
			UIManager.setLookAndFeel(substance);
			
		} catch (Exception e)
		{
			System.out.println("Failed loading substance look and feel");
			System.out.println(e);
		}
	}
	
	
	public static void invokeConsoleWorker()
	{
		new ConsoleWorker();
	}

	
	public void execute()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				//noinspection UnusedDeclaration
				new ConsoleAuthorizationManager(null);
			}
		});
	}
	
	
	public void updateApplicationSoftwareInformation(ConsoleAuthorizationManager authorizationManager)
	{
		remoteUpdateInfo = new String();
		remoteUpdateInfo = 
			"<html>"+"Actualizaci\u00f3n disponible (NexoServer)"+"<br>"
			+"Versi\u00f3n: "+authorizationManager.remoteVersion+"<br>"
			+"Build: "+authorizationManager.remoteBuild+"<br>"+"<br>"
			+"Pulse <b>Aceptar</b> para comenzar el proceso."+"<br>";
		// The version text is always built, but ConsoleCore's remote fields are copied only when
		// the manager reports its info as available.
		if (authorizationManager.remoteInfoAvailable)
		{
			ConsoleCore.Version.RemoteVersion = authorizationManager.remoteVersion;
			ConsoleCore.Version.RemoteBuild = authorizationManager.remoteBuild;
		}
	}
	
	
	public void getLocalUpdateInfo()
	{
		String pathFileName = "update.txt";
		String 				line 	= null;
		String 				utf8	= "UTF8";
		System.out.println("#getLocalUpdateInfo:" + pathFileName);
		try(LineNumberReader r = new LineNumberReader(new InputStreamReader(new FileInputStream(pathFileName), utf8)))
		{
			String[] list = new String[2];
			for(int i = 0; i < list.length; i++)
			{
				line = r.readLine();
				list[i] = line;
				System.out.println(list[i].toString());
			}
			if( !list[0].isEmpty()) ConsoleCore.Version.ConsoleManager = list[0];
			if( !list[1].isEmpty()) ConsoleCore.Version.ConsoleBuild = list[1];
		} catch (Exception e)
		{
			System.out.println("#getLocalUpdateInfo:" + e.getMessage());
		}
	}
	
	
	public void updateApplicationSoftware(Main main)
	{
		getLocalUpdateInfo();
		URL u = getClass().getResource("/images/p01.gif");
		String imgstr = "<img src=\""+u+"\" >";
		String verstr = 
			"Software de plataforma web actual"+"<br>"
			+"Versi\u00f3n: "+ConsoleCore.Version.ConsoleManager+"<br>"
			+"Build: "+ConsoleCore.Version.ConsoleBuild;
		String str = "<html>"+imgstr+"<br>"+verstr+"</html>";
		remoteUpdateInfo = "<html>"+"<center>" + "<i>" + "Buscando actualizaci\u00f3n..." + "</i>" + "</center>"+"</html>";
		ConsoleAuthorizationManager authorizationManager = new ConsoleAuthorizationManager(main);
		// Polls every 100 ms, rebuilding the label text from the manager's current fields, until
		// remoteInfoAvailable becomes true. If the flag is already true here, the loop is skipped
		// and the label shows whatever remoteUpdateInfo holds at that moment.
		while(authorizationManager.remoteInfoAvailable == false)
		{
			remoteUpdateInfo = 
				"<html>"+"Actualizaci\u00f3n disponible (NexoServer)"+"<br>"
				+"Versi\u00f3n: "+authorizationManager.remoteVersion+"<br>"
				+"Build: "+authorizationManager.remoteBuild+"<br>";
			System.out.println(remoteUpdateInfo);
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException e)
			{
			}
		}
		JPanel panel = new JPanel(new GridLayout(2, 1));
		panel.setBorder(BorderFactory.createTitledBorder("Actualizaci\u00f3n de software"));
		JPanel top = new JPanel(new GridLayout(1, 2));
		JPanel bot = new JPanel(new GridLayout(1, 1));
		top.add(new JLabel(str));
		bot.add(new JLabel(remoteUpdateInfo));
		panel.add(top);
		panel.add(bot);
		Object[] msg 	= 
			{
				panel
			};
		String[] opts 	= 
			{
				"Aceptar", "Cancelar"
			};
		// Returns the index of the chosen option: 0 for Aceptar, 1 for Cancelar, or -1 when the
		// dialog is closed. -1 matches no case, so the method simply returns.
		int result 		= JOptionPane.showOptionDialog(null,	// Parent
					msg,											// Message
					"Actualizaci\u00f3n de software",				// Title
					JOptionPane.DEFAULT_OPTION, 					// Option type
					JOptionPane.INFORMATION_MESSAGE, 				// Message type
					null, 											// Icon
					opts, 											// Options
					opts[0]);										// Initial value
		switch (result)
		{
			case 0: // Aceptar
				invokeConsoleWorker();
				break;
			case 1: // Cancelar
				System.exit(0);
				if(ConsoleCore.bStartupAsApplet) return;
				break;
			case 2:
				break;
		}
	}								
}
