/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. Each event is
 * passed to a GestureDetector, whose listener finds the child view under the touch point and
 * reports it, with its layout position, to whatever OnItemClickListener mListener holds at that
 * moment. Interception always returns false, so the RecyclerView and its children keep receiving
 * the events for scrolling and their own handling.
 */
package com.garnenix.us.maga.util.recyclerview

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewItemClickListener(context: Context, recyclerView: RecyclerView, listener: OnItemClickListener?) : RecyclerView.OnItemTouchListener {
    /**
     * The gesture listener reads this field at every gesture, so assigning a new listener or null
     * takes effect on the next tap.
     */
    internal var mListener: OnItemClickListener? = null

    private val mGestureDetector: GestureDetector

    interface OnItemClickListener {

        fun onItemClick(view: View, position: Int)

        fun onItemLongClick(view: View, position: Int)
    }

    init {
        mListener = listener
        mGestureDetector = GestureDetector(context, ItemClickGestureListener(recyclerView, this))
    }


    /*自定义 ItemClickGestureListener 类，继承自 GestureDetector.SimpleOnGestureListener。这个类的作用是响应视图的单击和长按事件。
* */
    private class ItemClickGestureListener(private val recyclerView: RecyclerView, private val listener: RecyclerViewItemClickListener) : GestureDetector.SimpleOnGestureListener() {

        override fun onLongPress(e: MotionEvent) {
            /*在 onLongPress 方法中，如果找到了对应的子视图，并且监听器不为空，则调用监听器的 onItemLongClick 方法，传入子视图和位置参数。
            * */
            val childView = recyclerView.findChildViewUnder(e.x, e.y)
            if (childView != null && listener.mListener != null) {
                // getChildLayoutPosition gives the position in the latest layout, which can differ
                // from the adapter position while adapter updates are pending.
                listener.mListener!!.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView))
            }
        }

        /* onSingleTapUp 方法用于处理单击事件。它通过判断触摸点下是否有子视图来进行处理，如果有子视图且监听器不为空，则调用监听器的 onItemClick 方法，传入子视图和位置参数。
        * */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val childView = recyclerView.findChildViewUnder(e.x, e.y)
            if (childView != null && listener.mListener != null) {
                listener.mListener!!.onItemClick(childView, recyclerView.getChildLayoutPosition(childView))
                return true
            }
            return false
        }


    }


    ////在 onTouchEvent 方法中，将触摸事件传递给 GestureDetector 进行处理。
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        mGestureDetector.onTouchEvent(e)
    }


    ///在 onInterceptTouchEvent 方法中，将触摸事件交给 GestureDetector，不进行任何拦截操作，返回 false。
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // The detector gets its events here because RecyclerView calls onTouchEvent only on a
        // listener that intercepts, and this one never does.
        mGestureDetector.onTouchEvent(e)
        return false
    }

    //空实现
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
