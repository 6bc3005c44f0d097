/*
 * Encrypts strings into uppercase hex with AES/CBC/PKCS5PADDING, and decrypts that hex back, using
 * the key KeyHelper derives from the stored password. Each call rebuilds the key and the cipher,
 * and both directions use the same block-sized IV. Text therefore decrypts only under the password
 * it was encrypted with. Null input returns an empty string. Any exception, including the one a
 * null key causes, is printed and returns null.
 */
package app.security.crypto;

import android.content.Context;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	  public static AesCipher instance;

	  static {
		  new SecureRandom().generateSeed(16);
	  }

     /**
      * Creates the single instance on first call. encrypt and decrypt are static and do not use
      * it.
      */
     public static AesCipher getInstance()
      {
		   if(instance == null)
		   {
		     instance = new AesCipher();
           }
	   return instance;
	 }

	

	  public static String encrypt(Context context,String text)
	
			    {
				        if (text != null)
				        {
				            try
				           {
				            	
				            	SecretKey sk = KeyHelper.getSecretKey(context);
				      			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");  
				      			byte[] rawData = text.getBytes("UTF-8");
				      			byte[] keyBytes = sk.getEncoded();
				      			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, sk.getAlgorithm());
				      			cipher.init(Cipher.ENCRYPT_MODE,skeySpec,new IvParameterSpec(new byte[cipher.getBlockSize()]));  
				      			// getOutputSize includes padding. For example, 5 bytes of text
				      			// fill one 16-byte block, which hex-encodes to 32 characters.
				      			byte[] result = new byte[cipher.getOutputSize(rawData.length)];
				      			int processed = cipher.update(rawData,0,rawData.length,result,0);
				      			cipher.doFinal(result, processed);  


				      			return KeyHelper.toHex(result).trim();
				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            	return null;
				            }
				
				        }
				
				        return "";
				    }

   public static String decrypt(Context context,String string)
   {
      if (string != null)
       {
               try
               {
            	   SecretKey sk = KeyHelper.getSecretKey(context);  
               byte[] keyBytes = sk.getEncoded();
    			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, sk.getAlgorithm());
				
    			
  	          	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
  	       
    			// Each pair of characters becomes one byte, high digit first, so "4F" becomes
    			// 0x4F. An odd-length string throws on the last charAt and returns null.
    			int len = string.length();  
		        byte[] encrypted = new byte[len / 2];  
		        for (int i = 0; i < len; i += 2) {  
		        encrypted[i / 2] = (byte) ((Character.digit(string.charAt(i), 16) << 4)  
		                                         + Character.digit(string.charAt(i + 1), 16));  
		        }

				
				    cipher.init(Cipher.DECRYPT_MODE, skeySpec,new IvParameterSpec(new byte[cipher.getBlockSize()]));  
			        byte[] decrypted = new byte[cipher.getOutputSize(encrypted.length)];  
			        int processed = cipher.update(encrypted, 0, encrypted.length, decrypted, 0);  
			        // Padding is removed in doFinal, so the String is built from the counted total
			        // rather than from the whole buffer.
			        int total = processed + cipher.doFinal(decrypted, processed);  
			        return  new String(decrypted, 0, total, "UTF-8");  

               }
               catch (Exception e)
               {
                   e.printStackTrace();
                   return null;
               }
            }

         return "";
      
   }
   

	    
}
