/*
 * Encrypts bytes to a lowercase hex string and decrypts such a string back, using DES in CBC mode
 * with PKCS5 padding. Both methods build the key from the key string's default-charset bytes and
 * take the IV from its first eight characters, so the same key string must be used on both sides.
 * Any failure is logged and yields an empty string instead of an exception.
 */
package cn.galvevio.youxi.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesUtils {
	public static String encryptToHex(String key, byte[] clearByte){
		String encryptedStr = "";
		try{
			// The key must have at least eight characters, or substring and DESKeySpec throw and
			// the result is the empty string.
			String ivStr = key.substring(0, 8);
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
		    SecretKey secretKey = SecretKeyFactory.getInstance("DES")
		                .generateSecret(desKeySpec);
		    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		    cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivStr.getBytes()));
		    byte[] encryptedData = cipher.doFinal(clearByte);
		    StringBuffer sb=new StringBuffer();
		    for(int n=0;n<encryptedData.length;n++) 
		    { 
		        // Masking with 0xFF maps the signed byte to 0..255, and single digits get a
		        // leading zero so every byte is exactly two characters; e.g. byte -1 gives "ff"
		        // and byte 10 gives "0a".
		        String stmp=(Integer.toHexString(encryptedData[n]&0XFF)); 
		        if(stmp.length()==1) 
		            sb.append("0"+stmp);
		        else
		            sb.append(stmp); 
		    } 
		    encryptedStr = sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return encryptedStr;
	}
	
	public static String decryptHex(String key, String encryptedStr) {
		String decryptedStr = "";
		try{
			String ivStr = key.substring(0, 8);
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
		    SecretKey secretKey = SecretKeyFactory.getInstance("DES")
		        .generateSecret(desKeySpec);
		    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		    cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivStr.getBytes()));
		    // Each pair of hex characters becomes one byte. An odd-length input makes the last
		    // substring run past the end, which is caught and returns "".
		    byte[] encryptedData = new byte[encryptedStr.length()/2];
		    for(int n=0; n<encryptedStr.length(); n+=2) {
		    	encryptedData[n/2] = (byte) Integer.parseInt(encryptedStr.substring(n, n + 2), 16);
		    }
		    byte[] decryptedData = cipher.doFinal(encryptedData);
		    // A wrong key usually fails the padding check in doFinal and returns ""; on success
		    // the bytes are decoded with the default charset.
		    decryptedStr = new String(decryptedData);
		}catch(Exception e){
			e.printStackTrace();
		}
		return decryptedStr;
	}
}
