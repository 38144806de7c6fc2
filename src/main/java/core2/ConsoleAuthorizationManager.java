/*
 * Fetches the update description once, during construction, with six-second connect and read
 * timeouts, and copies the version and build that RemoteUpdateInformation parses into the public
 * fields. On success it reports itself to main; on any failure the fields keep their defaults.
 */
package core2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Asks the update server what it offers: fetches RemoteUpdateInformation's URL (update.txt, a
 * version line and a build line) and fills remoteVersion and remoteBuild. No connection: error 24.
 */
public class ConsoleAuthorizationManager
{
	public String remoteVersion = null;
	public String remoteBuild = null;
	/**
	 * This stays false unless the whole fetch and parse finish, so check it before reading the two
	 * strings.
	 */
	public boolean remoteInfoAvailable = false;

	public ConsoleAuthorizationManager(Main main)
	{
		try
		{
			URLConnection connection = new URL(ConsoleCore.RemoteUpdateInformation.getRemoteURL()).openConnection();
			connection.setConnectTimeout(6000);
			connection.setReadTimeout(6000);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			try(InputStream in = connection.getInputStream())
			{
				in.transferTo(content);
			}
			// Carriage returns are removed, so a CRLF file gives the same text as an LF one.
			ConsoleCore.RemoteUpdateInformation.setRemoteContent(content.toString(StandardCharsets.UTF_8).replace("\r", ""));
			remoteVersion = ConsoleCore.RemoteUpdateInformation.getRemoteVersion();
			remoteBuild = ConsoleCore.RemoteUpdateInformation.getRemoteBuild();
			remoteInfoAvailable = true;
			if(main != null)
				main.updateApplicationSoftwareInformation(this);
		} catch(Exception e)
		{
			System.err.println(ConsoleManager.getErrorText(ConsoleManager.ERROR_REMOTE_CONNECTION_ABORTED) + ": " + e);
			ConsoleCore.showErrorDialog(ConsoleManager.ERROR_REMOTE_CONNECTION_ABORTED);
		}
	}
}
