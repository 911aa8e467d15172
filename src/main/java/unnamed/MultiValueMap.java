/*
 * Declares a map in which each key holds a collection of values, with per-entry put, remove and
 * lookup plus views by key, value, entry or the whole map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap<K, V> {
    int size();

    Collection<V> get(K key);

    boolean put(K key, V value);

    boolean remove(Object key, Object value);

    boolean containsEntry(Object key, Object value);

    void clear();


    Set<K> keySet();


    Collection<V> values();


    Collection<Map.Entry<K, V>> entries();


    Map<K, Collection<V>> asMap();


    Collection<V> removeAll(Object key);

    boolean isEmpty();


    boolean containsKey(Object key);
}
