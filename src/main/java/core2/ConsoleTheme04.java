package core2;

/** Metal theme "Emerald" of the themes menu. */
public class ConsoleTheme04 extends ConsoleMetalTheme
{
	public ConsoleTheme04()
	{
		// Green primaries lighten by 51 per step; secondary greys 102, 153, 204.
		super("Emerald", 51, 142, 71, 102, 193, 122, 153, 244, 173, 102, 102, 102, 153, 153, 153, 204, 204, 204);
	}
}
