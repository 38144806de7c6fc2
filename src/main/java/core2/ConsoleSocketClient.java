package core2;

import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * UDP link to the switch's network card. It binds the console port, sends request
 * frames to serverAddress and hands every datagram it receives to the manager's parser.
 * The settings core2.server and core2.port (system properties) send every frame, those
 * aimed at the broadcast address included, to that host and port instead.
 */
public class ConsoleSocketClient extends Thread
{
	public String serverAddress = ConsoleCore.License.LicenseServerAddress;
	private ConsoleManager consoleManager;
	private DatagramSocket socket;

	public ConsoleSocketClient(ConsoleManager consoleManager)
	{
		super("ConsoleSocketClient");
		// As a daemon, the receive loop never keeps the JVM alive.
		setDaemon(true);
		this.consoleManager = consoleManager;
		try
		{
			// If binding fails, socket stays null: send does nothing and run returns at once.
			socket = new DatagramSocket(ConsoleCore.ConsoleSocketPort);
			socket.setBroadcast(true);
		} catch(BindException e)
		{
			reportError(ConsoleManager.ERROR_CANNOT_BIND_SOCKET);
		} catch(SocketException e)
		{
			reportError(ConsoleManager.ERROR_CANNOT_CREATE_SOCKET);
		}
	}

	private void reportError(int errorCode)
	{
		System.err.println(ConsoleManager.getErrorText(errorCode));
		ConsoleCore.showErrorDialog(errorCode);
	}

	/** Sends the first length bytes of data to the card. */
	public void send(byte[] data, int length)
	{
		if(socket == null)
			return;
		// The properties are read on every send, so a change takes effect on the next frame.
		String host = System.getProperty("core2.server", serverAddress);
		int port = Integer.getInteger("core2.port", ConsoleCore.ConsoleSocketPort);
		try
		{
			socket.send(new DatagramPacket(data, length, InetAddress.getByName(host), port));
		} catch(UnknownHostException e)
		{
			reportError(ConsoleManager.ERROR_HOST_UNKNOWN);
		} catch(Exception e)
		{
			System.err.println("send: " + e.getMessage());
			reportError(ConsoleManager.ERROR_SOCKET_SENDING);
		}
	}

	public void run()
	{
		// One buffer serves every packet, so the parser must finish with it before the next
		// receive. Datagrams over 1024 bytes are cut off.
		byte[] data = new byte[1024];
		while(socket != null && !socket.isClosed())
		{
			DatagramPacket packet = new DatagramPacket(data, data.length);
			try
			{
				socket.receive(packet);
				consoleManager.parserDatagramPacket(packet, data);
			} catch(Exception e)
			{
				// Closing the socket makes receive throw. That exit is not printed, and the loop
				// then ends.
				if(!socket.isClosed())
					e.printStackTrace();
			}
		}
	}
}
