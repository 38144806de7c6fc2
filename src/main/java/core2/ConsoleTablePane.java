/*
 * Keeps the extension rows in a fixed array sized for the most extensions, and the model exposes
 * only the first guiInternosEnabled of them. The update methods write one cell and notify the
 * model. The row sorter maps view rows back to model rows, and infoCore maps those to the
 * manager's row index, which the double-click, popup and tooltip use. updateTablePane re-applies
 * the display options by removing and re-adding the saved columns. createStatus installs renderers
 * that draw the status as a coloured dot and element codes as short letters.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * The extensions table of the first tab: one row an extension, with its element
 * (service or room state), status, number, name, area and control columns, a filter
 * area above it and a row sorter.
 */
public class ConsoleTablePane extends ConsoleModule
{
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMN_NAMES = {"E", "S", "Interno", "Nombre", "Área", "Control"};
	private static final int MIN_ROW_HEIGHT = 12;
	private static final int ROW_HEIGHT = 18;

	ConsoleManager consoleManager;
	/**
	 * Indexed as [model row][column]; rows past guiInternosEnabled are kept but hidden by
	 * getRowCount.
	 */
	public Object[][] data = new Object[ConsoleCore.INTERNOS_MAX][ConsoleCore.TABLEVIEW_COLUMN_MAX];
	public JTable tableView;
	public JScrollPane tableAggregate;
	JTextField filterField = new JTextField();
	AbstractTableModel dataModel;
	TableRowSorter<AbstractTableModel> sorter;
	/**
	 * Every column is saved at construction, so updateTablePane can hide a column and later
	 * re-show it.
	 */
	private TableColumn[] columns = new TableColumn[ConsoleCore.TABLEVIEW_COLUMN_MAX];

	public ConsoleTablePane(ConsoleManager consoleManager)
	{
		super(consoleManager, "ConsoleTablePane", "desktop/dt001.gif");
		this.consoleManager = consoleManager;
		// Element and status must hold Integer codes, because their renderers cast the cell value
		// to Integer.
		for(Object[] row : data)
		{
			row[ConsoleCore.TABLEVIEW_ELEMENT_COLUMN_INDEX] = Integer.valueOf(0);
			row[ConsoleCore.TABLEVIEW_STATUS_COLUMN_INDEX] = Integer.valueOf(0);
			row[ConsoleCore.TABLEVIEW_NUMBER_COLUMN_INDEX] = "";
			row[ConsoleCore.TABLEVIEW_NAME_COLUMN_INDEX] = "";
			row[ConsoleCore.TABLEVIEW_AREA_COLUMN_INDEX] = "";
			row[ConsoleCore.TABLEVIEW_CONTROL_COLUMN_INDEX] = "";
		}
		dataModel = new AbstractTableModel()
		{
			private static final long serialVersionUID = 1L;

			public int getColumnCount()
			{
				return COLUMN_NAMES.length;
			}

			public int getRowCount()
			{
				// The array length caps the count, so a larger enabled count cannot index past
				// data.
				return Math.min(ConsoleCore.guiInternosEnabled, data.length);
			}

			public Object getValueAt(int row, int col)
			{
				return data[row][col];
			}

			public String getColumnName(int col)
			{
				return COLUMN_NAMES[col];
			}
		};
		tableView = new JTable(dataModel)
		{
			private static final long serialVersionUID = 1L;

			public String getToolTipText(MouseEvent e)
			{
				int row = rowAtPoint(e.getPoint());
				// Sorting and filtering can reorder or hide rows, so the view row is converted
				// before the tooltip reads infoCore.
				return row < 0 ? null : rowToolTip(convertRowIndexToModel(row));
			}
		};
		tableView.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				maybeShowPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				maybeShowPopup(e);
			}

			public void mouseClicked(MouseEvent e)
			{
				int row = tableView.rowAtPoint(e.getPoint());
				// A double-click calls the extension: view row to manager row, then to the port
				// that targetOf gives.
				if(e.getClickCount() == 2 && row >= 0 && consoleManager != null)
					consoleManager.requestLLamaInterno(targetOf(realRow(row)));
			}
		});
		sorter = new TableRowSorter<AbstractTableModel>(dataModel);
		tableView.setRowSorter(sorter);
		for(int i = 0; i < columns.length; i++)
			columns[i] = tableView.getColumnModel().getColumn(i);
		// These limits keep the three narrow columns small; name, area and control share the
		// remaining width.
		columns[ConsoleCore.TABLEVIEW_ELEMENT_COLUMN_INDEX].setMaxWidth(30);
		columns[ConsoleCore.TABLEVIEW_STATUS_COLUMN_INDEX].setMaxWidth(30);
		columns[ConsoleCore.TABLEVIEW_NUMBER_COLUMN_INDEX].setMaxWidth(60);
		// The renderers go onto the saved columns, so columns must be filled before this call.
		createStatus();
		tableAggregate = new JScrollPane(tableView);
		filterField.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				applyFilter();
			}

			public void removeUpdate(DocumentEvent e)
			{
				applyFilter();
			}

			public void changedUpdate(DocumentEvent e)
			{
				applyFilter();
			}
		});
		getDemoPanel().add(filterField, BorderLayout.NORTH);
		getDemoPanel().add(tableAggregate, BorderLayout.CENTER);
		// Applies the current options once, so the first view already matches them.
		updateTablePane();
	}

	/**
	 * Keeps the rows whose number or name starts with the filter text: from the start only
	 * when caretPrefixFilter is set (else anywhere), case-sensitive only when
	 * caseSensitivePrefixFilter is set.
	 */
	void applyFilter()
	{
		// The text is captured here, and each later edit installs a new filter with its own text.
		final String text = filterField.getText();
		// An empty filter removes filtering, so every row shows.
		if(text.isEmpty())
		{
			sorter.setRowFilter(null);
			return;
		}
		sorter.setRowFilter(new RowFilter<AbstractTableModel, Integer>()
		{
			public boolean include(Entry<? extends AbstractTableModel, ? extends Integer> entry)
			{
				// A match on either the number or the name keeps the row. E.g. with prefix mode on
				// and case ignored, "me" keeps "Mesa" but not "Sala Mesa"; with prefix mode off,
				// both stay.
				return matches(entry.getStringValue(ConsoleCore.TABLEVIEW_NUMBER_COLUMN_INDEX), text)
						|| matches(entry.getStringValue(ConsoleCore.TABLEVIEW_NAME_COLUMN_INDEX), text);
			}
		});
	}

	static boolean matches(String value, String text)
	{
		// Case is ignored by upper-casing both sides.
		if( !ConsoleCore.ui_behaviour.caseSensitivePrefixFilter)
		{
			value = value.toUpperCase();
			text = text.toUpperCase();
		}
		return ConsoleCore.ui_behaviour.caretPrefixFilter ? value.startsWith(text) : value.contains(text);
	}

	private void fireRowChanged(int row)
	{
		// A single-row event is sent only for a row the model reports; for any other row the whole
		// table is refreshed.
		if(row < dataModel.getRowCount())
			dataModel.fireTableRowsUpdated(row, row);
		else
			dataModel.fireTableDataChanged();
	}

	public void updateTablePaneNumberField(int row, int number)
	{
		// The number is stored as text, so the filter and sorter treat it as a string; e.g. "1000"
		// sorts before "205".
		data[row][ConsoleCore.TABLEVIEW_NUMBER_COLUMN_INDEX] = String.valueOf(number);
		fireRowChanged(row);
	}

	public void updateTablePaneNameField(int row, String name)
	{
		data[row][ConsoleCore.TABLEVIEW_NAME_COLUMN_INDEX] = name;
		fireRowChanged(row);
	}

	public void updateTablePaneAreaField(int row, String area)
	{
		data[row][ConsoleCore.TABLEVIEW_AREA_COLUMN_INDEX] = area;
		fireRowChanged(row);
	}

	public void updateTablePaneElementField(int row, int code)
	{
		data[row][ConsoleCore.TABLEVIEW_ELEMENT_COLUMN_INDEX] = Integer.valueOf(code);
		fireRowChanged(row);
	}

	public void updateTablePaneStatusField(int row, int code)
	{
		data[row][ConsoleCore.TABLEVIEW_STATUS_COLUMN_INDEX] = Integer.valueOf(code);
		fireRowChanged(row);
	}

	public void setShowVerticalLines(boolean show)
	{
		tableView.setShowVerticalLines(show);
	}

	public void setShowHorizontalLines(boolean show)
	{
		tableView.setShowHorizontalLines(show);
	}

	/** The index in the manager's tables (tablapbxRowSelected) of a view row. */
	int realRow(int viewRow)
	{
		// Converts the view row to a model row, then reads that row's realRowIndex, which may
		// differ from the model row.
		return ConsoleCore.infoCore[tableView.convertRowIndexToModel(viewRow)].realRowIndex;
	}

	/** An extension's port as the card's frames carry it: its base less 100. */
	int targetOf(int realRow)
	{
		// The number comes from the manager's nro_internos at that row, not from the table's
		// number text.
		return consoleManager.nro_internos[realRow].getBase() - ConsoleCore.INTERNO_BASE;
	}

	private void maybeShowPopup(MouseEvent e)
	{
		int row = tableView.rowAtPoint(e.getPoint());
		// This runs on both press and release, because platforms differ in which of them is the
		// popup trigger.
		if( !e.isPopupTrigger() || row < 0 || consoleManager == null)
			return;
		// Selects the row under the mouse, so the menu visibly applies to it.
		tableView.setRowSelectionInterval(row, row);
		createRowPopup(realRow(row)).show(tableView, e.getX(), e.getY());
	}

	private static void addItem(JPopupMenu popup, String text, Runnable action)
	{
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> action.run());
		popup.add(item);
	}

	/** The actions on a row: call, capture, message, park; in hotel mode the room operations. */
	JPopupMenu createRowPopup(final int real)
	{
		// Each item captures the row now; the menu is rebuilt on each trigger, so the hotel items
		// follow the current mode.
		final ConsoleManager cm = consoleManager;
		JPopupMenu popup = new JPopupMenu();
		// Calling passes the port from targetOf, while the other row actions take the real row
		// index.
		addItem(popup, "Llamar", () -> cm.requestLLamaInterno(targetOf(real)));
		addItem(popup, "Capturar", () -> cm.requestCapturarInterno(real));
		addItem(popup, "Enviar mensaje", () -> cm.requestEnviaMensaje(real));
		addItem(popup, "Estacionar", () -> cm.requestEstacionar());
		if(ConsoleCore.ui_behaviour.setHotelOperationMode)
		{
			popup.addSeparator();
			addItem(popup, "Check-in", () -> cm.setHotelCheckInOnRoom(real));
			addItem(popup, "Check-out", () -> cm.setHotelCheckOutOnRoom(real));
			addItem(popup, "Libre y limpia", () -> cm.setHotelFreeCleanRoom(real));
			addItem(popup, "Ocupada y limpia", () -> cm.setHotelOccupiedCleanRoom(real));
			addItem(popup, "Limpia", () -> cm.setHotelCleanRoom(real));
			addItem(popup, "Revisada", () -> cm.setHotelRevisedRoom(real));
			addItem(popup, "Fuera de servicio", () -> cm.setHotelOutOfServiceRoom(real));
			popup.addSeparator();
			addItem(popup, "Despertador", () -> cm.setDespertador(real));
			addItem(popup, "Night Audit", () -> cm.processNightAudit());
		}
		return popup;
	}

	/** The element's tooltip, its service texts (L:, M:, D:) and its forward / DND programming. */
	String rowToolTip(int row)
	{
		ConsoleCore.elements info = ConsoleCore.infoCore[row];
		String text = "<html>" + info.toolTipText + "<br>" + info.service1TipText + " " + info.service2TipText
				+ " " + info.service3TipText;
		// Forward and DND programming is added only for rows that have a manager row and a base at
		// or above INTERNO_BASE.
		if(consoleManager != null && info.realRowIndex >= 0
				&& consoleManager.nro_internos[info.realRowIndex].getBase() >= ConsoleCore.INTERNO_BASE)
		{
			// An empty result adds nothing to the tooltip.
			String programming = consoleManager.getDndDesviosInfo(info.realRowIndex);
			if( !programming.isEmpty())
				text += "<br>" + programming;
		}
		return text + "</html>";
	}

	/** Applies the filter area, row height, area and control column options. */
	public void updateTablePane()
	{
		filterField.setVisible(ConsoleCore.ui_behaviour.showFilterArea);
		tableView.setRowHeight(ConsoleCore.ui_behaviour.showMinRowHeight ? MIN_ROW_HEIGHT : ROW_HEIGHT);
		for(TableColumn column : columns)
			tableView.removeColumn(column);
		for(int i = 0; i < columns.length; i++)
		{
			// Area and control are the only columns that can be hidden.
			if(i == ConsoleCore.TABLEVIEW_AREA_COLUMN_INDEX && !ConsoleCore.ui_behaviour.showAreaColumn)
				continue;
			if(i == ConsoleCore.TABLEVIEW_CONTROL_COLUMN_INDEX && !ConsoleCore.ui_behaviour.showControlColumn)
				continue;
			tableView.addColumn(columns[i]);
		}
		// A full data change makes the table and sorter re-read the row count and cells.
		dataModel.fireTableDataChanged();
		revalidate();
	}

	/** Colour of an extension status (code = status + 1). */
	static Color statusColor(int code)
	{
		// Codes are shifted down by one: e.g. 0 gives light grey, 1 green, 9 and 10 orange, 12 and
		// 13 blue, and any other code red.
		switch(code - 1)
		{
			case -1:
				return Color.LIGHT_GRAY;
			case 0:
				return new Color(0, 170, 0);
			case 8:
			case 9:
				return Color.ORANGE;
			case 11:
			case 12:
				return Color.BLUE;
			default:
				return Color.RED;
		}
	}

	/** Text of an element code: services, and room states in hotel mode. */
	static String elementText(int code)
	{
		switch(code)
		{
			// Codes 21 and 22 show "X" in hotel mode and two letters otherwise; any code not
			// listed shows nothing.
			case 21:
				return ConsoleCore.ui_behaviour.setHotelOperationMode ? "X" : "NM";
			case 22:
				return ConsoleCore.ui_behaviour.setHotelOperationMode ? "X" : "DI";
			case ConsoleCore.HotelParameters.ROOMSTATUS_FREE_CLEAN:
				return "LL";
			case ConsoleCore.HotelParameters.ROOMSTATUS_FREE_DIRTY:
				return "LS";
			case ConsoleCore.HotelParameters.ROOMSTATUS_OCCUPIED_DIRTY:
				return "OS";
			case ConsoleCore.HotelParameters.ROOMSTATUS_OCCUPIED_CLEAN:
				return "OL";
			case ConsoleCore.HotelParameters.ROOMSTATUS_REVISED_CLEAN:
				return "R";
			case ConsoleCore.HotelParameters.ROOMSTATUS_OUT_OF_SERVICE:
				return "FS";
			default:
				return "";
		}
	}

	/** Builds the status and element rendering; colours the text only when showTextColorOnly. */
	public void createStatus()
	{
		// The option is read once here, so a change to showTextColorOnly needs another
		// createStatus call.
		final boolean textOnly = ConsoleCore.ui_behaviour.showTextColorOnly;
		columns[ConsoleCore.TABLEVIEW_STATUS_COLUMN_INDEX].setCellRenderer(new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
					boolean focus, int row, int column)
			{
				// Every status cell shows the same dot character, and only its colours carry the
				// status.
				JLabel label = (JLabel)super.getTableCellRendererComponent(table, "\u25cf", selected, focus, row, column);
				Color color = statusColor(((Integer)value).intValue());
				label.setHorizontalAlignment(JLabel.CENTER);
				// Text-only mode paints the dot in the status colour on the table background;
				// otherwise a white dot sits on a coloured cell.
				label.setForeground(textOnly ? color : Color.WHITE);
				label.setBackground(textOnly ? table.getBackground() : color);
				return label;
			}
		});
		columns[ConsoleCore.TABLEVIEW_ELEMENT_COLUMN_INDEX].setCellRenderer(new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
					boolean focus, int row, int column)
			{
				return super.getTableCellRendererComponent(table, elementText(((Integer)value).intValue()),
						selected, focus, row, column);
			}
		});
		// Repaints so the cells already shown use the new renderers.
		tableView.repaint();
	}
}
