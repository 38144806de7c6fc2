package core2;

/** Metal theme "Aqua" of the themes menu. */
public class ConsoleTheme01 extends ConsoleMetalTheme
{
	public ConsoleTheme01()
	{
		// Primaries lighten from 1 to 3; the secondaries run black, light grey, white.
		super("Aqua", 102, 153, 153, 128, 192, 192, 159, 235, 235, 0, 0, 0, 204, 204, 204, 255, 255, 255);
	}
}
