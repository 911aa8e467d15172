/*
 * Chooses the Random source by platform version and reads SDK_INT through reflection.
 */
package unnamed

import kotlin.random.Random

/**
 * SDK 34 及以上（或无法获取版本时）使用 [PlatformRandom]，否则使用父类实现
 */
open class RandomProvider : DefaultRandomProvider() {

    /**
     * This getter runs on every access, so on new platforms each read builds a new PlatformRandom.
     */
    override val random: Random get() = when {
        isSdkAtLeast(34) -> PlatformRandom()
        else -> super.random
    }

    private fun isSdkAtLeast(requiredSdkInt: Int): Boolean {
        val current = SdkVersion.SDK_INT
        return current == null || current >= requiredSdkInt
    }

    private object SdkVersion {
        /**
         * Computed once, when SdkVersion is first used. A failed lookup, a non-Int value or a
         * value of zero or below all give null.
         */
        @JvmField
        val SDK_INT: Int? = runCatching {
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            buildVersionClass.getField("SDK_INT").get(null) as? Int
        }.getOrNull().takeIf { it != null && it > 0 }
    }
}
