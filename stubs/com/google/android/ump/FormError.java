// Stand-in for UMP's FormError (the stand-in never reports one).
package com.google.android.ump;

/**
 * Lacks UMP's getErrorCode.
 */
public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
