/*
 * Stand-in for Google Sign-In (play-services-auth), a sign-in service that is not rebuilt here.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The status code of a sign-in that the user backed out of (SIGN_IN_CANCELLED). */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The account in the sign-in result; a result without one (the chooser was closed) fails with
     * SIGN_IN_CANCELLED.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (account != null) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
    }
}
