/*
 * Searches a JTree for the first row whose displayed text starts with a given string, selects that
 * row, and records the text of the match's parent in foundPath. findString calls changed on the
 * shared static tree. changed picks a start row from the lead selection and calls getNextMatch,
 * which walks the visible rows in a circle. At each collapsed row it descends through the hidden
 * descendants with searchCollapsedNodes. Case folding and additive selection follow the inherited
 * ignoreCase and controlDown flags.
 */
package core2;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ConsoleTreeFindAction extends ConsoleFindAction
{
	static final long serialVersionUID=1L;
	/**
	 * The field is static, so every instance searches the tree given to the most recent target
	 * constructor; the no-argument constructor leaves it unchanged.
	 */
	static JTree sTree = null;
	public String foundPath = null;

	public ConsoleTreeFindAction()
	{
		super();
	}

	public ConsoleTreeFindAction(JComponent target)
	{
		super();
		sTree = (JTree)target;
	}

	public boolean findString(String text)
	{
		int where = 0;
		// A null direction starts the search at the lead selection row itself and moves forward.
		boolean x = changed
		(
			sTree, 
			text, 
			null
		);
		
		System.out.println("findString:"+text+" found:"+x);
		return x;
	}


	protected boolean changed
	(
			JComponent target,
			String matchString, 
			Position.Bias direction
	){
		JTree tree = (JTree) target;

        boolean wrap = true;
        int rowCount = tree.getRowCount();
        int sInc = 0;

        if (direction != null)
        {
            sInc = (direction == Position.Bias.Forward) ? 1 : -1;
        }

        // Adding rowCount keeps the dividend non-negative when nothing is selected. With 5 rows
        // and lead row -1, the search begins at row 4, the last row.
        int searchRow = (tree.getLeadSelectionRow() + sInc + rowCount) % rowCount;
        if (searchRow < 0 || searchRow >= tree.getRowCount())
        {
            wrap = false; // If searchRow out of bounds, don't wrap
            searchRow = 0;
        }

        TreePath match = getNextMatch(tree, matchString, searchRow, direction);
        if (match != null)
        {
            changeSelection(tree, match);
            System.out.println("\u00a7pathCount:" + String.valueOf(match.getPathCount() - 2));
            // A path of one component (the root matched) has no parent to record, so this returns
            // false even though the root is already selected.
            if(match.getPathCount() - 2 < 0)
            	return false;
            // For a match along root, Parent 1, Child 2 the count is 3, so index 1 is taken and
            // foundPath becomes "Parent 1".
            foundPath = match.getPathComponent(match.getPathCount()-2).toString();
            return true;
        }

        if (wrap)
        {
            // This retry from row 0 selects a match but does not update foundPath.
            match = getNextMatch(tree, matchString, 0, direction);
            if (match != null)
            {
                changeSelection(tree, match);
                return true;
            }
        }
        return false;
	}


	protected void changeSelection
	(
		JTree tree, 
		TreePath treePath
	){
        // The card's caller id searches the book from the socket thread; the look and feel
        // accepts selection changes on the event thread only.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(() -> changeSelection(tree, treePath));
            return;
        }
        if (controlDown)
            tree.addSelectionPath(treePath);
        else
            tree.setSelectionPath(treePath);

        // scrollPathToVisible also expands the path's ancestors, so a match found under a
        // collapsed node becomes visible.
        tree.scrollPathToVisible(treePath);
	}


    public TreePath getNextMatch
    (
    		JTree tree,
            String matchString, 
            int rowStart,
            Position.Bias direction
    ){
        int max = tree.getRowCount();

        if (matchString == null)
        {
            throw new IllegalArgumentException();
        }

        if ((rowStart < 0) || (rowStart >= max))
        {
            throw new IllegalArgumentException();
        }

        if (ignoreCase)
        {
            matchString = matchString.toUpperCase();
        }

        // A null bias counts as forward.
        int increment = (direction == null || direction == Position.Bias.Forward) ? 1 : -1;
        int row = rowStart;
        do
        {
            TreePath treePath = tree.getPathForRow(row);
            Object lastElement = treePath.getLastPathComponent();

            String lastElementString = tree.convertValueToText(lastElement, 
            		tree.isRowSelected(row), 
            		tree.isExpanded(row), 
            		true, 
            		row, 
            		false);

            if (ignoreCase)
            {
            	lastElementString = lastElementString.toUpperCase();
            }

            // This is a prefix match only. When ignoreCase is set, both sides are upper-cased
            // first, so "par" finds "Parent 1" only in that mode.
            if (lastElementString.startsWith(matchString))
            {
                return treePath;
            }

            if (tree.isCollapsed(row))
            {
                // Search for match in collapsed node
                TreePath foundTreePath = searchCollapsedNodes(tree, treePath, matchString);
                if (foundTreePath != null)
                {
                    return foundTreePath;
                }
            }

            // The modulo step wraps in both directions, and the loop stops when it returns to
            // rowStart, so each visible row is tested once.
            row = (row + increment + max) % max;
        }
        while (row != rowStart);

        return null;
    }


    private TreePath searchCollapsedNodes
    (
    		JTree tree,
    		TreePath searchPath, 
            String matchString
    ){
        TreeNode lastPathComponent = (TreeNode) searchPath.getLastPathComponent();
        int matchingRow = tree.getRowForPath(searchPath);
        String lastElementString = tree.convertValueToText(searchPath.getLastPathComponent(), tree
                .isRowSelected(matchingRow), tree.isExpanded(matchingRow), true, matchingRow, false);

        if (ignoreCase)
        {
            lastElementString = lastElementString.toUpperCase();
        }

        if (lastElementString.startsWith(matchString))
        {
            return searchPath;
        }

        if (lastPathComponent.getChildCount() >= 0)
        {
            // Children are searched depth-first in model order. The first descendant at any depth
            // whose text starts with matchString wins, and its path need not be a visible row.
            for (Enumeration e = lastPathComponent.children(); e.hasMoreElements();)
            {
                TreePath newPath = searchPath.pathByAddingChild(e.nextElement());
                TreePath treePath = searchCollapsedNodes(tree, newPath, matchString);
                if (treePath != null)
                {
                    return treePath;
                }
            }
        }

        return null;
    }
}
