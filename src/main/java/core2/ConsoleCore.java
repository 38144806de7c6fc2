/*
 * Holds the console's shared state and helpers: request and response codes, size limits, window
 * dimensions, and static setting groups such as behaviour, preferences, license, version and voice
 * mail that other classes read and write directly. Preferences move between a properties file and
 * these groups through a fixed array of 16 slots. getUserPreferences loads the file, and
 * setParametersFromPreferences spreads the slots into the groups. setUserPreferences gathers them
 * back with getPreferencesFromParameters and stores the file. Per-instance fields hold one
 * console's data, such as its extension, agenda and table selection, and the non-static nested
 * classes need such an instance to be created. Four modeless info dialogs are kept in static
 * arrays and reused instead of being rebuilt.
 */
package core2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;


public class ConsoleCore
{
	
        public static boolean DEBUG_CONFIG=false;
			
	public static final int debugLevel = 1;

	public static boolean validLicenseInfo = false;
	public static boolean enableWarnings = false;
	public static boolean enableSocketLayer = true;
	public static boolean enableSkinLayer = true;
	public static boolean enableOnOffLineWarnings = true;
	public static boolean commandInProcess = false;

	public static int ConsoleGUI_PREFERRED_WIDTH = 258;
        public static int ConsoleGUI_PREFERRED_HEIGHT = 435;

		public static int ConsoleTracePane_WIDTH = 295;
        public static int ConsoleTracePane_HEIGHT = 405;
		
		public static int ConsoleDevicePane_WIDTH = 258;
        public static int ConsoleDevicePane_HEIGHT = 70;
		
		public static int ConsoleModelessDialog_WIDTH = 258;
        public static int ConsoleModelessDialog_HEIGHT = 140;

    public static final int TEKNA_PBX = 0;
    public static final int SELENIA_PBX = 1;
    public static int EXTERNOS_MAX = 12;
    public static final int DEVICES_MAX = 4;
    /**
     * INTERNOS_MAX and EXTERNOS_MAX are not final. infoCore, estado_int and guiInternosEnabled
     * take INTERNOS_MAX once, when they are initialized, so a later change leaves them at 96.
     */
    public static int INTERNOS_MAX = 96;
    public static final int FLEXIBLES_MAX = 999;
    public static final int TOOLS_MAX = 4;
    public static final int PREFERENCES_MAX = 16;
    public static final int FLEXIBLE_DISABLED = 999;
    public static final int CALLREGISTERS_MAX = 4096;
    /**
     * Set 80 below CALLREGISTERS_MAX (4096 - 80 = 4016).
     */
    public static final int CALLREGISTERS_ALERT = 4016;
    public static final int MESSAGE_TEXT_MAX = 249;
    public static final int AGENDA_MAX = 500;
    public static final int AGENDA_INDIVIDUAL = 500;
    /**
     * Sizes BufSalida, the 256-byte outgoing buffer.
     */
    private final static int BUFSALIDA_MAX = 256;
	public static final int INTERNO_BASE = 100;
    /**
     * Starts equal to INTERNOS_MAX (96) and is a separate copy, so it does not follow later
     * changes to INTERNOS_MAX.
     */
    public static int guiInternosEnabled = INTERNOS_MAX;
    public static final int TIMESLOTS_MAX = 150;
    public static final int TIMESLOTS_LICENSEINFO = 120;
    public static final int LICENSERETRIES_MAX = 5;
    public static final int PARAMETERS_MAX = 32;
    public static final int TIMEOUT_ONREPLY = 7000;
    public static final int TIMEOUT_LICENSEINFO = 60000;
    public static boolean replyFromLAN = false;
	public static boolean lastReplyFromLAN = false;

    public static final String RESOURCEBUNDLE_BASENAME = "resources.bundle.console";
    public static final String MISSEDCALLS_PATHNAME = "/user/missedcalls.txt";
    public static final String CALLHISTORY_PATHNAME = "/user/callhistory.txt";
    public static final String BACKHISTORY_PATHNAME = "user/bh";
    public static final String PHONEBOOK_PATHNAME = "/user/phonebook.txt";
    public static final String PHONEBOOK_URLPATH = "user/phonebook.txt";
	public static final String VOICEMAIL_PATH = "vmail/";
    public static final String UPDATE_LOCALADDRESS = "file:\\\\fileserver.example\\Publico\\soft\\CNX\\update\\update.zip";
    public static final String UPDATE_REMOTEADDRESS = "http://updates.acme.example/soporte/cdx/install/INSTALL_ID/update/update.zip";
    public static final String UPDATE_LOCALPATHNAME= "update.zip";

    /**
     * Request codes are signed Java bytes, so codes above 127 appear negative. For example,
     * REQUEST_HEADER_EXT (-2) read back through toUbyte gives 254, the value of
     * RESPONSE_HEADER_EXT.
     */
    public static final byte REQUEST_HEADER = -4;
    public static final byte REQUEST_HEADER_EXT = -2;
    public static final byte REQ_LLAMA_INTERNO = 1;
    public static final byte REQ_TOMA_LINEA = 2;
    public static final byte REQ_TOMA_PORTERO = 3;
    public static final byte REQ_DIURNO_NOCTURNO = 4;
    public static final byte REQ_ABRE_CERRADURA = 5;
    public static final byte REQ_ESTACIONAR = 6;
    public static final byte REQ_DESESTACIONAR = 7;
    public static final byte REQ_LLAMA_GRUPO = 8;
    public static final byte REQ_BASE_FLEXIBLES = 32;
    public static final byte REQ_AGENDA_GENERAL = 33;
    public static final byte REQ_AGENDA_INDIVIDUAL = 34;
    public static final byte REQ_PROG_DND_DESVIOS = 37;
    public static final byte REQ_DND_DESVIOS = 38;
    public static final byte REQ_LLAMA_NRO_AGENDA = 39;
    public static final byte REQ_CAPTURAR_INTERNO = 40;
    public static final byte REQ_LLAMA_NRO_AGENDA_PC = 41;
    public static final byte REQ_BLOQUEOS_LU = 42;
    public static final byte REQ_CHECK_IN_OUT = 43;
    public static final byte REQ_DESPERTADORES = 44;
    public static final byte REQ_PROG_DESPERTADOR = 45;
    public static final byte REQ_CHECK_IN_OUT_VALID = 85;
    public static final byte REQ_LICENSE_INFO = -103;
    public static final byte REQ_PROG_DESPERTADOR_VALID = -96;
    public static final byte REQ_ENVIA_MENSAJE = -95;
    public static final byte REQ_CONFIRMA_MENSAJE = -94;

    public static final int RESPONSE_PAYLOAD_START = 3;

    /**
     * Response codes are ints in 0..255. A received signed byte can never equal a value above 127
     * such as 0xfb, so it must pass through toUbyte before comparison.
     */
    public static final int RESPONSE_HEADER = 0xfb;
	public static final int RESPONSE_HEADER_EXT = 0xfe;
    public static final int RSP_ACTUALIZA_ESTADO = 0x80;
    public static final int RSP_BASE_FLEXIBLES = 0x81;
    public static final int RSP_CALLERID_INTERNO = 0x82;
    public static final int RSP_AGENDA_GRAL1 = 0x83;
    public static final int RSP_AGENDA_GRAL2 = 0x84;
    public static final int RSP_MODIFICA_AGENDA1 = 0x85;
    public static final int RSP_AGENDA_GENERAL1 = 0x86;
    public static final int RSP_AGENDA_GENERAL2 = 0x87;
    public static final int RSP_MODIFICA_AGENDA2 = 0x88;
    public static final int RSP_DND_DESVIOS = 0x89;
    public static final int RSP_CALLERID_EXTERNO = 0x90;
    public static final int RSP_LINEA_ESTACIONADA = 0x91;
    public static final int RSP_HOTEL_ROOM_STATUS = 0x94;
    public static final int RSP_BLOQUEOS_LU = 0x95;
    public static final int RSP_DESPERTADORES = 0x96;
    public static final int RSP_CENTRAL_INFO = 0x97;
    public static final int RSP_LICENSE_INFO = 0x99;
    public static final int RSP_TEXTO_AGENDA = 0xa0;
    public static final int RSP_RECIBE_MENSAJE = 0xa1;
    public static final int RSP_RECIBE_CONFIRMACION = 0xa2;
	

    /**
     * These per-instance fields describe the state of one console; unlike the static fields, each
     * ConsoleCore instance has its own copy.
     */
    public int miInternoReducido;
    public int miInternoFlexible;
    public int miInternoBase;
    public int miInternoPosicion;
	public int miInternoAtendidos;
	public int miInternoUpdated;
    public int myParking;
    public int Operadora;
    public int sortedInternos;
    public int nInternosEquipados = 0;
	public int counterWFC = 0;
	public int limitWFC = 6;
	public int lastWFC = 0;
	public boolean bEnableWFC = false;
    public boolean flagCallerID;
    public boolean unknownCallerID;
    public boolean autoGetUp;
    public boolean bCalling;
    public boolean bClosed;
    public boolean bGap;
    public int nPendientes;
    public int nRegistroLLamadas;
    public String sPendientes;
    public boolean bMustRequestAgenda;
    public boolean bAgendaGeneralNotFound;
    public boolean bAgendaIndividualNotFound;
    public boolean bToggleVisiblePane;
    public boolean bAgendaGeneralUpdated;
    public boolean bHistoryOverflowAlert;
    public String sHistoryOverflowAlert;

    public boolean bProcessResponseAG = false;
    public static long ConsoleStartTime = 0;
    public static long ConsoleElapsedTime = 0;
    public static boolean bIsSelenia = false;
    public static boolean bTomaPortero;

    /**
     * Shared by both preference methods, which overwrite it with their own error code before
     * showing the dialog.
     */
    public static int errorCode = 1;
    public static boolean bScreenVisible;
    public static boolean bPlatformDialogVisible;
    public static boolean bParametersDialogVisible;
    public static int ConsoleSocketPort = 1919;

    /**
     * Starts UNSUPPORTED. The preference methods compare it with Platform.LINUX to decide whether
     * to restore the leading slash of the resource path.
     */
    public static int ConsolePlatform = Platform.UNSUPPORTED;
    public static boolean bErrorPbxConfiguration = false;
    public static int errorPbxCode = 0;
    public static boolean bStartup = false;
    public static boolean bStartupAsApplet = false;
    public static boolean bHotelReportedStatus = false;

    /**
     * Room status codes run consecutively from 11 (ROOMSTATUS_FREE_CLEAN) to 22 (ROOMSTATUS_H022).
     */
    public static class HotelParameters {
    public static final int ROOMSTATUS_BASE = 11;
    public static final int ROOMSTATUS_FREE_CLEAN = ROOMSTATUS_BASE + 0;
    public static final int ROOMSTATUS_FREE_DIRTY = ROOMSTATUS_BASE + 1;
    public static final int ROOMSTATUS_OCCUPIED_DIRTY = ROOMSTATUS_BASE + 2;
    public static final int ROOMSTATUS_OCCUPIED_CLEAN = ROOMSTATUS_BASE + 3;
    public static final int ROOMSTATUS_REVISED_CLEAN = ROOMSTATUS_BASE + 4;
    public static final int ROOMSTATUS_OUT_OF_SERVICE = ROOMSTATUS_BASE + 5;
    public static final int ROOMSTATUS_H017 = ROOMSTATUS_BASE + 6;
    public static final int ROOMSTATUS_H018 = ROOMSTATUS_BASE + 7;
    public static final int ROOMSTATUS_H019 = ROOMSTATUS_BASE + 8;
    public static final int ROOMSTATUS_H020 = ROOMSTATUS_BASE + 9;
    public static final int ROOMSTATUS_H021 = ROOMSTATUS_BASE + 10;
    public static final int ROOMSTATUS_H022 = ROOMSTATUS_BASE + 11;
    }

	
	public static String[] groupNames;
	
	public int tableViewLeadSelectionRowIndex;
	public int tableViewLeadSelectionColumnIndex;
	public int []tableViewSelectedRows;
	public int []tableViewSelectedColumns;

	public String parametersUpdated = new String();
	/**
	 * The array is static, but parameters is an inner class, so each element must be built through
	 * a ConsoleCore instance. All 32 entries start as null.
	 */
	public static parameters []paramCore = new parameters[PARAMETERS_MAX];
	/**
	 * Sized to 96 at class initialization. Each entry is null until an elements object, built
	 * through an instance, is stored.
	 */
	public static elements []infoCore = new elements[ConsoleCore.INTERNOS_MAX];
	/**
	 * Both agenda arrays hold 500 null entries until entries are assigned.
	 */
	public address_book []agenda_completa = new address_book[AGENDA_MAX];
	public address_book []Agenda = new address_book[AGENDA_MAX];
	public int libre_agenda;
	public String nro_callerid;
	public String quien_callerid;
	public int total_agenda;
	public int []estado_int = new int[ConsoleCore.INTERNOS_MAX];

    /**
     * Splits data on any of the characters in delim. StringTokenizer merges consecutive delimiters
     * and drops empty fields, so "a,,b" with "," gives {"a","b"}. When no token is found, for
     * example for an empty string or one made only of delimiters, it returns null rather than an
     * empty array, and callers must expect that.
     */
    public static String[] tokenize(String data, String delim)
    {
        Vector<String> vector = new Vector<String>();
        StringTokenizer t = new StringTokenizer(data,delim);
        String [] tokens = null;
        while(t.hasMoreTokens())
        {
            vector.addElement(t.nextToken());
        }
        final int size = vector.size();
        if(size>0)
        {
            tokens = new String[size];
            vector.copyInto(tokens);
        }
        return tokens;
    }

	/**
	 * Outgoing frame buffer of BUFSALIDA_MAX (256) bytes, shared by everything that uses this
	 * instance.
	 */
	public byte[] BufSalida = new byte[BUFSALIDA_MAX];

	// Values of 128 and above are shifted down by 129 before narrowing
	public byte toByte(int v) {

		byte result = 0;

		// Worked values: 100 stays 100; 200 becomes 200 - 129 = 71; 128 becomes -1.
		if (v < 128) {
			result = (byte)v;
		}
		else {
			v = v - 129;
			result =(byte)v;
		}

		return result;
	}

	/**
	 * Maps a signed byte back to 0..255. For example, -1 gives 255 and -2 gives 254, while
	 * non-negative values pass through unchanged.
	 */
	public int toUbyte(byte value){
		int result = 0;

		if (value < 0) {
			result = value + 256;
		}
		else{
			result = (int)value;
		}

		return result;
	}

    /**
     * The column indexes below run from 0 to 5, which matches the default of six columns. The two
     * MAX values are not final.
     */
    public static int TRACEVIEW_COLUMN_MAX = 6;
    public static final int TRACEVIEW_NUMBER_COLUMN_INDEX = 2;
    public static int TABLEVIEW_COLUMN_MAX = 6;
    public static final int TABLEVIEW_ELEMENT_COLUMN_INDEX = 0;
    public static final int TABLEVIEW_STATUS_COLUMN_INDEX = 1;
    public static final int TABLEVIEW_NUMBER_COLUMN_INDEX = 2;
    public static final int TABLEVIEW_NAME_COLUMN_INDEX = 3;
    public static final int TABLEVIEW_AREA_COLUMN_INDEX = 4;
    public static final int TABLEVIEW_CONTROL_COLUMN_INDEX = 5;

    /**
     * Lifecycle values for background processes. Both tracking fields below start at PROCESS_IDLE.
     */
    public static final int PROCESS_IDLE = 0;
    public static final int PROCESS_STARTED = 1;
    public static final int PROCESS_IN_PROGRESS = 2;
    public static final int PROCESS_STOPPED = 3;
    public static final int PROCESS_COMPLETED = 4;
    public int processLicenseInfoStatus = PROCESS_IDLE;
    public int processBaseFlexiblesStatus = PROCESS_IDLE;
	
    /**
     * Startup progress codes in ascending order, stored in the shared consoleStatus.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_READINGPARAMETERS = 1;
    public static final int STATUS_NATIVESPLASHSCREEN = 4;
    public static final int STATUS_TABLEPANEADDED = 16;
    public static final int STATUS_GETPBXCONFIGURED = 18;
    public static final int STATUS_LINEBARUPDATED = 20;
    public static final int STATUS_SYSTEMTRAYADDED = 40;
    public static final int STATUS_CREATINGTRAYICON = 44;
    public static final int STATUS_READINGPROPERTIES = 50;
    public static final int STATUS_PROPERTIESADDED = 60;
    public static final int STATUS_UPDATETABLEPANEVIEWDONE = 80;
    public static final int STATUS_PROPERTIESSAVED = 160;
    public static final int STATUS_PROPERTIESCREATED = 180;
    /**
     * Equals STATUS_PROPERTIESADDED (60), but it is not final and can be moved at run time.
     */
    public static int STATUS_PARSERTHRESHOLD = STATUS_PROPERTIESADDED;
    public static int STATUS_SYSTEMTHRESHOLD = 0xff;
    public static int consoleStatus = STATUS_IDLE;
	
    public static void showErrorDialog(int errorCode) {
        // Passes a null source, so no source line is added to the message.
        showErrorDialog(errorCode, null);
    }

    /**
     * The message is the error text followed by the numeric code, plus the source in parentheses
     * when one is given. Info dialog 0 is hidden first so its text is not left showing beside the
     * error. JOptionPane blocks until the user dismisses the message, and only then does the
     * unrecoverable check run.
     */
    public static void showErrorDialog(int errorCode, String errorSource) {
        String text = ConsoleManager.getErrorText(errorCode) + "\n[ErrorCode:" + errorCode + "]";

        destroyInfoModelessDialog(0);

		if (errorSource != null) {
			text += "\n(" + errorSource + ")" + "\n";
		}

        JOptionPane.showMessageDialog(null, text, "ConsoleManager Error", JOptionPane.ERROR_MESSAGE);

		// Unrecoverable error codes terminate the application unless running as an applet. The
		// licence error (36) is ended by loadForm, which raises it.
		switch (errorCode) {
		case 22:
		case 24:
		case 27:
		case 35:
		case 37:
		case 39:
			System.out.println("#unrecoverable error<asApplet:" + bStartupAsApplet + ">");
			if (bStartupAsApplet) {
				System.out.println("##applet stopped");
			}
			else {
				// The error code becomes the process exit status. In the applet case nothing exits
				// and control returns to the caller.
				System.exit(errorCode);
			}
			break;
		default:
			System.out.println("#recoverable error");
			break;
		}
    }
	
	/**
	 * Needs an array of at least 15 slots with slot 0 non-null. Slots 1 to 14 are applied only
	 * when present, so a null slot leaves the current setting as it is.
	 */
	public static void setParametersFromPreferences(String []values) {
		// Any value other than "0" turns the mask on.
		if (values[0].equals("0")) {
			ui_behaviour.setTransparentMask = false;
		}
		else {
			ui_behaviour.setTransparentMask = true;
		}

		if (values[1] != null) {
			// Order matters: LicenseCode is derived from the newly set PublicKey, and
			// AuthorizationCode is then read from LicenseCode. In the code shown, both end up
			// equal to PublicKey.
			License.PublicKey = values[1];
			License.LicenseCode = License.getLicenseCodeFromPublicKey();
			License.AuthorizationCode = License.getAuthorizationCodeFromLicenseCode();
		}
		if (values[2] != null) {
			License.PrivateKey = values[2];
		}
		if (values[3] != null) {
			License.AuthorizationKey = values[3];
		}
		if (values[4] != null) {
			Version.ConsoleManager = values[4];
		}
		if (values[5] != null) {
			Version.ConsoleBuild = values[5];
		}
		
		if (values[6] != null) {
			ui_preferences.tablePaneColumnOrder = values[6];
		}
		if (values[7] != null) {
			ui_preferences.widthTablePane = values[7];
		}
		if (values[8] != null) {
			ui_preferences.heightTablePane = values[8];
		}
		if (values[9] != null) {
			ui_preferences.xTablePane = values[9];
		}
		if (values[10] != null) {
			ui_preferences.yTablePane = values[10];
		}
		if (values[11] != null) {
			ui_preferences.pLookAndFeel = values[11];
		}
		if (values[12] != null) {
			VoiceMail.vmPass = values[12];
		}
		if (values[13] != null) {
			VoiceMail.vmIP = values[13];
		}
		if (values[14] != null) {
			// Slot 14 is kept both as the raw string in ui_preferences and as a boolean flag. Any
			// value other than "0" turns the flag on.
			ui_preferences.bExceptionManager = values[14];
			if (values[14].equals("0")) {
				ui_behaviour.setExceptionManager = false;
			}
			else {
				ui_behaviour.setExceptionManager = true;
			}
		}
	}
	
	/**
	 * Inverse of setParametersFromPreferences, and needs an array of PREFERENCES_MAX (16) slots.
	 * Slots 0 and 14 are always written as "0" or "1". Any other slot whose source is null keeps
	 * whatever the caller's array held, which is null for a fresh array.
	 */
	public static void getPreferencesFromParameters(String []values) {
		if (!ui_behaviour.setTransparentMask) {
			values[0] = "0";
		}
		else {
			values[0] = "1";
		}
	
		if (License.PublicKey != null) {
			values[1] = License.PublicKey;
		}
		if (License.PrivateKey != null) {
			values[2] = License.PrivateKey;
		}
		if (License.AuthorizationKey != null) {
			values[3] = License.AuthorizationKey;
		}
		if (Version.ConsoleManager != null) {
			values[4] = Version.ConsoleManager;
		}
		if (Version.ConsoleBuild != null) {
			values[5] = Version.ConsoleBuild;
		}
		
		if (ui_preferences.tablePaneColumnOrder != null) {
			values[6] = ui_preferences.tablePaneColumnOrder;
		}
		if (ui_preferences.widthTablePane != null) {
			values[7] = ui_preferences.widthTablePane;
		}
		if (ui_preferences.heightTablePane != null) {
			values[8] = ui_preferences.heightTablePane;
		}
		if (ui_preferences.xTablePane != null) {
			values[9] = ui_preferences.xTablePane;
		}
		if (ui_preferences.yTablePane != null) {
			values[10] = ui_preferences.yTablePane;
		}
		if (ui_preferences.pLookAndFeel != null) {
			values[11] = ui_preferences.pLookAndFeel;
		}
		if (VoiceMail.vmPass != null) {
			values[12] = VoiceMail.vmPass;
		}
		if (VoiceMail.vmIP != null) {
			values[13] = VoiceMail.vmIP;
		}
		if (!ui_behaviour.setExceptionManager) {
			values[14] = "0";
		}
		else {
			values[14] = "1";
		}

		// With PREFERENCES_MAX at 16, only slot 15 is filled. It gets an empty string, so it is
		// still written to the file.
		for(int i=15; i<PREFERENCES_MAX; i++) {
			values[i] = "";
		}
	}
	
	/**
	 * Wraps the text in double quotes. String concatenation turns a null argument into the word
	 * null, giving "\"null\"" rather than throwing.
	 */
	public static String setQuotes(String data)
	{
		String str = new String();
		str = "\"" + data + "\"";
		return str;
	}

	/**
	 * Loads the 16 preference slots from user/preferences.props under the resource folder and
	 * applies them. Because the method is static synchronized, it shares the class lock with
	 * setUserPreferences, so a load and a save never overlap.
	 */
	public static synchronized void getUserPreferences()
	{
		String []value = new String[PREFERENCES_MAX];
		String findPath = new String();
		if(!bStartupAsApplet)
		{
			// The resource URL string starts with "file:/", and substring(6) removes those six
			// characters. For example, "file:/C:/app/resources/" becomes "C:/app/resources/".
			findPath = ConsoleCore.class.getResource("/resources/").toString().substring(6);
		}
		else{
			findPath = ConsoleManagerApplet.appletResource;
		}
		if(ConsolePlatform==Platform.LINUX)
		{
			// On Linux, stripping "file:/" also removes the root slash ("file:/opt/app/resources/"
			// becomes "opt/app/resources/"), so it is put back here.
			findPath = "/" + findPath;
		}

		String strPathTest = findPath + "user/preferences.props";
		System.out.println("#<" + strPathTest + ">");

		try
		{
			int i = 0;
			String key = new String();
			Properties miLista = new Properties();
			// The stream is closed by try-with-resources. A missing file throws here and goes
			// straight to the error dialog.
			try (FileInputStream br = new FileInputStream(strPathTest)) { miLista.load(br); }
			
			for(; i<PREFERENCES_MAX; i++)
			{
				// getProperty returns null for an absent key. setParametersFromPreferences skips
				// nulls in slots 1 to 14, but a null slot 0 makes it throw.
				String current = miLista.getProperty("ConsoleConfig.Preference."+String.valueOf(i)+".Value");
				value[i] = current;
			}
			// An exception thrown while applying the preferences jumps to the error path.
			setParametersFromPreferences(value);
		}
		catch(Exception e)
		{
			errorCode = ConsoleManager.ERROR_PREFERENCES_NOT_FOUND;
			System.err.println(ConsoleManager.getErrorText(errorCode));
			showErrorDialog(errorCode,"getUserPreferences");
		}
	}
	
	/**
	 * Builds the 16 slots from the current settings and overwrites user/preferences.props, using
	 * the same path rules as getUserPreferences. Any failure, including an unwritable path, raises
	 * ERROR_PREFERENCES_WRITING through the dialog.
	 */
	public static synchronized void setUserPreferences()
	{
		String []value = new String[PREFERENCES_MAX];
		String findPath = new String();
		if(!bStartupAsApplet)
		{
			findPath = ConsoleCore.class.getResource("/resources/").toString().substring(6);
		}
		else{
			findPath = ConsoleManagerApplet.appletResource;
		}
		if(ConsolePlatform==Platform.LINUX)
		{
			findPath = "/" + findPath;
		}
		
		String strPathTest = findPath + "user/preferences.props";
		
		try
		{
			int i = 0;
			String key = new String();
			
			Properties miLista = new ConsoleManager.SortedProperties();
			// value is a fresh array of nulls, so any slot whose setting is unset stays null.
			getPreferencesFromParameters(value);

			for(; i<PREFERENCES_MAX; i++)
			{
				// Properties.put rejects null values: a slot that getPreferencesFromParameters left
				// null (a setting still unset) is not written.
				if (value[i] != null) miLista.put("ConsoleConfig.Preference."+String.valueOf(i)+".Value",value[i]);
			}

			FileOutputStream br = new FileOutputStream(strPathTest);
			// Properties.store writes the given comment and a timestamp line before the entries,
			// replacing the file's previous contents.
			miLista.store(br,"ConsoleManager.Preferences");
			br.close();
		}
		catch(Exception e)
		{
			errorCode = ConsoleManager.ERROR_PREFERENCES_WRITING;
			System.err.println(ConsoleManager.getErrorText(errorCode));
			showErrorDialog(errorCode,"setUserPreferences");
		}
	}


	/**
	 * Parallel arrays indexed by device number, 0 to DEVICES_MAX - 1 (0 to 3). Entries stay null
	 * until createInfoModelessDialog fills them.
	 */
	public static JTextField []modelessTextField = new JTextField[ConsoleCore.DEVICES_MAX];
	public static JDialog []modelessDialog = new JDialog[ConsoleCore.DEVICES_MAX];

    /**
     * Adds modelessTextField[index] to the dialog, so that field must already exist. The dialog
     * gets fixed bounds of 250 by 100 pixels at (200, 200) and is shown at once.
     */
    public static JDialog createModelessDialog(JFrame parent, String frameTitle, int index)
    {
        JDialog dialog = new JDialog(parent, frameTitle);
        dialog.setBounds(200,200,250,100);
		dialog.add(modelessTextField[index]);
        dialog.setVisible(true);

        return dialog;
    }

    public static void updateModelessDialog(JDialog dialog, String fileName)
    {

    }



	/**
	 * The first call for an index builds the text field and dialog. Later calls reuse the existing
	 * dialog, make it visible again and replace its text. index must be 0 to 3.
	 */
	public static void createInfoModelessDialog(int index, String frameBuffer)
	{
		if(modelessDialog[index]!=null)
		{
			modelessDialog[index].setVisible(true);
			updateInfoModelessDialog(index,frameBuffer);
		}
		else
		{
			// The text field has to exist before createModelessDialog runs, because that method
			// adds it to the new dialog.
			modelessTextField[index] = new JTextField(frameBuffer);
			modelessTextField[index].setEditable(false);
			modelessDialog[index] = createModelessDialog(null, "Acme ConsolaVirtual", index);
			modelessDialog[index].setVisible(true);
		}
		// Applied on every call, but only when not started as an applet.
		if(!bStartupAsApplet)
		{
			modelessDialog[index].setAlwaysOnTop(true);
		}
	}

    /**
     * Does nothing until createInfoModelessDialog has built the dialog for this index.
     */
    public static void updateInfoModelessDialog(int index, String frameBuffer)
    {
		if(modelessDialog[index]!=null)
		{
			modelessTextField[index].setText(frameBuffer);
			modelessDialog[index].setVisible(true);
		}
	}

	/**
	 * Only hides the dialog, keeping it for reuse by createInfoModelessDialog. showErrorDialog
	 * calls this with index 0.
	 */
	public static void destroyInfoModelessDialog(int index)
	{
		if(modelessDialog[index] !=null)
		{
			modelessDialog[index].setVisible(false);
		}
	}


	/**
	 * All fields are static, so every instance and caller sees the same update information.
	 */
	public static class RemoteUpdateInformation
	{
		public static final String remoteURL = "http://updates.acme.example/soporte/cdx/install/INSTALL_ID/update/update.txt";
		public static String remoteContent;
		public static boolean updated;
		public static String []token;

		public static final String localPath = "/resources/html/index.htm";
		
		public static final int REMOTEVERSION_INDEX = 0;
		public static final int REMOTEBUILD_INDEX = 1;

		public static void setRemoteContent(String data) { remoteContent = data;
														   token = tokenize(remoteContent,"\n");
														   updated = true; }
		/**
		 * Instance methods that read and write the shared static flag.
		 */
		public void setUpdated(boolean status) { updated = status; }

		public static String getLocalPath() { return localPath; }
		public static String getRemoteURL() { return remoteURL; }
		public static String getRemoteContent() { return remoteContent; }
		public boolean getUpdated() { return updated; }
		/**
		 * Valid only after setRemoteContent has supplied at least one line, or two lines for
		 * getRemoteBuild.
		 */
		public static String getRemoteVersion() { return token[REMOTEVERSION_INDEX]; } 
		public static String getRemoteBuild() { return token[REMOTEBUILD_INDEX]; } 

		/**
		 * Creating an instance resets the shared static state, discarding any content already set.
		 */
		public RemoteUpdateInformation()
		{
			remoteContent = new String();
			updated = false;
			token = null;
		}
	}

	public class base_flexibles {
        public int flexible;
        public int base;
        public void setFlexible(int value) { flexible = value; }
        public void setBase(int value) { base = value; }
        public int getFlexible() { return flexible; }
        public int getBase() { return base; }
    }

	/**
	 * One call record kept as a comma-separated string, with a flag marking a missed call.
	 */
	public class call_register {
		public String register;
		public boolean missed;
		public String []token;
		public call_register() {
			register = "";
			missed = false;
			token = null;
		}
		public void setRegister(String value) { register = value; }
		public void setMissed(boolean state) { missed = state; }
		public String getRegister() { return register; }
		public boolean getMissed() { return missed; }
		/**
		 * Returns the third comma field. Because empty fields are dropped, a blank earlier field
		 * shifts which value lands at index 2. Fewer than three fields throws an index error, and
		 * an empty register throws on the null token array.
		 */
		public String getNumber() { token = tokenize(register,","); return token[2]; }
	}

    public class address_book {
        public String posicion;
        public String nombre;
        public String numero;
    }

	/**
	 * Per-extension state. All flags start false, numbers start at 0 and the forwarding target
	 * starts as an empty string.
	 */
	public class estados {
		public boolean desviado;
		public boolean dnd;
		public boolean en_ocupado;
		public boolean tono_aviso;
		public String desviado_a;
		public boolean disa;
		public boolean no_atendida;
		public boolean inmediato;
		public int prevInfoInterno;
		public int infoInterno;
		public boolean checkOut;
		public int progLSB;
		public int progMSB;

		public estados() {
			desviado = false;
			dnd = false;
			en_ocupado = false;
			tono_aviso = false;
			desviado_a = new String();
			disa = false;
			no_atendida = false;
			inmediato = false;
			prevInfoInterno = 0;
			infoInterno = 0;
			checkOut = false;
			progLSB = 0;
			progMSB = 0;
		}
	}

	/**
	 * Display data for one table row. The tip texts start with placeholder dashes, and the three
	 * row indexes start at -1, outside any valid row.
	 */
	public class elements {
        public String toolTipText = "";
		public String service1TipText = "L:--";
		public String service2TipText = "M:-";
        public String service3TipText = "D:--:--";
        public String labelText = "";
        public String areaText = "";
		public int realRowIndex = -1;
        public int tableRowIndex = -1;
		public int rootRowIndex = -1;

    }

	/**
	 * Key/value pair for one parameter. Both parts start empty instead of null.
	 */
	public class parameters {
		public String keyText;
        public String valueText;

		public parameters() {
			this.keyText = "";
			this.valueText = "";
		}
	}


	/**
	 * Starts with only missed calls off; recent calls, voice mail and always-on-top are on.
	 */
	public class gui_core {
		public boolean enableMissedCalls;
		public boolean enableRecentCalls;
		public boolean enableVoiceMail;
		public boolean enableAlwaysOnTop;

		public gui_core() {
			enableMissedCalls = false;
			enableRecentCalls = true;
			enableVoiceMail = true;
			enableAlwaysOnTop = true;
		}
	}

    /**
     * vmPass and vmIP are overwritten from preference slots 12 and 13 and written back to those
     * slots when saving.
     */
    public static class VoiceMail
    {
        public static String vmHost = "acme-vm.example";
        public static String vmIP = "192.168.255.210";
        public static String vmPort = "9888";
        public static String vmBox = "100";
        public static String vmPass = "VM_PASSWORD";
        public static String vmVersion = null;
        public static String vmBuild = null;
        public static String vmPrivateKey = "VM_PRIVATE_KEY";
		public static void updateVoiceMailInformation()
        {
        }
    }

	public static class PBX {
		public static String pbxVersion = "no disponible";
		public static String pbxTime = "--:--";
		public static String pbxDate = "--/--/----[-]";
		public static String pbxConfiguration = null;
		public static String pbxMode = null;
		public static void updatePBXInfo()
		{
		}
	}

    /**
     * Global switches. setTransparentMask maps to preference slot 0 and setExceptionManager to
     * slot 14; the others are not touched by the preference methods shown.
     */
    public static class ui_behaviour
    {
        public static boolean showMenuBar = true;
        public static boolean showLineBar = true;
        public static boolean showStatusBar = true;
        public static boolean showToolTips = true;
        public static boolean showFilterArea = true;
        public static boolean showSplashScreen = true;
        public static boolean showToolBar = false;
        public static boolean showTabPlacement = false;
        public static boolean showNotificationWindow = false;
        public static boolean frameAlwaysOnTop = true;
        public static boolean showAllRegisters = false;
        public static boolean showUnnamedRegisters = false;
        public static boolean showControlColumn = false;
        public static boolean showAreaColumn = false;
        public static boolean showColumnNames = true;
        public static boolean showMinRowHeight = false;
        public static boolean showVerticalLines = true;
        public static boolean showHorizontalLines = true;
        public static boolean showTextColorOnly = false;
        public static boolean caretPrefixFilter = false;
        public static boolean caseSensitivePrefixFilter = false;
        public static boolean setHotelOperationMode = false;
        public static boolean setTransparentMask = false;
        public static boolean setVoiceMailAutoDetection = false;
        public static boolean setGetUpOnAnswer = false;
		public static boolean setDragAndDropAgenda = false;
		public static boolean setExceptionManager = false;
    }

	/**
	 * Raw strings for preference slots 6 to 11 and 14. They are null until loaded, and a null one
	 * is left out of the saved file.
	 */
	public static class ui_preferences {
		public static String tablePaneColumnOrder;
		public static String widthTablePane;
		public static String heightTablePane;
		public static String xTablePane;
		public static String yTablePane;
		public static String pLookAndFeel;
		public static String bExceptionManager;
	}


    public static class debugger
    {
        public static boolean debugReadParam = false;
        public static boolean debugReadingDataPhoneBook = false;

        /**
         * Shows the text in a modal message box that blocks until it is dismissed.
         */
        public static void debuggerMessage(String command) {
            JOptionPane.showMessageDialog(null, command);
        }
    }

    /**
     * ConsoleManager and ConsoleBuild are replaced by preference slots 4 and 5 when present.
     */
    public static class Version
    {
        public static String ConsoleCore = "1.4.0";
		public static String ConsoleManager = "1.4.0";
        public static String ConsoleBuild = "20100921";
        public static String RemoteVersion = null;
        public static String RemoteBuild = null;
        /**
         * Copies the remote values over the current ones. If the remote values were never set, the
         * current values become null, and getPreferencesFromParameters then leaves slots 4 and 5
         * out.
         */
        public static void updateVersionInformation()
        {
            ConsoleManager = RemoteVersion;
            ConsoleBuild = RemoteBuild;
        }
    }

    /**
     * Shared license state. PublicKey, PrivateKey and AuthorizationKey come from preference slots
     * 1 to 3 and are saved back to them.
     */
    public static class License
    {
        public static String PublicKey = null;
        public static String PrivateKey = null;
        public static String LicenseKey = null;
        public static String EncryptionKey = null;
        public static String AuthorizationKey = null;
        public static String HardwareKey = null;
        public static String LicenseCode = null;
        public static String AuthorizationCode = null;
        public static String LicenseInfo = null;
        public static String LicenseServerAddress = "192.168.255.10";
        public static byte [] MAC = new byte[6];
        public static boolean LicenseMACvalid = false;
        public static String LicenseMACaddress = null;
        public static String LicenseTimeout = null;
        public static String LicenseCoreBuilding = "20090123133028";
        public static String LicenseType = "STD";
        public static String ManagementAuthorizationKey = "MANAGEMENT_AUTHORIZATION_KEY";
		public static String ManagementHotelAuthorizationKey = "MANAGEMENT_HOTEL_AUTHORIZATION_KEY";
        public static boolean Required = true;
        public static boolean Verified = false;
        public static boolean ManagementAuthorizationMode = false;
        public static boolean EnableHotelOperation = false;
        public static void updateLicenseInformation()
        {
        }
        /**
         * Returns PublicKey unchanged. The local variable shadows the static LicenseCode, so this
         * method does not set that field; setParametersFromPreferences assigns the result.
         */
        public static String getLicenseCodeFromPublicKey()
        {
            String LicenseCode = PublicKey;

            return LicenseCode;
        }
        /**
         * Returns the current static LicenseCode, so it must run after LicenseCode has been
         * assigned.
         */
        public static String getAuthorizationCodeFromLicenseCode()
        {
            String AuthorizationCode = LicenseCode;

            return AuthorizationCode;
        }
    }

    /**
     * Creating an instance resets the shared Last back to Normal.
     */
    public static class ExitCode
    {
        public static final int Normal = 0;
        public static final int Exception = (-1);
        public static int Last = 0;

        public ExitCode()
        {
            Last = Normal;
        }
    }

    /**
     * Creating an instance resets the shared Actual back to Normal.
     */
    public static class OperationMode
    {
        public static final int Normal = 0;
        public static final int Hotel = 1;
        public static int Actual = Normal;

        public OperationMode()
        {
            Actual = Normal;
        }
    }

    /**
     * Creating an instance resets Detected to UNSUPPORTED. Detected is separate from
     * ConsoleCore.ConsolePlatform, which the preference methods consult.
     */
    public static class Platform
    {
        public static final int UNSUPPORTED = 0;
        public static final int WINDOWS_XP = 1;
		public static final int LINUX = 2;
        public static final int WINDOWS_VISTA = 3;
		public static final int WEB_BROWSER = 4;
        public static int Detected = UNSUPPORTED;

        public Platform()
        {
            Detected = UNSUPPORTED;
        }
    }

    public static class Skin
    {
        public static int topOffset1 = 54;
        public static int topOffset2 = 16;
        public static int leftOffset1 = 18;
    }
}
