package core2;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ConsoleManager extends JPanel {
	public ConsoleCore consoleCore = new ConsoleCore();
	public ConsoleCore.elements[] elementos = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
    public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
    public ConsoleCore.estados[] prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];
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
    	int base = paquete[comienzo_Agenda]+100;

    	if( (orden == 0 || orden == 1) && paquete.length < 203 ){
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
    	String temp1		= new String();
    	String temp2		= new String();
    	String temp3		= new String();
    	int b = 0;

    	if(paquete[pos_base]+100 != consoleCore.miInternoBase)
    	{
    		System.out.println("<NetworkTraffic:processCallerID>");
    		return;
    	}
    	System.out.println("#processCallerID");
    	num_base=paquete[pos_base+1]+100;

        while(b<ConsoleCore.INTERNOS_MAX)
        {
            if( !(num_base==nro_internos[b].getBase()))
            {
                b++;
                continue;
            }
            
			temp1 = elementos[b].labelText;
            consoleCore.quien_callerid=temp1;
            temp2 = "Int " + String.valueOf(nro_internos[b].getFlexible());
            consoleCore.nro_callerid=temp2;
			System.out.println("who:"+temp1+"("+temp2+")");
				
			temp3="LLamada de " + elementos[b].labelText;
			switch (lineaTK){
				case 8: temp3+="\n(Reserva)"; break;
				case 9: break;
				default: temp3="Reserva de l?nea "+String.valueOf(lineaTK+1);
			}
		
			break;
        }
		
		setStatus(temp3 + " (" + temp2 + ")");
		
		showNotification(temp2,temp3);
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

    	base	= paquete[pos_base]+100;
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
				changeElementStatus(index,2);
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
		return(getIndexFromBase(index+100));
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
					ConsoleCore.errorPbxCode      = 40;
					ConsoleCore.bErrorPbxConfiguration     = true;
				}
			} else System.err.printf("processBaseFlexibles\nPaquete de longitud incorrecta\nlen:%d\n", paquete.length-INI_BASE);
		} else {
			SIG_PACK = 194;
			if(ConsoleCore.bIsSelenia){
				System.out.println("ERROR_PBX_CONFIGURATION1\n");
				ConsoleCore.errorPbxCode      = 39;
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
            nro_internos[j].setBase(100+nro_internos[j].getBase());

			//Un flexible mayor a 999 indica que no corresponde a una línea activa
        	if((nro_internos[j].getFlexible()) > 999){
        		nro_internos[j].setFlexible(999);
				elementos[j].toolTipText = "deshabilitado (" + (j+1) + ")";
        	}else{
        		enabledFlxs++;
			    if(enabledFlxs <= consoleCore.sortedInternos){
					elementos[j].toolTipText = "Flexible: " + nro_internos[j].getFlexible() + " - Base: " + nro_internos[j].getBase() + " (" + enabledFlxs + ")";
				}else{
					nro_internos[j].setFlexible(999);
					elementos[j].toolTipText = "deshabilitado (" + (j+1) + ")";
				}
			}
			ConsoleCore.infoCore[j].toolTipText = elementos[j].toolTipText;
		}

		getMiInternoBase();

        consoleCore.processBaseFlexiblesStatus = 4;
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

}
