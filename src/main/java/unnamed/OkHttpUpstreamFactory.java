package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ext.okhttp.checker.MediaChecker;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads video bytes over HTTP with the video cache's OkHttp client: the request properties as
 * headers, the data spec's range as a Range header; the media checker sees the answer's headers
 * and the bytes read from the start of the video.
 */
public final class OkHttpUpstreamFactory implements DataSource.Factory {
    private final OkHttpClient client;
    private final HttpDataSource.RequestProperties requestProperties;
    private final MediaChecker mediaChecker;
    private final TransferListener transferListener;

    public OkHttpUpstreamFactory(OkHttpClient client, HttpDataSource.RequestProperties requestProperties, long videoLength,
                                 @Nullable TransferCallback callback, @Nullable TransferListener transferListener,
                                 @Nullable Object tag, @Nullable MediaChecker mediaChecker) {
        this.client = client;
        this.requestProperties = requestProperties;
        this.mediaChecker = mediaChecker;
        this.transferListener = transferListener;
    }

    @Override
    public DataSource createDataSource() {
        Source source = new Source();
        if (transferListener != null) source.addTransferListener(transferListener);
        return source;
    }

    private final class Source extends BaseDataSource {
        private DataSpec dataSpec;
        private Response response;
        private InputStream stream;
        private long remaining;
        private long position;

        Source() {
            super(true);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            this.dataSpec = dataSpec;
            transferInitializing(dataSpec);
            Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
            if (requestProperties != null) {
                for (Map.Entry<String, String> header : requestProperties.getSnapshot().entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String range = "bytes=" + dataSpec.position + "-";
                if (dataSpec.length != C.LENGTH_UNSET) range += dataSpec.position + dataSpec.length - 1;
                request.header("Range", range);
            }
            response = client.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                int code = response.code();
                Map<String, java.util.List<String>> headers = response.headers().toMultimap();
                closeResponse();
                throw new HttpDataSource.InvalidResponseCodeException(code, null, headers, dataSpec, new byte[0]);
            }
            if (mediaChecker != null) mediaChecker.applyHeaders(response.headers());
            stream = response.body().byteStream();
            long bodyLength = response.body().contentLength();
            // a server that ignores the range answers 200 with the whole body: skip to the position
            if (response.code() == 200 && dataSpec.position > 0) {
                long skipped = stream.skip(dataSpec.position);
                if (bodyLength != C.LENGTH_UNSET) bodyLength -= skipped;
            }
            position = dataSpec.position;
            remaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : bodyLength;
            transferStarted(dataSpec);
            return remaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) return 0;
            if (remaining == 0) return C.RESULT_END_OF_INPUT;
            int toRead = remaining == C.LENGTH_UNSET ? length : (int) Math.min(length, remaining);
            int read = stream.read(buffer, offset, toRead);
            if (read == -1) return C.RESULT_END_OF_INPUT;
            if (remaining != C.LENGTH_UNSET) remaining -= read;
            bytesTransferred(read);
            if (mediaChecker != null) mediaChecker.update(buffer, offset, read, position);
            position += read;
            return read;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return dataSpec == null ? null : dataSpec.uri;
        }

        @Override
        public void close() {
            if (stream != null) {
                closeResponse();
                transferEnded();
            }
        }

        private void closeResponse() {
            if (response != null) response.close();
            response = null;
            stream = null;
        }
    }
}
