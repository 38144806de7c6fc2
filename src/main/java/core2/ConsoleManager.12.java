package core2;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SingleSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ConsoleManager extends JPanel {
	public static ConsoleManager consoleManager;
	public ConsoleCore consoleCore = new ConsoleCore();
	private JPopupMenu popup;
	ConsoleModule demo1;
	private JDialog aboutBox = null;
	/**
	 * These are AWT menu items. The mouse handler below toggles slots 0 and 1.
	 */
	MenuItem trayMenuItem[] = new MenuItem[8];

	class GroupMenuAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected GroupMenuAction(ConsoleManager consoleManager) {
			super("GroupMenuAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			String label = ((JMenuItem) event.getSource()).getText();
			System.out.println("#GroupMenuAction:<" + label + ">" + "<"
					+ label.charAt(1) + ">");
			// The key is the character code of the label's second character, not its digit value:
			// a label whose second character is '3' sends 51. Labels need at least two characters.
			Integer ikey = new Integer((int) label.charAt(1));
			consoleManager.requestLLamaGrupo(ikey.intValue());
		}
	}

	class ChangeThemeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		DefaultMetalTheme theme;

		protected ChangeThemeAction(ConsoleManager consoleManager,
				DefaultMetalTheme theme) {
			super("ChangeTheme");
			this.consoleManager = consoleManager;
			this.theme = theme;
		}

		/**
		 * Setting the Metal theme alone does not restyle components already shown.
		 * updateLookAndFeel runs after it to apply the change.
		 */
		public void actionPerformed(ActionEvent evt) {
			MetalLookAndFeel.setCurrentTheme(theme);
			consoleManager.updateLookAndFeel();
		}
	}

	class ToolTipAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		boolean status;

		protected ToolTipAction(ConsoleManager consoleManager,
				boolean aFlag) {
			super("ToolTipMenu Control");
			this.consoleManager = consoleManager;
			this.status = aFlag;
		}

		/**
		 * status is fixed at construction, so turning tooltips on and off needs one instance per
		 * state. setStatus applies the same value without an event.
		 */
		public void actionPerformed(ActionEvent evt) {
			ToolTipManager.sharedInstance().setEnabled(status);
		}

		public void setStatus() {
			ToolTipManager.sharedInstance().setEnabled(status);
		}
	}

	class OffModeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected OffModeAction(ConsoleManager consoleManager) {
			super("Mode Off");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			// The event source must be a JRadioButtonMenuItem, or this cast throws.
			String label = ((JRadioButtonMenuItem) event.getSource()).getText();
			System.out.println("#Mode:" + label);
			consoleManager.updateTablePaneStatusField(0, 2);
			// The core is replaced by a fresh instance before the desvios request, so state held
			// by the old core is dropped. This includes bAgendaGeneralUpdated, which TabListener
			// reads from this field.
			consoleManager.consoleCore = new ConsoleCore();
			consoleManager.requestDndDesvios();
			consoleManager.setStatus("Testing desvios...");
		}
	}

	class AuxiliarModeAction {
		ConsoleManager consoleManager;

		public AuxiliarModeAction(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}

		public void testFunctions() {
			consoleManager.showInputAreaForMessage("Name");
		}
	}

	class DefaultModeAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public String message = new String("DefaultModeAction\n");

		protected DefaultModeAction(ConsoleManager consoleManager) {
			super("Mode Default");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			// Default and hotel modes differ only in this shared flag. It is written before
			// setConsoleOperationMode is called.
			ConsoleCore.ui_behaviour.setHotelOperationMode = false;
			consoleManager.setConsoleOperationMode();
		}
	}

	class DemoModeAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public String message = new String("DemoModeAction\n");

		protected DemoModeAction(ConsoleManager consoleManager) {
			super("Mode Demo");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			consoleManager.showMessageOnSystemTray("El sistema est? operando en modo demo");
			consoleManager.setStatus("Consola en modo demo");
			consoleManager.showDemoElements();
		}
	}

	class HotelModeAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public String message = new String("HotelModeAction\n");

		protected HotelModeAction(ConsoleManager consoleManager) {
			super("Mode Hotel");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			ConsoleCore.ui_behaviour.setHotelOperationMode = true;
			consoleManager.setConsoleOperationMode();
		}
	}

	class OnModeAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected OnModeAction(ConsoleManager consoleManager) {
			super("Mode On");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			String label = ((JRadioButtonMenuItem) event.getSource()).getText();
			System.out.println("#Mode:" + label);
			consoleManager.setStatus("Consola on-line");
		}
	}

	class ActivatePopupMenuAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		JPopupMenu popup;

		protected ActivatePopupMenuAction(ConsoleManager consoleManager,
				JPopupMenu popup) {
			super("ActivatePopupMenu");
			this.consoleManager = consoleManager;
			this.popup = popup;
		}

		public void actionPerformed(ActionEvent e) {
			// getSize() here is the enclosing panel's size. The popup is centred on it: an 800x600
			// panel and a 200x100 popup give (300, 250). Offsets go negative when the popup is
			// larger than the panel.
			Dimension d = getSize();
			Dimension pm = popup.getPreferredSize();
			popup.show(consoleManager, (d.width - pm.width) / 2,
					(d.height - pm.height) / 2);
		}
	}

	class ChangeLookAndFeelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		String laf;

		protected ChangeLookAndFeelAction(ConsoleManager consoleManager,
				String laf) {
			super("ChangeTheme");
			this.consoleManager = consoleManager;
			this.laf = laf;
		}

		public void actionPerformed(ActionEvent e) {
			consoleManager.setLookAndFeel(laf);
		}
	}

	class OkAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		JDialog aboutBox;

		protected OkAction(JDialog aboutBox) {
			super("OkAction");
			this.aboutBox = aboutBox;
		}

		public void actionPerformed(ActionEvent event) {
			// The dialog is hidden rather than disposed, so the same box can be shown again.
			aboutBox.setVisible(false);
		}
	}

	public class SwitchToolPaneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		ConsoleModule consoleModule;

		public SwitchToolPaneAction(ConsoleManager consoleManager,
				ConsoleModule consoleModule) {
			super(consoleModule.getName(), consoleModule.getIcon());
			this.consoleManager = consoleManager;
			this.consoleModule = consoleModule;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("toolbar pressed");
		}
	}

	public class SwitchToPaneAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		ConsoleModule consoleModule;

		public SwitchToPaneAction(ConsoleManager consoleManager,
				ConsoleModule consoleModule) {
			super(consoleModule.getName(), consoleModule.getIcon());
			this.consoleManager = consoleManager;
			this.consoleModule = consoleModule;
		}

		public void actionPerformed(ActionEvent e) {
			consoleManager.setPane(consoleModule);
		}
	}

	public class ExternToolAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public ExternToolAction(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}

		/**
		 * The action command must be a decimal integer, or parsing throws. The device action gets
		 * id + 1, so command "0" (P1) requests device 1. Ids outside 0..3 print no tag but are
		 * still forwarded.
		 */
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			int id = Integer.parseInt(command);
			String text = String.valueOf(id + 1);
			System.out.print("ExternalTool:<" + text + ">");

			switch (id) {
			case 0:
				System.out.println("P1");
				break;

			case 1:
				System.out.println("P2");
				break;
			case 2:
				System.out.println("BP");
				break;
			case 3:
				System.out.println("DN");
				break;
			default:
				break;
			}
			consoleManager.requestDeviceAction(id + 1);
		}
	}

	public class ExternLineAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		public ExternLineAction(ConsoleManager consoleManager) {
			this.consoleManager = consoleManager;
		}

		/**
		 * Line requests use the zero-based id, but the status text shows id + 1. Command "2"
		 * requests line 2 and shows "Tomando l?nea 3".
		 */
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			int id = Integer.parseInt(command);
			String text = String.valueOf(id + 1);
			System.out.println("TomaLinea:<" + text + ">");
			consoleManager.requestTomaLinea(id);
			// setStatus is called on the enclosing instance, not on the consoleManager field.
			setStatus("Tomando l?nea " + text + " (externa)");
		}
	}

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

	class LineBarPanel extends JPanel implements ContainerListener {
		private static final long serialVersionUID = 1L;

		/**
		 * Hit testing uses the parent's full size in local coordinates, not this panel's own
		 * bounds.
		 */
		public boolean contains(int x, int y) {
			Component c = getParent();
			if (c != null) {
				Dimension d = c.getBounds().getSize();
				return x >= 0 && x < d.width && y >= 0 && y < d.height;

			} else {
				return super.contains(x, y);
			}
		}

		/**
		 * Revalidates and repaints the container two levels up, so the layout around the bar
		 * reflows when buttons are added.
		 */
		public void componentAdded(ContainerEvent e) {
			Component c = e.getContainer().getParent();

			if (c != null) {
				c.getParent().validate();
				c.getParent().repaint();
			}
		}

		public void componentRemoved(ContainerEvent e) {
			Component c = e.getContainer().getParent();
			if (c != null) {
				c.getParent().validate();
				c.getParent().repaint();
			}
		}
	}

	class ToolBarPanel extends JPanel implements ContainerListener {

		private static final long serialVersionUID = 1L;

		public boolean contains(int x, int y) {
			Component c = getParent();
			if (c != null) {
				Dimension d = c.getBounds().getSize();
				return x >= 0 && x < d.width && y >= 0 && y < d.height;
			} else {
				return super.contains(x, y);
			}
		}

		public void componentAdded(ContainerEvent e) {
			Component c = e.getContainer().getParent();
			if (c != null) {
				c.getParent().validate();
				c.getParent().repaint();
			}
		}

		public void componentRemoved(ContainerEvent e) {
			Component c = e.getContainer().getParent();
			if (c != null) {
				c.getParent().validate();
				c.getParent().repaint();
			}
		}
	}

	/**
	 * Despite the name, this is a one-pixel margin on every side, shared by the toggle buttons of
	 * both bars.
	 */
	static Insets zeroInsets = new Insets(1, 1, 1, 1);

	protected class ToggleButtonLineBar extends JToolBar {

		private static final long serialVersionUID = 1L;

		public ToggleButtonLineBar() {
			super("Nexo (L?neas externas)");
		}

		/**
		 * Line buttons are radio buttons, while the tool bar below uses plain toggle buttons.
		 */
		JToggleButton addToggleLineButton(Action a) {
			JToggleButton b = new JRadioButton();
			b.setMargin(zeroInsets);
			b.setAction(a);
			add(b);
			return b;
		}

	}

	protected class ToggleButtonToolBar extends JToolBar {

		private static final long serialVersionUID = 1L;

		public ToggleButtonToolBar() {
			super("Nexo (Ds)");
		}

		JToggleButton addToggleToolButton(Action a) {
			JToggleButton b = new JToggleButton();
			b.setMargin(zeroInsets);
			b.setAction(a);
			add(b);
			return b;
		}

	}

	class TabListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// The source must be a SingleSelectionModel. Indexes 0 to 3 load the matching pane,
			// and any other index is ignored.
			SingleSelectionModel sel = (SingleSelectionModel) e.getSource();
			int idx = sel.getSelectedIndex();

			System.out.println("#stateChanged:" + idx);
			switch (idx) {
			case 0:
				loadPane0();
				break;
			case 1:
				// The general agenda tree is populated only the first time its tab is shown
				if (!consoleCore.bAgendaGeneralUpdated) {
					System.out.println("$updateTreeAgenda");
					((ConsoleTreePane) demo1).populateTreeAgenda();
					consoleCore.bAgendaGeneralUpdated = true;
				}
				loadPane1();
				break;
			case 2:
				loadPane2();
				break;
			case 3:
				loadPane3();
				break;
			default:
				break;
			}
		}
	}

	class ConfigAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected ConfigAction(ConsoleManager consoleManager) {
			super("ConfigAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			System.out.println("ConfigAction");
			showParametersDialog();
		}
	}

	class PlatformAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected PlatformAction(ConsoleManager consoleManager) {
			super("PlatformAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			System.out.println("PlatformAction");
			showPlatformDialog();
		}
	}

	class UpdateAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected UpdateAction(ConsoleManager consoleManager) {
			super("UpdateAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent event) {
			System.out.println("UpdateAction");
			updateApplicationSoftware();
		}
	}

	class ConsoleContextualAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ConsoleManager consoleManager;

		protected ConsoleContextualAction(ConsoleManager consoleManager) {
			super("ConsoleContextual");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {

			// Items dispatch on the first character of their text, so empty text throws. Items '1'
			// to '3' all work on dialog slot 1.
			String s = ((JMenuItem) e.getSource()).getText();
			switch (s.charAt(0)) {
			case '1':
				System.out.println(s);
				ConsoleCore.createInfoModelessDialog(1, " LLamada entrante...");
				break;
			case '2':
				System.out.println(s);
				ConsoleCore.modelessTextField[1].setText(" LLamada perdida...");
				break;
			case '3':
				System.out.println(s);
				ConsoleCore.destroyInfoModelessDialog(1);
				break;
			case '4':
				System.out.println(s);
				break;
			case '5':
				System.out.println(s);
				consoleManager.debugFunctionTest05();
				break;
			case '6':
				System.out.println(s);
				debugFunctionTest06();
				break;
			default:
				break;
			}
		}
	}

	public class TestMouseListener extends MouseAdapter {
		/**
		 * A double click also reaches mousePressed twice, toggling the frame each time. This
		 * handler then forces it visible and maximized, so a double click always ends with the
		 * console shown.
		 */
		public void mouseClicked(MouseEvent e) {
			System.out.println("mouseClicked");
			if (e.getClickCount() == 2) {
				getFrame().setVisible(true);
				showConsolePaneMaximized();
			}
		}

		public void mouseEntered(MouseEvent e) {
			System.out.println("mouseEntered");
		}

		public void mouseReleased(MouseEvent e) {
			System.out.println("mouseReleased");
		}

		public void mouseExited(MouseEvent e) {
			System.out.println("mouseExited");
		}

		/**
		 * On any press, the shared visibility flag is refreshed from the frame before it is used
		 * below.
		 */
		public void mousePressed(MouseEvent e) {
			System.out.println("$$mousePressed<" + consoleCore.bToggleVisiblePane + ">"+ "<" + e.getButton() + ">");
			ConsoleCore.bScreenVisible = getFrame().isVisible();
			System.out.println("$$bScreenVisible:" + ConsoleCore.bScreenVisible);
			// Right button: enable the tray menu entries matching the frame visibility
			if (e.getButton() == 3) {
				if (ConsoleCore.bScreenVisible) {
					trayMenuItem[0].setEnabled(false);
					trayMenuItem[1].setEnabled(true);
				} else {
					trayMenuItem[0].setEnabled(true);
					trayMenuItem[1].setEnabled(false);
				}
			}

			if (e.getButton() != MouseEvent.BUTTON1)
				return;

			// A left press toggles the frame. bToggleVisiblePane is true after minimizing and
			// false after maximizing.
			if (!getFrame().isVisible()) {
				System.out.println("TestMouseListener:<mousePressed>");
				showConsolePaneMaximized();
				consoleCore.bToggleVisiblePane = false;
			} else {
				showConsolePaneMinimized();
				consoleCore.bToggleVisiblePane = true;
			}
			// Any left press clears autoGetUp, whichever way the frame was toggled.
			consoleCore.autoGetUp = false;

			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				if (e.getClickCount() == 2) {
					System.out.println("[ConsoleIcon double clicked]");
				}
			}
		}
	}

}
