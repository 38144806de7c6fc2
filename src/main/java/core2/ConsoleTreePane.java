/*
 * Shows a phone book as an editable Swing tree. It loads the tree from a text resource whose lines
 * begin with a level letter (C category, S subcategory, T type, N number, U update flag) and
 * writes it back in the same format. The constructor builds the tree through createTree, which
 * fills it with populateParsingData and attaches a popup menu and a double-click handler that
 * place calls through the console manager. Edits go through the shared ConsoleTreeCore held in
 * treePanel. saveDataTree expands the tree, walks its paths depth-first, writes one line per node
 * and then reloads the file. The update flag is mirrored between bAgendaCentralUpdated and the
 * console core whenever a console manager is present.
 */
package core2;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Position;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ConsoleTreePane extends ConsoleModule  {

	private static final long serialVersionUID = 1L;
	/**
	 * May be null, as when started from main; several methods check it before use, but
	 * populateTreeAgenda does not, so that method needs a real manager.
	 */
	ConsoleManager consoleManager;
	/**
	 * The JTree owned by treePanel, kept here so listeners, searches and the cell editor can reach
	 * it directly.
	 */
	JTree tree;
	/**
	 * Starts as a separate node labelled from resources; searchTreeNode replaces it with the tree
	 * panel's root, and populateParsingFile adds nodes under whichever node it currently holds.
	 */
	protected ConsoleMutableTreeNode rootNode;
	  /**
	   * Text of the resources folder URL with its first six characters removed by initializePaths.
	   */
	  String resURL;
	  /**
	   * Length of the scratch path array allocated in saveDataTree.
	   */
	  int treePathMax;
	  /**
	   * When false, a call action still shows its progress message but sends no request to the
	   * console manager.
	   */
	  boolean enableRequest;
	  /**
	   * Gates building the button panel in the constructor; it is set false there, so the panel is
	   * not added.
	   */
	  boolean enableControlPanel;
	  /**
	   * The reset button is added to the panel and enabled only when this is true.
	   */
	  boolean enableReset;
	  boolean enableSave;
	  /**
	   * Read from the "U" line of the phone book and written back as "U 1" or "U 0" as the first
	   * line on save.
	   */
	  boolean bAgendaCentralUpdated;
	  /**
	   * Shared by the Add button and the Add menu item, so new entry names keep counting up across
	   * both.
	   */
	  private int newNodeSuffix;
	  private static String ADD_COMMAND	 = "add";
	  private static String REMOVE_COMMAND	= "remove";
	  private static String CLEAR_COMMAND = "clear";
	  private static String SAVE_COMMAND = "save";
	  /**
	   * Created in createTree; every add, remove, clear and load goes through it, so it must exist
	   * before any action method runs.
	   */
	  private ConsoleTreeCore treePanel;
	  /**
	   * Set only when drag and drop is enabled; removeDragAndDropFromTree disposes it and sets it
	   * to null.
	   */
	  private ConsoleTreeAnimator animator;
	  private Listener listener;
	  
	  
	  /**
	   * Builds the pane with no console manager, so only code paths that check for null touch the
	   * core; mainImpl is inherited.
	   */
	  public static void main(String[] args)
	  {
	    ConsoleManager consoleManager = null;
	    ConsoleTreePane p = new ConsoleTreePane(consoleManager);
	    p.mainImpl();
	  }
	
	/**
	 * Order matters here: consoleManager is stored before createTree because loading the phone
	 * book pushes the update flag into the console core, and drag and drop is attached only after
	 * the tree exists because it registers listeners on it.
	 */
	public ConsoleTreePane(ConsoleManager consoleManager) {
	  super(consoleManager,"ConsoleTreePane","desktop/dt002.gif");
	  rootNode = new ConsoleMutableTreeNode(getString("ConsoleTreePane.root"));
	  resURL = new String();
	  treePathMax = 1024;
	  enableRequest=true;
	  enableControlPanel=false;
	  enableReset=false;
	  enableSave=true;
	  bAgendaCentralUpdated = false;
	  newNodeSuffix = 1;
	  this.consoleManager=consoleManager;
	  initializePaths();
	  JScrollPane treeView = createTree();
	  getDemoPanel().add(treeView, BorderLayout.CENTER);

	  if (ConsoleCore.ui_behaviour.setDragAndDropAgenda)
		  setDragAndDropOnTree();
	  if (enableControlPanel)  {
		  JPanel controlPanel = addTreeControlPanel();
		  getDemoPanel().add(controlPanel, BorderLayout.SOUTH);
	  }
	}
	
	 public void showMessage( String msg ) {
		    JOptionPane.showMessageDialog( getDemoPanel(), msg );
	}
	 
	
	 /**
	  * One Listener is registered as both mouse and motion listener, so press, drag and release
	  * all share the same drag state and animator.
	  */
	 public void setDragAndDropOnTree() {
		 System.out.println("#ConsoleTreePane.setDragAndDropOnTree");
		this.animator = new ConsoleTreeAnimator(tree);
		this.listener = new Listener(animator);
		tree.addMouseListener(listener);
		tree.addMouseMotionListener(listener);
	 }
	 
	 /**
	  * Undoes setDragAndDropOnTree; removeAll also drops any child components the tree holds as a
	  * container.
	  */
	 public void removeDragAndDropFromTree() {
		 System.out.println("#ConsoleTreePane.removeDragAndDropFromTree");
		tree.removeMouseMotionListener(listener);
		tree.removeMouseListener(listener);
		if (animator != null) {
			animator.dispose();
			animator = null;
		 }
		tree.removeAll();
		listener = null;
	 }

	 public void initializePaths() {
		  // getResource returns null when the resources folder is not on the classpath, which
		  // makes this line throw NullPointerException.
		  resURL = getClass().getResource("/resources/").toString();
		  // Removes the first six characters of the URL text; for a file URL that is the "file:/"
		  // prefix.
		  resURL = resURL.substring(6);
	  }
	 
	 public ConsoleTreeCore getTreePanel()	{
		 return treePanel;
	 }
	
	  /**
	   * The buttons go into a three-column grid, so with save enabled and reset disabled, add,
	   * remove and save fill one row. The clear button is always built but is only added when
	   * enableReset is true.
	   */
	  public JPanel addTreeControlPanel() {
		  JButton addBtn = new JButton("Agregar");
		  addBtn.setActionCommand(ADD_COMMAND);
		  addBtn.setToolTipText("<html>Agregar nueva entrada<br>" +
		  					"en la <font color=blue>rama seleccionada</font></html>");
		  addBtn.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  System.out.println("Add");
				  // Post-increment: the first press adds "NuevaEntrada(1)" and leaves the counter
				  // at 2.
				  treePanel.addObject("NuevaEntrada(" + newNodeSuffix++ +")");
			  }
		  });

		  JButton removeBtn = new JButton("Remover");
		  removeBtn.setActionCommand(REMOVE_COMMAND);
		  removeBtn.setToolTipText("<html>Remover la <font color=blue>entrada</font><br>" +
					"o la <font color=blue>rama seleccionada</font></html>");
		  removeBtn.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  System.out.println("Remove");
				  treePanel.removeCurrentNode();
			  }
		  });

		  JButton clearBtn = new JButton("Iniciar");
		  clearBtn.setActionCommand(CLEAR_COMMAND);
		  clearBtn.setToolTipText("<html>Inicializar <font color=blue>todos</font> los datos<br>de la agenda</html>");
		  clearBtn.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  System.out.println("Clear");
				  treePanel.clear();
			  }
		  });
		  clearBtn.setEnabled(enableReset);

		  JButton saveBtn = new JButton("Guardar");
		  saveBtn.setActionCommand(SAVE_COMMAND);
		  saveBtn.setToolTipText("<html>Guardar los <font color=blue>cambios</font><br>realizados</html>");
		  saveBtn.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  System.out.println(SAVE_COMMAND);
				  saveDataTree();
			  }
		  });
		  saveBtn.setEnabled(enableSave);
		  
		  // Create the panel that contains the buttons.
		  JPanel panel = new JPanel(new GridLayout(0, 3));
		  panel.add(addBtn);
		  panel.add(removeBtn);
		  if (enableReset)		  panel.add(clearBtn);
		  if (enableSave)		  panel.add(saveBtn);
		  return panel;
	  }
 
	  /**
	   * Takes the text of the selected node. Only if it starts with a digit does it check the
	   * handset status before asking the console manager to dial. With no selection
	   * getSelectionPath returns null; that exception, like one from an empty label, is caught and
	   * only logged.
	   */
	  public void actionLLamaNroAgendaPC() {
		  try {
			    String userObject = tree.getSelectionModel().getSelectionPath().getLastPathComponent().toString();
		  	  	System.out.println("validating:" + userObject);
		  	  	int mi_status;
		  	  	String msg = new String();
		  	  	// A label such as "Contactos" fails this test and nothing happens; "4567" passes.
		  	  	if (isValidPhoneNumber(userObject)) {
			  	mi_status = consoleManager.getMiInternoStatus();
			  	// status 0: the handset is still on hook
			    if (mi_status == 0) {
			  		msg = "Para llamar al número: " + userObject
			  			+ "\nprimero debe descolgar";
			        consoleManager.showCallOnProgress(msg);
			      }
			      else {
			        // The progress message below is shown whether or not the request is actually
			        // sent.
			        if (enableRequest) consoleManager.requestLLamaNroAgendaPC(userObject);
			        msg = "LLamando al número: " + userObject;
			        consoleManager.showCallOnProgress(msg);
			      }
		  	  	}
		  }
		  catch (Exception e) {
			  System.out.println("actionLLamaNroAgendaPC:" + e.getMessage());
		  }
	  }
	  
	  /**
	   * Returns the path text the find action reports for its hit, or null when the text is not
	   * found.
	   */
	  public String searchOnTree(String treeText) {
		  String result=null;
		  ConsoleTreeFindAction ta = new ConsoleTreeFindAction(tree);
		  if (ta.findString(treeText)) {
			  result = ta.foundPath;
		  }
		  return result;
	  }
	  
	  
	 public void actionEditFunction() {
		 actionF2Function();
	 }
	 
	 /**
	  * Synthesizes Ctrl+B with a Robot rather than calling a method, so the stroke is delivered to
	  * whichever component has keyboard focus, just like a real key press. The delays give the
	  * popup that triggered it time to close first.
	  */
	 public void actionSearchFunction() {
		 System.out.println("actionSearchFunction");
		  try {
			  Robot robot = new Robot();
			  robot.delay(100);
			  // Control is pressed before B and released after it, so the system sees one combined
			  // stroke.
			  robot.keyPress(KeyEvent.VK_CONTROL);
			  robot.keyPress(KeyEvent.VK_B);
			  robot.delay(100);
			  robot.keyRelease(KeyEvent.VK_B);
			  robot.keyRelease(KeyEvent.VK_CONTROL);
			  } catch(AWTException ex) {
				  ex.printStackTrace();
				  }
	 }
	 
	 /**
	  * Sends a Down arrow stroke the same way, to the focused component.
	  */
	 public void actionNextSearchFunction() {
		 System.out.println("actionNextSearchFunction");
		  try {
			  Robot robot = new Robot();
			  robot.delay(100);
			  robot.keyPress(KeyEvent.VK_DOWN);
			  robot.delay(100);
			  robot.keyRelease(KeyEvent.VK_DOWN);
			  } catch(AWTException ex) {
				  ex.printStackTrace();
				  }
	 }
	 
	 /**
	  * Sends an Up arrow stroke the same way, to the focused component.
	  */
	 public void actionPrevSearchFunction() {
		 System.out.println("actionPrevSearchFunction");
		  try {
			  Robot robot = new Robot();
			  robot.delay(100);
			  robot.keyPress(KeyEvent.VK_UP);
			  robot.delay(100);
			  robot.keyRelease(KeyEvent.VK_UP);
			  } catch(AWTException ex) {
				  ex.printStackTrace();
				  }
	 }

	 /**
	  * F2 is the key JTree binds to start editing the selected cell, so this opens the cell editor
	  * when the tree has focus.
	  */
	 public void actionF2Function() {
		 System.out.println("actionF2Function");
		  try {
			  Robot robot = new Robot();
			  robot.delay(100);
			  robot.keyPress(KeyEvent.VK_F2);
			  robot.delay(100);
			  robot.keyRelease(KeyEvent.VK_F2);
			  } catch(AWTException ex) {
				  ex.printStackTrace();
				  }
	 }
	 
	 /**
	  * The static bSorted flag is true only while populateParsingData runs, so node code reading
	  * it sees it set only for this reload. Keep the order clear, flag on, load, flag off.
	  */
	 public void sortPhoneBook() {
		 treePanel.clear();
		 ConsoleMutableTreeNode.bSorted = true;
		 populateParsingData();
		 ConsoleMutableTreeNode.bSorted = false;
		 if (consoleManager != null)		 consoleManager.loadPane1();
	 }
	 
	 /**
	  * Clears the tree and rereads the resource, discarding unsaved edits; saveDataTree calls this
	  * after writing.
	  */
	 public void reloadPhoneBook() {
		 treePanel.clear();
		 populateParsingData();
		 System.out.println("#PhoneBook:reloaded");
	 }
	 
	 public void actionSortFunction() {
		 sortPhoneBook();
	 }

	 /**
	  * Uses the same counter as the Add button, so names keep increasing across both.
	  */
	 public void actionAddNode() {
		 treePanel.addObject("NuevaEntrada(" + newNodeSuffix++ +")");
	 }
	 
	 public void actionRemoveNode() {
		 treePanel.removeCurrentNode();
	 }
	 
	 public void executeTH() {
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	            }
	        });	 
	 }
	 
	 public void actionSaveNodes() {
		 saveDataTree();
	 }
	 
	 /**
	  * Builds the tree core, installs a find action, loads the data, sets single selection and
	  * attaches mouse handling, then wraps the tree in a scroll pane. Any exception in these steps
	  * is ignored and skips the remaining steps, but the scroll pane is still returned.
	  */
	 public JScrollPane createTree() {
		 try {
		  treePanel = new ConsoleTreeCore();
		  tree = treePanel.tree;
		  ConsoleTreeFindAction ta = new ConsoleTreeFindAction();
		  ta.install(tree);
		  populateParsingData();
		  System.out.println("#PhoneBook:populated");
		  tree.getSelectionModel().setSelectionMode
		        (TreeSelectionModel.SINGLE_TREE_SELECTION);
		  tree.addMouseListener(new MouseAdapter() {
			  // The popup trigger is tested on both press and release because platforms differ in
			  // which of the two events reports it.
			  private void maybeShowPopup(MouseEvent e) {
		          if (e.isPopupTrigger() && tree.isEnabled()) {
		                Point loc = new Point(e.getX(), e.getY());
		                // getClosestRowForLocation returns -1 when the tree has no rows, and the
		                // range check filters that out.
		                int rowIndex = tree.getClosestRowForLocation(loc.x, loc.y);
		                if (rowIndex >= 0 && rowIndex < tree.getRowCount()) {
		            	  System.out.println("[createContextMenu]<" + rowIndex + "|" + ">");	
		                  JPopupMenu popup = createContextMenu(rowIndex);
		                  if (popup != null) {
		                	  if (popup.getComponentCount() > 0) popup.show(tree, loc.x, loc.y);
		                  }
		              }
		          }
			  }			
			  
			  @Override
			  public void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
				  // A double left press only logs the row here; the call itself is made from
				  // mouseClicked.
				  if (( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 ) && 
				      ( e.getClickCount() == 2 ) ) { 
				   Point loc = new Point(e.getX(), e.getY());
                   int rowIndex = tree.getClosestRowForLocation(loc.x, loc.y);
				   System.out.println("$$doubleClicked<" + rowIndex +"><"+ ">");
				 }
			  }

			  @Override
			  public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			  }		
			  
			  @Override
			  public void mouseClicked(MouseEvent e) {
				// Double-clicking any row, a category included, tries to call; labels that are not
				// numbers are filtered inside actionLLamaNroAgendaPC.
				if (e.getClickCount() == 2) {
					actionLLamaNroAgendaPC();
				  }
				}
			  });
		  // Switches to Metal only while the cell editor is built, so the editor picks up Metal UI
		  // defaults. Then the normal look and feel is restored, which throws off the event
		  // thread, so the tree is made editable first.
		  tree.setEditable(true); // enable editor
		  UIManager.setLookAndFeel( "javax.swing.plaf.metal.MetalLookAndFeel" );  
		  System.out.println("##changeLAF:" + UIManager.getLookAndFeel().getName());
		  // The cast needs the tree's renderer to be a DefaultTreeCellRenderer or a subclass;
		  // otherwise the exception lands in the empty catch and no custom editor is set.
		  tree.setCellEditor(new ConsoleTreeCellEditor(tree,(DefaultTreeCellRenderer) tree.getCellRenderer()));
		  UIManager.setLookAndFeel( "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel" );  
		  } catch (Exception e) {} 
		  JScrollPane scrollPane = new JScrollPane(tree);
		  return scrollPane;
	 }
	 
	  /**
	   * Reads the same letter-coded format into the rootNode field instead of through treePanel,
	   * and ignores U lines; I/O errors are swallowed.
	   */
	  public void populateParsingFile() {
		  ConsoleMutableTreeNode oCategory = null;
		  ConsoleMutableTreeNode oSubcategory = null;
		  ConsoleMutableTreeNode oType = null;
		  URL url = getResourceURL();
		  System.out.println("##populateParsingFile:<" + url.toString() +">");
		  try (InputStream is = url.openStream()) {
		  InputStreamReader isr = new InputStreamReader(is);
		  BufferedReader br = new BufferedReader(isr);
		  String line = br.readLine();
		  while (line != null) {
			  char c;
			  // An empty line is mapped to a space, so it matches no case and is skipped.
			  if (!line.isEmpty()) c = line.charAt(0);
			  else c = ' ';
		    switch (c) {
		    case 'C':
		    	// substring(2) drops the letter and the separator after it, so "C Trabajo" yields
		    	// "Trabajo".
		    	oCategory = new ConsoleMutableTreeNode(line.substring(2));
		    	rootNode.add(oCategory);
		    	break;
		    case 'S':
		    	// An S line before any C line, or a T or N line without its parent level, is
		    	// dropped.
		    	if (oCategory != null) {
			    	oSubcategory = new ConsoleMutableTreeNode(line.substring(2));
			    	oCategory.add(oSubcategory);
		    	}
		    	break;
		    case 'T':
		    	if (oSubcategory != null) {
		    		oType = new ConsoleMutableTreeNode(line.substring(2));
		    		oSubcategory.add(oType);
		    	}
		    	break;
		    case 'N':
		    	if (oType != null) {
					oType.add(new ConsoleMutableTreeNode(line.substring(2)));
		    	}
		    	break;
		    }
		    line = br.readLine();
		  }
		  } catch (IOException ex) {}
	  }
	  
	  /**
	   * Returns a classpath URL when run as an application and a file URL built from the applet
	   * resource folder otherwise. It returns null when the resource is missing or the applet URL
	   * is malformed.
	   */
	  public URL getResourceURL() {
		  URL url = null;
		  String appletUrl = new String();
		  if (!ConsoleCore.bStartupAsApplet) {

			  url = getClass().getResource("/resources" + ConsoleCore.PHONEBOOK_PATHNAME);

		  } else {
			  appletUrl = "file:/" + ConsoleManagerApplet.appletResource + ConsoleCore.PHONEBOOK_URLPATH ;

			  try {
				url = new URL(appletUrl);
			} catch (MalformedURLException e) {
			    System.out.println("##MalformedURLException<getResourceURL>:" + appletUrl);
			}
		  }
		  	  
		  return url;
	  }
	  
	  /**
	   * Reads the phone book line by line. C lines become top-level nodes through
	   * treePanel.addObject, and S, T and N lines attach to the latest node of the level above.
	   * For example "C Trabajo", "S Ventas", "T Fijo", "N 4567" builds Trabajo > Ventas > Fijo >
	   * 4567. I/O errors are logged; any other exception shows the phonebook-not-found dialog.
	   */
	  public void populateParsingData() {
		  ConsoleMutableTreeNode oCategory = null;
		  ConsoleMutableTreeNode oSubcategory = null;
		  ConsoleMutableTreeNode oType = null;
		  ConsoleMutableTreeNode oNumero = null;
		  // c is overwritten for every line, so this starting value never reaches the switch.
		  char c = '#';
		  URL url = getResourceURL();
		  System.out.println("#populateParsingData:<" + url.toString() +">");
		  try (InputStream is = url.openStream()) {
		  InputStreamReader isr = new InputStreamReader(is);
		  BufferedReader br = new BufferedReader(isr);
		  String line = br.readLine();
		  while (line != null) {
			  if (ConsoleCore.debugger.debugReadingDataPhoneBook)
				  System.out.println("readingData:<" + line + ">");
			     if (!line.isEmpty()) c = line.charAt(0);
				 else c= ' ';

		    // Lines starting with any other character, including the R line written for the root,
		    // match no case and are ignored.
		    switch (c) {
		    	case 'C':
		    		// The returned node becomes the parent for the following S lines until the
		    		// next C line.
		    		oCategory = treePanel.addObject(null,line.substring(2));
		    		break;
		    	case 'S':
		    		if (oCategory != null) {
		    			oSubcategory = new ConsoleMutableTreeNode(line.substring(2));
				    	oCategory.add(oSubcategory);
		    		}
		    		break;
		    	case 'T':
		    		if (oSubcategory != null) {
		    			oType = new ConsoleMutableTreeNode(line.substring(2));
		    			oSubcategory.add(oType);
		    		}
		    		break;
		    	case 'N':
		    		if (oType != null) {
		    			oType.add(new ConsoleMutableTreeNode(line.substring(2)));
		    		}
		    		break;
		    	case 'U':
		    		// Only the third character is read: "U 1" sets the flag, and any other
		    		// character there clears it.
		    		if (line.charAt(2)=='1') bAgendaCentralUpdated=true;
		    		else bAgendaCentralUpdated=false;
		    		if (consoleManager != null)
			    		consoleManager.consoleCore.bAgendaGeneralUpdated = bAgendaCentralUpdated;
			    	System.out.println("##U:" + line.charAt(2) + "(" + bAgendaCentralUpdated + ")");
		    		break;
		    	}
		    line = br.readLine();
		  }
		  System.out.println("#populateParsingData");
		  } catch (IOException ex) {
			  System.err.println("IOException: " + ex.getMessage());
			  }
		  	catch (Exception ex) {
		  		ConsoleCore.showErrorDialog(ConsoleManager.ERROR_PHONEBOOK_NOT_FOUND);
		  		System.err.println("Exception(ERROR_PHONEBOOK_NOT_FOUND):\n" + ex.getMessage());
		  		}
	  }
	  
	/**
	 * Expands the whole tree first, because getPaths with true skips nodes under collapsed
	 * branches, which would then never be written. It then overwrites the resource file with a U
	 * line followed by one line per path, and reloads from that file so the tree matches what was
	 * saved.
	 */
	public void saveDataTree(){
		FileWriter writer=null;
		BufferedWriter bw=null;
		TreePath paths[] = new TreePath [treePathMax];
		TreePath all_paths[];
		boolean showAllPaths = true;
		String resultado_parseo = new String();
		int ind;
		expandAll(treePanel.tree, showAllPaths);
		all_paths = getPaths(treePanel.tree, showAllPaths);
		try{
			String sep = System.getProperty("line.separator");
		    String path = getResourceURL().toString();
		    // Drops the first six characters of the URL text, which is the "file:/" prefix of a
		    // file URL; on Linux the leading slash is put back. The resource must therefore be a
		    // plain file and not one inside a jar, or the resulting path is not writable.
		    path = path.substring(6);
		    if (ConsoleCore.ConsolePlatform == ConsoleCore.Platform.LINUX) path = "/" + path;
		    System.out.println("#saveDataTree<" + path +">");
			// Passing false truncates and rewrites the file instead of appending to it.
			writer = new FileWriter(path,false);
			bw = new BufferedWriter(writer);
			// When a manager exists, the console core's flag overrides the local one, so a change
			// made elsewhere is the one saved.
			if (consoleManager != null)
				bAgendaCentralUpdated = consoleManager.consoleCore.bAgendaGeneralUpdated ;
			if (bAgendaCentralUpdated) bw.write("U 1" + sep);
			else bw.write("U 0" + sep);
			TreePath tp;
			// Paths arrive in preorder, so each parent line comes before its children, which
			// populateParsingData relies on to attach S, T and N lines.
			for (ind=0; ind < all_paths.length;ind++)
			{
				tp = all_paths[ind];
				resultado_parseo = parserTokens(tp);
				bw.write(resultado_parseo + sep);
			}
			bw.flush();
			bw.close();
			System.out.println("#saveDataTree(" + all_paths.length + ")");
			// Reloading rebuilds the tree from the file just written.
			reloadPhoneBook();
		}
		catch(IOException ex){
			System.err.println("IOException: " + ex.getMessage());
		}
		catch(Exception ex){
			System.err.println("IOException: " + ex.getMessage());
		}
	}
	
	/**
	 * Turns a path into one output line: the path's depth picks the letter and the last node's
	 * text follows it. TreePath.toString gives "[Root, Trabajo, Ventas]". If the tokenizer splits
	 * that at the commas into three pieces, the last one is " Ventas]", and trimming its first and
	 * last characters leaves "Ventas". Depth 3 then yields "S Ventas".
	 */
	public String parserTokens(TreePath tp) {
		int max_index;
		String resultado_parser = new String();
		String token = null;
		char id_elemento_agenda = '#';
		resultado_parser = tp.toString();
		String [] st = ConsoleCore.tokenize(resultado_parser, ",");
		max_index = st.length;
		token = st[max_index-1].substring(1,st[max_index-1].length()-1);
		id_elemento_agenda = convertIndexToID(max_index);
		return id_elemento_agenda + " " + token;
	}
	
	/**
	 * Maps path length to the level letter: 1 root R, 2 C, 3 S, 4 T, 5 N. Any other length gives
	 * '#', which the reader ignores.
	 */
	public char convertIndexToID(int max_index) {
		char id_elemento_agenda = '#';
		switch (max_index) {
		case 0:  id_elemento_agenda = '#';
				break;
		case 1:  id_elemento_agenda = 'R';
				break;
		case 2:  id_elemento_agenda = 'C';
				break;
		case 3:  id_elemento_agenda = 'S';
		 		break;
		case 4:  id_elemento_agenda = 'T';
				break;
		case 5:  id_elemento_agenda = 'N';
				break;
		default: id_elemento_agenda = '#';
				break;	
		}
		return id_elemento_agenda;
	}
	
	/**
	 * Adds a new top-level entry with the number as its only child, then saves, which also reloads
	 * the tree.
	 */
	public void populateEntryOnAgenda(String nombre, String numero) {
		  String categoria = new String(nombre);
		  String dato = new String(numero);
		  ConsoleMutableTreeNode cat = treePanel.addObject(null, categoria);
		  treePanel.addObject(cat, dato);
		  saveDataTree();
	}
	
	/**
	 * Adds the number through treePanel.addObject and saves at once.
	 */
	public void insertNumberToSelectedContact(String numero) {
		  treePanel.addObject(numero);
		  saveDataTree();
	}
	  
	/**
	 * Builds one "AgendaCentral" category with 50 children, Nombre1 to Nombre50. Each holds the
	 * number from Agenda entries 1 to 50, so index 0 is not read. Needs a non-null consoleManager
	 * and an Agenda array of at least 51 entries.
	 */
	public void populateTreeAgenda() {
		  int nro_categorias = 0;
		  int nro_subcategorias = 0;
		  int nro_tipos = 0;
		  int nro_dato = 0;
		  int nro_categorias_MAX = 1;
		  int nro_subcategorias_MAX = 50;
		  int nro_tipos_MAX = 1;
		  int nro_dato_MAX = 0;
		  String categoria = new String();
		  String subcategoria = new String();
		  String tipo = new String();
		  String dato = new String();
		  ConsoleMutableTreeNode cat;
		  ConsoleMutableTreeNode subcat = new ConsoleMutableTreeNode();
		  for (nro_categorias = 0; nro_categorias < nro_categorias_MAX; nro_categorias++) {
			  categoria = "AgendaCentral";
			  cat = treePanel.addObject(null, categoria);
			  for (nro_subcategorias = 0; nro_subcategorias < nro_subcategorias_MAX; nro_subcategorias++) {
				  subcategoria = "Nombre" + (nro_subcategorias+1);
				  ConsoleMutableTreeNode subcategoriaTree = new ConsoleMutableTreeNode(subcategoria);
				  cat.add(subcategoriaTree);
				  for (nro_tipos = 0; nro_tipos < nro_tipos_MAX; nro_tipos++) {
					  dato = new String(consoleManager.consoleCore.Agenda[nro_subcategorias+1].numero);
					  ConsoleMutableTreeNode datoTree = new ConsoleMutableTreeNode(dato);
					  subcategoriaTree.add(datoTree);
					  // With nro_dato_MAX at 0 this loop never runs, so each name has exactly one
					  // number child.
					  for (nro_dato = 0; nro_dato < nro_dato_MAX; nro_dato++) {
						  dato = "Num" + nro_dato;
						  datoTree.add(new ConsoleMutableTreeNode(dato));
					  }
				  }
			  }
		  }
  		  bAgendaCentralUpdated = true;
  		  consoleManager.consoleCore.bAgendaGeneralUpdated = bAgendaCentralUpdated;
	}
	  
	/**
	 * Fills a fixed sample tree of 5 categories, each with 4 subcategories, each with 3 types,
	 * each with 2 numbers: 5 + 20 + 60 + 120 = 205 nodes under the root.
	 */
	public void populateTree() {
	    int i = 0;
	    int j = 0;
	    int k = 0;
	    int l = 0;
	    int nro_categorias = 5;
	    int nro_subcategorias = 4;
	    int nro_tipos = 3;
	    int nro_dato = 2;
	    String categoria = new String();
	    String subcategoria = new String();
	    String tipo = new String();
	    String dato = new String();
	    ConsoleMutableTreeNode cat;
	    ConsoleMutableTreeNode subcat = new ConsoleMutableTreeNode();
	    for (i = 0; i < nro_categorias; i++) {
	      categoria = "Cat" + i;
	      cat = treePanel.addObject(null,categoria);
	      for (j = 0; j < nro_subcategorias; j++) {
	        subcategoria = "Sub" + j;
	        ConsoleMutableTreeNode subcategoriaTree = new ConsoleMutableTreeNode(subcategoria);
	        cat.add(subcategoriaTree);
	        for (k = 0; k < nro_tipos; k++) {
	          tipo = "Typ" + k;
	          ConsoleMutableTreeNode tipoTree = new ConsoleMutableTreeNode(tipo);
	          subcategoriaTree.add(tipoTree);
	          for (l = 0; l < nro_dato; l++) {
	            dato = "Num" + l;
	            tipoTree.add(new ConsoleMutableTreeNode(dato));
	          }
	        }
	      }
	    }
	  }
		
		/**
		 * Collects paths in preorder starting from the root. A root with children A and B, where A
		 * has A1, gives [Root], [Root, A], [Root, A, A1], [Root, B].
		 */
		public TreePath[] getPaths(JTree tree, boolean ignoreCollapsed) {
			TreeNode root = (TreeNode) tree.getModel().getRoot();
			List<Object> list = new ArrayList<Object>();
			getPaths(tree, new TreePath(root), ignoreCollapsed, list);
			return list.toArray(new TreePath[list.size()]);
		}

		@SuppressWarnings("unchecked")
	    public void getPaths(JTree tree, TreePath parent, boolean traverseOnlyVisible, List<Object> action) {
			// Returning before recursing means the descendants of a hidden node are never visited
			// either.
			if (traverseOnlyVisible && !tree.isVisible(parent))
				return;
			action.add(parent);
			TreeNode node = (TreeNode) parent.getLastPathComponent();
			if (node.getChildCount() >= 0) {
				for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
					TreeNode n = (TreeNode) e.nextElement();
					TreePath path = parent.pathByAddingChild(n);
					getPaths(tree, path, traverseOnlyVisible, action);
				}
			}
		}

		/**
		 * Applies expand or collapse to every path reachable from the root.
		 */
		public void expandAll(JTree tree, boolean expand) {
		    TreeNode root = (TreeNode)tree.getModel().getRoot();

		    // Traverse tree from root
		    expandAll(tree, new TreePath(root), expand);
		}
		
		private void expandAll(JTree tree, TreePath parent, boolean expand) {
		    // Traverse children
		    TreeNode node = (TreeNode)parent.getLastPathComponent();
		    if (node.getChildCount() >= 0) {
		        for (Enumeration<?> e = node.children(); e.hasMoreElements(); ) {
		            TreeNode n = (TreeNode)e.nextElement();
		            TreePath path = parent.pathByAddingChild(n);
		            expandAll(tree, path, expand);
		        }
		    }

		    // Expansion or collapse must be done bottom-up
		    if (expand) {
		        tree.expandPath(parent);
		    } else {
		        tree.collapsePath(parent);
		    }
		}
		
		/**
		 * Builds a fresh popup on each trigger; rowIndex is used only in the edit log message.
		 * menuType is set to 3, so the Edit item stays enabled and the extra number options under
		 * case 2 are not added.
		 */
		private JPopupMenu createContextMenu(int rowIndex) {
		    JPopupMenu popup = new JPopupMenu();
		    JMenuItem menuItem = new JMenuItem();
		    JMenuItem menuSubItem;
		    menuItem.setText("LLamar");
		    ActionListener actionCall = new ActionListener() {
		            public void actionPerformed(ActionEvent e) {
		            	actionLLamaNroAgendaPC();
		            }
		    	};
		    menuItem.addActionListener(actionCall);  
		    popup.add(menuItem);
		    
		    menuItem = new JMenuItem();
		    menuItem.setText("Enviar SMS");
		    ActionListener actionSMS = new ActionListener() {
		            public void actionPerformed(ActionEvent e) {
		    	            // The SMS item only shows an informational dialog.
		    	            showMessage("<html>Interfase de datos<br>" +
		    	            		   "<font color=red><b>no configurada</b></font><br>" +
		    	            		   "para esta operación.</html>");
		            }
		    	};
		    menuItem.addActionListener( actionSMS );  
		    popup.add(menuItem);
		    
		    popup.addSeparator();	 
		    menuItem = new JMenuItem();
		    menuItem.setText("<html>Buscar" +
		    		"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
		    		"<i>Ctrl+B</i></html>");
		    menuItem.setEnabled(true);
		    ActionListener action = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            	actionSearchFunction();
		            }
		    	};
		    menuItem.addActionListener( action );  
		    popup.add(menuItem);
		    
		    menuItem = new JMenuItem();
		    menuItem.setText("<html>Siguiente&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&raquo;</html>");
		    menuItem.setEnabled(true);
		    ActionListener actionNextSearch = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            	actionNextSearchFunction();
		            }
		    	};
		    menuItem.addActionListener(actionNextSearch);  
		    popup.add(menuItem);
		    
		    menuItem = new JMenuItem();
		    menuItem.setText("<html>Anterior&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&laquo;</html>");
		    menuItem.setEnabled(true);
		    ActionListener actionPrevSearch = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            	actionPrevSearchFunction();
		            }
		    	};
		    menuItem.addActionListener(actionPrevSearch);  
		    popup.add(menuItem);

		    popup.addSeparator();	  
		    menuItem = new JMenuItem();
		    menuItem.setText("Ordenar alfab.");
		    menuItem.setEnabled(true);
		    ActionListener actionSort = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            	actionSortFunction();
		            }
		    	};
		    menuItem.addActionListener( actionSort );  
		    popup.add(menuItem);

		    popup.addSeparator();	  
		    menuItem = new JMenuItem();
		    menuItem.setText("<html>Editar&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>F2</i></html>");
		    ActionListener actionEdit = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	   System.out.println("celledit:<" + rowIndex + ">");
		            	actionEditFunction();
		            }
		    	};
		    menuItem.addActionListener( actionEdit );  
		    int menuType = 3;
		    switch (menuType) {
		    case 0: menuItem.setEnabled(false);
		    		break;
		    case 1: menuItem.setEnabled(false);
		    		break;
		    case 2: menuItem.setEnabled(false);
		    		break;
		    default: break;
		    }
		    popup.add(menuItem);
		    
		    menuItem = new JMenuItem();
		    menuItem.setText("Agregar");
		    menuItem.setEnabled(true);
		    ActionListener actionAdd = new ActionListener() {
		            public void actionPerformed(ActionEvent e) {
		            	actionAddNode();
		            }
		    	};
		    menuItem.addActionListener( actionAdd );  
		    popup.add(menuItem);
		    
		    menuItem = new JMenuItem();
		    menuItem.setText("Remover");
		    menuItem.setEnabled(true);
		    ActionListener actionRemove = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            	actionRemoveNode();
		            }
		    	};
		    menuItem.addActionListener(actionRemove);  
		    popup.add(menuItem);

		    popup.addSeparator();	  
		    menuItem = new JMenuItem();
		    menuItem.setText("Guardar");
		    menuItem.setEnabled(true);
		    ActionListener actionSave = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            	actionSaveNodes();
		            }
		    	};
		    menuItem.addActionListener(actionSave);  
		    popup.add(menuItem);

		    switch (menuType) { 
		    case 2: popup.addSeparator();
		            ActionListener setOption = new ActionListener() {
		                public void actionPerformed(ActionEvent e) {
		                    javax.swing.JOptionPane.
		                    showMessageDialog(getDemoPanel(),
		                            "viewer...");
		                }
		            };
		            menuSubItem = new JMenuItem();
		  		    menuSubItem.setText("Nro flexible");
		      menuSubItem.addActionListener(setOption);
		      popup.add(menuSubItem);
		      menuSubItem = new JMenuItem();
  		      menuSubItem.setText("Nro base");
		      menuSubItem.addActionListener(setOption);
		      popup.add(menuSubItem);
		    }
 		    return popup;
		  }
		  
		  /**
		   * Checks only the first character: "4567" and "4abc" both pass, "Ventas" fails. An empty
		   * string throws StringIndexOutOfBoundsException, which actionLLamaNroAgendaPC catches.
		   */
		  public boolean isValidPhoneNumber(String s) {
			  boolean result = false;
			  switch (s.charAt(0)) {
			  case '0': result = true;
			  			break;
			  case '1': result = true;
			  			break;
			  case '2': result = true;
			  			break;
			  case '3': result = true;
			  			break;
			  case '4': result = true;
			  			break;
			  case '5': result = true;
			  			break;
			  case '6': result = true;
			  			break;
			  case '7': result = true;
			  			break;
			  case '8': result = true;
			  			break;
			  case '9': result = true;
			  			break;
			  default: result = false;
			  			break;
			  }
			  return result;
		  }

		  /**
		   * Replaces the rootNode field with the tree panel's root, then scans all nodes
		   * breadth-first. Each match overwrites tmp1, so the dialog shows the last match in that
		   * order, or empty text and false when no node starts with nodeStr.
		   */
		  public void searchTreeNode(String nodeStr) {
			  boolean found = false;
			  String resultado = new String();
			  String msg = "searchTreeNode(" + nodeStr + "):\n";
			  String tmp1 = new String();
			  rootNode = treePanel.rootNode;
			  Enumeration e = rootNode.breadthFirstEnumeration();
			  String nodeDesc = null;
			  while (e.hasMoreElements()) {
				    nodeDesc = ((ConsoleMutableTreeNode) e.nextElement()).getUserObject().toString();
				    if (nodeDesc.startsWith(nodeStr)) {
				    	tmp1 = nodeDesc;
				    	found = true;
				    }
			    }
			  JOptionPane.showMessageDialog(null,msg + tmp1 + "\n" + found);
		  }
		  
		  /**
		   * JTree.getNextMatch does a case-insensitive prefix match over the displayed rows; this
		   * search starts at the last row and goes up, and the dialog shows the path found or
		   * null.
		   */
		  public void searchBackward (String searchString) {
			 int start = tree.getRowCount()-1;
			  String msg = "searchBackward:\n";
			  TreePath np_bw = tree.getNextMatch(searchString, start, Position.Bias.Backward);
			  JOptionPane.showMessageDialog(null,msg + np_bw);

		  }
		  
		  /**
		   * Same search as searchBackward, starting at row 0 and going down.
		   */
		  public void searchForward (String searchString) {
			 int start = 0;
			  String msg = "searchForward:\n";
			  TreePath np_fw = tree.getNextMatch(searchString, start, Position.Bias.Forward);
			  JOptionPane.showMessageDialog(null,msg + np_fw);

		  }
		  
		  /**
		   * Looks up a fixed name path; it succeeds only if the root's text is "Contactos",
		   * because find2 compares the root against the first name.
		   */
		  public void findDataTreePath() {
			  TreePath t2 =null;
			  String msg = new String();
			  msg = "findDataTree:\n";
			  String[] path = new String[] {"Contactos", "Proveedores", "Equipamiento"};
				t2 = findByName (tree, path);
			  JOptionPane.showMessageDialog(null,msg + t2);
		  }
		  
		  /**
		   * Compares the given objects to the tree nodes with equals; findByName compares names to
		   * each node's toString text instead.
		   */
		  public TreePath find(JTree tree, Object[] nodes) {
			    TreeNode root = (TreeNode) tree.getModel().getRoot();
			    return find2(tree, new TreePath(root), nodes, 0, false);
			}
		  
		  public TreePath findByName(JTree tree, String[] names) {
			    TreeNode root = (TreeNode) tree.getModel().getRoot();
			    return find2(tree, new TreePath(root), names, 0, true);
			}

		  /**
		   * Depth-first search in which nodes[depth] must match the node at that depth; the first
		   * full match is returned. With {"Root","A","A1"}, Root matches at depth 0, each child is
		   * tried at depth 1, and [Root, A, A1] is returned when A1 matches at the last index. A
		   * mismatch at any level abandons that branch.
		   */
		  private TreePath find2(JTree tree, TreePath parent, Object[] nodes,
				int depth, boolean byName) {
			TreeNode node = (TreeNode) parent.getLastPathComponent();
			Object o = node;
			// If by name, convert node to a string
			if (byName) {
				o = o.toString();
			}
			// Compare node with current node in array at given depth
			if (o.equals(nodes[depth])) {
				// If last item in array, return corresponding tree path
				if (depth == nodes.length - 1) {
					return parent;
				}
				// Traverse children
				if (node.getChildCount() >= 0) {
					for (Enumeration e = node.children(); e.hasMoreElements();) {
						TreeNode n = (TreeNode) e.nextElement();
						TreePath path = parent.pathByAddingChild(n);
						// Search the next depth level
						TreePath result = find2(tree, path, nodes, depth + 1, byName);
						// Found a match
						if (result != null) {
							return result;
						}
					}
				}
			}
			// No match at this branch
			return null;
		  }

		  /**
		   * Tracks one drag gesture: press records the origin, the first drag beyond five pixels
		   * asks the animator to start, later drags move the placeholder, and release ends the
		   * drag.
		   */
		  static class Listener extends MouseAdapter implements MouseMotionListener
		  {
		    private ConsoleTreeAnimator animator;
		    private boolean dragActive;
		    private Point origin;

		    public Listener(ConsoleTreeAnimator animator) {
		      this.animator = animator;
		    }

		    /**
		     * The straight-line distance must exceed 5 pixels: dx 3 and dy 4 give exactly 5.0 and
		     * do not count, while dx 4 and dy 4 give about 5.66 and do.
		     */
		    private boolean sufficientMove(Point current) {
		      int dx = Math.abs(origin.x - current.x);
		      int dy = Math.abs(origin.y - current.y);
		      return Math.sqrt(dx*dx + dy*dy) > 5.0;
		    }

		    public void mousePressed(MouseEvent mpe) {
		      origin = mpe.getPoint();
		    }

		    public void mouseReleased(MouseEvent mre) {
		      if (dragActive) {
		        animator.endDrag(mre.getPoint());
		        dragActive = false;
		      }
		    }

		    public void mouseDragged(MouseEvent mde) {
		      // startDrag may refuse; dragActive then stays false and later drag events retry from
		      // the same origin.
		      if (! dragActive && sufficientMove(mde.getPoint()))
		        dragActive = animator.startDrag(origin);
		      if (dragActive)
		        animator.setPlaceholderLocation(mde.getPoint());
		    }

		    public void mouseMoved(MouseEvent mme) { }

		    /** This method is invoked when the mouse leaves the tree;
		        during a drag the placeholder keeps following the pointer. */
		    public void mouseExited(MouseEvent mee) {
		      if (dragActive)
		        animator.setPlaceholderLocation(mee.getPoint());
		    }

		    /** This method is invoked when the mouse reenters the tree after
		        having left it. */
		    public void mouseEntered(MouseEvent mee) {
		      if (dragActive)
		        animator.setPlaceholderLocation(mee.getPoint());
		    }

		  }

		  /**
		   * Limits editing to paths of 2 to 5 nodes, the category, subcategory, type and number
		   * levels; the root path of one node and anything deeper cannot be edited.
		   */
		  class ConsoleTreeCellEditor extends DefaultTreeCellEditor
		  {
		    public ConsoleTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer)
		    { super(tree,renderer); }

		    @Override
		    public boolean isCellEditable(EventObject event)
		    {
		      // lastPath is the editor's record of the last selected path; while it is null
		      // nothing is editable.
		      if (lastPath != null 
		    		&& ( lastPath.getPathCount() == 2 
			    	|| lastPath.getPathCount() == 3
			    	|| lastPath.getPathCount() == 4
			    	|| lastPath.getPathCount() == 5
			    )	) {
		         return super.isCellEditable(event);
		      } else return false;
		    }
		  }

}
