/*
 * The app's start here, written for this project: starts the backend stand-in on a free port,
 * then runs the launcher activity under Robolectric (the host that stands in for the device)
 * with the app's "." setting pointed at the stand-in, prints each screen it reaches and takes
 * a user's steps from standard input (type "help").
 */
package com.torveren.start;

import com.torveren.backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Start {
    public static void main(String[] args) {
        BackendServer server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        Result result = new JUnitCore().run(StartRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        // Exits with 1 when the JUnit run failed, and 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
