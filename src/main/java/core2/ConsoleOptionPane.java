/*
 * Builds a scrollable Swing page of console settings and routes each change into the shared
 * ConsoleCore state and into ConsoleManager. The constructor first copies each parameter's stored
 * text into initialValue, then builds titled groups whose controls start from that copy. Most
 * toggles go through setParameterModifiedValues, which sets a flag in ConsoleCore.ui_behaviour,
 * asks the manager to refresh the affected view, writes "1" or "0" back to paramCore and calls
 * setConfigParameters. Buttons built by createButton open dialogs for voicemail credentials,
 * call-history backup and clearing, license entry and programming the user's own extension. That
 * last dialog loads the extension's programming, lets the user edit forwarding, DND, warning tone
 * and DISA, packs them into two bytes, sends them and reads them back to compare.
 */
package core2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

// Interfaz para definir parámetros de ConsoleConfiguration
public class ConsoleOptionPane extends ConsoleModule {
	private static final long serialVersionUID = 1L;
	/**
	 * Set from the constructor argument; main passes null, so only a caller that supplies a real
	 * manager can use the handlers that call into it.
	 */
	ConsoleManager consoleManager;

	/**
	 * Indexed by parameter number, not by position on screen, so ids must stay below
	 * PARAMETERS_MAX. Only the slots for which optionConfigParameter(id) or
	 * optionConfigParameter03 was called are filled; the rest stay null.
	 * forceHotelUnnamedRegisters relies on slot 12 having been created by the constructor.
	 */
	JCheckBox[] cbConfigParameter = new JCheckBox[ConsoleCore.PARAMETERS_MAX];
	/**
	 * Copy of paramCore taken once, in the constructor: false only when the stored text is exactly
	 * "0", true for any other text. Later toggles do not update it.
	 */
	boolean[] initialValue = new boolean[ConsoleCore.PARAMETERS_MAX];
	/**
	 * These five fields are filled only by the numbered factory methods below and are separate
	 * from the array slots with the same numbers.
	 */
	JCheckBox cbConfigParameter05;
	JCheckBox cbConfigParameter10;
	JCheckBox cbConfigParameter16;
	JCheckBox cbConfigParameter20;
	JCheckBox cbConfigParameter21;

	/**
	 * Label, combo and row panel for parameter 8, built by optionTabPlacement.
	 */
	JLabel lbTabPlacement;
	JComboBox cmTabPlacement;
	JPanel pnTabPlacement;
	// Variables para el manejo de programación de internos
	boolean bEnableChangeNumber = false;
	/**
	 * Working state of the Mi interno dialog: updateControls loads these flags from prog_internos,
	 * the dialog's listeners change them, and processOptions writes them back. As instance fields
	 * they keep their values between openings of the dialog.
	 */
	boolean bEnableDesvio = false;
	/**
	 * Flexible number picked in the destination combo, kept as text. While it is null,
	 * processOptions and validateDesvios fall back to index 0 of nro_internos.
	 */
	String vInternoDestino = null;
	/**
	 * The three forwarding-mode flags are kept mutually exclusive by the radio listeners, each of
	 * which clears the other two.
	 */
	boolean bDesvioEnOcupado = false;
	boolean bDesvioPorNoAtendido = false;
	boolean bDesvioInmediato = false;
	boolean bEnableDND = false;
	boolean bEnableTonoAviso = false;
	boolean bEnableDISA = false;
	/**
	 * Set by the two mode radio buttons of parameter 22 before the value is saved.
	 */
	boolean bHotelOperationMode = false;

	/**
	 * Builds the page without a manager and hands it to mainImpl from the base class.
	 */
	public static void main(String[] args) {
		new ConsoleOptionPane(null).mainImpl();
	}

	public ConsoleOptionPane(ConsoleManager consoleManager) {
		// Registers the module name and icon path with the base class, which supplies
		// getDemoPanel, getString and the VGAP spacers used below.
		super(consoleManager, "ConsoleOptionPane", "desktop/dt003.gif");
		this.consoleManager = consoleManager;

		// Obtener los valores iniciales de los parámetros de configuración
		getParameterInitialValues();

		// Panel owned by the base class; the scroll pane built at the end is added to it.
		JPanel jp = getDemoPanel();

		// Crear el panel principal y agregar los componentes de la interfaz
		JPanel panelconfig = new JPanel();
		// A vertical box stacks the titled groups top to bottom, with rigid gaps between them.
		panelconfig.setLayout(new BoxLayout(panelconfig, BoxLayout.Y_AXIS));
		panelconfig.add(Box.createRigidArea(VGAP10));

		// Eight rows for eight parameters. They are shown in the order 1, 2, 7, 3, 4, 5, 9, 25
		// rather than numeric order, and each id also picks its label key
		// ConsoleConfig.Parameter.<id>.
		JPanel pn1 = new JPanel(new GridLayout(8, 1));
		pn1.setBorder(BorderFactory.createTitledBorder("Entorno Gráfico Operativo"));
		pn1.add(optionConfigParameter(1));
		pn1.add(optionConfigParameter(2));
		pn1.add(optionConfigParameter(7));
		pn1.add(optionConfigParameter(3));
		pn1.add(optionConfigParameter(4));
		pn1.add(optionConfigParameter(5));
		pn1.add(optionConfigParameter(9));
		pn1.add(optionConfigParameter(25));
		panelconfig.add(pn1);

		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pn11 = new JPanel(new GridLayout(5, 1));
		pn11.setBorder(BorderFactory.createTitledBorder("Contexto Visual"));
		pn11.add(optionConfigParameter(10));
		// Parameter 8 is shown as a combo instead of a check box, so it sits in this group without
		// a cbConfigParameter slot.
		pn11.add(optionTabPlacement());
		pn11.add(optionConfigParameter(6));
		pn11.add(optionConfigParameter(16));
		pn11.add(optionConfigParameter(26));

		panelconfig.add(pn11);

		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pn2 = new JPanel(new GridLayout(6, 1));
		pn2.setBorder(BorderFactory.createTitledBorder("Panel Consola"));
		pn2.add(optionConfigParameter(15));
		pn2.add(optionConfigParameter(17));
		pn2.add(optionConfigParameter(18));
		pn2.add(optionConfigParameter(11));
		pn2.add(optionConfigParameter(12));
		pn2.add(optionConfigParameter(19));

		panelconfig.add(pn2);
		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pn2A = new JPanel(new GridLayout(2, 1));
		pn2A.setBorder(BorderFactory.createTitledBorder("Panel Extendido"));
		// optionConfigParameter builds 13 and 14 disabled, so this group only shows their stored
		// state.
		pn2A.add(optionConfigParameter(13));
		pn2A.add(optionConfigParameter(14));

		panelconfig.add(pn2A);

		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pn3 = new JPanel(new GridLayout(5, 1));
		pn3.setBorder(BorderFactory.createTitledBorder("Control y Administración de Contenidos"));
		// Parameters 20 and 21 come from dedicated factories that start unchecked and write
		// straight to ui_behaviour. They bypass setParameterModifiedValues, so they are neither
		// saved to paramCore nor passed through setConfigParameters.
		pn3.add(optionConfigParameter20());
		pn3.add(optionConfigParameter21());
		// In a GridLayout the rigid area takes a whole cell and acts as a spacer between the
		// filter options and the history buttons.
		pn3.add(Box.createRigidArea(VGAP5));
		pn3.add(optionBackupCallHistory());
		pn3.add(optionClearCallHistory());

		panelconfig.add(pn3);

		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pn16 = new JPanel(new GridLayout(1, 1));
		pn16.setBorder(BorderFactory.createTitledBorder("Programación"));
		// One button that opens the Mi interno programming dialog built in optionConfigMiInterno.
		pn16.add(optionConfigMiInterno());

		panelconfig.add(pn16);

		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pnS1 = new JPanel(new GridLayout(2, 1));
		pnS1.setBorder(BorderFactory.createTitledBorder("Modo de Operación"));
		// Mode radio pair for parameter 22 above the license button; the pair's second choice is
		// enabled only by the license flag.
		pnS1.add(optionConfigParameter22());
		pnS1.add(optionRequestLicense());

		panelconfig.add(pnS1);

		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pnS4 = new JPanel(new GridLayout(3, 1));
		pnS4.setBorder(BorderFactory.createTitledBorder("Correo de voz (VoiceMail)"));
		pnS4.add(optionConfigParameter(24));
		pnS4.add(optionChangeVMPassword());
		pnS4.add(optionChangeVMHost());

		panelconfig.add(pnS4);

		panelconfig.add(Box.createRigidArea(VGAP15));
		JPanel pnS6 = new JPanel(new GridLayout(1, 1));
		pnS6.setBorder(BorderFactory.createTitledBorder("Entorno de Ejecución (JRE)"));
		pnS6.add(optionConfigParameter(27));

		panelconfig.add(pnS6);

		panelconfig.add(Box.createRigidArea(VGAP15));

		// Crear el panel desplazable y agregarlo al panel de demostración de
		// la consola
		JScrollPane js1 = new JScrollPane(panelconfig);
		// Only the scroll pane goes into the demo panel, so the whole stack of groups scrolls as
		// one.
		jp.add(js1);

	}

	// Método para obtener los valores iniciales de los parámetros de
	// configuración
	public void getParameterInitialValues() {
		// Any text other than "0", including "1", empty text or other digits, counts as true. An
		// exception, for example from a null entry in paramCore, stops the loop: the remaining
		// slots keep Java's default false, and the error is only printed.
		String data;
		try {
			for (int i = 0; i < ConsoleCore.PARAMETERS_MAX; i++) {
				data = ConsoleCore.paramCore[i].valueText;
				if (data.equals("0")) {
					initialValue[i] = false;
				} else {
					initialValue[i] = true;
				}
			}
		} catch (Exception e) {
			System.out.println("Exception.getParameterInitialValues:" + e.getMessage());
		}

	}

	// Método para establecer los valores modificados de los parámetros de
	// configuración
	public void setParameterModifiedValues(int parameter, boolean value) {

		// Each case stores the value in ConsoleCore.ui_behaviour first and then calls the manager
		// refresh that setting needs, so the refresh reads the new flag. Ids with no case, such as
		// 20 and 21, go straight to the saving steps below. So do cases 6, 10, 24, 25 and 26,
		// which only set their flag.
		switch (parameter) {
		case 1:
			ConsoleCore.ui_behaviour.showMenuBar = value;
			consoleManager.setShowMenuBar();
			consoleManager.updateMenuBar();
			consoleManager.updatePane();
			break;
		case 2:
			ConsoleCore.ui_behaviour.showLineBar = value;
			consoleManager.setShowLineBar();
			consoleManager.updateLineBar();
			consoleManager.updatePane();
			break;
		case 3:
			ConsoleCore.ui_behaviour.showStatusBar = value;
			consoleManager.setShowStatusBar(value);
			consoleManager.updateStatusBar();
			consoleManager.updatePane();
			break;
		case 4:
			ConsoleCore.ui_behaviour.showToolTips = value;
			consoleManager.setShowToolTipMenu(value);
			break;
		case 5:
			// Filter area (5) and row height (16) are both applied by rebuilding the table pane.
			// demo0 must be a ConsoleTablePane, or the cast throws ClassCastException.
			ConsoleCore.ui_behaviour.showFilterArea = value;
			((ConsoleTablePane) consoleManager.demo0).updateTablePane();
			break;
		case 6:
			ConsoleCore.ui_behaviour.showSplashScreen = value;
			break;
		case 7:
			ConsoleCore.ui_behaviour.showToolBar = value;
			consoleManager.setShowToolBar(value);
			consoleManager.updateToolBar();
			consoleManager.updatePane();
			break;
		case 8:
			// The boolean becomes the number passed to setTabPlacement: false gives 0 and true
			// gives 2. The combo in optionTabPlacement turns its index into this boolean, so combo
			// index 0 ends up as 0 and index 1 as 2.
			ConsoleCore.ui_behaviour.showTabPlacement = value;
			int parameter8value = 0;
			if (value) {
				parameter8value = 2;
			}
			consoleManager.setTabPlacement(parameter8value);
			consoleManager.updateTabbedPane();
			break;
		case 9:
			ConsoleCore.ui_behaviour.showNotificationWindow = value;
			consoleManager.setShowNotificationWindow();
			break;
		case 10:
			ConsoleCore.ui_behaviour.frameAlwaysOnTop = value;
			break;
		case 11:
			ConsoleCore.ui_behaviour.showAllRegisters = value;
			consoleManager.setShowAllRegisters();
			break;
		case 12:
			ConsoleCore.ui_behaviour.showUnnamedRegisters = value;
			consoleManager.setShowUnnamedRegisters();
			break;
		case 13:
			ConsoleCore.ui_behaviour.showControlColumn = value;
			consoleManager.setShowControlColumn();
			break;
		case 14:
			ConsoleCore.ui_behaviour.showAreaColumn = value;
			consoleManager.setShowAreaColumn();
			break;
		case 15:
			ConsoleCore.ui_behaviour.showColumnNames = value;
			consoleManager.updateTablePaneShowColumnNames();
			break;
		case 16:
			ConsoleCore.ui_behaviour.showMinRowHeight = value;
			((ConsoleTablePane) consoleManager.demo0).updateTablePane();
			break;
		case 17:
			ConsoleCore.ui_behaviour.showVerticalLines = value;
			consoleManager.updateTablePaneShowVerticalLines();
			break;
		case 18:
			ConsoleCore.ui_behaviour.showHorizontalLines = value;
			consoleManager.updateTablePaneShowHorizontalLines();
			break;
		case 19:
			// Text-colour mode is applied by rebuilding the table's status rendering through
			// createStatus.
			ConsoleCore.ui_behaviour.showTextColorOnly = value;
			((ConsoleTablePane) consoleManager.demo0).createStatus();
			break;
		// Hotel mode also forces parameter 12 on through forceHotelUnnamedRegisters, which calls
		// back into this method with id 12. That nested call finishes its own save and
		// setConfigParameters before this case goes on to setConsoleOperationMode.
		case 22:
			ConsoleCore.ui_behaviour.setHotelOperationMode = value;
			forceHotelUnnamedRegisters(value);
			consoleManager.setConsoleOperationMode();
			break;
		case 23:
			// Cases 23 and 27 save the user preferences immediately, in addition to the parameter
			// save below.
			ConsoleCore.ui_behaviour.setTransparentMask = value;
			ConsoleCore.setUserPreferences();
			break;
		case 24:
			ConsoleCore.ui_behaviour.setVoiceMailAutoDetection = value;
			break;
		case 25:
			ConsoleCore.ui_behaviour.setGetUpOnAnswer = value;
			break;
		case 26:
			ConsoleCore.ui_behaviour.setDragAndDropAgenda = value;
			break;
		case 27:
			ConsoleCore.ui_behaviour.setExceptionManager = value;
			ConsoleCore.setUserPreferences();
			break;
		}

		// Runs for every id, with or without a case. The id indexes paramCore directly, so it must
		// be below PARAMETERS_MAX.
		if (value) {
			ConsoleCore.paramCore[parameter].valueText = "1";
		} else {
			ConsoleCore.paramCore[parameter].valueText = "0";
		}

		// Called only after paramCore holds the new "1" or "0", so the manager reads the updated
		// text.
		consoleManager.setConfigParameters();
		System.out.println("Parameter." + parameter + "=" + value);

		// Only parameter 26 asks for a restart, and the new value has already been stored when the
		// warning appears.
		if (parameter == 26) {
			System.out.println("restart required");
			JOptionPane.showMessageDialog(getDemoPanel(),
					"Esta nueva configuración\n" + "requiere reiniciar la consola\n", "Reinicio requerido",
					JOptionPane.WARNING_MESSAGE);
		}

	}

	/**
	 * Creates a new check box on every call and overwrites the array slot, so after two calls for
	 * one id only the newer box can be reached through cbConfigParameter. The box starts from
	 * initialValue, and its ChangeParameterAction passes this id to setParameterModifiedValues on
	 * each click.
	 */
	public JCheckBox optionConfigParameter(int parameter) {
		int id = parameter;
		// Cargar los valores iniciales
		cbConfigParameter[id] = new JCheckBox(getString("ConsoleConfig.Parameter." + String.valueOf(id)),
				initialValue[id]);
		cbConfigParameter[id].addActionListener(new ChangeParameterAction(consoleManager, id));
		cbConfigParameter[id].setEnabled(true);

		// Parameters 13 and 14 are always built disabled, so the user cannot change them here.
		if (id == 13 || id == 14) {
			cbConfigParameter[id].setEnabled(false);
		}

		// En modo hotel se ignora los cambios del usuario
		if (id == 12) {
			// If hotel mode is already on when the page is built, box 12 is shown checked and
			// locked whatever its stored value. setSelected does not fire action listeners, so
			// paramCore is not changed at this point.
			if (ConsoleCore.ui_behaviour.setHotelOperationMode == true) {
				cbConfigParameter[id].setSelected(true);
				cbConfigParameter[id].setEnabled(false);
			}
		}

		return cbConfigParameter[id];
	}

	/**
	 * Writes into the same array slot 3 as optionConfigParameter(3). Its listener runs the full
	 * save path for id 3 and then calls the status-bar refresh sequence again directly.
	 */
	public JCheckBox optionConfigParameter03() {
		cbConfigParameter[3] = new JCheckBox(getString("ConsoleConfig.Parameter.3"),
				initialValue[3]);
		cbConfigParameter[3].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBox cb = (JCheckBox) e.getSource();
				boolean newState = cb.isSelected();
				setParameterModifiedValues(3, newState);
				System.out.println("Parameter.03=" + newState);

				consoleManager.setShowStatusBar(newState);
				consoleManager.updateStatusBar();
				consoleManager.updatePane();
			}
		});

		return cbConfigParameter[3];
	}

	/**
	 * Kept in its own field, not in slot 5. Its label key is "05" with a leading zero, while
	 * optionConfigParameter(5) uses "5", so the two read different resource entries.
	 */
	public JCheckBox optionConfigParameter05() {
		cbConfigParameter05 = new JCheckBox(getString("ConsoleConfig.Parameter.05"),
				initialValue[5]);
		cbConfigParameter05.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBox cb = (JCheckBox) e.getSource();
				boolean newState = cb.isSelected();
				setParameterModifiedValues(5, newState);
				System.out.println("Parameter.05=" + newState);

				((ConsoleTablePane) consoleManager.demo0).updateTablePane();
			}
		});
		cbConfigParameter05.setEnabled(true);

		return cbConfigParameter05;
	}

	/**
	 * The label key "10" matches optionConfigParameter(10). A click only runs the save path, where
	 * case 10 just stores frameAlwaysOnTop.
	 */
	public JCheckBox optionConfigParameter10() {
		cbConfigParameter10 = new JCheckBox(getString("ConsoleConfig.Parameter.10"),
				initialValue[10]);
		cbConfigParameter10.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBox cb = (JCheckBox) e.getSource();
				boolean newState = cb.isSelected();
				setParameterModifiedValues(10, newState);
				System.out.println("Parameter.10=" + newState);

			}
		});
		cbConfigParameter10.setEnabled(true);

		return cbConfigParameter10;
	}

	/**
	 * Always starts unchecked, whatever was stored, and each click only sets caretPrefixFilter in
	 * memory.
	 */
	public JCheckBox optionConfigParameter20() {
		cbConfigParameter20 = new JCheckBox(getString("ConsoleConfig.Parameter.20"), false);
		cbConfigParameter20.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBox cb = (JCheckBox) e.getSource();
				boolean newState = cb.isSelected();
				ConsoleCore.ui_behaviour.caretPrefixFilter = newState;

				System.out.println("Parameter.20=" + ConsoleCore.ui_behaviour.caretPrefixFilter);

			}
		});
		cbConfigParameter20.setEnabled(true);

		return cbConfigParameter20;
	}

	/**
	 * Same pattern as parameter 20, for caseSensitivePrefixFilter: starts unchecked and changes
	 * only the in-memory flag.
	 */
	public JCheckBox optionConfigParameter21() {
		cbConfigParameter21 = new JCheckBox(getString("ConsoleConfig.Parameter.21"), false);
		cbConfigParameter21.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBox cb = (JCheckBox) e.getSource();
				boolean newState = cb.isSelected();
				ConsoleCore.ui_behaviour.caseSensitivePrefixFilter = newState;

				System.out.println("Parameter.21=" + ConsoleCore.ui_behaviour.caseSensitivePrefixFilter);

			}
		});
		cbConfigParameter21.setEnabled(true);

		return cbConfigParameter21;
	}

	/**
	 * Needs slot 12 to exist, so optionConfigParameter(12) must already have run. On true it
	 * checks and locks box 12 and saves 12 as true through setParameterModifiedValues. On false it
	 * only unlocks the box and leaves the value and paramCore unchanged.
	 */
	public void forceHotelUnnamedRegisters(boolean state) {
		int id = 12;
		if (state == true) {
			// Muestra de registros sin nombre forzado.
			cbConfigParameter[id].setSelected(true);
			cbConfigParameter[id].setEnabled(false);
			setParameterModifiedValues(id, true);

		} else
			cbConfigParameter[id].setEnabled(true);
	}

	/**
	 * Two radio buttons in one ButtonGroup choose between the ".0" and ".1" options of parameter
	 * 22, and the starting choice follows initialValue[22]. Only the ".1" button depends on the
	 * license flag, so without EnableHotelOperation the user can switch out of hotel mode but not
	 * into it.
	 */
	public JPanel optionConfigParameter22() {

		JPanel panel = new JPanel(new GridLayout(2, 1));
		int id = 22;

		JRadioButton button0 = new JRadioButton(getString("ConsoleConfig.Parameter." + String.valueOf(id) + ".0"));
		JRadioButton button1 = new JRadioButton(getString("ConsoleConfig.Parameter." + String.valueOf(id) + ".1"));

		ButtonGroup radioGroup = new ButtonGroup();

		// Establecer el estado inicial de los radioboton
		if (initialValue[id] == true) {
			button1.setSelected(true);
		} else {
			button0.setSelected(true);
		}

		// A click on an already selected radio button still fires an ActionEvent, so clicking it
		// again repeats the save with the same value. Each listener mirrors the choice into the
		// manager's miMode items 2 and 3, keeping exactly one of them selected.
		button0.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JRadioButton bt = (JRadioButton) e.getSource();
				if (bt.isSelected()) {
					bHotelOperationMode = false;
					// The flag is set here and set again by case 22 of setParameterModifiedValues,
					// which also runs the hotel side effects.
					ConsoleCore.ui_behaviour.setHotelOperationMode = bHotelOperationMode;
					setParameterModifiedValues(22,
							ConsoleCore.ui_behaviour.setHotelOperationMode);

					consoleManager.miMode[2].setSelected(true);
					consoleManager.miMode[3].setSelected(false);

				}
			}
		});

		radioGroup.add(button0);
		panel.add(button0);

		button1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JRadioButton bt = (JRadioButton) e.getSource();
				if (bt.isSelected()) {
					bHotelOperationMode = true;
					ConsoleCore.ui_behaviour.setHotelOperationMode = bHotelOperationMode;
					setParameterModifiedValues(22,
							ConsoleCore.ui_behaviour.setHotelOperationMode);

					consoleManager.miMode[2].setSelected(false);
					consoleManager.miMode[3].setSelected(true);
				}
			}
		});
		// Applied after the initial selection, so a disabled button can still show as selected
		// when initialValue[22] is true.
		button1.setEnabled(ConsoleCore.License.EnableHotelOperation);
		radioGroup.add(button1);
		panel.add(button1);

		return panel;
	}

	/**
	 * Parameter 8 as a two-item combo: index 0 means false and index 1 means true, both when
	 * loading from initialValue and when saving. setSelectedIndex is called before the listener is
	 * attached, so building the combo does not trigger a save.
	 */
	public JPanel optionTabPlacement() {
		// Parámetro 8: ubicación de las pestañas
		int id = 8;
		pnTabPlacement = new JPanel(new GridLayout(1, 3));
		lbTabPlacement = new JLabel(getString("ConsoleConfig.Parameter." + String.valueOf(id)));
		cmTabPlacement = new JComboBox();
		cmTabPlacement.addItem(getString("ConsoleConfig.TabPlacement_cm1"));
		cmTabPlacement.addItem(getString("ConsoleConfig.TabPlacement_cm3"));

		int parameter8value = 0;
		if (initialValue[id] == true) {
			parameter8value = 1;
		}
		cmTabPlacement.setSelectedIndex(parameter8value);
		cmTabPlacement.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				JComboBox cb = (JComboBox) evt.getSource();
				int selection = cb.getSelectedIndex();

				boolean tabPlacement = false;
				if (selection != 0) {
					tabPlacement = true;
				}
				System.out.println("TabPlacement:" + tabPlacement + "(" + selection + ")");
				setParameterModifiedValues(8, tabPlacement);
			}
		});
		cmTabPlacement.setPreferredSize(new Dimension(0 + 2, 5 + 5));

		pnTabPlacement.add(lbTabPlacement);
		pnTabPlacement.add(cmTabPlacement);
		return pnTabPlacement;
	}

	/**
	 * The instance initializer decrypts the stored password once, when the button is built, and
	 * the dialog shows that text as the starting value. A new value is accepted only if it differs
	 * from the current one and is exactly six characters long. Accepted values are encrypted with
	 * the same private key, written to VoiceMail.vmPass and saved with setUserPreferences.
	 */
	public JButton optionChangeVMPassword() {
		return createButton(new AbstractAction("Cambiar Password") {
			private static final long serialVersionUID = 1L;
			String miPassword, encryptedPWD;

			{
				miPassword = ConsoleCryptoManager.decryptUsingPass(ConsoleCore.VoiceMail.vmPass,
						ConsoleCore.VoiceMail.vmPrivateKey);
				encryptedPWD = new String();
			}

			public void updateMiVMPassword(String newVMPassword) {
				miPassword = newVMPassword;
				encryptedPWD = ConsoleCryptoManager.encryptUsingPass(miPassword, ConsoleCore.VoiceMail.vmPrivateKey);
				ConsoleCore.VoiceMail.vmPass = encryptedPWD;
				ConsoleCore.setUserPreferences();
				System.out.println("updateMiVMPassword");
			}

			// Length is the only rule: "abc123" and "123456" pass, while "12345" and "1234567"
			// fail.
			public boolean validatePassword(String vPassword) {
				boolean RETURN_VALUE = false;
				// Solo 6 caracteres
				if (vPassword.length() == 6)
					RETURN_VALUE = true;
				return RETURN_VALUE;
			}

			public void actionPerformed(ActionEvent e) {

				// A plain message dialog holds the password field, so there is no cancel result.
				// Closing the dialog still reads whatever the field holds, and unchanged text is
				// ignored.
				JPasswordField passwordField = new JPasswordField(10);
				passwordField.setText(miPassword);
				passwordField.setEchoChar('*');
				Object[] message = new Object[2];
				JLabel label1 = new JLabel("Ingrese el password y pulse Aceptar");
				message[0] = label1;
				message[1] = passwordField;
				JOptionPane.showMessageDialog(getDemoPanel(), message, "VoiceMail Password",
						JOptionPane.QUESTION_MESSAGE);

				char[] input = passwordField.getPassword();
				String newText = new String(input);
				// Text built from a char array cannot be null. The filter that matters is the
				// comparison with the current password, which skips saving when nothing changed.
				if (newText != null && !newText.equals(miPassword)) {
					if (validatePassword(newText)) {
						updateMiVMPassword(newText);
						JOptionPane.showMessageDialog(getDemoPanel(), "Nuevo password aceptado\n");
					} else {
						JOptionPane.showMessageDialog(getDemoPanel(), "El password no es válido", "Error",
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});
	}

	/**
	 * The current host text is captured when the button is built and offered as the default.
	 * showInputDialog returns null on cancel, which skips everything. Otherwise the text must
	 * differ from the current value and be exactly 15 characters long: a 15-character string
	 * passes and a 14-character one is rejected.
	 */
	public JButton optionChangeVMHost() {
		return createButton(new AbstractAction("Cambiar Host IP") {
			private static final long serialVersionUID = 1L;
			String miIP = ConsoleCore.VoiceMail.vmIP;

			public void updateMiVMHost(String newText) {
				// The captured copy is updated too, so the next dialog starts from the value just
				// saved.
				miIP = newText;
				ConsoleCore.VoiceMail.vmIP = miIP;
				ConsoleCore.setUserPreferences();
				System.out.println("updateMiVMHost:|" + miIP + "|");
			}

			public boolean validateHost(String vHost) {
				// Solo se acepta una dirección de 15 caracteres
				boolean RETURN_VALUE = false;
				if (vHost.length() == 15)
					RETURN_VALUE = true;
				return RETURN_VALUE;
			}

			public void actionPerformed(ActionEvent e) {
				String newText = JOptionPane.showInputDialog(getDemoPanel(),
						"Ingrese la dirección IP y pulse Aceptar", miIP);
				if (newText != null && !newText.equals(miIP)) {
					if (validateHost(newText)) {
						updateMiVMHost(newText);
						JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada\n");
					} else {
						JOptionPane.showMessageDialog(getDemoPanel(), "La configuración no es válida", "Error",
								JOptionPane.ERROR_MESSAGE);
					}

				}

			}

		});
	}

	/**
	 * The option dialog returns the index of the pressed option: 0 for Aceptar, 1 for Cancelar,
	 * and -1 when the window is closed. Only 0 proceeds. The value returned by backupCallHistory
	 * becomes the path shown to the user, or "<no disponible>" when it is null.
	 */
	public JButton optionBackupCallHistory() {
		return createButton(new AbstractAction("Backup Historial") {
			private static final long serialVersionUID = 1L;
			String backPath = null;
			String backMsg = new String();

			public void updateMenuOptions() {
				// backMsg is rebuilt after each backup, so the message always reflects the latest
				// returned path.
				if (backPath != null) {
					backMsg = backPath;
				} else {
					backMsg = "<no disponible>";
				}
				System.out.println("#updateMenuOptions:" + backMsg);

			}

			public boolean validateResponse(int response) {
				boolean RETURN_VALUE = false;
				if (response == 0)
					RETURN_VALUE = true;
				return RETURN_VALUE;
			}

			public void actionPerformed(ActionEvent e) {

				Object[] message = new Object[1];
				JLabel label1 = new JLabel("Confirma el backup del Historial?");
				message[0] = label1;
				String[] options = { "Aceptar", "Cancelar" };
				int op = JOptionPane.showOptionDialog(getDemoPanel(), message, "Confirmación requerida",
						JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
				if (validateResponse(op)) {
					backPath = consoleManager.backupCallHistory();
					updateMenuOptions();
					JOptionPane.showMessageDialog(getDemoPanel(),
							"El Historial ha sido respaldado en:\n" + backMsg + "\n", "Control de Operación",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(getDemoPanel(), "Operación cancelada\n", "Control de Operación",
							JOptionPane.ERROR_MESSAGE);
				}

			}

		});
	}

	/**
	 * Same confirmation scheme as the backup button: only the first option (index 0) clears the
	 * history, while cancelling or closing the window shows the cancellation message.
	 */
	public JButton optionClearCallHistory() {
		return createButton(new AbstractAction("Borrar Historial") {
			private static final long serialVersionUID = 1L;

			public void updateMenuOptions() {

				System.out.println("#updateMenuOptions:");

			}

			public boolean validateResponse(int response) {
				boolean RETURN_VALUE = false;
				if (response == 0)
					RETURN_VALUE = true;
				return RETURN_VALUE;
			}

			public void actionPerformed(ActionEvent e) {

				Object[] message = new Object[1];
				JLabel label1 = new JLabel("Confirma el borrado del Historial?");
				message[0] = label1;
				String[] options = { "Aceptar", "Cancelar" };
				int op = JOptionPane.showOptionDialog(getDemoPanel(), message, "Confirmación requerida",
						JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
				if (validateResponse(op)) {
					consoleManager.clearCallHistory();
					updateMenuOptions();
					JOptionPane.showMessageDialog(getDemoPanel(), "El Historial ha sido borrado\n",
							"Control de Operación", JOptionPane.WARNING_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(getDemoPanel(), "Operación cancelada\n", "Control de Operación",
							JOptionPane.ERROR_MESSAGE);
				}

			}

		});
	}

	/**
	 * Only a confirmed request reaches requestLicense. When it reports success, the process exits
	 * right after the message, so the new license applies on the next start. A false result or a
	 * cancel leaves the console running and shows nothing.
	 */
	public JButton optionRequestLicense() {
		return createButton(new AbstractAction("Ingresar Licencia") {
			private static final long serialVersionUID = 1L;
			boolean valid = false;

			public void updateMenuOptions() {

				System.out.println("#updateMenuOptions:");

			}

			public boolean validateResponse(int response) {
				boolean RETURN_VALUE = false;
				if (response == 0)
					RETURN_VALUE = true;
				return RETURN_VALUE;
			}

			public void actionPerformed(ActionEvent e) {

				Object[] message = new Object[1];

				JLabel label1 = new JLabel(
						"<html>Se requiere reiniciar la consola<br>luego de ingresar la licencia.<br>Desea continuar?</html>");

				message[0] = label1;
				String[] options = { "Aceptar", "Cancelar" };
				int op = JOptionPane.showOptionDialog(getDemoPanel(), message, "Confirmación requerida",
						JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
				if (validateResponse(op)) {
					valid = consoleManager.requestLicense();
					updateMenuOptions();
					if (valid) {
						JOptionPane.showMessageDialog(getDemoPanel(),
								"La licencia ha sido actualizada\n" + "y se procede a cerrar la consola\n",
								"Control de Operación", JOptionPane.WARNING_MESSAGE);
						// Ends the whole JVM, not just this page.
						System.exit(0);
					}
				}

			}

		});
	}

	/**
	 * The current flexible number is read once, when the button is built, and refreshed only after
	 * a successful change. Input must be exactly three digits and differ from the current number.
	 * It is mapped to a table row through nro_internos and infoCore, and that row's state in
	 * estado_int must be 4. Only then does it become miInternoFlexible; the base is recomputed
	 * with getMiInternoBase and setConfigInternos is called.
	 */
	public JButton optionChangeNumber() {
		int mila = consoleManager.getConfigMiInterno();
		return createButton(new AbstractAction("Cambiar Número") {
			private static final long serialVersionUID = 1L;
			String miInterno = String.valueOf(mila);

			public void updateMiInternoFlexible() {
				miInterno = String.valueOf(consoleManager.getConfigMiInterno());
				System.out.println("updateMiInternoFlexible:" + miInterno);
			}

			// Scans all INTERNOS_MAX extensions for the first flexible number that matches and
			// returns that extension's tableRowIndex. When none match it returns 0, so an unknown
			// number is checked against the state of row 0.
			public int getTableIndexFromFlexible(int flexible) {
				int tableIndex = 0;
				int i = 0;
				for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
					if (consoleManager.nro_internos[i].getFlexible() == flexible) {
						tableIndex = ConsoleCore.infoCore[i].tableRowIndex;
						break;
					}
				}

				System.out.println("getTableIndexFromFlexible(" + flexible + ")=" + tableIndex);

				return tableIndex;
			}

			public int getStatusFromIndex(int tableIndex) {
				int status = 0;
				// The row index comes from infoCore and must lie within estado_int.
				status = consoleManager.consoleCore.estado_int[tableIndex];
				return status;
			}

			public void actionPerformed(ActionEvent e) {

				int status = 0;
				int tableIndex = 0;
				int iFlexible = 0;

				String newText = JOptionPane.showInputDialog(getDemoPanel(),
						"Descuelgue su interno y marque 9#3\n" + "ingrese el número y pulse Aceptar", miInterno);
				// Cancel (null) and an unchanged number both end here without any message.
				if (newText != null && !newText.equals(miInterno)) {
					// El formato define 3 dígitos
					if (!newText.matches("[0-9]{3}")) {
						JOptionPane.showMessageDialog(getDemoPanel(), "Número no válido", "Error",
								JOptionPane.ERROR_MESSAGE);
					} else {
						// Leading zeros are dropped, so "042" is compared as 42 against
						// getFlexible.
						iFlexible = Integer.valueOf(newText);
						tableIndex = getTableIndexFromFlexible(iFlexible);
						status = getStatusFromIndex(tableIndex);
						System.out.println("Flexible:" + iFlexible + " index:" + tableIndex + " status:" + status);

						// Validación por estado: configuración (4)
						if (status == 4) {

							consoleManager.consoleCore.miInternoFlexible = iFlexible;
							// getMiInternoBase recomputes miInternoBase from the new flexible
							// number, so iBase must be read after this call.
							consoleManager.getMiInternoBase();
							int iBase = consoleManager.consoleCore.miInternoBase;

							JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada\n"
									+ "Número flexible:" + iFlexible + "\n" + "Número base:" + iBase + "\n"
									+ "Indice:" + tableIndex + "\n" + "Estado:" + status + "\n");
							consoleManager.setConfigInternos();
							updateMiInternoFlexible();
						} else {
							JOptionPane.showMessageDialog(getDemoPanel(), "El interno " + newText + " (Estado:" + status
									+ ")\n" + "no está en modo configuración.\n"
									+ "Descuelgue su interno y marque 9#3\n", "Estado no válido",
									JOptionPane.WARNING_MESSAGE);
						}

					}

				}

			}

		});
	}

	/**
	 * Each click fetches the current programming, fills the controls and shows a dialog with three
	 * sections. On Aceptar it checks the base number and the forwarding target, writes the flags
	 * into prog_internos, packs and sends them, then reads them back and compares. A modeless
	 * notice in slot 2 of ConsoleCore's dialogs appears at the start of the click. The panels are
	 * rebuilt on every click, but the controls inside them are the objects created once in the
	 * initializer.
	 */
	public JButton optionConfigMiInterno() {

		return createButton(new AbstractAction(getString("ConsoleOptionPane.configmiinterno")) {

			private static final long serialVersionUID = 1L;
			public JTextField fieldMiInterno;
			JCheckBox enableDesvio;
			JLabel desviarALabel;
			JComboBox cbInternoDestino;
			JRadioButton desvioEnOcupado;
			JRadioButton desvioPorNoAtendido;
			JRadioButton desvioInmediato;
			JCheckBox enableDND;
			JCheckBox enableTonoAviso;
			JCheckBox enableDISA;

			// Position in nro_internos of the current forwarding target. It stays 0 until
			// updateControls finds a target, and INTERNOS_MAX means the target was not found,
			// which skips preselecting it in the combo.
			int cbSelectedIndex;

			{
				fieldMiInterno = new JTextField();
				enableDesvio = new JCheckBox("Habilitar desvío");

				desviarALabel = new JLabel("Desviar a");

				cbInternoDestino = new JComboBox();
				desvioEnOcupado = new JRadioButton("En ocupado");
				desvioPorNoAtendido = new JRadioButton("Por no atendido");
				desvioInmediato = new JRadioButton("Inmediato");
				enableDND = new JCheckBox("No molestar");
				enableTonoAviso = new JCheckBox("Con tono de aviso");
				enableDISA = new JCheckBox("Acepta DISA");

				cbSelectedIndex = 0;
			}

			// The two bytes last sent by processDndDesvios, kept so validateConfiguration can
			// compare them with the bytes read back into progRCV.
			int[] progSNT = new int[2];

			// desviado_a holds a base offset (base minus INTERNO_BASE) as decimal text. The loop
			// walks nro_internos until an entry's base offset equals it: with desviado_a "5", the
			// first extension whose getBase() is INTERNO_BASE + 5 gives the index. The text must
			// be numeric, so updateControls calls this only when desviado_a is non-empty.
			public int getIdxDestino() {
				int idxDestino = 0;
				int desviadoA;

				desviadoA = Integer.valueOf(
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE]
								.desviado_a);
				System.out.println("§§desviado_a:" + desviadoA);
				// Devuelve INTERNOS_MAX si no se encuentra el destino
				while (desviadoA != consoleManager.nro_internos[idxDestino].getBase() - ConsoleCore.INTERNO_BASE) {
					idxDestino++;
					if (idxDestino >= ConsoleCore.INTERNOS_MAX) {
						break;
					}
				}

				return idxDestino;
			}

			public void updateMiInternoControl() {
				int mila = consoleManager.getConfigMiInterno();
				// The field is read-only in the dialog, so this is its only source: the number the
				// manager currently holds.
				fieldMiInterno.setText(String.valueOf(mila));
			}

			// The target label, the combo and the three radio buttons are enabled together with
			// the forwarding check box. setSelected on a radio button does not fire its
			// ActionListener, so the default below changes the button only; the flags are set by
			// updateControls and the listeners.
			public void updateDesvioControls() {
				desviarALabel.setEnabled(bEnableDesvio);
				cbInternoDestino.setEnabled(bEnableDesvio);
				desvioEnOcupado.setEnabled(bEnableDesvio);
				desvioPorNoAtendido.setEnabled(bEnableDesvio);
				desvioInmediato.setEnabled(bEnableDesvio);
				// Valor de fábrica predefinido
				if ((bDesvioEnOcupado == false) && (bDesvioPorNoAtendido == false) && (bDesvioInmediato == false)) {
					desvioInmediato.setSelected(true);
				}
			}

			// Loads the user's own extension, found in prog_internos at miInternoBase minus
			// INTERNO_BASE, into the shared flags and the controls. It also builds a log trace
			// such as "|DA:5|-O|-A|+I|+V|-M|-T|+D". When miInternoBase is 0 it returns right after
			// filling the number field. The flags are set before updateDesvioControls so that the
			// default-selection check sees the loaded values.
			public void updateControls() {
				// La consola parte desde el Flexible (usuario),
				// pero internamente maneja el UNG (Base)
				String statusReceived;
				statusReceived = new String();

				// Datos programados del interno según central
				// Los datos almacenados en prog_internos son el UNG (base)
				updateMiInternoControl();
				if (consoleManager.consoleCore.miInternoBase == 0)
					return;
				System.out.println("updateControls:" + consoleManager.consoleCore.miInternoBase);

				// Only a non-empty target updates cbSelectedIndex; with an empty desviado_a the
				// index keeps the value from the previous opening.
				if (!consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE].desviado_a
						.isEmpty()) {
					statusReceived += "|DA:"
							+ consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
									- ConsoleCore.INTERNO_BASE].desviado_a;
					// Normalización del tráfico de cambios
					int idxDestino = getIdxDestino();
					// INTERNOS_MAX when the destination is not found.
					cbSelectedIndex = idxDestino;
					System.out.println("cbSelectedIndex(" + cbSelectedIndex + ")");
					// Como referencia, de aquí se normaliza el programa
					// de Destino en el combobox
				}

				// En ocupado
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].en_ocupado) {
					bDesvioEnOcupado = true;
					statusReceived += "|+O";
				} else {
					bDesvioEnOcupado = false;
					statusReceived += "|-O";
				}
				// Por no atendido
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].no_atendida) {
					bDesvioPorNoAtendido = true;
					statusReceived += "|+A";
				} else {
					bDesvioPorNoAtendido = false;
					statusReceived += "|-A";
				}
				// Inmediato
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].inmediato) {
					bDesvioInmediato = true;
					statusReceived += "|+I";
				} else {
					bDesvioInmediato = false;
					statusReceived += "|-I";
				}
				// Habilitar desvío
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].desviado) {
					statusReceived += "|+V";
					bEnableDesvio = true;
				} else {
					statusReceived += "|-V";
					bEnableDesvio = false;
				}
				updateDesvioControls();

				// Los controles son llenados con los datos obtenidos de
				// la central, el resto de condiciones se obtiene dentro de
				// updateDesvioControls
				enableDesvio.setSelected(bEnableDesvio);
				desvioEnOcupado.setSelected(bDesvioEnOcupado);
				desvioPorNoAtendido.setSelected(bDesvioPorNoAtendido);
				desvioInmediato.setSelected(bDesvioInmediato);

				// No aplica la Normalización del tráfico de cambios
				// Programa No molestar
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].dnd == false) {
					bEnableDND = false;
					statusReceived += "|-M";
				} else {
					bEnableDND = true;
					statusReceived += "|+M";
				}
				enableDND.setSelected(bEnableDND);

				// Programa Con tono de aviso
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].tono_aviso == false) {
					bEnableTonoAviso = false;
					statusReceived += "|-T";
				} else {
					bEnableTonoAviso = true;
					statusReceived += "|+T";
				}
				enableTonoAviso.setSelected(bEnableTonoAviso);

				// Programa Acepta DISA
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].disa == false) {
					bEnableDISA = false;
					statusReceived += "|-D";
				} else {
					bEnableDISA = true;
					statusReceived += "|+D";
				}
				enableDISA.setSelected(bEnableDISA);

				System.out.println("updateControls:" + statusReceived);
			}

			// Control (user) to Buffer (prog_internos)
			public void processOptions() {
				// When forwarding is on, the target stored here is the combo choice's index in
				// nro_internos, not a base. processDndDesvios reads that index back through
				// getBaseDestino and replaces it with the target's base offset. When forwarding is
				// off, the target is cleared and the three mode flags are reset before they are
				// written, so a disabled forward never leaves a mode set.
				String status = new String();
				int desviadoA = 0;
				// Habilitar desvío
				if (bEnableDesvio) {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].desviado = true;
					status += "|+V";
					// El índice de destino se define en el cambio del item
					// de la cbox
					if (vInternoDestino != null) {
						desviadoA = getIndexDestino();
					}
					// INTERNOS_MAX from getIndexDestino means the flexible number was not found,
					// and the target is then stored empty.
					if (desviadoA < ConsoleCore.INTERNOS_MAX) {
						// Guarda en el buffer para enviar a la central
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
								- ConsoleCore.INTERNO_BASE].desviado_a = String.valueOf(desviadoA);
					} else {
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
								- ConsoleCore.INTERNO_BASE].desviado_a = "";
					}
				} else {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].desviado = false;
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].desviado_a = "";
					status += "|-V";
					// Se reinician las opciones que requieren desvío
					bDesvioEnOcupado = false;
					bDesvioPorNoAtendido = false;
					bDesvioInmediato = false;
				}
				// En ocupado
				if (bDesvioEnOcupado) {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].en_ocupado = true;
					status += "|+O";
				} else {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].en_ocupado = false;
					status += "|-O";
				}
				// Por no atendido
				if (bDesvioPorNoAtendido) {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].no_atendida = true;
					status += "|+A";
				} else {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].no_atendida = false;
					status += "|-A";
				}
				// Inmediato
				if (bDesvioInmediato) {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].inmediato = true;
					status += "|+I";
				} else {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].inmediato = false;
					status += "|-I";
				}
				// Programa No molestar
				if (!bEnableDND) {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].dnd = false;
				} else {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].dnd = true;
				}

				// Programa Con tono de aviso
				if (!bEnableTonoAviso) {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].tono_aviso = false;
				} else {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].tono_aviso = true;
				}
				// Programa Acepta DISA
				if (!bEnableDISA) {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].disa = false;
				} else {
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
							- ConsoleCore.INTERNO_BASE].disa = true;
				}
				System.out.println("<processOptions>Status:" + status);
				// Must run after the buffer writes above, because it builds the bytes from
				// prog_internos rather than from the flags.
				processDndDesvios();
			}

			public void processDndDesvios() {
				// Packs the programming into two bytes: b1 gets the target's base offset ORed in
				// plus bit 7, and b2 gets flag bits in its low nibble. Example: forwarding when
				// busy to base offset 5, no DND, no tone, DISA off. b1 = 5 | 0x80 = 0x85. b2 gets
				// 0x01, keeps bits 1 and 2 clear, and gets 0x08 for DISA off, giving 0x09. The
				// pair is stored in progSNT and sent with requestEnviaProgDndDesvios.
				int b1 = 0x00;
				int b2 = 0x00;
				int uiDestino = 0;
				int[] val = new int[2];

				// La consola parte desde el Flexible,
				// pero internamente maneja el UNG (Base)
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].desviado == true) {
					// Obtener el UNG (Base del Desviado)
					uiDestino = getBaseDestino();

					if (uiDestino < ConsoleCore.INTERNOS_MAX) {

						// Guarda UNG en el buffer para enviar a la central
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
								- ConsoleCore.INTERNO_BASE].desviado_a = String
										.valueOf(consoleManager.nro_internos[uiDestino].getBase()
												- ConsoleCore.INTERNO_BASE);
						b1 |= (consoleManager.nro_internos[uiDestino].getBase() - ConsoleCore.INTERNO_BASE);
					}
				} else {
					b1 &= 0x7F;
					b2 &= 0xFE;
				}
				// En ocupado
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].en_ocupado == true) {
					// Busy forwarding: bit 0 of b2 on, bit 1 off, and bit 7 of b1 on.
					b2 |= 0x01;
					b2 &= 0xFD;
					b1 |= 0x80;
				}

				// No Atendida
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].no_atendida == true) {
					// No-answer forwarding sets the same b2 bits as busy but clears bit 7 of b1,
					// which is what tells the two apart.
					b2 |= 0x01;
					b2 &= 0xFD;
					b1 &= 0x7F;
					System.out.printf("NA>msb|lsb:<%X|%X>\n", b2, b1);
				}

				// Inmediato (se sobrepone a todas las demás)
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].inmediato == true) {
					// Immediate forwarding clears bits 0 and 1 of b2 and sets bit 7 of b1. To
					// offset 5 with nothing else set, this gives b1 = 0x85 and b2 = 0x00 before
					// the DND, tone and DISA bits.
					b2 &= 0xFC;
					b1 |= 0x80;
					System.out.printf("IN>msb|lsb:<%X|%X>\n", b2, b1);
				}

				// Sin desvío
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].desviado == false) {
					// Applied after the mode blocks, so with forwarding off, bit 7 of b1 and bit 0
					// of b2 end up clear whatever the mode flags say.
					b1 &= 0x7F;
					b2 &= 0xFE;
				}

				// DND
				// 0x046 msb|lsb:<02|80>
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].dnd) {
					b2 |= 0x02; // 1 (Comparte posición con Desvío Inmediato
					b1 |= 0x80;
				} else
					b2 &= 0xFD; // 1111 1101 >> 0 (Compartida con Desvío
								// Inmediato

				// Tono_Aviso
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].tono_aviso)
					b2 |= 0x04; // 1
				else
					b2 &= 0xFB; // 1111 1011 >> 0

				// Acepta DISA (bit en 0 cuando se acepta)
				if (consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase
						- ConsoleCore.INTERNO_BASE].disa)
					b2 &= 0xF7; // 1111 0111 >> 0
				else
					b2 |= 0x08; // 0

				// b2 holds flags only in bits 0 to 3, and this mask limits it to that range before
				// sending.
				b2 &= 0x0F;
				val[0] = b1;
				val[1] = b2;
				System.out.printf("§§>msb|lsb:<%X|%X>\n", b2, b1);
				// Saved before sending, so the read-back comparison uses exactly the bytes that
				// were sent.
				progSNT[0] = val[0];
				progSNT[1] = val[1];
				consoleManager.requestEnviaProgDndDesvios(val);
			}

			public int getBaseDestino() {
				// Returns the number stored in desviado_a unchanged. When called from
				// processDndDesvios, that number is the nro_internos index written by
				// processOptions. desviado_a must hold decimal text.
				int desviadoA;
				desviadoA = Integer.valueOf(
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE]
								.desviado_a);
				System.out.println("getBaseDestino:" + desviadoA + " miBase:"
						+ (consoleManager.consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE));
				return desviadoA;
			}

			public int getIndexDestino() {
				// Converts the chosen flexible text to an int and scans nro_internos for the entry
				// with that flexible number. With vInternoDestino "205", the index of the
				// extension whose getFlexible() is 205 is returned. vInternoDestino must be
				// non-null and numeric, which is why both callers test it for null first.
				int ndxTable = 0;

				// Devuelve INTERNOS_MAX si no se encuentra el destino
				while (Integer.valueOf(vInternoDestino).intValue() != consoleManager.nro_internos[ndxTable]
						.getFlexible()) {
					ndxTable++;
					if (ndxTable >= ConsoleCore.INTERNOS_MAX) {
						break;
					}
				}
				System.out.println("getIndexDestino:" + ndxTable + " vInternoDestino:" + vInternoDestino);
				return ndxTable;
			}

			public boolean validateMiBase() {
				// A base below INTERNO_BASE would give a negative offset into prog_internos. That
				// case shows a warning naming the flexible number and returns false; any other
				// base passes.
				boolean RETURN_VALUE = false;

				if ((consoleManager.consoleCore.miInternoBase - ConsoleCore.INTERNO_BASE) < 0) {
					JOptionPane.showMessageDialog(getDemoPanel(),
							"El número de interno (" + consoleManager.consoleCore.miInternoFlexible + ")\n"
									+ "no es válido en este sistema.\n",
							"Configuración no válida", JOptionPane.WARNING_MESSAGE);
				} else {
					RETURN_VALUE = true;
				}

				return RETURN_VALUE;
			}

			public boolean hasBaseDesvios(int base) {
				// Takes a full base number, not an offset, and subtracts INTERNO_BASE itself.
				// Returns true when busy, no-answer or immediate forwarding is set for that
				// extension; desviado and dnd are not checked.
				boolean RETURN_VALUE = false;
				String status = new String();
				int bOcupado = 0;
				int bNoAtendido = 0;
				int bInmediato = 0;

				if (consoleManager.prog_internos[base - ConsoleCore.INTERNO_BASE].en_ocupado == true) {
					bOcupado = 1;
					status += "|+O";
				} else {
					status += "|-O";
				}

				if (consoleManager.prog_internos[base - ConsoleCore.INTERNO_BASE].no_atendida == true) {
					bNoAtendido = 1;
					status += "|+A";
				} else {
					status += "|-A";
				}

				if (consoleManager.prog_internos[base - ConsoleCore.INTERNO_BASE].inmediato == true) {
					bInmediato = 1;
					status += "|+I";
				} else {
					status += "|-I";
				}

				RETURN_VALUE = ((bOcupado == 1) || (bNoAtendido == 1) || (bInmediato == 1));
				System.out.println("hasBaseDesvios(" + String.valueOf(base) + "):" + status + "(" + RETURN_VALUE
						+ ")");

				return RETURN_VALUE;
			}

			public boolean validateDesvios() {
				// Refuses chained forwarding: with forwarding on, the target (index 0 if nothing
				// was chosen in the combo) must have none of the three modes set in prog_internos.
				// With forwarding off it passes without checks. On refusal it shows a warning, and
				// because the caller stops before processOptions, nothing is written.
				boolean RETURN_VALUE = false;
				int destIndex = 0;

				// Si no se ha seleccionado el desvío
				// no se requiere validar
				if (bEnableDesvio == false) {
					RETURN_VALUE = true;
					return RETURN_VALUE;
				}

				if (vInternoDestino != null) {
					destIndex = getIndexDestino();
				}
				// El interno destino no debe tener desvíos propios
				if (hasBaseDesvios(consoleManager.nro_internos[destIndex].getBase()) == false) {
					RETURN_VALUE = true;
				}

				if (RETURN_VALUE == false) {
					JOptionPane.showMessageDialog(getDemoPanel(),
							"El número de interno (" + vInternoDestino + ")\n"
									+ "tiene desvíos programados.\n"
									+ "Debe seleccionar otro interno\n"
									+ "para obtener un desvío válido.\n"
									+ "No se modificó la configuración\n" + "del interno.",
							"Configuración no válida", JOptionPane.WARNING_MESSAGE);
				}

				return RETURN_VALUE;
			}

			public boolean validateConfiguration() {
				// Clears errorCode, waits two seconds, calls requestDndDesvios, then waits two
				// more seconds before reading the result. The waits block the calling thread. A
				// nonzero errorCode shows the error dialog and returns false; otherwise both
				// received bytes must equal progSNT.
				boolean RETURN_VALUE = false;
				int rMsb = 0;
				int rLsb = 0;
				ConsoleCore.errorCode = 0;

				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					System.err.println("#ERROR:" + e.getMessage());
				}

				consoleManager.requestDndDesvios();

				// Esperar la lectura de la programación desde la central
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					System.err.println("#Thread|ERROR:" + e.getMessage());
				}

				System.out.println("#validateConfiguration|errorCode:" + ConsoleCore.errorCode);

				if (ConsoleCore.errorCode != 0) {
					consoleManager.showErrorDialog(ConsoleCore.errorCode);
				} else {
					rMsb = consoleManager.progRCV[0];
					rLsb = consoleManager.progRCV[1];

					// Bits 1 and 0 of the received second byte and bit 7 of the first are the
					// three forwarding indicators. If all are clear, the first byte is reduced to
					// its bit 7, which is then zero, so a leftover target does not spoil the
					// comparison. Example: received 0x05 with no flags becomes 0x00 and matches
					// the 0x00 sent when forwarding is off.
					boolean DA = (((rLsb & 0x02) >> 1) == 0x01);
					boolean A = ((rLsb & 0x01) == 0x01);
					boolean V = ((rMsb & 0x080) >> 7) == 0x01;

					// Sin desvío activo, el destino recibido no se compara
					if (!DA && !A && !V) {
						System.out.printf("--no_desvio--|%02X|%02X|\n", rMsb, (rMsb & 0x080));
						consoleManager.progRCV[0] = rMsb & 0x080;
					}

					// Both bytes must match exactly; a difference in any bit fails the validation.
					if (progSNT[0] == consoleManager.progRCV[0] && progSNT[1] == consoleManager.progRCV[1]) {
						RETURN_VALUE = true;
					}

					System.out.printf("#validateConfiguration:|%02X|%02X|%02X|%02X|(%b)\n", progSNT[0], progSNT[1],
							consoleManager.progRCV[0], consoleManager.progRCV[1], RETURN_VALUE);
				}

				return RETURN_VALUE;
			}

			public void createModelessDialog2() {
				System.out.println("§createModelessDialog2");
				// Creates modeless notice 2 with the configuration-mode text. startModelessDialog2
				// writes into its text field, so this call must come first.
				ConsoleCore.createInfoModelessDialog(2, " Consola en modo configuración");

			}

			public void startModelessDialog2() {
				ConsoleCore.modelessTextField[2].setText(" Validando configuración...");
			}

			public void stopModelessDialog2() {
				ConsoleCore.destroyInfoModelessDialog(2);
			}

			public void actionPerformed(ActionEvent arg0) {
				// Programar: DND,DESVÍO,ETC:SET
				ConsoleCore.errorCode = 0;
				createModelessDialog2();
				// The same check is repeated when Accept is pressed.
				if (!validateMiBase()) {
					stopModelessDialog2();
					return;
				}
				// Verificar los Detalles de desvío desde la central
				// para poder llenar los combobox y demás
				consoleManager.requestDndDesvios();
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					System.err.println("#ERROR:" + e.getMessage());
				}

				System.out.println("#errorCore:" + ConsoleCore.errorCode);
				if (ConsoleCore.errorCode != 0) {
					consoleManager.showErrorDialog(ConsoleCore.errorCode);
					return;
				}
				updateControls();
				// The number is read-only here and changes only through the Cambiar Número button.
				// When that button gains focus, for example after its own dialog closes, the field
				// is refreshed.
				fieldMiInterno.setEditable(false);

				JPanel panel1 = new JPanel(new GridLayout(2, 1));
				panel1.setBorder(BorderFactory.createTitledBorder("Programación número flexible"));

				JPanel pnControl1 = new JPanel(new GridLayout(1, 2));
				pnControl1.add(new JLabel("Actual"));
				pnControl1.add(fieldMiInterno);

				panel1.add(pnControl1);
				JPanel pnControl2 = new JPanel(new GridLayout(1, 1));

				// A new button is built on each opening, so it captures the current flexible
				// number at that moment.
				JButton btnChangeNumber = optionChangeNumber();
				btnChangeNumber.addFocusListener(new FocusListener() {
					public void focusGained(FocusEvent e) {
						updateMiInternoControl();
					}

					public void focusLost(FocusEvent e) {
					}
				});

				pnControl2.add(btnChangeNumber);

				panel1.add(pnControl2);

				// Sección desvio
				JPanel panel2 = new JPanel(new GridLayout(5, 1));
				panel2.setBorder(BorderFactory.createTitledBorder("Programación desvío"));

				// Toggling the check box updates the shared flag and enables or disables the
				// target and mode controls to match.
				enableDesvio.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JCheckBox clickedButton = (JCheckBox) e.getSource();
						boolean state = clickedButton.isSelected();
						bEnableDesvio = state;
						System.out.println("bEnableDesvio=" + bEnableDesvio);
						updateDesvioControls();
					}
				});

				panel2.add(enableDesvio);

				// Seccion interno desvio
				JPanel panelDesvio = new JPanel(new GridLayout(1, 2));
				panelDesvio.add(desviarALabel);

				// Preparar los desvíos anidados
				cbInternoDestino.setModel(new DefaultComboBoxModel());
				for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
					// Solo internos con flexible menor a 999
					if (consoleManager.nro_internos[i].getFlexible() < ConsoleCore.FLEXIBLES_MAX)
						cbInternoDestino.addItem(consoleManager.nro_internos[i].getFlexible());
				}

				// Any selection, including the preselection below, stores the chosen flexible
				// number as text in vInternoDestino.
				cbInternoDestino.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						ItemSelectable is = (ItemSelectable) evt.getSource();
						Object[] internoDestino = is.getSelectedObjects();
						vInternoDestino = internoDestino[0].toString();
						System.out.println("cbInternoDestino:" + vInternoDestino);
					}
				});

				// Preselects the current target only when updateControls found one; INTERNOS_MAX
				// leaves the combo's own default.
				if (cbSelectedIndex < ConsoleCore.INTERNOS_MAX) {
					cbInternoDestino.setSelectedItem(consoleManager.nro_internos[cbSelectedIndex].getFlexible());
				}

				panelDesvio.add(cbInternoDestino);
				panel2.add(panelDesvio);

				// Groups the three modes so only one button shows as chosen. The listeners also
				// clear the other two flags so the shared booleans agree with the buttons.
				ButtonGroup radioOptions = new ButtonGroup();

				panel2.add(desvioEnOcupado);
				desvioEnOcupado.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JRadioButton radioButton = (JRadioButton) e.getSource();
						boolean state = radioButton.isSelected();
						bDesvioEnOcupado = state;
						bDesvioPorNoAtendido = false;
						bDesvioInmediato = false;
						System.out.println("bDesvioEnOcupado=" + bDesvioEnOcupado);
					}
				});
				radioOptions.add(desvioEnOcupado);

				panel2.add(desvioPorNoAtendido);
				desvioPorNoAtendido.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JRadioButton radioButton = (JRadioButton) e.getSource();
						boolean state = radioButton.isSelected();
						bDesvioEnOcupado = false;
						bDesvioPorNoAtendido = state;
						bDesvioInmediato = false;
						System.out.println("bDesvioPorNoAtendido=" + bDesvioPorNoAtendido);
					}
				});
				radioOptions.add(desvioPorNoAtendido);

				panel2.add(desvioInmediato);
				desvioInmediato.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JRadioButton radioButton = (JRadioButton) e.getSource();
						boolean state = radioButton.isSelected();
						bDesvioEnOcupado = false;
						bDesvioPorNoAtendido = false;
						bDesvioInmediato = state;
						System.out.println("bDesvioInmediato=" + bDesvioInmediato);
					}
				});
				radioOptions.add(desvioInmediato);

				// Sección predeterminada
				JPanel panel3 = new JPanel(new GridLayout(3, 1));
				panel3.setBorder(BorderFactory.createTitledBorder("Programación adicional"));

				// DND, tone and DISA are independent check boxes, each copying its state into its
				// own shared flag.
				enableDND.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JCheckBox clickedButton = (JCheckBox) e.getSource();
						boolean state = clickedButton.isSelected();
						bEnableDND = state;
						System.out.println("bEnableDND=" + state);
					}
				});
				panel3.add(enableDND);

				enableTonoAviso.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JCheckBox clickedButton = (JCheckBox) e.getSource();
						boolean state = clickedButton.isSelected();
						bEnableTonoAviso = state;
						System.out.println("bEnableTonoAviso=" + state);
					}
				});
				panel3.add(enableTonoAviso);

				enableDISA.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JCheckBox clickedButton = (JCheckBox) e.getSource();
						boolean state = clickedButton.isSelected();
						bEnableDISA = state;
						System.out.println("bEnableDISA=" + state);
					}
				});

				panel3.add(enableDISA);

				Object[] messages = new Object[3];

				messages[0] = panel1;
				messages[1] = panel2;
				messages[2] = panel3;

				String[] yesNoOptions = { "Aceptar", "Cancelar" };
				// Blocks until the dialog closes. It returns 0 for Aceptar, 1 for Cancelar and -1
				// when the window is closed, which goes to the default branch and only removes the
				// notice.
				int optProc = JOptionPane.showOptionDialog(getDemoPanel(), messages, "Configuración Mi interno",
						JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, yesNoOptions, yesNoOptions[0]);
				boolean resultProc = false;

				// Informar que estamos en Modo Configuración
				startModelessDialog2();
				switch (optProc) {
				// The chain stops at the first failing check. prog_internos changes only after
				// both local checks pass; after that point, a failed read-back still leaves the
				// new values in prog_internos.
				case 0:
					// Se valida el UNG
					resultProc = validateMiBase();
					// Se valida las opciones de desvío
					if (resultProc == true) {
						resultProc = validateDesvios();
						if (resultProc == true) {
							// Se valida la configuración en la central
							processOptions();
							resultProc = validateConfiguration();
							if (resultProc == true) {
								stopModelessDialog2();
								JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada");
							} else {
								stopModelessDialog2();
								JOptionPane.showMessageDialog(getDemoPanel(), "Configuración no validada\n"
										+ "por la central");
							}
						}
					}
					break;
				case 1:
					stopModelessDialog2();
					JOptionPane.showMessageDialog(getDemoPanel(),
							"Las modificaciones fueron descartadas,\n" + "no se modificó la configuración\n"
									+ "del interno");
					break;
				default:
					stopModelessDialog2();
					break;
				}
			}
		});
	}

	public JButton createWarningDialogButton() {
		// Shows the error-dialog description and title as a warning; it only displays text.
		return createButton(new AbstractAction(getString("ConsoleOptionPane.warningbutton")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(getDemoPanel(),
						getString("ConsoleManager.ErrorDialog.Description"),
						getString("ConsoleManager.ErrorDialog.Title"), JOptionPane.WARNING_MESSAGE);
			}
		});
	}

	public JButton createMessageDialogButton() {
		// The HTML is built once, when the button is created, embedding the image URL and the
		// version and build strings from ConsoleCore.Version.
		return createButton(new AbstractAction(getString("ConsoleOptionPane.messagebutton")) {
			private static final long serialVersionUID = 1L;
			URL img = getClass().getResource("/resources/images/about/about.jpg");
			String imagesrc = "<img src=\"" + img + "\" width=\"216\" height=\"165\">";
			String versionText = "<html>Software actual<br>" + "Versión: " + ConsoleCore.Version.ConsoleManager
					+ "<br>" + "Build: " + ConsoleCore.Version.ConsoleBuild + "</html>";

			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(getDemoPanel(),
						"<html>" + imagesrc + "<br><center>" + versionText + "</center><br></html>");
			}
		});
	}

	public JButton createConfirmDialogButton() {
		return createButton(new AbstractAction(getString("ConsoleOptionPane.confirmbutton")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// Yes and No each show their own message; Cancel or closing the window shows
				// nothing.
				int n = JOptionPane.showConfirmDialog(getDemoPanel(),
						getString("ConsoleOptionPane.confirmquestion"));
				if (n == JOptionPane.YES_OPTION) {
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.confirmyes"));
				} else if (n == JOptionPane.NO_OPTION) {
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.confirmno"));
				}
			}
		});
	}

	public JButton createInputDialogButton() {
		return createButton(new AbstractAction(getString("ConsoleOptionPane.inputbutton")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// Cancelling gives null, which is printed as "input:<null>" in the reply.
				String name = JOptionPane.showInputDialog(getDemoPanel(),
						getString("ConsoleOptionPane.inputquestion"));
				JOptionPane.showMessageDialog(getDemoPanel(),
						getString("ConsoleOptionPane.inputresponse") + "\n" + "input:<" + name + ">\n");
			}
		});
	}

	public JButton createComponentDialogButton() {
		return createButton(new AbstractAction(getString("ConsoleOptionPane.componentbutton")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				Object[] message = new Object[4];

				message[0] = getString("ConsoleOptionPane.componentmessage");
				message[1] = new JTextField(getString("ConsoleOptionPane.componenttextfield"));
				message[2] = "\n";
				message[3] = getString("ConsoleOptionPane.componentmessage2");

				String[] options = { getString("ConsoleOptionPane.component_op1"),
						getString("ConsoleOptionPane.component_op2"), getString("ConsoleOptionPane.component_op3"),
						getString("ConsoleOptionPane.component_op4"),
						getString("ConsoleOptionPane.component_op5") };

				// Five options with the fourth highlighted. Results 0 to 3 each show a reply,
				// while the fifth option (4) and closing the window (-1) do nothing.
				int result = JOptionPane.showOptionDialog(getDemoPanel(), message,
						getString("ConsoleOptionPane.componenttitle"), JOptionPane.DEFAULT_OPTION,
						JOptionPane.INFORMATION_MESSAGE, null, options, options[3]);
				switch (result) {
				case 0:
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r1"));
					break;
				case 1:
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r2"));
					break;
				case 2:
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r3"));
					break;
				case 3:
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r4"));
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Overrides getMaximumSize so BoxLayout can stretch the button to any width while it keeps its
	 * natural height. setAction then supplies the text, enabled state and click handler from the
	 * Action.
	 */
	public JButton createButton(final Action action) {
		final JButton b = new JButton() {
			private static final long serialVersionUID = 1L;

			public Dimension getMaximumSize() {
				int w = Short.MAX_VALUE;
				int h = super.getMaximumSize().height;
				return new Dimension(w, h);
			}
		};
		b.putClientProperty("displayActionText", Boolean.TRUE);
		b.setAction(action);
		return b;
	}

	/**
	 * Holds its parameter id, so one class serves every check box built by optionConfigParameter.
	 * As an inner class, it calls the enclosing setParameterModifiedValues.
	 */
	class ChangeParameterAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		int index;

		protected ChangeParameterAction(ConsoleManager consoleManager, int index) {
			super("ChangeParameter");
			this.consoleManager = consoleManager;
			this.index = index;
		}

		public void actionPerformed(ActionEvent event) {

			// The event source must be a JCheckBox, or the cast throws; its current state is
			// passed on as the new value.
			JCheckBox cb = (JCheckBox) event.getSource();
			boolean newState = cb.isSelected();
			setParameterModifiedValues(index, newState);

		}
	}

}
