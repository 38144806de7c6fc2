/*
 * Encrypts and decrypts short strings under a password with AES-GCM, using a 128-bit key that
 * PBKDF2 derives from the password and a random salt for each message. encryptUsingPass packs
 * salt, IV and sealed bytes into one Base64 string, and decryptUsingPass splits it at the same
 * fixed offsets, so both depend on SALT_LENGTH and IV_LENGTH. Either method returns an empty
 * string on failure.
 */
package core2;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based encryption of short texts (the VoiceMail password). The output is
 * printable: Base64 of salt, IV and the authenticated cipher text. A text that does not
 * decrypt under the pass gives "".
 */
public class ConsoleCryptoManager
{
	private static final int SALT_LENGTH = 16;
	private static final int IV_LENGTH = 12;

	/**
	 * The output records neither the 65536 iterations nor the 128-bit length, so changing either
	 * leaves earlier cipher texts undecryptable.
	 */
	private static SecretKeySpec key(String pass, byte[] salt) throws Exception
	{
		PBEKeySpec spec = new PBEKeySpec(pass.toCharArray(), salt, 65536, 128);
		byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		return new SecretKeySpec(encoded, "AES");
	}

	public static String encryptUsingPass(String text, String pass)
	{
		try
		{
			// A new salt and IV on every call make the same text and pass encrypt differently each
			// time.
			byte[] salt = new byte[SALT_LENGTH], iv = new byte[IV_LENGTH];
			SecureRandom random = new SecureRandom();
			random.nextBytes(salt);
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key(pass, salt), new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// The layout is 16 salt bytes, 12 IV bytes, then the cipher text with its 16-byte GCM
			// tag appended; e.g. a 5-byte text gives 16 + 12 + 21 = 49 bytes, or 68 Base64
			// characters.
			byte[] out = new byte[SALT_LENGTH + IV_LENGTH + sealed.length];
			System.arraycopy(salt, 0, out, 0, SALT_LENGTH);
			System.arraycopy(iv, 0, out, SALT_LENGTH, IV_LENGTH);
			System.arraycopy(sealed, 0, out, SALT_LENGTH + IV_LENGTH, sealed.length);
			return Base64.getEncoder().encodeToString(out);
		} catch(Exception e)
		{
			System.err.println("encryptUsingPass: " + e.getMessage());
			return "";
		}
	}

	public static String decryptUsingPass(String text, String pass)
	{
		try
		{
			byte[] in = Base64.getDecoder().decode(text);
			byte[] salt = Arrays.copyOfRange(in, 0, SALT_LENGTH);
			byte[] iv = Arrays.copyOfRange(in, SALT_LENGTH, SALT_LENGTH + IV_LENGTH);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key(pass, salt), new GCMParameterSpec(128, iv));
			// doFinal checks the tag, so a wrong pass, altered bytes or input too short to hold
			// salt, IV and tag throw and end in the catch, which returns "".
			byte[] plain = cipher.doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch(Exception e)
		{
			return "";
		}
	}
}
