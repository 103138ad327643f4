/*
 * Encrypts and decrypts strings with AES, using a key made by hashing a seed string with SHA-256.
 * encrypt returns uppercase hex ciphertext; decrypt expects that same hex form, turns it back into
 * bytes and decodes the plaintext with the platform default charset. Both methods catch every
 * exception and print its stack trace. encrypt then returns an empty string and decrypt returns
 * null.
 */
package belvitor.instructor.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密和解密工具
 */
public final class AesUtil {

    /**
     * 使用AES加密文本
     *
     * @param seed:     加密因子（密码）
     * @param clearText: 需要加密的字符串
     * @return 密文
     */
    public static String encrypt(final String seed,
                                 final String clearText) {
        byte[] result = null;
        try {
            // The seed and text bytes use the platform default charset, so both ends must share it
            // for a round trip to match.
            byte[] rawKey = deriveKey(seed.getBytes());
            byte[] rawText = clearText.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            // Plain "AES" leaves mode and padding to the provider default. decrypt requests the
            // same transformation, so the two stay compatible.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            result = cipher.doFinal(rawText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return toHexString(result);
    }

    /**
     * 由因子的SHA-256摘要得到256位的AES密钥，同一因子总是得到同一密钥
     */
    private static byte[] deriveKey(final byte[] password)
            throws NoSuchAlgorithmException {
        // A SHA-256 digest is always 32 bytes, so a seed of any length yields a valid 256-bit AES
        // key.
        return MessageDigest.getInstance("SHA-256").digest(password);
    }

    /**
     * 解密过程使用与加密完全相同的算法。
     *
     * @param seed:           密码
     * @param encrypted       密文
     * @return 明文(解密后的)
     */
    public static String decrypt(final String seed,
                                 final String encrypted) {
        try {
            byte[] rawKey = deriveKey(seed.getBytes());
            // Each byte comes from two hex characters, and integer division drops an odd trailing
            // character. For example, "FF" parses to 255, and byteValue turns that into -1.
            byte[] enc = new byte[encrypted.length() / 2];

            for (int i = 0; i < enc.length; i++) {
            	enc[i] = Integer.valueOf(encrypted.substring(i * 2, (i * 2) + 2), 16)
				                .byteValue();
            }

            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(enc);

            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 二进制转十六进制字符
     */
    private static String toHexString(final byte[] buffer) {
		// When encrypt failed, buffer is null and the result is an empty string.
		final String chars = "0123456789ABCDEF";

        if (buffer != null) {
            final StringBuffer sb = new StringBuffer(buffer.length * 2);

            for (int i = 0; i < buffer.length; i++) {
                // The high nibble comes from shifting and masking, the low nibble from masking
                // alone. The mask keeps negative bytes in range, so -1 (0xFF) gives "FF".
                sb.append(chars.charAt((buffer[i] >> 4) & 15)).append(
						chars.charAt(buffer[i] & 15));
            }

            return sb.toString();
        } else {
            return "";
        }
    }

}
