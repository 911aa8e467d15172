/*
 * getInstance returns the supplier held by TaskSupplierHolder, and each create call returns a new
 * SuppliedComponent.
 */
package unnamed;

public final class TaskSupplier implements ObjectFactory {
    public static TaskSupplier getInstance() {
        return TaskSupplierHolder.getSupplier();
    }

    @Override
    public final Object create() {
        return new SuppliedComponent();
    }
}
