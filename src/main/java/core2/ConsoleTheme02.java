package core2;

/** Metal theme "Charcoal" of the themes menu. */
public class ConsoleTheme02 extends ConsoleMetalTheme
{
	public ConsoleTheme02()
	{
		// Dark primaries; the secondaries are black, then greys 51 and 102.
		super("Charcoal", 66, 33, 66, 90, 86, 99, 99, 99, 99, 0, 0, 0, 51, 51, 51, 102, 102, 102);
	}
}
