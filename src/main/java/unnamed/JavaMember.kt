/*
 * Derives visibility and the abstract, final and static flags from a reflection modifier bitmask,
 * using java.lang.reflect.Modifier.
 */
package unnamed

import java.lang.reflect.Modifier

interface JavaMember: yg1 {
    val modifiers: Int

    override val visibility: ob4
        get() {
            val mod = modifiers
            return when {
                Modifier.isPublic(mod) -> nb4.h.c
                Modifier.isPrivate(mod) -> nb4.e.c
                // Protected members are split by whether they are static, with a different
                // visibility value for each case; members with no access modifier fall through to
                // the else branch.
                Modifier.isProtected(mod) -> if (Modifier.isStatic(mod)) xh1.c else wh1.c
                else -> vh1.c
            }
        }

    override val isAbstract: Boolean
        get() = Modifier.isAbstract(modifiers)

    override val isFinal: Boolean
        get() = Modifier.isFinal(modifiers)

    override val isStatic: Boolean
        get() = Modifier.isStatic(modifiers)
}
