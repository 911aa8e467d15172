/*
 * Stand-in for the Facebook Login SDK (facebook-login), a sign-in service that is not rebuilt
 * here: what a successful Facebook login hands to the app.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
