/*
 * A panel that shows a ConsoleTreeCore with Add, Remove and Clear buttons and fills it with a
 * fixed sample of two parents and their children. Each button carries an action command, and this
 * panel listens to all three, so actionPerformed dispatches on the command string. main builds the
 * window on the event thread after setting the node class's static bSorted flag to false; Clear
 * sets the flag to true before refilling.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ConsoleTreeManager extends JPanel implements ActionListener
{
	static final long serialVersionUID=1L;
	/**
	 * The suffix grows with each Add, so nodes are named "New Node 1", "New Node 2" and so on.
	 * Clear does not reset it.
	 */
	private int newNodeSuffix = 1;
	private static String ADD_COMMAND 		= "add";
	private static String REMOVE_COMMAND 	= "remove";
	private static String CLEAR_COMMAND 	= "clear";
	private ConsoleTreeCore treePanel = new ConsoleTreeCore();

	public ConsoleTreeManager()
	{
		super(new BorderLayout());

		populateTree(treePanel);
		JButton addButton = new JButton("Add");
		addButton.setActionCommand(ADD_COMMAND);
		addButton.addActionListener(this);

		JButton removeButton = new JButton("Remove");
		removeButton.setActionCommand(REMOVE_COMMAND);
		removeButton.addActionListener(this);

		JButton clearButton = new JButton("Clear");
		clearButton.setActionCommand(CLEAR_COMMAND);
		clearButton.addActionListener(this);

		treePanel.setPreferredSize(new Dimension(300, 150));
		add(treePanel, BorderLayout.CENTER);

		JPanel panel = new JPanel(new GridLayout(0, 3));
		panel.add(addButton);
		panel.add(removeButton);
		panel.add(clearButton);

		add(panel, BorderLayout.SOUTH);
	}


	public void populateTree(ConsoleTreeCore treePanel)
	{
		String p1Name = "Parent 1";
		String p2Name = "Parent 2";
		String c1Name = "Child 1";
		String c2Name = "Child 2";
		ConsoleMutableTreeNode p2, p1;

		// The two nodes added with a null parent are kept as parents for the four children.
		// "Parent 2" is added before "Parent 1", and the two parents receive their children in
		// opposite order.
		p2 = treePanel.addObject(null, p2Name);
		p1 = treePanel.addObject(null, p1Name);

		treePanel.addObject(p1, c2Name);
		treePanel.addObject(p1, c1Name);
		treePanel.addObject(p2, c1Name);
		treePanel.addObject(p2, c2Name);
	}


	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if(ADD_COMMAND.equals(command))
		{
			// Add button clicked
			treePanel.addObject("New Node " + newNodeSuffix++);
		} else if(REMOVE_COMMAND.equals(command))
		{
			// Remove button clicked
			treePanel.removeCurrentNode();
		} else if(CLEAR_COMMAND.equals(command))
		{
			// Clear button clicked.
			treePanel.clear();
			// The flag is a static field shared by all nodes. It is set before the refill, so the
			// refill's addObject calls run with it true.
			ConsoleMutableTreeNode.bSorted = true;
			 populateTree(treePanel);
		}
	}

	/**
	 * Create the GUI and show it. For thread safety, this method should be invoked from the event dispatch thread.
	 */
	private static void createAndShowGUI()
	{
		// Create and set up the window.
		JFrame frame = new JFrame("ConsoleTreeManager");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Create and set up the content pane.
		ConsoleTreeManager newContentPane = new ConsoleTreeManager();
		newContentPane.setOpaque(true);
		frame.setContentPane(newContentPane);

		// Display the window.
		frame.pack();
		frame.setVisible(true);
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				ConsoleMutableTreeNode.bSorted = false;
				createAndShowGUI();
			}
		});
	}
}
