package core2;

import javax.swing.JOptionPane;

/**
 * Asks the user for the licence code. passValidation is true only when the code is not
 * empty and equals License.AuthorizationCode.
 */
public class ConsoleLicenseManager
{
	public static boolean passValidation = false;

	public ConsoleLicenseManager()
	{
		String code = JOptionPane.showInputDialog(null, "Código de licencia:",
				"Verificación de Licencia", JOptionPane.QUESTION_MESSAGE);
		// A cancelled dialog gives null, so cancelling or an empty entry leaves passValidation
		// false.
		passValidation = code != null && !code.isEmpty() && code.equals(ConsoleCore.License.AuthorizationCode);
	}
}
