/*
 * Checks the phone book tab with a TestCard playing the card. It covers the tree loaded from
 * phonebook.txt, searching, dialling the selected number, editing and saving entries, dragging,
 * and saving an unknown caller under a name typed on answer. The file is read once; after every
 * test it is written back and the tree reloaded, so each test starts from the same book whatever
 * the last one saved. Tree changes run inside invokeAndWait. Card frames and status changes are
 * sent from the test thread and followed by settle, so the console has handled them before
 * anything is asserted.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The phone book tab; the test plays the card where the console dials. */
class PhoneBookTest
{
	static ConsoleManager console;
	static ConsoleTreePane book;
	static TestCard card;
	static Path file;
	static String original;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.console();
		book = (ConsoleTreePane)console.demo1;
		card = new TestCard();
		card.fillTable(console);
		file = Paths.get(ConsoleManager.resURL + "user/phonebook.txt");
		original = Files.readString(file);
		// Selects the second tab, where the phone book is, before any test uses its tree.
		SwingUtilities.invokeAndWait(() -> TreePartsTest.find(console, javax.swing.JTabbedPane.class).get(0).setSelectedIndex(1));
	}

	@AfterAll
	static void stop()
	{
		card.close();
	}

	@AfterEach
	void restoreBook() throws Exception
	{
		Files.writeString(file, original);
		SwingUtilities.invokeAndWait(book::reloadPhoneBook);
	}

	static TreePath pathTo(JTree tree, String text)
	{
		// The search is breadth-first, so the shallowest node whose text matches is returned. It
		// returns null when none matches, which the entry test relies on after a removal.
		java.util.Enumeration<?> e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration();
		while(e.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			if(text.equals(node.toString()))
				return new TreePath(node.getPath());
		}
		return null;
	}

	static String children(JTree tree)
	{
		return TreePartsTest.children((TreeNode)tree.getModel().getRoot());
	}

	@Test
	void bookFillsTheTreeAndSearchesFromThePopup() throws Exception
	{
		JTree tree = book.tree;
		assertTrue(children(tree).startsWith("Contactos,Servicios"), children(tree));
		SwingUtilities.invokeAndWait(() -> {
			// The frame is brought forward and the tree focused with the root row selected, and
			// settle lets that happen before the search starts.
			console.getFrame().toFront();
			tree.setSelectionRow(0);
			tree.requestFocusInWindow();
		});
		TestCard.settle();
		book.actionSearchFunction();
		TestCard.settle();
		ConsoleFindAction found = null;
		// The find action is registered in the tree's action map as its own key, so the keys
		// rather than the values are searched, and the last one found is used.
		for(Object key : tree.getActionMap().keys())
			if(key instanceof ConsoleFindAction)
				found = (ConsoleFindAction)key;
		ConsoleFindAction find = found;
		JTextField field = find.searchField;
		assertTrue(find.popup.isVisible());
		// Typing e selects the first match, Equipamiento; next moves on to Emergencias, and
		// previous goes back.
		SwingUtilities.invokeAndWait(() -> field.setText("e"));
		assertEquals("Equipamiento", tree.getLastSelectedPathComponent().toString());
		book.actionNextSearchFunction();
		TestCard.settle();
		assertEquals("Emergencias", tree.getLastSelectedPathComponent().toString());
		book.actionPrevSearchFunction();
		TestCard.settle();
		assertEquals("Equipamiento", tree.getLastSelectedPathComponent().toString());
		SwingUtilities.invokeAndWait(() -> find.popup.setVisible(false));
	}

	@Test
	void callingANumberNeedsTheHandsetOffHook() throws Exception
	{
		// Selects the leaf for 47005000. While row 0 reports status 0, the console only writes a
		// status-bar prompt to go off hook.
		SwingUtilities.invokeAndWait(() -> book.tree.setSelectionPath(pathTo(book.tree, "47005000")));
		card.sendStatus(new int[0], new int[4], 0, 0);
		SwingUtilities.invokeAndWait(book::actionLLamaNroAgendaPC);
		assertTrue(ConsoleTestSupport.statusBar().contains("primero debe descolgar"));
		card.sendStatus(new int[0], new int[4], 0, 2);
		SwingUtilities.invokeAndWait(book::actionLLamaNroAgendaPC);
		// With status 2, a 0x29 frame is sent whose bytes 4 and 5 are 4 and 7, the first two
		// digits of 47005000.
		byte[] frame = card.expect(0x29);
		assertEquals(4, frame[4]);
		assertEquals(7, frame[5]);
		// Row 0 goes back to status 0 for later tests.
		card.sendStatus(new int[0], new int[4], 0, 0);
	}

	@Test
	void entriesAreAddedRemovedEditedSavedAndSorted() throws Exception
	{
		JTree tree = book.tree;
		SwingUtilities.invokeAndWait(() -> {
			tree.setSelectionPath(pathTo(tree, "Comercial"));
			book.actionAddNode();
		});
		// The new entry is the last child of Comercial, named NuevaEntrada followed by a part in
		// parentheses.
		String added = ((DefaultMutableTreeNode)pathTo(tree, "Comercial").getLastPathComponent()).getLastChild().toString();
		assertTrue(added.startsWith("NuevaEntrada("), added);
		SwingUtilities.invokeAndWait(() -> {
			tree.setSelectionPath(pathTo(tree, "47005000"));
			book.actionRemoveNode();
			tree.setSelectionPath(pathTo(tree, "Contactos"));
			// Contactos can be edited but the root cannot, as shown by whether editing started.
			tree.startEditingAtPath(pathTo(tree, "Contactos"));
			assertTrue(tree.isEditing());
			tree.cancelEditing();
			tree.setSelectionRow(0);
			tree.startEditingAtPath(new TreePath(tree.getModel().getRoot()));
			assertFalse(tree.isEditing());
			book.actionSaveNodes();
		});
		String saved = Files.readString(file);
		// The saved file holds the new entry on an N line and no longer holds the removed number.
		assertTrue(saved.contains("N " + added) && !saved.contains("47005000"), saved);
		assertNull(pathTo(tree, "47005000"));

		SwingUtilities.invokeAndWait(() -> {
			// With nothing selected, the new entry goes to the root's level, and after sorting it
			// falls between Contactos and Servicios alphabetically.
			tree.clearSelection();
			book.actionAddNode();
			book.actionSaveNodes();
			book.actionSortFunction();
		});
		assertTrue(children(tree).matches("Contactos,NuevaEntrada\\(\\d+\\),Servicios"), children(tree));
	}

	@Test
	void parameter26LetsEntriesBeDragged() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Drag and drop is switched on only for this gesture and switched off again before the
			// check.
			book.setDragAndDropOnTree();
			JTree tree = book.tree;
			// Collapsing the two groups leaves them on rows 1 and 2 below the root, Contactos then
			// Servicios.
			tree.collapseRow(1);
			tree.collapseRow(2);
			Rectangle from = tree.getRowBounds(2), to = tree.getRowBounds(1);
			// The press on row 2, drag onto row 1 and release there are dispatched straight to the
			// tree; afterwards Servicios comes before Contactos.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, from.x + 5, from.y + 3, 1, false, MouseEvent.BUTTON1));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, to.x + 5, to.y + 3, 0, false, MouseEvent.BUTTON1));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, to.x + 5, to.y + 3, 1, false, MouseEvent.BUTTON1));
			book.removeDragAndDropFromTree();
			assertEquals("Servicios,Contactos", children(tree));
		});
	}

	@Test
	void unknownCallerIsSavedUnderTheNameGivenOnAnswer() throws Exception
	{
		// Reports an incoming call whose payload digits 5, 5, 5, 1, 2, 3 and 4 are the number
		// later expected on the S line.
		card.send(0x90, 0, 0, 5, 5, 5, 1, 2, 3, 4, 0x0F);
		card.sendStatus(new int[0], new int[4], 0, 8);
		// Waits for the name dialog and sets its input value before disposing it, as if the user
		// had typed the name.
		Thread typist = ConsoleTestSupport.onNextDialog(dialog -> {
			TreePartsTest.find(dialog.getContentPane(), JOptionPane.class).get(0).setInputValue("Proveedor Nuevo");
			dialog.dispose();
		});
		// The dialog appears after status 8 and then 10 on row 0; settle lets the save finish
		// before the file is read.
		card.sendStatus(new int[0], new int[4], 0, 10);
		typist.join();
		TestCard.settle();
		card.sendStatus(new int[0], new int[4], 0, 0);
		String saved = Files.readString(file);
		// The name is written on a C line, directly followed by the number on an S line, with the
		// platform line separator between them.
		assertTrue(saved.contains("C Proveedor Nuevo" + System.lineSeparator() + "S 5551234"), saved);
	}
}
