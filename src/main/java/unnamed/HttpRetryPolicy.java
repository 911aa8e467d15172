/*
 * Changes the retry delay for one kind of HTTP load failure and leaves every other error to
 * DefaultLoadErrorHandlingPolicy.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public class HttpRetryPolicy extends DefaultLoadErrorHandlingPolicy {
    @Override
    public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        IOException iOException = loadErrorInfo.exception;
        if (iOException instanceof HttpDataSource.HttpDataSourceException) {
            HttpDataSource.HttpDataSourceException ex = (HttpDataSource.HttpDataSourceException) iOException;
            // Only this exception type 1 with length equal to -1 gets Long.MIN_VALUE + 1. All other
            // errors take the superclass result.
            if (ex.dataSpec.length == -1 && ex.type == 1) {
                // This value is ExoPlayer's C.TIME_UNSET, which as a retry delay tells the loader
                // not to retry, so this error is handled as final.
                return -9223372036854775807L;
            }
        }
        return super.getRetryDelayMsFor(loadErrorInfo);
    }
}
