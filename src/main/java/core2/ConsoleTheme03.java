package core2;

/** Metal theme "Contrast" of the themes menu. */
public class ConsoleTheme03 extends ConsoleMetalTheme
{
	public ConsoleTheme03()
	{
		// Primaries run black, grey, white; the secondaries are greys rising to white.
		super("Contrast", 0, 0, 0, 204, 204, 204, 255, 255, 255, 102, 102, 102, 204, 204, 204, 255, 255, 255);
	}
}
