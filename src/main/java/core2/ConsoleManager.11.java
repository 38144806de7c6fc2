package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ConsoleManager extends JPanel {

	/**
	 * Static field; it is separate from the consoleManager fields held by the inner classes.
	 */
	public static ConsoleManager consoleManager;
	
	// Clase principal de consola.
	public ConsoleCore consoleCore = new ConsoleCore();
	
	/**
	 * Elementos logicos de los internos del panel de la interfaz de consola virtual.
	 */
	public ConsoleCore.elements elementos[] = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];

	/**
	 * Parallel to elementos: both arrays are sized by INTERNOS_MAX, and SortHashtable reads and
	 * rewrites every slot, so each slot must be filled before sorting.
	 */
	public ConsoleCore.base_flexibles	nro_internos[] = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
	
	public static String resURL = "";
	
	/**
	 * Main application variables.
	 */
	private JDialog 		aboutBox = null;
	
	/**
	 * Nexo SystemTray variables.
	 */
	MenuItem[] trayMenuItem = new MenuItem[8];

	/**
	 * Application main frame
	 */
	private JFrame frame = null;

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
	
	class SortHashtable {
		Hashtable<Integer, Integer> hash = new Hashtable<>();
		Vector<Integer> vec = new Vector<>();

		/**
		 * Keeps only flexible numbers up to 999. Entries are keyed by flexible number, so when two
		 * slots share one, the later slot's base overwrites the earlier one and only one entry
		 * survives.
		 */
		void putValues(ConsoleManager console) {
			int i = 0;
			for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
				if (console.nro_internos[i].getFlexible() <= 999) {
					hash.put(console.nro_internos[i].getFlexible(), console.nro_internos[i].getBase());
				}
			}
		}
		
		/**
		 * Rewrites nro_internos from slot 0 upward in ascending flexible number, so the first
		 * sortedInternos slots hold the sorted list. Slots past that count keep their old values.
		 * sortedInternos is zeroed first and set only after the loop completes, so an exception
		 * leaves it at 0.
		 */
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

		/**
		 * Built when PropsConfig is constructed, so resURL must already hold its final prefix by
		 * then. An empty resURL makes the path relative to the working directory.
		 */
		String propFilename = 	ConsoleManager.resURL +
								"user/internos.props";

		private ConsoleManager consoleManager;

		public PropsConfig(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}
		
		/**
		 * Returns true only if the file could be opened for reading. Any failure, such as the file
		 * being missing or unreadable, prints the exception and returns false.
		 */
		public boolean existProps(){
			boolean exist = false;
			try {
				FileInputStream inProps;
				inProps = new FileInputStream(propFilename);
			    if (inProps != null) { exist = true; }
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
				prop.load(new FileInputStream(propFilename));
				// Parse order matters. A missing key makes getProperty return null, and
				// Integer.valueOf(null) throws NumberFormatException. That jumps to the handler
				// below, which sets miInternoFlexible to 100 and skips setCoreParameters and every
				// name and area read.
				consoleCore.miInternoFlexible = Integer.valueOf(prop.getProperty("MiInterno.Numero"));
				consoleCore.miInternoAtendidos = Integer.valueOf(prop.getProperty("MiInterno.Config.Atendidos"));
				consoleCore.miInternoUpdated = Integer.valueOf(prop.getProperty("MiInterno.Config.Updated"));

				// Updated == 0 selects core parameters 1, any other value selects 0.
				// ParametersDialog shows the same flag as "24" versus "96" maximum internos.
				if (consoleCore.miInternoUpdated == 0){
					setCoreParameters(1);
				}else {
					setCoreParameters(0);
				}
				
				for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
					txt1 = "Interno." + String.valueOf(i) + ".Nombre";
					// A missing Nombre or Area key stores null in the element.
					nombre = (String) prop.getProperty(txt1);
					consoleManager.elementos[i].labelText = nombre;
					txt1 = "Interno." + String.valueOf(i) + ".Area";
					area = (String) prop.getProperty(txt1);
					consoleManager.elementos[i].areaText = area;					
				}
				
			} catch (FileNotFoundException eIO) {
				// A missing properties file is fatal: the error is printed and shown in a dialog,
				// then the JVM exits with status 19.
				errorCode = 19;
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

		/**
		 * Writes a default file: number 515, both config flags 1, and empty names for indices 0 to
		 * 95 whatever INTERNOS_MAX is. No Area keys are written.
		 */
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
				prop.store(new FileOutputStream(propFilename),"ConsoleManager.Properties");
			} catch (Exception e) { System.out.println(e);}
		}
		
		public void updateProps() {
			String nombre;
			String txt1;
			int i = 0;
			try {
				SortedProperties prop = new SortedProperties();
				// Values are stored as Strings so that readProps can parse them back with
				// Integer.valueOf.
				prop.put("MiInterno.Numero", String.valueOf(consoleCore.miInternoFlexible));
				prop.put("MiInterno.Config.Atendidos", String.valueOf(consoleCore.miInternoAtendidos));
				prop.put("MiInterno.Config.Updated", String.valueOf(consoleCore.miInternoUpdated));
				for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
					txt1 = "Interno." + String.valueOf(i) + ".Nombre"; 
					// Properties rejects null values. A null labelText makes put throw, which ends
					// the save in the catch before the output file is opened, so the existing file
					// is left unchanged.
					nombre = consoleManager.elementos[i].labelText;
					prop.put(txt1, nombre);
					txt1 = "Interno." + String.valueOf(i) + ".Area"; 
					// A null area is skipped, so its key is left out of the file instead of
					// aborting the save.
					if (consoleManager.elementos[i].areaText != null){
						prop.put(txt1, consoleManager.elementos[i].areaText);
					}
				}
				prop.list(System.out);
				prop.store(new FileOutputStream(propFilename),"ConsoleManager.Properties");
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
			// Non-opaque, so the default background does not cover the image painted in paint.
			setOpaque(false);
		}
		
		public void paint(Graphics g) { 			
			// The image is drawn first, then super.paint draws the children on top of it, which
			// puts the OK button panel over the picture.
			aboutimage.paintIcon(this, g, 0, 0);
			super.paint(g);
		}
		
		public Dimension getPreferredSize() {
			// The panel asks for exactly the image size, so pack sizes the dialog around the
			// picture.
			return new Dimension(aboutimage.getIconWidth(), aboutimage.getIconHeight());
        }
	}

	/**
	 * Thread for loading the console panels; its run method does nothing.
	 */
	class ConsolePaneLoadThread extends Thread {
		ConsoleManager consoleManager;
		
		public ConsolePaneLoadThread(ConsoleManager consoleManager){
			this.consoleManager = consoleManager;
		}
		
		public void run() {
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
			// The dialog is built once and reused. Later clicks only pack, re-center and show it
			// again.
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
				// OkAction only hides the dialog, so the cached aboutBox stays valid for the next
				// click.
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
		
		public void actionPerformed(ActionEvent e) {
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
			// Ends the JVM with status 0 straight away. Nothing in this action saves the
			// properties.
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
			// Iconifies the frame returned by getFrame rather than hiding it.
			getFrame().setExtendedState(Frame.ICONIFIED);
		}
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
			// ALL_SCREENS (-1) opens one console per screen device. Any other value must be a
			// valid index into devices, or the lookup throws ArrayIndexOutOfBoundsException.
			if (screen == ALL_SCREENS) {
				for (int i = 0; i < devices.length; i++) {
					new ConsoleManager(null, devices[i].getDefaultConfiguration());
				}
			} else {
				new ConsoleManager(null, devices[screen].getDefaultConfiguration());
			}
		}
		
	}

	class PlatformDialog extends JDialog {

		public static final long serialVersionUID = 1L;

		public PlatformDialog(JFrame parent) {

			// Modal: the caller blocks until the dialog is closed.
			super(parent, "Nexo ConsolaVirtual Plataforma", true);

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout(3, 3));

			JPanel namePanel = new JPanel();
			// Both columns use single-column grids and pair rows by insertion order. Every label
			// added here needs a matching label added to valuePanel in the same order, or the
			// names and values fall out of line.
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

			// An empty pair adds a blank separator row in both columns.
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

		/**
		 * Tray item 3 is enabled again only when not started as an applet. The same call runs for
		 * both the OK button and the window close.
		 */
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
			// isApplet picks the label, while the tray update in the close path checks
			// ConsoleCore.bStartupAsApplet instead.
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

		/**
		 * Same as PlatformDialog, but for tray item 4.
		 */
		private void updateTrayMenu(){
			System.out.println("ParametersDialog.updateTrayMenu");
			if (!ConsoleCore.bStartupAsApplet){
				trayMenuItem[4].setEnabled(true);
			}
		}
		
	}
}
