/*
 * Describes a tab by index, id and optional payload, with a mutable position that defaults to
 * zero.
 */
package unnamed

import com.garnenix.us.maga.ui.tabs.Tab

class TabItem(val index: Int, val tabId: Tab.TabId, val payload: Any?) {
  var position: Int = 0
}
