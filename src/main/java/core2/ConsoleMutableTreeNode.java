package core2;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Tree node of the phone book and the tree panels. While bSorted is set, a child
 * added to a node goes in alphabetical order among its siblings.
 */
public class ConsoleMutableTreeNode extends DefaultMutableTreeNode
{
	static final long serialVersionUID=1L;
	public static boolean bSorted = false;

	public ConsoleMutableTreeNode()
	{
		super();
	}

	public ConsoleMutableTreeNode(Object userObject)
	{
		super(userObject);
	}

	public void add(MutableTreeNode newChild)
	{
		if( !bSorted)
		{
			super.add(newChild);
			return;
		}
		// Taking an existing child out first keeps its old position from shifting the computed
		// index.
		if(newChild != null && newChild.getParent() == this)
			remove(newChild);
		int index = 0;
		// Compared by toString, ignoring case. Equal names (<= 0) go after, so ties keep arrival
		// order. A null child throws in insert.
		while(index < getChildCount()
				&& getChildAt(index).toString().compareToIgnoreCase(String.valueOf(newChild)) <= 0)
			index++;
		insert(newChild, index);
	}
}
