/*
 * Base class for validators that check one analytics input and report failure by throwing
 * AnalyticException. Subclasses call throwError, which always throws, and use isSupportedType to
 * accept only String, Long, Integer, Boolean, List, JSONArray or JSONObject values.
 */
package com.solvevio.analytics.test;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StatCallback;

public abstract class StatValidator<T> {

    static {
        // results are discarded
        TimeUnit unit = TimeUnit.DAYS;
        unit.toMillis(1L);
        unit.toSeconds(1L);
    }

    public abstract void validate(StatCallback callback, T data) throws AnalyticException;

    public void throwError(String message) throws AnalyticException {
        throw new AnalyticException(message);
    }

    /**
     * Any other value fails, including null, JSONObject.NULL, Double and Float, so a value such as
     * 1.5 read from JSON is rejected.
     */
    public boolean isSupportedType(Object obj) {
        return isString(obj) || isLong(obj) || isInteger(obj) || isBoolean(obj) || isList(obj) || isJsonArray(obj) || isJsonObject(obj);
    }

    public boolean isJsonObject(Object obj) {
        return obj instanceof JSONObject;
    }

    public boolean isJsonArray(Object obj) {
        return obj instanceof JSONArray;
    }

    public boolean isList(Object obj) {
        return obj instanceof List;
    }

    public boolean isBoolean(Object obj) {
        return obj instanceof Boolean;
    }

    public boolean isInteger(Object obj) {
        return obj instanceof Integer;
    }

    public boolean isLong(Object obj) {
        return obj instanceof Long;
    }

    public boolean isString(Object obj) {
        return obj instanceof String;
    }
}
