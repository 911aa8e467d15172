/*
 * A RecyclerView holder base class that inflates the given layout resource into the parent and
 * uses the inflated view as its item view.
 */
package com.garnenix.us.maga.ui.widget.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class AbsViewHolder(parent: ViewGroup, @LayoutRes layoutRes:Int): RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
)
