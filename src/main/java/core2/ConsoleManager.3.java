package core2;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SingleSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class ConsoleManager extends JPanel {

    /**
     * Inner-class creation is bound to consoleCore, which must be non-null when this field
     * initializer runs or construction throws NullPointerException.
     */
    public ConsoleCore.gui_core guiCore = consoleCore.new gui_core();
    /**
     * Copied once at construction. Later changes to ui_behaviour.showToolBar are not seen by
     * updateToolBar unless this field is reassigned.
     */
    private boolean consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;
    // 2 selects bottom tabs, 0 top tabs (see updateTabbedPane)
    private int consoleTabPlacement = (ConsoleCore.ui_behaviour.showTabPlacement)?2:0;
    
    private JPanel consolePanel = null;
    private JPanel cnxViewPane2 = null;
    private JPanel cnxViewPane3 = null;
    private JPanel cnxViewPane4 = null;

    private JTextField statusBarField = null;
    private LineBarPanel linebarPanel = null;
    private ToggleButtonLineBar linebar = null;
    private ToolBarPanel  toolbarPanel  = null;
    private ToggleButtonToolBar toolbar = null;

    private JPanel top = null;
    private JMenuBar menuBar = null;
    
    private JMenu infoMenu  = null;
    private JMenu groupMenu = null;
    private JMenu lafMenu   = null;
    private JMenu themesMenu = null;
    private JMenu modeMenu = null;

    /**
     * Only indices 1..4 of infoMenuItem and 0..4 of controlMenuItem are filled by createMenus; the
     * rest stay null.
     */
    JMenuItem infoMenuItem[] = new JMenuItem[6];
    JMenuItem controlMenuItem[] = new JMenuItem[6];
    JMenuItem groupMenuItem[] = new JMenuItem[10];

    private ButtonGroup modeMenuGroup = new ButtonGroup();
    private ButtonGroup toolTipMenuGroup = new ButtonGroup();

    private JPopupMenu popupMenu = null;
    private JTabbedPane tabbedPane = null;
    
    /**
     * Static, so its value is shared by every ConsoleManager. It decides whether the
     * look-and-feel, theme, mode and group menus are built.
     */
    private static int numSSs = 0;

    /**
     * createMenus fills indices 0..4, and only when numSSs is 0; otherwise every slot stays null.
     */
    public JMenuItem[] miMode = new JMenuItem[6];

    /**
     * Holds the line tool bar and refreshes the enclosing layout whenever a child is added to or
     * removed from it.
     */
    class LineBarPanel extends JPanel implements ContainerListener
    {

  	private static final long serialVersionUID = 1L;

        /**
         * Hit testing uses the parent's width and height, not this panel's, so any point within
         * the parent's size counts as inside.
         */
        public boolean contains (int x, int y) {

                Component container = this.getParent();
                if (container != null) {
                    Rectangle bounds = container.getBounds();
                    return x >= 0 && x < bounds.width && y >= 0 && y < bounds.height;
                } else {
                    return super.contains(x, y);
                }
        }
        
        /**
         * Registered on itself, so e.getContainer() is this panel. It revalidates and repaints the
         * grandparent, which is this ConsoleManager in initializePaneComponents (panel, then top,
         * then this). A parent without a parent of its own would throw NullPointerException here.
         */
        public void componentAdded (ContainerEvent e) {

            Container origen = e.getContainer();
            Container parent = origen.getParent();
            if (parent != null) {
                parent.getParent().validate();
                parent.getParent().repaint();
            }
        }

        public void componentRemoved (ContainerEvent e) {

            Container origen = e.getContainer();
            Container parent = origen.getParent();
            if (parent != null) {
                parent.getParent().validate();
                parent.getParent().repaint();
            }
        }
    }

    /**
     * Same behaviour as LineBarPanel, for the tool bar.
     */
    class ToolBarPanel extends JPanel implements ContainerListener
    {

  	private static final long serialVersionUID = 1L;

        public boolean contains (int x, int y) {

                Component container = this.getParent();
                if (container != null) {
                    Rectangle bounds = container.getBounds();
                    return x >= 0 && x < bounds.width && y >= 0 && y < bounds.height;
                } else {
                    return super.contains(x, y);
                }
        }
        
        public void componentAdded (ContainerEvent e) {

            Container origen = e.getContainer();
            Container parent = origen.getParent();
            if (parent != null) {
                parent.getParent().validate();
                parent.getParent().repaint();
            }
        }

        public void componentRemoved (ContainerEvent e) {

            Container origen = e.getContainer();
            Container parent = origen.getParent();
            if (parent != null) {
                parent.getParent().validate();
                parent.getParent().repaint();
            }
        }
    }

    /**
     * Tool bar whose buttons are radio buttons, one per Action.
     */
    protected class ToggleButtonLineBar extends JToolBar {
  	private static final long serialVersionUID = 1L;
        public ToggleButtonLineBar () {
  	   super ("Nexo (L?neas externas)");
        }

        /**
         * Buttons are not put in a ButtonGroup here, so their selections are independent of each
         * other.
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
     * Tool bar whose buttons are toggle buttons, one per Action.
     */
    protected class ToggleButtonToolBar extends JToolBar {
  	private static final long serialVersionUID = 1L;
        public ToggleButtonToolBar () {
            super("Nexo (Ds)");
        }
        /**
         * Each call adds an independent toggle button driven by the given Action.
         */
        JToggleButton addToggleToolButton(Action a) {
            JToggleButton b = new JToggleButton();
            b.setMargin(zeroInsets);
            b.setAction(a);
            add(b);
            return b;
        }
    }

    /**
     * Maps tab indices 0..3 to the loadPane methods. Index -1 (no selection) and higher indices do
     * nothing.
     */
    class TabListener implements ChangeListener {

        public void stateChanged (ChangeEvent e) {

            // The cast holds only because this listener is registered on tabbedPane.getModel().
            // Registered on the JTabbedPane itself, the source would be the pane and this cast
            // would throw ClassCastException.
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
                	// The flag is set only after populateTreeAgenda returns. If that call throws,
                	// the next selection of tab 1 tries again.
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
    
    
    /**
     * Needs toolbarPanel, so it is valid only after initializePaneComponents.
     */
    public void updateToolBar() {

    	System.out.println("#updateToolBar:"+consoleShowToolBar);
        if (consoleShowToolBar)
            toolbarPanel.setVisible(true);
        else
            toolbarPanel.setVisible(false);
    }

    /**
     * Values outside 0..3 leave the current placement unchanged. Needs tabbedPane, so it is valid
     * only after initializePaneComponents.
     */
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
    
    
    /**
     * Order matters. The top panel is attached first, loadGroupInfo is called before createMenus
     * (which reads getGroupName for group items), and each update call follows the creation of the
     * component it touches.
     */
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
        // top's BorderLayout stacks the menu bar (NORTH), tool bar (CENTER) and line bar (SOUTH),
        // so the tool bar appears between the other two.
        top.add (linebarPanel, BorderLayout.SOUTH);

        linebarPanel.addContainerListener(linebarPanel);
        createLineBarButtons();
        updateLineBar();

        // The status value is set before showConsoleStatus so that call reports it.
        ConsoleCore.consoleStatus = 20;
        showConsoleStatus();
        
        toolbarPanel = new ToolBarPanel();
        toolbarPanel.setLayout (new BorderLayout());
        toolbar = new ToggleButtonToolBar();
        toolbarPanel.add (toolbar, BorderLayout.CENTER);
        top.add (toolbarPanel, BorderLayout.CENTER);

        toolbarPanel.addContainerListener(toolbarPanel);
        createToolBarButtons();
        // Hiding toolbarPanel keeps it in top, so a later updateToolBar can show it again.
        updateToolBar();

        tabbedPane = new JTabbedPane();
        add (tabbedPane, BorderLayout.CENTER);
        // The listener is attached before any tab exists. Adding the first tab to an empty
        // JTabbedPane selects index 0, so loadPane0 runs inside the first addTab below, before
        // cnxViewPane2..4 are created and before updateTabbedPane.
        tabbedPane.getModel().addChangeListener (new TabListener());

        statusBarField = new JTextField("Consola inicializada");
        statusBarField.setEditable(false);
        add (statusBarField, BorderLayout.SOUTH);
        updateStatusBar();

        consolePanel = new JPanel();
        consolePanel.setLayout(new BorderLayout());
        consolePanel.setBorder (new EtchedBorder());
        // Tabs are added in the order 0..3 that TabListener's switch relies on. Inserting or
        // reordering a tab shifts which loadPane method runs.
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

        // Placement is applied once tabs exist, from the value fixed at construction.
        updateTabbedPane();
    }

    /**
     * Also assigns the infoMenu, lafMenu, themesMenu, modeMenu and groupMenu fields, plus the item
     * arrays, as side effects.
     */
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
        // Enabled state is read from guiCore once, when the menu is built.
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
            // Marked selected unconditionally, whatever theme is actually installed.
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
            // Every mode item is created disabled, so the mode actions cannot be fired from this
            // menu until something enables them.
            miMode[0].setEnabled(false);
            miMode[1] = createModeMenuItem (modeMenu, "ModeMenu.off_label", "ModeMenu.off_mnemonic", "ModeMenu.off_accessible_description", new OffModeAction(this));
            miMode[1].setEnabled(false);
            miMode[2] = createModeMenuItem (modeMenu, "ModeMenu.default_label", "ModeMenu.default_mnemonic", "ModeMenu.default_accessible_description", new DefaultModeAction(this));
            // Exactly one of default and hotel starts selected, from setHotelOperationMode. Both
            // belong to modeMenuGroup, so the selections stay exclusive.
            miMode[2].setSelected(!ConsoleCore.ui_behaviour.setHotelOperationMode);
            miMode[2].setEnabled(false);
            miMode[3] = createModeMenuItem (modeMenu, "ModeMenu.hotel_label", "ModeMenu.hotel_mnemonic", "ModeMenu.hotel_accessible_description", new HotelModeAction(this));
            miMode[3].setSelected(ConsoleCore.ui_behaviour.setHotelOperationMode);
            miMode[3].setEnabled(false);
            miMode[4] = createModeMenuItem (modeMenu, "ModeMenu.demo_label", "ModeMenu.demo_mnemonic", "ModeMenu.demo_accessible_description", new DemoModeAction(this));
            miMode[4].setEnabled(false);

            // groupMenu creation
            groupMenu = menuBar.add (new JMenu ("Grupos"));
            // Label, mnemonic and description here are literals, not resource lookups like the
            // other menus.
            groupMenu.setMnemonic ('G');
            groupMenu.getAccessibleContext().setAccessibleDescription ("LLamadas a grupos");
            // groupMenu items creation
            String index = new String();
            String lab   = new String();
            String key   = new String();
            // i runs 1..9: group index i-1 (0..8) feeds getGroupName, and items fill
            // groupMenuItem[1..9], leaving slot 0 null. For i=3 with a name it builds "G3:"+name
            // plus keys "GroupMenu.g3_mnemonic" and "GroupMenu.g3_accessible_description".
            for (int i=1 ; i<10 ; i++) {
                String gNam = getGroupName(i-1);
                // A missing name falls back to a resource label through createMenuItem. A present
                // name is used as literal text through createGroupMenuItem, which does not pass
                // the label to getString.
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
                // Re-enables the item even in the case where createMenuItem disabled it for a null
                // action.
                groupMenuItem[i].setEnabled(true);
            }
        }

        // The multi-screen menu appears only outside an applet and when more than one screen
        // device exists.
        if (!isApplet()) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // In a headless environment getScreenDevices throws HeadlessException.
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

        // JMenu.add(JMenuItem) returns its argument, so the cast always succeeds. Joining
        // toolTipMenuGroup makes these items mutually exclusive.
        JRadioButtonMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        toolTipMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (action);

        return mi;
    }

    /**
     * Items join modeMenuGroup, so selecting one deselects the others.
     */
    public JMenuItem createModeMenuItem (JMenu menu, String label, String key, String index, Action action) {

        JRadioButtonMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        modeMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (action);

        return mi;
    }

    /**
     * The action is attached as a listener, not via setAction, so text, mnemonic and description
     * come from resource keys, not from the Action. A null action leaves the item disabled.
     */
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

    /**
     * Same as createMenuItem, except the label is shown verbatim rather than looked up.
     */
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

    /**
     * Each item gets its own ChangeThemeAction bound to the given theme instance.
     */
    public JMenuItem createThemesMenuItem (JMenu menu, String label, String key, String index, DefaultMetalTheme a) {

        JRadioButtonMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        themesMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (new ChangeThemeAction(this, a));

        return mi;
    }

    /**
     * The item is disabled when the look-and-feel class is not available, so only installed ones
     * can be chosen.
     */
    public JMenuItem createLafMenuItem (JMenu menu, String label, String key, String index, String lafClassName) {

        JMenuItem mi = (JRadioButtonMenuItem)menu.add (new JRadioButtonMenuItem(getString(label)));
        lafMenuGroup.add(mi);
        mi.setMnemonic (getMnemonic (key));
        mi.getAccessibleContext().setAccessibleDescription (getString (index));
        mi.addActionListener (new ChangeLookAndFeelAction(this, lafClassName));
        mi.setEnabled (isAvailableLookAndFeel (lafClassName));

        return mi;
    }
    
}
