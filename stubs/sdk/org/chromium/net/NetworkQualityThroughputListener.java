// Stand-in for Cronet (org.chromium.net, not served): told of the measured download throughput.
package org.chromium.net;

import java.util.concurrent.Executor;

public abstract class NetworkQualityThroughputListener {
    private final Executor executor;

    public NetworkQualityThroughputListener(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public abstract void onThroughputObservation(int throughputKbps, long whenMs, int source);
}
