/*
 * create rejects a null source with "source is null", wraps it in a SourceBackedObservable and
 * returns whatever AssemblyHooks.onAssembly gives back.
 */
package unnamed;

public abstract class SourceObservable<T> {
    public static <T> SourceObservable<T> create(EmissionSource<T> source) {
        ObjectChecks.requireNonNull(source, "source is null");
        return AssemblyHooks.onAssembly(new SourceBackedObservable<>(source));
    }
}
