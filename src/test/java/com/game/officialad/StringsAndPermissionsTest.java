/*
 * Checks that LocaleStrings gives non-empty text for every MessageKeys constant under a Chinese
 * and a US default locale, and that Permissions.getPermissions expands each group constant to a
 * set holding a known member while a plain permission comes back alone.
 */
package com.game.officialad;

import static android.Manifest.permission.*;
import static com.game.officialad.permission.Permissions.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.officialad.config.LocaleStrings;
import com.game.officialad.config.MessageKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StringsAndPermissionsTest {

    private static void resetLocaleStrings() throws Exception {
        // Nulling the static instance makes the next getInstance build a new one under the current
        // default locale.
        Field instance = LocaleStrings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void everyMessageKeyHasAChineseAndADefaultText() throws Exception {
        // The JVM-wide default locale is saved and restored in finally so other tests keep theirs.
        Locale saved = Locale.getDefault();
        List<String> texts = new ArrayList<>();
        try {
            for (Locale locale : new Locale[]{Locale.CHINA, Locale.US}) {
                Locale.setDefault(locale);
                resetLocaleStrings();
                // Built first so the static getString calls below read from an instance made under
                // this locale.
                LocaleStrings.getInstance();
                // getFields lists only public fields; each is read as a static String key.
                for (Field key : MessageKeys.class.getFields())
                    texts.add(LocaleStrings.getString((String) key.get(null)));
            }
        } finally {
            Locale.setDefault(saved);
            resetLocaleStrings();
        }
        // 10 texts = 5 keys × 2 locales, so MessageKeys must have exactly five public fields;
        // texts 0 to 4 are the Chinese ones and 5 to 9 the English ones.
        assertEquals(10, texts.size());
        assertFalse(texts.contains(""));
        assertTrue(texts.subList(0, 5).contains("网络错误"));
        assertTrue(texts.subList(5, 10).contains("Network error"));
    }

    @Test
    public void groupsExpandAndOtherNamesPassThrough() {
        String[][] members = {{GROUP_CALENDAR, WRITE_CALENDAR}, {GROUP_CAMERA, CAMERA}, {GROUP_CONTACTS, GET_ACCOUNTS},
                {GROUP_LOCATION, ACCESS_COARSE_LOCATION}, {GROUP_MICROPHONE, RECORD_AUDIO}, {GROUP_PHONE, CALL_PHONE},
                {GROUP_SENSORS, BODY_SENSORS}, {GROUP_SMS, READ_SMS}, {GROUP_STORAGE, WRITE_EXTERNAL_STORAGE},
                {PERMISSION_READ_PHONE_STATE, READ_PHONE_STATE}, {PERMISSION_ACCESS_WIFI_STATE, ACCESS_WIFI_STATE}};
        for (String[] m : members)
            assertTrue(m[0], Arrays.asList(getPermissions(m[0])).contains(m[1]));
        // A permission that is no group comes back as a one-element array holding only itself.
        assertArrayEquals(new String[]{SEND_SMS}, getPermissions(SEND_SMS));
    }
}
