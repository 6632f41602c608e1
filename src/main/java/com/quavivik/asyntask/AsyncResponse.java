/*
 * Callback that asynTask calls from onPostExecute with the request's result.
 */
package com.quavivik.asyntask;

/**
 * Receives the body of a finished request, or null when it failed.
 */
public interface AsyncResponse {
    void processFinish(String output);
}
