package core2;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ConsoleManager extends JPanel {
	public static ConsoleManager consoleManager;
	public  ConsoleCore consoleCore = new ConsoleCore();
	public ConsoleCore.elements[] elementos = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.estados[] prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];	// base de programacion de la consola 
	public ConsoleCore.gui_core guiCore = consoleCore.new gui_core();
	private ConsoleTracePane consoleTracePane = null; // para forzar la repintada del contenido
	private ConsoleSocketClient socketClient;
	public Timer timer1;
	public boolean notifyVoiceMail = true;
	public boolean allowMissedCalls = false; // valor default
	public String remoteUpdateInfo = null; // datos actuales de la PC para actualizar software 
	public JDialog modelessDialog = null; // para solicitudes remotas
	private JPopupMenu popup;
	
	public boolean notifyOnceOnLine = false;
	public boolean notifyOnceOffLine = false;
	
	ConsoleModule demo1;
		
	class ConsoleContextualMenuFrame  extends MouseAdapter {
		private ConsoleManager adaptee;
		ConsoleContextualMenuFrame(ConsoleManager adaptee) {
			this.adaptee = adaptee;
		}
		public void mousePressed(MouseEvent e){
			adaptee.this_mousePressed(e);
		}
		public void mouseReleased(MouseEvent e){
			adaptee.this_mouseReleased(e);
		}
	}
	
	/**
	 * Vuelve a aplicar el look&feel del applet
	 */
	public void updateAppletLookAndFeel(){
		// The look and feel is switched on the event dispatch thread, setting Metal first and then
		// the Substance skin.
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

		// nResult is never changed, so the general agenda and then the individual agenda are
		// always requested.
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
		// The cast throws ClassCastException if the panel is not a ConsoleTracePane.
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
		// This listens on the frame passed in, but the stored position and size are read from the
		// frame field. The values are kept as decimal strings in ui_preferences.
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

		// This works through the static consoleManager rather than this, so it depends on that
		// field being non-null.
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

    	// Every item gets its own ConsoleContextualAction bound to this panel. The number at the
    	// start of each label is part of the item text.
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

	public static String appURL = new String();
    public static String resURL = new String();
    
	public static void initializePaths() {
		if(!ConsoleCore.bStartupAsApplet)
		{
			// Obtengo ruta de la aplicacion
			appURL = ConsoleManager.class.getClass().getResource("/").toString();
			// Six characters are cut here, the length of the "file:/" prefix. For example,
			// "file:/home/app/" becomes "home/app/".
			appURL = appURL.substring(6); // hack: eliminar el prefijo "file:/"
		
			resURL = ConsoleManager.class.getClass().getResource("/resources/").toString();
			resURL = resURL.substring(6); // hack: eliminar el prefijo "file:/"
		}else{
				appURL = ConsoleManagerApplet.appletCodeBase;
				resURL = ConsoleManagerApplet.appletResource;
		}
		// On platform 2 the leading slash lost by the cut is put back, so "home/app/" becomes
		// "/home/app/".
		if(ConsoleCore.ConsolePlatform == 2)
		{
			appURL = "/"+appURL;
			resURL = "/"+resURL;
		}
		System.out.println("#initializePaths("+appURL+")("+resURL+")");
	}

    public void initializeApp()
    { 
      // setTimer must come before startTimer, because timer1 stays null until setTimer creates it.
      // stopTimer fails the same way if it is called first.
      openPendientes();
      setTimer(); // inicializa el timer 
      startTimer(); // arranca el timer
    }
  
	// inicializar el timer 
	public void setTimer()
	{
	        // The timer fires every 7000 ms, and notifyVoiceMail flips on each tick, so
	        // checkFlexibles runs only on every second tick, about every 14 seconds.
	        timer1 = new Timer(7000, new ActionListener() {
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
	        		// The notifyOnce flags make each warning appear at most once, because this
	        		// listener never clears them. The off-line branch also records the false reply
	        		// in lastReplyFromLAN before warning.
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
	        		// replyFromLAN is cleared on every tick, so the console counts as on-line only
	        		// if a reply sets it again before the next tick, 7 seconds later.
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
  	
  	// This needs initializeArrays to have run first, otherwise nro_internos[0] is null. The form
  	// is reloaded only when the first interno has flexible 0 and the socket layer is enabled.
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
    // paramCore must hold at least 32 slots. Slot 5, for example, gets the key
    // "ConsoleConfig.Parameter.5.Value" with value "0".
    for(int i=0;i<32;i++) // ej: 32 casilleros inicializados 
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
	  consoleCore.nro_callerid = new String("");
	  consoleCore.quien_callerid = new String("");
	  
    // This fills every slot up to INTERNOS_MAX. Until it runs, the arrays declared as fields
    // contain only nulls, and infoCore must be at least INTERNOS_MAX long.
    for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++)
    {    	
    	nro_internos[i] = consoleCore.new base_flexibles();
    	elementos[i] = consoleCore.new elements();
    	ConsoleCore.infoCore[i] = consoleCore.new elements();
    	prog_internos[i] = consoleCore.new estados();
      }
	
	// Agenda
    for(int i=0;i<500;i++) 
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

		// Codes 1 to 29 map to index code-1 and codes 32 to 42 map to index code-3, so 30 and 31
		// have no text and fall to the default. For example, code 32 returns errorText[29] and
		// code 29 returns errorText[28]. Adding a message means inserting it in the array and
		// shifting every later case.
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
	} // public static String getErrorText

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
		// details is joined straight after the message with no separator. The code is then added,
		// as in "...\n[ErrorCode:32]".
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
		// Both press and release call this, because the popup trigger comes on press on some
		// platforms and on release on others. Only the event where isPopupTrigger is true opens
		// the menu.
		if (evento.isPopupTrigger()) 
			popup.show(evento.getComponent(), evento.getX(), evento.getY());
	}

	
  // centra ventana en monitor central
  public static void centerOnScreen(Window window)
  {
    final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Point centerPoint = ge.getCenterPoint();
    Rectangle rectWorkArea = ge.getMaximumWindowBounds();
    // The window is centred on the screen centre, then clamped so its top-left corner never goes
    // above or left of the work area. For example, with centre x 960 and width 2400, 960-1200 =
    // -240 is raised to rectWorkArea.x.
    int x = Math.max(centerPoint.x - Math.round(window.getWidth() / 2f), rectWorkArea.x);
      int y = Math.max(centerPoint.y - Math.round(window.getHeight() / 2f),
        rectWorkArea.y);
    window.setLocation(new Point(x, y));
  }

  /** invokeConsoleDownloadManager **/
	public void invokeConsoleDownloadManager()
	{
		System.out.println("invokeConsoleDownloadManager");
	} // invokeConsoleDownloadManager

	/** invokeConsoleWorker **/
	public void invokeConsoleWorker()
	{
		new ConsoleWorker();
	}

	public void startModelessDialog(String title,String msg) 
	{ 
	    // The dialog is kept in a field so that updateModelessDialog and stopModelessDialog can
	    // reach it. A later call replaces the reference.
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
			// The new content pane holds only the message and has no Close button, so after an
			// update the dialog is closed through stopModelessDialog.
			JPanel contentPane = new JPanel(new BorderLayout());
		    contentPane.add(mensaje, BorderLayout.CENTER);
		    contentPane.setOpaque(true);
		    modelessDialog.setContentPane(contentPane);
		}
	}

	public void stopModelessDialog() 
	{
		// The field is not cleared after dispose, so a later update still finds a non-null dialog.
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
	    remoteUpdateInfo = new String("<html><center><i>Buscando actualizaci\u00f3n...</i></center></html>");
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
				
		// With DEFAULT_OPTION and custom options, the result is the index of the chosen button.
		// "Aceptar" (0) equals OK_OPTION and "Cancelar" (1) equals NO_OPTION. Closing the window
		// returns CLOSED_OPTION (-1), which matches neither case and does nothing.
		switch(selected){
		case JOptionPane.OK_OPTION:
	    	showMessageOnSystemTray("El sistema est? bajando una actualizaci?n,\nespere que se complete la operaci?n.");
			invokeConsoleWorker();
            break;
		case JOptionPane.NO_OPTION:
			// trayMenuItem is only touched when running as an application, not as an applet.
			if(!ConsoleCore.bStartupAsApplet)
			{
				trayMenuItem[5].setEnabled(true);
			}
        	break;
		}
	} // void updateApplicationSoftware()
	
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
		// On platform 1, minimising hides the frame completely. Any other new state makes it
		// visible again.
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

	public static void main(String s[]) // Main Console Manager
	{
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		// configuracion grafica del monitor por defecto
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();

		// A null first argument starts the standalone console on the default screen's
		// configuration.
		consoleManager = new ConsoleManager(null,gc); // consola standalone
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
  
  /**
   * These are copies taken when the object is built, so later changes to ui_behaviour are not seen
   * here unless these fields are set again.
   */
  private boolean consoleShowMenuBar = ConsoleCore.ui_behaviour.showMenuBar;
  private boolean consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
  private boolean consoleShowStatusBar = ConsoleCore.ui_behaviour.showStatusBar;
  
  private JTextField statusBarField = null;
  
  private LineBarPanel linebarPanel = null;
  
  private JMenuBar menuBar = null;

  /**
   * The tray menu has eight slots, and index 5 is enabled again when an update is cancelled.
   */
  MenuItem[] trayMenuItem = new MenuItem[8]; // menu de tray

	private JFrame frame = null;
}
