/*
 * Never fails and ignores the data; it only invokes the callback when one is given.
 */
package com.solvevio.analytics.test;

import unnamed.StatCallback;

public class FlushValidator extends StatValidator<String> {
    @Override
    public void validate(StatCallback callback, String data) throws AnalyticException {
        if (callback != null) {
            callback.invoke();
        }
    }
}
