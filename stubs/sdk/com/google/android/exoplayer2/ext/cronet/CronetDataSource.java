// Stand-in for ExoPlayer's extension-cronet (Google Maven only, not served). Without Cronet's
// native library no request can go through Cronet here, so the factory hands every request to its
// fallback factory.
package com.google.android.exoplayer2.ext.cronet;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.concurrent.Executor;

public final class CronetDataSource {
    private CronetDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        private DataSource.Factory fallbackFactory;
        private TransferListener transferListener;

        public Factory(CronetEngineWrapper engine, Executor executor) {
        }

        public Factory setFallbackFactory(DataSource.Factory fallbackFactory) {
            this.fallbackFactory = fallbackFactory;
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            return this;
        }

        public Factory setConnectionTimeoutMs(int connectTimeoutMs) {
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        @Override
        public DataSource createDataSource() {
            DataSource source = fallbackFactory.createDataSource();
            if (transferListener != null) source.addTransferListener(transferListener);
            return source;
        }
    }
}
