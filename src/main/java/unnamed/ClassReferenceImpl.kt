/*
 * Wraps a Java class as a KClassLike; equality, hashing and the text form all come from the
 * wrapped class alone.
 */
package unnamed

class ClassReferenceImpl(jClass: Class<*>, moduleName: String) : KClassLike {
    override val javaClass: Class<*> = jClass

    override fun equals(other: Any?) =
        other is ClassReferenceImpl &&
                javaClass == other.javaClass


    override fun hashCode() =
        javaClass.hashCode()


    override fun toString() =
        "$javaClass (Kotlin reflection is not available)"
}
