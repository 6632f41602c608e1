/*
 * Runs one blocking GET in the background thread and passes the decoded body, or null, to its
 * delegate. Every failure, including a bad URL, an I/O error and a non-2xx status, collapses into
 * the same null.
 */
package com.quavivik.asyntask;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL given to execute and hands the body to the AsyncResponse on the main thread:
 * null when the request fails or the reply code is not 2xx.
 */
public class asynTask extends AsyncTask<String, Void, String> {

    private final AsyncResponse delegate;

    public asynTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL is used; calling execute with no arguments throws inside the try
            // and yields null.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // Non-2xx replies are refused before the body is read; for example, a 404 gives null.
            if (code < 200 || code > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // The bytes are decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early return for a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }
}
