/*
 * Stand-in for Google Sign-In's client (play-services-auth), a sign-in service that is not rebuilt
 * here; GoogleSignInOptions and GoogleSignInAccount are the real ones of play-services-base. The
 * sign-in Intent asks for a Google account; whoever answers it (on a device, Google's account
 * chooser; in a test, the test) returns the chosen GoogleSignInAccount as the result Intent's
 * "googleSignInAccount" extra, as Google's own sign-in screen does.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("callingPackage", context.getPackageName())
                .putExtra("options", options);
    }

    /**
     * No account stays signed in on this side, so there is nothing to end.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
