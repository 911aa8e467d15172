/*
 * Stores Parcelable values in one MMKV instance with the ID "analytic.dat" in single-process mode,
 * shared through a holder-class singleton that is created on first use. A "MMKV" marker key is
 * written on construction and hidden from keys, size and remove, so callers see only their own
 * entries.
 */
package unnamed;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public final class MmkvStore implements KeyValueStore {

  public MMKV mmkv;
  public MmkvStore() {
    mmkv = MMKV.mmkvWithID("analytic.dat", MMKV.SINGLE_PROCESS_MODE);
    if (!mmkv.containsKey("MMKV")) {
      mmkv.encode("MMKV", "MMKV");
    }
  }

  public static MmkvStore getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public void put(String key, Parcelable parcelable) {
    // A null key or value is dropped, and it is logged only in debuggable builds.
    if (key == null || parcelable == null) {
      if (DebugConfig.isDebuggable()) {
        Logger.log("MMKV", "key:" + key + "  value:" + parcelable);
      }
      return;
    }
    mmkv.encode(key, parcelable);
  }

  @Override
  public String[] keys() {
    String[] allKeys = mmkv.allKeys();
    ArrayList<String> strings = new ArrayList<>();
    for (String allKey : allKeys) {
      // The comparison ignores case, so "mmkv" is hidden as well.
      if (!"MMKV".equalsIgnoreCase(allKey)) {
        strings.add(allKey);
      }
    }
    return strings.toArray(new String[0]);
  }

  @Override
  public void remove(String... key) {
    if (key == null) {
      if (DebugConfig.isDebuggable()) {
        Logger.log("MMKV", "remove keys:null");
      }
      return;
    } else if (key.length == 1) {
      Logger.log("MMKV", "remove keys size:" + key[0]);
    } else {
      Logger.log("MMKV", "remove keys size:" + key.length);
    }

    for (String s : key) {
      // The marker key is never removed, whatever its case.
      if (!"MMKV".equalsIgnoreCase(s)) {
        mmkv.remove(s);
      }
    }
  }

  @Override
  public Parcelable get(String key, Class clazz) {
    return mmkv.decodeParcelable(key, clazz);
  }

  public boolean isReady() {
    return mmkv != null;
  }

  @Override
  public long size() {
    // Rebuilds the filtered key list on each call.
    return keys().length;
  }

  @Override
  public int maxSize() {
    return 1024;
  }

  public static class InstanceHolder {
    public static final MmkvStore instance = new MmkvStore();
  }
}
