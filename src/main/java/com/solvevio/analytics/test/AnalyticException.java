/*
 * A checked exception that carries a validation failure message and no cause.
 */
package com.solvevio.analytics.test;

public class AnalyticException extends Exception {
    public AnalyticException(String msg) {
        super(msg, null);
    }
}
