package core2;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme of the themes menu, from a name and its primary and secondary colours
 * (RGB triples: primary 1 to 3, then secondary 1 to 3).
 */
public class ConsoleMetalTheme extends DefaultMetalTheme
{
	private final String name;
	private final ColorUIResource[] colors = new ColorUIResource[6];

	/**
	 * rgb needs at least 18 values, three per colour: primary 1 to 3, then secondary 1 to 3. Fewer
	 * values throw ArrayIndexOutOfBoundsException.
	 */
	protected ConsoleMetalTheme(String name, int... rgb)
	{
		this.name = name;
		for(int i = 0; i < colors.length; i++)
			colors[i] = new ColorUIResource(rgb[3 * i], rgb[3 * i + 1], rgb[3 * i + 2]);
	}

	public String getName()
	{
		return name;
	}

	protected ColorUIResource getPrimary1()
	{
		return colors[0];
	}

	protected ColorUIResource getPrimary2()
	{
		return colors[1];
	}

	protected ColorUIResource getPrimary3()
	{
		return colors[2];
	}

	protected ColorUIResource getSecondary1()
	{
		return colors[3];
	}

	protected ColorUIResource getSecondary2()
	{
		return colors[4];
	}

	protected ColorUIResource getSecondary3()
	{
		return colors[5];
	}
}
