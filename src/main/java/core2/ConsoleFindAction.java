/*
 * Adds a popup search field to any component it is installed on, and leaves deciding what counts
 * as a match to the subclass's changed. actionPerformed records the component, builds the popup on
 * first use, clears the field and shows it just above the component's visible area. Each edit then
 * re-runs changed with no bias, and Up or Down, with or without Ctrl, step with a bias.
 */
package core2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Position;

/**
 * Type-ahead search on a component: Ctrl+B opens a small search field under it.
 * Typing calls changed(comp, text, null); Down / Up call it with Position.Bias.Forward
 * / Backward; Enter or Escape close the field.
 */
public abstract class ConsoleFindAction extends AbstractAction implements DocumentListener
{
	static final long serialVersionUID=1L;
	protected boolean controlDown = false;
	protected boolean ignoreCase = true;
	/**
	 * This is the component last opened on. It stays null until the first Ctrl+B, and until then
	 * search does nothing.
	 */
	JComponent comp;
	JPopupMenu popup;
	JTextField searchField;

	public ConsoleFindAction()
	{
		super("Incremental Search");
	}

	/** Builds the search field, on the event thread, the first time it is opened. */
	private void createSearchField()
	{
		popup = new JPopupMenu();
		searchField = new JTextField(12);
		popup.add(new JLabel(" Buscar: "));
		popup.add(searchField);
		searchField.getDocument().addDocumentListener(this);
		searchField.addActionListener(e -> popup.setVisible(false));
		bindStep(KeyEvent.VK_DOWN, Position.Bias.Forward);
		bindStep(KeyEvent.VK_UP, Position.Bias.Backward);
	}

	private void bindStep(int keyCode, Position.Bias bias)
	{
		for(int modifiers : new int[] {0, InputEvent.CTRL_DOWN_MASK})
		{
			// Each key and modifier gets its own action name, e.g. "step40.128" for Ctrl+Down, so
			// the four bindings do not overwrite each other.
			String name = "step" + keyCode + "." + modifiers;
			searchField.getInputMap().put(KeyStroke.getKeyStroke(keyCode, modifiers), name);
			searchField.getActionMap().put(name, new AbstractAction()
			{
				static final long serialVersionUID=1L;
				public void actionPerformed(ActionEvent e)
				{
					// This is set before search, so changed can tell a Ctrl step from a plain one.
					controlDown = (e.getModifiers() & ActionEvent.CTRL_MASK) != 0;
					search(bias);
				}
			});
		}
	}

	/** Binds Ctrl+B on comp to this search. */
	public void install(JComponent comp)
	{
		comp.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), this);
		comp.getActionMap().put(this, this);
	}

	public void actionPerformed(ActionEvent e)
	{
		comp = (JComponent)e.getSource();
		if(popup == null)
			createSearchField();
		// Clearing the text fires removeUpdate, but search returns early on empty text, so changed
		// is not called while the field opens.
		controlDown = false;
		searchField.setText("");
		popup.show(comp, 0, comp.getVisibleRect().y - popup.getPreferredSize().height);
		searchField.requestFocusInWindow();
	}

	private void search(Position.Bias bias)
	{
		String text = searchField.getText();
		if(comp == null || text.isEmpty())
			return;
		// The field turns white when changed finds a match and pink when it does not; an empty
		// field keeps its last colour.
		searchField.setBackground(changed(comp, text, bias) ? Color.WHITE : Color.PINK);
	}

	public void insertUpdate(DocumentEvent e)
	{
		search(null);
	}

	public void removeUpdate(DocumentEvent e)
	{
		search(null);
	}

	public void changedUpdate(DocumentEvent e)
	{}

	/**
	 * Returns whether text was found in comp; bias is null for a fresh search after an edit, and
	 * Forward or Backward for a step.
	 */
	protected abstract boolean changed(JComponent comp, String text, Position.Bias bias);
}
