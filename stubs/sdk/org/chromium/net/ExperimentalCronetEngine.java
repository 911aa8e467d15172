// Stand-in for Cronet (org.chromium.net, not served, and its native library cannot be loaded
// here): the engine's builder exists, but building an engine fails, so the app keeps OkHttp.
package org.chromium.net;

import android.content.Context;

public abstract class ExperimentalCronetEngine {
    public abstract int getDownstreamThroughputKbps();

    public abstract int getHttpRttMs();

    public abstract int getTransportRttMs();

    public abstract void addThroughputListener(NetworkQualityThroughputListener listener);

    public abstract void addRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder enableNetworkQualityEstimator(boolean value) {
            return this;
        }

        public Builder setThreadPriority(int priority) {
            return this;
        }

        public Builder enableHttp2(boolean value) {
            return this;
        }

        public Builder enableQuic(boolean value) {
            return this;
        }

        public ExperimentalCronetEngine build() {
            throw new UnsupportedOperationException("Cronet's native library is not available");
        }
    }
}
