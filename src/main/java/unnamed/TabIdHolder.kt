/*
 * Wraps a single tab id so it can be passed around as one value.
 */
package unnamed

import com.garnenix.us.maga.ui.tabs.Tab

class TabIdHolder(val tabId: Tab.TabId) {
}
