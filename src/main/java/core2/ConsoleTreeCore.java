package core2;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel holding a tree over its own model: nodes are added under the selected node
 * (or a given parent), removed and cleared through the model, so the tree follows.
 */
public class ConsoleTreeCore extends JPanel
{
	static final long serialVersionUID=1L;
	public ConsoleMutableTreeNode rootNode;
	public JTree tree;
	protected DefaultTreeModel treeModel;

	public ConsoleTreeCore()
	{
		super(new GridLayout(1, 0));
		rootNode = new ConsoleMutableTreeNode("Root Node");
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JTree(treeModel);
		tree.setShowsRootHandles(true);
		add(new JScrollPane(tree));
	}

	/** Removes every node but the root. */
	public void clear()
	{
		// removeAllChildren goes around the model, so reload is needed for the tree to drop the
		// old rows.
		rootNode.removeAllChildren();
		treeModel.reload();
	}

	/** Removes the selected node, unless it is the root. */
	public void removeCurrentNode()
	{
		TreePath currentSelection = tree.getSelectionPath();
		if(currentSelection != null)
		{
			MutableTreeNode currentNode = (MutableTreeNode)currentSelection.getLastPathComponent();
			// The root has no parent, and removeNodeFromParent refuses a node without one.
			if(currentNode.getParent() != null)
				treeModel.removeNodeFromParent(currentNode);
		}
	}

	/** Adds child under the selected node, or under the root when nothing is selected. */
	public ConsoleMutableTreeNode addObject(Object child)
	{
		ConsoleMutableTreeNode parentNode = null;
		TreePath parentPath = tree.getSelectionPath();
		if(parentPath != null)
			parentNode = (ConsoleMutableTreeNode)parentPath.getLastPathComponent();
		return addObject(parentNode, child);
	}

	/** Adds child under parent (the root when null) and shows the new node. */
	public ConsoleMutableTreeNode addObject(ConsoleMutableTreeNode parent, Object child)
	{
		ConsoleMutableTreeNode childNode = new ConsoleMutableTreeNode(child);
		if(parent == null)
			parent = rootNode;
		// add works on the node directly; nodesWereInserted then tells the model's listeners, the
		// tree among them, which index is new.
		parent.add(childNode);
		treeModel.nodesWereInserted(parent, new int[] {parent.getIndex(childNode)});
		tree.scrollPathToVisible(new TreePath(childNode.getPath()));
		return childNode;
	}
}
