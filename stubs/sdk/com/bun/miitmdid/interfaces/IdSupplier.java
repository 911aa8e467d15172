// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry): the supplier of
// the device's anonymous ids. Only the members the app calls are here.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
