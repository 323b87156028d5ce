/*
 * Checks AndroidToUnityPlugin.GetSignature against a signature computed here with the JDK's
 * HmacSHA256 Mac, and checks that an algorithm name Mac does not know yields an empty string.
 */
package com.bradedex;

import static org.junit.Assert.assertEquals;

import com.bradedex.ninjarunning.AndroidToUnityPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {
    /**
     * Builds the expected value: Base64 of the HMAC over the text's default-charset bytes, plus
     * the trailing newline that GetSignature's output is expected to end with.
     */
    private static String hmac(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes())) + "\n";
    }

    @Test
    public void signsWithHmacAndGivesEmptyForUnknownAlgorithm() throws Exception {
        AndroidToUnityPlugin plugin = new AndroidToUnityPlugin();
        assertEquals(hmac("uid=7&score=120", "k1"), plugin.GetSignature("uid=7&score=120", "k1", "HmacSHA256"));
        assertEquals(hmac("", "another key"), plugin.GetSignature("", "another key", "HmacSHA256"));
        assertEquals("", plugin.GetSignature("text", "key", "HmacNone"));
    }
}
