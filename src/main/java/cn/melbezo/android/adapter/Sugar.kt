/*
 * Finds helper classes by name through reflection: one shared container mapper created on first
 * request, and one inject delegate per holder class, cached by that class.
 */
package cn.melbezo.android.adapter

import unnamed.FlowHolderMapper

object Sugar {
    private var containerDelegate: FlowHolderMapper? = null

    fun getContainerDelegate(): FlowHolderMapper {
        if (containerDelegate == null) {
            val containerDelegateImpl: Class<*> =
                Class.forName("cn.melbezo.android.adapter.ContainerDelegateImpl")
            containerDelegate = containerDelegateImpl.newInstance() as FlowHolderMapper
        }
        return containerDelegate!!
    }


    private val injectMap: MutableMap<Class<out FlowHolder<*>>, InjectDelegate?> by lazy {
        HashMap()
    }

    /**
     * The result for each holder class is cached, including null when the nested
     * InjectDelegateImpl class is missing or fails to instantiate, so later calls for that class
     * skip reflection.
     */
    fun <T : FlowHolder<*>> getInjectDelegate(holder: T): InjectDelegate? {
        if (injectMap.containsKey(holder.javaClass)) {
            return injectMap[holder.javaClass]
        }
        var injectDelegate: InjectDelegate? = null
        try {
            val delegateImpl: Class<*> =
                Class.forName(holder.javaClass.name + "\$InjectDelegateImpl")
            injectDelegate = delegateImpl.newInstance() as InjectDelegate
        } catch (e: Exception) {
            // ignored
        }
        injectMap[holder.javaClass] = injectDelegate
        return injectDelegate
    }
}
