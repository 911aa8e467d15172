// Stand-in for Tencent MMKV (com.tencent:mmkv). The real store is native code (libmmkv) that
// cannot load on the JVM under Robolectric; this one keeps each store id as a file under
// <filesDir>/mmkv, written through on every change. Only the members the app calls are here.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    /** Loads the native part by name; this stand-in has none to load. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static MMKVHandler handler;
    private static final Map<String, MMKV> instances = new HashMap<>();

    public static String initialize(Context context, LibLoader loader, MMKVLogLevel level) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        logLevel = level;
        log(MMKVLogLevel.LevelInfo, "initialize", "root dir: " + rootDir);
        return rootDir;
    }

    public static void registerHandler(MMKVHandler h) {
        handler = h;
    }

    public static synchronized MMKV mmkvWithID(String id, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(id);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, id));
            instances.put(id, kv);
        }
        return kv;
    }

    private static void log(MMKVLogLevel level, String func, String message) {
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }
        if (handler != null && handler.shouldRedirectLog()) {
            handler.log(level, "MMKV.java", 0, func, message);
        } else {
            android.util.Log.i("MMKV", "<" + func + "> " + message);
        }
    }

    private final File file;
    private final Map<String, byte[]> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** File layout: entry count, then key and value bytes per entry, then a CRC32 of all that. */
    private void load() {
        if (!file.exists()) {
            return;
        }
        Map<String, byte[]> read = new LinkedHashMap<>();
        boolean damaged;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            CRC32 crc = new CRC32();
            int count = in.readInt();
            crc.update(count);
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte[] value = new byte[in.readInt()];
                in.readFully(value);
                crc.update(key.getBytes(StandardCharsets.UTF_8));
                crc.update(value);
                read.put(key, value);
            }
            damaged = in.readLong() != crc.getValue();
        } catch (IOException | RuntimeException e) {
            damaged = true;
        }
        if (damaged) {
            log(MMKVLogLevel.LevelError, "load", "check fail: " + file);
            MMKVRecoverStrategic strategic = handler == null
                    ? MMKVRecoverStrategic.OnErrorDiscard : handler.onCRCCheckFail(file.getAbsolutePath());
            if (strategic == MMKVRecoverStrategic.OnErrorDiscard) {
                file.delete();
                return;
            }
        }
        values.putAll(read);
    }

    private void save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            CRC32 crc = new CRC32();
            out.writeInt(values.size());
            crc.update(values.size());
            for (Map.Entry<String, byte[]> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
                crc.update(e.getKey().getBytes(StandardCharsets.UTF_8));
                crc.update(e.getValue());
            }
            out.writeLong(crc.getValue());
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "save", e.toString());
        }
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            remove(key);
            return true;
        }
        values.put(key, value.getBytes(StandardCharsets.UTF_8));
        save();
        return true;
    }

    public synchronized boolean encode(String key, Parcelable value) {
        if (value == null) {
            remove(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            values.put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
        save();
        return true;
    }

    public synchronized String decodeString(String key) {
        byte[] value = values.get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] value = values.get(key);
        if (value == null || tClass == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(value, 0, value.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException | RuntimeException e) {
            log(MMKVLogLevel.LevelError, "decodeParcelable", key + ": " + e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized String[] allKeys() {
        return values.isEmpty() ? null : values.keySet().toArray(new String[0]);
    }

    public synchronized long count() {
        return values.size();
    }

    public synchronized void remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }
}
