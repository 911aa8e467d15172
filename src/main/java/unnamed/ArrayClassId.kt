/*
 * Pairs a class id with an array nesting depth and prints it as nested kotlin/Array generics;
 * equality and hashing use both fields.
 */
package unnamed

data class ArrayClassId(
    val classId: st,
    val dimensions: Int
) {

    override fun toString(): String {
        // Wraps the id once per dimension, e.g. depth 2 gives "kotlin/Array<kotlin/Array<id>>",
        // and depth 0 prints the bare id.
        return buildString {
            repeat(dimensions) {
                append("kotlin/Array<")
            }
            append(classId)
            repeat(dimensions) {
                append(">")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayClassId) return false

        if (classId != other.classId) return false
        if (dimensions != other.dimensions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = classId.hashCode()
        result = 31 * result + dimensions
        return result
    }
}
