/*
 * Abstract base that joins ThrowableCallback with the r82 contract and adds nothing.
 */
package unnamed

abstract class AbstractHandler : ThrowableCallback(), r82
