package unnamed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ConnectionPool;

/**
 * One OkHttp connection pool per tag, so the clients built for one purpose (video, images...)
 * share their connections.
 */
public final class OkHttpComponents {
    private static final Map<String, ConnectionPool> pools = new HashMap<>();

    private OkHttpComponents() {
    }

    public static synchronized ConnectionPool forTag(String tag) {
        ConnectionPool pool = pools.get(tag);
        if (pool == null) {
            pool = new ConnectionPool();
            pools.put(tag, pool);
        }
        return pool;
    }
}
