/*
 * Sends one form POST per call on a new background thread, then delivers exactly one outcome on
 * the main thread: the reply body to the success listener, or error text to the error listener. A
 * status of 400 or above counts as failure just as a thrown exception does. The only shared state
 * is the main-looper Handler, so callbacks may touch views.
 */
package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Does the modules' HTTP requests off the main thread and hands the reply back on it.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String s);
    }

    public interface ErrorResponseListener {
        void errorResponse(String s);
    }

    /**
     * Bound to the main looper whatever thread builds HGLNet, so every callback runs on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts params as a form; the body goes to success, a network or HTTP error's text to error.
     */
    public void post(final String url, final SuccessResponseListener success, final ErrorResponseListener error,
                     final Map<String, Object> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                boolean ok = false;
                try {
                    // Builds key=value pairs joined by &, each side URL-encoded as UTF-8, in the
                    // map's iteration order; {column_id: 7, offset: 0} can give
                    // "column_id=7&offset=0", a null value is sent as "null", and an empty map
                    // sends an empty body.
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, Object> param : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Asking for output turns the request into a POST.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Closing the stream here sends the whole body before getResponseCode waits
                    // for the reply.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    int code = connection.getResponseCode();
                    // Throwing sends 4xx and 5xx to the catch, so the error listener gets "HTTP
                    // 500 " followed by the server's reason text.
                    if (code >= 400) {
                        throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        // Reads until the stream reports its end, collecting every chunk before
                        // decoding.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    // Decoded as UTF-8 whatever charset the server declares.
                    reply = bytes.toString("UTF-8");
                    ok = true;
                } catch (Exception e) {
                    // Any failure, from a bad URL or null params to a network error, ends here; a
                    // null message becomes the text "null".
                    reply = String.valueOf(e.getMessage());
                }
                // Copied into finals so the Runnable below can read them.
                final boolean succeeded = ok;
                final String text = reply;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            success.successResponse(text);
                        } else {
                            error.errorResponse(text);
                        }
                    }
                });
            }
        }).start();
    }
}
