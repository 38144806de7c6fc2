package core2;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Main management class for the console application.
 * <p>
 * Builds the request packets sent to the central through the socket client
 * and keeps the table pane of internos up to date.
 * </p>
 */
@SuppressWarnings("serial")
public class ConsoleManager extends JPanel
	{
	
		
	/**
	 * requestDeviceAction and requestEnviaMensaje go through this field rather than this, so it
	 * must be set before they run.
	 */
	public static ConsoleManager consoleManager; // used from external scope
	public static boolean isExe = true;

	// core & business subclass objects: 
	public ConsoleCore consoleCore = new ConsoleCore();
	
	// matrixes (tablapbx) for easier access to Central's structures:
	public ConsoleCore.elements[] elementos            = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];    
    /**
     * Sized from INTERNOS_MAX when the object is built. Later changes to INTERNOS_MAX do not
     * resize these arrays.
     */
    public ConsoleCore.base_flexibles[] nro_internos   = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
    public ConsoleCore.estados[] prog_internos         = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];

    private ConsoleSocketClient socketClient; // socket connection to server
	
	/* GUI management */
	ConsoleModule demo0;   // main table pane
	
	/* look & feel */
	public static String currentLookAndFeel = null;


	/**
	 * Requests a call to an interno
	 */
	public void requestLLamaInterno(int Khz)
		{
		int counter = 0;

		// Every request is built from index 0 of the one shared BufSalida, so two requests built
		// at once on different threads would overwrite each other. The byte after the header
		// counts the bytes that follow it: here 3 (command, own base, Khz).
		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = (byte) 0x01; // llama interno
		// The own extension goes out as its base minus 100, and the byte cast keeps only the low 8
		// bits.
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base
		consoleCore.BufSalida[counter++] = (byte) (Khz);

		System.out.println("<requestLLamaInterno|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}

	
	public void requestEnviaProgDndDesvios(int[] programacion) {
		int counter = 0;

		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		// Same 0x25 load command as requestEnviaProgStatus, but aimed at the own base.
		consoleCore.BufSalida[counter++] = 4;
		consoleCore.BufSalida[counter++] = (byte) 0x25; // cargar programacion
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base
		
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
		// prog_internos is indexed by the base minus 100, not by the table row, so the base must
		// lie between 100 and 99 + INTERNOS_MAX.
		int row = InternoBaseSelected - 100;
		int counter = 0; // parche

		programacion[0] = prog_internos[row].progLSB;
		// Status lives in bits 3-6 of progMSB (mask 0x78), and 0x87 keeps bits 0-2 and 7. Example:
		// newStatus 2 with progMSB 0xFF gives 0x10 | 0x87 = 0x97. Statuses above 15 lose their
		// high bits, so 16 writes 0.
		programacion[1] = ((newStatus << 3) & 0x78) | (prog_internos[row].progMSB & 0x87); // filtro unicamente
																							// estado, preserva
																							// resto

		System.out.printf("#changeElementStatus<base:%d|%d> progREQ:<%X|%X>\n", InternoBaseSelected, newStatus, programacion[0], programacion[1]);

		// The program is sent before the DND/desvios request.
		requestEnviaProgStatus(programacion, InternoBaseSelected, newStatus);
		requestDndDesvios();
		}
	
	public void changeDelayedElementStatus(int tablapbxRowSelected, int newStatus) {
        // Blocks the calling thread for 5 s. If the thread is interrupted, the status change is
        // sent at once.
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
        }
        changeElementStatus(tablapbxRowSelected, newStatus);
        
	    
	}
	
	public void requestEnviaProgStatus(int programacion[], int internoBase, int newStatus) {
		int counter = 0; // parche

		consoleCore.BufSalida[counter++] = (byte)0xFC;
		consoleCore.BufSalida[counter++] = 4;
		consoleCore.BufSalida[counter++] = 0x25; // cargar programacion
		consoleCore.BufSalida[counter++] = (byte) (internoBase - 100); // interno destino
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

        consoleCore.BufSalida[contador++] = (byte) 0xFC; // header
        consoleCore.BufSalida[contador++] = 4;
        consoleCore.BufSalida[contador++] = 0x27; // llama nro agenda 
        consoleCore.BufSalida[contador++] = (byte) (consoleCore.miInternoBase - 100);

        // Only the first two characters are sent. A string shorter than two characters throws
        // StringIndexOutOfBoundsException.
        consoleCore.BufSalida[contador++] = (byte) (currentNumber_client.charAt(0) - 0x30);
        consoleCore.BufSalida[contador++] = (byte) (currentNumber_client.charAt(1) - 0x30);

        System.out.println("<requestLLamaNroAgenda|" + contador + ">");

        showBufferContent(contador);
        socketClient.send(consoleCore.BufSalida, contador);

        }
    
  
    
    public void requestCapturarInterno(int tablapbxRowSelected)
        {
    	int counter = 0;

    	consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = (byte) 0x28; // tomar ocupada
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base
		
		// The target is the selected row's base minus 100, the same value logged as byte 4.
		consoleCore.BufSalida[counter++] = (byte) (nro_internos[tablapbxRowSelected].getBase() - 100);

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

        consoleCore.BufSalida[contador++] = (byte) 0xFC; // header
        // 18 counts the command, the base and exactly 16 digit bytes. The padding below makes
        // shorter numbers fill all 16.
        consoleCore.BufSalida[contador++] = 18;
        consoleCore.BufSalida[contador++] = 0x29; // llama nroAgenda
        consoleCore.BufSalida[contador++] = (byte) (consoleCore.miInternoBase - 100);

        limite = currentNumber_client.length();
        for (i = 0; i < limite; i++)
            {
            // Each char becomes its value minus '0'. So "1234" sends 1,2,3,4 followed by twelve
            // 15s, and the buffer ends at 20 bytes. Non-digits give values outside 0-9.
            consoleCore.BufSalida[contador++] = (byte) (currentNumber_client.charAt(i) - 0x30);
            }
        if (limite < 16)
            {
            for (i = limite; i < 16; i++)
                {
                consoleCore.BufSalida[contador++] = (byte) 15;
                }
            }

        System.out.println("<requestLLamaNroAgendaPC|" + contador + ">");

        showBufferContent(contador);
        socketClient.send(consoleCore.BufSalida, contador);

        }
    
    public void requestTomaLinea(int tablapbxRowSelected)
		{
		int counter = 0;

		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = 2;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base		
		// The row is sent as is, not as a base minus 100 as in requestCapturarInterno.
		consoleCore.BufSalida[counter++] = (byte) tablapbxRowSelected;

		System.out.println("<requestTomaLinea|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}
    
    public void requestDeviceAction(int action) {
        // Goes through the static consoleManager, so that field must be set. Actions other than
        // 1-4 do nothing.
        switch (action) {
            // With bTomaPortero set, the same action opens the lock instead of taking the porter.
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
				// Busca-personas reuses the porter command with 0 as its argument.
				consoleManager.requestTomaPortero(0);
            		break;
            case 4:  // Diurno-Nocturno
        		consoleManager.setStatus("Diurno-Nocturno");
				consoleManager.requestDiurnoNocturno();
				break;
        	}
    	
    }
    

    public void requestTomaPortero(int tablapbxRowSelected)
		{
		int counter = 0;

		
		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base	
		consoleCore.BufSalida[counter++] = (byte) tablapbxRowSelected;

		System.out.println("<requestTomaPortero|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}    
    
    public void requestAbreCerradura(int tablapbxRowSelected)
		{
		int counter = 0;

		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = 5;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base
	
		consoleCore.BufSalida[counter++] = (byte) tablapbxRowSelected;

		System.out.println("<requestAbreCerradura|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}


    public void requestEstacionar()
		{
		int counter = 0;

		
		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		// 2 counts only the command and the own base; this request has no argument.
		consoleCore.BufSalida[counter++] = 2;
		consoleCore.BufSalida[counter++] = 6;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base	
		
		System.out.println("<requestEstacionar|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}

    public void requestDesestacionar(int tablapbxRowSelected)
		{
		int counter = 0;

		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = 7;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base
		consoleCore.BufSalida[counter++] = (byte) tablapbxRowSelected;
		
		System.out.println("<requestDesestacionar|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}
    public void requestLLamaGrupo(int tablapbxRowSelected)
		{
		int counter = 0;  
		
		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		consoleCore.BufSalida[counter++] = 3;
		consoleCore.BufSalida[counter++] = 8;
		consoleCore.BufSalida[counter++] = (byte) (consoleCore.miInternoBase - 100); // mi Int base
		consoleCore.BufSalida[counter++] = (byte) tablapbxRowSelected;

		System.out.println("<requestLLamaGrupo|" + counter + ">");

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		}
    
/*************************
 * Hotel/PC implementation
 *************************
 */
 
	public void requestEnablePhoneRoom(int tablapbxRowSelected, boolean disable) {
		// Habilitar/Inhibir interno Hotel
		// message structure:
		// ;43;0x55;NroInternoBase-100;{C0h/C1h}
		int counter = 0;
		// disable true sends 0xC0, and false sends 0xC1.
		int _lockStatus = (disable ? 0xC0 : 0xC1);

		consoleCore.BufSalida[counter++] = (byte) 0xFC; // header
		// Size 4 counts the command, the 0x55 flag, the target and the lock status.
		consoleCore.BufSalida[counter++] = 0x04;
		consoleCore.BufSalida[counter++] = 0x2B; // habilitar/inhibir interno

		consoleCore.BufSalida[counter++] = 0x55; // first flag from ambiente
		// Callers pass an interno base here, not a table row, so this byte is the base minus 100.
		consoleCore.BufSalida[counter++] = (byte) (tablapbxRowSelected - 100);
		consoleCore.BufSalida[counter++] = (byte) _lockStatus;

		System.out.printf("<requestEnablePhoneRoom|%d>", counter);

		showBufferContent(counter);
		socketClient.send(consoleCore.BufSalida, counter);

		// update LU in server
		try {
			// The calling thread blocks 2 s between the lock command and the LU request.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		requestBloqueosLU();

	}
	

	
	/** 
	 * Sets hotel check-in and changes room status to "Ocupada"
	 */
	public void setHotelCheckInOnRoom(int tablapbxRowSelected){
		
		// The status is sent first, with its DND/desvios request. The phone is enabled after it,
		// which adds the 2 s wait.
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

		// Sends status 5 first, then disables the phone, which waits 2 s.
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
        int __i = tablapbxRowSelected;
    	String strMensaje = consoleManager.elementos[__i].labelText;  // tomado del nombre del interno
    	System.out.println("<requestEnviaMensaje:|" + strMensaje + "|" + __i + ">");
   
          
        String result = showInputAreaForMessage(strMensaje);
        if ( result == null ){
        	
        	System.out.println("<requestEnviaMensaje:mensaje cancelado>");
        	return;
        }

        //-----------------------------------------*
        //composicion mensaje                      *
        //-----------------------------------------  
        int length = result.length();

        //-----------------------------------------* Datos del Mensaje
        consoleCore.BufSalida[contador++] = (byte) 0xFE; //                                  | Header
        // The size byte counts 0xA1, the destination, the source and the text. Only its low 8 bits
        // are kept, so texts over 252 characters wrap it. Each text char is likewise cut to its
        // low 8 bits.
        consoleCore.BufSalida[contador++] = (byte) (3+length); //                             | Tamanio               
        consoleCore.BufSalida[contador++] = (byte) 0xA1;

        //-----------------------------------------*

        consoleCore.BufSalida[contador++] = (byte) tablapbxRowSelected; //                                   Interno / Grupo destino
        // The source is the own position, not the base offset used by the 0xFC requests.
        consoleCore.BufSalida[contador++] = (byte) consoleCore.miInternoPosicion;

        //-----------------------------------------* Contenido del mensaje
        int k;
        for(k = 0; k < length; k++) {
            consoleCore.BufSalida[contador++] = (byte)(result.charAt(k));
        }
       
        System.out.println("<requestEnviaMensaje|" + contador + ">");

        showBufferContent(contador);
        
        // Points the client at the IPv4 limited broadcast address, and nothing in this class sets
        // it back.
        socketClient.serverAddress = new String("255.255.255.255"); // broadcast
        socketClient.send(consoleCore.BufSalida, contador);
		// WFC is armed only after the send. A cancelled input returns earlier, so no wait is
		// armed.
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
		// Both endings clear the flag, but only this one runs processConfirmacionPerdida.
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
                // Centres the frame. A frame larger than the screen is pinned to the screen's left
                // or top edge instead.
                xPos = gcBounds.x + (( gcBounds.width / 2 ) - (f.getSize().width / 2));
            }
            if(gcBounds.height < f.getSize().height){
                yPos = gcBounds.y;
            }else{
                yPos = gcBounds.y + (( gcBounds.height / 2 ) - (f.getSize().height / 2));
            }
            if(yPos < margins.top){yPos = margins.top;}

           // Example: a 1920x1080 screen at 0,0 with an 800x600 frame gives xPos 560 and yPos 240,
           // so the start point is 760,213. The top-inset clamp runs before Ymargin is applied, so
           // the result can sit 27 px above the inset.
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
			// Preferences are kept as strings. A null or empty value falls back to the default and
			// is written back, and a non-numeric value throws NumberFormatException.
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
		
		// The startup location is computed while the frame still has its old size, since setSize
		// runs only later.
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
	    	
	        // The loop runs over view rows. Each view index is converted to the model index before
	        // the tablapbx row is looked up.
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
		// Locks on this instance, so concurrent rebuilds of the view run one at a time.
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
	    	// rootRowIndex is set before the filter, so a skipped row gets the index of the next
	    	// row shown.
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
		    // infoCore is written at the compacted row index, so its entries no longer line up
		    // with tablapbx indexes. realRowIndex maps them back.
		    ConsoleCore.infoCore[enabledTablePaneRow].realRowIndex = i;

	    	// Such rows still take a table slot, so enabledTablePaneRow can run ahead of the
	    	// count.
	    	if (interno < 999) {   // numbers from 999 up are not counted
		    	ConsoleCore.infoCore[enabledTablePaneRow].tableRowIndex = enabledTablePaneRowCount;
		    	enabledTablePaneRowCount++;
		    }
	    	
	    	
	    	/* Just filter empty labeled rows if requested (tableview rows will be rearranged!) */
	    	enabledTablePaneRow++;

	    }
	    
	    ConsoleCore.guiInternosEnabled = enabledTablePaneRowCount;
	    
	    // With unnamed rows filtered out, nInternosEquipados keeps its earlier value.
	    if ( ConsoleCore.ui_behaviour.showUnnamedRegisters == true)
	    	consoleCore.nInternosEquipados = enabledTablePaneRowCount;
	    
	    System.out.println("##updateTablePaneView#row_enabled:" + ConsoleCore.guiInternosEnabled + 
	    		"<sUR:" + ConsoleCore.ui_behaviour.showUnnamedRegisters + 
	    		"><pbxEquipped:" + consoleCore.nInternosEquipados + ">");

	    ConsoleCore.consoleStatus = 80; // console running
	    showConsoleStatus();
	    
	    // Frame sizing and the theme update run only when isExe is true.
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
		// Aliases the caller's array; no copy is made.
		statusBuffer = statusBuffer_init;
		
		

		// obtener contador_inicial
		contador_inicial = 3 + ConsoleCore.EXTERNOS_MAX + 4;

		// Interno statuses start after 3 bytes, then EXTERNOS_MAX bytes, then 4 more. With
		// EXTERNOS_MAX 8 they start at index 15.
		int buffer_size = ConsoleCore.INTERNOS_MAX;
		
		if (statusBuffer.length < buffer_size) {
			System.out.println("##ERROR:auto-reconfig");
			// These static sizes stay changed for every later use. Arrays already built from
			// INTERNOS_MAX keep their size.
			ConsoleCore.EXTERNOS_MAX = 8;
			ConsoleCore.INTERNOS_MAX = 24;

			// obtener contador_inicial
			contador_inicial = 3 + ConsoleCore.EXTERNOS_MAX + 4;
			buffer_size = ConsoleCore.INTERNOS_MAX;
		}

		// status de internos:
		for (i = 0; i < buffer_size; i++) {

			// The status is stored first, then the table and the status pane get the same value.
			consoleCore.estado_int[i] = statusBuffer[i + contador_inicial];
			updateTablePaneStatusField(i, statusBuffer[i + contador_inicial]);
			updateStatusPaneOnGUI(i, statusBuffer[i + contador_inicial]);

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
		// The position comes from the static consoleManager, but the status comes from this
		// instance's core.
		status = consoleCore.estado_int[posicion];
		
		System.out.println("<getMiInternoStatus:" + status + ">");
		return status;
	}

}
