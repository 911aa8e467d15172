/*
 * Adapts the java.util.Random that a subclass supplies to Kotlin's Random API, calling getImpl()
 * again on every method.
 */
package unnamed

import kotlin.random.Random

abstract class RandomWrapper : Random() {
	abstract fun getImpl(): java.util.Random
	
	/**
	 * Passes a full 32-bit int from the delegate, together with bitCount, to
	 * RandomBits.takeUpperBits.
	 */
	override fun nextBits(bitCount: Int): Int =
		RandomBits.takeUpperBits(getImpl().nextInt(), bitCount)
	override fun nextBoolean(): Boolean = getImpl().nextBoolean()
	override fun nextBytes(array: ByteArray): ByteArray {
		getImpl().nextBytes(array)
		// Fills the caller's array in place and returns that same array.
		return array
	}
	override fun nextDouble(): Double = getImpl().nextDouble()
	override fun nextFloat(): Float = getImpl().nextFloat()
	override fun nextInt(): Int = getImpl().nextInt()
	override fun nextInt(until: Int): Int = getImpl().nextInt(until)
	override fun nextLong(): Long = getImpl().nextLong()
}
