package core2;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class ConsoleManager extends JPanel {
	public static ConsoleManager consoleManager;

	public ConsoleCore consoleCore = new ConsoleCore();
	
	public int consoleStatus = 0; 

	public static String resURL = new String();

	public static String currentLookAndFeel = null;

	private Vector<Object> demosVector = new Vector<Object>();

	private ConsoleModule currentDemo = null;

	private JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
	private JToggleButton[] tbtoolButton = new JToggleButton[4];
	
	private JPopupMenu popupMenu = null;

	private static Vector<Object> screenSets = new Vector<Object>();

	public class ExternToolAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public ExternToolAction(ConsoleManager cm) {
			consoleManager = cm;
		}
		@Override
		public void actionPerformed(ActionEvent ev) {
			// The action command is the 0-based button index set in addToolBarButton. Adding 1
			// gives ToolId 1..4, so button 0 maps to 1 ("P1"). requestDeviceAction always receives
			// the 1-based id, including for ids that have no log label.
			int actionCommand = Integer.parseInt(ev.getActionCommand()) + 1;			// ToolId
			System.out.print("ExternalTool:<" + String.valueOf(actionCommand) + ">");

		    switch(actionCommand) {
		      case 1:
		    	System.out.println("P1");
		        break;
		      case 2:
		    	System.out.println("P2");
		        break;
		      case 3:
		    	System.out.println("BP");
			    break;
		      case 4:
		    	System.out.println("DN");
			    break;
		      default:
		    }
			consoleManager.requestDeviceAction(actionCommand);
		}
	}

	public class ExternLineAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public ExternLineAction(ConsoleManager cm) {
			consoleManager = cm;
		}
		@Override
		public void actionPerformed(ActionEvent ev) {
			// The 0-based index goes to requestTomaLinea unchanged. Only the log and the status
			// text add 1, so button index 2 is shown as line 3.
			int actionNumber = Integer.parseInt(ev.getActionCommand());					// LineNumber
			System.out.println("TomaLinea:<" + String.valueOf(actionNumber + 1) + ">");
			consoleManager.requestTomaLinea(actionNumber);
			ConsoleManager.this.setStatus("Tomando l?nea " + String.valueOf(actionNumber + 1) + " (externa)");
		}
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


	/*
	 * updateLookAndFeel
	 */
	public void updateLookAndFeel() {
		try {
			UIManager.setLookAndFeel(currentLookAndFeel);
			// Every element of screenSets must be a ConsoleManager. Any other type throws
			// ClassCastException here, which is then reported as an L&F load failure.
			for (ConsoleManager consoleManager: (Vector<ConsoleManager>) (Vector) screenSets)
				SwingUtilities.updateComponentTreeUI(consoleManager);

			// Refreshes whichever top-level container hosts the panel, the frame or the applet.
			if(!isApplet()) SwingUtilities.updateComponentTreeUI(getFrame());
			else 			SwingUtilities.updateComponentTreeUI(getApplet());

			// A popup menu is not a child of the frame, so it needs its own update to pick up the
			// new L&F.
			SwingUtilities.updateComponentTreeUI(popupMenu);

		} catch (Exception ex) {
			System.out.println("Failed loading L&F: " + currentLookAndFeel);
			System.out.println(ex);
		}
		// This loop runs even if the L&F change failed. Every module except currentDemo gets its
		// own refresh queued on the event thread.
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
			// Runs on the event thread. The caret goes back to 0 so the pane shows the top of the
			// new help text.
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

		// ne must be in 0..EXTERNOS_MAX-1. The shared ButtonGroup keeps at most one line button
		// selected.
		tblineButton[ne] = getLineBar().addToggleLineButton(ela);
		getLineBarGroup().add(tblineButton[ne]);
		linenumber = String.valueOf(ne + 1);
		tblineButton[ne].setToolTipText("L?nea " + linenumber);

		// ExternLineAction parses this with Integer.parseInt, so it must stay a plain decimal
		// index.
		tblineButton[ne].setActionCommand(String.valueOf(ne));
		setLineBarIconButton(ne);
	}
	
	/*
	 * ToolBar
	 */
	public void addToolBarButton(int nt) {
		// nt must be 0..3 to fit tbtoolButton.
		ExternToolAction eta = new ExternToolAction(this);

		tbtoolButton[nt] = getToolBar().addToggleToolButton(eta);
		getToolBarGroup().add(tbtoolButton[nt]);
		tbtoolButton[nt].setToolTipText(getDeviceToolBarButtonName(nt));		// DeviceId

		// ExternToolAction parses this and adds 1, so it must stay the plain index 0..3.
		tbtoolButton[nt].setActionCommand(String.valueOf(nt));
		setToolBarIconButton(nt);
	}

	/**
	 * Indexes past 3 get a generic name, for example nt 4 gives "Tool 5".
	 */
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

	/**
	 * A leading "/" resolves from the classpath root rather than from package core2. A missing
	 * resource returns null, which clears the button's icon.
	 */
	protected static ImageIcon createButtonImageIcon(String path) {
	    URL imgURL = ConsoleManager.class.getResource(path);

	    if (imgURL != null) {
			return new ImageIcon(imgURL);
	    } else {
	        System.err.println("Couldn't find resource file: " + path);
		    return null;
	    }
	}

	/**
	 * Gray is the idle icon and green is shown while the button is pressed.
	 */
	public void setLineBarIconButton(int ne) {
	
		tblineButton[ne].setIcon(createButtonImageIcon("/resources/images/linebar/bgray.gif"));
		tblineButton[ne].setPressedIcon(createButtonImageIcon("/resources/images/linebar/bgreen.gif"));
	}
	
	/**
	 * The base icon set is tb01n and the device is 0..3. Any other nt leaves the icon unchanged.
	 */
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

	/**
	 * The transition icon set is tb02n; any other nt leaves the icon unchanged.
	 */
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

	/**
	 * The activated icon set is tb03n; any other nt leaves the icon unchanged.
	 */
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


	/**
	 * The free state reuses the same gray icon set at creation.
	 */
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
		// The count of 4 matches the size of tbtoolButton and the four named devices.
		for(int nt = 0; nt < 4; nt++) {
			addToolBarButton(nt);
		}
	}
	
	public void showHotelElements() {
		// Sets every row 0..INTERNOS_MAX-1 to code 10.
		for (int tableRow = 0; tableRow < ConsoleCore.INTERNOS_MAX; tableRow++) {		// Refresh all
			updateTablePaneElementField(tableRow, 10);
		}
	}

	public void showDemoElements() {

		// Only the listed rows are written; the others keep their previous value. Hotel mode uses
		// codes 10 to 15, otherwise 0 to 5.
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
		// Only logs the text of each JMenuItem on the selected path and returns nothing. An empty
		// path logs nothing.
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
		// All output is read before waitFor, so the child process cannot stall on a full output
		// pipe. Failures are only printed.
		Runtime rt = Runtime.getRuntime();

		String[] commands = new String[] {"cmd /C'java -fullversion'"};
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

	/**
	 * Example: on a 1920x1080 screen a 400x300 window is placed at (760, 390). A window larger
	 * than the screen gets a negative coordinate.
	 */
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

			// Closing only hides the frame, so the same instance and its field values can be shown
			// again.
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

	/**
	 * Both press and release are forwarded because the popup trigger arrives on press on some
	 * platforms and on release on others.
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
	 * keys() returns the keys in natural sort order. Every key must be comparable with the others,
	 * or the sort throws ClassCastException.
	 */
	public static class SortedProperties extends Properties {
		static final long serialVersionUID = 1L;

		public SortedProperties() {
			super();
		}

		public SortedProperties(Properties p) {
			super(p);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public synchronized Enumeration keys() {
			ArrayList keyList = Collections.list(super.keys());
			Collections.sort(keyList);
			return Collections.enumeration(keyList);
		}
	} 
	
	class ParamConfig {
		/**
		 * The path is fixed when ParamConfig is built, so resURL must already be set, including
		 * any trailing separator. Later changes to resURL do not affect this instance.
		 */
		String paramFilename = ConsoleManager.resURL + "user/parameters.props";	
		private ConsoleManager consoleManager;
		private int errorCode;		

		public ParamConfig(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;	
		}

		/**
		 * Returns true only when the file can be opened. A missing file prints the exception and
		 * returns false.
		 */
		public boolean existParam() {
			boolean existParam = false;

			try {
				FileInputStream paramFileInputStream;
				if ((paramFileInputStream = new FileInputStream(paramFilename)) != null)
					existParam = true;
			} catch(Exception ex) {
				System.out.println(ex);
			}
			return(existParam);
		}

		/**
		 * load runs before the loop, so if it fails paramCore keeps its previous values and error
		 * 20 is shown. A key absent from the file sets that entry's valueText to null. paramCore
		 * needs at least 32 entries.
		 */
		public void readParam() {
			ConsoleCore.consoleStatus = 1;
			showConsoleStatus();

			try {
				int i = 0;
				String pValue = new String();
				Properties paramProperties = new Properties();

				System.out.println("#readProps:" + paramFilename);
				paramProperties.load(new FileInputStream(paramFilename));	
				consoleCore.parametersUpdated = paramProperties.getProperty("ConsoleConfig.Parameters.Values.Updated");

				for(i = 0; i < 32; i++) {
					pValue = ConsoleCore.paramCore[i].keyText;
					ConsoleCore.paramCore[i].valueText = paramProperties.getProperty(pValue);
				}
				if(ConsoleCore.debugger.debugReadParam) {
					paramProperties.list(System.out); 
				}
			} catch(Exception ex) {
				errorCode = 20;
				System.err.println(getErrorText(errorCode));
				consoleManager.showErrorDialog(errorCode);		
			}
		}
		
		/**
		 * Overwrites the file with Updated set to "1" and every one of the 32 keys mapped to an
		 * empty value. Errors are only printed.
		 */
		public void writeParam() {
			int i = 0;
			String pKey = new String();
	
			// create Properties class object
			try {
				Properties defuprops = new SortedProperties();

				defuprops.put("ConsoleConfig.Parameters.Values.Updated", "1");
				for(i = 0; i < 32; i++) {
					pKey = ConsoleCore.paramCore[i].keyText;
					defuprops.put(pKey, "");												// Valor por defecto
				}
				defuprops.store(new FileOutputStream(paramFilename), "ConsoleManager.Parameters");			// Crea el fichero
				
			} catch(Exception ex) {
				System.out.println(ex);
			}
		}

		/**
		 * Hashtable rejects null values, so a null valueText or parametersUpdated (a key missing
		 * when the file was read) throws in this loop. That happens before store, so the file is
		 * left untouched and the exception is only printed.
		 */
		public void updateParam() {
			// create Properties class object
			try {
				int i = 0;
				String pKey = new String();

				Properties updateProps = new SortedProperties();
				updateProps.put("ConsoleConfig.Parameters.Values.Updated", consoleCore.parametersUpdated);
				for(i = 0; i < 32; i++) {
					pKey = ConsoleCore.paramCore[i].keyText;
					updateProps.put(pKey, ConsoleCore.paramCore[i].valueText);					// Valor actual
				}
				updateProps.store(new FileOutputStream(paramFilename), "ConsoleManager.Parameters");
			} catch(Exception ex) {
				System.out.println(ex);
			}
		}
	}

}				/* ConsoleManager */
