/*
 * Mutable pair of two public strings; the constructor accepts either as null.
 */
package unnamed;

/**
 * 简单的键值对容器类
 */
public class StringPair {
    public String key;
    public String value;
    
    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
