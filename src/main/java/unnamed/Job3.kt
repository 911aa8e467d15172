/*
 * Extends CoroutineScope and adds one required property, job, typed Job2.
 */
package unnamed

interface Job3:CoroutineScope {

    val job: Job2

}
