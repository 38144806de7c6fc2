package core2;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

public class ConsoleManager extends JPanel
{

	class ConsolePaneLoadThread extends Thread
	{
		ConsoleManager      consoleManager;

		public ConsolePaneLoadThread(ConsoleManager consoleManager)
		{
			super();
			this.consoleManager = consoleManager;
		}

		public void run()
		{
		}
	}

	class ToolTipAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;
		ConsoleManager      consoleManager;
		boolean             status;

		protected ToolTipAction(ConsoleManager consoleManager, boolean status)
		{
			super("ToolTipMenu Control");
			this.consoleManager = consoleManager;
			this.status = status;
		}

		public void actionPerformed(ActionEvent e)
		{
			// This switches tooltips for every Swing component in the JVM, because ToolTipManager
			// is a shared singleton.
			ToolTipManager.sharedInstance().setEnabled(status);
		}

		/**
		 * This applies the stored status without an event. It has the same global effect as
		 * actionPerformed.
		 */
		public void setStatus()
		{
			ToolTipManager.sharedInstance().setEnabled(status);
		}
	}

	class LineBarPanel extends JPanel implements ContainerListener
	{
		private static final long serialVersionUID = 1L;

		public LineBarPanel()
		{
		}

		/**
		 * The hit test accepts any point inside the parent's width and height, not only this
		 * panel's own area. A click that falls in the parent's area outside this panel still
		 * counts as inside it. Without a parent it falls back to the normal bounds check.
		 */
		public boolean contains(int x, int y)
		{
			Rectangle bounds;
			boolean retVal;
			Component p = this.getParent();
			if (p != null)
			{
				bounds = p.getBounds();
				retVal = x >= 0 && x < bounds.width && y >= 0
				        && y < bounds.height;
			}
			else
			{
				retVal = super.contains(x, y);
			}
			return retVal;
		}

		/**
		 * This listener is attached to a container, and the validate and repaint go two levels
		 * above it so the surrounding layout reflows when a button is added. If the parent exists
		 * but has no parent of its own, this throws a NullPointerException.
		 */
		public void componentAdded(ContainerEvent e)
		{
			Container c = e.getContainer();
			Container pt = c.getParent();
			if (pt != null)
			{
				pt.getParent().validate();
				pt.getParent().repaint();
			}
		}

		/**
		 * This mirrors componentAdded, so the outer layout shrinks back after a button is removed.
		 * It has the same grandparent precondition.
		 */
		public void componentRemoved(ContainerEvent e)
		{
			Container c = e.getContainer();
			Container pt = c.getParent();
			if (pt != null)
			{
				pt.getParent().validate();
				pt.getParent().repaint();
			}
		}
	}

	class ToolBarPanel extends JPanel implements ContainerListener
	{
		private static final long serialVersionUID = 1L;

		public ToolBarPanel()
		{
		}

		/**
		 * This uses the same parent-sized hit test as LineBarPanel.contains.
		 */
		public boolean contains(int x, int y)
		{
			Rectangle bounds;
			boolean retVal;
			Component p = this.getParent();
			if (p != null)
			{
				bounds = p.getBounds();
				retVal = x >= 0 && x < bounds.width && y >= 0
				        && y < bounds.height;
			}
			else
			{
				retVal = super.contains(x, y);
			}
			return retVal;
		}

		/**
		 * This uses the same two-level reflow as LineBarPanel, and it also needs a grandparent
		 * when a parent exists.
		 */
		public void componentAdded(ContainerEvent e)
		{
			Container c = e.getContainer();
			Container pt = c.getParent();
			if (pt != null)
			{
				pt.getParent().validate();
				pt.getParent().repaint();
			}
		}

		public void componentRemoved(ContainerEvent e)
		{
			Container c = e.getContainer();
			Container pt = c.getParent();
			if (pt != null)
			{
				pt.getParent().validate();
				pt.getParent().repaint();
			}
		}
	}

	protected class ToggleButtonLineBar extends JToolBar
	{

		private static final long serialVersionUID = 1L;

		public ToggleButtonLineBar()
		{
			super("Nexo (L?neas externas)");
		}

		JToggleButton addToggleLineButton(Action a)
		{
			// Line buttons are radio buttons, unlike the plain toggles in the tool bar. Both are
			// JToggleButton subtypes, so the return type still fits.
			JToggleButton tb = new JRadioButton();
			tb.setMargin(zeroInsets);
			tb.setAction(a);
			add(tb);
			return tb;
		}
	}

	protected class ToggleButtonToolBar extends JToolBar
	{
		private static final long serialVersionUID = 1L;

		public ToggleButtonToolBar()
		{
			super("Nexo (Ds)");
		}
		
		JToggleButton addToggleToolButton(Action a)
		{
			JToggleButton tb = new JToggleButton();
			tb.setMargin(zeroInsets);
			tb.setAction(a);
			add(tb);
			return tb;
		}
	}
	private static final long serialVersionUID = 1L;

	public static ConsoleManager consoleManager;
	public static boolean       isExe                     = true;
	public boolean              responseRequested         = false;
	public ConsoleCore          consoleCore               = new ConsoleCore();
	public ConsoleCore.elements[] elementos               = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.base_flexibles[] nro_internos      = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.estados[] prog_internos            = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];
	/**
	 * This has a fixed capacity of 4096 call register slots, and every element starts null.
	 */
	public ConsoleCore.call_register[] call_reg           = new ConsoleCore.call_register[4096];
	public ConsoleCore.gui_core guiCore                   = consoleCore.new gui_core();
	public PropsConfig propsConfig;

	private ConsoleTracePane consoleTracePane             = null;

	private ConsoleSocketClient socketClient;
	/**
	 * This is copied once when the class is initialized. Later changes to ConsoleCore's port are
	 * not returned by getConsoleSocketPort.
	 */
	private static int          ConsoleSocketPort         = ConsoleCore.ConsoleSocketPort;

	public Timer                timer1;

	public boolean notifyOnceOnLine = false;
	public boolean notifyOnceOffLine = false;
	
	public boolean notifyVoiceMail = true;
	public boolean voicemailNotified = false;
	public boolean allowMissedCalls = false;

	public boolean bRequestAgendaIndividual = true;
	
	public int      consoleStatus             = 0;
	/**
	 * A new instance reports ERROR_UNSPECIFIED until something records a more specific code.
	 */
	public int      errorCode                 = ERROR_UNSPECIFIED;
	public static int loadingCounter        = 1;

	public String remoteUpdateInfo        = null;

	public JDialog modelessDialog         = null;

	// SYSTEM TRAY
	private SystemTray  sysTray;
	protected BalloonBox m_Balloon;
	private JPopupMenu  popup;

	/**
	 * These start from ui_behaviour when the instance is created. updateInnerParameters reloads
	 * them, but the setters that follow only store a value and do not rebuild any bar.
	 */
	private boolean     consoleShowMenuBar        = ConsoleCore.ui_behaviour.showMenuBar;
	private boolean     consoleShowLineBar        = ConsoleCore.ui_behaviour.showLineBar;
	private boolean     consoleShowToolBar        = ConsoleCore.ui_behaviour.showToolBar;
	private boolean     consoleShowStatusBar      = ConsoleCore.ui_behaviour.showStatusBar;
	private boolean     consolePreloadFirstPane   = true;
	/**
	 * This stays false unless updateInnerParameters runs, so the splash branches in the
	 * constructor are skipped by default.
	 */
	private boolean     consoleSplashScreen       = false;
	private boolean     consoleNativeSplashScreen = true;            // utilizar el splash nativo
	private int         consoleTabPlacement       = (ConsoleCore.ui_behaviour.showTabPlacement) ? 2
	                                                      : 0;

	public static String appURL                   = new String();
	public static String resURL                   = new String();

	String[] demos = { "ConsoleTablePane", "ConsoleTreePane",
	        "ConsoleOptionPane", "ConsoleViewerPane" };

	ConsoleModule   demo0;
	ConsoleModule   demo1;
	ConsoleModule   demo2;
	ConsoleModule   demo3;
	
	private static final String mac     = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
	public static final String metal   = "javax.swing.plaf.metal.MetalLookAndFeel";
	private static final String motif  = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
	public static final String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	private static final String gtk    = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
	public static final String substance    = "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel";
	public static String currentLookAndFeel = null;

	private Vector<Object> demosVector                    = new Vector<Object>();

	private ResourceBundle bundle                         = null;

	private ConsoleModule       currentDemo               = null;
	private JPanel      consolePanel                          = null;
	private JPanel      cnxViewPane2                			  = null;
	private JPanel      cnxViewPane3                			  = null;
	private JPanel      cnxViewPane4                			  = null;
	private JDialog             aboutBox                  = null;
	private JTextField          statusBarField            = null;

	// LineBar
	private LineBarPanel        linebarPanel              = null;
	/**
	 * There is one toggle slot per external line, up to EXTERNOS_MAX.
	 */
	private JToggleButton[]     tblineButton              = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
	private ToggleButtonLineBar linebar          = null;

	private ButtonGroup         linebarGroup              = new ButtonGroup();

	// ToolBar
	private ToolBarPanel        toolbarPanel              = null;
	/**
	 * There are exactly four tool bar button slots.
	 */
	private JToggleButton[]     tbtoolButton              = new JToggleButton[4];
	private ToggleButtonToolBar toolbar          = null;
	private ButtonGroup         toolbarGroup              = new ButtonGroup();

	private JPanel              top                       = null;

	private JMenuBar            menuBar                   = null;
	private JMenu infoMenu   = null;
	private JMenu groupMenu = null;
	private JMenu   lafMenu                 = null;
	private JMenu   themesMenu = null;
	private JMenu modeMenu = null;
	JMenuItem[] infoMenuItem =new JMenuItem[6];
	JMenuItem[] controlMenuItem =new JMenuItem[6];
	JMenuItem[] groupMenuItem =new JMenuItem[10];
	MenuItem[] trayMenuItem = new MenuItem[8];
	private ButtonGroup         lafMenuGroup             = new ButtonGroup();
	private ButtonGroup         themesMenuGroup          = new ButtonGroup();
	private ButtonGroup         modeMenuGroup = new ButtonGroup();
	private ButtonGroup         toolTipMenuGroup = new ButtonGroup();

	private JPopupMenu          popupMenu                 = null;
	private ButtonGroup         popupMenuGroup            = new ButtonGroup();

	private JFrame              frame                     = null;
	private JWindow             splashScreen              = null;
	private ConsoleManagerApplet          applet                    = null;

	private boolean             DEBUG                     = true;

	private int debugCounter = 0;
	private JTabbedPane         tabbedPane                = null;
	private JEditorPane         htmlHelpPane              = null; 
	private JLabel              splashLabel               = null;

	Container             contentPane               = null;

	private static int          numSSs                    = 0;
	private static Vector<Object>            screenSets                = new java.util.Vector<Object>();

	/**
	 * Error codes must stay distinct. They run from 1 to 42, and ERROR_UNKNOWN sits apart at 99.
	 */
	public static final int     ERROR_UNSPECIFIED         = 1;
	public static final int     ERROR_NO_HANDLES          = 2;
	public static final int     ERROR_NO_MORE_CALLBACKS   = 3;
	public static final int     ERROR_NULL_ARGUMENT       = 4;
	public static final int     ERROR_INVALID_ARGUMENT    = 5;
	public static final int     ERROR_INVALID_RANGE       = 6;
	public static final int     ERROR_CANNOT_BE_ZERO      = 7;
	public static final int     ERROR_CANNOT_GET_ITEM     = 8;
	public static final int     ERROR_CANNOT_GET_SELECTION= 9;
	public static final int     ERROR_CANNOT_CREATE_SOCKET= 10;
	public static final int     ERROR_CANNOT_GET_ITEM_HEIGHT= 11;
	public static final int     ERROR_CANNOT_GET_TEXT     = 12;
	public static final int     ERROR_CANNOT_SET_TEXT     = 13;
	public static final int     ERROR_ITEM_NOT_ADDED      = 14;
	public static final int     ERROR_ITEM_NOT_REMOVED    = 15;
	public static final int     ERROR_HOST_UNKNOWN        = 16;
	public static final int     ERROR_SOCKET_SENDING      = 17;
	public static final int     ERROR_FILE_NOT_FOUND      = 18;
	public static final int     ERROR_PROPERTIES_NOT_FOUND= 19;
	public static final int     ERROR_PARAMETERS_NOT_FOUND= 20;
	public static final int     ERROR_PHONEBOOK_NOT_FOUND= 21;
	public static final int     ERROR_RESOURCES_NOT_FOUND= 22;
	public static final int     ERROR_MYNUMBER_NOT_FOUND  = 23;
	
	public static final int     ERROR_REMOTE_CONNECTION_ABORTED=24;
	public static final int     ERROR_REMOTE_CONNECTION_INVALID_URL= 25;
	public static final int     ERROR_REMOTE_CONNECTION_READING=26;

	public static final int     ERROR_PREFERENCES_NOT_FOUND= 27;
	public static final int     ERROR_PREFERENCES_WRITING = 28;

	public static final int     ERROR_FAILED_LOAD_LIBRARY = 29;
	public static final int     ERROR_CANNOT_SET_ENABLED  = 30;
	public static final int     ERROR_CANNOT_GET_ENABLED  = 31;
	public static final int     ERROR_NOT_IMPLEMENTED     = 32;
	public static final int     ERROR_FAILED_EXEC         = 33;
	public static final int     ERROR_NETWORK_NOT_FOUND   = 34;
	public static final int     ERROR_NETCARD_NOT_FOUND   = 35;
	public static final int     ERROR_LICENSE_NOT_FOUND   = 36;
	public static final int     ERROR_LICENSESERVER_NOT_FOUND= 37;
	public static final int     ERROR_CANNOT_BIND_SOCKET  = 38;
	public static final int     ERROR_PBX_CONFIGURATION1  = 39;
	public static final int     ERROR_PBX_CONFIGURATION2  = 40;
	public static final int     ERROR_NETAUDIO_HARDEXCEPTION=41;
	public static final int     ERROR_NETWORK_SERVICES_UNAVAILABLE= 42;
	
	public static final int     ERROR_UNKNOWN             = 99;

	ConsoleModule currentTabDemo=null;

	// MENU FUNCTIONS
	public JMenuItem            miMode[]                   = new JMenuItem[6];

	int[] progRCV = new int[2];
	int[] progREQ = new int[2];
	/**
	 * This is one static Insets object passed to every line and tool button, and it holds 1 pixel
	 * on each side. Changing its fields can change the margin of buttons that already exist.
	 */
	static Insets zeroInsets = new Insets(1, 1, 1, 1);

	/**
	 * Panes are loaded in the order of the demos array. In applet mode, entries named
	 * FileChooserDemo are skipped.
	 */
	void loadGUIs()
	{
		for (int i = 0; i < demos.length; i++)
		{
			if (!isApplet() || !demos[i].equals("FileChooserDemo"))
			{
				loadPane(demos[i]);
			}
		}
	}

	// MISC FUNCTIONS
	public int getConsoleSocketPort()
	{
		return(ConsoleSocketPort);
	}

	public void updateInnerParameters()
	{
		consoleShowMenuBar      = ConsoleCore.ui_behaviour.showMenuBar;
		consoleShowLineBar      = ConsoleCore.ui_behaviour.showLineBar;
		consoleShowStatusBar    = ConsoleCore.ui_behaviour.showStatusBar;
		consoleSplashScreen		= ConsoleCore.ui_behaviour.showSplashScreen;
		consoleShowToolBar		= ConsoleCore.ui_behaviour.showToolBar;
		consoleTabPlacement     = (ConsoleCore.ui_behaviour.showTabPlacement) ? 2
                                        : 0;
	}

	/**
	 * The boolean hotel flag is mapped to 0 or 1. The visible elements are switched before the
	 * request that follows them.
	 */
	public void setConsoleOperationMode()
	{
		int opMode=0;
		opMode=(ConsoleCore.ui_behaviour.setHotelOperationMode)?1:0;

		switch(opMode)
		{
			case 0:
				showMessageOnSystemTray("El sistema est? operando en modo normal");
				setStatus("Consola en modo normal");
				showDefaultElements();
				break;
			case 1:
				showMessageOnSystemTray("El sistema est? operando en modo hotelero");
				setStatus("Consola en modo hotelero");
				showHotelElements();
				break;
		}
		requestDndDesvios();
		responseRequested=false;
		// waitResponse gets a copy of the value false. Later assignments to responseRequested do
		// not reach that call.
		waitResponse(responseRequested,12);
	}

	public void setShowMenuBar()
	{
		consoleShowMenuBar = ConsoleCore.ui_behaviour.showMenuBar;
		System.out.println("ConsoleManager.setShowMenuBar:"+consoleShowMenuBar);
	}
	
	public void setShowLineBar()
	{
		consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
		System.out.println("ConsoleManager.setShowLineBar:"+consoleShowLineBar);
	}

	public void setShowToolBar(boolean state) {
		this.consoleShowToolBar = state;
		System.out.println("ConsoleManager.setShowToolBar:"+consoleShowToolBar);
	}

	public void setShowStatusBar(boolean state) {
		this.consoleShowStatusBar = state;
		System.out.println("ConsoleManager.setShowStatusBar:"+consoleShowStatusBar);
	}
	
	public void setShowToolTipMenu(boolean state)
	{
		System.out.println("ConsoleManager.setShowToolTipMenu:"+state);
		// A throwaway action is built only to apply the tooltip state once.
		new ToolTipAction(this,state).setStatus();
	}

	
	public void setShowAllRegisters()
	{
		System.out.println("ConsoleManager.setShowAllRegisters:"+ConsoleCore.ui_behaviour.showAllRegisters);
	}

	/**
	 * These refreshes read the flags from ui_behaviour, so callers must update ui_behaviour before
	 * calling.
	 */
	public void setShowUnnamedRegisters()
	{
		updateTablePaneView();
		System.out.println("ConsoleManager.setShowUnnamedRegisters:"+ConsoleCore.ui_behaviour.showUnnamedRegisters);
	}

	public void setShowControlColumn()
	{
		updateTablePaneView();
		System.out.println("ConsoleManager.setShowControlColumn:"+ConsoleCore.ui_behaviour.showControlColumn);
	}

	public void setShowAreaColumn()	
	{
		updateTablePaneView();
		System.out.println("ConsoleManager.setShowAreaColumn:"+ConsoleCore.ui_behaviour.showAreaColumn);
	}

	/**
	 * The notification dialog is created or destroyed to match the flag that is already stored.
	 */
	public void setShowNotificationWindow()
	{
		System.out.println("ConsoleManager.setShowNotificationWindow:"+ConsoleCore.ui_behaviour.showNotificationWindow);
		
		if(ConsoleCore.ui_behaviour.showNotificationWindow) ConsoleCore.createInfoModelessDialog(1," Ventana de notificaci?n: activada");
		else ConsoleCore.destroyInfoModelessDialog(1);
	}
	
	public void setTabPlacement(int state)
	{
		consoleTabPlacement = state;
		System.out.println("ConsoleManager.setTabPlacement:"+consoleTabPlacement);
	}

	public void _debugMessage(String debugInfo)
	{
		JOptionPane.showMessageDialog(getDemoPanel(),debugInfo);
	}

	public void showMessage(String debugInfo)
	{
		JOptionPane.showMessageDialog(getDemoPanel(),debugInfo);
	}

	public ConsoleManager(ConsoleManagerApplet a) {
        this(a, null);
    }

	/**
	 * A null preference is turned into an empty one, and an empty one is replaced by the substance
	 * skin and written back into ui_preferences. That makes the default stick for later reads.
	 */
	public void setCurrentLookAndFeel()
	{
		try
		{
	
			if(ConsoleCore.ui_preferences.pLookAndFeel==null) ConsoleCore.ui_preferences.pLookAndFeel=new String();
	
			if(ConsoleCore.ui_preferences.pLookAndFeel.isEmpty())
			{
				ConsoleCore.ui_preferences.pLookAndFeel=substance;
	
				currentLookAndFeel=ConsoleCore.ui_preferences.pLookAndFeel;
			}
			else
			{
				currentLookAndFeel=ConsoleCore.ui_preferences.pLookAndFeel;
			}
	
			System.out.println("#setCurrentLookAndFeel("+currentLookAndFeel+")");
	
			// currentLookAndFeel is already set even if this call throws. Any exception is only
			// logged, and construction goes on with the look and feel that was in effect.
			setLookAndFeel(currentLookAndFeel);
		}
		catch(Exception e)
		{
			System.out.println("#setCurrentLookAndFeel Error:"+e.getMessage());
		}
	}

	/**
	 * The order matters here. The exception manager is registered first, and not when started as
	 * an applet, so later failures reach it. The look and feel is set before any component is
	 * created, so new components pick up its UI delegates.
	 */
	public ConsoleManager(ConsoleManagerApplet a, GraphicsConfiguration gc)
	{
		super();

		System.out.println("<ConsoleManager:started><debugger:"+ConsoleCore.ui_behaviour.setExceptionManager+">");

		if(ConsoleCore.ui_behaviour.setExceptionManager && !ConsoleCore.bStartupAsApplet) ConsoleExceptionManager.registerExceptionManager();
	
		System.out.println("<v:"+ConsoleCore.Version.ConsoleManager+"|b:"+ConsoleCore.Version.ConsoleBuild+">");

		setCurrentLookAndFeel();

		// isExe is static, so the most recently constructed instance decides it for all of them.
		isExe=(a==null)?true:false;

		System.out.println("#isExe:"+isExe);

		ConsoleCore.updateInfoModelessDialog(0," ConsoleManager: started");
		ConsoleCore.consoleStatus=0;
		showConsoleStatus();

		if (!ConsoleCore.enableSocketLayer && ConsoleCore.enableWarnings)
		{
			String message = new String();
		
			message += "enableSocketLayer: " + ConsoleCore.enableSocketLayer
				+ "\n";
			message += "enableMissedCalls: " + guiCore.enableMissedCalls
				+ "\n";
			message += "enableRecentCalls: " + guiCore.enableRecentCalls
				+ "\n";
			_debugMessage(message);
		}

		this.applet = a;

		if (!isApplet())
		{
			// A frame exists only outside applet mode. Always-on-top is applied before
			// initializeApp fills the frame.
			frame = createFrame(gc);
			
			if (ConsoleCore.ui_behaviour.frameAlwaysOnTop) frame.setAlwaysOnTop(true);
			
			initializeApp();
		}
		setLayout(new BorderLayout());

		consoleCore.autoGetUp = false; 
	
		this.setPreferredSize(new Dimension(
			ConsoleCore.ConsoleGUI_PREFERRED_WIDTH,
			ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT
		));

		if (consoleSplashScreen)
		{
			// The Swing splash window is built now but only shown later on the event thread.
			if (consoleNativeSplashScreen == false)
			{
				createSplashScreen();
			}
		}
		
		initializeArrays();

		// The event thread runs queued work in order, so this splash step runs before
		// showConsoleManager, which is queued below.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (consoleSplashScreen)
				{
					if (consoleNativeSplashScreen)
					{
						ConsoleCore.consoleStatus=4;
						showConsoleStatus();
					}
					else
					{
						showSplashScreen();
					}
				}
			}
		});

		// The table pane is added before the socket client is created, so it already exists for
		// anything loaded afterwards.
		demo0 = addPane(new ConsoleTablePane(this));

		ConsoleCore.consoleStatus=16;
System.out.println("#consolePaneStatus");
		showConsoleStatus();

		// PBX configuration is read before the socket client is created, and the first pane is
		// preloaded after both.
		getConfigPBX();
		createSocketClient();
		preloadFirstPane();
		updateModelessZeroOnLoading(loadingCounter);

		// The main window is shown before the Swing splash is hidden. The form loads only when the
		// socket layer is enabled.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				showConsoleManager();
				
				if (consoleSplashScreen)
				{
					if (consoleNativeSplashScreen == false)
					{
						hideSplash();
					}
				}

				getConfigInternos();

				if (ConsoleCore.enableSocketLayer) loadForm();
				
				// When unnamed registers are hidden, the flag is briefly forced to true so the
				// model is walked with every register, then restored and the view refreshed again.
				// The flag is global, so anything reading it between these calls sees true.
				if(ConsoleCore.ui_behaviour.showUnnamedRegisters)
				{
					updateTablePaneView();
				}
				else
				{
					ConsoleCore.ui_behaviour.showUnnamedRegisters=true;
					updateTablePaneView(); // reviso de nuevo los datos en el modelo para presentar todo tipo de registros
					ConsoleCore.ui_behaviour.showUnnamedRegisters=false;
					updateTablePaneView();
				}

				updateTablePaneShowVerticalLines();
				updateTablePaneShowHorizontalLines();
				
				if (consoleCore.bMustRequestAgenda)
				{
					openAgenda();
				}
				
				// levanto los pendientes
				showPendientes();
			}
		});

		// If the constructor is not on the event thread, this can run before the queued runnables
		// above.
		if (ConsoleCore.bStartupAsApplet) updateAppletLookAndFeel();

		new ConsolePaneLoadThread(this).start();

	} // ConsoleManager
}
