/*
 * Hash map whose root array holds, per hash code, a linked bucket of key-value entries. put
 * returns a new map built from root.set instead of changing this one, whose fields are final.
 * Lookups hash the key, walk the bucket comparing keys with equals, and give null when nothing
 * matches. size is kept by adjusting the old count by the change in the touched bucket's length.
 */
package unnamed;

import kotlin.reflect.jvm.internal.pcollections.MapEntry;

public final class PersistentHashMap<K, V> {
    /**
     * Shared empty instance returned by emptyMap for every key and value type.
     */
    public static final PersistentHashMap<Object, Object> EMPTY = new PersistentHashMap<>(BucketArray.empty(), 0);
    public final BucketArray<Bucket<MapEntry<K, V>>> root;
    public final int size;

    public PersistentHashMap(BucketArray<Bucket<MapEntry<K, V>>> root, int size) {
        this.root = root;
        this.size = size;
    }

    public static <K, V> PersistentHashMap<K, V> emptyMap() {
        PersistentHashMap persistentHashMap = EMPTY;
        if (persistentHashMap != null) {
            return persistentHashMap;
        }
        throwNullReturn(0);
        return persistentHashMap;
    }

    /**
     * Counts from 0 along the bucket's links to the first entry whose key equals k; returns -1
     * when the bucket is null, empty or lacks the key.
     */
    public static <K, V> int indexOfKey(Bucket<MapEntry<K, V>> bucket, Object k) {
        int index = 0;
        while (bucket != null && bucket.size() > 0) {
            if (bucket.first.key.equals(k)) {
                return index;
            }
            bucket = bucket.rest;
            index++;
        }
        return -1;
    }

    public V get(Object k) {
        // Keys must be non-null, since hashCode is called on them directly.
        for (Bucket<MapEntry<K, V>> bucket = findBucket(k.hashCode()); bucket != null && bucket.size() > 0; bucket = bucket.rest) {
            MapEntry<K, V> mapEntry = bucket.first;
            if (mapEntry.key.equals(k)) {
                return mapEntry.value;
            }
        }
        return null;
    }

    /**
     * Takes the key's hash code; a missing slot is treated as an empty bucket, so callers need no
     * null check.
     */
    public final Bucket<MapEntry<K, V>> findBucket(int key) {
        Bucket<MapEntry<K, V>> bucket = this.root.get(key);
        return bucket == null ? Bucket.empty() : bucket;
    }

    public PersistentHashMap<K, V> put(K k, V v) {
        Bucket<MapEntry<K, V>> bucket = findBucket(k.hashCode());
        int oldSize = bucket.size();
        int keyIndex = indexOfKey(bucket, k);
        if (keyIndex != -1) {
            bucket = bucket.removeAt(keyIndex);
        }
        bucket = bucket.plus(new MapEntry<>(k, v));
        // New size is the old size minus the bucket's old length plus its new length. A replaced
        // key that leaves a 2-entry bucket at 2 keeps size 5 at 5, while a new key that grows it
        // to 3 makes size 6.
        return new PersistentHashMap<>(this.root.set(k.hashCode(), bucket), (this.size - oldSize) + bucket.size());
    }

    /**
     * Always throws IllegalStateException; the message names method "minus" for n of 1 and "empty"
     * for any other n, and emptyMap reaches this only if EMPTY were null.
     */
    public static void throwNullReturn(int n) {
        String format;
        switch (n) {
            default:
                format = "@NotNull method %s.%s must not return null";
                break;
        }
        Object[] objArr = new Object[2];
        objArr[0] = "kotlin/reflect/jvm/internal/pcollections/HashPMap";
        switch (n) {
            default:
                objArr[1] = "empty";
                break;
            case 1:
                objArr[1] = "minus";
                break;
        }
        throw new IllegalStateException(String.format(format, objArr));
    }
}
