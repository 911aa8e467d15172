/*
 * A RecyclerView view holder that is also a lifecycle owner, with a lifecycle driven by the item
 * view's window attach and detach events. On attach it runs the subclass hook, moves to RESUMED
 * and tells the adapter. On detach it pauses, runs the hook, stops and tells the adapter.
 * Construction also applies any inject delegate found for the concrete holder class. Subclasses
 * supply the binding and update logic, and get resource and unit helpers that read through the
 * current context.
 */
package cn.melbezo.android.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class FlowHolder<T : Any>(view: View) :
    RecyclerView.ViewHolder(view),
    LifecycleOwner {

    private val mLifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    /**
     * Can be replaced through updateContext, and every resource and string helper below reads this
     * value rather than the view's own context.
     */
    var context: Context = view.context
    lateinit var data: T
        internal set
    /**
     * Must be assigned before the item view is attached, because both attach callbacks call into
     * it.
     */
    lateinit var adapter: FlowAdapter

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                this@FlowHolder.onViewAttachedToWindow()
                getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                adapter.onSugarHolderViewAttachedToWindow(this@FlowHolder)
            }

            // Pause is sent before the subclass hook and stop after it, so observers see the
            // holder already paused while the hook runs.
            override fun onViewDetachedFromWindow(v: View) {
                getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                this@FlowHolder.onViewDetachedFromWindow()
                getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                adapter.onSugarHolderViewDetachedFromWindow(this@FlowHolder)
            }
        })

        // This runs inside the base constructor, before any subclass property initializers, so
        // inject cannot rely on subclass fields being set yet.
        Sugar.getInjectDelegate(this)?.let {
            it.inject(this, view)
        }
    }

    @CallSuper
    open fun onBindData(data: T, payloads: List<Any>) {
        onBindData(data)
    }

    open fun getResources(): Resources {
        return context.resources
    }

    @IntRange(from = 0)
    @Px
    fun dp2px(@FloatRange(from = 0.0) dp: Float): Int {
        val scale = getResources().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dp * scale + 0.5f).toInt()
    }

    @IntRange(from = 0)
    @Px
    fun sp2px(@FloatRange(from = 0.0) sp: Float): Int {
        val fontScale = getResources().displayMetrics.scaledDensity
        return (sp * fontScale + 0.5f).toInt()
    }

    fun <V : View> findViewById(@IdRes id: Int): V {
        return itemView.findViewById(id)
    }

    open fun onViewAttachedToWindow() {
    }

    open fun onViewDetachedFromWindow() {
    }

    open fun onViewRecycled() {
    }

    open fun onFailedToRecycleView(): Boolean {
        return false
    }

    abstract fun onBindData(data: T)

    fun getLifecycleRegistry(): LifecycleRegistry {
        return mLifecycleRegistry
    }

    fun updateContext(context: Context) {
        this.context = context
    }

    open fun getString(@StringRes stringRes: Int, vararg formatArgs: Any): String {
        return context.getString(stringRes, *formatArgs)
    }

    open fun getString(@StringRes stringRes: Int): String {
        return context.getString(stringRes)
    }

    @ColorInt
    open fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    open fun getDrawable(@DrawableRes drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableRes)
    }

    /**
     * 数据更新时回调
     */
    abstract fun onUpdateData(data: T): Boolean

    interface Binder<SH : RecyclerView.ViewHolder> {
        fun bind(holder: SH)
    }
}
