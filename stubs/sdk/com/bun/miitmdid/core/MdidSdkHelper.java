// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry). The real SDK asks
// the phone maker's id service (present on Chinese Android builds) for OAID, VAID and AAID. This
// host has no such service, so every call answers at once that ids are not supported, as the SDK
// does on a device without it.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
    /** The SDK's result code for "the device is not supported". */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        IdSupplier none = new IdSupplier() {
            @Override public boolean isSupported() { return false; }
            @Override public String getOAID() { return ""; }
            @Override public String getVAID() { return ""; }
            @Override public String getAAID() { return ""; }
        };
        if (listener != null) {
            listener.OnSupport(false, none);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
