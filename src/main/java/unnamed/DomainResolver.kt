/*
 * Replaces the five-dollar-sign placeholder in a URL with MagaConfig's inapp_domain string, or
 * inapp.example when that is absent; getRegion returns MagaConfig.feedbackUrl unchanged.
 */
package unnamed

import com.garnenix.us.maga.MagaConfig

object DomainResolver {
    fun resolveDomain(url: String): String {
        var newUrl = url
        when {
            newUrl.contains("\$\$\$\$\$") -> {
                val json = MagaConfig.config
                val domain = json?.opt("inapp_domain") as? String
                newUrl = newUrl.replace("\$\$\$\$\$", domain ?: "inapp.example", false)
            }
        }
        return newUrl
    }
    fun getRegion(): String {
        return MagaConfig.feedbackUrl
    }
}
