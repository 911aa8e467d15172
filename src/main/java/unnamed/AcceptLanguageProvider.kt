package unnamed

import androidx.core.os.LocaleListCompat

import java.util.Locale

object AcceptLanguageProvider {

    fun getLocales(): List<Locale> {
        val localeList = LocaleListCompat.getAdjustedDefault()

        return buildList {
            for (index in 0 until localeList.size()) {
                // Null entries are skipped.
                add(localeList[index] ?: continue)
            }
        }
    }

    fun getAcceptLanguage(): String {
        // Each further language gets a weight 0.1 lower than the one before, down to 0.1
        // (kept in tenths)
        var weight = 10
        // The first tag has no q, so ["en-US", "fr"] gives "en-US,fr;q=0.9"; reduce throws on an
        // empty list.
        return getLocales()
            .map { it.toLanguageTag() }
            .reduce { language, languageTag ->
                weight = (weight - 1).coerceAtLeast(1)
                "$language,$languageTag;q=0.$weight"
            }
    }
}
