package com.bradedex.ninjarunning;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AndroidToUnityPlugin {
	
	/**
	 * ecoderType names both the Mac and the key algorithm. Returns "" on an unknown algorithm or a
	 * bad key, and Base64.DEFAULT output ends with a newline.
	 */
	public String GetSignature(String encryptText, String encryptKey, String ecoderType)
	{
		String result = "";
		try{
			Mac sha256_HMAC = Mac.getInstance(ecoderType);
			SecretKeySpec secret_key = new SecretKeySpec(encryptKey.getBytes(), ecoderType);
			sha256_HMAC.init(secret_key);
			result = Base64.encodeToString(sha256_HMAC.doFinal(encryptText.getBytes()), Base64.DEFAULT);
		}
		catch (InvalidKeyException | NoSuchAlgorithmException e)
		{
		}
		
		return result;
	}
	
}
