/*
 * Keeps server-delivered rules, each a key name with a keyword list and a value string, in one
 * shared set on the companion. replaceRules clears that set and then parses a JSON object in which
 * each key maps to an object holding comma-separated keywords under "k" and a value under "v".
 * Every getter on a rule or on the registry returns null when CrashGuard reports the class as
 * crashing, and passes any Throwable to CrashGuard. getNames and registryCopy return new sets
 * built from the registry rather than the set itself.
 */
package unnamed

import androidx.annotation.RestrictTo
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RemoteRule(private val keyName: String, keywords: List<String>, type: String) {
    /**
     * Stored as passed in; the keywords getter hands out copies, so callers cannot change it
     * through that getter.
     */
    private val keywordList: List<String>
    private val valueText: String

    val keywords: List<String>?
        get() {
            if (CrashGuard.isCrashing(this)) {
                return null as MutableList<String>?
            } else {
                try {
                    return ArrayList(keywordList)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, this)
                    return null as MutableList<String>?
                }
            }
        }

    val key: String?
        get() {
            if (CrashGuard.isCrashing(this)) {
                return null
            }
            try {
                return keyName
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, this)
                return null
            }
        }

    val value: String?
        get() {
            if (CrashGuard.isCrashing(this)) {
                return null
            }
            try {
                return valueText
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, this)
                return null
            }
        }

    init {
        this.keywordList = keywords
        this.valueText = type
    }

    companion object {
        /**
         * CopyOnWriteArraySet lets readers iterate while rules are cleared or added. RemoteRule
         * does not override equals, so the set removes duplicates only by identity.
         */
        private val rules: MutableSet<RemoteRule> = CopyOnWriteArraySet()

        val registry: MutableSet<RemoteRule>?
            get() = if (CrashGuard.isCrashing(RemoteRule::class.java)) {
                null
            } else {
                try {
                    rules
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, RemoteRule::class.java)
                    null
                }
            }

        /**
         * Adds to the set without clearing it first. Example: key "r1" with {"k":"a,b","v":"x"}
         * adds RemoteRule("r1", ["a","b"], "x"). Values that are not objects are skipped, and so
         * are rows whose "k" is missing or empty. A missing "v" becomes an empty string, and
         * "a,,b" keeps its blank keyword.
         */
        fun parseRules(json: JSONObject) {
            val keyIterator: Iterator<*> = json.keys()

            while (keyIterator.hasNext()) {
                val key = keyIterator.next() as String
                val row = json.optJSONObject(key)
                if (row != null) {
                    val keywordStr = row.optString("k")
                    val value = row.optString("v")
                    if (!keywordStr.isEmpty()) {
                        // registry is null when CrashGuard flags the class, and this !! then
                        // throws.
                        registry!!.add(
                            RemoteRule(
                                key,
                                keywordStr.split(","),
                                value
                            )
                        )
                    }
                }
            }

        }

        /**
         * Rules that share a key produce a single name, because the result is a set.
         */
        fun getNames(): MutableSet<String?> {
            val set: MutableSet<String?> = HashSet()
            val ruleIterator: Iterator<*> = registry!!.iterator()

            while (ruleIterator.hasNext()) {
                val remoteRule = ruleIterator.next() as RemoteRule
                set.add(remoteRule.key)
            }

            return set
        }

        /**
         * A new HashSet, so later changes to the registry do not affect it, and iteration order is
         * not kept.
         */
        val registryCopy: MutableSet<RemoteRule>
            get() = HashSet(registry!!)

        fun replaceRules(rulesFromServer: String) {
            try {
                registry!!.clear()

                val json = JSONObject(rulesFromServer)
                parseRules(json)
            } catch (e: JSONException) {
                // malformed rules leave the set empty
            }

        }
    }
}
