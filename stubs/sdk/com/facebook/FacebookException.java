/*
 * Stand-in for the Facebook SDK (facebook-core / facebook-login), a sign-in service that is not
 * rebuilt here: the error a Facebook login reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
