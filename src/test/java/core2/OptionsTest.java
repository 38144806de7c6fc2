/*
 * Exercises the options tab with a TestCard playing the switch card. Option buttons and boxes are
 * clicked on the event thread; each effect is checked on the console's windows and static
 * settings, and the values written to the user properties files are read back. Options that open
 * dialogs run with helper threads that fill in and press buttons in the next dialog, while the
 * test answers the console's frames over UDP. The three properties files are read into memory
 * before any test and written back afterwards. One test also toggles every box back and checks
 * that the parameters file equals its snapshot.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The options tab; the test plays the card where an option talks to it. */
class OptionsTest
{
	static ConsoleManager console;
	static ConsoleOptionPane options;
	static ConsoleTablePane table;
	static TestCard card;
	static Path parameters, preferences, internos;
	static String savedParameters, savedPreferences, savedInternos;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.console();
		options = (ConsoleOptionPane)console.demo2;
		table = (ConsoleTablePane)console.demo0;
		card = new TestCard();
		// The table is filled from the card first, so extensions such as 105 exist when the Mi
		// interno dialogs look them up.
		card.fillTable(console);
		parameters = Paths.get(ConsoleManager.resURL + "user/parameters.props");
		preferences = Paths.get(ConsoleManager.resURL + "user/preferences.props");
		internos = Paths.get(ConsoleManager.resURL + "user/internos.props");
		// Snapshots of the files the options write, put back in stop whatever the tests changed.
		savedParameters = Files.readString(parameters);
		savedPreferences = Files.readString(preferences);
		savedInternos = Files.readString(internos);
	}

	@AfterAll
	static void stop() throws Exception
	{
		card.close();
		Files.writeString(parameters, savedParameters);
		Files.writeString(preferences, savedPreferences);
		Files.writeString(internos, savedInternos);
	}

	/**
	 * Finds the first button of the given type with exactly this text anywhere under the options
	 * pane; if none matches, the test fails.
	 */
	static <T extends AbstractButton> T button(Class<T> type, String text)
	{
		for(T b : TreePartsTest.find(options, type))
			if(text.equals(b.getText()))
				return b;
		throw new AssertionError("no " + text);
	}

	static void click(AbstractButton b) throws Exception
	{
		SwingUtilities.invokeAndWait(b::doClick);
	}

	static String stored(int parameter) throws Exception
	{
		Properties p = new Properties();
		// Reads the parameters file afresh on every call, so it shows what the last option change
		// wrote. Parameters are keyed by number as ConsoleConfig.Parameter.n.Value.
		p.load(Files.newInputStream(parameters));
		return p.getProperty("ConsoleConfig.Parameter." + parameter + ".Value");
	}

	@Test
	void checkBoxesApplyAtOnceAndAreReadBackAtTheNextStart() throws Exception
	{
		click(button(JCheckBox.class, "Mostrar barra de menú"));
		assertFalse(console.getMenuBar().isVisible());
		// Unticking the menu-bar box hides the bar at once and writes 0 for parameter 1.
		assertEquals("0", stored(1));
		click(button(JCheckBox.class, "Mostrar barra de líneas"));
		assertFalse(console.getLineBar().getParent().isVisible());
		click(button(JCheckBox.class, "Mostrar ayudas (tool tips)"));
		assertFalse(ToolTipManager.sharedInstance().isEnabled());
		click(button(JCheckBox.class, "Mostrar área de filtro"));
		assertFalse(table.filterField.isVisible());
		click(button(JCheckBox.class, "Mostrar nombres de columnas"));
		assertFalse(table.tableAggregate.getColumnHeader().isVisible());
		click(button(JCheckBox.class, "Mostrar líneas verticales"));
		assertFalse(table.tableView.getShowVerticalLines());
		click(button(JCheckBox.class, "Mostrar barra de herramientas"));
		// This click makes the tool bar's container visible, the opposite of the other boxes.
		assertTrue(console.getToolBar().getParent().isVisible());
		assertEquals("0", stored(17));
		assertEquals("1", stored(7));

		// The first combo box on the tab sets the tab placement. Index 1 moves the first tabbed
		// pane's tabs to the bottom and stores 1 as parameter 8.
		JComboBox<?> placement = TreePartsTest.find(options, JComboBox.class).get(0);
		SwingUtilities.invokeAndWait(() -> placement.setSelectedIndex(1));
		assertEquals(SwingConstants.BOTTOM, TreePartsTest.find(console, JTabbedPane.class).get(0).getTabPlacement());
		assertEquals("1", stored(8));

		// These fields are set against the stored values and then reloaded from the file, so the
		// asserts pass only if the reload overwrote them with what the clicks saved.
		ConsoleCore.ui_behaviour.showVerticalLines = true;
		ConsoleCore.ui_behaviour.showMenuBar = true;
		// consoleStatus is saved and put back around the reload, so the running console's status
		// is the same after it.
		int running = ConsoleCore.consoleStatus;
		console.getConfigParameters();
		ConsoleCore.consoleStatus = running;
		assertFalse(ConsoleCore.ui_behaviour.showVerticalLines);
		assertFalse(ConsoleCore.ui_behaviour.showMenuBar);
		assertTrue(ConsoleCore.ui_behaviour.showToolBar);

		// Clicking each box a second time and putting the tabs back at index 0 undoes every
		// change, so the whole parameters file must equal the snapshot. Comparing Properties
		// ignores key order and file comments.
		for(String box : new String[] {"Mostrar barra de menú", "Mostrar barra de líneas", "Mostrar ayudas (tool tips)",
				"Mostrar área de filtro", "Mostrar nombres de columnas", "Mostrar líneas verticales", "Mostrar barra de herramientas"})
			click(button(JCheckBox.class, box));
		SwingUtilities.invokeAndWait(() -> placement.setSelectedIndex(0));
		assertTrue(console.getMenuBar().isVisible());
		Properties before = new Properties(), after = new Properties();
		before.load(new java.io.StringReader(savedParameters));
		after.load(Files.newInputStream(parameters));
		assertEquals(before, after);
	}

	/** Opens Configuración Mi interno, answering its programming request with own (port 0) and
	 *  the forward-to port programming, then lets configure set the dialog's controls and press. */
	static void configure(int[] programming, java.util.function.Consumer<javax.swing.JDialog> configure, String press) throws Exception
	{
		// invokeLater is used rather than invokeAndWait because the click waits for the card's
		// answer and then opens a modal dialog, which would block this thread before it could
		// answer.
		SwingUtilities.invokeLater(button(JButton.class, "Configuración Mi interno")::doClick);
		card.expect(0x26);
		card.send(0x89, programming);
		// The helper runs configure and then presses the named button in the next dialog; joining
		// waits until both are done.
		ConsoleTestSupport.onNextDialog(configure.andThen(ConsoleTestSupport.pressing(press))).join();
	}

	@Test
	void miInternoProgrammingIsSentReadBackAndRefusedForForwardingTargets() throws Exception
	{
		// There are two entries per port, 192 for 96 ports, and the pair 2p, 2p+1 belongs to port
		// p.
		int[] programming = new int[2 * TestCard.PORTS];
		// portOf(105) is 83, since 100 + (83 * 7) % 96 = 105.
		int forwarding = TestCard.portOf(105);
		// Setting 0x80 in port 83's first byte marks forwarding as programmed there, so choosing
		// extension 105 as a target must be refused.
		programming[2 * forwarding] = 0x80;
		AtomicReference<Object> message = new AtomicReference<Object>();

		configure(programming, dialog -> {
			// Ticks the dialog's first check box and picks extension 105 in its first combo box.
			TreePartsTest.find(dialog.getContentPane(), JCheckBox.class).get(0).doClick();
			TreePartsTest.find(dialog.getContentPane(), JComboBox.class).get(0).setSelectedItem(105);
		}, "Aceptar");
		// The refusal arrives as a further dialog, whose message is captured before the dialog is
		// closed.
		ConsoleTestSupport.closeNextDialog(message).join();
		assertTrue(String.valueOf(message.get()).contains("tiene desvíos programados"), String.valueOf(message.get()));

		configure(new int[2 * TestCard.PORTS], dialog -> {
			for(JCheckBox box : TreePartsTest.find(dialog.getContentPane(), JCheckBox.class))
				if("No molestar".equals(box.getText()))
					box.doClick();
		}, "Aceptar");
		// The 0x25 frame carries the new programming. Byte 3 is the port, here 0 for the console's
		// own, and No molestar sets bit 0x02 of byte 5.
		byte[] sent = card.expect(0x25);
		assertEquals(0, sent[3]);
		assertEquals(0x02, sent[5] & 0x02);
		card.expect(0x26);
		// Echoing bytes 4 and 5 back as port 0's pair makes the read-back match what was sent, and
		// the console accepts it.
		int[] held = new int[2 * TestCard.PORTS];
		held[0] = sent[4] & 0xFF;
		held[1] = sent[5] & 0xFF;
		card.send(0x89, held);
		// Cleared so the next assertion sees only the next dialog's message.
		message.set(null);
		ConsoleTestSupport.closeNextDialog(message).join();
		assertEquals("Nueva configuración aceptada", message.get());

		configure(new int[2 * TestCard.PORTS], dialog -> {
			for(JCheckBox box : TreePartsTest.find(dialog.getContentPane(), JCheckBox.class))
				if("Con tono de aviso".equals(box.getText()))
					box.doClick();
		}, "Aceptar");
		// This time the read-back is all zero and differs from the tone setting just sent, so the
		// console reports the configuration as not validated.
		card.expect(0x25);
		card.expect(0x26);
		card.send(0x89, new int[2 * TestCard.PORTS]);
		message.set(null);
		ConsoleTestSupport.closeNextDialog(message).join();
		assertTrue(String.valueOf(message.get()).startsWith("Configuración no validada"));
	}

	@Test
	void forwardDestinationIsShownAgainAfterOneThatWasNotFound() throws Exception
	{
		AtomicReference<Object> shown = new AtomicReference<Object>();
		// Port 100 is none of the switch's, so that destination is not found.
		for(int port : new int[] {100, TestCard.portOf(105)})
		{
			int[] programming = new int[2 * TestCard.PORTS];
			// 0x80 marks a forward and the low bits give the destination port. 0x80 | 100 is 0xE4
			// for the port that does not exist, and 0x80 | 83 is 0xD3 for extension 105.
			programming[0] = 0x80 | port;
			programming[1] = 0x01;
			// Records what the destination combo shows, cancels, then closes the dialog that
			// follows the cancel. After the loop, shown holds the second pass's value.
			configure(programming, dialog -> shown.set(TreePartsTest.find(dialog.getContentPane(), JComboBox.class).get(0).getSelectedItem()), "Cancelar");
			ConsoleTestSupport.closeNextDialog(new AtomicReference<Object>()).join();
		}
		// 105 shows that the unfound destination of the first pass left no stale selection behind.
		assertEquals(105, shown.get());
	}

	static String answer(AbstractButton button, String text) throws Exception
	{
		// Returns what pressAndRead reads after pressing the button and typing text into the
		// dialog it opens.
		return ConsoleTestSupport.pressAndRead(button, ConsoleTestSupport.typing(text));
	}

	@Test
	void numberChangesOnlyWhileTheExtensionIsInStatus4() throws Exception
	{
		AtomicReference<JButton> built = new AtomicReference<JButton>();
		// The button is built on the event thread by the options pane itself rather than found on
		// the tab.
		SwingUtilities.invokeAndWait(() -> built.set(options.optionChangeNumber()));
		JButton change = built.get();
		// A two-digit number is refused before any status has been sent.
		assertEquals("Número no válido", answer(change, "12"));
		// While row 3 is in status 0, a valid number is refused and miInternoFlexible stays at
		// 100.
		card.sendStatus(new int[0], new int[4], 3, 0);
		assertTrue(answer(change, "103").contains("no está en modo configuración"));
		assertEquals(100, console.consoleCore.miInternoFlexible);
		// Status 4 on that row lets the same number through. After settle, the console holds 103
		// and has written it to internos.props.
		card.sendStatus(new int[0], new int[4], 3, 4);
		assertTrue(answer(change, "103").startsWith("Nueva configuración aceptada"));
		TestCard.settle();
		assertEquals(103, console.consoleCore.miInternoFlexible);
		assertTrue(Files.readString(internos).contains("MiInterno.Numero=103"));
		// Puts the number back to 100, calls getMiInternoBase with it, and returns row 3 to status
		// 0 for later tests.
		console.consoleCore.miInternoFlexible = 100;
		console.getMiInternoBase();
		card.sendStatus(new int[0], new int[4], 3, 0);
	}

	@Test
	void voiceMailPasswordIsStoredEncryptedAndHostTakes15Characters() throws Exception
	{
		// As after a preferences file without the window's position: the save still writes.
		ConsoleCore.ui_preferences.xTablePane = null;
		// Three digits are refused; six are accepted, and the reply ends with a newline.
		assertEquals("El password no es válido", answer(button(JButton.class, "Cambiar Password"), "123"));
		assertEquals("Nuevo password aceptado\n", answer(button(JButton.class, "Cambiar Password"), "654321"));
		Properties p = new Properties();
		p.load(Files.newInputStream(preferences));
		// Preference 12 holds the password encrypted: the stored value differs from the plain text
		// and decrypts back to it with the voice-mail private key.
		String stored = p.getProperty("ConsoleConfig.Preference.12.Value");
		assertNotEquals("654321", stored);
		assertEquals("654321", ConsoleCryptoManager.decryptUsingPass(stored, ConsoleCore.VoiceMail.vmPrivateKey));

		assertEquals("La configuración no es válida", answer(button(JButton.class, "Cambiar Host IP"), "1.2.3.4"));
		assertEquals("Nueva configuración aceptada\n", answer(button(JButton.class, "Cambiar Host IP"), "127.000.000.001"));
		// Loading again into the same Properties replaces the keys from the first read.
		p.load(Files.newInputStream(preferences));
		assertEquals("127.000.000.001", p.getProperty("ConsoleConfig.Preference.13.Value"));
	}

	@Test
	void licenceCodesAreRefusedAndHotelModeStaysBehindTheLicence() throws Exception
	{
		// The helpers press Aceptar and type the code; only the accent-free middle of the refusal
		// text is matched.
		String shown = ConsoleTestSupport.pressAndRead(button(JButton.class, "Ingresar Licencia"),
				ConsoleTestSupport.pressing("Aceptar"), ConsoleTestSupport.typing("ABCD-1234"));
		assertTrue(shown.contains("digo no v"), shown);
		assertFalse(ConsoleLicenseManager.passValidation);

		// Without a valid licence, hotel operation stays off and the hotel mode radio button stays
		// disabled.
		assertFalse(ConsoleCore.License.EnableHotelOperation);
		for(JRadioButton mode : TreePartsTest.find(options, JRadioButton.class))
			if(mode.getText().equals("Modo hotelero"))
				assertFalse(mode.isEnabled());
	}
}
