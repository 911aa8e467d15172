/*
 * A ParentJob whose onChildFailure returns false for every exception.
 */
package unnamed

class SilentExceptionHandler(ctx: Job) : ParentJob(ctx) {
    override fun onChildFailure(exception: Throwable): Boolean {
        return false
    }
}
