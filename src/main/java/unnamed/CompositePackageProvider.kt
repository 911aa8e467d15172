/*
 * Answers package queries by asking each provider in list order and pooling what they return into
 * one collection.
 */
package unnamed

internal class CompositePackageProvider(
    private val providers: List<PackageFragmentProvider>
) : PackageProvider {
    init {
        // Both sizes are evaluated but never compared
        providers.size
        providers.toSet().size
    }

    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragmentDescriptor>) {
        providers.forEach { PackageFragmentProviderOptimized.addPackageFragments(it, fqName, packageFragments) }
    }

    override fun getPackageFragments(fqName: FqName): List<PackageFragmentDescriptor> {
        val packageFragments: MutableList<PackageFragmentDescriptor> = arrayListOf()
        providers.forEach { PackageFragmentProviderOptimized.addPackageFragments(it, fqName, packageFragments) }
        // Returns a copy, so callers cannot add to the working list.
        return packageFragments.toList()
    }

    override fun getSubPackageNames(fqName: FqName, nameFilter: Function1<Name, Boolean>): MutableCollection<FqName> {
        // A hash set drops sub-package names that more than one provider reports, and the result
        // keeps no provider order.
        val result = hashSetOf<FqName>()
        for (provider in providers) {
            result.addAll(provider.getSubPackageNames(fqName, nameFilter))
        }
        return result
    }
}
