/*
 * Dependency-injection factory for Manager. It holds one javax.inject Provider per constructor
 * argument. On each get(), it pulls a value from every provider and passes them to newInstance in
 * a fixed order. create is a static shorthand for the constructor, and newInstance builds a
 * Manager from values that are already resolved. Whether get() yields new or shared dependencies
 * depends on the providers supplied.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ManagerFactory implements InstanceFactory<Manager> {

  /**
   * Providers are stored unresolved; nothing is obtained until get() is called.
   */
  public final Provider<Context> contextProvider;
  public final Provider<ManagerConfig> configProvider;
  public final Provider<ItemStore> storeProvider;
  public final Provider<ClockSource> clockProvider;
  public final Provider<Executor> executorProvider;
  public final Provider<NetworkClient> networkProvider;
  /**
   * Two providers share the CacheLayer type, so only their position decides which becomes the
   * primary cache and which the secondary. Swapping the arguments swaps the roles with no type
   * error.
   */
  public final Provider<CacheLayer> primaryCacheProvider;
  public final Provider<CacheLayer> secondaryCacheProvider;
  public final Provider<StorageManager> storageProvider;

  public ManagerFactory(
      Provider<Context> contextProvider,
      Provider<ManagerConfig> configProvider,
      Provider<ItemStore> storeProvider,
      Provider<ClockSource> clockProvider,
      Provider<Executor> executorProvider,
      Provider<NetworkClient> networkProvider,
      Provider<CacheLayer> primaryCacheProvider,
      Provider<CacheLayer> secondaryCacheProvider,
      Provider<StorageManager> storageProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.executorProvider = executorProvider;
    this.networkProvider = networkProvider;
    this.primaryCacheProvider = primaryCacheProvider;
    this.secondaryCacheProvider = secondaryCacheProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Manager get() {
    // The argument order must match the parameters of newInstance exactly, because the two caches
    // cannot be told apart by type.
    return newInstance(
        contextProvider.get(),
        configProvider.get(),
        storeProvider.get(),
        clockProvider.get(),
        executorProvider.get(),
        networkProvider.get(),
        primaryCacheProvider.get(),
        secondaryCacheProvider.get(),
        storageProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same providers.
   */
  public static ManagerFactory create(
      Provider<Context> contextProvider,
      Provider<ManagerConfig> configProvider,
      Provider<ItemStore> storeProvider,
      Provider<ClockSource> clockProvider,
      Provider<Executor> executorProvider,
      Provider<NetworkClient> networkProvider,
      Provider<CacheLayer> primaryCacheProvider,
      Provider<CacheLayer> secondaryCacheProvider,
      Provider<StorageManager> storageProvider) {
    return new ManagerFactory(
        contextProvider,
        configProvider,
        storeProvider,
        clockProvider,
        executorProvider,
        networkProvider,
        primaryCacheProvider,
        secondaryCacheProvider,
        storageProvider);
  }

  public static Manager newInstance(
      Context context,
      ManagerConfig config,
      ItemStore store,
      ClockSource clock,
      Executor executor,
      NetworkClient network,
      CacheLayer primaryCache,
      CacheLayer secondaryCache,
      StorageManager storage) {
    return new Manager(
        context,
        config,
        store,
        clock,
        executor,
        network,
        primaryCache,
        secondaryCache,
        storage);
  }
}
