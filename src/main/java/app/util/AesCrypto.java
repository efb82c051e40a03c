/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns Base64 text, and decrypt
 * reverses that; both use the key string's bytes directly as the AES key.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String encrypt(String raw, String key) {
        byte[] rawData = null;
        try{
            // key.getBytes() uses the platform default charset, and Cipher.init accepts the
            // resulting key only if it is 16, 24 or 32 bytes long.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),"AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            rawData = cipher.doFinal(raw.getBytes());
        }catch (Exception e){
            Logger.log(e.toString());
        }
        return new String(Base64.encode(rawData,Base64.DEFAULT));
    }


    public static String decrypt(String encrypted, String key) {
        byte[] encodedData = null;
        try{
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),"AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            encodedData = cipher.doFinal(Base64.decode(encrypted,Base64.DEFAULT));
        }catch (Exception e){
            System.out.println(e.toString());
        }
        return new String(encodedData);
    }
}
