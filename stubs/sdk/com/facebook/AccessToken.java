/*
 * Stand-in for the Facebook SDK (facebook-core), a sign-in service that is not rebuilt here: the
 * token of the Facebook account that signed in, kept as the current one until log out.
 */
package com.facebook;

import androidx.annotation.Nullable;

import java.util.Date;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    @Nullable
    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(@Nullable AccessToken token) {
        current = token;
    }
}
