package core2;

import java.awt.BorderLayout;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ConsoleManager extends JPanel {

	public static ConsoleManager consoleManager;
	public static boolean isExe = true;
	
	public boolean responseRequested = false;
	public ConsoleCore consoleCore = new ConsoleCore();

	public ConsoleCore.elements[] elementos = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.estados[] prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.gui_core guiCore = consoleCore.new gui_core();
	
	public PropsConfig propsConfig;
	private ConsoleSocketClient socketClient;

	public boolean bRequestAgendaIndividual = true;
	ConsoleModule demo0;
	private JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
	private JFrame frame = null;
	private static int numSSs = 0;
	private static Vector<Object> screenSets = new Vector<>();
	int[] progRCV = new int[2];
	
	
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
		ConsoleCore.consoleStatus = 1;
		showConsoleStatus();
	} // getConfigParameters()

	public void setConfigParameters(){
		new ParamConfig(this).updateParam();
	}// setConfigParameters
	
	public void getConfigPBX(){
		propsConfig = new PropsConfig(this);
		propsConfig.readProps();
		ConsoleCore.consoleStatus = 18;
		showConsoleStatus();
	}// getConfigPBX

	public void getConfigInternos(){
		ConsoleCore.consoleStatus = 50;
		showConsoleStatus();

		propsConfig = new PropsConfig(this);
		propsConfig.readProps();
		ConsoleCore.consoleStatus = 60;

		showConsoleStatus();
	}// getConfigInternos

	public void setConfigInternos() {
		new PropsConfig(this).updateProps();
		ConsoleCore.consoleStatus = 160;
		showConsoleStatus();
	}// setConfigInternos()

	public void createConfigInternos(){
		new PropsConfig(this).writeProps();
		ConsoleCore.consoleStatus = 180;
		showConsoleStatus();
	}// createConfigInternos


	public int getConfigMiInterno(){
		int p = 0;
		p = consoleCore.miInternoFlexible;
		return p;
	} // getConfigMiInterno()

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

	} // getMiInternoBase()

	public long getLowerBound(){
		int i;
		long j = 0;
		long LI = 0;
		long SI = 999;
		for(i=0; i<ConsoleCore.INTERNOS_MAX; i++){
		j = nro_internos[i].getFlexible(); 
		if(j < SI && j>0){
			SI = j;
		}//if
		}// for
	return SI;
	} // getLowerBound()
	
	public long getUpperBound(){
	int i;
	long j = 0;
	long LI = 0;
	for(i=0; i<ConsoleCore.INTERNOS_MAX; i++){
	  j = nro_internos[i].getFlexible(); 
	  if(j > LI && j<=999){
	    LI = j;
	  }//if
	}// for
	return LI;
	}// getUpperBound()

	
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

	}// processTextoAgenda()


	public void requestEnviaConfirmacion(int cual) {
	int k;							// numero de caracteres en buffer de salida
	int i,j;						// valor de confirmacion y longitud extra
	j = 1;
	i = 1;

	String sPara = consoleManager.elementos[cual].labelText;
	System.out.println("requestEnviaConfirmacion:<"+sPara+"|"+cual+">");

	k = 0;
	consoleCore.BufSalida[k++] = (byte) 0xFE; // cabecera
	consoleCore.BufSalida[k++] = (byte) (j + 3);
	consoleCore.BufSalida[k++] = (byte) 0xA2; // codigo de mensaje
	consoleCore.BufSalida[k++] = (byte) cual; // DIRECCION DE DESTINO
	consoleCore.BufSalida[k++] = (byte) consoleCore.miInternoPosicion;	// DIRECCION DE ORIGEN
	consoleCore.BufSalida[k++] = (byte) i;
	System.out.println("requestEnviaConfirmacion<"+k+">");
	showBufferContent(k);
	socketClient.serverAddress =  new String("255.255.255.255");
	socketClient.send(consoleCore.BufSalida,k);
	} // requestEnviaConfirmacion()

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
	} // processMensajeRecibido()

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
	}// processConfirmacionRecibida()

	public void processConfirmacionPerdida() {
	int i = 0;
	i = consoleCore.lastWFC;

	String deQuienString = new String();
	deQuienString = elementos[i].labelText;
	String deQuienStringID = String.valueOf(i);
	String atencionString = "No confirma la recepci?n\n(Causa: PC apagada, consola inactiva o desactualizada)";
	System.out.println("processConfirmacionPerdida|deQuien:<"+deQuienString+"|"+deQuienStringID+">\nstrMessage:<"+atencionString+">");
	showConfirmationOnSystemTray(deQuienString,atencionString);
	} // processConfirmacionPerdida()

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

	deQuienBase = consoleCore.miInternoBase - 100;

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
	} // processDndDesvios()

	public String getDndDesviosInfo(int Quien){
	String r = new String();

	ConsoleTablePane mainTable = (ConsoleTablePane) demo0; // cast the tab panel
	String data = new String();

	int i;

	int deQuien = Quien;
	int deQuienBase;	// es la variable para desplegar
	deQuienBase = nro_internos[deQuien].getBase() - 100;

	if(prog_internos[deQuienBase].inmediato){
	i = getIndexFromBase(Integer.valueOf(prog_internos[deQuienBase].desviado_a)+100);
	data = (String) mainTable.data[i][3];
	r += "Desv?o inmediato a " + data;
	}

	if(prog_internos[deQuienBase].dnd){
	r += "No Molestar";
	}

	return r;
	} // getDndDesviosInfo
	
	public void processParking(int[] BufRcv) {
	int i,j,k,p;
	i=3;
	j=0; k=0; p=0;
	int deQuien;
	String deQuienString = new String();
	
	// obtiene de el numero interno
	deQuien = BufRcv[i]+100;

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
	deQuien = BufRcv[i]+100;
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

	} // processCallerIDExterno()

}
