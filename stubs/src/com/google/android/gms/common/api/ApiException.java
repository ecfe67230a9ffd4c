// Stand-in for Google Play services' ApiException (sign-in services are not rebuilt here): a failed call, its status code in the message.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * No getStatusCode, unlike Play services'.
     */
    public ApiException(int statusCode) {
        super("API call failed with status " + statusCode);
    }
}
