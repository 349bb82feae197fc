/*
 * Checks two string helpers under Robolectric, which supplies a working android.util.Base64:
 * URL-safe encoding that round-trips non-ASCII text and empty input, and query parameters that are
 * replaced, appended or skipped when blank.
 */
package com.pelrinex.foundationsdk.component.exts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class StringExtTest {

    @Test
    public void base64IsUrlSafeAndRoundTrips() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP;
        String encoded = StringExtKt.encodeToBase64("视频?>>", flags);
        // URL_SAFE swaps + and / for - and _, and NO_WRAP drops the line breaks the encoder would
        // otherwise add.
        assertFalse(encoded.contains("+") || encoded.contains("/") || encoded.contains("\n"));
        assertEquals("视频?>>", StringExtKt.decodeBase64(encoded, flags));
        assertEquals("", StringExtKt.decodeBase64("", flags));
    }

    @Test
    public void queryParametersAreSetAndBlankOnesSkipped() {
        String url = StringExtKt.setQueryParameter("http://127.0.0.1/play?vid=1&t=2",
                new Pair<>("vid", "9"), new Pair<>("uid", "u 1"), new Pair<>("t", ""));
        // Expected order: the untouched t=2 comes first, then the given pairs in order. The blank
        // t leaves the old value in place, and the space is encoded as %20.
        assertEquals("http://127.0.0.1/play?t=2&vid=9&uid=u%201", url);
    }
}
