/*
 * Hands CharsetJsonRequest raw replies that carry no headers. A UTF-8 body with an accented letter
 * and a check mark must parse back unchanged, and a body that is not JSON must give a ParseError.
 */
package com.solo.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharsetJsonRequestTest {

    @Test
    public void readsUtf8WhenTheHeadersNameNoCharsetAndRejectsNonJson() throws Exception {
        // The URL and the listeners are never used, because parseNetworkResponse is called
        // directly and the request is never queued.
        CharsetJsonRequest request = new CharsetJsonRequest("http://127.0.0.1/", null, null, null);
        NetworkResponse reply = new NetworkResponse("{\"name\":\"Thème ✓\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("Thème ✓", request.parseNetworkResponse(reply).result.getString("name"));
        assertTrue(request.parseNetworkResponse(new NetworkResponse("<html>".getBytes())).error instanceof ParseError);
    }
}
