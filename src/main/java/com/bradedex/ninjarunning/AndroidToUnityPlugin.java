package com.bradedex.ninjarunning;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AndroidToUnityPlugin {
	
	/**
	 * algorithm names both the Mac and the key algorithm. Returns "" on an unknown algorithm or a
	 * bad key, and Base64.DEFAULT output ends with a newline.
	 */
	public String GetSignature(String encryptText, String encryptKey, String algorithm)
	{
		String result = "";
		try{
			Mac mac = Mac.getInstance(algorithm);
			SecretKeySpec secretKey = new SecretKeySpec(encryptKey.getBytes(), algorithm);
			mac.init(secretKey);
			result = Base64.encodeToString(mac.doFinal(encryptText.getBytes()), Base64.DEFAULT);
		}
		catch (InvalidKeyException | NoSuchAlgorithmException e)
		{
		}
		
		return result;
	}
	
}
