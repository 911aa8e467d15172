/*
 * Keeps a per-placement pool of preloaded ads and refills it asynchronously. The constructor
 * copies settings from an AdConfig and registers the manager in SlotCache under placeId. obtainAd
 * hands out ads: it first tries a tracked entry from usedAds, then takes from cachedAds and drops
 * expired ones, and may then call autoFetchIfLow, which posts startAutoFetch to the main thread.
 * startAutoFetch gets loaders from the subclass's createTasks. Each loader reports through
 * AdLoadCallback into onFetchSucceeded or onFetchFailed. These gather results until runningTasks
 * is empty, optionally filter them, and pass them to onFetchFinished, which appends them to the
 * cache and resets the fetch state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvevio.advertisement.AdLoadException;
import com.solvevio.advertisement.adbasic.bean.AdBasicInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

// 广告管理器
public abstract class AdShopManager {
    /**
     * Default for cacheTimeout, the age passed to isAdTimeOut: 90 minutes, or 5,400,000 ms.
     */
    public static final long CACHE_EXPIRE_MS = TimeUnit.MINUTES.toMillis(90L);
    /**
     * isFetching treats a round older than this (120,000 ms) as stale and force-finishes it with
     * onFetchFinished(null).
     */
    public static final long FETCH_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(2L);
    /**
     * Ready ads in arrival order: fetched batches are appended at the end and obtainAd takes from
     * index 0. Iteration and multi-step changes lock the list itself, as a synchronizedList
     * requires.
     */
    public final List<AdBasicInfo> cachedAds = Collections.synchronizedList(new LinkedList<>());
    /**
     * Ads handed out while trackUsed is on, each tagged with its onIndex. takeAvailableAd may hand
     * one out again if its onIndex is 0 or below and it has not expired.
     */
    public final List<AdBasicInfo> usedAds = Collections.synchronizedList(new LinkedList<>());
    public String placeId;
    public String scene;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public long cacheTimeout = CACHE_EXPIRE_MS;
    /**
     * Refill threshold, and also the count requested from createTasks and from each task's load. A
     * positive config value replaces the default of 3.
     */
    public int minCacheSize = 3;
    public AdFilter filter;
    public boolean trackUsed = false;
    public FetchResultListener resultListener;
    /**
     * Tasks whose load returned true. The round counts as finished once each has reported success
     * or failure and been removed.
     */
    public List<BaseAdTask> runningTasks = new LinkedList<>();
    public AdLoadListener loadCallback;
    public boolean fetching = false;
    /**
     * filterJson, adMap and pendingAds gather one round's results and are reset by
     * onFetchFinished.
     */
    public JSONArray filterJson = new JSONArray();
    public Map<String, AdBasicInfo> adMap = new ConcurrentHashMap<>();
    public List<AdBasicInfo> pendingAds = new LinkedList<>();
    /**
     * Launch time of the latest task. 0 means unset, which turns off the timeout check in
     * isFetching.
     */
    public long lastFetchTime = 0L;
    public int sourceId = 0;
    /**
     * When true, onFetchFinished posts an AdCacheEvent and obtainAd skips its automatic refill.
     */
    public boolean notifyEvents = false;

    /**
     * With a null config, every field keeps its default and the manager is not registered in
     * SlotCache.
     */
    public AdShopManager(AdConfig config) {
        if (config != null) {
            this.sourceId = config.getSourceId();
            config.getType();
            this.placeId = config.getPlaceId();
            this.scene = config.getScene();
            // Results from every task started by startAutoFetch come back through this callback.
            this.loadCallback = new AdLoadCallback();  // 设置加载回调
            this.filter = config.getFilter();
            this.resultListener = config.getResultListener();
            
            // Zero or negative config values keep the defaults.
            if (config.getMinCacheSize() > 0) {
                this.minCacheSize = config.getMinCacheSize();
            }
            if (config.getCacheTimeout() > 0L) {
                this.cacheTimeout = config.getCacheTimeout();
            }
            this.notifyEvents = config.isNotifyEvents();
            this.trackUsed = config.isTrackUsed();
            
            SlotCache.getInstance().managers.put(this.placeId, this);
        }
    }

    // 生成具体任务 - 由子类实现
    public abstract List<BaseAdTask> createTasks(int size);

    public final int getMinCacheSize() {
        return this.minCacheSize;
    }

    /**
     * Drops null and expired entries from cachedAds, may then trigger a refill, and then prunes
     * usedAds. Example: 5 cached ads with 3 expired leave 2, which is below the default minimum of
     * 3, so autoFetchIfLow posts a fetch. An exception in either pass is swallowed, and that pass
     * stops where it failed.
     */
    public void trimExpiredCache() {
        int size;
        synchronized (cachedAds) {
            try {
                Iterator<AdBasicInfo> iter = cachedAds.iterator();
                size = cachedAds.size();
                while (iter.hasNext()) {
                    AdBasicInfo ad = iter.next();
                    if (ad == null || ad.isAdTimeOut(this.cacheTimeout)) {
                        iter.remove();
                    }
                }
                int newSize = cachedAds.size();
                Logger.log("AdShopManager", hashCode() + "Cache current size is " + size + ", remove size:" + (size - newSize) + " ,may auto fetch");
                autoFetchIfLow();
            } catch (Exception e) {
            }
        }
        synchronized (usedAds) {
            try {
                Iterator<AdBasicInfo> iterUsed = usedAds.iterator();
                while (iterUsed.hasNext()) {
                    AdBasicInfo ad = iterUsed.next();
                    // Used entries also go once their onIndex is 0 or more. Only released ones
                    // (negative onIndex) that are still fresh are kept.
                    if (ad == null || ad.onIndex >= 0 || ad.isAdTimeOut(this.cacheTimeout)) {
                        iterUsed.remove();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first used ad that is non-null, has onIndex 0 or below and has not expired.
     * Returns null when trackUsed is off, the list is empty, nothing qualifies or an exception
     * occurs. An expired candidate only sets a flag on the way; removeExpiredUsedAds then prunes
     * the list while the lock is still held.
     */
    public final AdBasicInfo takeAvailableAd() {
        boolean cleanup;
        AdBasicInfo result;
        synchronized (usedAds) {
            try {
                if (trackUsed && !usedAds.isEmpty()) {
                    Iterator<AdBasicInfo> iter = usedAds.iterator();
                    cleanup = false;
                    result = null;
                    while (true) {
                        if (!iter.hasNext()) {
                            break;
                        }
                        AdBasicInfo ad = iter.next();
                        if (ad == null || ad.onIndex > 0) {
                            continue;
                        }
                        if (ad.isAdTimeOut(cacheTimeout)) {
                            cleanup = true;
                        } else {
                            result = ad;
                            break;
                        }
                    }
                    if (cleanup) {
                        removeExpiredUsedAds();
                    }
                    return result;
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Ends a fetch round. It appends freshAds to the cache (null or empty adds nothing) and clears
     * all per-round state, so the next startAutoFetch can run. With notifyEvents on, it posts an
     * AdCacheEvent through EventBus whose flag is true if the cache is still empty and false
     * otherwise.
     */
    public void onFetchFinished(List<AdBasicInfo> freshAds) {
        synchronized (cachedAds) {
            if (cachedAds != null && freshAds != null && !freshAds.isEmpty()) {
                cachedAds.addAll(freshAds);
            }
            StringBuilder sb = new StringBuilder().append(hashCode()).append("Fetching ad finished,Cache size");
            sb.append(cachedAds != null ? cachedAds.size() : 0);
            Logger.log("AdShopManager", sb.toString());

            this.fetching = false;
            this.filterJson = new JSONArray();
            this.adMap.clear();
            this.pendingAds.clear();
            this.runningTasks.clear();
            this.lastFetchTime = 0L;
            
            if (this.notifyEvents && cachedAds.isEmpty()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new AdCacheEvent(this.placeId, true));
            } else if (this.notifyEvents) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new AdCacheEvent(this.placeId, false));
            }
        }
    }

    public boolean hasCachedAds() {
        return !this.cachedAds.isEmpty();
    }

    /**
     * Example: tasks launched at time t and still running at t + 130,000 ms trigger
     * onFetchFinished(null). That clears fetching, so this returns false and a new round may
     * start.
     */
    public boolean isFetching() {
        boolean isTaskRunning = this.fetching;
        if (isTaskRunning && this.lastFetchTime > 0 && System.currentTimeMillis() - this.lastFetchTime > FETCH_TIMEOUT_MS) {
            onFetchFinished(null);
        }
        return this.fetching;
    }

    /**
     * Example: with minCacheSize 3, a cache of 2 posts a fetch and a cache of 3 does not.
     */
    public final void autoFetchIfLow() {
        if (this.cachedAds.size() < this.minCacheSize) {
            Logger.log("AdShopManager", hashCode() + "Cache remain size:" + this.cachedAds.size() + "triggering auto fetch");
            startAutoFetch();
        }
    }

    /**
     * Work runs on the main looper, so task creation and flag updates happen on that thread. If a
     * round is already in progress, the posted work does nothing.
     */
    public void startAutoFetch() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("AdShopManager", "isTasksRuning():" + isFetching() + "\ttasklist:" + runningTasks.size());
                if (isFetching()) {
                    return;
                }
                
                // Each task is asked for minCacheSize ads under placeId, tagged with sourceId.
                List<BaseAdTask> newTasks = createTasks(minCacheSize);
                if (newTasks != null && !newTasks.isEmpty()) {
                    for (BaseAdTask task : newTasks) {
                        task.setSourceId(sourceId);
                        boolean taskStarted = task.load(placeId, getMinCacheSize(), loadCallback);
                        // Only tasks that report they started are tracked. If none start, fetching
                        // stays false and a later call can retry.
                        if (taskStarted) {
                            runningTasks.add(task);
                            fetching = true;
                            lastFetchTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    // An empty or null task list leaves the manager idle.
                    Logger.log("AdShopManager", "task stack is empty");
                    fetching = false;
                }
            }
        });
    }

    /**
     * Removes only the first used ad whose aid equals id; later duplicates stay. Exceptions are
     * printed and swallowed.
     */
    public void removeUsedAd(long id) {
        synchronized (usedAds) {
            try {
                if (!usedAds.isEmpty()) {
                    for (int i = 0; i < usedAds.size(); i++) {
                        AdBasicInfo ad = usedAds.get(i);
                        if (ad.aid == id) {
                            usedAds.remove(i);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks every used ad as released with onIndex -1. Each one then becomes eligible for
     * takeAvailableAd and survives removeExpiredUsedAds until it expires.
     */
    public void resetUsedAds() {
        synchronized (usedAds) {
            try {
                if (!usedAds.isEmpty()) {
                    for (int i = 0; i < usedAds.size(); i++) {
                        usedAds.get(i).onIndex = -1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a fetch only when nothing is cached, whatever minCacheSize is.
     */
    public void prefetchIfEmpty() {
        if (this.cachedAds.isEmpty()) {
            Logger.log("AdShopManager", "pre-fetch ads");
            startAutoFetch();
        }
    }

    /**
     * Applies the same pruning rule as the second pass of trimExpiredCache: drop null entries,
     * entries with onIndex 0 or more, and expired entries.
     */
    public final void removeExpiredUsedAds() {
        synchronized (usedAds) {
            try {
                Iterator<AdBasicInfo> iter = usedAds.iterator();
                while (iter.hasNext()) {
                    AdBasicInfo ad = iter.next();
                    if (ad == null || ad.onIndex >= 0 || ad.isAdTimeOut(cacheTimeout)) {
                        iter.remove();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns an ad for position onIndex: a reusable used ad if one exists, otherwise the first
     * unexpired cached ad. With peek true, the returned ad stays in cachedAds and only expired
     * heads are removed. With peek false, each ad examined is removed. Example: cache [expired,
     * expired, fresh] with peek false returns fresh, leaves an empty cache and calls cb twice.
     */
    public AdBasicInfo obtainAd(boolean peek, int onIndex, AdExpiredCallback cb) {
        AdBasicInfo reusable = takeAvailableAd();
        if (reusable != null && !reusable.isAdTimeOut(this.cacheTimeout)) {
            reusable.onIndex = onIndex;
            return reusable;
        }
        
        synchronized (cachedAds) {
            try {
                while (!cachedAds.isEmpty()) {
                    AdBasicInfo ad;
                    if (peek) {
                        ad = cachedAds.get(0);
                    } else {
                        ad = cachedAds.remove(0);
                    }
                    if (!ad.isAdTimeOut(cacheTimeout)) {
                        Logger.log("AdShopManager", "Get ad for feed,Cache remain size" + cachedAds.size());
                        // Records the handed-out ad with its position so it can be reused later.
                        if (trackUsed) {
                            ad.onIndex = onIndex;
                            usedAds.add(ad);
                        }
                        return ad;
                    }
                    if (peek) {
                        cachedAds.remove(0);
                    }
                    if (cb != null) {
                        cb.onExpired();
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit, including null and error returns, so taking ads keeps the
                // cache topped up. Managers that post events skip it.
                if (!notifyEvents) {
                    autoFetchIfLow();
                }
            }
        }
    }

    /**
     * Does nothing while any task is still running. Without a filter, pendingAds goes straight to
     * onFetchFinished. With a filter, the merged JSON and key map go to the filter, and the list
     * its callback returns is appended instead.
     */
    public final void finishFetchIfIdle() {
        boolean allDone = runningTasks.isEmpty();
        if (!allDone) {
            return;
        }
        if (filter == null) {
            onFetchFinished(pendingAds);
            return;
        }

        // 过滤广告
        Logger.log("AdShopManager", "Filtering：before：" + filterJson.length() + "\tafter" + adMap.size());
        filter.filter(filterJson, adMap, placeId, scene, new AdFilter.Callback() {
            @Override
            public void onFiltered(List<AdBasicInfo> filtered) {
                onFetchFinished(filtered);
            }
        });
    }

    public final void onFetchSucceeded(BaseAdTask task, List<AdBasicInfo> ads, JSONArray json, Map<String, AdBasicInfo> dataMap) {
        // Removing the task first is what lets finishFetchIfIdle see the round as done after the
        // last report.
        runningTasks.remove(task);
        
        if (json != null && json.length() != 0) {
            // Later tasks' arrays are merged into the running array. For adMap, a later value for
            // the same key replaces the earlier one.
            filterJson = JsonArrayUtils.merge(filterJson, json);
        }
        if (dataMap != null && !dataMap.isEmpty()) {
            for (Map.Entry<String, AdBasicInfo> entry : dataMap.entrySet()) {
                adMap.put(entry.getKey(), entry.getValue());
                Logger.log("AdShopManager", "fetching ad successfully" + entry.getKey());
            }
        }
        if (ads != null && !ads.isEmpty()) {
            pendingAds.addAll(ads);
        }
        notifyResult(true, 0, "", task.getAdSource());
        finishFetchIfIdle();
    }

    /**
     * A failed task still counts toward completion, so one failure does not hold back the other
     * tasks' ads.
     */
    public final void onFetchFailed(BaseAdTask task, int errCode, String errMsg) {
        Logger.log("AdShopManager", "fetching ad failed caused by：" + errMsg);
        runningTasks.remove(task);
        notifyResult(false, errCode, errMsg, task.getAdSource());
        finishFetchIfIdle();
    }

    public final void notifyResult(boolean success, int errCode, String errMsg, int source) {
        FetchResult result = new FetchResult();
        TextUtils.isEmpty(scene);
        if (!success) {
            new StringBuilder().append(errCode).append("/").append(errMsg);
        }

        // Nothing is delivered when no result listener was configured.
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /**
     * Inner callback passed to every task's load. It routes outcomes to the outer manager, using
     * the exception's errCode and errMessage on failure.
     */
    public class AdLoadCallback implements AdLoadListener {
        @Override
        public void onLoadSucceeded(BaseAdTask task, List<AdBasicInfo> ads, JSONArray json, Map<String, AdBasicInfo> dataMap) {
            onFetchSucceeded(task, ads, json, dataMap);
        }

        @Override
        public void onLoadFailed(BaseAdTask task, AdLoadException e) {
            onFetchFailed(task, e.errCode, e.errMessage);
        }
    }
}
