/*
 * Owns the process-wide request queue and Gson, and sends every network call through one send
 * path. The public helpers differ only in method, body, token and retry: catalogue calls carry no
 * token, customer calls carry the stored customer token, and admin calls carry a token from string
 * resources. Each request becomes a CallRequest, which passes a reply of any HTTP status to
 * VolleyCallback.Success as body text and status. Only a failure with no reply reaches Failure.
 * All static helpers use sInstance, so they work only after onCreate has run.
 */
package in.callevel.utils;

import android.app.Application;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.callevel.R;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: one request queue and one Gson for the whole app, and the network calls. Every
 * reply, whatever its status, reaches VolleyCallback.Success with its status; Failure is for no
 * reply at all ("No Response").
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;
    private static Gson sGson;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the static helpers and any code started from here can reach
        // the application.
        sInstance = this;
        AppConstants.getStoreCode();
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so that concurrent first calls create a single Gson.
     */
    public static synchronized Gson getGsonInstance() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * Created lazily on the first send and kept for the life of the application.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    /** A catalogue call without a token. */
    public static void NetworkCallMethod(boolean retry, String url, VolleyCallback callback) {
        send(Request.Method.GET, url, null, null, retry, callback);
    }

    /** A call for the signed-in customer. */
    public static void NetworkCallHeader(boolean retry, String url, VolleyCallback callback) {
        send(Request.Method.GET, url, null, customerToken(), retry, callback);
    }

    /** A call with the store's integration token. */
    public static void NetworkCallAdmin(boolean retry, String url, VolleyCallback callback) {
        send(Request.Method.GET, url, null, adminToken(), retry, callback);
    }

    public static void networkAdminCall(int method, String url, VolleyCallback callback) {
        send(method, url, null, adminToken(), true, callback);
    }

    public static void StringNetworkCall(int method, String url, String jsonBody, VolleyCallback callback) {
        send(method, url, jsonBody, customerToken(), true, callback);
    }

    public static void booleanNetworkCall(int method, String url, String body, VolleyCallback callback) {
        send(method, url, body, customerToken(), true, callback);
    }

    private static String customerToken() {
        String token = SharedPreference.getInstance().getString(sInstance, "customer_token");
        // The "empty" default means no token was saved, so no Authorization header is sent.
        return token.equals("empty") ? null : token;
    }

    private static String adminToken() {
        return sInstance.getString(R.string.admin_token);
    }

    private static void send(int method, String url, String body, String token, boolean retry, VolleyCallback callback) {
        CallRequest request = new CallRequest(method, url, body, token, callback);
        // Retries at most once when retry is true and never otherwise. A backoff multiplier of 1
        // keeps the second attempt's timeout the same as the first.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retry ? 1 : 0, 1f));
        // Responses are never read from or stored in Volley's cache, so every call reaches the
        // server.
        request.setShouldCache(false);
        sInstance.getRequestQueue().add(request);
    }

    /** A request whose reply, of any status, goes to Success with that status. */
    private static class CallRequest extends Request<NetworkResponse> {
        private final String mBody;
        private final String mToken;
        private final VolleyCallback mCallback;

        CallRequest(int method, String url, String body, String token, VolleyCallback callback) {
            // No error listener is passed because deliverError is overridden below.
            super(method, url, null);
            mBody = body;
            mToken = token;
            mCallback = callback;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            if (mToken != null) {
                headers.put("Authorization", "Bearer " + mToken);
            }
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            // A null body sends no request body; otherwise the text is sent as UTF-8, matching the
            // content type.
            return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            // Passes the raw response through unparsed; decoding happens in text.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            mCallback.Success(text(response), response.statusCode);
        }

        @Override
        public void deliverError(VolleyError error) {
            if (error.networkResponse != null) {
                // Volley reports non-2xx statuses as errors that carry the response, so a 401
                // reply, for example, still reaches Success with 401.
                mCallback.Success(text(error.networkResponse), error.networkResponse.statusCode);
            } else {
                mCallback.Failure("No Response");
            }
        }

        private static String text(NetworkResponse response) {
            // Decodes the raw bytes as UTF-8; a reply with no data gives an empty string.
            return response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
        }
    }
}
