/*
 * Holds an immutable name and version pair.
 */
package unnamed;

public class ComponentInfo {
    public final String name;
    public final String version;

    public ComponentInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Rejects a null or empty name or version through StringChecks; the public constructor
     * performs no such check.
     */
    public static ComponentInfo create(String name, String version) {
        StringChecks.checkNotEmpty(name, "Name is null or empty");
        StringChecks.checkNotEmpty(version, "Version is null or empty");
        return new ComponentInfo(name, version);
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }
}
