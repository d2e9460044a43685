package com.lanvazo.whizhopcaptainapp.restcall;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Volley request configured through chained setters, as RequestCreator builds it. The reply body
 * is turned into the result by the response parser; without one, or when the parser cannot read
 * it, the listener gets the body text as a String. On failure the listener gets a NetworkError
 * whose error response is the error body run through the error parser (null when there is no body
 * or it cannot be parsed). Both
 * callbacks run on the main thread and carry the rest identifier, so one listener can serve
 * several requests.
 */
public class VolleyRequest<T> extends Request<T> {

    private static final String TAG = VolleyRequest.class.getCanonicalName();
    private static final String CHARSET = "UTF-8";

    private UrlConfig.restIdentifier restIdentifier;
    private String url;
    private String payload;
    private Map<String, String> headers;
    private boolean encodeQueryParams;
    private Map<String, String> queryParams;
    private String bodyContentType;
    private ResponseParser responseParser;
    private ResponseParser errorResponseParser;
    private RestListener restListener;

    /**
     * Kept here as well because getUrl is overridden to read this field, so a later setUrl takes
     * effect.
     */
    public VolleyRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.url = url;
    }

    public VolleyRequest<T> setRestIdentified(UrlConfig.restIdentifier restIdentifier) {
        this.restIdentifier = restIdentifier;
        return this;
    }

    /**
     * Request body, sent as UTF-8; null sends no body.
     */
    public VolleyRequest<T> setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Replaces the headers set before; null means no extra headers.
     */
    public VolleyRequest<T> setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public VolleyRequest<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Parameters appended to the URL as a query string, URL-encoded when encode is true; null adds
     * nothing.
     */
    public VolleyRequest<T> setQueryParams(boolean encode, Map<String, String> queryParams) {
        this.encodeQueryParams = encode;
        this.queryParams = queryParams;
        return this;
    }

    public VolleyRequest<T> setBodyContentType(String bodyContentType) {
        this.bodyContentType = bodyContentType;
        return this;
    }

    /**
     * Parser for a successful reply body; null hands the body text to the listener as a String,
     * and so does a body this parser cannot read.
     */
    public VolleyRequest<T> setResponseParser(ResponseParser responseParser) {
        this.responseParser = responseParser;
        return this;
    }

    public VolleyRequest<T> setErrorResponseParser(ResponseParser errorResponseParser) {
        this.errorResponseParser = errorResponseParser;
        return this;
    }

    public VolleyRequest<T> setRestListener(RestListener restListener) {
        this.restListener = restListener;
        return this;
    }

    @Override
    public String getUrl() {
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Example: url "/bills?a=1" with {b: "x y"} and encoding on gives "/bills?a=1&b=x+y".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            // Parameters follow the map's iteration order. Keys are encoded too, and a null value
            // becomes "k=".
            builder.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map set here replaces Volley's default headers entirely rather than adding to them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType != null ? bodyContentType : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (payload == null) {
            return super.getBody();
        }
        try {
            // Every Java platform supports UTF-8, so the platform-charset fallback is not expected
            // to run.
            return payload.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return payload.getBytes();
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String body = bodyOf(response);
        T result;
        try {
            // The cast is not checked at run time, so the listener receives a String whenever no
            // parser is set or parsing fails.
            result = responseParser != null ? responseParser.<T>parse(body) : (T) body;
        } catch (RuntimeException e) {
            // One request serves replies of different shapes: getLocalOfficeBillNumber parses the
            // bill update list, while the bill number reply (an object where the list stands)
            // is read by its listeners from the body text. So a body the parser cannot read is
            // handed over as its text; unchecked, as without a parser.
            result = (T) body;
        }
        // parseCacheHeaders builds the cache entry from the reply headers. It is null when they
        // forbid caching.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener the result is dropped with no notice.
        if (restListener != null) {
            restListener.successResponse(restIdentifier, response);
        }
    }

    /**
     * errorCode and statusCode both carry the HTTP status, 0 when no reply arrived (no connection,
     * timeout).
     */
    @Override
    public void deliverError(VolleyError error) {
        // The ErrorListener given to the constructor hears of the error first, then the rest
        // listener.
        super.deliverError(error);
        if (restListener == null) {
            return;
        }
        NetworkResponse response = error.networkResponse;
        int statusCode = response != null ? response.statusCode : 0;
        // getMessage can be null, for example for a TimeoutError, so the class name is used
        // instead.
        String message = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        NetworkError networkError = new NetworkError(statusCode, statusCode, message);
        // The error body is parsed only when it is non-empty and an error parser is set. A parse
        // failure is logged and leaves the error response null.
        if (response != null && response.data != null && response.data.length > 0 && errorResponseParser != null) {
            try {
                Object errorResponse = errorResponseParser.parse(bodyOf(response));
                networkError.setErrorResponse(errorResponse);
            } catch (RuntimeException e) {
                Logger.error(TAG, e);
            }
        }
        restListener.errorResponse(restIdentifier, networkError);
    }

    private static String bodyOf(NetworkResponse response) {
        // A missing body reads as an empty string, which the response parser still receives.
        if (response.data == null) {
            return "";
        }
        try {
            // The charset comes from the Content-Type header, and is UTF-8 when the header names
            // none.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }

    private String encode(String value) {
        if (value == null) {
            return "";
        }
        // With encoding off, keys and values must already be URL-safe; an & or = inside them
        // splits the query.
        if (!encodeQueryParams) {
            return value;
        }
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
