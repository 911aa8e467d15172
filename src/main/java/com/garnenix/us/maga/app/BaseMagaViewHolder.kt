/*
 * Generic base holder that passes its view to FlowHolder and keeps it as a property.
 */
package com.garnenix.us.maga.app

import android.view.View
import cn.melbezo.android.adapter.FlowHolder

abstract class BaseMagaViewHolder<T : Any>(@Suppress("CanBeParameter") val view: View) :
    FlowHolder<T>(view)
