package com.solvevio.advertisement;

/**
 * Why an ad task loaded nothing: the network's error code and message, as AdShopManager reports
 * them.
 */
public class AdLoadException extends Exception {
    public final int errCode;
    public final String errMessage;

    public AdLoadException(int errCode, String errMessage) {
        super(errMessage);
        this.errCode = errCode;
        this.errMessage = errMessage;
    }
}
