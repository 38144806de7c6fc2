/*
 * Gives each console pane a panel with a five-pixel empty border to fill, and looks up its texts
 * by resourceName plus a suffix. Lookups go through the manager when there is one, else through a
 * bundle loaded on first use. getIcon and mainImpl use those texts to show the pane alone in a
 * frame.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base of the console's panes: a panel holding the demo panel that the pane fills,
 * with its name, tooltip and icon taken from the bundle and the images folder.
 */
public class ConsoleModule extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * These spacer sizes are 1 pixel wide and 5, 10 or 15 pixels high.
	 */
	public static final Dimension VGAP5 = new Dimension(1, 5);
	public static final Dimension VGAP10 = new Dimension(1, 10);
	public static final Dimension VGAP15 = new Dimension(1, 15);

	private ConsoleManager consoleManager;
	private String resourceName;
	private String iconPath;
	private JPanel panel;
	private ResourceBundle bundle;

	public ConsoleModule(ConsoleManager consoleManager, String resourceName, String iconPath)
	{
		super(new BorderLayout());
		this.consoleManager = consoleManager;
		this.resourceName = resourceName;
		this.iconPath = iconPath;
		panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(panel, BorderLayout.CENTER);
	}

	public JPanel getDemoPanel()
	{
		return panel;
	}

	/**
	 * Without a manager the bundle is cached in the field. A missing bundle or key returns a
	 * placeholder text instead of throwing, so a pane still builds.
	 */
	public String getString(String key)
	{
		if(consoleManager != null)
			return consoleManager.getString(key);
		try
		{
			if(bundle == null)
				bundle = ResourceBundle.getBundle(ConsoleCore.RESOURCEBUNDLE_BASENAME);
			return bundle.getString(key);
		} catch(MissingResourceException e)
		{
			return "Could not find resource: " + key + "  ";
		}
	}

	/**
	 * This overrides Component.getName with the localized name under resourceName + ".name", e.g.
	 * "ConsoleTablePane.name".
	 */
	public String getName()
	{
		return getString(resourceName + ".name");
	}

	public String getToolTip()
	{
		return getString(resourceName + ".tooltip");
	}

	public String getHtmlHelp()
	{
		return getToolTip();
	}

	public ImageIcon getIcon()
	{
		// Returns null when the image file is absent, so callers such as mainImpl must check for
		// it.
		java.net.URL url = getClass().getResource("/resources/images/" + iconPath);
		return url == null ? null : new ImageIcon(url, getName());
	}

	/** Shows this pane in a frame of its own. */
	public void mainImpl()
	{
		JFrame frame = new JFrame(getName());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		ImageIcon icon = getIcon();
		if(icon != null)
			frame.setIconImage(icon.getImage());
		frame.getContentPane().add(this, BorderLayout.CENTER);
		// The frame is 150 pixels wider than the console's preferred width.
		frame.setSize(ConsoleCore.ConsoleGUI_PREFERRED_WIDTH + 150, ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT);
		frame.setVisible(true);
	}
}
