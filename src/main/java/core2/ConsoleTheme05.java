package core2;

/** Metal theme "Ruby" of the themes menu. */
public class ConsoleTheme05 extends ConsoleMetalTheme
{
	public ConsoleTheme05()
	{
		// Red primaries with green fixed at 10; secondary greys 102, 153, 204.
		super("Ruby", 80, 10, 22, 193, 10, 44, 244, 10, 66, 102, 102, 102, 153, 153, 153, 204, 204, 204);
	}
}
