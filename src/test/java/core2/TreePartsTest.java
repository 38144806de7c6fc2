/*
 * Exercises the console's tree widgets and its archive unpacker: a tree manager's buttons,
 * drag-and-drop reordering in a demo frame, a Ctrl+B find popup, and the unzip program run in a
 * separate JVM. The static helpers are shared, and find is also used by the tray test to reach
 * dialog buttons; click and children build on find and on each node's toString. Each Swing test
 * runs its whole body in one invokeAndWait, so component creation, synthetic events and assertions
 * all happen on the event thread in order.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreePartsTest
{
	/**
	 * Depth-first search below root, with root itself excluded: each component is added before its
	 * own descendants, in component order, and an empty list means no match.
	 */
	static <T> List<T> find(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for(Component c : root.getComponents())
		{
			if(type.isInstance(c)) found.add(type.cast(c));
			if(c instanceof Container) found.addAll(find((Container)c, type));
		}
		return found;
	}

	/**
	 * Clicks only the first button, in find's order, whose text equals text, and fails the test if
	 * none matches.
	 */
	static void click(Container root, String text)
	{
		for(AbstractButton b : find(root, AbstractButton.class))
			if(text.equals(b.getText())) { b.doClick(); return; }
		fail("no button " + text);
	}

	/**
	 * Joins each child's toString with commas and no spaces, so a leaf gives the empty string and
	 * children Child 1 and Child 2 give "Child 1,Child 2".
	 */
	static String children(TreeNode node)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < node.getChildCount(); i++)
			sb.append(i > 0 ? "," : "").append(node.getChildAt(i));
		return sb.toString();
	}

	@Test
	void treeManagerAddsRemovesAndClearsSorted() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// bSorted is static and shared, so it is cleared first to get the unsorted starting
			// order checked below.
			ConsoleMutableTreeNode.bSorted = false;
			ConsoleTreeManager manager = new ConsoleTreeManager();
			JTree tree = find(manager, JTree.class).get(0);
			TreeNode root = (TreeNode)tree.getModel().getRoot();
			assertEquals("Parent 2,Parent 1", children(root));
			// Index 1 is Parent 1, given the order Parent 2,Parent 1.
			TreeNode parent1 = root.getChildAt(1);
			tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)parent1).getPath()));
			click(manager, "Add");
			// The new node is appended after the existing children.
			assertEquals("Child 2,Child 1,New Node 1", children(parent1));
			tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)root.getChildAt(0)).getPath()));
			click(manager, "Remove");
			assertEquals("Parent 1", children(root));
			// After Clear both parents are back, and they and their children come out in ascending
			// order.
			click(manager, "Clear");
			assertEquals("Parent 1,Parent 2", children(root));
			assertEquals("Child 1,Child 2", children(root.getChildAt(0)));
			// Reset so the shared flag does not carry Clear's effect into other tests.
			ConsoleMutableTreeNode.bSorted = false;
		});
	}

	@Test
	void extensibilityDragMovesNode() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			new ConsoleTreeExtensibility();
			JFrame frame = null;
			// Only displayable frames count, so a frame with the same title that was disposed by
			// an earlier run is skipped.
			for(Frame f : Frame.getFrames())
				if("ConsoleTreeExtensibility".equals(f.getTitle()) && f.isDisplayable()) frame = (JFrame)f;
			JTree tree = find(frame.getContentPane(), JTree.class).get(0);
			TreeNode root = (TreeNode)tree.getModel().getRoot();
			assertEquals("colors,sports,food", children(root));
			// Row 0 is the root, so with its children collapsed rows 1 to 3 are colors, sports and
			// food.
			Rectangle food = tree.getRowBounds(3), colors = tree.getRowBounds(1);
			int x = food.x + 5;
			// Press inside the food row, drag to a point inside the colors row and release there;
			// the events go straight to the tree, so no real mouse is needed.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, food.y + 3, 1, false, MouseEvent.BUTTON1));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x, colors.y + 3, 0, false, MouseEvent.BUTTON1));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, x, colors.y + 3, 1, false, MouseEvent.BUTTON1));
			// Dropping on colors puts food ahead of it.
			assertEquals("food,colors,sports", children(root));
			frame.dispose();
		});
	}

	@Test
	void findActionSearchesCollapsedBranchesAndSteps() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = new JTree();
			JFrame frame = new JFrame();
			frame.add(new JScrollPane(tree));
			frame.pack();
			frame.setVisible(true);
			ConsoleTreeFindAction action = new ConsoleTreeFindAction();
			action.install(tree);
			// With row 0 selected, Ctrl+B opens the search popup.
			tree.setSelectionRow(0);
			tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_B, KeyEvent.CHAR_UNDEFINED));
			assertTrue(action.popup.isVisible());
			// Matching ignores case and reaches blue although its branch is still collapsed.
			action.searchField.setText("BL");
			assertEquals("blue", tree.getLastSelectedPathComponent().toString());
			action.searchField.setText("b");
			// Down steps from blue to the next node starting with b, and Up steps back.
			action.searchField.dispatchEvent(new KeyEvent(action.searchField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
			assertEquals("basketball", tree.getLastSelectedPathComponent().toString());
			action.searchField.dispatchEvent(new KeyEvent(action.searchField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
			assertEquals("blue", tree.getLastSelectedPathComponent().toString());

			// This constructor is used without the popup: foundPath ends up as food, the branch
			// that holds pizza, and a text with no match returns false.
			ConsoleTreeFindAction finder = new ConsoleTreeFindAction(tree);
			assertTrue(finder.findString("piz"));
			assertEquals("food", finder.foundPath);
			assertFalse(finder.findString("zzz"));
			frame.dispose();
		});
	}

	@Test
	void unzipManagerInstallsUpdateAndRemovesArchive(@TempDir File dir) throws Exception
	{
		// One entry sits in a subfolder and one at the top, so both paths must be created.
		try(ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "update.zip"))))
		{
			zip.putNextEntry(new ZipEntry("lib/a.txt"));
			zip.write("first".getBytes());
			zip.putNextEntry(new ZipEntry("b.txt"));
			zip.write("last".getBytes());
		}
		// Runs in its own JVM with dir as working directory, since the program is given no path
		// and must find update.zip and write its entries relative to that folder.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "core2.ConsoleUnzipManager")
				.directory(dir).inheritIO().start();
		assertEquals(0, p.waitFor());
		assertEquals("first", Files.readString(new File(dir, "lib/a.txt").toPath()));
		assertEquals("last", Files.readString(new File(dir, "b.txt").toPath()));
		// The archive is deleted once it has been unpacked.
		assertFalse(new File(dir, "update.zip").exists());
	}
}
