/*
 * Decrypts Base64 text with DES in CBC mode and PKCS5 padding, using the key string's bytes as the
 * DES key and a fixed IV. decrypt decodes the Base64, passes the bytes to decryptBytes, and turns
 * any failure into an empty string.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCrypto {
	private static byte[] decryptBytes(String encryptionKey, byte[] encryptedPsdBytes)
			throws Exception {
		try {
			// DESKeySpec reads the first 8 bytes of the key string in the default charset and
			// throws if there are fewer, which decrypt turns into an empty result.
			DESKeySpec desKeySpec = new DESKeySpec(encryptionKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());

			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			byte[] plainPasswordBytes = cipher.doFinal(encryptedPsdBytes);

			return plainPasswordBytes;
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * 解密
	 */
	public static String decrypt(String keyStr, String passwordStr) {
		String ret = "";
		try {
			byte[] encryptedPassData = Base64.decode(passwordStr, Base64.DEFAULT);
			byte[] decrypBytes = decryptBytes(keyStr, encryptedPassData);
			ret = new String(decrypBytes);
		} catch (Exception e) {
		}
		return ret;
	}
}
