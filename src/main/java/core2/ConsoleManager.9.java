package core2;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.net.DatagramPacket;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ConsoleManager extends JPanel {
	
	public ConsoleCore consoleCore 		 = new ConsoleCore();
	public static ConsoleManager consoleManager;
	public int consoleStatus                 = 0;
	public int errorCode = 1;
	private SystemTray sysTray;
	
	protected BalloonBox m_Balloon;	
	/**
	 * Field initializers run in declaration order, so consoleCore above must already exist when
	 * this reads its setting. The value is copied once here, so later changes to the setting do
	 * not reach setStatus.
	 */
	private boolean consoleShowStatusBar = consoleCore.ui_behaviour.showStatusBar;		

	public static String currentLookAndFeel = null;
	private ResourceBundle bundle = null;
	private JTextField statusBarField = null;
	private ToggleButtonLineBar linebar = null;
	private ButtonGroup linebarGroup = new ButtonGroup();
	private ToggleButtonToolBar toolbar = null;
	private ButtonGroup toolbarGroup = new ButtonGroup();
	private JMenuBar menuBar = null;
	private JMenu themesMenu = null;
	MenuItem[] trayMenuItem 	= new MenuItem[8];
	private JFrame frame  		= null;
	private JWindow splashScreen = null;
	private ConsoleManagerApplet applet = null;
	private boolean DEBUG 		= true;
	private int debugCounter 	= 0;
	private JLabel splashLabel 	     = null;
	
	protected class ToggleButtonToolBar extends JToolBar {
		private static final long serialVersionUID = 1L;
		public ToggleButtonToolBar() {
			super("Nexo (Ds)");		
		}
		JToggleButton addToggleToolButton(Action a) {
			JToggleButton b = new JToggleButton();
			b.setMargin(ConsoleManager.zeroInsets);
			b.setAction(a);
			add(b);
			return b;
		}
	}
	protected class ToggleButtonLineBar extends JToolBar {
		private static final long serialVersionUID = 1L;
		public ToggleButtonLineBar() {
			super("Nexo (L?neas externas)");
		}
		JToggleButton addToggleLineButton(Action a) {
			// Line buttons are radio buttons but are still returned as JToggleButton.
			JToggleButton b = new JRadioButton();
			b.setMargin(ConsoleManager.zeroInsets);
			b.setAction(a);
			add(b);
			return b;
		} 
	}
	// Dispatch a received packet on its response type (byte 0) and subcommand (byte 2)
	public synchronized void parserDatagramPacket(DatagramPacket packet,byte[] data) {
		int valueOfPacket = 0;		
		// This checks the core-wide status, not the consoleStatus field reset at the end. Until
		// that status reaches the parser threshold, only the license info reply gets through.
		if ((ConsoleCore.consoleStatus < ConsoleCore.STATUS_PARSERTHRESHOLD) && (!isRSP_LICENSE_INFO(data))) {
			System.out.println("#synch1");
			return;			
		}
		// Taking the smaller of the received length and the buffer size means stale bytes past the
		// datagram are never read. It also means the buffer is never overrun.
		int payloadLength = Math.min(packet.getLength(), data.length);
		// Byte 2 selects the subcommand, so at least 3 bytes are needed for rawPayload[2] to stay
		// in range.
		if (payloadLength < 3) {
			System.out.println("!!short response");
			return;
		}
		int rawPayload[] = new int[payloadLength];
		for (int i = 0; i < payloadLength; i++)	{
			// The case labels run from 0x80 to 0xfe, which a signed Java byte can never equal
			// (0xFB is -5). Each byte is therefore taken as its 0..255 value.
			rawPayload[i] = Integer.valueOf(consoleCore.toUbyte(data[i]));
		}
		// valueOfPacket is 0, so the command is always byte 0 of the payload.
		int valueOfPayload = valueOfPacket;		
		int command = rawPayload[valueOfPayload];
		// The earlier flag is saved before being overwritten, so lastReplyFromLAN holds the state
		// from before this packet.
		ConsoleCore.lastReplyFromLAN = ConsoleCore.replyFromLAN;
		ConsoleCore.replyFromLAN = true;		
		// This runs for every packet that passed the checks above, before dispatch, including
		// unknown response types.
		processPacketInfo();
		switch (command) {
		   // For 0xfb responses, byte 2 selects the handler. Unknown subcommands are only printed
		   // in hex.
		   case 0xfb:
			   int totalCommands = rawPayload[2];
			   switch (totalCommands) {
			   case 0x81:processBaseFlexibles(rawPayload);
			   		break;
			   case 0x80:	updateLineBarStatus(rawPayload);
		   				updateTablePaneStatusInternos(rawPayload);
		   				updateDeviceBarStatus(rawPayload);
		   				break;			   		
			   case 0x84:processAgendaGeneral(rawPayload,1);
			   		break;
			   case 0x82:  processCallerID(rawPayload,9);
			       		break;
		       case 0x90: processCallerIDExterno(rawPayload);
			       	  break;
		       case 0x94:processHotelRoomStatus(rawPayload);
		                  break;
		       case 0x96:processDespertadores(rawPayload);
	                  break;
		       case 0x95:processBloqueosLU(rawPayload);
		       		  break;
		       case 0x97:processCentralInfo(rawPayload);
		          	  break;
		        case 0x91:processParking(rawPayload);
		     		  break;
		       case 0x89:
				   processDndDesvios(rawPayload);
	                  break;
		       case 0x99: processLicenseInfo(rawPayload);
			   		   break;		       
		       case 0x83: processAgendaGeneral(rawPayload,0);
			   		  break;
		       case 0x86: processAgendaGeneral(rawPayload,2);
		   		  break;
		       case 0x87: processAgendaGeneral(rawPayload,3);
		   		  break;

			default: 
			    for(int I=0;I < rawPayload.length;I++) {
			    	System.out.printf("%02X|",rawPayload[I]);
			    }
				break; 
			} //end switch(rawPayload[2])
			   break; 									    								
		// Extended responses also dispatch on byte 2.
		case 0xfe:
			switch (rawPayload[2]) {
				case 0xa0:processTextoAgenda(rawPayload);  					   
					  break;
				case 0xa1:	for(int I=0;I < rawPayload.length;I++)   {
					             System.out.printf("%02X|",rawPayload[I]);
		                          }
					processMensajeRecibido(rawPayload);
					break;
				case 0xa2:	for(int I=0;I < rawPayload.length;I++)  { 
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
		// This resets the instance field, not ConsoleCore.consoleStatus checked at the top.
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
		if (ConsoleCore.ConsolePlatform != 1) {
			JOptionPane.showMessageDialog(this,usrMsgText[3]);
		}
	}
	public void showConfirmationOnSystemTray(String exten,String usrTextMessage) {
		String[] usrMsgText = new String[5] ;
		usrMsgText[0] = "1";  
		usrMsgText[1] = "2";
		usrMsgText[2] = "Nexo ConsolaVirtual";
		usrMsgText[3] = "Mensaje para " + exten + ": " + usrTextMessage + "\n";
		usrMsgText[4] = null;
		if (ConsoleCore.ConsolePlatform != 1) {
			JOptionPane.showMessageDialog(this,usrMsgText[3]);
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
		    		// Items are told apart only by the first letter of their label. Every label
		    		// needs a distinct first letter, and renaming an item changes which case it
		    		// reaches.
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
		    			// Preferences are saved first because System.exit ends the JVM without
		    			// returning.
		    			performBeforeExit();
		    			System.exit(0);
		    			break;
		    		case 'C':
		    			// trayMenuItem slots follow creation order below: 0 Restaurar, 1
		    			// Minimizar, 2 Versión, 3 Plataforma, 4 Configuración, 5 Actualizar.
		    			// Reordering the items must keep these indexes in step.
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
							setVisible(true);
						}
					}
				);
			// If the icon cannot be added, the method returns false before the status below is
			// set.
			try {
				sysTray.add(trayIcon);
				sysTrayStatus = true;
			} catch (AWTException e) {
				return false;
			}
			// Reached only after the icon was added to the tray.
			ConsoleCore.consoleStatus = 40; 	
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
				// The warning also shows for more than 249 characters, but the loop repeats only
				// while the answer is empty.
				if ((answer.length() == 0) || (answer.length() >249))
					JOptionPane.showMessageDialog(
						getDemoPanel(),
						getString("ConsoleGUI.InputMessageDialog.ErrorEmpty"),
						getString("ConsoleGUI.InputMessageDialog.ErrorTitle"),
						JOptionPane.WARNING_MESSAGE
				    );
			}
			while (0x01 > answer.length());
		} catch (Exception ex) {
			
		}
    	// Null when the input dialog is cancelled.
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
    	// The last argument is the initial choice. Only the first option returns YES_OPTION; any
    	// other option, or closing the dialog, leaves answer null.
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
		// The returned index 0..2 equals YES, NO and CANCEL, and the fourth button is 3. Closing
		// the dialog returns CLOSED_OPTION (-1), which matches no case.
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
		    // Centers on the frame's screen. For bounds x=0, width=1920 and a 600-wide splash, x =
		    // 0 + 960 - 300 = 660.
		    splashScreen.setLocation(
		    		 screenRect.x + screenRect.width/2 - splashScreen.getSize().width/2,
		    		 screenRect.y + screenRect.height/2 - splashScreen.getSize().height/2);
		}
	}
	
	public void showSplashScreen() {
		// Outside an applet, createSplashScreen must have run first. In an applet, the label is
		// placed in this panel instead.
		if (isApplet() == false)  {
			splashScreen.setVisible(true);
		} else {
		    add(splashLabel, BorderLayout.CENTER);
		    validate();
		    repaint();
		}
	}	
	public void hideSplash() {
		// In an applet, the label stays in the panel.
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
			// The class must be a ConsoleModule with a public constructor taking a ConsoleManager.
			// Any failure is logged and the pane is skipped.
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
			// The class is instantiated to ask whether it is supported. Any error, including a
			// missing class or wrong type, counts as unsupported.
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
		// The first container found is cached, with the frame tried before the applet. While
		// neither is set, this stays null and is looked up again on the next call.
		if (contentPane == null) {
			if (getFrame() != null) 
				contentPane = getFrame().getContentPane();	
			else if (getApplet() != null) 
				contentPane = getApplet().getContentPane();
		} 
		return contentPane;       	
    }
    Container contentPane 		= null;
	public JFrame createFrame(GraphicsConfiguration gc) {
		JFrame f = new JFrame(gc);
		
		// While numSSs is 0, closing this frame exits the application. Otherwise closing only
		// decrements the count.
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
	private static int numSSs = 0;
	private static Vector<Object> screenSets = new Vector<Object>();

	class SwingSetRunnable implements Runnable {
		protected ConsoleManager consoleManager;
		protected Object obj;
		public SwingSetRunnable(ConsoleManager consoleManager,Object obj) {
			this.consoleManager = consoleManager;
			this.obj 		= obj;
		}
		@Override
		public void run() {
		}
	};
	public void setStatus(String payload) {
		// Swing components must be changed on the event dispatch thread, so the text is posted
		// there. This lets callers on other threads set the status.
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
	   // Never returns null. A missing key yields placeholder text that names the key.
	   if (result == null) {
	      result = "Could not find resource: " + key + "  ";
	   }
	   return result;
	}		
	// Get resource bundle for Swing controls
	public ResourceBundle getResourceBundle()	{
		try {
			// The bundle is loaded once and cached. On failure, error 0x16 is reported, null is
			// returned, and the next call tries again.
			if (bundle == null)  {
				bundle = ResourceBundle.getBundle("resources.bundle.console");
			}
		} catch (Exception e) {
			System.out.println("getResourceBundle:" +
					e.getMessage());
			errorCode = 0x16;
			System.err.println(getErrorText(errorCode));
			ConsoleCore.showErrorDialog(errorCode);
		}
		return bundle;
	}
	// Mnemonic character for the given resource key
	public char getMnemonic(String key)	{
		// Uses the first character of the resolved text. A missing key gives 'C' from the
		// placeholder.
		return (getString(key)).charAt(0);
	}	
	// Returns an ImageIcon, or null if path was invalid
	public ImageIcon createImageIcon(
		String path,
		String description)
	{
		ImageIcon obtainedIcon = null;
		// Paths are relative to /resources/images/ on the classpath, so "tray/tray.gif" becomes
		// "/resources/images/tray/tray.gif". Returns null when no such resource exists.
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
		// The counter advances only while DEBUG is on.
		if (DEBUG)
			System.out.println(debugCounter++  + ": " + debugMsg);
	}	
	// Native window decorations for the Windows look and feel, look-and-feel decorations otherwise
	public void fixFrame(String laf)	{
		System.out.println("#fixFrame");
		if (laf == "com.sun.java.swing.plaf.windows.WindowsLookAndFeel") {
			// This affects only frames and dialogs created after the call.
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
		// The preference is written even when the look and feel did not change.
		ConsoleCore.ui_preferences.pLookAndFeel = currentLookAndFeel;
    }	
	public void updateThemesMenu(String laf) {
		if (themesMenu != null) {
			// The themes menu is enabled and shown only for the Metal look and feel.
			themesMenu.setEnabled(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
			themesMenu.setVisible(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
			updateLookAndFeel();	
		}
	}
	// Get the Look and Feel
	public String getLookAndFeel() {
		String lookAndFeel = new String();
		LookAndFeel laf = UIManager.getLookAndFeel();
		// Class.toString adds a "class " prefix, for example "class
		// javax.swing.plaf.metal.MetalLookAndFeel", so the result does not equal the plain class
		// names used elsewhere.
		lookAndFeel = laf.getClass().toString();
		return lookAndFeel;
    }
	public boolean isLookAndFeelSelected(String enquiredLaf) {
		boolean answer = false;
		// currentLookAndFeel starts null, so setLookAndFeel must have run before this is called.
		if (enquiredLaf.compareTo(currentLookAndFeel) == 0) {
			answer = true;
		}
		return answer;
	}
}
