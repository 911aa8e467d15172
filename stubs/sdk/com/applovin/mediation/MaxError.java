// Stand-in for com.applovin.mediation.MaxError (AppLovin MAX SDK, an ad service that is not rebuilt
// here): why a load failed. The stand-in has no mediation waterfall to report.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Object getWaterfall() {
        return null;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
