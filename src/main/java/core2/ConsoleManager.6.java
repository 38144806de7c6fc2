package core2;
import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public class ConsoleManager extends JPanel
{
	public static ConsoleManager consoleManager;
	public ConsoleCore consoleCore = new ConsoleCore();
	
    /**
     * Maximum Lenght Supported
     */
	public ConsoleCore.call_register[] call_reg = new ConsoleCore.call_register[4096];
	private boolean consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
	private boolean consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;
	public static String resURL = new String();

	//********************************************************************************	
	String[] demos = { "ConsoleTablePane", "ConsoleTreePane", "ConsoleOptionPane", "ConsoleViewerPane" };
    ConsoleModule demo0;
    ConsoleModule demo1;
    private Vector<Object> demosVector = new Vector<Object>();
    private ConsoleModule currentDemo = null;
    private JPanel consolePanel = null;//Table
    private JPanel cnxViewPane2 = null; //Tree
    private JPanel cnxViewPane3 = null; //Option
    private JPanel cnxViewPane4 = null; //Viewer
    private JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
    private JFrame frame = null;
    private JTabbedPane tabbedPane = null;
	//********************************************************************************	

	class SwingSetRunnable implements java.lang.Runnable {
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
        
		for (f = 0; f < 4; f++) { //ojo, el 4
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
	
	/**
	 * Status 0 shows the icon, 1 and 3 show the transition state, and any other value, including
	 * negatives, shows activated.
	 */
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
	
    /**
     * Status entries start at index 3, so linesAry needs at least 3+EXTERNOS_MAX elements.
     */
    public void updateLineBarStatus(int[] linesAry){
		int offset=0;
		int f, j;
		
        // consoleShowLineBar is copied from ui_behaviour when the object is built, so later
        // preference changes do not affect it.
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
	
	/**
	 * f must be below EXTERNOS_MAX, the length of tblineButton, and the int shift covers only bits
	 * 0 to 31.
	 */
	public void updateLineBarButtonStatus(int f, int stat){
    	switch(stat){
        		case 0:
        		    setLineBarFreeButton(f);
        		    // Tooltips number the lines from 1, so line f=0 shows as "L?nea 1".
        		    tblineButton[f].setToolTipText("L?nea "+String.valueOf(f+1));
        		    // The bit is removed only if it is set. Subtracting a bit that is not set
        		    // would borrow from the higher bits and corrupt other lines.
        		    if((consoleCore.myParking & (0x01<<f)) == 0x01<<f){consoleCore.myParking -= 0x01<<f;}
        		    break;
        		case 3:
	        		// Status 3 keeps the myParking bit, and the bit selects which park icon is
	        		// shown. Every other status clears the bit for line f.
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
        	// The outcome is read from the static passValidation after construction.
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
        	
        // User preferences are applied whether or not validation passed.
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
            // Append mode adds one record per line, using the platform line separator.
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
    	    // On failure the record is only logged, and callers are not told.
    	    System.err.println("IOException: " + e.getMessage());
    	}

    }    
	//*************************************************************************
	//			clearMissedCalls
	//*************************************************************************
    
    public void clearMissedCalls(){
    	
        try {
              String filePN = resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
              // Opening without append truncates the file to zero length, or creates it if it is
              // missing.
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

            // The file name carries a yyyyMMddHHmmss stamp. Two backups in the same second append
            // to the same file.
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
            // The name is returned only if at least one line was copied. An empty history still
            // leaves an empty backup file and returns null, and an error also returns null.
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
              // Opening without append truncates the history to zero length, or creates it if it
              // is missing.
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
 	    // The count is rebuilt from the file. The in-memory increment done on a missed call is
 	    // replaced here by the real line count.
 	    consoleCore.nPendientes=0;   			    	
    	
   	    //readFromFile
        String sRegister;
        FileReader fileIn=null;
        try {
            String filePN = resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
            fileIn = new FileReader(filePN);
            BufferedReader inFile = new BufferedReader(fileIn);

            while((sRegister = inFile.readLine()) != null){
                // This fills call_reg from index 0, the same array readFromLLamadas fills, so
                // whichever reader runs last decides what call_reg holds.
                call_reg[consoleCore.nPendientes]=consoleCore.new call_register();
                call_reg[consoleCore.nPendientes].register=sRegister;
                consoleCore.nPendientes++;
            }
            
            inFile.close();
            fileIn.close();
            
            // Returns true only if at least one line was read. A missing file gives false.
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

            // Reading stops at 4096 lines, the size of call_reg. Any lines past that stay in the
            // file but are not loaded.
            while((sRegister = inFile.readLine()) != null){
                call_reg[consoleCore.nRegistroLLamadas]=consoleCore.new call_register();
                call_reg[consoleCore.nRegistroLLamadas].register=sRegister;
                consoleCore.nRegistroLLamadas++;
                if(consoleCore.nRegistroLLamadas>=4096)
    	    	{
                	break;
    	    	}
            }
            
            // The alert starts 80 entries below the 4096 cap, so a history of 4016 to 4095 lines
            // gets the "near the limit" text and 4096 lines gets the "limit reached" text.
            if(consoleCore.nRegistroLLamadas>=4016){
            	consoleCore.bHistoryOverflowAlert=true;
            	System.out.println("#CALLREGISTERS: overflow alert");
            }else{
            	consoleCore.bHistoryOverflowAlert=false;
            }
            
            inFile.close();
            fileIn.close();
        System.out.println("#readFromLLamadas:<"+consoleCore.nRegistroLLamadas+">");
        // The flag is cleared as soon as it is read. The short text goes to the status bar and the
        // longer text goes to a permanent notification.
        if(consoleCore.bHistoryOverflowAlert){
        	consoleCore.bHistoryOverflowAlert=false;
        	consoleCore.sHistoryOverflowAlert="El Historial est? pr?ximo al l?mite de visualizaci?n ("+consoleCore.nRegistroLLamadas+")";
        	if(consoleCore.nRegistroLLamadas>=4096)consoleCore.sHistoryOverflowAlert="El Historial alcanz? el l?mite de visualizaci?n ("+consoleCore.nRegistroLLamadas+")";
        	System.out.println("sHistoryOverflowAlert:"+consoleCore.sHistoryOverflowAlert);  	
        	setStatus(consoleCore.sHistoryOverflowAlert);
            
        	consoleCore.sHistoryOverflowAlert="El Historial est? pr?ximo al l?mite de visualizaci?n en l?nea ("+consoleCore.nRegistroLLamadas
        			+"). Se recomienda borrarlo desde <Config>. Previamente, realice un backup si necesita guardar esa informaci?n.";
        	if(consoleCore.nRegistroLLamadas>=4096)consoleCore.sHistoryOverflowAlert="El Historial alcanz? el l?mite de visualizaci?n en l?nea ("+consoleCore.nRegistroLLamadas
        			+"). Se requiere su borrado desde <Config>. Previamente, realice un backup si necesita guardar esa informaci?n.";
        	showPermanentNotificationInfo(consoleCore.sHistoryOverflowAlert);
        }
            // Returns true only if at least one history line was loaded. A missing file gives
            // false.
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
        // Empty caller fields are replaced in consoleCore itself, the same way as in saveLLamadas.
        // A pending record has four fields: date, time, number, name.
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
        // Empty caller fields are replaced in consoleCore itself, not just in the record, so later
        // readers see "Desconocido" and "-".
        if(consoleCore.nro_callerid.isEmpty()) { consoleCore.nro_callerid="Desconocido";}
        if(consoleCore.quien_callerid.isEmpty()) { consoleCore.quien_callerid="-";}
    	// The date format contains a comma, so a record reads date, time, number, name, connected
    	// flag. For example, "…,HH:mm:ss,101,-,1" splits into five fields.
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
    		// Missed calls are moved into the history with a trailing ",0", while answered calls
    		// saved by saveLLamadas end in ",1".
    		reg=call_reg[x].register+",0";
    		writeToLLamadas(reg);
    	}
    	System.out.println(">>>copyToCallHistory");
    	consoleCore.nPendientes=0;
        enableMissedCallsOnTrayIcon(false);
        // The pending file is emptied only after every record has been appended to the history.
        clearMissedCalls();

    }

	//*************************************************************************
	//			savePhoneOnAgenda
	//*************************************************************************
    public void savePhoneOnAgenda(String name,String number){

    	System.out.println("savePhoneOnAgenda:<"+name+":"+number+">");
    	String foundName=searchOnPhoneBook(name);
    	// A name already in the phone book gets the number added to the selected contact.
    	// Otherwise a new entry is created.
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
        // A cancelled or empty answer saves nothing.
        if((requestedCliName != null) && (requestedCliName.length() > 0)){
        	System.out.println("#savePhoneOnAgenda:<"+requestedCliName+"><"+cliNumber+">");
        	savePhoneOnAgenda(requestedCliName,cliNumber);
        }

    }	

	//*************************************************************************
	//			searchOnPhoneBook
	//*************************************************************************    
	public String searchOnPhoneBook(String searchName){
		
        // Returns null when the name is not in the tree.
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
        
    	// Cancel or closing the dialog returns false, the same as No.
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

   			// Events for any other extension position are ignored.
   			if(lineInternoPosicion==consoleCore.miInternoPosicion){//verificar si es el interno
   				consoleCore.bClosed=false;
   				// The first event 0 only sets bGap. Only a later 0 that arrives while bCalling is
   				// still set, meaning no event 10 came first, is stored as a missed call, and this
   				// also resets bGap.
   				if(!consoleCore.bGap){
   					consoleCore.bGap=true;
   				}else if(consoleCore.bCalling){
   					// a call in progress ended without being answered: store it as missed
   					consoleCore.bCalling=false;
   					consoleCore.bGap=false;
   					// The count goes up in memory here, and the record itself is appended to the
   					// pending file by savePendientes.
   					consoleCore.nPendientes++;
   					savePendientes();
   					showLLamadasPerdidas();
   				}
   				// The first event 0 only sets flagCallerID. Every later 0 for this extension
   				// minimizes the pane.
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
        	    	// Events 8 and 9 mark a call in progress. Event 10 then logs it as answered,
        	    	// and a second event 0 logs it as missed.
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
    			// An answered call is logged only once, because bCalling is cleared before saving.
    			if((qEvent==10) && (consoleCore.bCalling)){
    				consoleCore.bCalling=false;
    	    		if(ConsoleCore.ui_behaviour.setGetUpOnAnswer) {showConsolePaneMaximized();}
    	    		saveLLamadas();
    	    	}
    		    // The unknown-caller flag is cleared on any event that reaches this branch, but
    		    // the phone book lookup and the name prompt only happen on event 10.
    		    if(consoleCore.unknownCallerID){
        			consoleCore.unknownCallerID=false;
        			if(qEvent==10){
    					String nro_callerid=consoleCore.nro_callerid;
    					if((searchOnPhoneBook(nro_callerid))==null){
    						processUnknownCallerID(nro_callerid);
    					}
    				}
    		    }

        		// bTomaPortero is true only while the last event in this branch was 12. Events 0,
        		// 8, 9, 11, 25 and 42 leave it unchanged.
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
    	
        // Table updates are dropped until consoleStatus reaches 80.
        if(ConsoleCore.consoleStatus < 80){
            return;
        }
        else
        {
            // The caller's field index is shifted by one before forwarding, so field 0 reaches the
            // table as 1.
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
    	
        // Table updates are dropped until consoleStatus reaches 80, and field is shifted by one as
        // in updateTablePaneElementField.
        if(ConsoleCore.consoleStatus < 80){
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
        // The pane is stored right away, but the status update runs later on the event dispatch
        // thread.
        javax.swing.SwingUtilities.invokeLater(new SwingSetRunnable(this, consoleModule) {
                @Override
                public void run() {
                    if(consoleShowToolBar){
                    }
                    System.out.println("#addPane:"+obj.getClass().getName());
                    // The status text is set once, when the pane named by the last entry of demos
                    // is added.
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
        
    	// Panes are matched by simple class name against demos. A class whose name is not in demos
    	// is never attached to any panel.
    	if(paneClassName.equals(demos[0])){
    		// The old content is removed first so that each holder panel contains only the current
    		// pane.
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
    	
        // The title and tooltip go to whichever tab is currently selected, not to the tab matching
        // the pane, so the matching tab must be selected before calling.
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

        // Swing rejects setUndecorated once the frame is displayable, so this must run before the
        // frame is shown.
        if(ConsoleCore.ui_behaviour.setTransparentMask){
        	System.out.println("updateConsoleManager:"+frame.getName());
        	frame.setUndecorated(true);
        }else{
        	frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        }

    }

}
