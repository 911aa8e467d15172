package unnamed

/**
 * Reports the audience segment picked on the gender and age screen (gender 1 with age band 7 or 8).
 */
object UserSegmentReporter {
    @JvmStatic
    fun reportGender1Age8() = report(1, 8)

    @JvmStatic
    fun reportGender1Age7() = report(1, 7)

    private fun report(gender: Int, age: Int) {
        EventReporter.report("select", "userprofile", "segment", "home", null, mapOf("gender" to gender, "age" to age))
    }
}
