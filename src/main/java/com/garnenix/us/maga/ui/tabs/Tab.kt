/*
 * Describes the five default navigation tabs, each with a TabId, a label and an icon resource, and
 * makes Tab parcelable. writeToParcel stores the TabId by enum name, then the label, then the
 * icon, and TabCreator reads them back in that same order.
 */
package com.garnenix.us.maga.ui.tabs

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * 描述：应用 Tab 导航定义
 */
data class Tab(
    val tabId: TabId,
    val name: String,
    @DrawableRes val icon: Int,
) : Parcelable {

    companion object {
        /**
         * Every default icon is 0, and getDefaultTabs returns this same list on each call.
         */
        private val DEFAULT_TABS: List<Tab> = listOf(
            Tab(TabId.TabIndex, "首页", 0),
            Tab(TabId.TabTopic, "话题", 0),
            Tab(TabId.TabPost, "发布", 0),
            Tab(TabId.TabMessage, "消息", 0),
            Tab(TabId.TabProfile, "我", 0)
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Tab> = TabCreator()

        @JvmStatic
        fun getDefaultTabs(): List<Tab> {
            return DEFAULT_TABS
        }
    }

    enum class TabId(val id: Long) {
        TabIndex(0),
        TabTopic(1),
        TabPost(2),
        TabMessage(3),
        TabProfile(4)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tabId.name)
        out.writeString(name)
        out.writeInt(icon)
    }

    class TabCreator : Parcelable.Creator<Tab> {
        override fun createFromParcel(parcel: Parcel): Tab {
            // valueOf throws if the stored name matches no TabId, because the enum name is written
            // rather than its id.
            return Tab(
                TabId.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Tab?> {
            return arrayOfNulls(size)
        }
    }
}
