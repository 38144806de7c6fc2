/*
 * Runs a switchboard console: one Swing panel builds the frame, menus, line and device bars, four
 * tabs and a status bar, reads the parameter and extension property files under resURL, and talks
 * to the server through ConsoleSocketClient. Outgoing requests are written from index 0 of the
 * shared consoleCore.BufSalida: a header byte, a byte counting the bytes after it, a request code,
 * then arguments, sent at once. Incoming packets enter parserDatagramPacket, are widened to
 * unsigned ints and dispatched on byte 0 and byte 2 to process methods. Those methods fill
 * nro_internos, elementos, prog_internos and the static ConsoleCore tables, then refresh the table
 * pane. Order matters: initializeStart sets platform, paths, preferences and MAC before the
 * constructor reads files, and the constructor's second event-thread task runs the license loop
 * and base-number load before the table is built. Several waits poll flags that the parser sets
 * from the socket thread, sleeping briefly in between.
 */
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
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import java.awt.GraphicsDevice;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SingleSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.DefaultMetalTheme;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.awt.AWTException;
import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.TrayIcon;
import java.awt.event.WindowStateListener;
import java.net.DatagramPacket;
import java.net.NetworkInterface;
import java.util.MissingResourceException;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import javax.swing.JCheckBox;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.EmptyBorder;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Iterator;
import java.awt.event.InputEvent;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Main management class for the console application.
 * <p>
 * Builds the request packets sent to the central through the socket client
 * and keeps the table pane of internos up to date.
 * </p>
 */
public class ConsoleManager extends JPanel
{


	/**
	 * Holds the manager it was built for; the constructor creates and starts one as its very last
	 * step, after both event-thread tasks have been queued.
	 */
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


	/**
	 * Applies its stored flag to the shared ToolTipManager, which switches tooltips for the whole
	 * application rather than for this panel alone. actionPerformed and setStatus do the same
	 * thing, so setShowToolTipMenu can build one and call setStatus without any event.
	 */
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
			ToolTipManager.sharedInstance().setEnabled(status);
		}

		public void setStatus()
		{
			ToolTipManager.sharedInstance().setEnabled(status);
		}
	}


	/**
	 * Panel wrapping the line bar. Its contains override answers for the parent's whole rectangle.
	 * It registers itself as its own container listener in initializePaneComponents, so adding or
	 * removing a line button lays out its grandparent again.
	 */
	class LineBarPanel extends JPanel implements ContainerListener
	{
		private static final long serialVersionUID = 1L;

		public LineBarPanel()
		{
		}

		/**
		 * Takes the parent's width and height but tests the point in this panel's own coordinates.
		 * With a parent of 800x60, the point (700, 50) counts as inside even when the panel itself
		 * is narrower. Without a parent it falls back to the normal bounds test.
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
		 * The event's container is this panel itself; its parent is the top panel and the
		 * grandparent is the ConsoleManager, which is validated and repainted. Once the panel has
		 * a parent, that parent must have one too, since the grandparent is used without a null
		 * check.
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
		 * Same relayout as componentAdded, run after a line button is removed.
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


	/**
	 * Panel wrapping the device tool bar, with the same widened hit test and self-listening
	 * relayout as LineBarPanel; it sits in the centre of the top panel.
	 */
	class ToolBarPanel extends JPanel implements ContainerListener
	{
		private static final long serialVersionUID = 1L;

		public ToolBarPanel()
		{
		}

		/**
		 * Same parent-sized hit test as LineBarPanel.contains.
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
		 * Lays out the grandparent again, as LineBarPanel does.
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


    /**
     * Line bar whose buttons are radio buttons. addToggleLineButton returns the JRadioButton typed
     * as its superclass JToggleButton, so it fits in tblineButton.
     */
    protected class ToggleButtonLineBar extends JToolBar {
  	private static final long serialVersionUID = 1L;
        public ToggleButtonLineBar () {
  	   super ("Nexo (L?neas externas)");
        }

        /**
         * The action is set before the button is added, so the button takes its properties from
         * the action before it appears. The margin is the shared zeroInsets, one pixel on each
         * side.
         */
        JToggleButton addToggleLineButton (Action a) {
            JRadioButton b = new JRadioButton();
            b.setMargin(zeroInsets);
            b.setAction(a);
            add (b);
            return b;
        }
    }


    /**
     * Device bar with plain toggle buttons, one per named device, filled by addToolBarButton.
     */
    protected class ToggleButtonToolBar extends JToolBar {
  	private static final long serialVersionUID = 1L;
        public ToggleButtonToolBar () {
            super("Nexo (Ds)");
        }
        JToggleButton addToggleToolButton(Action a) {
            JToggleButton b = new JToggleButton();
            b.setMargin(zeroInsets);
            b.setAction(a);
            add(b);
            return b;
        }
    }

	private static final long serialVersionUID = 1L;

	
		
	/**
	 * The instance main builds, assigned when invokeAndWait returns, so it is null during
	 * construction. viewMissedCalls, showAboutDialog, requestDeviceAction, requestEnviaMensaje,
	 * requestEnviaConfirmacion, getMiInternoStatus, processUnknownCallerID and the drag-and-drop
	 * toggles go through this static rather than this, so they act on that first instance even
	 * when called on one created by MultiScreenAction.
	 */
	public static ConsoleManager consoleManager;
 // used from external scope
	public static boolean isExe = true;

	/**
	 * Callers set it false just before waitResponse, and processDndDesvios sets it true once a
	 * diversion table has been parsed; waitResponse polls this field, so the reply ends the wait
	 * early.
	 */
	public boolean              responseRequested         = false;


	// core & business subclass objects: 
	public ConsoleCore consoleCore = new ConsoleCore();

	
	/**
	 * Elementos logicos de los internos del panel de la interfaz de consola virtual.
	 */
	public ConsoleCore.elements elementos[] = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
    
    /**
     * Pairs a flexible number with a base number for each slot. processBaseFlexibles fills it,
     * sorts it by flexible and adds INTERNO_BASE to every base. These arrays are sized from
     * INTERNOS_MAX when the object is built, while loops over them read INTERNOS_MAX as it stands
     * later, so that value has to stay within the length fixed here.
     */
    public ConsoleCore.base_flexibles[] nro_internos   = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];

	/**
	 * Per-extension programming decoded by processDndDesvios, indexed by base minus INTERNO_BASE
	 * rather than by table row. progLSB and progMSB keep the raw bytes that changeElementStatus
	 * edits and sends back.
	 */
	public ConsoleCore.estados[] prog_internos            = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];

	/**
	 * Holds lines read by readFromPendientes or readFromLLamadas; both start writing at index 0,
	 * so the array reflects whichever file was read last.
	 */
	public ConsoleCore.call_register[] call_reg           = new ConsoleCore.call_register[ConsoleCore.CALLREGISTERS_MAX];


    /**
     * Created from the consoleCore present at construction. Its enableMissedCalls and
     * enableRecentCalls flags decide which info-menu item createMenus enables.
     */
    public ConsoleCore.gui_core guiCore = consoleCore.new gui_core();

	/**
	 * The PropsConfig made by the latest getConfigPBX or getConfigInternos call.
	 */
	public PropsConfig propsConfig;


	/**
	 * Trace window registered through setCallbackReferenceTo; the frame-move listener in
	 * setTrackingPane repositions it while it is non-null.
	 */
	private ConsoleTracePane consoleTracePane             = null;
 // para forzar la repintada del contenido
	private ConsoleSocketClient socketClient;

	/**
	 * Copied from ConsoleCore once, when the class is loaded; getConsoleSocketPort returns this
	 * copy.
	 */
	private static int          ConsoleSocketPort         = ConsoleCore.ConsoleSocketPort;


	/**
	 * Created by setTimer and started by startTimer, both reached through initializeApp in the
	 * standalone path; startTimer and stopTimer need setTimer to have run first.
	 */
	public Timer                timer1;


	/**
	 * Latches for the timer's on-line and off-line messages. Each is set once its message has been
	 * shown, and nothing in this class sets them back, so each message appears at most once per
	 * run.
	 */
	public boolean notifyOnceOnLine = false;

	public boolean notifyOnceOffLine = false;

	
	/**
	 * Flipped on every timer tick, so checkFlexibles runs on every second tick, once per two
	 * TIMEOUT_ONREPLY periods.
	 */
	public boolean notifyVoiceMail = true;

	public boolean voicemailNotified = false;

	/**
	 * Set and cleared by enableMissedCallsOnInfoMenu and disableCallsItemsOnInfoMenu; read back
	 * through isMissedCallsAllowed.
	 */
	public boolean allowMissedCalls = false;


	/**
	 * One-shot switch: getMiInternoBase sends the individual agenda request the first time it
	 * finds this console's extension, then clears this so later base-number reloads do not repeat
	 * the request.
	 */
	public boolean bRequestAgendaIndividual = true;

	
	/**
	 * Instance status, separate from the static ConsoleCore.consoleStatus that drives start-up;
	 * the parser resets it to 0 when it equals 1 after each packet.
	 */
	public int      consoleStatus             = 0;

	/**
	 * Code of the last error reported from this instance; getResourceBundle and showPendientes set
	 * it before showing the dialog.
	 */
	public int      errorCode                 = ERROR_UNSPECIFIED;

	public static int loadingCounter        = 1;
 // valor default
	public String remoteUpdateInfo = null;
 // datos actuales de la PC para actualizar software 
	public JDialog modelessDialog = null;


	// SYSTEM TRAY
	private SystemTray  sysTray;

	/**
	 * Built on the first showBalloonDialog call and reused afterwards, since closing the balloon
	 * window only hides it.
	 */
	protected BalloonBox m_Balloon;
 // para solicitudes remotas
	private JPopupMenu popup;


	/**
	 * Visibility flags copied from ConsoleCore.ui_behaviour when the object is built and again by
	 * updateInnerParameters. The setters change these flags only; the matching update method has
	 * to run afterwards for the component to appear or disappear.
	 */
	private boolean     consoleShowMenuBar        = ConsoleCore.ui_behaviour.showMenuBar;

	private boolean     consoleShowLineBar        = ConsoleCore.ui_behaviour.showLineBar;

    private boolean consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;
	
	/**
	 * The value is copied once here, so later changes to the setting do not reach setStatus.
	 */
	private boolean consoleShowStatusBar = ConsoleCore.ui_behaviour.showStatusBar;

	/**
	 * When true, preloadFirstPane places the table pane in the first tab at once; the other tabs
	 * are filled when TabListener sees them selected.
	 */
	private boolean     consolePreloadFirstPane   = true;

	/**
	 * Read from parameter 6 through updateInnerParameters. When consoleNativeSplashScreen is also
	 * true, no Swing splash window is created and only a status code is logged.
	 */
	private boolean     consoleSplashScreen       = false;

	private boolean     consoleNativeSplashScreen = true;
            // utilizar el splash nativo
	private int         consoleTabPlacement       = (ConsoleCore.ui_behaviour.showTabPlacement) ? 2
	                                                      : 0;


	/**
	 * Application directory, set by initializePaths from the class-path root or from the applet.
	 */
	public static String appURL                   = new String();

	/**
	 * Directory prefix for every user file read or written here: parameters, extension names,
	 * group names, missed calls, history and history backups.
	 */
	public static String resURL                   = new String();


	/**
	 * Simple class names of the four panes in tab order. setPane compares a module's getSimpleName
	 * with these entries to pick the tab container, and addPane uses the last entry to detect that
	 * all panes are in.
	 */
	String[] demos = { "ConsoleTablePane", "ConsoleTreePane",
	        "ConsoleOptionPane", "ConsoleViewerPane" };
 // socket connection to server
	
	/* GUI management */
	ConsoleModule demo0;

	/**
	 * Tree pane holding the phone book; the agenda, search and sort methods cast it to
	 * ConsoleTreePane.
	 */
	ConsoleModule   demo1;

	ConsoleModule   demo2;

	ConsoleModule   demo3;

	
	private static final String mac     = "com.sun.java.swing.plaf.mac.MacLookAndFeel";

	public static final String metal   = "javax.swing.plaf.metal.MetalLookAndFeel";

	private static final String motif  = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";

	public static final String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

	private static final String gtk    = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";

	/**
	 * Default look and feel; setCurrentLookAndFeel stores it into the preferences when none is
	 * saved.
	 */
	public static final String substance    = "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel";
   // main table pane
	
	/* look & feel */
	public static String currentLookAndFeel = null;


	/**
	 * Every module passed to addPane, in order; updateLookAndFeel walks it to refresh the panels
	 * that are not on screen.
	 */
	private Vector<Object> demosVector                    = new Vector<Object>();


	/**
	 * Loaded on the first getResourceBundle call and kept. It stays null after a failed load, so
	 * the next call tries again.
	 */
	private ResourceBundle bundle                         = null;


	/**
	 * Module last shown by setPane; updatePane refreshes it and updateLookAndFeel leaves it out of
	 * its deferred refresh.
	 */
	private ConsoleModule       currentDemo               = null;

	/**
	 * Container of the first tab; setPane swaps the table pane into it.
	 */
	private JPanel      consolePanel                          = null;
//Table
    private JPanel cnxViewPane2 = null;
 //Tree
    private JPanel cnxViewPane3 = null;
 //Option
    private JPanel cnxViewPane4 = null;

	
	/**
	 * Main application variables.
	 */
	private JDialog 		aboutBox = null;

	/**
	 * Status line at the bottom; setStatus writes to it on the event thread while
	 * consoleShowStatusBar is true.
	 */
	private JTextField          statusBarField            = null;


	// LineBar
	private LineBarPanel        linebarPanel              = null;

	/**
	 * One button per external line, indexed by 0-based line number. Its length is fixed from
	 * EXTERNOS_MAX when the object is built, while createLineBarButtons and updateLineBarStatus
	 * loop to the value current at call time.
	 */
	private JToggleButton[]     tblineButton              = new JToggleButton[ConsoleCore.EXTERNOS_MAX];

	private ToggleButtonLineBar linebar          = null;


	/**
	 * Radio group for the line buttons, so at most one line shows as selected.
	 */
	private ButtonGroup         linebarGroup              = new ButtonGroup();


	// ToolBar
	private ToolBarPanel        toolbarPanel              = null;

	/**
	 * Device buttons in the order Portero 1, Portero 2, Busca-Personas, Diurno-Nocturno, matching
	 * the action numbers requestDeviceAction receives minus one.
	 */
	private JToggleButton[]     tbtoolButton              = new JToggleButton[ConsoleCore.TOOLS_MAX];

	private ToggleButtonToolBar toolbar          = null;

	private ButtonGroup         toolbarGroup              = new ButtonGroup();


	/**
	 * Holds the menu bar at the north, the tool bar panel at the centre and the line bar panel at
	 * the south, above the tabs.
	 */
	private JPanel              top                       = null;


	private JMenuBar            menuBar                   = null;

	private JMenu infoMenu   = null;

	private JMenu groupMenu = null;

	private JMenu   lafMenu                 = null;

	private JMenu   themesMenu = null;

	private JMenu modeMenu = null;


    /**
     * Slots 1 to 4 hold the missed-calls, history, message and voice-mail items; slots 0 and 5
     * stay empty.
     */
    JMenuItem infoMenuItem[] = new JMenuItem[6];

	/**
	 * Slots 0 to 4 hold minimize, about, platform, configuration and update, in that order.
	 */
	JMenuItem[] controlMenuItem =new JMenuItem[6];

	/**
	 * Slot i holds the item for group i, from 1 to 9. Slot 0 stays empty, and GroupMenuAction
	 * sends the slot index as the group number.
	 */
	JMenuItem[] groupMenuItem =new JMenuItem[10];


  /**
   * Filled by showOnSystemTray in the order restore, minimize, version, platform, configuration,
   * update. The dialogs re-enable slots 3, 4 and 5 when they close; the debug and exit items are
   * not kept here.
   */
  MenuItem[] trayMenuItem = new MenuItem[8];

	/**
	 * Groups that keep one look-and-feel item, one theme, one mode and one tooltip item selected
	 * at a time.
	 */
	private ButtonGroup         lafMenuGroup             = new ButtonGroup();

	private ButtonGroup         themesMenuGroup          = new ButtonGroup();

	private ButtonGroup         modeMenuGroup = new ButtonGroup();

	private ButtonGroup         toolTipMenuGroup = new ButtonGroup();


	/**
	 * Look-and-feel popup from createPopupMenu, opened with Ctrl+Space. updateLookAndFeel
	 * refreshes it, so it has to exist first.
	 */
	private JPopupMenu          popupMenu                 = null;

	private ButtonGroup         popupMenuGroup            = new ButtonGroup();


	/**
	 * Application main frame
	 */
	private JFrame frame = null;

	/**
	 * Swing splash window, created only when the native splash is turned off; hideSplash drops it.
	 */
	private JWindow             splashScreen              = null;

	/**
	 * Applet host, or null when running standalone. isApplet reads it, so its answer stays false
	 * until the constructor assigns it.
	 */
	private ConsoleManagerApplet          applet                    = null;


	/**
	 * Turns the debug method's output on; debugCounter numbers each message.
	 */
	private boolean             DEBUG                     = true;


	private int debugCounter = 0;

	/**
	 * Four tabs in demos order; the change listener on its selection model loads the matching
	 * pane.
	 */
	private JTabbedPane         tabbedPane                = null;

	private JEditorPane         htmlHelpPane              = null;
 
	private JLabel              splashLabel               = null;


	/**
	 * Content pane cached by getContentPane on first use.
	 */
	Container             contentPane               = null;

    
    /**
     * Count of instances shown through showConsoleManager. createMenus adds the look-and-feel,
     * theme, mode and group menus only while it is 0, and createFrame gives exit-on-close only to
     * a frame built while it is 0.
     */
    private static int numSSs = 0;

	/**
	 * Instances registered by showConsoleManager; updateLookAndFeel refreshes each of them.
	 */
	private static Vector<Object>            screenSets                = new java.util.Vector<Object>();


	/**
	 * Error codes; getErrorText turns each into text and showErrorDialog appends the number.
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

	
	/**
	 * Has no text of its own in getErrorText and so gets the default message.
	 */
	public static final int     ERROR_UNKNOWN             = 99;


	ConsoleModule currentTabDemo=null;


    /**
     * Mode items: on, off, default, hotel and demo in slots 0 to 4, all created disabled.
     */
    public JMenuItem[] miMode = new JMenuItem[6];


	/**
	 * Raw programming bytes of this console's own extension, copied from the last diversion table.
	 */
	int[] progRCV = new int[2];

	int[] progREQ = new int[2];

	/**
	 * Margin for line and tool buttons: one pixel on every side.
	 */
	static Insets zeroInsets = new Insets(1, 1, 1, 1);


	/**
	 * Loads each pane named in demos through loadPane; the constructor builds the panes directly
	 * through preloadFirstPane instead.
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


	/**
	 * Re-reads the visibility flags from ConsoleCore.ui_behaviour. Tab placement true maps to 2,
	 * which updateTabbedPane shows at the bottom, and false maps to 0, the top. Only this method
	 * refreshes the splash flag.
	 */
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
	 * Turns the hotel flag into 0 or 1, shows the matching message and repaints every row. Then it
	 * asks for the diversion table and waits up to 12 polls of 100 ms, about 1.2 s, for
	 * processDndDesvios to answer. The mode menu actions call it, so the wait runs on the event
	 * thread.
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
		// The fresh table makes processDndDesvios redraw each row's icon in the newly chosen mode.
		requestDndDesvios();
		responseRequested=false;
		waitResponse(responseRequested,12);
	}


	/**
	 * Copies the flag only; updateMenuBar applies it.
	 */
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


	/**
	 * Takes the value as an argument instead of reading ui_behaviour; updateToolBar applies it.
	 */
	public void setShowToolBar(boolean state) {
		this.consoleShowToolBar = state;
		System.out.println("ConsoleManager.setShowToolBar:"+consoleShowToolBar);
	}


	/**
	 * Changes the flag that setStatus and updateStatusBar read; the status bar itself changes only
	 * when updateStatusBar runs.
	 */
	public void setShowStatusBar(boolean state) {
		this.consoleShowStatusBar = state;
		System.out.println("ConsoleManager.setShowStatusBar:"+consoleShowStatusBar);
	}

	
	/**
	 * Applies the value at once through a throwaway ToolTipAction.
	 */
	public void setShowToolTipMenu(boolean state)
	{
		System.out.println("ConsoleManager.setShowToolTipMenu:"+state);
		new ToolTipAction(this,state).setStatus();
	}


	
	public void setShowAllRegisters()
	{
		System.out.println("ConsoleManager.setShowAllRegisters:"+ConsoleCore.ui_behaviour.showAllRegisters);
	}


	/**
	 * Rebuilds the table so rows with empty names are added or removed according to the new flag.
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
	 * Uses floating dialog slot 1, the same one showFloatingPane fills with call notices, so
	 * turning the option off also closes any notice on screen.
	 */
	public void setShowNotificationWindow()
	{
		System.out.println("ConsoleManager.setShowNotificationWindow:"+ConsoleCore.ui_behaviour.showNotificationWindow);
		
		if(ConsoleCore.ui_behaviour.showNotificationWindow) ConsoleCore.createInfoModelessDialog(1," Ventana de notificaci?n: activada");
		else ConsoleCore.destroyInfoModelessDialog(1);
	}

	
	/**
	 * Accepts 0 to 3 as top, left, bottom and right; updateTabbedPane ignores other values and
	 * keeps the current placement.
	 */
	public void setTabPlacement(int state)
	{
		consoleTabPlacement = state;
		System.out.println("ConsoleManager.setTabPlacement:"+consoleTabPlacement);
	}


	/**
	 * Modal message over this panel; the calling thread waits until it is closed.
	 */
	public void debugMessage(String debugInfo)
	{
		JOptionPane.showMessageDialog(getDemoPanel(),debugInfo);
	}


	public void showMessage(String debugInfo)
	{
		JOptionPane.showMessageDialog(getDemoPanel(),debugInfo);
	}


	/**
	 * Applet entry point. With a non-null applet no frame is created, so the null configuration is
	 * never used.
	 */
	public ConsoleManager(ConsoleManagerApplet a) {
        this(a, null);
    }


	/**
	 * Falls back to the substance constant when the stored preference is null or empty, and writes
	 * that choice back to the preferences. setLookAndFeel only records it; the UIManager switch
	 * happens later in updateLookAndFeel. Any exception is logged and the previous look and feel
	 * stays.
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
	
			setLookAndFeel(currentLookAndFeel);
		}
		catch(Exception e)
		{
			System.out.println("#setCurrentLookAndFeel Error:"+e.getMessage());
		}
	}


	/**
	 * Start-up sequence. Parameters are read and mapped before updateInnerParameters copies them,
	 * and the frame exists before initializeApp. The extension file is read before the line bar is
	 * sized from EXTERNOS_MAX, and the socket client starts after the arrays it writes into exist.
	 * The license check, base numbers and table build run in the second event-thread task.
	 */
	public ConsoleManager(ConsoleManagerApplet a, GraphicsConfiguration gc)
	{
		super();

		// Fills paramCore with '0' defaults, so a key missing from the parameter file reads as
		// false.
		initializeParameters();
		getConfigParameters();
		updateInnerParameters();

		System.out.println("<ConsoleManager:started><debugger:"+ConsoleCore.ui_behaviour.setExceptionManager+">");

		// The exception manager is registered only when parameter 27 asks for it and the console
		// is not an applet.
		if(ConsoleCore.ui_behaviour.setExceptionManager && !ConsoleCore.bStartupAsApplet) ConsoleExceptionManager.registerExceptionManager();
	
		System.out.println("<v:"+ConsoleCore.Version.ConsoleManager+"|b:"+ConsoleCore.Version.ConsoleBuild+">");

		setCurrentLookAndFeel();

		// Standalone when no applet is passed. This gates frame sizing in updateTablePaneView and
		// the automatic raise in showConsolePaneMaximized.
		isExe=(a==null)?true:false;

		System.out.println("#isExe:"+isExe);

		ConsoleCore.updateInfoModelessDialog(0," ConsoleManager: started");
		ConsoleCore.consoleStatus=ConsoleCore.STATUS_IDLE;
		showConsoleStatus();

		// With the socket layer disabled and warnings on, a dialog lists the flags that shape
		// start-up; loadForm is then skipped later, so no license or base-number request is made.
		if (!ConsoleCore.enableSocketLayer && ConsoleCore.enableWarnings)
		{
			String message = new String();
		
			message += "enableSocketLayer: " + ConsoleCore.enableSocketLayer
				+ "\n";
			message += "enableMissedCalls: " + guiCore.enableMissedCalls
				+ "\n";
			message += "enableRecentCalls: " + guiCore.enableRecentCalls
				+ "\n";
			debugMessage(message);
		}

		// Assigned here, so every isApplet call before this line answers false.
		this.applet = a;

		if (!isApplet())
		{
			// createFrame reads numSSs, still 0 for the first instance, so that frame exits the
			// application when closed unless updateConsoleManager later sets hide-on-close.
			frame = createFrame(gc);
			
			if (ConsoleCore.ui_behaviour.frameAlwaysOnTop) frame.setAlwaysOnTop(true);
			
			// Reads the missed-calls file and starts the timer. infoMenu is still null here, so
			// enableMissedCallsOnTrayIcon only sets the guiCore flags, which createMenus reads
			// later.
			initializeApp();
		}
		setLayout(new BorderLayout());

		// Starts false, so the first automatic raise in showConsolePaneMaximized restores an
		// iconified frame.
		consoleCore.autoGetUp = false; 
	
		this.setPreferredSize(new Dimension(
			ConsoleCore.ConsoleGUI_PREFERRED_WIDTH,
			ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT
		));

		// A Swing splash is built only when a splash is wanted and the native one is not.
		if (consoleSplashScreen)
		{
			if (consoleNativeSplashScreen == false)
			{
				createSplashScreen();
			}
		}
		
		// Creates the entries of nro_internos, elementos, prog_internos, infoCore and the agenda.
		// Everything later dereferences them, so this must come before the panes and the socket
		// client.
		initializeArrays();

		// Queued first, so on the event thread the splash or its status code comes before
		// showConsoleManager in the second task.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (consoleSplashScreen)
				{
					if (consoleNativeSplashScreen)
					{
						ConsoleCore.consoleStatus=ConsoleCore.STATUS_NATIVESPLASHSCREEN;
						showConsoleStatus();
					}
					else
					{
						showSplashScreen();
					}
				}
			}
		});

		// The table pane is added here and again by preloadFirstPane, which reassigns demo0, so
		// demosVector ends up holding two table panes and demo0 names the second.
		demo0 = addPane(new ConsoleTablePane(this));

		ConsoleCore.consoleStatus=ConsoleCore.STATUS_TABLEPANEADDED;
System.out.println("#consolePaneStatus");
		showConsoleStatus();

		// Reads internos.props, which sets EXTERNOS_MAX and INTERNOS_MAX through setCoreParameters
		// before the line bar creates one button per external line.
		getConfigPBX();
		initializePaneComponents();
		// Started once the panes exist. The parser still drops every packet except license replies
		// until the start-up status reaches STATUS_PARSERTHRESHOLD.
		createSocketClient();
		preloadFirstPane();
		updateModelessZeroOnLoading(loadingCounter);

		// Second task: packs and shows the frame, re-reads the extension names, runs loadForm,
		// builds the table and loads pending calls. loadForm and showPendientes sleep, so the
		// event thread is held for several seconds here.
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

				// Re-reads the extension file now that the panes exist, so names and areas are in
				// elementos before the table is built.
				getConfigInternos();

				if (ConsoleCore.enableSocketLayer) loadForm();
				
				// With unnamed rows hidden, the table is first built with every row. That makes
				// infoCore's index maps, and nInternosEquipados, which updateTablePaneView sets
				// only while unnamed rows show, cover all extensions; the second build then
				// applies the filter.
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

		// In an applet the look and feel is set again on the event thread.
		if (ConsoleCore.bStartupAsApplet) updateAppletLookAndFeel();

		new ConsolePaneLoadThread(this).start();

	}
  	  

	/**
	 * Forwards both press and release to the manager, because the popup trigger comes on press on
	 * some platforms and on release on others; showPopupMenu checks isPopupTrigger.
	 */
	class ConsoleContextualMenuFrame extends MouseAdapter {
		private ConsoleManager adaptee;

		ConsoleContextualMenuFrame(ConsoleManager adaptee) {
			this.adaptee = adaptee;
		}

		public void mousePressed(MouseEvent e) {
			adaptee.this_mousePressed(e);
		}
		
		public void mouseReleased(MouseEvent e) {
			adaptee.this_mouseReleased(e);
		}
	}

	
	/**
	 * Vuelve a aplicar el look&feel del applet
	 */
	public void updateAppletLookAndFeel(){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				System.out.println("##updateAppletLookAndFeel");
				setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				setLookAndFeel("org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");
			}
		});
	}


	public void openAgenda()
	{
		int nResult = 0;
		System.out.println("#openAgenda");

		if (nResult == 0)
		{
			requestAgendaGeneral();
			requestAgendaIndividual();
		}
	}

	
	public boolean isMissedCallsAllowed(){
		return allowMissedCalls;
	}

	
	/**
	 * Dispara la actualizacion del contenido de la pagina que muestra 
	 * Recientes o Pendientes, y el estado de cada interno.
	 * @param jpanel
	 */
	public void setCallbackReferenceTo(JPanel jpanel){
		consoleTracePane = (ConsoleTracePane)jpanel;
	}

	public void setCallbackReferenceToVM(JFrame jframe){
	}

	
	/**
	 * Esta rutina permite mover en conjunto el tablero
	 * al arrastrar la ventana de visualizacion del mismo.
	 * @param jframe
	 */
	public void setTrackingPane(JFrame jframe){
		jframe.addComponentListener(new ComponentAdapter() {  
			public void componentMoved(ComponentEvent e) {
				// forzar acciones requeridas
				if(consoleTracePane != null){
					consoleTracePane.moveTrackingRelativeTo();  // actualizar el contenedor del tracking pane
				}
				
				int locX = frame.getX();   
                int locY = frame.getY();
                ConsoleCore.ui_preferences.xTablePane = String.valueOf(locX);
                ConsoleCore.ui_preferences.yTablePane = String.valueOf(locY);
			}
			
			public void componentResized(ComponentEvent e) {
				int height = frame.getHeight();
				ConsoleCore.ui_preferences.widthTablePane = String.valueOf(frame.getWidth());
                ConsoleCore.ui_preferences.heightTablePane = String.valueOf(height);
			}			
		});
	}

	
	
	public void viewMissedCalls(){
		int nResult = 0;

		System.out.println("#viewMissedCalls");

		if(consoleManager.readFromPendientes()){
			System.out.println("#enableMissedCalls:"+guiCore.enableMissedCalls);
			(new ConsoleTracePane(consoleManager)).mainImpl();
			disableCallsItemsOnInfoMenu();
		}else{
			System.out.println("No tiene llamadas perdidas.\n"); 
		}
	}


	public void viewRecentCalls(){
		int nResult = 0;

		System.out.println("#viewRecentCalls");

		if(consoleManager.readFromLLamadas()){
			(new ConsoleTracePane(consoleManager)).mainImpl();
			disableCallsItemsOnInfoMenu();
		}else{
			showMessage("El Historial no contiene registros.\n");
		}
	}

	
    private void loadPopupMenuFrame() throws Exception {
    	addMouseListener(new ConsoleContextualMenuFrame(this));

    	popup = new JPopupMenu();  
    	JMenuItem item;  
    	item= new JMenuItem("1 enable");  
    	item.addActionListener(new ConsoleContextualAction(this));
    	popup.add(item);  
    	item= new JMenuItem("2 update");  
    	item.addActionListener(new ConsoleContextualAction(this));
    	popup.add(item);  
    	item= new JMenuItem("3 disable");  
    	item.addActionListener(new ConsoleContextualAction(this));
    	popup.add(item);  
    	item= new JMenuItem("4 download");  
    	item.addActionListener(new ConsoleContextualAction(this));
    	popup.add(item);  
    	item= new JMenuItem("5 balloon");  
    	item.addActionListener(new ConsoleContextualAction(this));
    	popup.add(item);  
    	item= new JMenuItem("6 test");  
    	item.addActionListener(new ConsoleContextualAction(this));
    	popup.add(item);  
    }

    
	public static void initializePaths() {
		if(!ConsoleCore.bStartupAsApplet)
		{
			// Obtengo ruta de la aplicacion
			appURL = ConsoleManager.class.getResource("/").toString();
			appURL = appURL.substring(6); // hack: eliminar el prefijo "file:/"
		
			resURL = ConsoleManager.class.getResource("/resources/").toString();
			resURL = resURL.substring(6); // hack: eliminar el prefijo "file:/"
		}else{
				appURL = ConsoleManagerApplet.appletCodeBase;
				resURL = ConsoleManagerApplet.appletResource;
		}
		if(ConsoleCore.ConsolePlatform == 2)
		{
			appURL = "/"+appURL;
			resURL = "/"+resURL;
		}
		System.out.println("#initializePaths("+appURL+")("+resURL+")");
	}


    public void initializeApp()
    { 
      openPendientes();
      setTimer(); // inicializa el timer 
      startTimer(); // arranca el timer
    }

  
	// inicializar el timer 
	public void setTimer()
	{
	        timer1 = new Timer(ConsoleCore.TIMEOUT_ONREPLY, new ActionListener() {
	        public void actionPerformed(ActionEvent evt) 
	        {
	        	System.out.println("<sync>");
	        	notifyVoiceMail = !notifyVoiceMail; // alterna en cada tick
	        	if(notifyVoiceMail)
	        	{
	        		if(ConsoleCore.ui_behaviour.setVoiceMailAutoDetection) // Existe VoiceMail ?
	        		{
	        		}
	        		checkFlexibles();
	        	}
	        	if(ConsoleCore.enableOnOffLineWarnings)
	        	{
	        		if(!ConsoleCore.replyFromLAN && !notifyOnceOffLine)
	        		{
	        			notifyOnceOffLine = true;
	        			ConsoleCore.lastReplyFromLAN = ConsoleCore.replyFromLAN;	
	        			showMessageOnSystemTray("El sistema est? operando en modo off-line", 3);
		        		setStatus("Consola en modo off-line");
	        		}
	        		else if(ConsoleCore.lastReplyFromLAN && !notifyOnceOnLine)
	        		{
	        			notifyOnceOnLine = true;
	        			setStatus("Consola en modo on-line");
	        		}
	        		ConsoleCore.replyFromLAN = false;
	        	}
	        }
	    });
	}

      
	public void startTimer()
	{
		timer1.start();
	}

  	public void stopTimer()
	{
  		timer1.stop();
  	}

  
  	// recarga el formulario si el primer interno no tiene flexible asignado
  public void checkFlexibles()
  {
  	int nResult = 0;  
  	
  	if(nro_internos[0].getFlexible() != 0)
  	{
  		nResult = 1;
  	}
  	
  	if((nResult == 0) && (ConsoleCore.enableSocketLayer == true))
  	{
  		loadForm();
  		updateTablePaneView();
  	}
  }

  
  public void initializeParameters()
  {
	consoleCore.parametersUpdated = "0";
    // paramCore holds PARAMETERS_MAX slots. Slot 5, for example, gets the key
    // "ConsoleConfig.Parameter.5.Value" with value "0".
    for(int i=0;i<ConsoleCore.PARAMETERS_MAX;i++) // ej: 32 casilleros inicializados 
    {
    	ConsoleCore.paramCore[i] = consoleCore.new parameters();
    	ConsoleCore.paramCore[i].keyText = "ConsoleConfig.Parameter."+String.valueOf(i)+".Value";
    	ConsoleCore.paramCore[i].valueText = "0"; // valor inicial 0
    }
  	consoleCore.bAgendaGeneralUpdated = false;
  }

  
  // inicializacion contenedores de datos
  public void initializeArrays()
  {
	  consoleCore.nro_callerid = "";
	  consoleCore.quien_callerid = "";
	  
    for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++)
    {    	
    	nro_internos[i] = consoleCore.new base_flexibles();
    	elementos[i] = consoleCore.new elements();
    	ConsoleCore.infoCore[i] = consoleCore.new elements();
    	prog_internos[i] = consoleCore.new estados();
      }
	
	// Agenda
    for(int i=0;i<ConsoleCore.AGENDA_MAX;i++) 
    {    	
    	consoleCore.Agenda[i] = consoleCore.new address_book();
    	consoleCore.Agenda[i].nombre = "Nombre"+String.valueOf(i);
    	consoleCore.Agenda[i].numero = "";
    }
    consoleCore.bMustRequestAgenda = false;
    consoleCore.bAgendaGeneralNotFound = true; // no encontrada
    consoleCore.bAgendaIndividualNotFound = true; // no encontrada
      
    consoleCore.nPendientes = 0; // inicializa puntero a registro datos de Llmadas Perdidas
    consoleCore.nRegistroLLamadas = 0; // inicializa puntero a registro de Historial
    consoleCore.bHistoryOverflowAlert = false; // informacion de registro
    consoleCore.nInternosEquipados = 0; // inicializa cantidad flexibles existentes
  }

  
  /*** COMUNICACION CLIENTE => SERVIDOR */

  //--------------------------------- Socket routines
	public void createSocketClient()
	{
		socketClient = new ConsoleSocketClient(this);
		socketClient.start();
		System.out.println("#createSocketClient: started");
	}

  
  /*** IMPLEMENTACION GUI */
	public static String getErrorText(int errorCode)
	{
		String[] errorText =
		{
			  "Error no especificado"
			  ,"No more handles"
			  ,"No more callbacks"
			  ,"Argument cannot be null"
			  ,"Argument not valid"
			  ,"Index out of bounds"
			  ,"Argument cannot be zero"
			  ,"Cannot get item"
			  ,"Cannot get selection"
			  ,
			  "Imposible crear el socket.\n"
			  +"Puede existir otra instancia\n"
			  +"activa de esta aplicaci\u00f3n o\n"
			  +"est\u00e1 desconectado de la red."
			  ,
			  "Cannot get item height"
			  ,"Cannot get text"
			  ,"Cannot set text"
			  ,"Item not added"
			  ,"Item not removed"
			  ,"Server IP no reconocido"
			  ,
			  "Error de comunicaci\u00f3n\n"
			  +"Error socket transmitiendo datos"
			  ,"No se puede hallar el archivo especificado"
			  ,"No se puede hallar el archivo de configuraci\u00f3n"
			  ,
			  "No se puede hallar el archivo de par\u00e1metros.\n"
			  +"Reconfigure sus opciones desde la solapa\n"+"<Config> para esta actualizaci\u00f3n."
			  ,"No se puede hallar el archivo de agenda"
			  ,"No se puede hallar el archivo de recursos"
			  ,"La configuraci\u00f3n de su interno no es correcta"
			  ,
			  "Imposible establecer la conexi\u00f3n a Internet"
			  ,"La direcci\u00f3n URL no es v\u00e1lida"
			  ,"Falla la transferencia de datos a trav\u00e9s de Internet"
			  ,"No se puede hallar el archivo de preferencias"
			  ,"No se puede escribir el archivo de preferencias"
			  ,
			  "Imposible cargar biblioteca de funciones"
			  ,"Funcionalidad no implementada en esta plataforma"
			  ,"Falla la ejecuci\u00f3n de un proceso (runnable)"
			  ,"Imposible acceder a la red de \u00e1rea local (LAN)"
			  ,
			  "Imposible acceder a la placa de red\n"
			  +"Nexo Ethernet & Publicity (NEP)\n"
			  +"Verificar la configuraci\u00f3n del firewall:\n"+"habilitar el puerto 1919"
			  ,"No hay licencia disponible para esta terminal"
			  ,"No hay servidor de licencias disponible"
			  ,
			  "Se detect\u00f3 otra instancia\n"
			  +"de esta aplicaci\u00f3n:\nConsolaVirtual en ejecuci\u00f3n"
			  ,
			  "La central detectada: Tekna,\n"
			  +"no coincide con la central configurada.\n"
			  +"Cambiar el archivo internos.props"
			  ,
			  "La central detectada: Selenia,\n"
			  +"no coincide con la central configurada.\n"
			  +"Cambiar el archivo internos.props"
			  ,"VoiceMail (hard exception):\n"
			  ,
			  "Imposible acceder a los servicios\n"
			  +"de red en este equipo.\n"
			  +"Verifique el dispositivo de red\n"+"y las conexiones asociadas."
		};

		switch (errorCode)
		{
		case 1:
			return errorText[0];
		case 2:
			return errorText[1];
		case 3:
			return errorText[2];
		case 4:
			return errorText[3];
		case 5:
			return errorText[4];
		case 6:
			return errorText[5];
		case 7:
			return errorText[6];
		case 8:
			return errorText[7];
		case 9:
			return errorText[8];
		case 10:
			return errorText[9];
		case 11:
			return errorText[10];
		case 12:
			return errorText[11];
		case 13:
			return errorText[12];
		case 14:
			return errorText[13];
		case 15:
			return errorText[14];
		case 16:
			return errorText[15];
		case 17:
			return errorText[16];
		case 18:
			return errorText[17];
		case 19:
			return errorText[18];
		case 20:
			return errorText[19];
		case 21:
			return errorText[20];
		case 22:
			return errorText[21];
		case 23:
			return errorText[22];
		case 24:
			return errorText[23];
		case 25:
			return errorText[24];
		case 26:
			return errorText[25];
		case 27:
			return errorText[26];
		case 28:
			return errorText[27];
		case 29:
			return errorText[28];
		case 32:
			return errorText[29];
		case 33:
			return errorText[30];
		case 34:
			return errorText[31];
		case 35:
			return errorText[32];
		case 36:
			return errorText[33];
		case 37:
			return errorText[34];
		case 38:
			return errorText[35];
		case 39:
			return errorText[36];
		case 40:
			return errorText[37];
		case 41:
			return errorText[38];
		case 42:
			return errorText[39];
		default:
			return "Error no reconocido";
		}
	}
 // public static String getErrorText

	/***
	* This routine displays an error dialog with an error
	*     message based upon the error code.
	*
	* @param errorCode
	*/
	public void showErrorDialog(int errorCode)
	{
		String text = getErrorText(errorCode)+"\n[ErrorCode:"+errorCode+"]";
		String caption = getString("ConsoleManager.ErrorDialog.Title");
		JOptionPane.showMessageDialog(getDemoPanel(), text, caption,
		JOptionPane.ERROR_MESSAGE);
	}


	/***
	* This routine displays an error dialog with an error
	*     message based upon the error code.
	*
	* @param errorCode
	* @param details
	*/
	public void showErrorMessageDialog(int errorCode,String details)
	{
		String text = getErrorText(errorCode)+details+"\n[ErrorCode:"+errorCode+"]";
		String caption = getString("ConsoleManager.ErrorDialog.Title");
		JOptionPane.showMessageDialog(getDemoPanel(), text, caption,
		JOptionPane.ERROR_MESSAGE);
	}


	// evento mousePressed
	public void this_mousePressed(MouseEvent e)
	{
		System.out.println("this_mousePressed");
		showPopupMenu(e);
	}


	// evento mouseReleased
	public void this_mouseReleased(MouseEvent e)
	{
		System.out.println("this_mouseReleased");
		showPopupMenu(e);
	}



	public void initializePopupMenuFrame() 
	{
	    try 
	    {
	      loadPopupMenuFrame();
	    } catch (Exception exception) 
	    {
	      exception.printStackTrace();
	    }
	}


	private void showPopupMenu(MouseEvent evento)
	{
		if (evento.isPopupTrigger()) 
			popup.show(evento.getComponent(), evento.getX(), evento.getY());
	}


	
  // centra ventana en monitor central
  public static void centerOnScreen(Window window)
  {
    final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Point centerPoint = ge.getCenterPoint();
    Rectangle rectWorkArea = ge.getMaximumWindowBounds();
    int x = Math.max(centerPoint.x - Math.round(window.getWidth() / 2f), rectWorkArea.x);
      int y = Math.max(centerPoint.y - Math.round(window.getHeight() / 2f),
        rectWorkArea.y);
    window.setLocation(new Point(x, y));
  }


  /** invokeConsoleDownloadManager **/
	public void invokeConsoleDownloadManager()
	{
		System.out.println("invokeConsoleDownloadManager");
	}
 // invokeConsoleDownloadManager

	/** invokeConsoleWorker **/
	public void invokeConsoleWorker()
	{
		new ConsoleWorker();
	}


	public void startModelessDialog(String title,String msg) 
	{ 
	    modelessDialog = new JDialog(getFrame(), title); 

	    URL url = getClass().getResource("/resources/images/process/p01.gif");
	    String msgText = "<img src=\""+url+"\" >"; // poner icono .gif con template de mns
	    msgText += "<br>"+msg;
	    msgText = "<html>" + msgText;
	    msgText += "</html>";
	    JLabel mensaje = new JLabel(msgText);
	    mensaje.setHorizontalAlignment(SwingConstants.CENTER);
		mensaje.setFont(mensaje.getFont().deriveFont(Font.PLAIN, 12.0F));
	    JButton closeButton = new JButton("Close"); 
	    closeButton.addActionListener(new ActionListener() { 
	        public void actionPerformed(ActionEvent evt) { 
	            modelessDialog.setVisible(false); 
	            modelessDialog.dispose(); 
	        } 
	    }); 
	    JPanel buttonPanel = new JPanel(); 
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(closeButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));

	    
		JPanel contentPane = new JPanel(new BorderLayout());
	    contentPane.add(mensaje, BorderLayout.CENTER);
	    contentPane.add(buttonPanel, BorderLayout.PAGE_END);
	    contentPane.setOpaque(true);
	    modelessDialog.setContentPane(contentPane);
	    
	    int iWidth = ConsoleCore.ConsoleModelessDialog_WIDTH;
	    int iHeight = ConsoleCore.ConsoleModelessDialog_HEIGHT;
	    modelessDialog.setSize(new Dimension(iWidth,iHeight));        // width, height
	    
	    modelessDialog.setLocationRelativeTo(frame);
	    modelessDialog.setVisible(true);
	}


	public void updateModelessDialog(String msg) 
	{
		if(modelessDialog != null)
		{
		    URL url = getClass().getResource("/resources/images/process/p01.gif");
		    String msgText = "<img src=\""+url+"\" >"; // poner icono .gif con template de mns
		    msgText += "<br>"+msg;
		    msgText = "<html>" + msgText;
		    msgText += "</html>";
		    JLabel mensaje = new JLabel(msgText);
		    mensaje.setHorizontalAlignment(SwingConstants.CENTER);
			mensaje.setFont(mensaje.getFont().deriveFont(Font.PLAIN, 12.0F));
			JPanel contentPane = new JPanel(new BorderLayout());
		    contentPane.add(mensaje, BorderLayout.CENTER);
		    contentPane.setOpaque(true);
		    modelessDialog.setContentPane(contentPane);
		}
	}


	public void stopModelessDialog() 
	{
		if(modelessDialog != null)
		{
			modelessDialog.setVisible(false); 
		    modelessDialog.dispose();    
		}
	}

	
	public void updateApplicationSoftware() 
	{
	    URL url = getClass().getResource("/resources/images/process/p01.gif");
	    String msgText1 = "<img src=\""+url+"\" >"; // poner icono .gif con template de mns
	    String msgText2 = "Software actual<br>Versi\u00f3n: "+ConsoleCore.Version.ConsoleManager+"<br>Build: "+ConsoleCore.Version.ConsoleBuild;
	    String msgText = msgText1 + "<br>" + msgText2;
	    msgText = "<html>" + msgText + "</html>";
	    remoteUpdateInfo = "<html><center><i>Buscando actualizaci\u00f3n...</i></center></html>";
	    JPanel myPane = new JPanel(new GridLayout(2, 1));
	    myPane.setBorder(BorderFactory.createTitledBorder("Actualizaci?n de software"));
	    JPanel myPaneUpper = new JPanel(new GridLayout(1, 2));
	    JPanel myPaneLower = new JPanel(new GridLayout(1, 1));
	    myPaneUpper.add(new JLabel(msgText));
	    myPaneLower.add(new JLabel(remoteUpdateInfo));
	    myPane.add(myPaneUpper);
	    myPane.add(myPaneLower);
        
	    Object[] message = new Object[1];
	    message[0] = myPane;
	    
		String[] options = new String[2];
		options[0] = "Aceptar";
		options[1] = "Cancelar";
		
		int selected = JOptionPane.showOptionDialog(this.getDemoPanel()
			, message
			, "Actualizaci?n de software"
			, JOptionPane.DEFAULT_OPTION 
			, JOptionPane.INFORMATION_MESSAGE
			, null
			, options
			, options[0]
			);
				
		switch(selected){
		case JOptionPane.OK_OPTION:
	    	showMessageOnSystemTray("El sistema est? bajando una actualizaci?n,\nespere que se complete la operaci?n.");
			invokeConsoleWorker();
            break;
		case JOptionPane.NO_OPTION:
			if(!ConsoleCore.bStartupAsApplet)
			{
				trayMenuItem[5].setEnabled(true);
			}
        	break;
		}
	}
 // void updateApplicationSoftware()
	
	public void showPlatformDialog(){
		PlatformDialog platformDialog;
		platformDialog = new PlatformDialog(getFrame());
		centerDialog(platformDialog);
		platformDialog.setVisible(true);
		ConsoleCore.bPlatformDialogVisible = true;
	}

	
	public void showParametersDialog(){
		ParametersDialog parametersDialog;
		parametersDialog = new ParametersDialog(getFrame());
		centerDialog(parametersDialog);
		parametersDialog.setVisible(true);
		ConsoleCore.bParametersDialogVisible = true;
	}


	public void showAboutDialog(){
		(new AboutAction(consoleManager)).actionPerformed(null);
	}

	
	public void debugFunctionTest()
	{
	}

	
	public void debugFunctionTest05()
	{
	}

	
	public void debugFunctionTest06()
	{
		requestDndDesvios();
	}

	
	public void enableDragAndDropPhoneBook()
	{
    	ConsoleCore.ui_behaviour.setDragAndDropAgenda = true;
    	consoleManager.loadPane1();
	}

	
	public void disableDragAndDropPhoneBook()
	{
    	ConsoleCore.ui_behaviour.setDragAndDropAgenda = false;
    	consoleManager.loadPane1();
	}

	
	public void sortPhoneBook()
	{
		((ConsoleTreePane)demo1).sortPhoneBook();
	}

	
	private void consolePaneStateChanged(WindowEvent e)
	{
		if(e.getNewState()  == Frame.ICONIFIED)
		{ 
			if(ConsoleCore.ConsolePlatform == 1)
			{
				getFrame().setVisible(false); // ocultar la ventana
			}
			setStatus("Esperando comando...");
		}else{
			getFrame().setVisible(true);
		}
	}


	/** Sets ConsoleCore.ConsolePlatform from the operating system, which every path depends on. */
	public static void initializePlatform() {
		String os = System.getProperty("os.name");
		if(os.startsWith("Linux")) ConsoleCore.ConsolePlatform = ConsoleCore.Platform.LINUX;
		else if(os.startsWith("Windows")) ConsoleCore.ConsolePlatform = ConsoleCore.Platform.WINDOWS_XP;
	}


	/**
	 * The start steps taken before a console is built, standalone or as an applet: platform,
	 * paths, user preferences, the MAC the licence request carries, and the loading dialog 0
	 * that loadForm writes to.
	 */
	public static void initializeStart() {
		initializePlatform();
		initializePaths();
		ConsoleCore.getUserPreferences();
		initializeMAC();
		ConsoleCore.createInfoModelessDialog(0, " ConsoleManager: loading...");
	}


	/** Takes License.MAC from the first network card that has a hardware address. */
	public static void initializeMAC() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (ni.isLoopback() || mac == null || mac.length != 6) continue;
				String address = new String();
				for (int i = 0; i < 6; i++) address += String.format(i == 0 ? "%02X" : "-%02X", mac[i]);
				ConsoleCore.License.MAC = mac;
				ConsoleCore.License.LicenseMACaddress = address;
				ConsoleCore.License.LicenseMACvalid = true;
				return;
			}
		} catch (Exception e) {
			System.out.println("#initializeMAC:" + e.getMessage());
		}
	}


	public static void main(String s[]) // Main Console Manager
	{
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		// configuracion grafica del monitor por defecto
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();

		initializeStart();

		// A null first argument starts the standalone console on the default screen's
		// configuration. It is built on the event thread, where the look and feel installs.
		try {
			SwingUtilities.invokeAndWait(() -> consoleManager = new ConsoleManager(null,gc)); // consola standalone
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// sacar barras de menu
  public void updateMenuBar() {
	  System.out.println("#updateMenuBar:"+consoleShowMenuBar);
	  if(consoleShowMenuBar){
		  menuBar.setVisible(true);
		  invalidate();
	  }else{
		  menuBar.setVisible(false);
	  }
  }

  
  // sacar barra de estado
  public void updateStatusBar() {
	  if(consoleShowStatusBar){
		  statusBarField.setVisible(true);
	  }else{
		  statusBarField.setVisible(false);
		  invalidate();
	  }
  }
   
  
  // sacar menu de barra de lineas
  public void updateLineBar() {
	  System.out.println("#updateLineBar:"+consoleShowLineBar);
	  if(consoleShowLineBar){
		  linebarPanel.setVisible(true);
	  }else{
		  linebarPanel.setVisible(false);
		  invalidate();
	  }
  }


    class TabListener implements ChangeListener {

        public void stateChanged (ChangeEvent e) {

            SingleSelectionModel selectionModel = (SingleSelectionModel) e.getSource();
                
        	System.out.println("#stateChanged:"+selectionModel.getSelectedIndex());

            switch (selectionModel.getSelectedIndex()) {
            case 0:
                loadPane0();
                break;
            case 1:
                // the general agenda tree is populated once, on first selection
                if (consoleCore.bAgendaGeneralUpdated == false) {
                    System.out.println("$updateTreeAgenda");
                	((ConsoleTreePane)demo1).populateTreeAgenda();
                	consoleCore.bAgendaGeneralUpdated = true;
                }
                loadPane1();
                break;
            case 2:
            	loadPane2();                    
                break;
            case 3:
            	loadPane3();                    
                break;
            }
        }
    }

    
    
    public void updateToolBar() {

    	System.out.println("#updateToolBar:"+consoleShowToolBar);
        if (consoleShowToolBar)
            toolbarPanel.setVisible(true);
        else
            toolbarPanel.setVisible(false);
    }


    public void updateTabbedPane() {

        switch (consoleTabPlacement) {
        case 0:
            tabbedPane.setTabPlacement(SwingConstants.TOP);
            break;
        case 1:
            tabbedPane.setTabPlacement(SwingConstants.LEFT);
            break;
        case 2:
            tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
            break;
        case 3:
            tabbedPane.setTabPlacement(SwingConstants.RIGHT);
            break;
        }
    }

    
    
    public void initializePaneComponents () {

        top = new JPanel();
        top.setLayout (new BorderLayout());
        add (top, BorderLayout.NORTH);
        
        loadGroupInfo();
        
        menuBar = createMenus();
        top.add (menuBar, BorderLayout.NORTH);
        updateMenuBar();
        
        popupMenu = this.createPopupMenu();

        linebarPanel = new LineBarPanel();
        linebarPanel.setLayout (new BorderLayout());
        linebar = new ToggleButtonLineBar ();
        linebarPanel.add (linebar, BorderLayout.CENTER);
        top.add (linebarPanel, BorderLayout.SOUTH);

        linebarPanel.addContainerListener(linebarPanel);
        createLineBarButtons();
        updateLineBar();

        ConsoleCore.consoleStatus = ConsoleCore.STATUS_LINEBARUPDATED;
        showConsoleStatus();
        
        toolbarPanel = new ToolBarPanel();
        toolbarPanel.setLayout (new BorderLayout());
        toolbar = new ToggleButtonToolBar();
        toolbarPanel.add (toolbar, BorderLayout.CENTER);
        top.add (toolbarPanel, BorderLayout.CENTER);

        toolbarPanel.addContainerListener(toolbarPanel);
        createToolBarButtons();
        updateToolBar();

        tabbedPane = new JTabbedPane();
        add (tabbedPane, BorderLayout.CENTER);
        tabbedPane.getModel().addChangeListener (new TabListener());

        statusBarField = new JTextField("Consola inicializada");
        statusBarField.setEditable(false);
        add (statusBarField, BorderLayout.SOUTH);
        updateStatusBar();

        consolePanel = new JPanel();
        consolePanel.setLayout(new BorderLayout());
        consolePanel.setBorder (new EtchedBorder());
        tabbedPane.addTab (getString("ConsoleTabbedPane.Label1"), null, consolePanel, getString("ConsoleTabbedPane.Tooltip1"));

        cnxViewPane2 = new JPanel();
        cnxViewPane2.setLayout(new BorderLayout());
        cnxViewPane2.setBorder (new EtchedBorder());
        tabbedPane.addTab (getString("ConsoleTabbedPane.Label2"), null, cnxViewPane2, getString("ConsoleTabbedPane.Tooltip2"));

        cnxViewPane3 = new JPanel();
        cnxViewPane3.setLayout(new BorderLayout());
        cnxViewPane3.setBorder (new EtchedBorder());
        tabbedPane.addTab (getString("ConsoleTabbedPane.Label3"), null, cnxViewPane3, getString("ConsoleTabbedPane.Tooltip3"));

        cnxViewPane4 = new JPanel();
        cnxViewPane4.setLayout(new BorderLayout());
        cnxViewPane4.setBorder(new EtchedBorder());
        tabbedPane.addTab (getString("ConsoleTabbedPane.Label4"), null, cnxViewPane4, getString("ConsoleTabbedPane.Tooltip4"));

        updateTabbedPane();
    }


    public JMenuBar createMenus() {

        JMenuBar menuBar;

        menuBar = new JMenuBar();
        menuBar.getAccessibleContext().setAccessibleName (getString("MenuBar.accessible_description"));

        // infoMenu creation
        infoMenu = menuBar.add (new JMenu (getString("InfoMenu.info_label")));
        infoMenu.setMnemonic (getMnemonic ("InfoMenu.info_mnemonic")); 
        infoMenu.getAccessibleContext().setAccessibleDescription (getString ("InfoMenu.accessible_description"));

        // infoMenu items creation
        infoMenuItem[1] = createMenuItem (infoMenu, "InfoMenu.missed_label", "InfoMenu.missed_mnemonic", "InfoMenu.missed_accessible_description", new InfoMissedAction(this));
        infoMenuItem[1].setEnabled(guiCore.enableMissedCalls);
        infoMenuItem[2] = createMenuItem (infoMenu, "InfoMenu.history_label", "InfoMenu.history_mnemonic", "InfoMenu.history_accessible_description", new InfoHistoryAction(this));
        infoMenuItem[2].setEnabled(guiCore.enableRecentCalls);
        infoMenu.addSeparator();
        infoMenuItem[3] = createMenuItem (infoMenu, "InfoMenu.message_label", "InfoMenu.message_mnemonic", "InfoMenu.message_accessible_description", new InfoMessageAction(this));
        infoMenu.addSeparator();
        infoMenuItem[4] = createMenuItem (infoMenu, "InfoMenu.voicemail_label", "InfoMenu.voicemail_mnemonic", "InfoMenu.voicemail_accessible_description", new InfoVoiceMailAction(this));

        // fileMenu creation
        JMenu fileMenu = menuBar.add (new JMenu (getString("FileMenu.file_label")));
        fileMenu.setMnemonic (getMnemonic ("FileMenu.file_mnemonic"));
        fileMenu.getAccessibleContext().setAccessibleDescription (getString ("FileMenu.accessible_description"));

        // fileMenu items creation
        controlMenuItem[0] = createMenuItem (fileMenu, "FileMenu.minimize_label", "FileMenu.minimize_mnemonic", "FileMenu.minimize_accessible_description", new MinimizeAction(this));
        fileMenu.addSeparator();
        controlMenuItem[1] = createMenuItem (fileMenu, "FileMenu.about_label", "FileMenu.about_mnemonic", "FileMenu.about_accessible_description", new AboutAction(this));
        controlMenuItem[2] = createMenuItem (fileMenu, "FileMenu.platform_label", "FileMenu.platform_mnemonic", "FileMenu.platform_accessible_description", new PlatformAction(this));
        controlMenuItem[3] = createMenuItem (fileMenu, "FileMenu.config_label", "FileMenu.config_mnemonic", "FileMenu.config_accessible_description", new ConfigAction(this));
        fileMenu.addSeparator();
        controlMenuItem[4] = createMenuItem (fileMenu, "FileMenu.update_label", "FileMenu.update_mnemonic", "FileMenu.update_accessible_description", new UpdateAction(this));

        // lafMenu, themesMenu, modeMenu, groupMenu only when numSSs is 0
        if (numSSs == 0) {

            // lafMenu creation: Available Look and Feel
            lafMenu = menuBar.add (new JMenu (getString("LafMenu.laf_label")));
            lafMenu.setMnemonic (getMnemonic ("LafMenu.laf_mnemonic"));
            lafMenu.getAccessibleContext().setAccessibleDescription (getString ("LafMenu.laf_accessible_description"));

            // lafMenu items creation
            JMenuItem lafJavaItem = createLafMenuItem (lafMenu,
                "LafMenu.java_label", "LafMenu.java_mnemonic", "LafMenu.java_accessible_description",
                "javax.swing.plaf.metal.MetalLookAndFeel");
            lafJavaItem.setSelected (isLookAndFeelSelected ("javax.swing.plaf.metal.MetalLookAndFeel"));
            JMenuItem lafMacItem = createLafMenuItem(lafMenu,
                "LafMenu.mac_label", "LafMenu.mac_mnemonic", "LafMenu.mac_accessible_description",
                "com.sun.java.swing.plaf.mac.MacLookAndFeel");
            lafMacItem.setSelected (isLookAndFeelSelected ("com.sun.java.swing.plaf.mac.MacLookAndFeel"));
            JMenuItem lafMotifItem = createLafMenuItem (lafMenu,
                "LafMenu.motif_label", "LafMenu.motif_mnemonic", "LafMenu.motif_accessible_description",
                "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            lafMotifItem.setSelected (isLookAndFeelSelected ("com.sun.java.swing.plaf.motif.MotifLookAndFeel"));
            JMenuItem lafWindowsItem = createLafMenuItem (lafMenu,
                "LafMenu.windows_label", "LafMenu.windows_mnemonic", "LafMenu.windows_accessible_description",
                "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            lafWindowsItem.setSelected (isLookAndFeelSelected ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"));
            JMenuItem lafGtkItem = createLafMenuItem (lafMenu,
                "LafMenu.gtk_label", "LafMenu.gtk_mnemonic", "LafMenu.gtk_accessible_description",
                "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
            lafGtkItem.setSelected (isLookAndFeelSelected ("com.sun.java.swing.plaf.gtk.GTKLookAndFeel"));
            // Substance x-Look and Feel
            JMenuItem lafSubstanceItem = createLafMenuItem(lafMenu,
                    "LafMenu.substance_label", "LafMenu.substance_mnemonic", "LafMenu.substance_accessible_description",
                    "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");
            lafSubstanceItem.setSelected(isLookAndFeelSelected("org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel"));

            // themesMenu creation
            themesMenu = menuBar.add (new JMenu (getString ("ThemesMenu.themes_label")));
            themesMenu.setMnemonic (getMnemonic ("ThemesMenu.themes_mnemonic"));
            themesMenu.getAccessibleContext().setAccessibleDescription (getString ("ThemesMenu.themes_accessible_description"));

            // themesMenu items creation
            JMenuItem themeDefaultItem = createThemesMenuItem (themesMenu,
                "ThemesMenu.default_label","ThemesMenu.default_mnemonic","ThemesMenu.default_accessible_description", new DefaultMetalTheme() );
            themeDefaultItem.setSelected (true);
            createThemesMenuItem (themesMenu,
                "ThemesMenu.aqua_label", "ThemesMenu.aqua_mnemonic", "ThemesMenu.aqua_accessible_description", new ConsoleTheme01() );
            createThemesMenuItem (themesMenu,
                "ThemesMenu.charcoal_label", "ThemesMenu.charcoal_mnemonic", "ThemesMenu.charcoal_accessible_description", new ConsoleTheme02() );
            createThemesMenuItem (themesMenu,
                "ThemesMenu.contrast_label", "ThemesMenu.contrast_mnemonic", "ThemesMenu.contrast_accessible_description", new ConsoleTheme03() );
            createThemesMenuItem (themesMenu,
                "ThemesMenu.emerald_label", "ThemesMenu.emerald_mnemonic", "ThemesMenu.emerald_accessible_description", new ConsoleTheme04() );
            createThemesMenuItem (themesMenu,
                "ThemesMenu.ruby_label", "ThemesMenu.ruby_mnemonic", "ThemesMenu.ruby_accessible_description", new ConsoleTheme05() );
            
            // modeMenu creation
            modeMenu = menuBar.add (new JMenu (getString("ModeMenu.mode_label")));
            modeMenu.setMnemonic (getMnemonic ("ModeMenu.mode_mnemonic")); 
            modeMenu.getAccessibleContext().setAccessibleDescription (getString ("ModeMenu.mode_accessible_description"));

            // modeMenu items creation
            miMode[0] = createModeMenuItem (modeMenu, "ModeMenu.on_label", "ModeMenu.on_mnemonic", "ModeMenu.on_accessible_description", new OnModeAction(this));
            miMode[0].setEnabled(false);
            miMode[1] = createModeMenuItem (modeMenu, "ModeMenu.off_label", "ModeMenu.off_mnemonic", "ModeMenu.off_accessible_description", new OffModeAction(this));
            miMode[1].setEnabled(false);
            miMode[2] = createModeMenuItem (modeMenu, "ModeMenu.default_label", "ModeMenu.default_mnemonic", "ModeMenu.default_accessible_description", new DefaultModeAction(this));
            miMode[2].setSelected(!ConsoleCore.ui_behaviour.setHotelOperationMode);
            miMode[2].setEnabled(false);
            miMode[3] = createModeMenuItem (modeMenu, "ModeMenu.hotel_label", "ModeMenu.hotel_mnemonic", "ModeMenu.hotel_accessible_description", new HotelModeAction(this));
            miMode[3].setSelected(ConsoleCore.ui_behaviour.setHotelOperationMode);
            miMode[3].setEnabled(false);
            miMode[4] = createModeMenuItem (modeMenu, "ModeMenu.demo_label", "ModeMenu.demo_mnemonic", "ModeMenu.demo_accessible_description", new DemoModeAction(this));
            miMode[4].setEnabled(false);

            // groupMenu creation
            groupMenu = menuBar.add (new JMenu ("Grupos"));
            groupMenu.setMnemonic ('G');
            groupMenu.getAccessibleContext().setAccessibleDescription ("LLamadas a grupos");
            // groupMenu items creation
            String index = new String();
            String lab   = new String();
            String key   = new String();
            for (int i=1 ; i<10 ; i++) {
                String gNam = getGroupName(i-1);
                if( gNam == null ) {
                    lab = "GroupMenu.g"+String.valueOf(i)+"_label";
                    key = "GroupMenu.g"+String.valueOf(i)+"_mnemonic";
                    index = "GroupMenu.g"+String.valueOf(i)+"_accessible_description";
                    groupMenuItem[i] = createMenuItem (groupMenu, lab, key, index, new GroupMenuAction(this));
                } else {
                    lab = "G"+String.valueOf(i)+":"+gNam;
                    key = "GroupMenu.g"+String.valueOf(i)+"_mnemonic";
                    index = "GroupMenu.g"+String.valueOf(i)+"_accessible_description";
                    groupMenuItem[i] = createGroupMenuItem (groupMenu, lab, key, index, new GroupMenuAction(this));
                }
                groupMenuItem[i].setEnabled(true);
            }
        }

        if (!isApplet()) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();
            if (gs.length>1) {
                // multiMenu creation
                JMenu multiMenu = menuBar.add (new JMenu (getString("MultiMenu.multi_label")));
                multiMenu.setMnemonic (getMnemonic ("MultiMenu.multi_mnemonic")); 
                multiMenu.getAccessibleContext().setAccessibleDescription (getString ("MultiMenu.multi_accessible_description"));
                // multiMenu items creation
                createMultiscreenMenuItem (multiMenu, -1);
                for (int i=0 ; i<gs.length ; i++) {
                    createMultiscreenMenuItem (multiMenu, i);
                }
            }
        }

        return menuBar;
    }


    public JMenuItem createToolTipMenuItem (JMenu menu, String label, String key, String index, Action action) {

        JRadioButtonMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        toolTipMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (action);

        return mi;
    }


    public JMenuItem createModeMenuItem (JMenu menu, String label, String key, String index, Action action) {

        JRadioButtonMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        modeMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (action);

        return mi;
    }


    public JMenuItem createMenuItem (JMenu menu, String label, String key, String index, Action action) {

        JMenuItem mi = menu.add (new JMenuItem(getString(label)));
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (action);
        if (action == null) {
            mi.setEnabled (false);
        }

        return mi;
    }


    public JMenuItem createGroupMenuItem (JMenu menu, String label, String key, String index, Action action) {

        JMenuItem mi = menu.add (new JMenuItem(label));
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (action);
        if (action == null) {
            mi.setEnabled (false);
        }

        return mi;
    }


    public JMenuItem createThemesMenuItem (JMenu menu, String label, String key, String index, DefaultMetalTheme a) {

        JRadioButtonMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        themesMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (new ChangeThemeAction(this, a));

        return mi;
    }


    public JMenuItem createLafMenuItem (JMenu menu, String label, String key, String index, String lafClassName) {

        JMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        lafMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (new ChangeLookAndFeelAction(this, lafClassName));
        mi.setEnabled (isAvailableLookAndFeel (lafClassName));

        return mi;
    }


	class MultiScreenAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		int screen;
		static final int ALL_SCREENS = -1;
		
		protected MultiScreenAction(ConsoleManager consoleManager, int screen) {
			super("MultiScreenAction");
			this.screen = screen;
		}
		
		public void actionPerformed(ActionEvent e) {
			GraphicsDevice[] devices =
				GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getScreenDevices();
			if (screen == ALL_SCREENS) {
				for (int i = 0; i < devices.length; i++) {
					new ConsoleManager(null, devices[i].getDefaultConfiguration());
				}
			} else {
				new ConsoleManager(null, devices[screen].getDefaultConfiguration());
			}
		}
		
	}


    public JMenuItem createMultiscreenMenuItem(JMenu menu, int screen) {
        JMenuItem radioButtonMenuItem = null;
        if (screen == MultiScreenAction.ALL_SCREENS) {
            radioButtonMenuItem = menu.add(new JMenuItem(getString("MultiMenu.all_label")));

            radioButtonMenuItem.setMnemonic(getMnemonic("MultiMenu.all_mnemonic"));
            radioButtonMenuItem.getAccessibleContext().setAccessibleDescription(getString("MultiMenu.all_accessible_description"));

        } else {
            radioButtonMenuItem = menu.add(new JMenuItem(getString("MultiMenu.single_label") + " " + screen));

            radioButtonMenuItem.setMnemonic('0' + screen);
            radioButtonMenuItem.getAccessibleContext().setAccessibleDescription(getString("MultiMenu.single_accessible_description") + " " + screen);

        }
        radioButtonMenuItem.addActionListener(new MultiScreenAction(this, screen));
        return radioButtonMenuItem;
    }


	class ActivatePopupMenuAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		JPopupMenu popup;

		protected ActivatePopupMenuAction(ConsoleManager consoleManager,
				JPopupMenu popup) {
			super("ActivatePopupMenu");
			this.consoleManager = consoleManager;
			this.popup = popup;
		}

		public void actionPerformed(ActionEvent e) {
			Dimension d = getSize();
			Dimension pm = popup.getPreferredSize();
			popup.show(consoleManager, (d.width - pm.width) / 2,
					(d.height - pm.height) / 2);
		}
	}


	class ChangeLookAndFeelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		String laf;

		protected ChangeLookAndFeelAction(ConsoleManager consoleManager,
				String laf) {
			super("ChangeTheme");
			this.consoleManager = consoleManager;
			this.laf = laf;
		}

		public void actionPerformed(ActionEvent e) {
			consoleManager.setLookAndFeel(laf);
		}
	}


    public JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu("JPopupMenu demo");
        createPopupMenuItem(menu, "LafMenu.java_label", "LafMenu.java_mnemonic", "LafMenu.java_accessible_description", "javax.swing.plaf.metal.MetalLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.mac_label", "LafMenu.mac_mnemonic", "LafMenu.mac_accessible_description", "com.sun.java.swing.plaf.mac.MacLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.motif_label", "LafMenu.motif_mnemonic", "LafMenu.motif_accessible_description", "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.windows_label", "LafMenu.windows_mnemonic", "LafMenu.windows_accessible_description", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.gtk_label", "LafMenu.gtk_mnemonic", "LafMenu.gtk_accessible_description", "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.substance_label", "LafMenu.substance_mnemonic", "LafMenu.substance_accessible_description", "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Event.CTRL_MASK), "postMenuAction");
        getActionMap().put("postMenuAction", new ActivatePopupMenuAction(this, menu));
        return menu;
    }


    public JMenuItem createPopupMenuItem(JPopupMenu menu, String label, String mnemonic, String accessibleDescription, String laf) {
        JMenuItem menuItem = menu.add(new JMenuItem(getString(label)));
        popupMenuGroup.add(menuItem);

        menuItem.setMnemonic(getMnemonic(mnemonic));
        menuItem.getAccessibleContext().setAccessibleDescription(getString(accessibleDescription));

        menuItem.addActionListener(new ChangeLookAndFeelAction(this, laf));

        menuItem.setEnabled(isAvailableLookAndFeel(laf));

        return menuItem;
    }


    public void preloadFirstPane() {
        ConsoleMutableTreeNode.bSorted = false;
        demo0 = addPane(new ConsoleTablePane(this));
        demo1 = addPane(new ConsoleTreePane(this));
        demo2 = addPane(new ConsoleOptionPane(this));
        demo3 = addPane(new ConsoleViewerPane(this));
        if (consolePreloadFirstPane) {
            setPane(demo0);
        }
    }


    public void loadPane0() {
        currentDemo = demo0;
        setPane(currentDemo);
    }


    public void loadPane1() {
        currentDemo = demo1;
        setPane(currentDemo);
    }


    public void loadPane2() {
        currentDemo = demo2;
        setPane(currentDemo);
    }


    public void loadPane3() {
        currentDemo = demo3;
        setPane(currentDemo);

    }


    public void loadLoggerPane() {
    }


    public void showBufferContent(int len) {
        int i;
        System.out.printf(">>|");
        for (i = 0; i < len; i++) {
            System.out.printf("%02X|", consoleCore.toUbyte(consoleCore.BufSalida[i]));
        }
        System.out.print("\n");
    }


    public void loadTrayIcon() {
    }


    public String getGroupName(int idx) {
        String sGroupName0 = ConsoleCore.groupNames[idx];
        if (sGroupName0 == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sGroupName0.length(); i++) {
            char c = sGroupName0.charAt(i);
            if (c != '&') {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    public void loadGroupNames(String sFilePathName) throws IOException {
        try {
            ConsoleCore.groupNames = new String[10];
            LineNumberReader lnr = new LineNumberReader(
                    new InputStreamReader(new FileInputStream(sFilePathName), "UTF8"));
            for (int idx = 0; idx < 10; idx++) {
                ConsoleCore.groupNames[idx] = lnr.readLine();
            }
            lnr.close();
        } catch (Exception e) {
            System.out.println("#loadGroupNames:" + e.getMessage());
        }
    }


    public void loadGroupInfo() {
        String sFilePathName = new String();
        sFilePathName = resURL + "user/grupos.props";
        System.out.println("#loadGroupInfo:" + sFilePathName);
        try {
            loadGroupNames(sFilePathName);
        } catch (Exception e) {
            System.out.println("#loadGroupInfo:" + e.getMessage());
        }
    }


    // Reduces the flexible extension number to the short id sent in the license request
    public int getMiInternoReducido() {
        int redondeo = consoleCore.miInternoFlexible % 10;
        int valor = consoleCore.miInternoFlexible * 100 / 999 + redondeo;
        consoleCore.miInternoReducido = valor;
        return valor;
    }


    public static void updateModelessZeroOnLoading(long initialTime) {
        ConsoleCore.updateInfoModelessDialog(0, " ConsoleManager: started & loading... ");

    }


    public void waitResponse(boolean responseRequestedFlag, int proposedCounter) {
        int counter = 0;
        try {
            while (!responseRequested && (counter < proposedCounter)) {
                Thread.sleep(100);
                counter++;
            }
            System.out.printf("##waitResponse<%d>\n", counter);
        } catch (Exception e) {
        }
    }


    public boolean validateLicenseInfo() {
        int counter = 0;
        boolean result = false;
        try {
            while (consoleCore.processLicenseInfoStatus < 4 && counter < 120) {
                Thread.sleep(100);
                if ((counter % 10) == 0) {
                    System.out.print(".");
                }
                counter++;
                if (ConsoleCore.validLicenseInfo) {
                    break;
                }
            }
            System.out.printf("<slots:%d>\n##processLicenseInfoStatus\n", counter);
            if (ConsoleCore.validLicenseInfo) {
                result = true;
            }
        } catch (InterruptedException e) {
            System.out.println("#validateLicenseInfo:Exception");
        }
        return result;
    }


    public void loadForm() {
        int counter = 0, counterLicenseInfoLoop = 0;
        try {
            if (ConsoleCore.bStartup) {
                Thread.sleep(1000);
            }
            boolean licenseValidated;
            do {
                requestLicenseInfo();
                counterLicenseInfoLoop++;
                licenseValidated = validateLicenseInfo();
            } while ((counterLicenseInfoLoop < 5) && (!licenseValidated));
            if (!ConsoleCore.validLicenseInfo) {
                System.out.println("Terminal Disabled");
                ConsoleCore.showErrorDialog(36);
                // The process exits with -2 when no round validated the license; in an applet the
                // loading stops here, and the browser's process lives on.
                if (!ConsoleCore.bStartupAsApplet) System.exit(-2);
                return;
            }
            ConsoleCore.modelessTextField[0].setText(" NEP LicenseInfo procesada");
            Thread.sleep(1000);
            System.out.println("<LicenseInfo:processed>");
            requestBaseFlexibles();
            while (consoleCore.processBaseFlexiblesStatus < ConsoleCore.PROCESS_COMPLETED && counter < ConsoleCore.TIMESLOTS_MAX) {
                Thread.sleep(100);
                counter++;
            }
            System.out.printf("<slots:%d>\n##processBaseFlexiblesStatus\n", counter);
            if (ConsoleCore.bErrorPbxConfiguration) {
                ConsoleCore.destroyInfoModelessDialog(0);
                if (ConsoleCore.errorPbxCode == ERROR_PBX_CONFIGURATION1) {
                    showErrorDialog(ERROR_PBX_CONFIGURATION1);
                }
                if (ConsoleCore.errorPbxCode == ERROR_PBX_CONFIGURATION2) {
                    showErrorDialog(ERROR_PBX_CONFIGURATION2);
                }
                System.exit(-1);
            }
        } catch (Exception e) {
            System.err.println("InterruptedException<LoadForm>");
        }
    }


    public void showPendientes() {
        System.out.println(">>showPendientes");
        readFromPendientes();
        showLLamadasPerdidas();
        requestDndDesvios();
        responseRequested = false;
        waitResponse(responseRequested, 12 );
        ConsoleCore.destroyInfoModelessDialog(0);
        System.out.println("-->insertion point<--");
        if (consoleCore.miInternoFlexible < 100) {
            errorCode = ERROR_MYNUMBER_NOT_FOUND;
            System.err.println(getErrorText(errorCode));
            showErrorDialog(errorCode);
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        requestBloqueosLU();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        requestDespertadores();
        ConsoleCore.ConsoleElapsedTime = (System.currentTimeMillis() - ConsoleCore.ConsoleStartTime);
        System.out.println("<ConsoleElapsedTime:" + ConsoleCore.ConsoleElapsedTime + ">");
    }


    public void disableCallsItemsOnInfoMenu() {
        allowMissedCalls = false;
        infoMenuItem[1].setEnabled(false);
        infoMenuItem[2].setEnabled(false);
    }


    public void disableVMItemOnInfoMenu() {
        infoMenuItem[3].setEnabled(false);
    }


    public void enableMissedCallsOnInfoMenu(boolean flag) {
        if (flag) {
            allowMissedCalls = true;
            guiCore.enableMissedCalls = true;
            guiCore.enableRecentCalls = false;

            infoMenuItem[1].setEnabled(true);
            infoMenuItem[2].setEnabled(false);
        } else {
            allowMissedCalls = false;
            guiCore.enableMissedCalls = false;
            guiCore.enableRecentCalls = true;

            infoMenuItem[1].setEnabled(false);
            infoMenuItem[2].setEnabled(true);
        }
    }


    public void enableMissedCallsOnTrayIcon(boolean flag) {
        if (infoMenu != null) {
            System.out.println("#enableMissedCallsOnInfoMenu");
            enableMissedCallsOnInfoMenu(flag);
        }
        if (flag) {
            guiCore.enableMissedCalls = true;
            guiCore.enableRecentCalls = false;
        } else {
            guiCore.enableMissedCalls = false;
            guiCore.enableRecentCalls = true;
        }
    }


    public void showLLamadasPerdidas() {
        if (consoleCore.nPendientes > 0) {
            enableMissedCallsOnTrayIcon(true);
            if (consoleCore.nPendientes == 1) {
                consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes + " llamada perdida";
            } else {
                consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes + " llamadas perdidas";
            }
            System.out.println("sPendientes:" + consoleCore.sPendientes);
            setStatus(consoleCore.sPendientes);
            showPermanentNotificationInfo(consoleCore.sPendientes);
            System.out.println("empty:");
            consoleCore.nro_callerid = "";
            consoleCore.quien_callerid = "";
        }
    }


    public void showCallOnProgress(String sMessage) {
        setStatus(sMessage);
        showNotificationInfo(sMessage);
    }


    public void requestBaseFlexibles() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 1;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_BASE_FLEXIBLES;
        System.out.println("<requestBaseFlexibles|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
        consoleCore.processBaseFlexiblesStatus = ConsoleCore.PROCESS_STARTED;
    }


    public void requestDiurnoNocturno() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 2;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_DIURNO_NOCTURNO;
        consoleCore.BufSalida[idx++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE);
        System.out.println("<requestDiurnoNocturno|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }


    public void requestDndDesvios() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 1;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_DND_DESVIOS;
        System.out.printf("<requestDndDesvios|%d>", idx);
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }


    public void requestBloqueosLU() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 1;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_BLOQUEOS_LU;
        System.out.println("<requestBloqueosLU|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }


    public void requestDespertadores() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 1;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_DESPERTADORES;
        System.out.println("<requestDespertadores|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }


    public void requestProgDespertador(int internoDestino, int minutosFuturo) {
        // 0xFFFF clears the alarm (sent as 0xFF 0xFF); otherwise hhmm is sent as BCD hour and minute bytes
        int hh = 255, mm = 255, decenas = 0, unidades = 0;
        if (minutosFuturo != 0xFFFF) {
            hh = minutosFuturo / 100;
            mm = minutosFuturo % 100;
            decenas = hh / 10;
            unidades = hh % 10;
            hh = (decenas << 4) + unidades;
            decenas = mm / 10;
            unidades = mm % 10;
            mm = (decenas << 4) + unidades;
        }
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 5;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_PROG_DESPERTADOR;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_PROG_DESPERTADOR_VALID;
        consoleCore.BufSalida[idx++] = (byte) (internoDestino - ConsoleCore.INTERNO_BASE);
        consoleCore.BufSalida[idx++] = (byte) hh;
        consoleCore.BufSalida[idx++] = (byte) mm;

        System.out.println("<requestProgDespertador|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }


    public boolean validateDespertador(String sHour) {
        boolean valid_hour = false;
        if (sHour.length() == 4 ) {
            valid_hour = true;
        }
        return valid_hour;
    }


    public void setDespertador(int idx) {
        int internoDestino = nro_internos[idx].getBase();
        int numero = nro_internos[idx].getFlexible();
        String hora_ingresada;
        String hora_inicial = new String();
        try {
            int minutosFuturo = 0;
            int rowAbonado = ConsoleCore.infoCore[idx].rootRowIndex;
            String nombre = ConsoleCore.infoCore[rowAbonado].service3TipText;
            System.out.println("???<" + idx + "><" + rowAbonado + "><" + nombre + ">");
            hora_ingresada = JOptionPane.showInputDialog(getDemoPanel(),
                    "Habitaci?n: " + numero + "  despertador [" + nombre + "]\nIngrese la hora en formato hhmm\n? ingrese #### para eliminarlo\n", hora_inicial);
            System.out.println("#setDespertador<" + hora_ingresada + ">");
            if (hora_ingresada != null && !hora_ingresada.equals(hora_inicial)) {
                if (validateDespertador(hora_ingresada)) {
                    if (!hora_ingresada.equals("####")) {
                        minutosFuturo = Integer.valueOf(hora_ingresada);
                    } else {
                        minutosFuturo = 0xFFFF;
                    }
                    System.out.println("setDespertador:<" + internoDestino + ">|" + minutosFuturo + "|");
                    requestProgDespertador(internoDestino, minutosFuturo);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    requestDespertadores();
                    JOptionPane.showMessageDialog(getDemoPanel(), "Nuevo despertador aceptado\n");
                } else {
                    JOptionPane.showMessageDialog(getDemoPanel(),
                            "La hora o el formato ingresado no son v?lidos",
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (Exception e) {
            System.out.println("EXCEPTION[setDespertador]:" + e.getMessage());
            JOptionPane.showMessageDialog(getDemoPanel(),
                    "El dato ingresado no es v?lido",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }


    public void requestAgendaGeneral() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 1;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_AGENDA_GENERAL;
        System.out.println("<requestAgendaGeneral|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }


    public void requestAgendaIndividual() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQUEST_HEADER;
        consoleCore.BufSalida[idx++] = 2;
        consoleCore.BufSalida[idx++] = ConsoleCore.REQ_AGENDA_INDIVIDUAL;
        consoleCore.BufSalida[idx++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE);
        System.out.println("<requestAgendaIndividual|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }


    public void requestLicenseInfo() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        consoleCore.BufSalida[idx++] = (byte) (0X08);
        consoleCore.BufSalida[idx++] = (byte) (0X99);
        consoleCore.BufSalida[idx++] = (byte) getMiInternoReducido();
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[0];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[1];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[2];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[3];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[4];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[5];
        System.out.println("<requestLicenseInfo|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
        consoleCore.processLicenseInfoStatus = 1;
    }



	/**
	 * Requests a call to an interno
	 */
	public void requestLLamaInterno(int Khz)
		{
		int counter = 0;

		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_LLAMA_INTERNO; // llama interno
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base
		consoleCore.BufSalida[counter++] = (byte) Khz;

		System.out.println("<requestLLamaInterno|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}


	
	public void requestEnviaProgDndDesvios(int[] programacion) {
		int counter = 0;

		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 4;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_PROG_DND_DESVIOS; // cargar programacion
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base
		
		consoleCore.BufSalida[counter++] = (byte) programacion[0];    // Prog.LSB
		consoleCore.BufSalida[counter++] = (byte) programacion[1];    // Prog.MSB

		System.out.println("<requestEnviaProgDndDesvios|" + counter + ">");
		
		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);
        
	}

	
	public void changeElementStatus(int tablapbxRowSelected, int newStatus)
		{
		int programacion[] = new int[2];
		int InternoBaseSelected = nro_internos[tablapbxRowSelected].getBase();
		int row = InternoBaseSelected - ConsoleCore.INTERNO_BASE;
		int counter = 0; // parche

		programacion[0] = prog_internos[row].progLSB;
		programacion[1] = ((newStatus << 3) & 0x78) | (prog_internos[row].progMSB & 0x87); // filtro unicamente
																							// estado, preserva
																							// resto

		System.out.printf("#changeElementStatus<base:%d|%d> progREQ:<%X|%X>\n", InternoBaseSelected, newStatus, programacion[0], programacion[1]);

		requestEnviaProgStatus(programacion, InternoBaseSelected, newStatus);
		requestDndDesvios();
		}

	
	public void changeDelayedElementStatus(int tablapbxRowSelected, int newStatus) {
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
        }
        changeElementStatus(tablapbxRowSelected, newStatus);
        
	    
	}

	
	public void requestEnviaProgStatus(int programacion[], int internoBase, int newStatus) {
		int counter = 0; // parche

		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER;
		consoleCore.BufSalida[counter++] = 4;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_PROG_DND_DESVIOS; // cargar programacion
		consoleCore.BufSalida[counter++] = (byte) (internoBase - ConsoleCore.INTERNO_BASE); // interno destino
		consoleCore.BufSalida[counter++] = (byte) programacion[0]; // prog.LSB
		consoleCore.BufSalida[counter++] = (byte) programacion[1]; // prog.MSB

		System.out.printf("<requestEnviaProgStatus|%d>", counter);

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);
		
	}

	
    /********************************************
     * servicio llama nro agenda
     ********************************************/
    public void requestLLamaNroAgenda(String currentNumber_client)
        {
        int contador = 0;

        consoleCore.BufSalida[contador++] = ConsoleCore.REQUEST_HEADER; // header
        consoleCore.BufSalida[contador++] = 4;
        consoleCore.BufSalida[contador++] = ConsoleCore.REQ_LLAMA_NRO_AGENDA; // llama nro agenda 
        consoleCore.BufSalida[contador++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE);

        consoleCore.BufSalida[contador++] = (byte) (currentNumber_client.charAt(0) - 0x30);
        consoleCore.BufSalida[contador++] = (byte) (currentNumber_client.charAt(1) - 0x30);

        System.out.println("<requestLLamaNroAgenda|" + contador + ">");

        showBufferContent(contador);
        socketClient.send(consoleCore.BufSalida, contador);

        }

    
  
    
    public void requestCapturarInterno(int tablapbxRowSelected)
        {
    	int counter = 0;

    	consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_CAPTURAR_INTERNO; // tomar ocupada
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base
		
		consoleCore.BufSalida[counter++] = (byte) (nro_internos[tablapbxRowSelected].getBase() - ConsoleCore.INTERNO_BASE);

        System.out.println("<requestCapturarInterno|" + counter + ">captura:[" + consoleCore.BufSalida[4] + "]");

        showBufferContent(counter);
        socketClient.send(consoleCore.BufSalida, counter);

        }
   
    
    
    /*******************************************
     * servicio llama nroAgenda (numero completo, relleno con 15 hasta 16 digitos)
     *******************************************/
    public void requestLLamaNroAgendaPC(String currentNumber_client)
        {
        int contador = 0, i, limite = 16;

        consoleCore.BufSalida[contador++] = ConsoleCore.REQUEST_HEADER; // header
        consoleCore.BufSalida[contador++] = 18;
        consoleCore.BufSalida[contador++] = ConsoleCore.REQ_LLAMA_NRO_AGENDA_PC; // llama nroAgenda
        consoleCore.BufSalida[contador++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE);

        limite = currentNumber_client.length();
        for (i = 0; i < limite; i++)
            {
            consoleCore.BufSalida[contador++] = (byte) (currentNumber_client.charAt(i) - 0x30);
            }
        if (limite < 16)
            {
            for (i = limite; i < 16; i++)
                {
                consoleCore.BufSalida[contador++] = 15;
                }
            }

        System.out.println("<requestLLamaNroAgendaPC|" + contador + ">");

        showBufferContent(contador);
        socketClient.send(consoleCore.BufSalida, contador);

        }

    
    public void requestTomaLinea(int linea)
		{
		int counter = 0;

		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_TOMA_LINEA;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base		
		// The line is sent as is, not as a base minus 100 as in requestCapturarInterno.
		consoleCore.BufSalida[counter++] = (byte) linea;

		System.out.println("<requestTomaLinea|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}

    
    public void requestDeviceAction(int action) {
        switch (action) {
            case 1:  // Portero 1
           	    if (ConsoleCore.bTomaPortero){
           	    	consoleManager.setStatus("Abre Cerradura (1)");
       				consoleManager.requestAbreCerradura(1);
       				break;
       			}
	    		consoleManager.setStatus("Toma Portero (1)");
				consoleManager.requestTomaPortero(1);
		        break;
            case 2:  // Portero 2
           	    if (ConsoleCore.bTomaPortero){
           	    	consoleManager.setStatus("Abre Cerradura (2)");
       				consoleManager.requestAbreCerradura(2);
       				break;
       			}    		
	    		consoleManager.setStatus("Toma Portero (2)");
				consoleManager.requestTomaPortero(2);
		        break;
            case 3:  // Buscapersonas
           		consoleManager.setStatus("Busca-Personas");
				consoleManager.requestTomaPortero(0);
            		break;
            case 4:  // Diurno-Nocturno
        		consoleManager.setStatus("Diurno-Nocturno");
				consoleManager.requestDiurnoNocturno();
				break;
        	}
    	
    }

    

    public void requestTomaPortero(int portero)
		{
		int counter = 0;

		
		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_TOMA_PORTERO;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base	
		consoleCore.BufSalida[counter++] = (byte) portero;

		System.out.println("<requestTomaPortero|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}
    
    
    public void requestAbreCerradura(int portero)
		{
		int counter = 0;

		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_ABRE_CERRADURA;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base
	
		consoleCore.BufSalida[counter++] = (byte) portero;

		System.out.println("<requestAbreCerradura|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}



    public void requestEstacionar()
		{
		int counter = 0;

		
		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 2;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_ESTACIONAR;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base	
		
		System.out.println("<requestEstacionar|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}


    public void requestDesestacionar(int tablapbxRowSelected)
		{
		int counter = 0;

		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_DESESTACIONAR;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base
		consoleCore.BufSalida[counter++] = (byte) tablapbxRowSelected;
		
		System.out.println("<requestDesestacionar|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}

    public void requestLLamaGrupo(int grupo)
		{
		int counter = 0;  
		
		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_LLAMA_GRUPO;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE); // mi Int base
		consoleCore.BufSalida[counter++] = (byte) grupo;

		System.out.println("<requestLLamaGrupo|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}

    
/*************************
 * Hotel/PC implementation
 *************************
 */
 
	public void requestEnablePhoneRoom(int internoBase, boolean disable) {
		// Habilitar/Inhibir interno Hotel
		// message structure:
		// ;43;0x55;NroInternoBase-100;{C0h/C1h}
		int counter = 0;
		int lockStatus = (disable ? 0xC0 : 0xC1);

		consoleCore.BufSalida[counter++] = ConsoleCore.REQUEST_HEADER; // header
		consoleCore.BufSalida[counter++] = 4;
		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_CHECK_IN_OUT; // habilitar/inhibir interno

		consoleCore.BufSalida[counter++] = ConsoleCore.REQ_CHECK_IN_OUT_VALID; // first flag from ambiente
		consoleCore.BufSalida[counter++] = (byte) (internoBase - ConsoleCore.INTERNO_BASE);
		consoleCore.BufSalida[counter++] = (byte) lockStatus;

		System.out.printf("<requestEnablePhoneRoom|%d>", counter);

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		// update LU in server
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		requestBloqueosLU();

	}

	

	
	/** 
	 * Sets hotel check-in and changes room status to "Ocupada"
	 */
	public void setHotelCheckInOnRoom(int tablapbxRowSelected){
		
		setHotelCheckedInRoom(tablapbxRowSelected);
		setHotelEnablePhoneRoom(tablapbxRowSelected);
		
	}

	
	/** 
	 * Sets hotel check-out and changes room status to "Libre Vacia"
	 */
	public void setHotelCheckOutOnRoom(int tablapbxRowSelected){
			
		setHotelCheckedOutRoom(tablapbxRowSelected);
		setHotelDisablePhoneRoom(tablapbxRowSelected);
			
	}

	
	/** 
	 * Sets hotel status room occupied
	 */
	public void setHotelCheckedInRoom(int tablapbxRowSelected){
		changeElementStatus(tablapbxRowSelected, 2);
		    	
	}


	/** 
	 * Sets hotel status room vacant
	 */
	public void setHotelCheckedOutRoom(int tablapbxRowSelected){
		changeElementStatus(tablapbxRowSelected, 1);
		    	
	}


	/** 
	 * Sets hotel status room free
	 */
	public void setHotelFreeCleanRoom(int tablapbxRowSelected){
		changeElementStatus(tablapbxRowSelected, 0);
		    	
	}


	/** 
	 * Sets hotel status room clean
	 */
	public void setHotelOccupiedCleanRoom(int tablapbxRowSelected){
		changeElementStatus(tablapbxRowSelected, 3);
			    	
	}


	/** 
	 * Sets hotel status room clean (original)
	 */
	public void setHotelCleanRoom(int tablapbxRowSelected){	
        changeElementStatus(tablapbxRowSelected, 3);
    	
	}


	/** 
	 * Sets hotel status room checked
	 */
	public void setHotelRevisedRoom(int tablapbxRowSelected){
		changeElementStatus(tablapbxRowSelected, 4);
	    	
	}


	/** 
	 * Sets hotel status room not available: sets room on lock condition: disables phone
	 */
	public void setHotelOutOfServiceRoom(int tablapbxRowSelected){

		changeElementStatus(tablapbxRowSelected, 5);
		setHotelDisablePhoneRoom(tablapbxRowSelected);
	    	
		}


	/**
	 * Enables/Inhibits phone service in hotel room
	 */
	public void setHotelEnablePhoneRoom(int tablapbxRowSelected){
		requestEnablePhoneRoom(nro_internos[tablapbxRowSelected].getBase(), false);
		    	
	}

	
	public void setHotelDisablePhoneRoom(int tablapbxRowSelected){
		requestEnablePhoneRoom(nro_internos[tablapbxRowSelected].getBase(), true);
		    	
	}


/*************************************************
 *** END HOTELIER SETTINGS
 *************************************************/
	
    
    public void requestEnviaMensaje(int tablapbxRowSelected)
    	{
    	
		int contador = 0;
		
        //-----------------------------------------*
        //  Constitucion de entrada desde Applet / Aplicacion  *
        //-----------------------------------------  
    	String strMensaje = consoleManager.elementos[tablapbxRowSelected].labelText;  // tomado del nombre del interno
    	System.out.println("<requestEnviaMensaje:|" + strMensaje + "|" + tablapbxRowSelected + ">");
   
          
        String result = showInputAreaForMessage(strMensaje);
        if ( result == null || result.isEmpty() ){
        	
        	System.out.println("<requestEnviaMensaje:mensaje cancelado>");
        	return;
        }

        //-----------------------------------------*
        //composicion mensaje                      *
        //-----------------------------------------  
        int length = result.length();

        //-----------------------------------------* Datos del Mensaje
        consoleCore.BufSalida[contador++] = ConsoleCore.REQUEST_HEADER_EXT; //                                  | Header
        consoleCore.BufSalida[contador++] = (byte) (3+length); //                             | Tamanio               
        consoleCore.BufSalida[contador++] = ConsoleCore.REQ_ENVIA_MENSAJE;

        //-----------------------------------------*

        consoleCore.BufSalida[contador++] = (byte) tablapbxRowSelected; //                                   Interno / Grupo destino
        consoleCore.BufSalida[contador++] = (byte) consoleCore.miInternoPosicion;

        //-----------------------------------------* Contenido del mensaje
        int k;
        for(k = 0; k < length; k++) {
            consoleCore.BufSalida[contador++] = (byte)(result.charAt(k));
        }
       
        System.out.println("<requestEnviaMensaje|" + contador + ">");

        showBufferContent(contador);
        
        socketClient.serverAddress = "255.255.255.255"; // broadcast
        socketClient.send(consoleCore.BufSalida, contador);
		beginWFC(tablapbxRowSelected);
    		
    	}
   

    /********************************************************/
	/****            Funciones WFC                       ****/
	/********************************************************/
    
	public void beginWFC(int tablapbxRowSelected){
		
		System.out.println("#beginWFC");
			
		consoleCore.bEnableWFC = true;	
		consoleCore.lastWFC = tablapbxRowSelected;
	}

	public void abortWFC(){  // en caso de OCUPADA u otro error
		System.out.println("#abortWFC");
		
		consoleCore.bEnableWFC = false;
	}

	
	public void endofWFC(){  
		System.out.println("#endofWFC");
		
		consoleCore.bEnableWFC = false;
		processConfirmacionPerdida();	

	}


 	
	 /**
     * Get startup location: screen center of the frame, shifted by fixed margins
     */
    public Point getStartupLocation() {

        	Point startPoint = new Point();
            int Xmargin = -200;
            int Ymargin = 27;
    		JFrame f = getFrame();
            
            Rectangle gcBounds = f.getGraphicsConfiguration().getBounds();
            Insets margins = Toolkit.getDefaultToolkit().getScreenInsets(f.getGraphicsConfiguration());
            int xPos;
            int yPos;
            if(gcBounds.width < f.getSize().width){
                xPos = gcBounds.x;
            }else{
                xPos = gcBounds.x + (( gcBounds.width / 2 ) - (f.getSize().width / 2));
            }
            if(gcBounds.height < f.getSize().height){
                yPos = gcBounds.y;
            }else{
                yPos = gcBounds.y + (( gcBounds.height / 2 ) - (f.getSize().height / 2));
            }
            if(yPos < margins.top){yPos = margins.top;}

           startPoint.x = xPos - Xmargin;
           startPoint.y = yPos - Ymargin;
           return startPoint;
              
    }

    
    /**
     *  Updates the following values:
     *   - ui_preferences.widthTablePane
     *   - ui_preferences.heightTablePane
     *   - ui_preferences.xTablePane
     *   - ui_preferences.yTablePane
     */
	public void updateTablePaneSize()
		{
		JFrame f = getFrame();
		Dimension dim;

		Point e = new Point();
		int xpos = 0, ypos = 0, width, height;  	
		

		// GET TABLEPANE PREFERENCES: (if any)
		System.out.println(ConsoleCore.ConsoleGUI_PREFERRED_WIDTH);
		
		if ( ConsoleCore.ui_preferences.widthTablePane == null || ConsoleCore.ui_preferences.widthTablePane.isEmpty()){
			width = ConsoleCore.ConsoleGUI_PREFERRED_WIDTH;
			ConsoleCore.ui_preferences.widthTablePane = String.valueOf(width);
		} else
		{
			System.out.println("widthTP:<" + ConsoleCore.ui_preferences.widthTablePane.isEmpty() + ">");
			width = Integer.valueOf(ConsoleCore.ui_preferences.widthTablePane);
		}
				
		if ( ConsoleCore.ui_preferences.heightTablePane == null || ConsoleCore.ui_preferences.heightTablePane.isEmpty()){
			height = ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT;   	
			ConsoleCore.ui_preferences.heightTablePane = String.valueOf(height);
		} 
		else
		{
			height = Integer.valueOf(ConsoleCore.ui_preferences.heightTablePane);
		}
		
		Point p = getStartupLocation();
		
		if ( ConsoleCore.ui_preferences.xTablePane == null || ConsoleCore.ui_preferences.xTablePane.isEmpty()){
			xpos = p.x; 
			ConsoleCore.ui_preferences.xTablePane = String.valueOf(xpos);
		}
		else
		{
			xpos = Integer.valueOf(ConsoleCore.ui_preferences.xTablePane);
		}

		if ( ConsoleCore.ui_preferences.yTablePane == null || ConsoleCore.ui_preferences.yTablePane.isEmpty()){
			ypos = p.y; 
			ConsoleCore.ui_preferences.yTablePane = String.valueOf(ypos);
		} 
		else
		{
			ypos = Integer.valueOf(ConsoleCore.ui_preferences.yTablePane);
		}

		System.out.println("#updateTablePaneSize:<" + ConsoleCore.ui_preferences.widthTablePane+ ">" +
				"<" + ConsoleCore.ui_preferences.heightTablePane + ">" +
				"<" + ConsoleCore.ui_preferences.xTablePane + ">" +
				"<" + ConsoleCore.ui_preferences.yTablePane + ">");


		dim = new Dimension(width, height);
		e.x = xpos; e.y = ypos;    


		f.setLocation(e);
		f.setSize(dim);
		f.setVisible(true);
		//Themes
		  updateLookAndFeel();
		  updateThemesMenu(currentLookAndFeel);

		}


	
	/**
	 * Updates textual contents of table elements:
	 *   - Interno de PBX
	 *   - Nombre de Interno
	 */
	public void updateTablePaneContents(){
		
		System.out.println("<updateTablePaneContents>");
		int i, realRowIndex, rIn, interno;
	    String contents;
	    
	    ConsoleTablePane tablePane = (ConsoleTablePane) demo0;
	    
	    for (i=0; i < ConsoleCore.guiInternosEnabled; i++) {
	    	
	        rIn = tablePane.tableView.convertRowIndexToModel(i);     // simple ordinal
	    	realRowIndex = ConsoleCore.infoCore[rIn].realRowIndex;   // consoleCore index (tablapbx)
	    	
	    	// get source data from tablapbx:
	    	contents = elementos[realRowIndex].labelText;
	    	interno = nro_internos[realRowIndex].getFlexible();
	    	System.out.printf("<|%d|%d>%d|%s|>", rIn, realRowIndex, interno, contents);
	    	
	    	tablePane.updateTablePaneNumberField(rIn, interno);
		    tablePane.updateTablePaneNameField(rIn, contents);
		    
	    }
	    
		}

	
	/**
	 * Updates viewable rows of table including contents in fields:
	 *   - Interno de PBX
	 *   - Nombre de Interno
	 *   - Area (if the column is shown)
	 *   
	 *   real_rows <> table_rows
	 */
	public void updateTablePaneView(){
		synchronized(this){
		
		/*** UPDATE ROOT INDEX VIEW TABLE FOR GUI SORTING ACCORDING TO FILTER AND CLASSIFIERS */
		
		/** section for root index table setting  ***/
		int enabledTablePaneRow = 0;
		int enabledTablePaneRowCount = 0;
		System.out.printf("#updateTablePaneView:INTERNOS_MAX:%d\n",ConsoleCore.INTERNOS_MAX);
		
		String contents, area;
		int interno;
		
		ConsoleTablePane tablePane = (ConsoleTablePane) demo0;
    		    
		for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
			
			
			contents = elementos[i].labelText;		
			interno = nro_internos[i].getFlexible();
	    	ConsoleCore.infoCore[i].rootRowIndex = enabledTablePaneRow;
	    	
	    	// Filtra internos sin nombre
	    	if ( ConsoleCore.ui_behaviour.showUnnamedRegisters == false &&
	    		contents.isEmpty() )				continue;
			
		    tablePane.updateTablePaneNumberField(enabledTablePaneRow, interno);
		    tablePane.updateTablePaneNameField(enabledTablePaneRow, contents);
		    
		    if(ConsoleCore.ui_behaviour.showAreaColumn) {
		    	area = elementos[i].areaText;
		    	tablePane.updateTablePaneAreaField(enabledTablePaneRow, area);
		    }
		    ConsoleCore.infoCore[enabledTablePaneRow].realRowIndex = i;

	    	if (interno < ConsoleCore.FLEXIBLES_MAX) {   // numbers from 999 up are not counted
		    	ConsoleCore.infoCore[enabledTablePaneRow].tableRowIndex = enabledTablePaneRowCount;
		    	enabledTablePaneRowCount++;
		    }
	    	
	    	
	    	/* Just filter empty labeled rows if requested (tableview rows will be rearranged!) */
	    	enabledTablePaneRow++;

	    }
	    
	    ConsoleCore.guiInternosEnabled = enabledTablePaneRowCount;
	    
	    if ( ConsoleCore.ui_behaviour.showUnnamedRegisters == true)
	    	consoleCore.nInternosEquipados = enabledTablePaneRowCount;
	    
	    System.out.println("##updateTablePaneView#row_enabled:" + ConsoleCore.guiInternosEnabled + 
	    		"<sUR:" + ConsoleCore.ui_behaviour.showUnnamedRegisters + 
	    		"><pbxEquipped:" + consoleCore.nInternosEquipados + ">");

	    ConsoleCore.consoleStatus = ConsoleCore.STATUS_UPDATETABLEPANEVIEWDONE; // console running
	    showConsoleStatus();
	    
	    if (isExe == true) {
	    updateTablePaneSize();
	    }
	    
	    }
	    
	}


	/**
	 * Updates statuses on table
	 *
	 * @param statusBuffer_init status buffer received from the central
	 */
	public void updateTablePaneStatusInternos(int statusBuffer_init[])
		{
		int i;
		int contador_inicial;
		
		int[] statusBuffer;
		statusBuffer = statusBuffer_init;
		
		

		// obtener contador_inicial
		contador_inicial = 3 + ConsoleCore.EXTERNOS_MAX + 4;

		int buffer_size = ConsoleCore.INTERNOS_MAX;
		
		if (statusBuffer.length < contador_inicial + buffer_size) {
			System.out.println("##ERROR:auto-reconfig");
			ConsoleCore.EXTERNOS_MAX = 8;
			ConsoleCore.INTERNOS_MAX = 24;

			// obtener contador_inicial
			contador_inicial = 3 + ConsoleCore.EXTERNOS_MAX + 4;
			buffer_size = ConsoleCore.INTERNOS_MAX;
		}

		// status de internos:
		for (i = 0; i < buffer_size; i++) {

			consoleCore.estado_int[i] = statusBuffer[i + contador_inicial];
			updateTablePaneStatusField(i, statusBuffer[i + contador_inicial]);
			// The operator's reactions change menus and show dialogs, which the look and feel
			// accepts on the event thread only; this parser runs on the socket thread.
			final int position = i, status = statusBuffer[i + contador_inicial];
			SwingUtilities.invokeLater(() -> updateStatusPaneOnGUI(position, status));

		}  
	}

	
	/**
	 * Used from external scope
	 * @return current status of "mi interno"
	 */
	public int getMiInternoStatus()
	{
		int status, posicion = 0;
		
		posicion = consoleManager.consoleCore.miInternoPosicion;
		status = consoleCore.estado_int[posicion];
		
		System.out.println("<getMiInternoStatus:" + status + ">");
		return status;
	}


	/*
	 * Runnable carrying the manager and a target object for invokeLater
	 */
	class SwingSetRunnable implements Runnable {
		protected ConsoleManager consoleManager;
		protected Object obj;
 
		public SwingSetRunnable(ConsoleManager consoleManager, Object obj) {
			this.consoleManager = consoleManager;
			this.obj = obj;
		}
 
		public void run() {
		}
	}

	//****************************************************************************************
	
	public void updateDeviceBarStatus(int[] devicesAry){
		int f, j;
		
        //empieza en el nombre de los[device_x,0]
        j=3;
        //empieza el lineBar[device_x,status]
        j=j+ConsoleCore.EXTERNOS_MAX;
        
		for (f = 0; f < ConsoleCore.DEVICES_MAX; f++) { //ojo, el 4
			updateDeviceToolBarButtonStatus(f, devicesAry[f+j]);
		}
	}

	
	public void updateDeviceBarButtonStatus(int mdevice, int mstatus) {
    	if (ConsoleCore.ConsolePlatform == 1) {
        }		
	}

	
	public void updateDeviceBarLabelContent(String label,String content){
		int offset=0;
		
        if(ConsoleCore.ConsolePlatform == 1){
        }
	}

	
	public void updateDeviceToolBarButtonStatus(int idemb,int stat){
    	switch(stat){
    		case 0:
    		    setToolBarIconButton(idemb);
    		    break;
    		case 1:
    		case 3:
    		    setToolBarTransitionButton(idemb);
    		    break;
    		default:
    		    setToolBarActivatedButton(idemb);
    		    break;
        }
	}

	
    public void updateLineBarStatus(int[] linesAry){
		int offset=0;
		int f, j;
		
        if(!consoleShowLineBar) return;

		offset=0;
        j=offset;
        //empieza en el nombre de los[linea,0]propiedades
        offset=3;
        //empieza el lineBar[linea,status]
        j+=offset;
        for (f = 0; f < ConsoleCore.EXTERNOS_MAX; f++) {
        	updateLineBarButtonStatus(f,linesAry[f+j]);
        }
    }

	
	public void updateLineBarButtonStatus(int f, int stat){
    	switch(stat){
        		case 0:
        		    setLineBarFreeButton(f);
        		    tblineButton[f].setToolTipText("L?nea "+String.valueOf(f+1));
        		    if((consoleCore.myParking & (0x01<<f)) == 0x01<<f){consoleCore.myParking -= 0x01<<f;}
        		    break;
        		case 3:
	        		if((consoleCore.myParking & (0x01<<f)) == 0x01<<f){
	        			setLineBarPark2Button(f);
	        		}else setLineBarParkButton(f);
        		    break;
        		case 4:
        		case 5:
        		case 11:
        		case 12:
        		case 19:
        		    setLineBarPark3Button(f);
        		    tblineButton[f].setToolTipText("L?nea "+String.valueOf(f+1));
        		    if((consoleCore.myParking & (0x01<<f)) == 0x01<<f){consoleCore.myParking -= 0x01<<f;}
        		    break;
        		default:
        			setLineBarBusyButton(f);
        		    tblineButton[f].setToolTipText("L?nea "+String.valueOf(f+1));
        		    if((consoleCore.myParking & (0x01<<f)) == 0x01<<f){consoleCore.myParking -= 0x01<<f;}
        		    break;
	    }
	}


	private String getDateTime()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd,HH:mm:ss");
        Date cal = new Date();
        String dts = df.format(cal);
        return dts;
    }


	//*************************************************************************
	//			getDateTimeString
	//*************************************************************************
	private String getDateTimeString(){
        String dts = new String();
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date cal = java.util.Calendar.getInstance().getTime();
        dts = df.format(cal);
        return dts;
    }


	//*************************************************************************
	//			getTimeString
	//*************************************************************************
	private String getTimeString(){
        String dts = new String();
        java.text.DateFormat df = new java.text.SimpleDateFormat("HH:mm");
        java.util.Date cal = java.util.Calendar.getInstance().getTime();
        dts = df.format(cal);
        System.out.println("dts:<"+dts+">");
        return dts;
    }

	//*************************************************************************
	//			requestLicense
	//*************************************************************************
      
    public boolean requestLicense()
    {
    	boolean bRet = false;

        ConsoleCore.License.Required=true;
        if (ConsoleCore.License.Required) {
        	new ConsoleLicenseManager();
        	System.out.println("passValidation:"+ConsoleLicenseManager.passValidation);
        	if(!ConsoleLicenseManager.passValidation){
                JOptionPane.showMessageDialog(getDemoPanel(), "C?digo no v?lido", "Verificaci?n de Licencia", JOptionPane.WARNING_MESSAGE);
        	}else{
        		bRet = true;
        	}
        }else{
        	bRet = true;
        }
        	
        ConsoleCore.setUserPreferences();
        return bRet;
    }

	//*************************************************************************
	//			writeToPendientes
	//*************************************************************************
    
    public void writeToPendientes(String regX) {
        boolean bBuffer = true;
        try {
            String lineSeparator = System.getProperty("line.separator");
            String filePN = resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
            FileWriter fstream = new FileWriter(filePN, true);
            BufferedWriter outFile = new BufferedWriter(fstream);
            if(bBuffer){
                outFile.write(regX+lineSeparator);
                outFile.flush();
                outFile.close();                
            }else{
	            fstream.write(regX+lineSeparator);
                fstream.flush();
                fstream.close();
            }
       	} catch (IOException e) {
    	    System.err.println("IOException: " + e.getMessage());
    	}

    }
    
	//*************************************************************************
	//			clearMissedCalls
	//*************************************************************************
    
    public void clearMissedCalls(){
    	
        try {
              String filePN = resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
              FileWriter fstream = new FileWriter(filePN, false);
              fstream.flush();
              fstream.close();
              System.out.println("clearMissedCalls");
        } catch (IOException e) {
            System.err.println("IOException: " + e.getMessage());
        }
        
    }

	//*************************************************************************
	//			backupCallHistory
    //			return:FileName
	//*************************************************************************
    
    public String backupCallHistory(){
    	int nCnt=0;
    	boolean retState=false;
    	String retBackupFileName=null;

    	FileReader fIn_ptr=null;
    	FileWriter fOut_ptr=null;
    	
        try {
            String lineSeparator = System.getProperty("line.separator");
            String filePNI = resURL+ConsoleCore.CALLHISTORY_PATHNAME;
            fIn_ptr = new FileReader(filePNI);
            BufferedReader inFile = new BufferedReader(fIn_ptr);

            String filePNO = resURL+ConsoleCore.BACKHISTORY_PATHNAME+getDateTimeString()+".txt";
            fOut_ptr = new FileWriter(filePNO, true);
            BufferedWriter outFile = new BufferedWriter(fOut_ptr);
            String sRegister;
    		nCnt=0;
            while((sRegister = inFile.readLine()) != null){
                outFile.write(sRegister+lineSeparator);
                outFile.flush();
            	nCnt++;
            }
            outFile.close();
            fOut_ptr.close();
            inFile.close();
            fIn_ptr.close();
	    System.out.println("#backupCallHistory:<"+nCnt+">");
            if(nCnt>0) retState=true;
            if(retState)retBackupFileName = filePNO; 
        } catch (FileNotFoundException e) {
            System.out.println("ERROR(backupCallHistory):" + e.getMessage());
        } catch (IOException e) {
            System.out.println("ERROR(backupCallHistory):" + e.getMessage());
        }
        
        return retBackupFileName;
    }
	
	//*************************************************************************
	//			clearCallHistory
	//*************************************************************************
    
    public void clearCallHistory(){
    	
        try {
              String filePN = resURL+ConsoleCore.CALLHISTORY_PATHNAME;
              FileWriter fstream = new FileWriter(filePN, false);
              fstream.flush();
              fstream.close();
              System.out.println("clearCallHistory");
        } catch (IOException e) {
            System.err.println("IOException: " + e.getMessage());
        }
        
    }
	
	//*************************************************************************
	//			readFromPendientes
	//*************************************************************************
    
    public boolean readFromPendientes(){
    	        
    	boolean bRet=false;
 	    consoleCore.nPendientes=0;   			    	
    	
   	    //readFromFile
        String sRegister;
        FileReader fileIn=null;
        try {
            String filePN = resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
            fileIn = new FileReader(filePN);
            BufferedReader inFile = new BufferedReader(fileIn);

            while((sRegister = inFile.readLine()) != null){
                call_reg[consoleCore.nPendientes]=consoleCore.new call_register();
                call_reg[consoleCore.nPendientes].register=sRegister;
                consoleCore.nPendientes++;
                if(consoleCore.nPendientes>=call_reg.length)
                {
                	break;
                }
            }
            
            inFile.close();
            fileIn.close();
            
            if(consoleCore.nPendientes>0)bRet=true;
        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    	
        return bRet;
    }

	//***************************************************************************************    
    //	    	writeToLLamadas(regX);
	//***************************************************************************************    	
    public void writeToLLamadas(String regX) {
        boolean bBuffer = true;
        try {
            String lineSeparator = System.getProperty("line.separator");
            String filePN = resURL+ConsoleCore.CALLHISTORY_PATHNAME;
            FileWriter fstream = new FileWriter(filePN, true);
            BufferedWriter outFile = new BufferedWriter(fstream);
            if(bBuffer){
                outFile.write(regX+lineSeparator);
                outFile.flush();
                outFile.close();                
            }else{
	            fstream.write(regX+lineSeparator);
                fstream.flush();
                fstream.close();
            }
       	} catch (IOException e) {
    	    System.err.println("IOException: " + e.getMessage());
    	}

    }

	//***************************************************************************************
    //			readFromLLamadas
	//***************************************************************************************    
    public boolean readFromLLamadas(){
    	        
    	boolean bRet=false;
 	    consoleCore.nRegistroLLamadas=0;   			    	
    	
   	    //readFromFile
        String sRegister;
        FileReader fileIn=null;
        try {
            String filePN = resURL+ConsoleCore.CALLHISTORY_PATHNAME;
            fileIn = new FileReader(filePN);
            BufferedReader inFile = new BufferedReader(fileIn);

            while((sRegister = inFile.readLine()) != null){
                call_reg[consoleCore.nRegistroLLamadas]=consoleCore.new call_register();
                call_reg[consoleCore.nRegistroLLamadas].register=sRegister;
                consoleCore.nRegistroLLamadas++;
                if(consoleCore.nRegistroLLamadas>=ConsoleCore.CALLREGISTERS_MAX)
    	    	{
                	break;
    	    	}
            }
            
            if(consoleCore.nRegistroLLamadas>=ConsoleCore.CALLREGISTERS_ALERT){
            	consoleCore.bHistoryOverflowAlert=true;
            	System.out.println("#CALLREGISTERS: overflow alert");
            }else{
            	consoleCore.bHistoryOverflowAlert=false;
            }
            
            inFile.close();
            fileIn.close();
        System.out.println("#readFromLLamadas:<"+consoleCore.nRegistroLLamadas+">");
        if(consoleCore.bHistoryOverflowAlert){
        	consoleCore.bHistoryOverflowAlert=false;
        	consoleCore.sHistoryOverflowAlert="El Historial est? pr?ximo al l?mite de visualizaci?n ("+consoleCore.nRegistroLLamadas+")";
        	if(consoleCore.nRegistroLLamadas>=ConsoleCore.CALLREGISTERS_MAX)consoleCore.sHistoryOverflowAlert="El Historial alcanz? el l?mite de visualizaci?n ("+consoleCore.nRegistroLLamadas+")";
        	System.out.println("sHistoryOverflowAlert:"+consoleCore.sHistoryOverflowAlert);  	
        	setStatus(consoleCore.sHistoryOverflowAlert);
            
        	consoleCore.sHistoryOverflowAlert="El Historial est? pr?ximo al l?mite de visualizaci?n en l?nea ("+consoleCore.nRegistroLLamadas
        			+"). Se recomienda borrarlo desde <Config>. Previamente, realice un backup si necesita guardar esa informaci?n.";
        	if(consoleCore.nRegistroLLamadas>=ConsoleCore.CALLREGISTERS_MAX)consoleCore.sHistoryOverflowAlert="El Historial alcanz? el l?mite de visualizaci?n en l?nea ("+consoleCore.nRegistroLLamadas
        			+"). Se requiere su borrado desde <Config>. Previamente, realice un backup si necesita guardar esa informaci?n.";
        	showPermanentNotificationInfo(consoleCore.sHistoryOverflowAlert);
        }
            if(consoleCore.nRegistroLLamadas>0)bRet=true;
        } catch (FileNotFoundException e) {
            System.out.println("ERROR(readFromLLamadas):" + e.getMessage());
        } catch (IOException e) {
            System.out.println("ERROR(readFromLLamadas):" + e.getMessage());
        }
    	
        return bRet;
    }

    //*************************************************************************
	//			savePendientes
	//*************************************************************************
    
    public void savePendientes() {

    	String regX = new String();
    	String dts = getDateTime();
        if(consoleCore.nro_callerid.isEmpty()) { consoleCore.nro_callerid="Desconocido";}
        if(consoleCore.quien_callerid.isEmpty()) { consoleCore.quien_callerid="-";}
    	regX = dts+","+consoleCore.nro_callerid+","+consoleCore.quien_callerid;
    	System.out.println("save:>>"+regX);

    	writeToPendientes(regX);
    }

	//*************************************************************************
	//			openPendientes
	//*************************************************************************
    
    public void openPendientes(){    	
    	readFromPendientes();
        if(consoleCore.nPendientes>0){
        	enableMissedCallsOnTrayIcon(true);
        }else{
        	enableMissedCallsOnTrayIcon(false);
        }
    }

	//*************************************************************************
	//			saveLLamadas
	//*************************************************************************    
    public void saveLLamadas() {

    	String regX = new String();
    	String dts = getDateTime();
    	boolean connected = true;
        if(consoleCore.nro_callerid.isEmpty()) { consoleCore.nro_callerid="Desconocido";}
        if(consoleCore.quien_callerid.isEmpty()) { consoleCore.quien_callerid="-";}
    	regX = dts+","+consoleCore.nro_callerid+","+consoleCore.quien_callerid+","+(connected? "1" : "0");
    	System.out.println("#saveLLamadas(connected)");
		ConsoleCore.destroyInfoModelessDialog(1);
    	System.out.println(">>"+regX);
    	writeToLLamadas(regX);
    }

	
	//*************************************************************************
	//			copyToCallHistory
	//*************************************************************************
    
    public void copyToCallHistory(){    	
    	int x;
    	String reg = new String();
    	
    	readFromPendientes();
    	for(x=0; x<consoleCore.nPendientes; x++){
    		reg=call_reg[x].register+",0";
    		writeToLLamadas(reg);
    	}
    	System.out.println(">>>copyToCallHistory");
    	consoleCore.nPendientes=0;
        enableMissedCallsOnTrayIcon(false);
        clearMissedCalls();

    }


	//*************************************************************************
	//			savePhoneOnAgenda
	//*************************************************************************
    public void savePhoneOnAgenda(String name,String number){

    	System.out.println("savePhoneOnAgenda:<"+name+":"+number+">");
    	String foundName=searchOnPhoneBook(name);
    	if(foundName!=null){
    		System.out.println("updateNode<"+name+":"+number+">");
    		((ConsoleTreePane)demo1).insertNumberToSelectedContact(number);
    	}else{
    		System.out.println("insertNode<"+name+":"+number+">");
    		((ConsoleTreePane)demo1).populateEntryOnAgenda(name,number);
    	}
    }

	//*************************************************************************
	//			processUnknownCallerID
	//*************************************************************************
    public void processUnknownCallerID(String cliNumber){
		System.out.println("#processUnknownCallerID");
        consoleManager.frame.setAlwaysOnTop(true);
        String requestedCliName = (String)JOptionPane.showInputDialog(this.frame,"Ingrese un nombre para agendar el n?mero:\n"+cliNumber,"Acme ConsolaVirtual  (CallerID)",JOptionPane.PLAIN_MESSAGE,null,null,"CallerID");
        if((requestedCliName != null) && (requestedCliName.length() > 0)){
        	System.out.println("#savePhoneOnAgenda:<"+requestedCliName+"><"+cliNumber+">");
        	savePhoneOnAgenda(requestedCliName,cliNumber);
        }

    }
	

	//*************************************************************************
	//			searchOnPhoneBook
	//*************************************************************************    
	public String searchOnPhoneBook(String searchName){
		
        String foundName = null;
        System.out.println("searchOnPhoneBook:"+searchName);
        foundName = ((ConsoleTreePane)demo1).searchOnTree(searchName);
        if(foundName!=null){
        	System.out.println("foundName:"+foundName);
        }

        return foundName;
	}


    public boolean showQuestion(String sMessage){
    	boolean bRet=false;
        
    	int answer = JOptionPane.showConfirmDialog(getDemoPanel(), sMessage);
        if (answer == JOptionPane.YES_OPTION) {
        	bRet=true;
        } else if (answer == JOptionPane.NO_OPTION) {
        	bRet=false;
        }
    	
    	return bRet;
    }


	//*************************************************************************
	//			updateStatusPaneOnGUI
	//*************************************************************************
    public void updateStatusPaneOnGUI (int lineInternoPosicion, int qEvent){
    	
    	switch(qEvent){
   			case 0:

   			if(lineInternoPosicion==consoleCore.miInternoPosicion){//verificar si es el interno
   				consoleCore.bClosed=false;
   				if(!consoleCore.bGap){
   					consoleCore.bGap=true;
   				}else if(consoleCore.bCalling){
   					// a call in progress ended without being answered: store it as missed
   					consoleCore.bCalling=false;
   					consoleCore.bGap=false;
   					consoleCore.nPendientes++;
   					savePendientes();
   					showLLamadasPerdidas();
   				}
   				if(!consoleCore.flagCallerID){
   					consoleCore.flagCallerID=true;
   				}else{
   					showConsolePaneMinimized();
   				}
   		    }
   		    
   		    break;

   			case 8:
   			case 9:
   			case 11:
   			case 25:
   			case 42:

   			if(lineInternoPosicion==consoleCore.miInternoPosicion){//verificar si es el interno
        		switch(qEvent) {
        	    case 8:
        	    case 9:
        	    	consoleCore.bCalling=true;
       	    		break;			
       	    		
        	    case 11:
        	    	showNotificationInfo("LLamada de Portero");
       	    		break;			
       	        default:
       	        	System.out.println("getup1:"+lineInternoPosicion+":"+qEvent);
       	        	showConsolePaneMaximized();
       	        	break;
        		}//switch qEvent
   		    }
   		    
   		    break;
   			   			
   			default:
   		   			
   			if(lineInternoPosicion==consoleCore.miInternoPosicion){//verificar si es el interno
        		
        		switch(qEvent) {
        		case 2:
   	    		case 10:
   	    		case 12:
   	    		case 20:
   	    		case 23:
       	    		consoleCore.bClosed=false;
       	    		break;			
       	        default:
       	        	showConsolePaneMaximized();
       	        	break;
        		}//switch qEvent
    			if((qEvent==10) && (consoleCore.bCalling)){
    				consoleCore.bCalling=false;
    	    		if(ConsoleCore.ui_behaviour.setGetUpOnAnswer) {showConsolePaneMaximized();}
    	    		saveLLamadas();
    	    	}
    		    if(consoleCore.unknownCallerID){
        			consoleCore.unknownCallerID=false;
        			if(qEvent==10){
    					String nro_callerid=consoleCore.nro_callerid;
    					if((searchOnPhoneBook(nro_callerid))==null){
    						processUnknownCallerID(nro_callerid);
    					}
    				}
    		    }

        		if(qEvent==12){
            		ConsoleCore.bTomaPortero=true;
        		}else{
            		ConsoleCore.bTomaPortero=false;
        		}

	   		}
    	}

    }

//***************************************************************************************
//			updateTablePaneElementField
//***************************************************************************************
    public void updateTablePaneElementField (int belement, int field){
    	
        if(ConsoleCore.consoleStatus < ConsoleCore.STATUS_UPDATETABLEPANEVIEWDONE){
            return;
        }
        else
        {
            field++;
            ConsoleTablePane consoleTablePane = (ConsoleTablePane) demo0;
            if (consoleTablePane != null) {
            	consoleTablePane.updateTablePaneElementField(belement,field);
            }
        }    	
    }

    
//***************************************************************************************
//			updateTablePaneStatusField
//***************************************************************************************
    public void updateTablePaneStatusField (int belement, int field){
    	
        if(ConsoleCore.consoleStatus < ConsoleCore.STATUS_UPDATETABLEPANEVIEWDONE){
            return;
        }
        else
        {
            field++;
            ConsoleTablePane consoleTablePane = (ConsoleTablePane) demo0;
            if (consoleTablePane != null) {
            	consoleTablePane.updateTablePaneStatusField(belement,field);
            }
        }    	
    }

            
    public void updateTablePaneShowVerticalLines(){
        boolean bShowVerticalLines=ConsoleCore.ui_behaviour.showVerticalLines;
        
        ((ConsoleTablePane)demo0).setShowVerticalLines(bShowVerticalLines);        
    }


    public void updateTablePaneShowHorizontalLines(){
        boolean bShowHorizontalLines=ConsoleCore.ui_behaviour.showHorizontalLines;
        
        ((ConsoleTablePane)demo0).setShowHorizontalLines(bShowHorizontalLines);        
    }


    public void updateTablePaneShowColumnNames(){
        boolean bShowColumnNames=ConsoleCore.ui_behaviour.showColumnNames;
        
        ((ConsoleTablePane)demo0).tableAggregate.getColumnHeader().setVisible(bShowColumnNames);        
    }


    // ***************************************************
    public ConsoleModule addPane(ConsoleModule consoleModule) {
    	demosVector.addElement(consoleModule);
        javax.swing.SwingUtilities.invokeLater(new SwingSetRunnable(this, consoleModule) {
                @Override
                public void run() {
                    if(consoleShowToolBar){
                    }
                    System.out.println("#addPane:"+obj.getClass().getName());
                    if(demos[demos.length-1].equals(obj.getClass().getSimpleName())){ //the last pane in demos was added
                        consoleManager.setStatus(getString("Status.popupMenuAccessible"));
                    }
                }
        	});

        return consoleModule;
    }

    
    public void setPane(ConsoleModule consoleModule){

    	currentDemo = consoleModule;
    	JPanel currentPanel = consoleModule.getDemoPanel();

	    SwingUtilities.updateComponentTreeUI(currentPanel);

        String paneClassName = consoleModule.getClass().getSimpleName();
        
    	if(paneClassName.equals(demos[0])){
    		consolePanel.removeAll();
    		consolePanel.add(currentPanel,BorderLayout.CENTER);
    	}
    	if(paneClassName.equals(demos[1])){
    		cnxViewPane2.removeAll();
    		cnxViewPane2.add(currentPanel,BorderLayout.CENTER);
    	}
    	if(paneClassName.equals(demos[2])){
    		cnxViewPane3.removeAll();
    		cnxViewPane3.add(currentPanel,	BorderLayout.CENTER);
    	}
    	if(paneClassName.equals(demos[3])){
    		cnxViewPane4.removeAll();
    		cnxViewPane4.add(currentPanel,	BorderLayout.CENTER);
    	}
    	
        tabbedPane.setSelectedIndex(tabbedPane.getSelectedIndex());
        tabbedPane.setTitleAt(tabbedPane.getSelectedIndex(), consoleModule.getName());
        tabbedPane.setToolTipTextAt(tabbedPane.getSelectedIndex(), consoleModule.getToolTip());
    	System.out.println("#setPane:"+paneClassName);
        
    }


    public void updatePane(){
    	ConsoleModule consoleModule = currentDemo;
    	JPanel currentPanel = consoleModule.getDemoPanel();
	    SwingUtilities.updateComponentTreeUI(currentPanel);
        String paneClassName = consoleModule.getClass().getSimpleName();
        System.out.println("#updatePane:"+paneClassName);

    }

    
    public void updateConsoleManager(){
        ConsoleCore.enableSkinLayer=ConsoleCore.ui_behaviour.setTransparentMask;
        JFrame frame = getFrame();

        if(ConsoleCore.ui_behaviour.setTransparentMask){
        	System.out.println("updateConsoleManager:"+frame.getName());
        	frame.setUndecorated(true);
        }else{
        	frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        }

    }

	
	
	public void showConsoleManager() {
		String remoteClient = new String();
		
		if (isApplet() || (getFrame() == null)) {
			return;
		}

		JFrame hostingFrame = getFrame();

		System.out.println("#showConsoleManager:" + hostingFrame.getName());
		
		// setting frame icon
		hostingFrame.setIconImage(createImageIcon("tray/tray.gif",
		"ConsoleGUI.SystemTray.accessible_description").getImage());
		
		// setting primary windows title
		String titleString = getString("Frame.title");
		if (ConsoleCore.ConsolePlatform == 2) {
			titleString = "Nexo CNX/LNX";
		}
		hostingFrame.setTitle(titleString);

		if (guiCore.enableAlwaysOnTop) {
		}
		
		// Update custom looking tools
		updateConsoleManager();
		
		hostingFrame.getContentPane().add(this, BorderLayout.CENTER);
		hostingFrame.pack();
		
		// setting system tray use
		showOnSystemTray();
		
		// setting message tray icon
		System.out.println("#createMessageOnSystemTray");
		createMessageOnSystemTray();

		// setting tracking pane
		setTrackingPane(hostingFrame);
		consoleCore.bToggleVisiblePane = true;

		numSSs++;
		screenSets.add(this);

		initializePopupMenuFrame();

	}


	public void showConsolePaneMaximized() {
		if (isExe == false)
			return;

		// gets the main frame
		JFrame host = getFrame();
		host.setVisible(true);
		
		// gets the frame previous state
		int currentState = host.getExtendedState();
		if (currentState == JFrame.ICONIFIED) {
			// destroys any existing dialog
			ConsoleCore.destroyInfoModelessDialog(1);
		}

		// if needed restores the normal state
		if (currentState == JFrame.ICONIFIED) {
			if (!consoleCore.autoGetUp) {
				host.setExtendedState(JFrame.NORMAL);
				consoleCore.autoGetUp = true;
			}
		}
	}


	public void showConsolePaneMinimized() {
		if (consoleCore.autoGetUp) {
			JFrame host = getFrame();
			host.setExtendedState(JFrame.ICONIFIED);
			if (ConsoleCore.ConsolePlatform == 1) {
				host.setVisible(false);
			}
			consoleCore.autoGetUp = false;
		}

	}


	public void showConsoleStatus() {
		System.out.println("##status:" + ConsoleCore.consoleStatus);
	}


	public JPanel getDemoPanel() {
		return this;
	}


	public synchronized void sendToServer(){
		System.out.println("sendToServer");
	}


	public boolean getBooleanFromParameter(int index) {
	boolean result = false;

	if (!ConsoleCore.paramCore[index].valueText.equals("0") ) {
	        result = true;
	      }
	  
	return result;
	
	}

		
	public void updateConfigFromParameters() {
	// setting behavior array from data available from configuration parameters
	ConsoleCore.ui_behaviour.showMenuBar = getBooleanFromParameter(1);
	ConsoleCore.ui_behaviour.showLineBar = getBooleanFromParameter(2);
	ConsoleCore.ui_behaviour.showStatusBar = getBooleanFromParameter(3);
	ConsoleCore.ui_behaviour.showToolTips = getBooleanFromParameter(4);
	ConsoleCore.ui_behaviour.showFilterArea = getBooleanFromParameter(5);
	ConsoleCore.ui_behaviour.showSplashScreen = getBooleanFromParameter(6);

	ConsoleCore.ui_behaviour.showToolBar = getBooleanFromParameter(7);
	ConsoleCore.ui_behaviour.showTabPlacement = getBooleanFromParameter(8);
	ConsoleCore.ui_behaviour.showNotificationWindow = getBooleanFromParameter(9);
	ConsoleCore.ui_behaviour.frameAlwaysOnTop = getBooleanFromParameter(10);
	ConsoleCore.ui_behaviour.showAllRegisters = getBooleanFromParameter(11);

	ConsoleCore.ui_behaviour.showUnnamedRegisters = getBooleanFromParameter(12);
	ConsoleCore.ui_behaviour.showControlColumn = getBooleanFromParameter(13);
	ConsoleCore.ui_behaviour.showAreaColumn = getBooleanFromParameter(14);
	ConsoleCore.ui_behaviour.showColumnNames = getBooleanFromParameter(15);

	ConsoleCore.ui_behaviour.showMinRowHeight = getBooleanFromParameter(16);
	ConsoleCore.ui_behaviour.showVerticalLines = getBooleanFromParameter(17);
	ConsoleCore.ui_behaviour.showHorizontalLines = getBooleanFromParameter(18);
	ConsoleCore.ui_behaviour.showTextColorOnly = getBooleanFromParameter(19);
	// IDX20: Caret mode for filter field

	ConsoleCore.ui_behaviour.caretPrefixFilter = getBooleanFromParameter(20);
	// IDX21: filter field case sensitive 
	ConsoleCore.ui_behaviour.caseSensitivePrefixFilter = getBooleanFromParameter(21);
	// IDX22: set the hotel operation mode
	ConsoleCore.ui_behaviour.setHotelOperationMode = getBooleanFromParameter(22);
	if (ConsoleCore.ui_behaviour.setHotelOperationMode == true) {
		ConsoleCore.ui_behaviour.showUnnamedRegisters = true;
	}
	ConsoleCore.ui_behaviour.setTransparentMask = getBooleanFromParameter(23);
	ConsoleCore.ui_behaviour.setVoiceMailAutoDetection = getBooleanFromParameter(24);
	ConsoleCore.ui_behaviour.setGetUpOnAnswer = getBooleanFromParameter(25);
	ConsoleCore.ui_behaviour.setDragAndDropAgenda = getBooleanFromParameter(26);
	ConsoleCore.ui_behaviour.setExceptionManager = getBooleanFromParameter(27);
	}


	
	public void getConfigParameters(){
		new ParamConfig(this).readParam();
		updateConfigFromParameters();
		ConsoleCore.consoleStatus = ConsoleCore.STATUS_READINGPARAMETERS;
		showConsoleStatus();
	}
 // getConfigParameters()

	public void setConfigParameters(){
		new ParamConfig(this).updateParam();
	}
// setConfigParameters
	
	public void getConfigPBX(){
		propsConfig = new PropsConfig(this);
		propsConfig.readProps();
		ConsoleCore.consoleStatus = ConsoleCore.STATUS_GETPBXCONFIGURED;
		showConsoleStatus();
	}
// getConfigPBX

	public void getConfigInternos(){
		ConsoleCore.consoleStatus = ConsoleCore.STATUS_READINGPROPERTIES;
		showConsoleStatus();

		propsConfig = new PropsConfig(this);
		propsConfig.readProps();
		ConsoleCore.consoleStatus = ConsoleCore.STATUS_PROPERTIESADDED;

		showConsoleStatus();
	}
// getConfigInternos

	public void setConfigInternos() {
		new PropsConfig(this).updateProps();
		ConsoleCore.consoleStatus = ConsoleCore.STATUS_PROPERTIESSAVED;
		showConsoleStatus();
	}
// setConfigInternos()

	public void createConfigInternos(){
		new PropsConfig(this).writeProps();
		ConsoleCore.consoleStatus = ConsoleCore.STATUS_PROPERTIESCREATED;
		showConsoleStatus();
	}
// createConfigInternos


	public int getConfigMiInterno(){
		int p = 0;
		p = consoleCore.miInternoFlexible;
		return p;
	}
 // getConfigMiInterno()

	public void getMiInternoBase(){
		boolean bEncontrado = false;
		int i,j;
		
		j = getConfigMiInterno();
		consoleCore.miInternoFlexible = j;
		
	    for(i=0; i<ConsoleCore.INTERNOS_MAX; i++){
	    if(nro_internos[i].getFlexible() == j){
	    consoleCore.miInternoBase= nro_internos[i].getBase();
	    consoleCore.miInternoPosicion = i;
	    bEncontrado = true;
	    break;
	    }// if
	    }// i

		if(bEncontrado && bRequestAgendaIndividual){
		bRequestAgendaIndividual = false;
		requestAgendaIndividual();
		}// if

	}
 // getMiInternoBase()

	public long getLowerBound(){
		int i;
		long j = 0;
		long SI = ConsoleCore.FLEXIBLES_MAX;
		for(i=0; i<ConsoleCore.INTERNOS_MAX; i++){
		j = nro_internos[i].getFlexible(); 
		if(j < SI && j>0){
			SI = j;
		}//if
		}// for
	return SI;
	}
 // getLowerBound()
	
	public long getUpperBound(){
	int i;
	long j = 0;
	long LI = 0;
	for(i=0; i<ConsoleCore.INTERNOS_MAX; i++){
	  j = nro_internos[i].getFlexible(); 
	  if(j > LI && j<=ConsoleCore.FLEXIBLES_MAX){
	    LI = j;
	  }//if
	}// for
	return LI;
	}
// getUpperBound()

	
	public void processSortHashtable(){
		SortHashtable sh = new SortHashtable();
		sh.putValues(this);
		sh.sortValues(this);
		}

	public void processSort() {
		int i;
		// sets internal secuence number for manipulation
		for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
			nro_internos[i].setBase(i);
		}
		processSortHashtable();
	}


	/*****************************************************************
	 * Begin Messages from server (streams)
	 *****************************************************************/

	public void debugShowBuffer(int[] BufRcv) {
	    for (int i = 0; i < BufRcv.length; i++) {
	      System.out.printf("%d>", BufRcv[i] );
	      }// for i

	}

	public void processTextoAgenda(int[] BufRcv){
	    int len;								// length de la cadena en bytes recibidos
	    int i,j,k,p;
	    i=3;
	    j=0; k=0; p=0;
	    int deQuien;
	    int dePara;
	    deQuien = BufRcv[i++];					// obtiene el emisor
	    dePara  = BufRcv[i++];					// obtiene el destino

	    len = BufRcv.length - i;
	    char[] out2 = new char[len];
	    if(deQuien == consoleCore.miInternoPosicion && dePara >= 0 && dePara < elementos.length){
	    String paraString = elementos[dePara].labelText;
	    // conversion del mensaje para pasarlo a char y enviarlo al contructor de string
	    for (j = 0; j < len; j++) {
	      out2[j] = (char)BufRcv[j+i];
	      }// for j
	    String atencionString2 = new String(out2);
	    System.out.println("%%deQuien:<"+paraString+">\nstrMessage:<"+atencionString2+">");
			} // deQuien

	}
// processTextoAgenda()


	public void requestEnviaConfirmacion(int cual) {
	int k;							// numero de caracteres en buffer de salida
	int i,j;						// valor de confirmacion y longitud extra
	j = 1;
	i = 1;

	String sPara = consoleManager.elementos[cual].labelText;
	System.out.println("requestEnviaConfirmacion:<"+sPara+"|"+cual+">");

	k = 0;
	consoleCore.BufSalida[k++] = ConsoleCore.REQUEST_HEADER_EXT; // cabecera
	consoleCore.BufSalida[k++] = (byte) (j + 3);
	consoleCore.BufSalida[k++] = ConsoleCore.REQ_CONFIRMA_MENSAJE; // codigo de mensaje
	consoleCore.BufSalida[k++] = (byte) cual; // DIRECCION DE DESTINO
	consoleCore.BufSalida[k++] = (byte) consoleCore.miInternoPosicion;	// DIRECCION DE ORIGEN
	consoleCore.BufSalida[k++] = (byte) i;
	System.out.println("requestEnviaConfirmacion<"+k+">");
	showBufferContent(k);
	socketClient.serverAddress =  "255.255.255.255";
	socketClient.send(consoleCore.BufSalida,k);
	}
 // requestEnviaConfirmacion()

	public void processMensajeRecibido(int BufRcv[]){
		int len;									// length de la cadena en bytes recibidos
		int i,j,k,p;
		i=3;
		j=0; k=0; p=0;
		int deQuien;
		int dePara;

		deQuien = BufRcv[i++]; // obtiene el emisor
		dePara  = BufRcv[i++]; // obtiene el destino

		len = BufRcv.length - i;
		char[] out2 = new char[len];
		if(deQuien == consoleCore.miInternoPosicion && dePara >= 0 && dePara < elementos.length){ // para mi
			  String deQuienString = elementos[dePara].labelText;
			  String deQuienStringID = String.valueOf(dePara);
		
			  // obtiene la hora
			  String ddMMMhhmmString = getTimeString();
		
			  // formatea string de 'deQuien'
			  deQuienString += " ["+ddMMMhhmmString+"]";

		for (j = 0; j < len; j++) {
		out2[j] = (char)BufRcv[j+i];
		}

		String mensajeCADENA2 = new String(out2);
		System.out.println("processMensajeRecibido|deQuien:<"+deQuienString+"|"+deQuienStringID+">\nstrMessage:<"+mensajeCADENA2+">");
		requestEnviaConfirmacion(dePara);
		showTextMessageOnSystemTray(deQuienString, mensajeCADENA2);
		updateDeviceBarLabelContent(deQuienString, mensajeCADENA2);
		createMsgIconOnSystemTray();
		} // deQuien==miInternoPosicion
	}
 // processMensajeRecibido()

	public void processConfirmacionRecibida(int BufRcv[]){
	int len;		// length de la cadena en bytes recibidos
	int i,j,k,p;
	i=3;
	j=0; k=0; p=0;
	int deQuien;		// obtiene el emisor
	int dePara;			// obtiene el destino
	String atencionString;

	deQuien = BufRcv[i++]; // obtiene el emisor
	dePara = BufRcv[i++]; // obtiene el destinatario

	len = BufRcv.length - i;
	char[] out2 = new char[len];
	if(deQuien == consoleCore.miInternoPosicion){
		abortWFC();

		if (dePara < 0 || dePara >= elementos.length) {
			return;
		}

		String deQuienString = elementos[dePara].labelText;
		String deQuienStringID = String.valueOf(dePara);

		for (j = 0; j < len; j++) {
			out2[j] = (char)BufRcv[j+i];
			}// for j
				
			atencionString = new String();
			if(len > 0 && out2[0] == 1) atencionString = "Recibido"; 
			System.out.println("processConfirmacionRecibida|deQuien:<"+deQuienString+"|"+deQuienStringID+">\nstrMessage:<"+atencionString+">");

			showConfirmationOnSystemTray(deQuienString,atencionString);

			} // if deQuien
	}
// processConfirmacionRecibida()

	public void processConfirmacionPerdida() {
	int i = 0;
	i = consoleCore.lastWFC;

	String deQuienString = new String();
	deQuienString = elementos[i].labelText;
	String deQuienStringID = String.valueOf(i);
	String atencionString = "No confirma la recepci?n\n(Causa: PC apagada, consola inactiva o desactualizada)";
	System.out.println("processConfirmacionPerdida|deQuien:<"+deQuienString+"|"+deQuienStringID+">\nstrMessage:<"+atencionString+">");
	showConfirmationOnSystemTray(deQuienString,atencionString);
	}
 // processConfirmacionPerdida()

	public void processDndDesvios(int[] BufRcv) {
	consoleCore.commandInProcess = true;
	String deQuienString = new String();
	int i, j, k, p;
	i = 3;
	j = 0; k = 0; p = 0;
	int deQuienBase;
	int AC, AM;
	int dnd_activo, no_atendida, en_ocupado;
	int interno_desviado;

	if (BufRcv.length-i != 192 && BufRcv.length-i != 48) {
	System.err.printf("processDndDesvios\nPaquete de longitud incorrecta\nlen:%d",BufRcv.length-i);
	}// if invalido

	deQuienBase = consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE;

	if(deQuienBase < 0 ) System.err.println("#N?mero de interno no v?lido(requiere inicializaci?n)");
	// dos bytes de programacion por interno
	for(j=0; j<consoleCore.INTERNOS_MAX; j++){
	  AC = BufRcv[i+(j*2)] & 0xFF; // trae el byte de programacion
	  AM = BufRcv[i+(j*2)+1] & 0xFF; // trae el byte de programacion
	    en_ocupado		= (AC & 0x80)>>7;
	    no_atendida		= AM & 0x01;
	    dnd_activo 	= (AM & 0x02)>>1;

	  // mask with 01111000-78
	  interno_desviado = (AM & 0x78) >> 3;

	  // pone toda la info de desvios en un array
	  prog_internos[j].prevInfoInterno = prog_internos[j].infoInterno;

	  prog_internos[j].infoInterno = interno_desviado;
	  
	  String cadena = "";
	if (no_atendida == 0  && en_ocupado == 0  && dnd_activo == 0 ) {
	prog_internos[j].desviado = false;
	prog_internos[j].dnd = false;
	prog_internos[j].en_ocupado = false;
	prog_internos[j].no_atendida = false;
	prog_internos[j].inmediato = false;
	prog_internos[j].desviado_a = new String();

	cadena+= "|-V"; // indica estado de desvios
	} else {
	if (dnd_activo == 0){
		cadena += "|+V"; // Desvios activos
	prog_internos[j].desviado = true;
	}

	if (dnd_activo != 0){
	// no molestar
	cadena += "|+M"; // no molestar activo
	prog_internos[j].dnd = true;
	prog_internos[j].en_ocupado = false;
	prog_internos[j].no_atendida = false;
	prog_internos[j].inmediato = false;
	}
	else{
	cadena += "|-M"; // no molestar inactivo
	prog_internos[j].dnd = false;
	if (no_atendida != 0){
		if (en_ocupado != 0){
		// desvio en ocupado
		cadena += "|+O";
		prog_internos[j].en_ocupado = true;
		prog_internos[j].no_atendida = false;
		prog_internos[j].inmediato = false;
		}
		else{
		// desvio en no atendida
		cadena += "|+A";
		prog_internos[j].en_ocupado = false;
		prog_internos[j].no_atendida = true;
		prog_internos[j].inmediato = false;
		}
	}
	else{
	// desvio inmediato
	cadena += "|+I";
	prog_internos[j].en_ocupado = false;
	prog_internos[j].no_atendida = false;
	prog_internos[j].inmediato = true;
	}
	} // no molestar inactivo
	prog_internos[j].desviado_a = String.valueOf((AC & 0x7f));

	cadena += "|DA:" + prog_internos[j].desviado_a; // [desv.a:interno]
	} // if- activo

	if( ((AM & 0x04)>>2) == 1){
	// tono
	prog_internos[j].tono_aviso = true;
	cadena += "|+T";
	}
	else{
	prog_internos[j].tono_aviso = false;
	cadena += "|-T";
	}

	if( ((AM & 0x08)>>3) == 1){
	prog_internos[j].disa = false;
	cadena += "|-D";
	} else{
	prog_internos[j].disa = true;
	cadena += "|+D";
	}
	if(j==deQuienBase){
	progRCV[0] = AC;
	progRCV[1] = AM;
	System.out.printf("##procDndDesvios[ownB:%d]<%02X|%02X>\n",deQuienBase,AC,AM);

	}
	// remember last assigned values
	prog_internos[j].progLSB = AC;
	prog_internos[j].progMSB = AM;

	updateTablePaneElementBase(j);
	} // bases_flex

	consoleCore.commandInProcess = false;
	responseRequested = true;
	}
 // processDndDesvios()

	public String getDndDesviosInfo(int Quien){
	String r = new String();

	ConsoleTablePane mainTable = (ConsoleTablePane) demo0; // cast the tab panel
	String data = new String();

	int i;

	int deQuien = Quien;
	int deQuienBase;	// es la variable para desplegar
	deQuienBase = nro_internos[deQuien].getBase() - ConsoleCore.INTERNO_BASE;

	if(prog_internos[deQuienBase].inmediato){
	i = getIndexFromBase(Integer.valueOf(prog_internos[deQuienBase].desviado_a) + ConsoleCore.INTERNO_BASE);
	data = (String) mainTable.data[i][ConsoleCore.TABLEVIEW_NAME_COLUMN_INDEX];
	r += "Desv?o inmediato a " + data;
	}

	if(prog_internos[deQuienBase].dnd){
	r += "No Molestar";
	}

	return r;
	}
 // getDndDesviosInfo
	
	public void processParking(int[] BufRcv) {
	int i,j,k,p;
	i=3;
	j=0; k=0; p=0;
	int deQuien;
	String deQuienString = new String();
	
	// obtiene de el numero interno
	deQuien = BufRcv[i] + ConsoleCore.INTERNO_BASE;

	// obtiene la linea
	int lineNo = BufRcv[i+1];

	// busca la base del internos
	int whichElement = -1;
	String toolTipTextString = "";
	for(j=0; j<consoleCore.INTERNOS_MAX; j++){
		if(deQuien == nro_internos[j].getBase()){
		whichElement = j;
		deQuienString = elementos[whichElement].labelText;
		consoleCore.quien_callerid = deQuienString;

		String miInternoLabel = "Int "+nro_internos[j].getFlexible();
		toolTipTextString = "L?nea "+(lineNo+1)+" estacionada por "+deQuienString
				+"("+miInternoLabel+")";

		System.out.println(toolTipTextString);
		break;
		}// if i
	}// for j

	if (lineNo >= 0 && lineNo < tblineButton.length) {
		tblineButton[lineNo].setToolTipText(toolTipTextString);
	}

	}


	public void processCallerIDExterno(int[] BufRcv) {
	int i,j,k,p;
	i=3;
	j=0; k=0; p=0;
	int l=0;
	int deQuien;
	String deQuienString = new String();
	char[] nroCallerID = new char[17];
	String strnroCallerID = new String();	// numero de callerid simple
	String quien_nroCallerID = new String();		// nombre del callerid segun la agenda
	// obtiene el elemento al que esta conectado
	deQuien = BufRcv[i] + ConsoleCore.INTERNO_BASE;
	if(deQuien != consoleCore.miInternoBase){
	System.out.println("<NetworkTraffic:"+deQuien+">processCallerIDExterno");
	return;
	}

	i++;
	int deDonde = BufRcv[i++];
	deDonde++;

	boolean privado = false;
	deQuienString = "LLamada por l?nea "+String.valueOf(deDonde);

	j=0;
	// lee los digitos del nro del callerid
	while(j<16){
	nroCallerID[j] = 0;
	if( BufRcv[j+i] > 9){
	// fin de digitos; 0x0e indica numero privado
	if(BufRcv[j+i] == 0x0e) privado = true;
	break;
	}

	nroCallerID[j] = (char) (BufRcv[j+i]+0x30);
	j++;
	}//while
	// crea el nro del caller en tipo string
	char[] tempCallerID = new char[j];
	for (int var = 0; var < j; var++) {
	tempCallerID[var] = nroCallerID[var];
	}// for var
	strnroCallerID=String.valueOf(tempCallerID);
	System.out.println("nroCallerID:"+"<"+strnroCallerID+"><"+j+">");

	// guarda los datos del callerid
	consoleCore.nro_callerid=strnroCallerID;
	if(privado){
	    quien_nroCallerID = "Privado";
	}else{
	    System.out.println("##nroCallerID:"+strnroCallerID);
	    quien_nroCallerID = searchOnPhoneBook(strnroCallerID);
	    if(quien_nroCallerID == null){
	      quien_nroCallerID = "";
	    }
	}//if
	consoleCore.unknownCallerID = false;
	if(quien_nroCallerID.isEmpty()){quien_nroCallerID = strnroCallerID;}
	if(strnroCallerID.isEmpty() && !quien_nroCallerID.equals("Privado")){
	quien_nroCallerID = "ID:No disponible";
	}
	if(quien_nroCallerID.equals(strnroCallerID)){
	// libera la variable
	consoleCore.unknownCallerID = true;
	quien_nroCallerID = "";
	}

	// muestra el caller id
	consoleCore.quien_callerid = quien_nroCallerID;
	String statusCaptionString = deQuienString+" "+quien_nroCallerID;
	setStatus(statusCaptionString + " ("+strnroCallerID+")");
	showNotification(strnroCallerID, statusCaptionString);

	consoleCore.flagCallerID = false;

	}

    public void processAgendaGeneral(int[] paquete,int orden){
    	int CANTIDAD = 200;
    	int COMIENZO = 1;
    	if(!consoleCore.bProcessResponseAG)return;
    	int index = 0;
    	int comienzo_Agenda = 3;
    	int comienzo_A = 0;
    	int a;
    	int DatosDeAgenda[] = new int[256];
    	int i = 0;
    	int i1 = 0;
    	int base = paquete[comienzo_Agenda] + ConsoleCore.INTERNO_BASE;

    	if( (orden == 0 || orden == 1) && paquete.length < 204 ){
    		System.out.println("\nrespuesta incompleta");
    		return;
    	}

    	if( (orden == 2 || orden == 3) && !(base==consoleCore.miInternoBase) )return;

    	System.out.println("##pAG(" + orden + ")");
    
    	switch (orden){
    		case 0: index = 1; break;
    		case 1: index = 26; break;
    		case 2: index = 51; break;
    		case 3: index = 76; break;
    		default: index = 1;
    	}
    	
    	
    	// intercambia los bytes de cada par
    	for(a=COMIENZO;a<CANTIDAD;a=a+2){
    		DatosDeAgenda[comienzo_A] = paquete[a+1+comienzo_Agenda];
    		DatosDeAgenda[comienzo_A+1] = paquete[a+comienzo_Agenda];
    		comienzo_A=comienzo_A + 2;
    	}

    	
    	while(index <= 25+(orden*25))
        {

            consoleCore.Agenda[index].numero = "";
    		
            for(i1=0;i1<8;i1++)
           	{
           		int dato = DatosDeAgenda[i1+i];
           		if( ((dato & 0xF0) / 16 )<=9)
           		{
           			consoleCore.Agenda[index].numero+=((dato & 0xF0) / 16);
           		}
           		else if(((dato & 0xF0) / 16 )==15)
           		{
           			break;
           		}
           		else
           		{
           			switch( ((dato & 0xF0) / 16 ) ){
           				case 11: consoleCore.Agenda[index].numero+="*"; break;
           				case 12: consoleCore.Agenda[index].numero+="#"; break;
           				case 13: consoleCore.Agenda[index].numero+="p"; break;
           				default: i1 = 8;
           			}
           		}
           		if((dato & 0x0F)<=9)
           		{
           			consoleCore.Agenda[index].numero+=(dato & 0x0F);
           		}else if((dato & 0x0F)==15){
           			i1 = 8;
           		}else if((dato & 0x0F)==11){
           			consoleCore.Agenda[index].numero+="*";
           		}else if((dato & 0x0F)==12){
           			consoleCore.Agenda[index].numero+="#";
           		}else if((dato & 0x0F)==13){
           			consoleCore.Agenda[index].numero+="p";
           		}else{
           			i1 = 8;
           		}
           	}
        	index++;
        	i=i+8;
        }
        if (orden==4) {
        	System.out.println("processAgendaGeneral<orden:" + orden + ">");
        }
        if(index==26)
        	consoleCore.bAgendaGeneralNotFound=false;
		if(index==76)
        	consoleCore.bAgendaIndividualNotFound=false;
    }

    
 	


    public void processCallerID(int paquete[],int lineaTK){
    	int pos_base		= 3;
    	int num_base;
    	String quienCallerID		= new String();
    	String nroCallerID		= new String();
    	String textoPopUp		= new String();
    	int b = 0;

    	if(paquete[pos_base] + ConsoleCore.INTERNO_BASE != consoleCore.miInternoBase)
    	{
    		System.out.println("<NetworkTraffic:processCallerID>");
    		return;
    	}
    	System.out.println("#processCallerID");
    	num_base=paquete[pos_base+1] + ConsoleCore.INTERNO_BASE;

        while(b<ConsoleCore.INTERNOS_MAX)
        {
            if( !(num_base==nro_internos[b].getBase()))
            {
                b++;
                continue;
            }
            
			quienCallerID = elementos[b].labelText;
            consoleCore.quien_callerid=quienCallerID;
            nroCallerID = "Int " + String.valueOf(nro_internos[b].getFlexible());
            consoleCore.nro_callerid=nroCallerID;
			System.out.println("who:"+quienCallerID+"("+nroCallerID+")");
				
			textoPopUp="LLamada de " + elementos[b].labelText;
			switch (lineaTK){
				case 8: textoPopUp+="\n(Reserva)"; break;
				case 9: break;
				default: textoPopUp="Reserva de l?nea "+String.valueOf(lineaTK+1);
			}
		
			break;
        }
		
		setStatus(textoPopUp + " (" + nroCallerID + ")");
		
		showNotification(nroCallerID,textoPopUp);
    }


	public int getIndexFromBase(int base){
		int idx = 0;
		int index = 0;
		for(index=0;index<ConsoleCore.INTERNOS_MAX;index++){
			if(nro_internos[index].getBase() == base) {
				idx = ConsoleCore.infoCore[index].rootRowIndex;
				break;
			}
		}
		return(idx);
	}


    public void processHotelRoomStatus(int paquete[]){
    	int pos_base	= 3;
    	int pos_status	= 4;
    	int base;
    	int status;
		int idx;

    	base	= paquete[pos_base] + ConsoleCore.INTERNO_BASE;
		status	= paquete[pos_status];

		idx	= getIndexFromBase(base);
    	System.out.println("#processHotelRoomStatus(" + base + ")=" + status + "<" + idx + ">");
		updateTablePaneElementIcon(idx,status);
	}


    public void processBloqueosLU(int paquete[]){
    	int pos_bloqueosLU	= 3;
		int index		= 0;
		String Texto		= new String();

    	System.out.println("#processBloqueosLU");

		for(index=0;index<ConsoleCore.INTERNOS_MAX;index++){
			boolean checkOut;
			checkOut = ((paquete[pos_bloqueosLU+index] & 0x01) == 0x00)?false:true;
			prog_internos[index].checkOut = checkOut;
			Texto = checkOut?"L:No":"L:Si";
			ConsoleCore.infoCore[getIdxFromIndex(index)].service1TipText = Texto;
		}
	}


    public void processDespertadores(int paquete[]){
    	int pos_despLU		= 3;
		int index		= 0;
		int hour,minute;
        boolean bHourOK, bMinuteOK, bDesp;
		String Texto		= new String();

    	System.out.println("#processDespertadores");

		for(index=0;index<ConsoleCore.INTERNOS_MAX;index++){
			minute	= paquete[pos_despLU + (2*index)] & 0xFF;
			hour	= paquete[pos_despLU + (2*index) + 1] & 0xFF;
			// los valores vienen en BCD
			hour	= ((hour>>4)&0x0F)*10 + hour%16;
			minute	= ((minute>>4)&0x0F)*10 + minute%16;
			bHourOK = (hour<24)?true:false;
			bMinuteOK = (minute<60)?true:false;
			bDesp = (bHourOK && bMinuteOK)?true:false;
			Texto = bDesp?String.format("D:%02d:%02d",hour,minute):"D:--:--";  
			ConsoleCore.infoCore[getIdxFromIndex(index)].service3TipText = Texto; 
		}
	}


    public void processCentralInfo(int paquete[]){
    	int pos_centralInfo	= 3;
		int len_version		= 0;
    	int i;
    	int comienzo_Version = 9;
		StringBuffer Version	= new StringBuffer();
    	int minute, hour, day, month, year, day_u;
		String Time		= new String();
		String Date		= new String();
        boolean bHourOK, bMinuteOK;
    	len_version = paquete[pos_centralInfo - 2] - 7;

    	System.out.println("#processCentralInfo");
		
		minute	= paquete[pos_centralInfo] & 0xFF;
		hour	= paquete[pos_centralInfo+1] & 0xFF;
		day	= paquete[pos_centralInfo+2] & 0xFF;
		month	= paquete[pos_centralInfo+3] & 0xFF;
		day_u	= paquete[pos_centralInfo+4] & 0xFF;
		year	= paquete[pos_centralInfo+5] & 0xFF;
		
		hour	= ((hour>>4)&0x0F)*10 + hour%16;
		minute	= ((minute>>4)&0x0F)*10 + minute%16;

		day	= ((day>>4)&0x0F)*10 + day%16;
		month	= ((month>>4)&0x0F)*10 + month%16;
                day_u   = ((day_u>>4)&0x0F)*10 + day_u%16;
		year	= ((year>>4)&0x0F)*10 + year%16;

		for(i=0;i<len_version && comienzo_Version+i<paquete.length;i++) Version.append((char)(paquete[comienzo_Version+i]));

		bHourOK = (hour<24)?true:false;
		bMinuteOK = (minute<60)?true:false;

		Time = (bHourOK && bMinuteOK)?String.format("%02d:%02d",hour,minute):String.format("--:--");
		Date = (bHourOK && bMinuteOK)?String.format("%02d/%02d/20%02d[%01d]",day,month,year,day_u):String.format("--/--/----[-]");

		ConsoleCore.PBX.pbxTime = Time;
		ConsoleCore.PBX.pbxDate = Date;
		ConsoleCore.PBX.pbxVersion = Version.toString();
        System.out.println("<pbxTime:" + Time + "><pbxDate:" + Date + "><pbxVersion:" + Version.toString() + ">");
    }


    public void processNightAudit(){
		int index = 0;

    	if(!ConsoleCore.ui_behaviour.setHotelOperationMode)return;
		
		requestDndDesvios();

		System.out.println("#processNightAudit");

		for(index=0;index<ConsoleCore.INTERNOS_MAX;index++){
	    	if((prog_internos[index].infoInterno==3)||(prog_internos[index].infoInterno==4)){
				changeElementStatus(getIdxFromIndex(index),2);
				try{
					Thread.sleep(200);
				}catch(InterruptedException e){}
			}
		}

		JOptionPane.showMessageDialog(getDemoPanel(),
		"El proceso Night Audit ha terminado\n","Control de Operaci?n",
		JOptionPane.INFORMATION_MESSAGE);
	}


    public void reverseChangeElementStatus(int element, int lastState, int empty){
    	System.out.println("#reverseChangeElementStatus<" + element + "|" + lastState + "|" + empty + ">");

		ConsoleCore.bHotelReportedStatus = true;
		changeElementStatus(element,lastState);
	}


	public int processChangeElementStatus(int index,int idx){
		int lastState = prog_internos[index].prevInfoInterno;
		int curState = prog_internos[index].infoInterno;
		int infoEstado = curState;
		int root_idx = ConsoleCore.infoCore[idx].rootRowIndex;
		String Texto = new String();

		if(!ConsoleCore.ui_behaviour.setHotelOperationMode)return(infoEstado);
		if(index==12) System.out.printf("\n###%d|%d|%d<%d>>%d>\n",index,idx,root_idx,lastState,curState);
		// estados 6 a 8 aun no reportados: se anota y se vuelve al estado anterior
		if((curState >= 6) && (curState <= 8) && !ConsoleCore.bHotelReportedStatus){
			if(curState==6) ConsoleCore.infoCore[idx].service2TipText = "M:1";
			if(curState==7) ConsoleCore.infoCore[idx].service2TipText = "M:2";
			if(curState==8) ConsoleCore.infoCore[idx].service2TipText = "M:3";
			reverseChangeElementStatus(idx,lastState,curState); //restaura el estado anterior
		}
		if((lastState >=6) && (lastState <= 8)) ConsoleCore.bHotelReportedStatus = false;
		if((lastState==0) && (curState==0)) ConsoleCore.infoCore[idx].service2TipText = "M:-";
		if((lastState==2) && (curState==0)){
			infoEstado = 3;
			ConsoleCore.infoCore[idx].service2TipText = "M:-";
			changeDelayedElementStatus(idx,infoEstado);
		}
		if((lastState==3) && (curState==0)){
			infoEstado = lastState;
			ConsoleCore.infoCore[idx].service2TipText = "M:-";
			changeDelayedElementStatus(idx,infoEstado);
		}
		if((lastState==4) && (curState==0)){
			infoEstado = lastState;
			ConsoleCore.infoCore[idx].service2TipText = "M:-";
			changeDelayedElementStatus(idx,infoEstado);
		}
		return(infoEstado);
	}


	public int getIdxFromIndex(int index){
		return(getIndexFromBase(index + ConsoleCore.INTERNO_BASE));
	}


    public void updateTablePaneElementBase(int index){
    	int idx = getIdxFromIndex(index);
		int curInfoInterno = prog_internos[index].infoInterno;
		int infoEstado = processChangeElementStatus(index,idx);
		if(prog_internos[index].inmediato)
			infoEstado=21;
		if(prog_internos[index].dnd)
			infoEstado=20;
		updateTablePaneElementIcon(idx,infoEstado);
	}


	public void updateTablePaneElementIcon(int index,int infoEstado){
		if(ConsoleCore.ui_behaviour.setHotelOperationMode)
			infoEstado += 10;
		updateTablePaneElementField(index,infoEstado);
	}


	public void processLicenseInfo(int paquete[]){
		int 	pos_0 = 3;
		int 	pos_1 = 4;
		int 	pos_2 = 5;
		int 	pos_3 = 6;
		int 	pos_4 = 7;
		int	b_0, b_1, b_2, b_3, b_4;

		b_0=paquete[pos_0];
		b_1=paquete[pos_1];
		b_2=paquete[pos_2];
		b_3=paquete[pos_3];
		b_4=paquete[pos_4];
		ConsoleCore.License.LicenseInfo = "|"+b_0+"|"+b_1+"|"+b_2+"|"+b_3+"|"+b_4+"|";	
		ConsoleCore.validLicenseInfo = ((b_4 == 1)&&(b_0 == consoleCore.miInternoReducido))?true:false;

		System.out.println("\n##processLicenseInfo<"+consoleCore.miInternoReducido+">:" + ConsoleCore.License.LicenseInfo + 
		"<" + ConsoleCore.validLicenseInfo + ">");
		consoleCore.processLicenseInfoStatus = 4;
	}


    public void showFloatingPane (String Message) {
    	if(ConsoleCore.ui_behaviour.showNotificationWindow)
	    	ConsoleCore.createInfoModelessDialog(1,Message);
	}


	public void showNotification(String ConsultaCallerIDOficial,String textoPopUp){
		System.out.println("showN:<<"+textoPopUp+"("+ConsultaCallerIDOficial+")");
		showFloatingPane(textoPopUp+" ("+ConsultaCallerIDOficial+")");
		String[] params = new String[5];
		params[0] = "1";
		params[1] = "2";
		params[2] = "Nexo ConsolaVirtual";
		params[3] = "(LLamada entrante "+ConsultaCallerIDOficial+")\n"+textoPopUp;
		params[4] = null;
		if(ConsoleCore.ConsolePlatform==1){
		}
	}



	public void showNotificationInfo(String textoPopUp){
		System.out.println("showNI:<<"+textoPopUp+">>");
		showFloatingPane(textoPopUp);
		String[] params = new String[5];
		params[0] = "1";
		params[1] = "1";
		params[2] = "Nexo ConsolaVirtual";
		params[3] = textoPopUp;
		params[4] = null;
		if(ConsoleCore.ConsolePlatform==1){
		}
	}


	public void showPermanentNotificationInfo(String textoPopUp){
		System.out.println("showPNI:<<"+textoPopUp+">>");
		showFloatingPane(textoPopUp);
		String[] params = new String[5];
		params[0] = "1";
		params[1] = "1";
		params[2] = "Nexo ConsolaVirtual";
		params[3] = textoPopUp;
		params[4] = "P";
		if(ConsoleCore.ConsolePlatform==1){
		}
	}


    public void setCoreParameters(int isSelenia){

		String PBXName = new String();

		if(isSelenia==0){
			ConsoleCore.bIsSelenia = false;
			ConsoleCore.EXTERNOS_MAX = 12; //cantidad de líneas externas
			ConsoleCore.INTERNOS_MAX = 96;
			PBXName = "Tekna";
        }
		if(isSelenia==1) {
			ConsoleCore.bIsSelenia = true;
			ConsoleCore.EXTERNOS_MAX = 8; //cantidad de líneas externas
			ConsoleCore.INTERNOS_MAX = 24;
			PBXName = "Selenia";
		}
        System.out.println("#PBX:" + PBXName);
    }


    public void processBaseFlexibles(int paquete[]){
    	int base;
    	int flexible;
        int index = 0;
        int disabledFlxs = 0;
        int enabledFlxs = 0;
        int INI_BASE = 3;
        int SIG_PACK = 194;
        int operIdx = 0;

        if(paquete.length-INI_BASE != 192){
        	if(paquete.length-INI_BASE == 48){
        		SIG_PACK = 50;
				if(!ConsoleCore.bIsSelenia){
					System.out.println("ERROR_PBX_CONFIGURATION2\n");
					ConsoleCore.errorPbxCode      = ERROR_PBX_CONFIGURATION2;
					ConsoleCore.bErrorPbxConfiguration     = true;
				}
			} else System.err.printf("processBaseFlexibles\nPaquete de longitud incorrecta\nlen:%d\n", paquete.length-INI_BASE);
		} else {
			SIG_PACK = 194;
			if(ConsoleCore.bIsSelenia){
				System.out.println("ERROR_PBX_CONFIGURATION1\n");
				ConsoleCore.errorPbxCode      = ERROR_PBX_CONFIGURATION1;
				ConsoleCore.bErrorPbxConfiguration     = true;
			}
		}
        
        for(int k=INI_BASE;k<SIG_PACK;k=k+2){
            flexible=paquete[k+1];
            // el bit 0x80 marca a la operadora
            if((flexible & 0x80) == 0x80){
            	flexible = flexible & 0x0f;
				operIdx = index;
            }
            base=paquete[k];
            base=(base>>4)*10+base%16;
            nro_internos[index].setFlexible(flexible*100+base);
            index++;
        }
		consoleCore.Operadora = nro_internos[operIdx].getFlexible();

        processSort();
                
        for(int j=0;j<ConsoleCore.INTERNOS_MAX;j++){
            nro_internos[j].setBase(ConsoleCore.INTERNO_BASE + nro_internos[j].getBase());

			//Un flexible mayor a 999 indica que no corresponde a una línea activa
        	if(nro_internos[j].getFlexible() > ConsoleCore.FLEXIBLES_MAX){
        		nro_internos[j].setFlexible(ConsoleCore.FLEXIBLE_DISABLED);
				elementos[j].toolTipText = "deshabilitado (" + (j+1) + ")";
        	}else{
        		enabledFlxs++;
			    if(enabledFlxs <= consoleCore.sortedInternos){
					elementos[j].toolTipText = "Flexible: " + nro_internos[j].getFlexible() + " - Base: " + nro_internos[j].getBase() + " (" + enabledFlxs + ")";
				}else{
					nro_internos[j].setFlexible(ConsoleCore.FLEXIBLE_DISABLED);
					elementos[j].toolTipText = "deshabilitado (" + (j+1) + ")";
				}
			}
			ConsoleCore.infoCore[j].toolTipText = elementos[j].toolTipText;
		}

		getMiInternoBase();

        consoleCore.processBaseFlexiblesStatus = ConsoleCore.PROCESS_COMPLETED;
    }


    public void processPacketInfo() {
    	
		if(consoleCore.bEnableWFC){
			consoleCore.counterWFC++;
            if(consoleCore.counterWFC>consoleCore.limitWFC){
                endofWFC();
            }
		}else{
			consoleCore.counterWFC = 0;
		}

		System.out.printf(".", consoleCore.counterWFC);
	}



	public boolean isRSP_LICENSE_INFO(byte[] data){
		boolean bRet = false;

		if(consoleCore.toUbyte(data[0])==251){
			if(consoleCore.toUbyte(data[2])==153){
				bRet = true;
			}
		}

		return bRet;
	}

	// Dispatch a received packet on its response type (byte 0) and subcommand (byte 2)
	public synchronized void parserDatagramPacket(DatagramPacket packet,byte[] data) {
		if ((ConsoleCore.consoleStatus < ConsoleCore.STATUS_PARSERTHRESHOLD) && (!isRSP_LICENSE_INFO(data))) {
			System.out.println("#synch1");
			return;			
		}
		int payloadLength = Math.min(packet.getLength(), data.length);
		if (payloadLength < 3) {
			System.out.println("!!short response");
			return;
		}
		int rawPayload[] = new int[payloadLength];
		for (int i = 0; i < payloadLength; i++)	{
			rawPayload[i] = consoleCore.toUbyte(data[i]);
		}
		int command = rawPayload[0];
		ConsoleCore.lastReplyFromLAN = ConsoleCore.replyFromLAN;
		ConsoleCore.replyFromLAN = true;		
		processPacketInfo();
		switch (command) {
		   case ConsoleCore.RESPONSE_HEADER:
			   switch (rawPayload[2]) {
			   case ConsoleCore.RSP_BASE_FLEXIBLES:processBaseFlexibles(rawPayload);
			   		break;
			   case ConsoleCore.RSP_ACTUALIZA_ESTADO:	updateLineBarStatus(rawPayload);
		   				updateTablePaneStatusInternos(rawPayload);
		   				updateDeviceBarStatus(rawPayload);
		   				break;			   		
			   case ConsoleCore.RSP_AGENDA_GRAL2:processAgendaGeneral(rawPayload,1);
			   		break;
			   case ConsoleCore.RSP_CALLERID_INTERNO:  processCallerID(rawPayload,9);
			       		break;
		       case ConsoleCore.RSP_CALLERID_EXTERNO: processCallerIDExterno(rawPayload);
			       	  break;
		       case ConsoleCore.RSP_HOTEL_ROOM_STATUS:processHotelRoomStatus(rawPayload);
		                  break;
		       case ConsoleCore.RSP_DESPERTADORES:processDespertadores(rawPayload);
	                  break;
		       case ConsoleCore.RSP_BLOQUEOS_LU:processBloqueosLU(rawPayload);
		       		  break;
		       case ConsoleCore.RSP_CENTRAL_INFO:processCentralInfo(rawPayload);
		          	  break;
		        case ConsoleCore.RSP_LINEA_ESTACIONADA:processParking(rawPayload);
		     		  break;
		       case ConsoleCore.RSP_DND_DESVIOS:
				   processDndDesvios(rawPayload);
	                  break;
		       case 0x99: processLicenseInfo(rawPayload);
			   		   break;		       
		       case ConsoleCore.RSP_AGENDA_GRAL1: processAgendaGeneral(rawPayload,0);
			   		  break;
		       case ConsoleCore.RSP_AGENDA_GENERAL1: processAgendaGeneral(rawPayload,2);
		   		  break;
		       case ConsoleCore.RSP_AGENDA_GENERAL2: processAgendaGeneral(rawPayload,3);
		   		  break;

			default: 
			    for(int I=0;I < rawPayload.length;I++) {
			    	System.out.printf("%02X|",rawPayload[I]);
			    }
				break; 
			} //end switch(rawPayload[2])
			   break; 									    								
		case ConsoleCore.RESPONSE_HEADER_EXT:
			switch (rawPayload[2]) {
				case ConsoleCore.RSP_TEXTO_AGENDA:processTextoAgenda(rawPayload);  					   
					  break;
				case ConsoleCore.RSP_RECIBE_MENSAJE:	for(int I=0;I < rawPayload.length;I++)   {
					             System.out.printf("%02X|",rawPayload[I]);
		                          }
					processMensajeRecibido(rawPayload);
					break;
				case ConsoleCore.RSP_RECIBE_CONFIRMACION:	for(int I=0;I < rawPayload.length;I++)  { 
					             System.out.printf("%02X|",rawPayload[I]);
				                   }
					processConfirmacionRecibida(rawPayload);
					break;
				default:
                                        System.out.println("default:parsingResponseExtended");
					break;
			}
			break;
		default: System.out.println("!!unknown response");
		    for(int I=0;I<rawPayload.length;I++) {
		    	System.out.print(rawPayload[I] + "|");
		    }
		}
		if (consoleStatus == 0x01) {
			consoleStatus = 0;	
		}
	}

    public void showBalloonDialog() {
        System.out.println("[Balloon selected].");		
		if (m_Balloon == null) {
			m_Balloon = new BalloonBox(this);
			centerDialog(m_Balloon);
		}
		m_Balloon.updateButtons();
		m_Balloon.setVisible(true);    	
    }

	public void createMessageOnSystemTray() {
		String[] usrMsgText = new String[5] ;
		if (ConsoleCore.ConsolePlatform == 1) {
		}		
		usrMsgText[0] = "1";  
		usrMsgText[1] = "1";
		usrMsgText[2] = "Nexo ConsolaVirtual";
		usrMsgText[3] = "Bienvenido al nuevo sistema\nNexo ConsolaVirtual\n";
		usrMsgText[4] = null;
	}

	public void createMsgIconOnSystemTray() {
		if (ConsoleCore.ConsolePlatform == 1) {
		}		
	}

	public void hideTextMessageOnSystemTray() {
	}

	public void showTextMessageOnSystemTray(String exten,String usrTextMessage) {
		String[] usrMsgText = new String[5] ;
		usrMsgText[0] = "1";  
		usrMsgText[1] = "1";
		usrMsgText[2] = "Nexo ConsolaVirtual";
		usrMsgText[3] = "Mensaje de " + exten + ":\n" + usrTextMessage;
		usrMsgText[4] = "P";
		// The receipt arrives on the socket thread; the dialog is shown on the event thread.
		if (ConsoleCore.ConsolePlatform != 1) {
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this,usrMsgText[3]));
		}
	}

	public void showConfirmationOnSystemTray(String exten,String usrTextMessage) {
		String[] usrMsgText = new String[5] ;
		usrMsgText[0] = "1";  
		usrMsgText[1] = "2";
		usrMsgText[2] = "Nexo ConsolaVirtual";
		usrMsgText[3] = "Mensaje para " + exten + ": " + usrTextMessage + "\n";
		usrMsgText[4] = null;
		// The receipt arrives on the socket thread; the dialog is shown on the event thread.
		if (ConsoleCore.ConsolePlatform != 1) {
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this,usrMsgText[3]));
		}
	}
	
	public void showMessageOnSystemTray(String usrMsg) {
		showMessageOnSystemTray(usrMsg,2);
	}

	public void showMessageOnSystemTray(String usrMsg,int type) {
		String[] usrMsgText = new String[5] ;
		usrMsgText[0] = "1";  
		usrMsgText[1] = String.valueOf(type);
		usrMsgText[2] = "Nexo ConsolaVirtual";
		usrMsgText[3] = usrMsg;
		usrMsgText[4] = "P";
		if (ConsoleCore.ConsolePlatform == 1) {
		}
	}
		
		public void performBeforeExit() {
		System.out.println("#performBeforeExit");
		ConsoleCore.setUserPreferences();
	}

	private boolean showOnSystemTray() {
		boolean sysTrayStatus = false;
		if (SystemTray.isSupported()) {
			sysTray  = SystemTray.getSystemTray();
			Image image = createImageIcon("tray/tray.gif",
		    	  "ConsoleGUI.SystemTray.accessible_description").getImage();
		    ActionListener trayListener = new ActionListener() {
		    	public void actionPerformed(ActionEvent e) {
		    		String trayItem = ((MenuItem)e.getSource()).getLabel(); 
		    		System.out.println("trayListener:" +
		    				trayItem +
		    				"<" + trayItem.charAt(0) + ">");
		    		JFrame frame = getFrame();		    	
		    		switch(trayItem.charAt(0)) {
		    		case 'R':
		    			frame.setVisible(true);
		    			frame.setExtendedState(JFrame.NORMAL);
		    			break;
		    		case 'M':
		    			frame.setExtendedState(JFrame.ICONIFIED);
		    			break;
		    		case 'V':
		    			showAboutDialog();
		    			break;		    		
		    		case 'S':
		    			performBeforeExit();
		    			System.exit(0);
		    			break;
		    		case 'C':
		    			trayMenuItem[4].setEnabled(false);
		    			showParametersDialog();
		    			break;
		    		case 'P':
		    			trayMenuItem[3].setEnabled(false);
		    			showPlatformDialog();
		    			break;
		    		case 'A':
		    			trayMenuItem[5].setEnabled(false);
		    			updateApplicationSoftware();
		    			break;		    			
		    		case 'D':
		    			debugFunctionTest();
		    			break;
					default:	    						    		
		    		}
	    		} 		
		    };		    

		    int I = 0;
		    PopupMenu popup = new PopupMenu();
			MenuItem item;
		    trayMenuItem[(I++)] = new MenuItem("Restaurar");
		    trayMenuItem[I-1].addActionListener(trayListener);
		    popup.add(trayMenuItem[I-1]);
		    trayMenuItem[(I++)] = new MenuItem("Minimizar");
		    trayMenuItem[I-1].addActionListener(trayListener);
		    popup.add(trayMenuItem[I-1]);
		    popup.addSeparator();
		    trayMenuItem[(I++)]   = new MenuItem("Versi?n");
		    trayMenuItem[I-1].addActionListener(trayListener);
		    popup.add(trayMenuItem[I-1]);
		    trayMenuItem[(I++)]   = new MenuItem("Plataforma");
		    trayMenuItem[I-1].addActionListener(trayListener);
		    popup.add(trayMenuItem[I-1]);
		    trayMenuItem[(I++)] = new MenuItem("Configuraci?n");
		    trayMenuItem[I-1].addActionListener(trayListener);
		    popup.add(trayMenuItem[I-1]);
		    popup.addSeparator();
		    trayMenuItem[(I++)] = new MenuItem("Actualizar");
		    trayMenuItem[I-1].addActionListener(trayListener);
		    popup.add(trayMenuItem[I-1]);		    
		    if (ConsoleCore.DEBUG_CONFIG) { 
			    item       = new MenuItem("Debug");
			    item.addActionListener(trayListener);
			    popup.add(item);
		    }
		    popup.addSeparator();
		    item = new MenuItem("Salir");
		    item.addActionListener(trayListener);
		    popup.add(item);
			TrayIcon trayIcon = new TrayIcon(image, "Nexo ConsolaVirtual", popup);
			trayIcon.addMouseListener(new TestMouseListener());			
			trayIcon.addActionListener(//action listener for double click icon
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							getFrame().setVisible(true);
							getFrame().setExtendedState(JFrame.NORMAL);
						}
					}
				);
			try {
				sysTray.add(trayIcon);
				sysTrayStatus = true;
			} catch (AWTException e) {
				return false;
			}
			ConsoleCore.consoleStatus = ConsoleCore.STATUS_SYSTEMTRAYADDED; 	
			showConsoleStatus();
		} else {
			System.err.println("#systemTray:not available");
		}
		return sysTrayStatus;
	}
	
    public String showInputForMessage() {
    	String answer = null;
    	try {
			do {
				answer = JOptionPane.showInputDialog(
					getDemoPanel(),
		    		getString("ConsoleGUI.InputMessageDialog.Request"));
				// The warning shows, and the loop repeats, while the answer is empty or longer
				// than 249 characters.
				if ((answer.length() == 0) || (answer.length() > ConsoleCore.MESSAGE_TEXT_MAX))
					JOptionPane.showMessageDialog(
						getDemoPanel(),
						getString("ConsoleGUI.InputMessageDialog.ErrorEmpty"),
						getString("ConsoleGUI.InputMessageDialog.ErrorTitle"),
						JOptionPane.WARNING_MESSAGE
				    );
			}
			while ((0x01 > answer.length()) || (answer.length() > ConsoleCore.MESSAGE_TEXT_MAX));
		} catch (Exception ex) {
			
		}
    	return answer;	
    }

    public String showInputAreaForMessage(String destination) {
    	String answer = null;
    	JTextArea textArea = new JTextArea(5,40);
    	textArea.setEditable(true);
    	Object [] message = new Object [4];
    	if (destination == null)
    		message[0] = getString("ConsoleGUI.InputAreaMessageDialog.Label1");
    	else
    		message[0] = "<html>" + getString("ConsoleGUI.InputAreaMessageDialog.Label3") + "&nbsp;<b>" + destination + "</b></html>";
   		message[1] = new JScrollPane(textArea);
    	message[2] = "\n";
    	message[3] = getString("ConsoleGUI.InputAreaMessageDialog.Label2");
    	Object [] options = {
    			getString("ConsoleGUI.InputAreaMessageDialog.Option1"),
    			getString("ConsoleGUI.InputAreaMessageDialog.Option3")    			
    	};
    	switch ( JOptionPane.showOptionDialog(
    			getDemoPanel(),
				message, 
    			getString("ConsoleGUI.InputAreaMessageDialog.Title"), 
    			JOptionPane.DEFAULT_OPTION, 
    			JOptionPane.INFORMATION_MESSAGE,
    			null,
    			options,
    			message[1])
    	) {
			case JOptionPane.YES_OPTION:
				answer   = textArea.getText();			
				break;
			default:
    	}
    	return answer;	
    }
    
	public void showDecisionDialog() {
		// Custom button text
		Object[] objMessage = new Object[4];
		objMessage[0] = getString("ConsoleGUI.DecisionDialog.Message");
		objMessage[1] = new JTextField(getString("ConsoleGUI.DecisionDialog.TextField"));
		objMessage[2] = "\n";
		objMessage[3] = getString("ConsoleGUI.DecisionDialog.Message2");		
		Object[] options = {
				getString("ConsoleGUI.DecisionDialog.Option1"),
				getString("ConsoleGUI.DecisionDialog.Option2"),
				getString("ConsoleGUI.DecisionDialog.Option3"),
				getString("ConsoleGUI.DecisionDialog.Option4")
	    };
		int n = JOptionPane.showOptionDialog(getDemoPanel(),
				objMessage,
		    	getString("ConsoleGUI.DecisionDialog.Title"),
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE,
		    	null,
		    	options,
		    	options[0]);
		switch (n) {
			case JOptionPane.YES_OPTION:
				JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleGUI.DecisionDialog.Response1"));
				break;
			case JOptionPane.NO_OPTION:
				JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleGUI.DecisionDialog.Response2"));
				break;
			case JOptionPane.CANCEL_OPTION:
				JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleGUI.DecisionDialog.Response3"));
				break;
			case 3:
				JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleGUI.DecisionDialog.Response4"));
				break;
		}
	}
	
	public void createSplashScreen() {
		splashLabel = new JLabel(createImageIcon("splash/splash.jpg",
		    	"Splash.accessible_description"));
		if (isApplet() == false) {		    	
			splashScreen = new JWindow(getFrame());
			splashScreen.getContentPane().add(splashLabel);
			splashScreen.pack();			
			// Center
			Rectangle screenRect= getFrame().getGraphicsConfiguration().getBounds();
		    splashScreen.setLocation(
		    		 screenRect.x + screenRect.width/2 - splashScreen.getSize().width/2,
		    		 screenRect.y + screenRect.height/2 - splashScreen.getSize().height/2);
		}
	}

	
	public void showSplashScreen() {
		if (isApplet() == false)  {
			splashScreen.setVisible(true);
		} else {
		    add(splashLabel, BorderLayout.CENTER);
		    validate();
		    repaint();
		}
	}
	
	public void hideSplash() {
		if (isApplet() == false) {
			splashScreen.setVisible(false);
			splashScreen = null;
			splashLabel  = null;
		}
	}

	// Load pane based on its fully-qualified Classname
	void loadPane(String paneClassName) {
		setStatus(this.getString("Status.loading") + 
				this.getString(paneClassName + ".name"));
		ConsoleModule pane = null ; 
		try {
			pane = (ConsoleModule)Class.forName(paneClassName)
					.getConstructor(new Class[]{ConsoleManager.class})
					.newInstance(new Object[]{this});
		    addPane(pane);
		} catch (Exception e) {
			System.out.println("loadPane:Error occurred loading pane: "
			   	   				+ paneClassName );
		}	
	}

	// Check for Look and Feel availability
	protected boolean isAvailableLookAndFeel(String laf)  {
		try {
			Class<?> lnfClass = Class.forName(laf);
			LookAndFeel newLAF = (LookAndFeel) lnfClass.newInstance();
			return newLAF.isSupportedLookAndFeel();
		} catch (Exception e) { // If ANY error occurs, we just
			return false;       // say the LAF is not supported	
		}
	}

    public boolean isApplet() {
        return (getApplet() != null);
    }

    public ConsoleManagerApplet getApplet() {
        return this.applet;
    }

    public Image getIconImage(int image) {
    	return null;
    }

    public JFrame getFrame() {
        return this.frame;
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public ToggleButtonLineBar getLineBar() {
        return linebar;
    }
  
    public ToggleButtonToolBar getToolBar() {
        return toolbar;
    }
  
    public ButtonGroup getLineBarGroup() {
        return linebarGroup;
    }
  
    public ButtonGroup getToolBarGroup() {
        return toolbarGroup;
    }
      
    public Container getContentPane() {
		if (contentPane == null) {
			if (getFrame() != null) 
				contentPane = getFrame().getContentPane();	
			else if (getApplet() != null) 
				contentPane = getApplet().getContentPane();
		} 
		return contentPane;       	
    }

	public JFrame createFrame(GraphicsConfiguration gc) {
		JFrame f = new JFrame(gc);
		
		if (numSSs == 0) {
			f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		} else {
			f.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					numSSs--;
					screenSets.remove(this);
				}
			});
		}
		
		f.addWindowStateListener(
			new WindowStateListener() {
				public void windowStateChanged(WindowEvent e) {
					consolePaneStateChanged(e);
				}
			}	    
		);		
		
		return f;		
	}

	public void setStatus(String payload) {
		SwingUtilities.invokeLater(new SwingSetRunnable(this,payload) {
			public void run() {
				if (consoleShowStatusBar) {
					consoleManager.statusBarField.setText((String)obj);		
				}
			}
		}); 
	}
    
	// Get resource string identified by key
	public String getString(String key) {
	   String result = null;	   
	   try {
		   result = getResourceBundle().getString(key);
	   } catch (MissingResourceException mre) {
		   System.out.println("java.util.MissingResourceException: Couldn't find value for: "+key);
	   }
	   if (result == null) {
	      result = "Could not find resource: " + key + "  ";
	   }
	   return result;
	}
		
	// Get resource bundle for Swing controls
	public ResourceBundle getResourceBundle()	{
		try {
			if (bundle == null)  {
				bundle = ResourceBundle.getBundle(ConsoleCore.RESOURCEBUNDLE_BASENAME);
			}
		} catch (Exception e) {
			System.out.println("getResourceBundle:" +
					e.getMessage());
			errorCode = ERROR_RESOURCES_NOT_FOUND;
			System.err.println(getErrorText(errorCode));
			ConsoleCore.showErrorDialog(errorCode);
		}
		return bundle;
	}

	// Mnemonic character for the given resource key
	public char getMnemonic(String key)	{
		return (getString(key)).charAt(0);
	}
	
	// Returns an ImageIcon, or null if path was invalid
	public ImageIcon createImageIcon(
		String path,
		String description)
	{
		ImageIcon obtainedIcon = null;
		String newPath = "/resources/images/" + path;
		try {	
			if (getClass().getResource(newPath) != null) {
				obtainedIcon = new ImageIcon(getClass().getResource(newPath),
                     description);
			} else {
				System.err.println("ERROR(createImageIcon): " + newPath);
			}
		} catch (Exception e) {
			System.out.println("ERROR: " + e.getMessage());
		}
		return obtainedIcon;
	}

	public void debug(String debugMsg) {
		if (DEBUG)
			System.out.println(debugCounter++  + ": " + debugMsg);
	}
	
	// Native window decorations for the Windows look and feel, look-and-feel decorations otherwise
	public void fixFrame(String laf)	{
		System.out.println("#fixFrame");
		if (laf == "com.sun.java.swing.plaf.windows.WindowsLookAndFeel") {
			JFrame.setDefaultLookAndFeelDecorated(false);
			JDialog.setDefaultLookAndFeelDecorated(false);
		} else {
			JFrame.setDefaultLookAndFeelDecorated(true);	
			JDialog.setDefaultLookAndFeelDecorated(true);
		}
	}
	
	// Set the Look and Feel
	public void setLookAndFeel(String laf) {
		System.out.println("#setLookAndFeel(" + laf + ")");
		if (currentLookAndFeel != laf) {
			currentLookAndFeel = laf;
			updateThemesMenu(currentLookAndFeel);
		}
		ConsoleCore.ui_preferences.pLookAndFeel = currentLookAndFeel;
    }
	
	public void updateThemesMenu(String laf) {
		if (themesMenu != null) {
			themesMenu.setEnabled(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
			themesMenu.setVisible(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
			updateLookAndFeel();	
		}
	}

	// Get the Look and Feel
	public String getLookAndFeel() {
		String lookAndFeel = new String();
		LookAndFeel laf = UIManager.getLookAndFeel();
		lookAndFeel = laf.getClass().toString();
		return lookAndFeel;
    }

	public boolean isLookAndFeelSelected(String enquiredLaf) {
		boolean answer = false;
		if (enquiredLaf.compareTo(currentLookAndFeel) == 0) {
			answer = true;
		}
		return answer;
	}


	public class ExternToolAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public ExternToolAction(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			int id = Integer.parseInt(command);
			String text = String.valueOf(id + 1);
			System.out.print("ExternalTool:<" + text + ">");

			switch (id) {
			case 0:
				System.out.println("P1");
				break;

			case 1:
				System.out.println("P2");
				break;
			case 2:
				System.out.println("BP");
				break;
			case 3:
				System.out.println("DN");
				break;
			default:
				break;
			}
			consoleManager.requestDeviceAction(id + 1);
		}
	}


	public class ExternLineAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public ExternLineAction(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			int id = Integer.parseInt(command);
			String text = String.valueOf(id + 1);
			System.out.println("TomaLinea:<" + text + ">");
			consoleManager.requestTomaLinea(id);
			setStatus("Tomando l?nea " + text + " (externa)");
		}
	}



	/*
	 * updateLookAndFeel
	 */
	public void updateLookAndFeel() {
		try {
			UIManager.setLookAndFeel(currentLookAndFeel);
			for (ConsoleManager consoleManager: (Vector<ConsoleManager>) (Vector) screenSets)
				SwingUtilities.updateComponentTreeUI(consoleManager);

			if(!isApplet()) SwingUtilities.updateComponentTreeUI(getFrame());
			else 			SwingUtilities.updateComponentTreeUI(getApplet());

			SwingUtilities.updateComponentTreeUI(popupMenu);

		} catch (Exception ex) {
			System.out.println("Failed loading L&F: " + currentLookAndFeel);
			System.out.println(ex);
		}
		for(int i = 0; i < demosVector.size(); i++){
			ConsoleModule demo = (ConsoleModule) demosVector.elementAt(i);
			if (currentDemo != demo) {
				SwingUtilities.invokeLater(
				new SwingSetRunnable(this, demo){
					public void run(){
						SwingUtilities.updateComponentTreeUI(((ConsoleModule) obj).getDemoPanel());
					}
				});
			}
		}
	}


	
	/*
	 * setHtmlHelp
	 */
	public void setHtmlHelp(ConsoleModule demo) {
		System.out.println("#setHtmlHelp:" + demo);
			SwingUtilities.invokeLater(
			new SwingSetRunnable(this, demo){
				public void run(){
					consoleManager.htmlHelpPane.setText(((ConsoleModule) obj).getHtmlHelp());
					consoleManager.htmlHelpPane.setCaretPosition(0);
				}
			});
	}

	
	
	/*
	 * LineBar
	 */
	public void addLineBarButton(int ne) {
		String linenumber = new String();
		ExternLineAction ela = new ExternLineAction(this);

		tblineButton[ne] = getLineBar().addToggleLineButton(ela);
		getLineBarGroup().add(tblineButton[ne]);
		linenumber = String.valueOf(ne + 1);
		tblineButton[ne].setToolTipText("L?nea " + linenumber);

		tblineButton[ne].setActionCommand(String.valueOf(ne));
		setLineBarIconButton(ne);
	}

	
	/*
	 * ToolBar
	 */
	public void addToolBarButton(int nt) {
		ExternToolAction eta = new ExternToolAction(this);

		tbtoolButton[nt] = getToolBar().addToggleToolButton(eta);
		getToolBarGroup().add(tbtoolButton[nt]);
		tbtoolButton[nt].setToolTipText(getDeviceToolBarButtonName(nt));		// DeviceId

		tbtoolButton[nt].setActionCommand(String.valueOf(nt));
		setToolBarIconButton(nt);
	}


	public String getDeviceToolBarButtonName(int nt) {
		String buttonName = new String();

		switch(nt) {
			case 0:
				buttonName = "Portero 1";
				break;
			case 1:
				buttonName = "Portero 2";
				break;
			case 2:
				buttonName = "Busca-Personas";
				break;
			case 3:
				buttonName = "Diurno-Nocturno";
				break;
			default:
				buttonName = "Tool " + String.valueOf(nt + 1);
				break;
		}
		return(buttonName);
	}


	protected static ImageIcon createButtonImageIcon(String path) {
	    URL imgURL = ConsoleManager.class.getResource(path);

	    if (imgURL != null) {
			return new ImageIcon(imgURL);
	    } else {
	        System.err.println("Couldn't find resource file: " + path);
		    return null;
	    }
	}


	public void setLineBarIconButton(int ne) {
	
		tblineButton[ne].setIcon(createButtonImageIcon("/resources/images/linebar/bgray.gif"));
		tblineButton[ne].setPressedIcon(createButtonImageIcon("/resources/images/linebar/bgreen.gif"));
	}

	
	public void setToolBarIconButton(int nt) {

		switch(nt) {													// DeviceId
			case 0:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb011.gif"));
				break;
			case 1:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb012.gif"));
				break;
			case 2:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb013.png"));
				break;
			case 3:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb014.gif"));
				break;
			default:
				break;
		}
	}


	public void setToolBarTransitionButton(int nt) {

		switch(nt) {													// DeviceId
			case 0:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb021.gif"));
				break;
			case 1:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb022.gif"));
				break;
			case 2:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb023.png"));
				break;
			case 3:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb024.gif"));
				break;
			default:
				break;
		}
	}


	public void setToolBarActivatedButton(int nt) {

		switch(nt) {													// DeviceId
			case 0:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb031.gif"));
				break;
			case 1:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb032.gif"));
				break;
			case 2:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb033.png"));
				break;
			case 3:
				tbtoolButton[nt].setIcon(createButtonImageIcon("/resources/images/toolbar/tb034.gif"));
				break;
			default:
				break;
		}
	}



	public void setLineBarFreeButton(int ne) {
		tblineButton[ne].setIcon(createButtonImageIcon("/resources/images/linebar/bgray.gif"));
	}


	public void setLineBarParkButton(int ne) {
		tblineButton[ne].setIcon(createButtonImageIcon("/resources/images/linebar/bblue.gif"));
	}


	public void setLineBarPark2Button(int ne) {
		tblineButton[ne].setIcon(createButtonImageIcon("/resources/images/linebar/bcyan.gif"));
	}


	public void setLineBarPark3Button(int ne) {
		tblineButton[ne].setIcon(createButtonImageIcon("/resources/images/linebar/byellow.gif"));
	}


	public void setLineBarBusyButton(int ne) {
		tblineButton[ne].setIcon(createButtonImageIcon("/resources/images/linebar/bred.gif"));
	}


	public void createLineBarButtons() {
		for(int ne = 0; ne < ConsoleCore.EXTERNOS_MAX; ne++) {
			addLineBarButton(ne);
		}
	}


	public void createToolBarButtons() {
		// TOOLS_MAX is the size of tbtoolButton, one button for each of the four named devices.
		for(int nt = 0; nt < ConsoleCore.TOOLS_MAX; nt++) {
			addToolBarButton(nt);
		}
	}

	
	public void showHotelElements() {
		for (int tableRow = 0; tableRow < ConsoleCore.INTERNOS_MAX; tableRow++) {		// Refresh all
			updateTablePaneElementField(tableRow, 10);
		}
	}


	public void showDemoElements() {

		if (ConsoleCore.ui_behaviour.setHotelOperationMode) {
			updateTablePaneElementField(1,	10);
			updateTablePaneElementField(2,	11);
			updateTablePaneElementField(3,	11);
			updateTablePaneElementField(4,	15);
			updateTablePaneElementField(7,	12);
			updateTablePaneElementField(8,	12);
			updateTablePaneElementField(10,	13);
			updateTablePaneElementField(13,	14);
			updateTablePaneElementField(14,	14);
			updateTablePaneElementField(17,	11);
			updateTablePaneElementField(18,	11);
			updateTablePaneElementField(19,	11);
		} else {
			updateTablePaneElementField(1,	0);
			updateTablePaneElementField(2,	1);
			updateTablePaneElementField(3,	1);
			updateTablePaneElementField(4,	5);
			updateTablePaneElementField(7,	1);
			updateTablePaneElementField(8,	1);
			updateTablePaneElementField(10,	3);
			updateTablePaneElementField(13,	4);
			updateTablePaneElementField(14,	4);
			updateTablePaneElementField(17,	1);
			updateTablePaneElementField(18,	5);
			updateTablePaneElementField(19,	1);
		}
	}

	
	public void showDefaultElements() {
		for (int tableRow = 0; tableRow < ConsoleCore.INTERNOS_MAX; tableRow++) {		// Refresh all
			updateTablePaneElementField(tableRow, 0);
		}
	}


	/*
	 * JMenu
	 */
	public void getSelectedMenuItem() {
		MenuSelectionManager msm = MenuSelectionManager.defaultManager();
		MenuElement	      me[] = msm.getSelectedPath();
		if(me.length == 0);
		for (int ili=0; ili<me.length; ili++) {
			MenuElement mei = me[ili];
			Component c = mei.getComponent();
			if (c instanceof JMenuItem) {
				String rt = ((JMenuItem) c).getText();
				System.out.println("getSelectedMenuItem:" + rt );
			}
		}
	}


	/*
	 * Java version
	 */
	public static void getJavaVersion() {
		Runtime rt = Runtime.getRuntime();

		String[] commands = new String[] {"cmd", "/C", "java -fullversion 2>&1"};
		try {
			Process proc = rt.exec(commands);
			InputStream in1 = proc.getInputStream();
			InputStreamReader in2 = new InputStreamReader(in1);
			BufferedReader in3 = new BufferedReader(in2);
			String line;
			while ((line = in3.readLine()) != null) {
				System.out.println(line);
			}
			proc.waitFor();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public static void centerDialog(Window w) {
		Dimension d1 = w.getSize();
		Dimension d2 = Toolkit.getDefaultToolkit().getScreenSize();
		w.setLocation(d2.width / 2 - d1.width / 2, d2.height / 2 - d1.height / 2);
	}


	/*
	 * balloonBox
	 */
	class BalloonBox extends JFrame {
		public static final long serialVersionUID = 1L;
		ConsoleManager m_Parent;
	  
		JRadioButton m_task1;
		JRadioButton m_task2;
		JRadioButton m_task3;
		JRadioButton m_task4;

		JRadioButton m_Info;
		JRadioButton m_Warning;
		JRadioButton m_Error;
		JRadioButton m_None;

		JTextField m_Title;
		JTextField m_Message;
		JTextField m_Time;

		JCheckBox m_Sound;
		JCheckBox m_Unicode;
	
		public BalloonBox(ConsoleManager parent) {
			super("ConsoleManager Balloon");
			m_Parent = parent;

			JPanel content = new JPanel();
			content.setLayout(new BorderLayout(3, 3));

			JPanel op = new JPanel();
		  
			op.setLayout(new BorderLayout(3, 3));
			JPanel pTIcon = new JPanel();
			ButtonGroup bgTIcon = new ButtonGroup();
		  
			pTIcon.setLayout(new GridLayout(0, 1));
			pTIcon.add(m_task1 = new JRadioButton("task1"));
			pTIcon.add(m_task2 = new JRadioButton("task2"));
			pTIcon.add(m_task3 = new JRadioButton("task3"));
			pTIcon.add(m_task4 = new JRadioButton("task4"));
		  
			m_task1.setSelected(true);
			bgTIcon.add(m_task1);
			bgTIcon.add(m_task2);
			bgTIcon.add(m_task3);
			bgTIcon.add(m_task4);
		  
			op.add(pTIcon, BorderLayout.WEST);
		  
			JPanel pMIcon = new JPanel();
			ButtonGroup bgMIcon = new ButtonGroup();
		  
			pMIcon.setLayout(new GridLayout(0, 1));
			pMIcon.add(m_Info = new JRadioButton("Info"));
			pMIcon.add(m_Warning = new JRadioButton("Warning"));
			pMIcon.add(m_Error = new JRadioButton("Error"));
			pMIcon.add(m_None = new JRadioButton("None"));
		  
			m_Info.setSelected(true);
			bgMIcon.add(m_Info);
			bgMIcon.add(m_Warning);
			bgMIcon.add(m_Error);
			bgMIcon.add(m_None);
		  
			op.add(pMIcon, BorderLayout.EAST);
		  
			op.add(m_Sound = new JCheckBox("Sound"), BorderLayout.NORTH);
			op.add(m_Unicode = new JCheckBox("Unicode Conversion"), BorderLayout.SOUTH);

			m_Sound.setSelected(true);
		  
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(new GridLayout(0, 1));
			labelPanel.add(new JLabel("Title:"));
			labelPanel.add(new JLabel("Message:"));
			labelPanel.add(new JLabel("Time:"));
		  
			JPanel textPanel = new JPanel();
			textPanel.setLayout(new GridLayout(0, 1));
			textPanel.add(m_Title = new JTextField(25));
			textPanel.add(m_Message = new JTextField(25));
			textPanel.add(m_Time = new JTextField(25));
		  
			m_Title.setText("WindowsTrayIcon");
			m_Message.setText("Hello World!");
			m_Time.setText("10000");
		  
			JPanel twopanel = new JPanel();

			twopanel.setLayout(new BorderLayout(3, 3));
			twopanel.add(labelPanel, BorderLayout.WEST);
			twopanel.add(textPanel, BorderLayout.EAST);
			content.add(twopanel, BorderLayout.NORTH);
		  
			JPanel bottompanel = new JPanel();
		  
			bottompanel.setLayout(new BorderLayout(3, 3));
		  
			bottompanel.add(op, BorderLayout.NORTH);
		  
			JPanel buttonpanel = new JPanel();

			buttonpanel.setLayout(new FlowLayout());
		  
			bottompanel.add(buttonpanel, BorderLayout.SOUTH);
		  
			content.add(bottompanel, BorderLayout.SOUTH);

			this.addWindowListener(new CloseWindowListener());
		  
			content.setBorder(new EmptyBorder(4, 4, 4, 4));
			setContentPane(content);

			pack();
		}
	  
		public void updateButtons() {
		}
	  
		private class BalloonListener implements ActionListener {
			public void actionPerformed(ActionEvent e) {
			}
		}

		private class CloseWindowListener extends WindowAdapter
		{
			public void windowClosing(WindowEvent wev) {
				setVisible(false);
			}
		}
	}


    public static class SortedProperties extends Properties {
		static final long serialVersionUID = 1L;

	    public SortedProperties(){
	        super();
	    }
	
	    public SortedProperties(Properties properties){
	        super(properties);
	    }
	    
	    // Devuelve las claves ordenadas, para que el archivo se guarde en orden
	    @SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
	    public synchronized Enumeration keys() {
	        Enumeration keysEnum = super.keys();
	        Vector keyList = new Vector();
	        while(keysEnum.hasMoreElements()){
	          keyList.add(keysEnum.nextElement());
	        }
	        Collections.sort(keyList); 
	        return keyList.elements();
	    }
	}
 
	
	class ParamConfig {
		String paramFilename = ConsoleManager.resURL + "user/parameters.props";	
		private ConsoleManager consoleManager;
		private int errorCode;		

		public ParamConfig(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;	
		}

		public boolean existParam() {
			boolean existParam = false;

			try {
				FileInputStream paramFileInputStream;
				if ((paramFileInputStream = new FileInputStream(paramFilename)) != null)
					existParam = true;
				paramFileInputStream.close();
			} catch(Exception ex) {
				System.out.println(ex);
			}
			return(existParam);
		}

		/**
		 * load runs before the loop, so if it fails paramCore keeps its previous values and error
		 * 20 is shown. A key absent from the file keeps that entry's previous valueText. paramCore
		 * needs at least 32 entries.
		 */
		public void readParam() {
			ConsoleCore.consoleStatus = ConsoleCore.STATUS_READINGPARAMETERS;
			showConsoleStatus();

			try {
				int i = 0;
				String pValue = new String();
				Properties paramProperties = new Properties();

				System.out.println("#readProps:" + paramFilename);
				try (FileInputStream in = new FileInputStream(paramFilename)) { paramProperties.load(in); }
				consoleCore.parametersUpdated = paramProperties.getProperty("ConsoleConfig.Parameters.Values.Updated", consoleCore.parametersUpdated);

				for(i = 0; i < ConsoleCore.PARAMETERS_MAX; i++) {
					pValue = ConsoleCore.paramCore[i].keyText;
					ConsoleCore.paramCore[i].valueText = paramProperties.getProperty(pValue, ConsoleCore.paramCore[i].valueText);
				}
				if(ConsoleCore.debugger.debugReadParam) {
					paramProperties.list(System.out); 
				}
			} catch(Exception ex) {
				errorCode = ERROR_PARAMETERS_NOT_FOUND;
				System.err.println(getErrorText(errorCode));
				consoleManager.showErrorDialog(errorCode);		
			}
		}
		
		public void writeParam() {
			int i = 0;
			String pKey = new String();
	
			// create Properties class object
			try {
				Properties defuprops = new SortedProperties();

				defuprops.put("ConsoleConfig.Parameters.Values.Updated", "1");
				for(i = 0; i < ConsoleCore.PARAMETERS_MAX; i++) {
					pKey = ConsoleCore.paramCore[i].keyText;
					defuprops.put(pKey, "");												// Valor por defecto
				}
				try (FileOutputStream out = new FileOutputStream(paramFilename)) { defuprops.store(out, "ConsoleManager.Parameters"); }	// Crea el fichero
				
			} catch(Exception ex) {
				System.out.println(ex);
			}
		}

		/**
		 * Hashtable rejects null values, so a null valueText or parametersUpdated throws in this
		 * loop. That happens before store, so the file is left untouched and the exception is only
		 * printed.
		 */
		public void updateParam() {
			// create Properties class object
			try {
				int i = 0;
				String pKey = new String();

				Properties updateProps = new SortedProperties();
				updateProps.put("ConsoleConfig.Parameters.Values.Updated", consoleCore.parametersUpdated);
				for(i = 0; i < ConsoleCore.PARAMETERS_MAX; i++) {
					pKey = ConsoleCore.paramCore[i].keyText;
					updateProps.put(pKey, ConsoleCore.paramCore[i].valueText);					// Valor actual
				}
				try (FileOutputStream out = new FileOutputStream(paramFilename)) { updateProps.store(out, "ConsoleManager.Parameters"); }
			} catch(Exception ex) {
				System.out.println(ex);
			}
		}
	}

	
	class SortHashtable {
		Hashtable<Integer, Integer> hash = new Hashtable<>();
		Vector<Integer> vec = new Vector<>();

		void putValues(ConsoleManager console) {
			int i = 0;
			for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
				if (console.nro_internos[i].getFlexible() <= ConsoleCore.FLEXIBLES_MAX) {
					hash.put(console.nro_internos[i].getFlexible(), console.nro_internos[i].getBase());
				}
			}
		}
		
		void sortValues(ConsoleManager console){
			int i = 0;
			try {
				int key;
				console.consoleCore.sortedInternos = 0;
				@SuppressWarnings("unused")
				Iterator<Integer> iter = hash.keySet().iterator();
				@SuppressWarnings({ "unused", "unchecked" })
				Vector<Integer> vec = new Vector<Integer>(hash.keySet());
				Collections.sort(vec);
				for (Iterator<Integer> it = vec.iterator(); it.hasNext();) {
					key = it.next();
					console.nro_internos[i].setFlexible(key);
					console.nro_internos[i].setBase(hash.get(key));
					i++;
				}
				console.consoleCore.sortedInternos = i;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	class PropsConfig{
		
		private int errorCode;

		String propFilename = 	ConsoleManager.resURL +
								"user/internos.props";

		private ConsoleManager consoleManager;

		public PropsConfig(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}
		
		public boolean existProps(){
			boolean exist = false;
			try {
				FileInputStream inProps;
				inProps = new FileInputStream(propFilename);
			    if (inProps != null) { exist = true; }
			    inProps.close();
			} catch (Exception e) { System.out.println(e);}
			return exist;
		}
		
		/**
		 * Lee archivo de propiedades, si existe lee el nombre de los internos
		 */
		public void readProps() {
			try {
				Properties prop = new Properties();
				String nombre;
				String area;
				String txt1;
				System.out.println("#readProps:" + propFilename);
				try (FileInputStream in = new FileInputStream(propFilename)) { prop.load(in); }
				consoleCore.miInternoFlexible = Integer.valueOf(prop.getProperty("MiInterno.Numero"));
				consoleCore.miInternoAtendidos = Integer.valueOf(prop.getProperty("MiInterno.Config.Atendidos"));
				consoleCore.miInternoUpdated = Integer.valueOf(prop.getProperty("MiInterno.Config.Updated"));

				if (consoleCore.miInternoUpdated == 0){
					setCoreParameters(1);
				}else {
					setCoreParameters(0);
				}
				
				for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
					txt1 = "Interno." + String.valueOf(i) + ".Nombre";
					nombre = prop.getProperty(txt1);
					consoleManager.elementos[i].labelText = nombre;
					txt1 = "Interno." + String.valueOf(i) + ".Area";
					area = prop.getProperty(txt1);
					consoleManager.elementos[i].areaText = area;					
				}
				
			} catch (FileNotFoundException eIO) {
				errorCode = ERROR_PROPERTIES_NOT_FOUND;
				System.err.println(getErrorText(errorCode));
				consoleManager.showErrorDialog(errorCode);				
				System.exit(errorCode);
			} catch (NumberFormatException eF) {
				System.err.println("readProps(NumberFormatException):" + eF);
				consoleCore.miInternoFlexible = 100;
			}catch(Exception ex){
				System.err.println("readProps(Exception):" + ex);
			}
		}

		public void writeProps(){
			String txt1;
			int i = 0;
			try {
				SortedProperties prop = new SortedProperties();
				prop.put("MiInterno.Numero", "515");
				prop.put("MiInterno.Config.Atendidos", "1");
				prop.put("MiInterno.Config.Updated", "1");
				for (i = 0; i < 96; i++) {
					txt1 = "Interno." + String.valueOf(i) + ".Nombre";
					prop.put(txt1, "");
				}
				try (FileOutputStream out = new FileOutputStream(propFilename)) { prop.store(out,"ConsoleManager.Properties"); }
			} catch (Exception e) { System.out.println(e);}
		}
		
		public void updateProps() {
			String nombre;
			String txt1;
			int i = 0;
			try {
				SortedProperties prop = new SortedProperties();
				prop.put("MiInterno.Numero", String.valueOf(consoleCore.miInternoFlexible));
				prop.put("MiInterno.Config.Atendidos", String.valueOf(consoleCore.miInternoAtendidos));
				prop.put("MiInterno.Config.Updated", String.valueOf(consoleCore.miInternoUpdated));
				for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
					txt1 = "Interno." + String.valueOf(i) + ".Nombre"; 
					nombre = consoleManager.elementos[i].labelText;
					prop.put(txt1, nombre);
					txt1 = "Interno." + String.valueOf(i) + ".Area"; 
					if (consoleManager.elementos[i].areaText != null){
						prop.put(txt1, consoleManager.elementos[i].areaText);
					}
				}
				prop.list(System.out);
				try (FileOutputStream out = new FileOutputStream(propFilename)) { prop.store(out,"ConsoleManager.Properties"); }
			} catch (Exception e) { 
				System.out.println(e);
			}
		}
	}

	
	/**
	 * Nexo About Dialog Panel
	 *
	 */
	class AboutPanel extends JPanel {
		
		private static final long serialVersionUID = 1L;
		ImageIcon aboutimage = null;
		ConsoleManager consoleManager = null;

		public AboutPanel(ConsoleManager consoleManager) {	
			this.consoleManager = consoleManager;
			aboutimage = this.consoleManager.createImageIcon("about/about.jpg", "AboutBox.accessible_description");
			setOpaque(false);
		}
		
		public void paint(Graphics g) { 			
			aboutimage.paintIcon(this, g, 0, 0);
			super.paint(g);
		}
		
		public Dimension getPreferredSize() {
			return new Dimension(aboutimage.getIconWidth(), aboutimage.getIconHeight());
        }
	}


	class InfoHistoryAction extends AbstractAction{

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		
		protected InfoHistoryAction(ConsoleManager consoleManager) {
			super("InfoHistoryAction");
			this.consoleManager = consoleManager;
		}
		public void actionPerformed(ActionEvent e) {
			System.out.println("#InfoHistoryAction");
			consoleManager.viewRecentCalls();
		}
	}


	class InfoMissedAction extends AbstractAction{
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		
		protected InfoMissedAction(ConsoleManager consoleManager) {
			super("InfoMissedAction");
			this.consoleManager = consoleManager;			
		}
		public void actionPerformed(ActionEvent e) {
			System.out.println("#InfoMissedAction");
			consoleManager.viewMissedCalls();
		}
	}


	class InfoMessageAction extends AbstractAction{
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		
		protected InfoMessageAction(ConsoleManager consoleManager) {
			super("InfoMessageAction");
			this.consoleManager = consoleManager;			
		}
		public void actionPerformed(ActionEvent e) {
			System.out.println("#InfoMessageAction");
			consoleManager.createMsgIconOnSystemTray();
		}
	}


	class InfoVoiceMailAction extends AbstractAction{
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		
		protected InfoVoiceMailAction(ConsoleManager consoleManager) {
			super("InfoVoiceMailAction");
			this.consoleManager = consoleManager;			
		}
		public void actionPerformed(ActionEvent e) {
			System.out.println("#InfoVoiceMailAction");
		}
	}


	class AboutAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		
		protected AboutAction(ConsoleManager consoleManager) {
			super("AboutAction");
			this.consoleManager = consoleManager;			
		}
		public void actionPerformed(ActionEvent e) {
			if (aboutBox == null) {
				JPanel aboutPanel = new AboutPanel(consoleManager);
				aboutPanel.setLayout(new BorderLayout());
				aboutBox = new JDialog(consoleManager.getFrame(),
						getString("ConsoleManager.AboutDialog.Title"), false);
				aboutBox.getContentPane().add(aboutPanel, BorderLayout.CENTER);
				
				JPanel okButtonPanel = new JPanel();
				okButtonPanel.setOpaque(false);
				String abouttxt = "<html>Software actual<br>Versi?n: " + ConsoleCore.Version.ConsoleManager + "<br>Build: " + ConsoleCore.Version.ConsoleBuild +"</html>";
				okButtonPanel.add(new JLabel(abouttxt));
				JButton okButton = (JButton) okButtonPanel.add(new JButton(
						getString("AboutBox.ok_button_text")));
				aboutPanel.add(okButtonPanel, BorderLayout.SOUTH);
				okButton.addActionListener(new OkAction(aboutBox));
			}
			aboutBox.pack();
			centerOnScreen(aboutBox);
			aboutBox.setVisible(true);
		}
	}


	class OkAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		JDialog aboutBox;

		protected OkAction(JDialog aboutBox) {
			super("OkAction");
			this.aboutBox = aboutBox;
		}

		public void actionPerformed(ActionEvent event) {
			aboutBox.setVisible(false);
		}
	}


	class ExitAction extends AbstractAction {
		
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		
		protected ExitAction(ConsoleManager consoleManager) {
			super("ExitAction");
			this.consoleManager = consoleManager;
		}
		
		public void actionPerformed(ActionEvent e) {
			System.exit(0);
		}
	}


	class MinimizeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		
		protected MinimizeAction(ConsoleManager consoleManager) {
			super("MinimizeAction");
			this.consoleManager = consoleManager;			
		}
		
		public void actionPerformed(ActionEvent e) {
			getFrame().setExtendedState(Frame.ICONIFIED);
		}
	}


	class PlatformDialog extends JDialog {

		public static final long serialVersionUID = 1L;

		public PlatformDialog(JFrame parent) {

			super(parent, "Nexo ConsolaVirtual Plataforma", true);

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout(3, 3));

			JPanel namePanel = new JPanel();
			namePanel.setLayout(new GridLayout(0, 1));
			namePanel.setBorder(BorderFactory.createTitledBorder("Componente"));

			JPanel valuePanel = new JPanel();
			valuePanel.setLayout(new GridLayout(0, 1));
			valuePanel.setBorder(BorderFactory.createTitledBorder("Versi?n"));

			namePanel.add(new JLabel("ConsoleCore"));
			valuePanel.add(new JLabel(ConsoleCore.Version.ConsoleCore));

			namePanel.add(new JLabel("ConsoleManager"));
			valuePanel.add(new JLabel(ConsoleCore.Version.ConsoleManager));

			namePanel.add(new JLabel("ConsoleBuild"));
			valuePanel.add(new JLabel(ConsoleCore.Version.ConsoleBuild));

			namePanel.add(new JLabel("ConsoleLicense"));
			valuePanel.add(new JLabel(ConsoleCore.License.LicenseCode));

			namePanel.add(new JLabel(""));
			valuePanel.add(new JLabel(""));

			namePanel.add(new JLabel("Sistema Operativo"));
			valuePanel.add(new JLabel(System.getProperty("os.name")));
			namePanel.add(new JLabel("Versi?n del S.O."));
			valuePanel.add(new JLabel(System.getProperty("os.version")));
			namePanel.add(new JLabel("Arquitectura S.O."));
			valuePanel.add(new JLabel(System.getProperty("os.arch")));

			GraphicsEnvironment env =
				GraphicsEnvironment.getLocalGraphicsEnvironment();
			namePanel.add(new JLabel("Entorno Gr?fico"));
			valuePanel.add(new JLabel(env.getClass().getName().toString()));

			namePanel.add(new JLabel(""));
			valuePanel.add(new JLabel(""));
			
			namePanel.add(new JLabel("java.version"));
			valuePanel.add(new JLabel(System.getProperty("java.version")));
			namePanel.add(new JLabel("java.runtime.name"));
			valuePanel.add(new JLabel(System.getProperty("java.runtime.name")));
			namePanel.add(new JLabel("java.runtime.version"));
			valuePanel.add(new JLabel(System.getProperty("java.runtime.version")));
			namePanel.add(new JLabel("java.vm.name"));
			valuePanel.add(new JLabel(System.getProperty("java.vm.name")));
			namePanel.add(new JLabel("java.vm.version"));
			valuePanel.add(new JLabel(System.getProperty("java.vm.version")));
			namePanel.add(new JLabel("java.class.version"));
			valuePanel.add(new JLabel(System.getProperty("java.class.version")));
			
			namePanel.add(new JLabel("user.name"));
			valuePanel.add(new JLabel(System.getProperty("user.name")));
			namePanel.add(new JLabel("user.language"));
			valuePanel.add(new JLabel(System.getProperty("user.language")));
			namePanel.add(new JLabel("user.country"));
			valuePanel.add(new JLabel(System.getProperty("user.country")));
			namePanel.add(new JLabel("user.timezone"));
			valuePanel.add(new JLabel(System.getProperty("user.timezone")));

			panel.add(namePanel, BorderLayout.WEST);
			panel.add(valuePanel, BorderLayout.EAST);

			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			JButton button = new JButton("OK");
			buttonPanel.add(button, BorderLayout.CENTER);

			panel.add(buttonPanel, BorderLayout.SOUTH);

			/* Add action listeners. */
			button.addActionListener(new CloseListener());
			addWindowListener(new CloseWindowListener());

			panel.setBorder(new EmptyBorder(15, 15, 15, 15));

			setContentPane(panel);
			pack();
		}

		private class CloseListener implements ActionListener {
			public void actionPerformed(ActionEvent evt) {
				updateTrayMenu();
				dispose();
			}
		}

		private class CloseWindowListener extends WindowAdapter {
			public void windowClosing(WindowEvent evt) {
				updateTrayMenu();
				dispose();
			}
		}

		private void updateTrayMenu(){
			System.out.println("PlatformDialog.updateTrayMenu");
			if (!ConsoleCore.bStartupAsApplet){
				trayMenuItem[3].setEnabled(true);
			}
		}
	}

	
	class ParametersDialog extends JDialog {

		public static final long serialVersionUID = 1L;

		public ParametersDialog(JFrame parent) {

			super(parent, "Nexo ConsolaVirtual Par?metros", true);

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout(3, 3));

			JPanel namePanel = new JPanel();
			namePanel.setLayout(new GridLayout(0, 1));
			namePanel.setBorder(BorderFactory.createTitledBorder("Par?metro"));

			JPanel valuePanel = new JPanel();
			valuePanel.setLayout(new GridLayout(0, 1));
			valuePanel.setBorder(BorderFactory.createTitledBorder("Valor"));

			String pbxDetected = "";
			String equipped = "";
			String configured = "";
			String startedAs = "";
			String startedAt = "";

			if (ConsoleCore.bIsSelenia) {
				pbxDetected = "Nexo Selenia";
			}else{
				pbxDetected = "Nexo Tekna";				
			}
			
			equipped = "";
			
			if (consoleCore.miInternoUpdated == 0) {
				configured = "24 internos m?x.";
			} else {
				configured = "96 internos m?x.";
			}

			startedAs = "";
			if (!isApplet()) {
				startedAs = "Application";
			} else {
				startedAs = "Applet";
			}			

			startedAt = String.valueOf(ConsoleCore.ConsoleElapsedTime);
			equipped = consoleCore.nInternosEquipados + " " + "internos";
			
			namePanel.add(new JLabel("Interno Flexible"));
			valuePanel.add(new JLabel(String.valueOf(consoleCore.miInternoFlexible)));

			namePanel.add(new JLabel("Interno Base"));
			valuePanel.add(new JLabel(String.valueOf(consoleCore.miInternoBase)));

			namePanel.add(new JLabel("Interno Indexado"));
			valuePanel.add(new JLabel(String.valueOf(consoleCore.miInternoPosicion)));
			
			namePanel.add(new JLabel(""));
			valuePanel.add(new JLabel(""));
			
			namePanel.add(new JLabel("PBX Detectada"));
			valuePanel.add(new JLabel(pbxDetected));
			namePanel.add(new JLabel("PBX Equipada"));
			valuePanel.add(new JLabel(equipped));
			namePanel.add(new JLabel("PBX Hora"));
			valuePanel.add(new JLabel(ConsoleCore.PBX.pbxTime));
			namePanel.add(new JLabel("PBX Fecha"));
			valuePanel.add(new JLabel(ConsoleCore.PBX.pbxDate));
			namePanel.add(new JLabel("PBX Version"));
			valuePanel.add(new JLabel(ConsoleCore.PBX.pbxVersion));

			namePanel.add(new JLabel(""));
			valuePanel.add(new JLabel(""));

			namePanel.add(new JLabel("Consola Configurada"));
			valuePanel.add(new JLabel(configured));
			namePanel.add(new JLabel("Consola CoreBuilding"));
			valuePanel.add(new JLabel(ConsoleCore.License.LicenseCoreBuilding));
			namePanel.add(new JLabel("Consola LicenseType"));
			valuePanel.add(new JLabel(ConsoleCore.License.LicenseType));
			namePanel.add(new JLabel("Consola StartedAs"));
			valuePanel.add(new JLabel(startedAs));
			namePanel.add(new JLabel("Consola StartedAt"));
			valuePanel.add(new JLabel(startedAt));

			namePanel.add(new JLabel(""));
			valuePanel.add(new JLabel(""));
			
			namePanel.add(new JLabel("NEP LicenseCode"));
			valuePanel.add(new JLabel(ConsoleCore.License.LicenseMACaddress));
			namePanel.add(new JLabel("NEP LicenseInfo"));
			valuePanel.add(new JLabel(ConsoleCore.License.LicenseInfo));
			namePanel.add(new JLabel("NEP LicenseServer"));
			valuePanel.add(new JLabel(ConsoleCore.License.LicenseServerAddress));
			namePanel.add(new JLabel("NEP LicenseTimeout"));
			valuePanel.add(new JLabel(ConsoleCore.License.LicenseTimeout));
			
			panel.add(namePanel, BorderLayout.WEST);
			panel.add(valuePanel, BorderLayout.EAST);

			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			JButton button = new JButton("OK");
			buttonPanel.add(button, BorderLayout.CENTER);

			panel.add(buttonPanel, BorderLayout.SOUTH);

			/* Add action listeners. */
			button.addActionListener(new CloseListener());
			addWindowListener(new CloseWindowListener());

			panel.setBorder(new EmptyBorder(15, 15, 15, 15));

			setContentPane(panel);
			pack();
		}

		private class CloseListener implements ActionListener {
			public void actionPerformed(ActionEvent evt) {
				updateTrayMenu();
				dispose();
			}
		}

		private class CloseWindowListener extends WindowAdapter {
			public void windowClosing(WindowEvent evt) {
				updateTrayMenu();
				dispose();
			}
		}

		private void updateTrayMenu(){
			System.out.println("ParametersDialog.updateTrayMenu");
			if (!ConsoleCore.bStartupAsApplet){
				trayMenuItem[4].setEnabled(true);
			}
		}
		
	}


	class GroupMenuAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected GroupMenuAction(ConsoleManager consoleManager) {
			super("GroupMenuAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			String label = ((JMenuItem) event.getSource()).getText();
			System.out.println("#GroupMenuAction:<" + label + ">" + "<"
					+ label.charAt(1) + ">");
			// The group's number is the item's slot in groupMenuItem (1..9), whatever its label.
			Integer ikey = Arrays.asList(consoleManager.groupMenuItem).indexOf(event.getSource());
			consoleManager.requestLLamaGrupo(ikey.intValue());
		}
	}


	class ChangeThemeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		DefaultMetalTheme theme;

		protected ChangeThemeAction(ConsoleManager consoleManager,
				DefaultMetalTheme theme) {
			super("ChangeTheme");
			this.consoleManager = consoleManager;
			this.theme = theme;
		}

		public void actionPerformed(ActionEvent evt) {
			MetalLookAndFeel.setCurrentTheme(theme);
			consoleManager.updateLookAndFeel();
		}
	}


	class OffModeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected OffModeAction(ConsoleManager consoleManager) {
			super("Mode Off");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			String label = ((JRadioButtonMenuItem) event.getSource()).getText();
			System.out.println("#Mode:" + label);
			consoleManager.updateTablePaneStatusField(0, 2);
			consoleManager.consoleCore = new ConsoleCore();
			consoleManager.requestDndDesvios();
			consoleManager.setStatus("Testing desvios...");
		}
	}


	class AuxiliarModeAction {
		ConsoleManager consoleManager;

		public AuxiliarModeAction(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}

		public void testFunctions() {
			consoleManager.showInputAreaForMessage("Name");
		}
	}


	class DefaultModeAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public String message = "DefaultModeAction\n";

		protected DefaultModeAction(ConsoleManager consoleManager) {
			super("Mode Default");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			ConsoleCore.ui_behaviour.setHotelOperationMode = false;
			consoleManager.setConsoleOperationMode();
		}
	}


	class DemoModeAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public String message = "DemoModeAction\n";

		protected DemoModeAction(ConsoleManager consoleManager) {
			super("Mode Demo");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			consoleManager.showMessageOnSystemTray("El sistema est? operando en modo demo");
			consoleManager.setStatus("Consola en modo demo");
			consoleManager.showDemoElements();
		}
	}


	class HotelModeAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public String message = "HotelModeAction\n";

		protected HotelModeAction(ConsoleManager consoleManager) {
			super("Mode Hotel");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			ConsoleCore.ui_behaviour.setHotelOperationMode = true;
			consoleManager.setConsoleOperationMode();
		}
	}


	class OnModeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected OnModeAction(ConsoleManager consoleManager) {
			super("Mode On");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			String label = ((JRadioButtonMenuItem) event.getSource()).getText();
			System.out.println("#Mode:" + label);
			consoleManager.setStatus("Consola on-line");
		}
	}


	public class SwitchToolPaneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		ConsoleModule consoleModule;

		public SwitchToolPaneAction(ConsoleManager consoleManager,
				ConsoleModule consoleModule) {
			super(consoleModule.getName(), consoleModule.getIcon());
			this.consoleManager = consoleManager;
			this.consoleModule = consoleModule;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("toolbar pressed");
		}
	}


	public class SwitchToPaneAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		ConsoleModule consoleModule;

		public SwitchToPaneAction(ConsoleManager consoleManager,
				ConsoleModule consoleModule) {
			super(consoleModule.getName(), consoleModule.getIcon());
			this.consoleManager = consoleManager;
			this.consoleModule = consoleModule;
		}

		public void actionPerformed(ActionEvent e) {
			consoleManager.setPane(consoleModule);
		}
	}


	class ConfigAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected ConfigAction(ConsoleManager consoleManager) {
			super("ConfigAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			System.out.println("ConfigAction");
			showParametersDialog();
		}
	}


	class PlatformAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected PlatformAction(ConsoleManager consoleManager) {
			super("PlatformAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			System.out.println("PlatformAction");
			showPlatformDialog();
		}
	}


	class UpdateAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected UpdateAction(ConsoleManager consoleManager) {
			super("UpdateAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			System.out.println("UpdateAction");
			updateApplicationSoftware();
		}
	}


	class ConsoleContextualAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ConsoleManager consoleManager;

		protected ConsoleContextualAction(ConsoleManager consoleManager) {
			super("ConsoleContextual");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {

			String s = ((JMenuItem) e.getSource()).getText();
			switch (s.charAt(0)) {
			case '1':
				System.out.println(s);
				ConsoleCore.createInfoModelessDialog(1, " LLamada entrante...");
				break;
			case '2':
				System.out.println(s);
				ConsoleCore.modelessTextField[1].setText(" LLamada perdida...");
				break;
			case '3':
				System.out.println(s);
				ConsoleCore.destroyInfoModelessDialog(1);
				break;
			case '4':
				System.out.println(s);
				break;
			case '5':
				System.out.println(s);
				consoleManager.debugFunctionTest05();
				break;
			case '6':
				System.out.println(s);
				debugFunctionTest06();
				break;
			default:
				break;
			}
		}
	}


	public class TestMouseListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			System.out.println("mouseClicked");
			if (e.getClickCount() == 2) {
				getFrame().setVisible(true);
				showConsolePaneMaximized();
			}
		}

		public void mouseEntered(MouseEvent e) {
			System.out.println("mouseEntered");
		}

		public void mouseReleased(MouseEvent e) {
			System.out.println("mouseReleased");
		}

		public void mouseExited(MouseEvent e) {
			System.out.println("mouseExited");
		}

		public void mousePressed(MouseEvent e) {
			System.out.println("$$mousePressed<" + consoleCore.bToggleVisiblePane + ">"+ "<" + e.getButton() + ">");
			ConsoleCore.bScreenVisible = getFrame().isVisible();
			System.out.println("$$bScreenVisible:" + ConsoleCore.bScreenVisible);
			// Right button: enable the tray menu entries matching the frame visibility
			if (e.getButton() == 3) {
				if (ConsoleCore.bScreenVisible) {
					trayMenuItem[0].setEnabled(false);
					trayMenuItem[1].setEnabled(true);
				} else {
					trayMenuItem[0].setEnabled(true);
					trayMenuItem[1].setEnabled(false);
				}
			}

			if (e.getButton() != MouseEvent.BUTTON1)
				return;

			if (!getFrame().isVisible()) {
				System.out.println("TestMouseListener:<mousePressed>");
				showConsolePaneMaximized();
				consoleCore.bToggleVisiblePane = false;
			} else {
				showConsolePaneMinimized();
				consoleCore.bToggleVisiblePane = true;
			}
			consoleCore.autoGetUp = false;

			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				if (e.getClickCount() == 2) {
					System.out.println("[ConsoleIcon double clicked]");
				}
			}
		}
	}
}
