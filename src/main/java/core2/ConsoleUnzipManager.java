/*
 * Extracts every entry of a zip archive into an output directory while a ProgressMonitor shows the
 * entry being written. Three overloads open a ZipFile from a File, a File with an open mode, or a
 * path name; each hands it to the ZipFile overload, which does the work, and closes it afterwards.
 * The monitor, the current target file and the copy buffer are static, so all calls share them,
 * and main reads the monitor left by its unzip call.
 */
package core2;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitor;

public class ConsoleUnzipManager
{
	public static ProgressMonitor 	monitor;
	public static File				file;
	public static byte[] 			buffer;

	public static void unzip
	(
			File 		 zipFile, 
			Component 	 cmp, 
			File 		 outputDir
	) throws ZipException, IOException{
		try(ZipFile zip = new ZipFile(zipFile)) { unzip(zip, cmp, outputDir); }
	}


	public static void unzip
	(
			File zipFile, 
			int mode, 
			Component cmp, 
			File outputDir
	) throws IOException{
		try(ZipFile zip = new ZipFile(zipFile, mode)) { unzip(zip, cmp, outputDir); }
	}


	public static void unzip
	(
			String zipFile, 
			Component cmp, 
			File outputDir
	) throws IOException{
		try(ZipFile zip = new ZipFile(zipFile)) { unzip(zip, cmp, outputDir); }
	}


	public static void unzip
	(
			ZipFile zipFile, 
			Component cmp, 
			File outputDir
	) throws IOException{
		if(zipFile == null) throw new NullPointerException("outputDir is null");
		int total = zipFile.size() ;
		if (total > 0)
		{
			if (outputDir == null) throw new NullPointerException("outputDir is null");
			if( !outputDir.exists()) outputDir.mkdirs();
			// The canonical form resolves ".." and links, so isInside compares real paths. An
			// entry whose name climbs out of this directory aborts the whole extraction with an
			// IOException.
			File baseDir = outputDir.getCanonicalFile();
			monitor = new ProgressMonitor(cmp, "Unpacking " + zipFile.getName() + "...", "", 0, total);
			monitor.setMillisToDecideToPopup(0);
			monitor.setMillisToPopup(0);
			Enumeration eEntries = zipFile.entries();
			int count = 0;
			while(eEntries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)eEntries.nextElement();
				monitor.setNote(entry.getName());
				file = new File(outputDir, entry.getName());
				if( !isInside(baseDir, file))
					throw new IOException("Entry is outside of the target directory: " + entry.getName());
				file.getParentFile().mkdirs();
				if( !entry.isDirectory())
				{
					OutputStream 	os 		= null;
					InputStream 	is 		= null;
					try
					{
						is = zipFile.getInputStream(entry);
						int 			n 		= 0;
						os = new FileOutputStream(file);
						while((n = is.read(buffer)) >= 0)
						{
							os.write(buffer, 0, n);
						}
						// Only file entries advance the bar, so in an archive that has directory
						// entries the count ends below total.
						monitor.setProgress( ++count);
						os.flush();
					} catch (IOException e ) 
					{
						e.printStackTrace();
						throw e;
					} finally
					{
						if(os != null) os.close();
						if(is != null) is.close();
					}
				}
			}
		}
	}

	private static boolean isInside(File baseDir, File target) throws IOException
	{
		String base = baseDir.getPath();
		String path = target.getCanonicalPath();
		if(path.equals(base)) return true;
		// The separator is appended so that a sibling such as "out2" does not pass as inside
		// "out".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.startsWith(prefix);
	}

	public static void main(String[] args) throws ZipException, IOException
	{
		// Starting from the negated clock makes stopTime the elapsed time: a start at 1000 and a
		// stop at 1250 give -1000 + 1250 = 250 ms.
		long startTime = -System.currentTimeMillis();
		String fName = "update.zip";
		String oDirName = ".";
		ConsoleUnzipManager.unzip(fName, null, new File(oDirName));
		monitor.close();
		new File(fName).delete();
		long stopTime = startTime + System.currentTimeMillis();
		System.out.println("Unzipped: " + stopTime + " mS");
	}

	static
	{
		buffer = new byte[16384];
	}
}
