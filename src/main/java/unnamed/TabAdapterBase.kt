package unnamed

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver

/**
 * Supplies the titles and the indicator of a tab strip ([HomeTabNavigator]); initTabs tells the
 * strip to build them again.
 */
abstract class TabAdapterBase {
    private val observable = DataSetObservable()

    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): TabTitleView

    abstract fun getIndicator(context: Context): PagerIndicator?

    fun registerDataSetObserver(observer: DataSetObserver) {
        observable.registerObserver(observer)
    }

    fun unregisterDataSetObserver(observer: DataSetObserver) {
        observable.unregisterObserver(observer)
    }

    fun initTabs() {
        observable.notifyChanged()
    }
}
