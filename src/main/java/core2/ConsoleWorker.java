/*
 * Downloads the update archive from ConsoleCore's remote address to a local file on a SwingWorker
 * thread, showing a ProgressMonitor with a running byte count, then asks whether to apply the
 * update. On yes it runs the unzip manager's main, refreshes the version information and exits
 * with status 9. On no it exits with -3, and cancelling the monitor exits with -1. Every Swing
 * call goes through onEventThread, which waits until the event thread has finished it. Creating an
 * instance starts the work.
 */
package core2;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class ConsoleWorker extends SwingWorker<Object,Object>
{
	String 		address = ConsoleCore.UPDATE_REMOTEADDRESS;
	String 		localFileName = ConsoleCore.UPDATE_LOCALPATHNAME;
	public int 	errorCode = 1;
	public boolean remoteUpdateAvailable = false;

	public static void main(String[] args) throws Exception
	{
		// The worker's threads are daemons: the program waits for the download to end.
		new ConsoleWorker().get();
	}


	public ConsoleWorker()
	{
		// Calling execute here means that construction alone starts doInBackground.
		execute();
	}


	public void finished()
	{
	}


	/** Runs a Swing step on the event thread, where the look and feel accepts it, and waits. */
	private static void onEventThread(Runnable step) throws Exception
	{
		if(SwingUtilities.isEventDispatchThread()) step.run();
		else SwingUtilities.invokeAndWait(step);
	}


	public Object doInBackground()
	{
		URL u = null;
		URLConnection uc;
		InputStream is = null;
		OutputStream outStr = null;

		final long time1=System.currentTimeMillis();

		System.out.println("ConsoleWorker:doInBackground");
		final ProgressMonitor pm = new ProgressMonitor (null,          	// ParentComponent
		null,                  // Message
		"Descargando...",      // Note
		0,                     // min
		20                    // max
		);
		// Checks the monitor's cancel button every 100 ms for the rest of the process; the loop
		// ends only if the sleep is interrupted.
		new Thread()
		{
			public void run()
			{
				while(true)
				{
					try
					{
						Thread.sleep(100);
					} catch (Exception e)
					{
						System.out.println("Exception:cancelThread");
						break;
					}
					if(pm.isCanceled())
					{
						System.out.println("Download cancelado por el usuario");
						System.exit(-1);
					}
				}
			}
		}.start();
		try 
		{
			pm.setMillisToPopup(1);
			pm.setMillisToDecideToPopup(1);
			pm.setMaximum(20);
			pm.setNote("Conectando...");
			onEventThread(() -> pm.setProgress(0));
			try
			{
				Thread.sleep(100);
			} catch (Exception e)
			{
				System.out.println("Exception:sleep");
			}
			onEventThread(() -> pm.setProgress(1));
			u = new URL (address);
			outStr = new BufferedOutputStream( new FileOutputStream(localFileName));
			uc = u.openConnection();
			// Both timeouts are 6000 ms, so a stalled connect or read ends in the catch below.
			uc.setConnectTimeout(6000);
			uc.setReadTimeout(6000);
			is = uc.getInputStream();
			byte[] buffer = new byte[1024];
			int numRead;
			int progress = 0;
			long numWritten = 0;
			while ((numRead = is.read(buffer)) != -1)
			{
				outStr.write(buffer, 0, numRead);
				numWritten += numRead;
				progress++;
				// progress counts chunks modulo 20, so the bar keeps moving without knowing the
				// total size: the 20th chunk shows 0 and the 25th shows 5.
				if (progress >= 20) progress = 0;
				// The values are copied into effectively final locals because the lambda cannot
				// read the changing loop variables.
				final int shown = progress;
				final long written = numWritten;
				onEventThread(() -> { pm.setProgress(shown); pm.setNote(written + " KB descargados"); });
				try
				{
					Thread.sleep(1);
				} catch (Exception e)
				{
					System.out.println("Exception:onDownload");
				}
			}
			remoteUpdateAvailable = true;
			double elapsedTime = (System.currentTimeMillis()-time1)/1000.0;
			System.out.println("remoteUpdateAvailable:"+remoteUpdateAvailable);
			System.out.println("File: " + localFileName + "\nSize: " + numWritten + "\nTime: " + elapsedTime+" s");
			onEventThread(pm::close);
			outStr.close();
			is.close();
			// A one-element array lets the lambda pass the dialog's answer back to this thread.
			final int[] answer = new int[1];
			onEventThread(() -> answer[0] = JOptionPane.showConfirmDialog(null,"Actualizaci\u00f3n recibida y disponible\nDesea aplicar la actualizaci\u00f3n\nde software ahora?\n\n","Actualizaci\u00f3n de software",JOptionPane.YES_NO_OPTION));
			if (answer[0]==JOptionPane.YES_OPTION)
			{
				// A failed unzip is wrapped here in a RuntimeException. It reaches the catch below
				// and is reported as an aborted connection.
				onEventThread(() -> { try { ConsoleUnzipManager.main(null); } catch (Exception e) { throw new RuntimeException(e); } });
				ConsoleCore.Version.updateVersionInformation();
				onEventThread(() -> JOptionPane.showMessageDialog(null,"Actualizaci\u00f3n finalizada,\nse procede a cerrar esta aplicaci\u00f3n.\n\n"
						+"Reinicie el sistema actualizado\npara operar con la nueva versi\u00f3n.\n"));
				System.exit(9);
			}
			else 
			{
				System.out.println("Update: no aplicado");
				System.exit(-3);
			}	
		} catch (Exception e)
		{
			System.out.println("Exception:onProgress");
			try
			{
				if(outStr != null) outStr.close();
				if(is != null) is.close();
			} catch (Exception closing)
			{
				System.out.println("Exception:onClose");
			}
			errorCode = ConsoleManager.ERROR_REMOTE_CONNECTION_ABORTED;
			System.err.println(ConsoleManager.getErrorText(errorCode));
			System.out.println("remoteUpdateAvailable:"+remoteUpdateAvailable);
			try
			{
				onEventThread(() -> { pm.close(); ConsoleCore.showErrorDialog(errorCode); });
			} catch (Exception ui)
			{
				System.out.println("Exception:onError");
			}
			// This message becomes the worker's result, which get in main returns.
			return "Error "+e;
		}
		return null;
	}
}
