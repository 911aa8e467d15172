@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okio.SegmentedByteString

internal fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
  var low = fromIndex
  var high = toIndex - 1

  while (low <= high) {
    val mid = (low + high) ushr 1
    val midVal = this[mid]

    when {
      midVal < value -> low = mid + 1
      midVal > value -> high = mid - 1
      else -> return mid
    }
  }
  return -(low + 1)
}

/**
 * Returns the index of the segment that contains the `pos`-th byte of data. The full list of
 * segments is `segments`; its directory is `directory`.
 */
internal fun SegmentedByteString.segment(pos: Int): Int {
  // With directory [3, 8], pos 2 finds 3 at index 0; pos 3 misses, and inv() gives insertion point
  // 1.
  val i = directory.binarySearch(pos + 1, 0, segments.size)
  return if (i >= 0) i else i.inv()
}
