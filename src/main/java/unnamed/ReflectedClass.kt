package unnamed

/**
 * Holder of a reflected [Class] whose classifier is resolved on request.
 */
internal class ReflectedClass(
        name: ClassId,
        val klass: Class<*>,
) : ClassOrPackageDataCache(name), ClassifierOwner {
    /**
     * No copy is kept here; each call asks ClassifierFactory again.
     */
    override fun getClassifier(): Classifier = ClassifierFactory.forClass(klass)
}
