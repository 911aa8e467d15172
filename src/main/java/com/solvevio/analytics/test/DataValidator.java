/*
 * Checks a stat JSON object: it must be non-null, carry a log_id of 1 to 128 characters, and every
 * key except td_did must pass checkKey and checkValue. Any failure, including the
 * AnalyticException raised by throwError, is caught, logged under Stat-DataTest and rethrown as a
 * new AnalyticException whose message embeds the data and the original exception.
 */
package com.solvevio.analytics.test;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

import unnamed.Logger;
import unnamed.StatCallback;

public class DataValidator extends StatValidator<JSONObject> {
    @Override
    public void validate(StatCallback callback, JSONObject data) throws AnalyticException {
        try {
            if (data == null) {
                throwError("Stat data is illegal null");
                return;
            }

            // optString gives an empty string for a missing key, so a missing log_id fails the
            // emptiness check.
            String log_id = data.optString("log_id");
            if (TextUtils.isEmpty(log_id)) {
                throwError("Stat log_id:" + log_id + " is illegal");
            }
            if (log_id.length() > 128) {
                throwError("Stat log_id length is illegal,over 128 digits");
            }
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The td_did entry is skipped, so neither its key length nor its value type is
                // checked.
                if ("td_did".equalsIgnoreCase(key)) {
                    continue;
                }
                checkKey(key);
                Object value = data.opt(key);
                checkValue(value);
            }
        } catch (Exception e) {
            String msg = "DataTest failed!!! data:" + data + "  exception:" + e;
            Logger.log("Stat-DataTest", msg);
            throw new AnalyticException(msg);
        }
    }

    public final void checkKey(String key) throws AnalyticException {
        if (key.length() > 128) {
            throwError("Stat data'key is too long!key:" + key);
        }
    }

    public final void checkValue(Object value) throws AnalyticException {
        // A string over 10240 characters fails here, before the type check runs.
        if (isString(value) && ((String)value).length() > 10240) {
            throwError("Stat data'value is too long!value:" + value);
        }

        if (!isSupportedType(value)) {
            throwError("Stat data'value type is illegal! value:" + value);
        }
    }
}
