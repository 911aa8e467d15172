package unnamed

import android.view.View

/**
 * The long-press action of a notification row (the adapter's "extent_message_op"): offers the
 * operations on item at itemView and calls result once the item is gone.
 */
interface ItemOperator {
    fun operate(item: Any, itemView: View, result: () -> Unit)
}
