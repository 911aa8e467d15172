/*
 * Defines lookups of functions, classifiers and variables by ClassId, plus the sets of their
 * names; EmptyMemberScope answers every lookup with null or an empty collection.
 */
package unnamed

interface MemberScope2 {

    /**
     * Its name sets are empty rather than null, even where the interface allows null.
     */
    object EmptyMemberScope : MemberScope2 {
        override fun getFunctionNames(): Set<ClassId> = emptySet()

        override fun getClassifierNames(): Set<ClassId>? = emptySet()
        override fun getContributedVariable(name: ClassId): PropertyDescriptor? = null
        override fun getContributedFunctions(name: ClassId): List<FunctionDescriptor> = emptyList()
        override fun getVariableNames(): Set<ClassId>? = emptySet()
        override fun getContributedClassifier(name: ClassId): ClassifierDescriptor? = null
    }

    fun getFunctionNames(): Set<ClassId>

    fun getClassifierNames(): Set<ClassId>?

    fun getVariableNames(): Set<ClassId>?

    fun getContributedFunctions(name: ClassId): Collection<FunctionDescriptor>

    fun getContributedClassifier(name: ClassId): ClassifierDescriptor?

    fun getContributedVariable(name: ClassId): PropertyDescriptor?
}
