// Stand-in for the App Inventor runtime's YailRuntimeError: an error of the blocks' runtime, with
// the kind of error as the title it is shown under.
package com.google.appinventor.components.runtime.errors;

public class YailRuntimeError extends RuntimeException {

    private final String errorType;

    public YailRuntimeError(String message, String errorType) {
        super(message);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
