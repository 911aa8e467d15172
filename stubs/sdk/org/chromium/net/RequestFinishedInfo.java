// Stand-in for Cronet (org.chromium.net, not served): what an engine reports about a finished
// request.
package org.chromium.net;

import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {
    public abstract String getUrl();

    public abstract int getFinishedReason();

    public abstract Metrics getMetrics();

    public abstract UrlResponseInfo getResponseInfo();

    public abstract static class Metrics {
    }

    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            this.executor = executor;
        }

        public Executor getExecutor() {
            return executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);
    }
}
