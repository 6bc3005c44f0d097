/*
 * Derives the AES key from a password kept in private shared preferences, and renders byte arrays
 * as hex text for AesCipher. The key is derived again on every call. Any failure prints its stack
 * trace and yields null.
 */
package app.security.crypto;

import android.content.Context;

import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyHelper
{
	 
	  /**
	   * One fixed salt is shared by every derivation, so the same password always yields the same
	   * key.
	   */
	  public static final byte[] salt = {
	        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
	        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
	    };
	 

    /**
     * Derives an AES key from the password stored in shared preferences.
     *
     * @return the key, or null if it cannot be derived
     */
    public static SecretKey getSecretKey(Context context)
    {
        
    	try {
    		
    		// If no password is stored, the null default makes toCharArray throw, and the method
    		// returns null.
    		String PASSWORD = context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString("ENCRYPT_KEY", null);
    		
    		 SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWITHMD5AND256BITAES-CBC-OPENSSL");
    		 
    		 // Uses 1024 iterations for a 256-bit key. The derived bytes are then rewrapped below
    		 // as an "AES" key so an AES cipher accepts them.
    		 KeySpec spec = new PBEKeySpec(PASSWORD.toCharArray(),salt,1024,256);
    		 SecretKey derivedKey = factory.generateSecret(spec);
    		 SecretKey secretkey = new SecretKeySpec(derivedKey.getEncoded(), "AES");
    		 return secretkey;
		} catch (Exception e) {
			e.printStackTrace();
		}
     	return null;
        
    }

    
    public static String toHex(byte[] bytes) {
        int len = bytes.length;
        StringBuffer stringbuffer = new StringBuffer();
        for(int j = 0; j != len; j++) {
            byte b = bytes[j];
            // Masking maps negative bytes into 0 to 255. For example, byte -1 becomes 255, and its
            // high and low nibbles give "FF".
            int value = b & 0xFF;
            stringbuffer.append("0123456789ABCDEF".charAt(value >> 4));
            stringbuffer.append("0123456789ABCDEF".charAt(value & 0xF));
        }
        return stringbuffer.toString();
    }
}
