/*
 * Singleton stub: getConfig returns null, and decorate returns its argument unchanged.
 */
package unnamed;

public class ConfigHolder {
  public static final ConfigHolder INSTANCE = new ConfigHolder();

  public static ConfigHolder getInstance() {
    return INSTANCE;
  }

  public ConfigSnapshot getConfig() {
    return null;
  }

  public ConfigOptions decorate(ConfigOptions config) {
    return config;
  }
}
