/*
 * Sends one form-encoded request through a single shared Volley queue. The constructor only posts
 * the work to the main thread's looper. There, send may show a progress dialog, builds a
 * StringRequest whose body comes from the caller's map, and queues it. On success the dialog is
 * dismissed and the raw body goes to the callback, wrapped with its request code. On failure the
 * dialog is dismissed and a generic toast is shown, and the callback is not called.
 */
package com.LANLAVEL.Volly;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.LANLAVEL.Util.ToastC;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Sends one form POST through the app's Volley queue and hands the body, with its request code,
 * to the callback on the main thread. May be constructed from any thread.
 */
public class VolleyRequest {

    /**
     * Exposes Volley's POST constant under the name callers use.
     */
    public static final class Method {
        public static final int POST = Request.Method.POST;
    }

    /**
     * Created on first use from the application context and reused for every later request; only
     * send touches it, and send always runs on the main thread.
     */
    private static RequestQueue requestQueue;

    public VolleyRequest(Context context, int method, String url, Map<String, String> params, int requestCode, boolean isProgress, VolleyInterface callback) {
        new Handler(Looper.getMainLooper()).post(() -> send(context, method, url, params, requestCode, isProgress, callback));
    }

    /**
     * The block-status form; the trailing value is not sent.
     */
    public VolleyRequest(Context context, int method, String url, Map<String, String> params, int requestCode, boolean isProgress, VolleyInterface callback, String blockStatus) {
        this(context, method, url, params, requestCode, isProgress, callback);
    }

    private static void send(Context context, int method, String url, Map<String, String> params, int requestCode, boolean isProgress, VolleyInterface callback) {
        ProgressDialog progressDialog = isProgress ? ProgressDialog.show(context, null, "Loading...") : null;
        StringRequest request = new StringRequest(method, url, response -> {
            if (progressDialog != null) progressDialog.dismiss();
            callback.onVolleyResponse(new VolleyRequestResponse(requestCode, response));
        }, error -> {
            if (progressDialog != null) progressDialog.dismiss();
            ToastC.show(context, "Something went wrong, please try again");
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map to build the form body of a POST, so the caller's map is
                // sent as it stands when Volley asks for it.
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
