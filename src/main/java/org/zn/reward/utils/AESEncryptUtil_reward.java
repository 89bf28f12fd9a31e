/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV
 * held in constants. Encryption returns Base64 text that is then URL-encoded. Decryption expects
 * plain Base64: it strips newlines but does not URL-decode. On any failure both methods log the
 * exception and return their input unchanged.
 */
package org.zn.reward.utils;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jz.virtual.utils.AESEncryptUtil;

import logging.ExceptionLogger;

public class AESEncryptUtil_reward extends AESEncryptUtil
{

    // 密钥
    protected static final String KEY = "YOUR_AES_KEY_16B";
    // 偏移量
    protected static final String IV = "0123498765%&2018";

    /**
     * The result must be URL-decoded before it is passed to decoderByDES. Because the IV is fixed,
     * the same input always gives the same output.
     */
    public static String encoderByDES(String originalText)
    {
        IvParameterSpec zeroIv;
        SecretKeySpec key;
        Cipher cipher;
        String enecodeRules = originalText;
        try
        {
            zeroIv = new IvParameterSpec(IV.getBytes());
            key = new SecretKeySpec(KEY.getBytes(), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            byte[] encryptedData = cipher.doFinal(originalText.getBytes("UTF-8"));
            enecodeRules = encodeBase64(encryptedData);
            enecodeRules = URLEncoder
                    .encode(enecodeRules, "UTF-8");
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e);
        }

        return enecodeRules;
    }

    public static String decoderByDES(String originalText)
    {
        IvParameterSpec zeroIv;
        SecretKeySpec key;
        Cipher cipher;
        String decoderRules = originalText;
        try
        {
            byte[] encryptedData = decodeBase64(originalText.replaceAll("\\n",
                    ""));
            zeroIv = new IvParameterSpec(IV.getBytes());
            key = new SecretKeySpec(KEY.getBytes(), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            byte[] decryptedData = cipher.doFinal(encryptedData);

            // Decodes with the platform default charset, while encryption used UTF-8; the two
            // agree wherever the default is UTF-8.
            decoderRules = new String(decryptedData);
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e);
        }

        return decoderRules;
    }
}
