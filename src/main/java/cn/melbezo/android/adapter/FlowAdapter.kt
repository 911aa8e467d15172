package cn.melbezo.android.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType

/**
 * A RecyclerView adapter over a list of data objects of any type. Each registered FlowHolder class
 * gets its layout and data class from Sugar's container delegate; an item is shown by the holder
 * whose data class it is, or by the one its Dispatcher picks. Holders read the shared extend map.
 */
open class FlowAdapter(
    context: Context?,
    private val mContainerArray: SparseArray<HolderInfo>,
    extend: HashMap<String, Any>?,
    private val callBack: Boolean
) : RecyclerView.Adapter<FlowHolder<Any>>() {

    @JvmField
    val mList: MutableList<Any> = ArrayList()

    @JvmField
    val mExtend: HashMap<String, Any> = extend ?: HashMap()

    private val dispatchers = HashMap<Class<*>, Dispatcher<*>>()
    private val holderListeners = ArrayList<SugarHolderListener<*>>()

    val list: MutableList<Any>
        get() = mList

    /** Picks the holder class for a data object of one class. */
    abstract class Dispatcher<T> {
        abstract fun dispatch(data: T): Class<out FlowHolder<*>>
    }

    /** Told about each holder of class SH that the adapter creates. */
    abstract class SugarHolderListener<SH : FlowHolder<*>> {
        internal val holderClass: Class<*>? =
            ((javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>)

        open fun onSugarHolderCreated(holder: SH) {
        }
    }

    class Builder {
        private val holders = ArrayList<Class<out FlowHolder<*>>>()
        private val extend = HashMap<String, Any>()
        private var adapterClass: Class<out FlowAdapter> = FlowAdapter::class.java

        fun add(holderClass: Class<out FlowHolder<*>>): Builder {
            holders.add(holderClass)
            return this
        }

        fun addHolders(vararg holderClasses: Class<out FlowHolder<*>>): Builder {
            holders.addAll(holderClasses)
            return this
        }

        /** The adapter class to build; it takes FlowAdapter's constructor arguments. */
        fun addAdapter(adapterClass: Class<out FlowAdapter>): Builder {
            this.adapterClass = adapterClass
            return this
        }

        fun extend(key: String, value: Any): Builder {
            extend[key] = value
            return this
        }

        fun build(): FlowAdapter {
            val delegate = Sugar.getContainerDelegate()
            val containers = SparseArray<HolderInfo>()
            for (holder in holders) {
                containers.put(
                    holder.hashCode(),
                    HolderInfo(holder, delegate.getBindingClass(holder) ?: Any::class.java, delegate.getLayoutRes(holder), null)
                )
            }
            return adapterClass.getConstructor(
                Context::class.java, SparseArray::class.java, HashMap::class.java, Boolean::class.javaPrimitiveType
            ).newInstance(null, containers, extend, false)
        }
    }

    fun extend(key: String, value: Any): FlowAdapter {
        mExtend[key] = value
        return this
    }

    /** A null value removes the key (callers pass optional page names). */
    @JvmName("extendNullable")
    fun extend(key: String, value: Any?): FlowAdapter {
        if (value == null) mExtend.remove(key) else mExtend[key] = value
        return this
    }

    fun <T> addDispatcher(dataClass: Class<T>, dispatcher: Dispatcher<T>): FlowAdapter {
        dispatchers[dataClass] = dispatcher
        return this
    }

    fun addSugarHolderListener(listener: SugarHolderListener<*>): FlowAdapter {
        holderListeners.add(listener)
        return this
    }

    fun getItem(position: Int): Any? = mList.getOrNull(position)

    fun isEmpty(): Boolean = mList.isEmpty()

    override fun getItemCount(): Int = mList.size

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int {
        val data = mList[position]
        val dispatcher = dispatchers[data.javaClass] as Dispatcher<Any>?
        if (dispatcher != null) return dispatcher.dispatch(data).hashCode()
        var assignable = -1
        for (i in 0 until mContainerArray.size()) {
            val dataClass = mContainerArray.valueAt(i).dataClass
            if (dataClass == data.javaClass) return mContainerArray.keyAt(i)
            if (assignable == -1 && dataClass.isInstance(data)) assignable = mContainerArray.keyAt(i)
        }
        if (assignable != -1) return assignable
        throw IllegalStateException("no holder registered for ${data.javaClass.name}")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowHolder<Any> {
        val info = mContainerArray.get(viewType)
            ?: throw IllegalStateException("holder of view type $viewType is not registered")
        val view = LayoutInflater.from(parent.context).inflate(info.layoutRes, parent, false)
        val holder = info.holderClass.getConstructor(View::class.java).newInstance(view) as FlowHolder<Any>
        holder.adapter = this
        for (listener in holderListeners) {
            if (listener.holderClass == null || listener.holderClass.isInstance(holder)) {
                (listener as SugarHolderListener<FlowHolder<*>>).onSugarHolderCreated(holder)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: FlowHolder<Any>, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: FlowHolder<Any>, position: Int, payloads: List<Any>) {
        val data = mList[position]
        holder.data = data
        holder.onBindData(data, payloads)
    }

    override fun onViewRecycled(holder: FlowHolder<Any>) {
        holder.onViewRecycled()
    }

    override fun onFailedToRecycleView(holder: FlowHolder<Any>): Boolean = holder.onFailedToRecycleView()

    open fun onSugarHolderViewAttachedToWindow(holder: FlowHolder<*>) {
    }

    open fun onSugarHolderViewDetachedFromWindow(holder: FlowHolder<*>) {
    }

    /** Callers hand in optional lists and lists with optional items: null items are left out. */
    @JvmName("itemsResetNullable")
    fun itemsReset(items: List<*>?) = itemsReset(items?.filterNotNull() ?: emptyList())

    @JvmName("itemsAppendNullable")
    fun itemsAppend(items: List<*>?) = itemsAppend(items?.filterNotNull() ?: emptyList())

    fun itemsReset(items: List<Any>) {
        mList.clear()
        mList.addAll(items)
        notifyDataSetChanged()
    }

    fun itemsAppend(items: List<Any>) {
        val start = mList.size
        mList.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun itemsRangeInsert(position: Int, items: List<Any>) {
        mList.addAll(position, items)
        notifyItemRangeInserted(position, items.size)
    }

    fun itemInsert(position: Int, item: Any?) {
        if (item == null) return
        mList.add(position, item)
        notifyItemInserted(position)
    }

    fun itemsClear() {
        mList.clear()
        notifyDataSetChanged()
    }

    /** A position outside the list removes nothing. */
    fun itemRemoved(position: Int) {
        if (position < 0 || position >= mList.size) return
        mList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun itemRemoved(item: Any?) {
        itemRemoved(mList.indexOf(item))
    }

    fun itemRangeRemoved(start: Int, count: Int) {
        if (count <= 0) return
        mList.subList(start, start + count).clear()
        notifyItemRangeRemoved(start, count)
    }

    fun itemListRemoved(items: List<*>) {
        for (item in items) {
            if (item != null) itemRemoved(item)
        }
    }

    fun itemChanged(position: Int) {
        if (position < 0 || position >= mList.size) return
        notifyItemChanged(position)
    }

    fun itemChanged(item: Any) {
        itemChanged(mList.indexOf(item))
    }

    /**
     * Puts data in the place of the equal item. A holder on screen that handles the new data itself
     * (onUpdateData returns true) keeps its views; otherwise the row is rebound with payload.
     */
    fun itemUpdate(recyclerView: RecyclerView, data: Any?, payload: Any? = null) {
        if (data == null) return
        val position = mList.indexOf(data)
        if (position < 0) return
        mList[position] = data
        @Suppress("UNCHECKED_CAST")
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? FlowHolder<Any>
        if (holder != null && holder.onUpdateData(data)) {
            holder.data = data
            return
        }
        notifyItemChanged(position, payload)
    }
}
