/*
 * Declares a type with five parameter types and a result type that adds no members of its own.
 */
package unnamed

interface FiveArgFunction<P1, P2, P3, P4, P5, R> : rx0<R>
