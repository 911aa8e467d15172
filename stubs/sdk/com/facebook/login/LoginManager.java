/*
 * Stand-in for the Facebook Login SDK (facebook-login), a sign-in service that is not rebuilt
 * here. logIn asks for a Facebook account with an activity result; whoever answers it (on a
 * device, the Facebook app or site; in a test, the test) returns RESULT_OK with the extras
 * "access_token", "user_id" and "expires" (epoch ms), RESULT_CANCELED, or an "error" extra. The
 * result reaches the registered callback through the CallbackManager the app hands its activity
 * results to.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    /** The request code of Facebook login results (the SDK's Login request code offset). */
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, (resultCode, data) -> deliver(resultCode, data, callback));
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        if (callbackManager instanceof CallbackManager.Impl) {
            ((CallbackManager.Impl) callbackManager).unregister(REQUEST_CODE);
        }
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        Intent intent = new Intent("com.facebook.LOGIN")
                .putExtra("callingPackage", activity.getPackageName())
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Asks again for the account whose token is current, to renew its data access.
     */
    public void reauthorizeDataAccess(Activity activity) {
        logIn(activity, new ArrayList<>());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
            callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken(
                data.getStringExtra("access_token"),
                data.getStringExtra("user_id"),
                new Date(data.getLongExtra("expires", 0L)));
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
