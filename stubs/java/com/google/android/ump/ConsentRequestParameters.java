/*
 * Stand-in for Google User Messaging Platform, which no registry serves: a consent service is not
 * rebuilt. Only the members the app calls; the consent form is a plain dialog and its answer is
 * kept in the default SharedPreferences under the IAB TCF keys.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
