package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

public class HttpRetryPolicy extends com.google.android.exoplayer2.upstream.i {
    @Override
    public long a(com.google.android.exoplayer2.upstream.k.a loadErrorInfo) {
        IOException iOException = loadErrorInfo.c;
        if (iOException instanceof HttpDataSource.HttpDataSourceException) {
            HttpDataSource.HttpDataSourceException ex = (HttpDataSource.HttpDataSourceException) iOException;
            // Only this exception type 1 with h equal to -1 gets Long.MIN_VALUE + 1. All other
            // errors take the superclass result.
            if (ex.dataSpec.h == -1 && ex.type == 1) {
                return -9223372036854775807L;
            }
        }
        return super.a(loadErrorInfo);
    }
}
