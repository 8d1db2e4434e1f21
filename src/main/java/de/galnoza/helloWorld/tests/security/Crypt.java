/*
 * Generates an RSA key pair, encrypts a fixed text with the public key, decrypts it with the
 * private key, and writes both keys' string forms to two files. encrypt and decrypt each build a
 * new Cipher per call, so they share no state and can be called in any order.
 */
package de.galnoza.helloWorld.tests.security;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class Crypt {

	/**
	 * With only "RSA" given, the JCE provider picks the mode and padding; standard JDK providers
	 * use ECB with PKCS#1 v1.5 padding.
	 */
	private static final String ALGORITHM = "RSA";
	private static final String TEXT = "Wenn du diesen Text lesen kannst hat das Ver- und Entschseln funktioniert";

	public static byte[] encrypt(PublicKey key, byte[] plain) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// doFinal handles a single block, so with a 1024-bit key and PKCS#1 padding the input may
		// be at most 117 bytes.
		return cipher.doFinal(plain);
	}

	public static byte[] decrypt(PrivateKey key, byte[] chiffr) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(chiffr);
	}

	public static void main(String[] args) {
		
		try {            
	        
	        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");             
                keyPairGen.initialize(1024);                
                KeyPair keyPair = keyPairGen.generateKeyPair();            
                PrivateKey privKey = keyPair.getPrivate();                                                     
                PublicKey pubKey = keyPair.getPublic(); 
                
                // The text is 73 ASCII characters, so getBytes gives 73 bytes under any
                // ASCII-compatible default charset, well under the 117-byte limit for one block.
                byte[] bytes = TEXT.getBytes();
                //ver
                byte[] encrypt = encrypt(pubKey, bytes);
                //entschl
                byte[] decrypt = decrypt(privKey, encrypt);
                // Both files are written only after encryption and decryption succeed, because an
                // exception there jumps straight to the catch block.
                dateiSchreiben(keyPair);
                System.out.println("USE A STATIC LOGGER FOR LOGGING!!!"); 
                System.out.println("USE A STATIC LOGGER FOR LOGGING!!!"); 
                System.out.println("USE A STATIC LOGGER FOR LOGGING!!!"); 
            } catch (Exception e) {            	
                System.out.println("USE A STATIC LOGGER FOR LOGGING!!!"); 
                e.printStackTrace();
            }
	}
	
	public static void dateiSchreiben(KeyPair paar) throws IOException {
		
		String privateText = paar.getPrivate().toString();
		String publicText = paar.getPublic().toString();
		String filename = "privKey";
		String filename2 = "pubKey";
		// The file is created relative to the working directory and overwritten if it exists.
		FileOutputStream schreibeStrom=new FileOutputStream(filename);
	    for (int i=0; i<privateText.length(); i++) {
	      // Each char is cast to byte, keeping only its low 8 bits, so characters above 255 lose
	      // information; the file holds the key's toString text, not its getEncoded bytes.
	      schreibeStrom.write((byte)privateText.charAt(i));
	    }
	    schreibeStrom.close();
	    
	    // The public key goes to a second file in the same way, after the first stream is closed.
	    FileOutputStream schreibeStrom2=new FileOutputStream(filename2);
	    for (int i=0; i<publicText.length(); i++) {
	      schreibeStrom2.write((byte)publicText.charAt(i));
	    }
	    schreibeStrom2.close();		
	}
}
