/*
 * A Runnable that carries a boolean from producer to callback; the value survives across runs
 * until it is set again.
 */
package com.quavivik.utils;

/**
 * A Runnable carrying a boolean result: the caller sets it, then runs the callback, which reads
 * it with getValue(). run() does nothing unless overridden.
 */
public class PromptRunnable implements Runnable {

    /**
     * Defaults to false, so running without setValue reads false.
     */
    private boolean value = false;

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public void run() {
    }
}
