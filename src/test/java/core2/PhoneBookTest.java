package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PhoneBookTest
{
	@Test
	void savedEntryIsWrittenToTheBookAndReadBack() throws Exception
	{
		ConsoleManager console = ConsoleTestSupport.console();
		ConsoleTreePane book = (ConsoleTreePane)console.demo1;
		Path file = Paths.get(ConsoleManager.resURL + "user/phonebook.txt");
		String before = Files.readString(file);
		try
		{
			SwingUtilities.invokeAndWait(() -> book.populateEntryOnAgenda("Prueba", "45556666"));
			String saved = Files.readString(file);
			assertTrue(saved.contains("C Prueba" + System.lineSeparator() + "S 45556666"), saved);
			SwingUtilities.invokeAndWait(() -> assertEquals("Prueba", book.searchOnTree("4555")));
		} finally
		{
			Files.writeString(file, before);
		}
	}
}
