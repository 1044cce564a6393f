/*
 * Parses a Volley reply body as one JSON object and wraps it with cache entries built from the
 * reply headers, so Volley can cache it like any other reply. A body that is not JSON comes back
 * as a ParseError instead of a success.
 */
package com.solo.theme.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON request (GET when jsonRequest is null) whose reply is read as UTF-8, whatever charset the
 * reply's headers name.
 */
public class CharsetJsonRequest extends JsonObjectRequest {

    public CharsetJsonRequest(String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The headers' charset is never consulted, so non-ASCII text survives even when the
            // headers name no charset.
            JSONObject json = new JSONObject(new String(response.data, "UTF-8"));
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
