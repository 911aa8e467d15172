/*
 * Rejects an action string that is null, empty or longer than 128 characters by throwing
 * AnalyticException.
 */
package com.solvevio.analytics.test;

import android.text.TextUtils;

import unnamed.StatCallback;

public class ActionValidator extends StatValidator<String> {
    @Override
    public void validate(StatCallback callback, String data) throws AnalyticException {
        if (TextUtils.isEmpty(data)) {
            throwError("Stat action:" + data + " is illegal");
        }
        // This is only reached for non-empty data, because throwError always throws, so length()
        // never sees null.
        if (data.length() > 128) {
            throwError("Stat action :" + data + " length is illegal,over 128 digits");
        }
    }
}
