/*
 * Stand-in for the WindMill (Sigmob) mediation SDK (not served). It loads a blank ad for any
 * non-empty placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.windmill.sdk;

public class WindMillError {
    private final int code;
    private final String message;

    public WindMillError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
