package org.jz.virtual.utils;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.ExceptionLogger;

/**
 * The wire encryption of the library's requests and responses: AES/CBC/PKCS5Padding, Base64,
 * then URL encoding on the way out. Each returns its input when it fails.
 */
public class AESEncryptUtil {
    protected static final String KEY = "SPACE_AES_KEY_16";
    protected static final String IV = "2018%&0123498765";

    public static String encoderByDES(String originalText) {
        String result = originalText;
        try {
            // A new Cipher is made on each call because a Cipher holds state and must not be
            // shared across threads.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // KEY's bytes must number 16, 24 or 32, and IV's exactly 16, or init throws and the
            // input is returned unchanged.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
            // Base64.DEFAULT inserts line breaks; URL encoding turns those, along with + / and =,
            // into percent escapes.
            result = URLEncoder.encode(encodeBase64(cipher.doFinal(originalText.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return result;
    }

    public static String decoderByDES(String originalText) {
        String result = originalText;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
            // Newlines are stripped here, but the input must already be URL-decoded: a percent
            // escape left in makes the Base64 decode throw, and the text comes back unchanged.
            result = new String(cipher.doFinal(decodeBase64(originalText.replaceAll("\\n", ""))), "UTF-8");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return result;
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
