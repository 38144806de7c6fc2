/*
 * Builds a read-only table from the first nPendientes or nRegistroLLamadas entries of the
 * manager's call_reg, choosing between them once, at construction, by enableMissedCalls. Each
 * register's first four fields fill a row, and a double-click calls that row's number. mainImpl
 * opens the pane in its own frame and registers it with the manager. Closing the frame clears that
 * reference, then either copies the missed calls to the history or updates the tray icon from
 * nPendientes.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The list of missed calls or of the call history, beside the main frame. It shows the
 * registers that readFromPendientes / readFromLLamadas just loaded into call_reg: the
 * missed calls while the Info menu offers them, else the history.
 */
public class ConsoleTracePane extends ConsoleModule
{
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = {"Fecha", "Hora", "Número", "Nombre"};
	private ConsoleManager consoleManager;
	/**
	 * Set once at construction; getName and the close handler read this field, not the manager's
	 * current flag.
	 */
	private boolean missedCalls;
	JTable traceView;
	JFrame frame;

	public ConsoleTracePane(ConsoleManager consoleManager)
	{
		super(consoleManager, "ConsoleTracePane", "desktop/dt003.gif");
		this.consoleManager = consoleManager;
		missedCalls = consoleManager.guiCore.enableMissedCalls;
		int count = missedCalls ? consoleManager.consoleCore.nPendientes : consoleManager.consoleCore.nRegistroLLamadas;
		DefaultTableModel model = new DefaultTableModel(COLUMNS, 0)
		{
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		for(int i = 0; i < count; i++)
		{
			String[] fields = ConsoleCore.tokenize(consoleManager.call_reg[i].register, ",");
			// Registers with fewer than four fields are skipped, extra fields are ignored, and
			// each kept field is trimmed.
			if(fields != null && fields.length >= COLUMNS.length)
				model.addRow(new Object[] {fields[0].trim(), fields[1].trim(), fields[2].trim(), fields[3].trim()});
		}
		traceView = new JTable(model);
		traceView.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int row = traceView.rowAtPoint(e.getPoint());
				if(e.getClickCount() == 2 && row >= 0)
					consoleManager.requestLLamaNroAgendaPC((String)traceView.getValueAt(row, ConsoleCore.TRACEVIEW_NUMBER_COLUMN_INDEX));
			}
		});
		getDemoPanel().add(new JScrollPane(traceView), BorderLayout.CENTER);
	}

	public String getName()
	{
		return missedCalls ? "Llamadas perdidas" : "Historial";
	}

	/** Shows the list in a frame beside the main frame, which it then follows. */
	public void mainImpl()
	{
		frame = new JFrame(getName());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(this, BorderLayout.CENTER);
		frame.setSize(ConsoleCore.ConsoleTracePane_WIDTH, ConsoleCore.ConsoleTracePane_HEIGHT);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				// This runs after the frame is disposed, so the manager stops calling back into a
				// closed pane.
				consoleManager.setCallbackReferenceTo(null);
				if(missedCalls)
					consoleManager.copyToCallHistory();
				else
					consoleManager.enableMissedCallsOnTrayIcon(consoleManager.consoleCore.nPendientes > 0);
			}
		});
		// The pane is registered before the frame is shown, and setTrackingPane is called only
		// when a main frame exists.
		consoleManager.setCallbackReferenceTo(this);
		if(consoleManager.getFrame() != null)
			consoleManager.setTrackingPane(consoleManager.getFrame());
		moveTrackingRelativeTo();
		frame.setVisible(true);
	}

	/** Keeps the frame beside the main frame. */
	public void moveTrackingRelativeTo()
	{
		// Does nothing before mainImpl has made the frame, or while there is no main frame.
		JFrame main = consoleManager.getFrame();
		// Puts this frame's left edge on the main frame's right edge, tops aligned; e.g. a main
		// frame at x 100 and 800 wide places this one at x 900.
		if(frame != null && main != null)
			frame.setLocation(main.getX() + main.getWidth(), main.getY());
	}
}
