// Stand-in for Cronet (org.chromium.net, not served): the answer of a request.
package org.chromium.net;

public abstract class UrlResponseInfo {
    public abstract String getNegotiatedProtocol();
}
