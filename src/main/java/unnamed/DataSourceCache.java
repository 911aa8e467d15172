/*
 * Holds one process-wide, size-bounded ExoPlayer disk cache and builds cache-backed data sources
 * that fetch over OkHttp or, when enabled and loadable, over a lazily built Cronet engine.
 * initialize creates the single instance that getInstance and the static createMediaSource depend
 * on, so it must run first. Cronet listeners update shared volatile state (negotiated scheme,
 * forceHttp, throughput and metrics), and createMediaSource reads it to decide whether to upgrade
 * http URLs to https. preload hands a request to one background worker through lock-guarded
 * fields; the worker writes the head of the video into the cache and then waits for the next
 * request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ContextProvider;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import cn.melsania.framework.ServiceLocator;
import cn.melsania.framework.exception.ServiceNotFoundException;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ext.cronet.CronetDataSource;
import com.google.android.exoplayer2.ext.cronet.CronetEngineWrapper;
import com.google.android.exoplayer2.ext.okhttp.CocoCronetProvider;
import com.google.android.exoplayer2.ext.okhttp.checker.MediaChecker;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;
import com.solvevio.media.analytic.PlayIdInterceptor;

import java.io.File;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.NetworkQualityThroughputListener;
import org.chromium.net.RequestFinishedInfo;

public final class DataSourceCache {
    /**
     * Lower bound for a preload: 150 × 1024 = 153,600 bytes, used even when no size can be
     * estimated from the URL.
     */
    private static final int MIN_VIDEO_HEAD_SIZE = 150 * 1024;
    /**
     * Upper bound for the estimated preload size: 500 × 1024 = 512,000 bytes.
     */
    private static final int MAX_VIDEO_METADATA_SIZE = 500 * 1024;
    private static final String TAG = "DataSourceCache";

    /**
     * Set by the first initialize call; later calls only log a warning.
     */
    public volatile static boolean initialized = false;
    
    /**
     * Created once by initialize; getInstance throws a NullPointerException with a message while
     * it is null.
     */
    public static DataSourceCache instance;
    /**
     * When set, receives every throwable from a failed preload write.
     */
    public static ErrorReporter reporter ;

    /**
     * The live preload worker, or null after the worker exits with nothing pending; preload checks
     * it to decide between waking a worker and starting one.
     */
    public volatile Thread preloadThread;
    /**
     * Priorities 0 and 100 are added to it in the constructor.
     */
    public final PriorityTaskManager priorityTaskManager = new PriorityTaskManager();
    public final SimpleCache cache;
    /**
     * Request properties handed to every OkHttpUpstreamFactory built here.
     */
    public final HttpDataSource.RequestProperties upstreamFactory;
    public final OkHttpClient okHttpClient;
    /**
     * Set by the five-argument constructor; createDataSourceFactory turns it off for good when
     * Cronet cannot load or fails to build, so later sources use OkHttp.
     */
    public boolean useCronet;
    public CronetEngineWrapper cronetEngineWrapper;
    /**
     * Built at most once, inside the synchronized createDataSourceFactory; the stats getters
     * return their defaults until then.
     */
    public ExperimentalCronetEngine cronetEngine;
    /**
     * Single-thread executor created on first Cronet use; it runs the throughput and
     * request-finished listeners and is passed to the Cronet data source factory.
     */
    public ExecutorService executor;
    /**
     * Guards the preload fields below and is the monitor the worker waits on, so a request written
     * by preload cannot slip in between the worker's check and its wait.
     */
    public final Object lock = new Object();
    /**
     * The pending preload request; preload writes these fields and the worker consumes and resets
     * them in one locked block.
     */
    public volatile Uri preloadUri;
    public volatile long preloadLength;
    public volatile String preloadKey;
    public volatile TransferCallback currentListener;
    public volatile VideoUrlInfo currentRequest;
    /**
     * Zero means no observation yet; the throughput listener only stores samples above 10.
     */
    public volatile int throughputKbps = 0;
    /**
     * Metrics of the most recently finished Cronet request that carried metrics.
     */
    public RequestFinishedInfo.Metrics metrics;

    /**
     * Starts as "http" and is replaced by each finished Cronet request's negotiated protocol, or
     * by its URL scheme when that protocol is empty or "unknown"; createMediaSource upgrades to
     * https when it contains h2, h3 or quic.
     */
    public volatile String scheme = "http";
    /**
     * When true, createMediaSource keeps the URL as given even if the scheme would allow an https
     * upgrade.
     */
    public volatile boolean forceHttp = false;

    /**
     * Builds the OkHttp client used for every non-Cronet fetch and the disk cache at cacheDir,
     * bounded by a CacheSizeEvictor given limitSize.
     */
    public DataSourceCache(File cacheDir, long limitSize, HttpDataSource.RequestProperties upstreamFactory, Interceptor... customInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectionPool(OkHttpComponents.forTag("DataSourceCache"));

        // One 5,000 ms limit for connect, read and write alike.
        long timeout = 5_000;
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);

        // The network event listener is only installed on API 17 (JELLY_BEAN_MR1) and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) builder.eventListenerFactory(NetworkEventListener::new);

        // Added first, so it runs ahead of the custom interceptors in OkHttp's application
        // interceptor chain.
        builder.addInterceptor(new PlayIdInterceptor());

        // The varargs array is null only when a caller passes null explicitly; null elements are
        // skipped and the rest are added in order.
        if (customInterceptor != null) {
            for (Interceptor interceptor : customInterceptor) {
                if (interceptor != null) builder.addInterceptor(interceptor);
            }
        }
        okHttpClient = builder.build();

        this.upstreamFactory = upstreamFactory;
        this.cache = new SimpleCache(cacheDir, new CacheSizeEvictor(limitSize));
        priorityTaskManager.add(0);
        priorityTaskManager.add(100);
    }

    /**
     * Same as the other constructor but records whether Cronet should be tried; the other one
     * leaves useCronet false.
     */
    public DataSourceCache(File cacheDir, long limitSize, HttpDataSource.RequestProperties upstreamFactory, boolean useCronet, Interceptor... customInterceptor) {
        this(cacheDir, limitSize, upstreamFactory, customInterceptor);
        this.useCronet = useCronet;
    }

    public static DataSourceCache getInstance() {
        return Objects.requireNonNull(instance, "DataSourceCache was not initialized!");
    }

    /**
     * Only the first call constructs the instance; a repeated call logs a warning, and its
     * arguments go unused because instance is already set.
     */
    public static void initialize(File cacheDir, long limitSize, HttpDataSource.RequestProperties upstreamFactory, boolean useCronet, Interceptor... customInterceptor) {
        if (initialized) {
            Logger.w(TAG, "DataSourceCache has already been initialized! " +
                    "`DataSourceCache.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            initialized = true;
        }
        if (instance == null) {
            instance = new DataSourceCache(cacheDir, limitSize, upstreamFactory, useCronet, customInterceptor);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }


    // 当前使用的 protocol
    public String getScheme() {
        return scheme;
    }

    // 请求的统计数据
    public RequestFinishedInfo.Metrics getMetrics() {
        return metrics;
    }


    // 网络带宽 kb/s
    public int getThroughputKbps() {
        // Falls back to Cronet's own downstream estimate when no listener sample has been stored;
        // once the field is nonzero it is returned as is until the listener overwrites it.
        if (throughputKbps == 0) {
            if (cronetEngine != null) {
                throughputKbps = cronetEngine.getDownstreamThroughputKbps();
            }
        }
        return throughputKbps;
    }

    // http rtt
    public int getHttpRttMs() {
        // -1 means Cronet is disabled or its engine has not been built yet.
        if (useCronet && cronetEngine != null) {
            return cronetEngine.getHttpRttMs();
        }
        return -1;
    }

    // transport rtt
    public int getTransportRttMs() {
        // Same -1 rule as getHttpRttMs.
        if (useCronet && cronetEngine != null) {
            return cronetEngine.getTransportRttMs();
        }
        return -1;
    }


    // 是否启用了 cronet
    public boolean isCronetEnabled() {
        return useCronet;
    }

    public static ErrorReporter getErrorHandler() {
        return reporter;
    }

    /**
     * Queues the head of a video for caching on the single worker. The URL first passes through a
     * registered TextReader in mode 1 (createMediaSource uses 0); without one the original URL is
     * kept. A newer call replaces any request the worker has not yet taken.
     */
    @SuppressLint("NewThread")
    public void preload(VideoUrlInfo video, TransferCallback callback) {
        String url = video.getUrl();
        try {
            TextReader reader = ServiceLocator.getService(TextReader.class);
            url = reader.readText(url, 1);
        } catch (ServiceNotFoundException e) {
            // keep the original url
        }

        Uri uri = Uri.parse(url);

        synchronized (lock) {
            preloadUri = uri;
            preloadLength = video.getVideoLength();
            preloadKey = video.getCacheKey();
            this.currentListener = callback;
            this.currentRequest = video;

            // A live worker is interrupted rather than duplicated, which wakes it from lock.wait
            // so it reads the new fields; otherwise a fresh worker is started.
            if (preloadThread != null && preloadThread.getState() != Thread.State.TERMINATED) {
                preloadThread.interrupt();
            } else {
                preloadThread = new Thread(new PreloadRunnable(), "VideoPreloadThread");
                preloadThread.start();
            }
        }
    }

    /**
     * Uses the cache key, or the URL when the key is empty, the same fallback getCachedRange
     * applies.
     */
    public void removeFromCache(VideoUrlInfo video) {
        String key = TextUtils.isEmpty(video.getCacheKey()) ? video.getUrl() : video.getCacheKey();
        cache.removeResource(key);
    }


    /**
     * Synchronized so the Cronet engine, wrapper and executor are built only once. With useCronet
     * true it returns a Cronet factory that falls back to OkHttp; any exception during setup,
     * including an unloadable library, turns Cronet off for the instance and uses OkHttp instead.
     * Either upstream is wrapped in a CacheDataSourceFactory over the shared cache and then in a
     * DefaultDataSourceFactory, which serves local URIs itself and sends remote ones through the
     * cache.
     */
    public final synchronized DataSource.Factory createDataSourceFactory(long videoLength, TransferCallback callback, TransferListener transferListener, MediaChecker mediaChecker, boolean useCronet) {
        DataSource.Factory upstreamFactory;
        if (useCronet) {
            if (executor == null) executor = Executors.newSingleThreadExecutor();
            try {
                if (cronetEngineWrapper == null) {
                    CocoCronetProvider cocoCronetProvider = new CocoCronetProvider(ContextProvider.get());
                    if (!cocoCronetProvider.isCronetAvailable()) {
                        this.useCronet = false;
                        // Thrown only to reach the catch below, which installs the OkHttp
                        // upstream.
                        throw new IllegalAccessException("cronet can't be init for libcronet." + cocoCronetProvider.getVersion() + ".so can't load");
                    }
                    // Network quality estimation is enabled so throughput and RTT values become
                    // available to the getters.
                    ExperimentalCronetEngine.Builder builder = new ExperimentalCronetEngine.Builder(ContextProvider.get()).enableNetworkQualityEstimator(true).setThreadPriority(10);
                    builder.enableHttp2(true).enableQuic(true);
                    cronetEngine = builder.build();
                    cronetEngine.addThroughputListener(new NetworkQualityThroughputListener(executor) {
                        @Override
                        public void onThroughputObservation(int throughputKbps, long whenMs, int source) {
                            Logger.d(TAG, "throughputKbps:" + throughputKbps + ", whenMs:" + whenMs + ", source:" + source);
                            // Samples of 10 kbps or less never replace the stored value.
                            if (throughputKbps > 10) {
                                DataSourceCache.this.throughputKbps = throughputKbps;
                            }
                        }
                    });

                    // Runs on executor after each Cronet request and updates scheme, forceHttp and
                    // metrics, which createMediaSource reads for the next source.
                    RequestFinishedInfo.Listener requestFinishedListener = new RequestFinishedInfo.Listener(executor) {
                        @Override
                        public void onRequestFinished(RequestFinishedInfo requestInfo) {
                            // The whole body is wrapped so no exception escapes onto the executor.
                            try {
                                StringBuilder infos = new StringBuilder();
                                if (requestInfo != null && requestInfo.getResponseInfo() != null) {
                                    infos.append("response: \n");
                                    infos.append("  protocol:" + requestInfo.getResponseInfo().getNegotiatedProtocol() + " \n");
                                    if (!TextUtils.isEmpty(requestInfo.getResponseInfo().getNegotiatedProtocol())) {
                                        scheme = requestInfo.getResponseInfo().getNegotiatedProtocol();
                                    }

                                    // Example: protocol "unknown" on an http URL leaves scheme
                                    // "http", so no https upgrade follows. With a known protocol,
                                    // an https request that ended with Cronet's FAILED reason (1)
                                    // sets forceHttp, and any other outcome clears it.
                                    if (!TextUtils.isEmpty(requestInfo.getUrl())) {
                                        if (TextUtils.isEmpty(scheme) || scheme.equals("unknown")) {
                                            scheme = Uri.parse(requestInfo.getUrl()).getScheme();
                                        } else {
                                            if (requestInfo.getUrl().startsWith("https") && requestInfo.getFinishedReason() == 1) {
                                                forceHttp = true;
                                            } else {
                                                forceHttp = false;
                                            }
                                        }
                                    }
                                } else {
                                    // With no response info, any end except Cronet's CANCELED
                                    // reason (2) sets forceHttp.
                                    if (requestInfo.getFinishedReason() != 2) {
                                        forceHttp = true;
                                    }
                                }
                                if (requestInfo != null && requestInfo.getMetrics() != null) {
                                    metrics = requestInfo.getMetrics();
                                }
                                Logger.d(TAG, infos.toString() + " forceHttp:" + forceHttp + " bandwidth:" + cronetEngine.getDownstreamThroughputKbps() + " httprtt:" + cronetEngine.getHttpRttMs() + " transRtt:" + cronetEngine.getTransportRttMs());
                            } catch (Exception e) {
                            }
                        }
                    };
                    cronetEngine.addRequestFinishedListener(requestFinishedListener);
                    cronetEngineWrapper = new CronetEngineWrapper(cronetEngine);
                    Logger.d(TAG, "use cronet for exoplayer");
                }
                // A new Cronet factory per call, sharing the one engine wrapper and executor.
                CronetDataSource.Factory cronetDataSourceFactory = new CronetDataSource.Factory(cronetEngineWrapper, executor);
                upstreamFactory = cronetDataSourceFactory;
                // The fallback is configured with the same length, callback, transfer listener and
                // checker as the OkHttp-only path.
                cronetDataSourceFactory.setFallbackFactory(new OkHttpUpstreamFactory(okHttpClient, this.upstreamFactory, videoLength, callback, transferListener, null, mediaChecker));
                // Cronet gets a 30 s read and 10 s connect timeout, longer than the OkHttp
                // client's 5 s.
                cronetDataSourceFactory.setReadTimeoutMs(30000).setConnectionTimeoutMs(10000).setTransferListener(transferListener);

            } catch (Exception e) {
                this.useCronet = false;
                upstreamFactory = new OkHttpUpstreamFactory(okHttpClient, this.upstreamFactory, videoLength, callback, transferListener, null, mediaChecker);
            }
        } else {
            upstreamFactory = new OkHttpUpstreamFactory(okHttpClient, this.upstreamFactory, videoLength, callback, transferListener, null, mediaChecker);
        }

        // Flags 0 turn on none of CacheDataSource's optional behaviours.
        CacheDataSourceFactory cacheFactory = new CacheDataSourceFactory(cache, upstreamFactory, 0);
        return new DefaultDataSourceFactory(ContextProvider.get(), null, cacheFactory);
    }


    /**
     * Builds a progressive source for one video through the shared instance, so initialize must
     * have run. When the last preload request has the same cache key, the preload worker is
     * interrupted first.
     */
    public static MediaSource createMediaSource(VideoUrlInfo videoUrlInfo, TransferCallback callback, TransferListener transferListener, MediaChecker mediaChecker) {
        if (getInstance().currentRequest != null && getInstance().currentRequest.cacheKey.equals(videoUrlInfo.getCacheKey())) {
            Thread preloadThread = getInstance().preloadThread;
            if (preloadThread != null && preloadThread.getState() != Thread.State.TERMINATED) {
                preloadThread.interrupt();
            }
        }

        String url = videoUrlInfo.getUrl();
        try {
            TextReader reader = ServiceLocator.getService(TextReader.class);
            // Mode 0 here versus 1 in preload; without a TextReader the URL is used unchanged.
            url = reader.readText(url, 0);
        } catch (ServiceNotFoundException e) {
            // keep the original url
        }

        Uri uri;
        if (!getInstance().forceHttp && !TextUtils.isEmpty(getInstance().scheme) && (getInstance().scheme.contains("h2") || getInstance().scheme.contains("h3") || getInstance().scheme.contains("quic"))) {
            uri = Uri.parse(url.replace("http://", "https://"));
        } else {
            uri = Uri.parse(url);
        }

        // The VideoSourceInfo becomes the source's tag, carrying the final URI together with the
        // request.
        VideoSourceInfo sourceInfo = new VideoSourceInfo(uri, videoUrlInfo);
        // Passes the current useCronet, which an earlier setup failure may already have turned
        // off.
        DataSource.Factory cacheReadDataSourceFactory = getInstance().createDataSourceFactory(videoUrlInfo.getVideoLength(), callback, transferListener, mediaChecker, getInstance().useCronet);
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(cacheReadDataSourceFactory, defaultExtractorsFactory);
        // With an empty key no custom key is set and ExoPlayer's default key for the URI applies.
        if (!TextUtils.isEmpty(videoUrlInfo.getCacheKey())) factory.setCustomCacheKey(videoUrlInfo.getCacheKey());
        factory.setTag(sourceInfo);
        factory.setLoadErrorHandlingPolicy(new HttpRetryPolicy());

        return factory.createMediaSource(uri);
    }

    /**
     * The worker loop takes the pending request under lock and estimates how many head bytes to
     * fetch. It skips the request when anything is already cached for its key and otherwise writes
     * that head into the cache, then waits for the next request. It exits only when it finds
     * nothing to do and nothing pending.
     */
    public class PreloadRunnable implements Runnable {
        @Override
        public void run() {
            while (true) {
                boolean isCached = false;
                DataSource dataSource = null;
                DataSpec dataSpec = null;
                synchronized (lock) {
                    if (preloadUri != null) {
                        int size = 0;
                        try {
                            // Estimates bytes per second × up to 5 s: video_size 10,000,000 with
                            // video_duration 20 gives 500,000 × 5 = 2,500,000, capped to 512,000;
                            // video_size 600,000 with duration 10 gives 60,000 × 5 = 300,000.
                            // Missing, non-numeric or zero duration leaves size 0, which the floor
                            // then raises to 153,600.
                            final String contentLength = preloadUri.getQueryParameter("video_size");
                            final String duration = preloadUri.getQueryParameter("video_duration");
                            if (!TextUtils.isEmpty(contentLength) && !TextUtils.isEmpty(duration)) {
                                int v = Integer.valueOf(duration);
                                if (v > 5) v = 5;
                                size = (int) (Long.valueOf(contentLength) / Integer.valueOf(duration) * v);
                                size = Math.min(MAX_VIDEO_METADATA_SIZE, size);
                            }
                        } catch (Exception ignored) {
                        }

                        size = Math.max(size, MIN_VIDEO_HEAD_SIZE);

                        // Covers positions 0 to size − 1 under preloadKey.
                        dataSpec = new DataSpec(preloadUri, 0, size, preloadKey);

                        // A fresh data source per request, carrying the request's callback and a
                        // MediaChecker for it, but no transfer listener.
                        dataSource = DataSourceCache.this.createDataSourceFactory(DataSourceCache.this.preloadLength, currentListener, null, new MediaChecker(DataSourceCache.this.currentRequest), DataSourceCache.this.useCronet).createDataSource();
                        final NavigableSet<CacheSpan> spans = getInstance().getCachedSpans(preloadKey);
                        // Any cached span for the key counts as cached, so a partly cached video
                        // is not topped up.
                        isCached = (spans != null && !spans.isEmpty());
                    }

                    // Cleared whether or not a request was present, so each request is taken
                    // exactly once.
                    preloadUri = null;
                    preloadLength = -1;
                    preloadKey = null;
                    currentListener = null;
                }

                // Returning ends the thread. The next preload() sees no thread and starts a new
                // one.
                if (dataSpec == null || isCached) {
                    // Re-checked under lock because preload may have stored a new request after
                    // the fields were cleared; clearing preloadThread only when it still points
                    // here leaves a newer worker's reference intact.
                    synchronized (lock) {
                        if (preloadUri != null) {
                            // preload() interrupted this thread to wake it; that must not fail the next download.
                            Thread.interrupted();
                            continue;
                        }
                        if (preloadThread == Thread.currentThread()) preloadThread = null;
                    }
                    return;
                }

                try {
                    // Blocks until the range is written or a read fails; the null arguments let
                    // CacheWriter allocate its own buffer and skip progress reporting.
                    new CacheWriter(new CacheDataSource(cache, dataSource), dataSpec, null, null).cache();
                } catch (Throwable e) {
                    e.printStackTrace();
                    // After closing the data source, HTTP failures have their URI logged, and
                    // every failure goes to the reporter when one is set; the loop then continues.
                    Util.closeQuietly(dataSource);

                    if (e instanceof HttpDataSource.HttpDataSourceException) {
                        FailedUrlLogger.getInstance().reportFailedUrl(dataSpec.uri.toString());
                    }
                    final ErrorReporter errorHandler = getErrorHandler();
                    if (errorHandler != null) errorHandler.handleException(e);
                }

                // 等待下一个预加载请求，preload() 会中断等待
                synchronized (lock) {
                    // Checked under the same lock preload writes with, so a request that arrived
                    // during the download is taken at once instead of waiting.
                    if (preloadUri == null) {
                        try {
                            // No timeout: only an interrupt from preload or a notify on lock ends
                            // the wait, and catching InterruptedException also clears the
                            // interrupt flag.
                            lock.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the byte-count half of getCachedRange.
     */
    public long getCachedBytes(String key, String url) {
        Pair<Long, Long> cachedRange = getCachedRange(key, url);
        return cachedRange.second;
    }

    /**
     * The key falls back to url when empty, so an empty key with a given url looks up the url
     * itself; the first element is always C.LENGTH_UNSET, and the count covers the range from 0
     * with an unset length.
     */
    public final Pair<Long, Long> getCachedRange(String key, String url) {
        final DataSpec dataSpec = new DataSpec(Uri.parse(url), 0, C.LENGTH_UNSET, TextUtils.isEmpty(key) ? url : key);
        return Pair.create((long) C.LENGTH_UNSET, cache.getCachedBytes(dataSpec.key, dataSpec.position, dataSpec.length));
    }

    /**
     * The argument is passed straight through as the cache key, as the preload worker does with
     * preloadKey.
     */
    public NavigableSet<CacheSpan> getCachedSpans(String url) {
        return cache.getCachedSpans(url);
    }
}
