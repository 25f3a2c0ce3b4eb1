/*
 * Stand-in for Google User Messaging Platform, which no registry serves: a consent service is not
 * rebuilt. Only the members the app calls; the consent form is a plain dialog and its answer is
 * kept in the default SharedPreferences under the IAB TCF keys.
 */
package com.google.android.ump;

public class FormError {

    private final int _errorCode;
    private final String _message;

    public FormError(int errorCode, String message) {
        _errorCode = errorCode;
        _message = message;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    public String getMessage() {
        return _message;
    }
}
