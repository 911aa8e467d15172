/*
 * Passes null to its base and overrides a with chained calls on the module.
 */
package unnamed

class NullableNothingTypeProvider : l00<Void?>(null) {
    override fun a(module: u42) = module.m().J()
}
