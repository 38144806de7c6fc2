package core2;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Drag of a tree node: startDrag takes the node under the press, a placeholder
 * follows the pointer over the rows, endDrag moves the node through the tree's model
 * to the place of the node it is released over.
 */
public class ConsoleTreeAnimator
{
	/**
	 * The tree is also the placeholder's parent while a drag runs; the label is added in startDrag
	 * and removed in dispose.
	 */
	private JTree tree;
	private JLabel placeholder;
	private TreePath draggedPath;

	public ConsoleTreeAnimator(JTree tree)
	{
		this.tree = tree;
		placeholder = new JLabel();
		placeholder.setOpaque(true);
		placeholder.setBackground(new Color(200, 220, 255));
		placeholder.setBorder(BorderFactory.createLineBorder(Color.BLUE));
	}

	/** Takes the node under p; false when there is none, or it is the root. */
	public boolean startDrag(Point p)
	{
		// The root has no parent path and cannot be taken off its parent through the model, so a
		// press on it starts no drag.
		TreePath path = tree.getPathForLocation(p.x, p.y);
		if(path == null || path.getParentPath() == null)
			return false;
		draggedPath = path;
		placeholder.setText(path.getLastPathComponent().toString());
		tree.add(placeholder);
		return true;
	}

	/** Shows where the dragged node would land: over the row nearest to p. */
	public void setPlaceholderLocation(Point p)
	{
		if(draggedPath == null)
			return;
		int row = tree.getClosestRowForLocation(p.x, p.y);
		Rectangle bounds = tree.getRowBounds(row);
		if(bounds == null)
			return;
		// The label takes the row's position and height but its own preferred width, so it is as
		// wide as the node's text, not the row.
		placeholder.setBounds(bounds.x, bounds.y, placeholder.getPreferredSize().width, bounds.height);
		tree.repaint();
	}

	/** Moves the dragged node to the place of the node at p, which moves down one. */
	public void endDrag(Point p)
	{
		TreePath target = tree.getClosestPathForLocation(p.x, p.y);
		TreePath dragged = draggedPath;
		// The drag state is cleared and the placeholder removed before any early return, so even a
		// drop that moves nothing leaves no label behind.
		dispose();
		// isDescendant is true for the dragged path itself and everything under it; moving a node
		// into its own subtree would cut that subtree off from the root.
		if(dragged == null || target == null || dragged.isDescendant(target))
			return;
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		MutableTreeNode node = (MutableTreeNode)dragged.getLastPathComponent();
		TreeNode targetNode = (TreeNode)target.getLastPathComponent();
		// Read before the removal; on the root it is null, and the node is then appended as the
		// root's last child.
		MutableTreeNode parent = (MutableTreeNode)targetNode.getParent();
		model.removeNodeFromParent(node);
		if(parent == null)
			model.insertNodeInto(node, (MutableTreeNode)targetNode, targetNode.getChildCount());
		else
			model.insertNodeInto(node, parent, parent.getIndex(targetNode));
		TreePath moved = new TreePath(model.getPathToRoot(node));
		tree.setSelectionPath(moved);
		tree.scrollPathToVisible(moved);
	}

	/** Ends a drag and takes the placeholder off the tree. */
	public void dispose()
	{
		draggedPath = null;
		tree.remove(placeholder);
		tree.repaint();
	}
}
