/*
 * Implements the collection click listener without overriding any of its members.
 */
package unnamed

import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup

class EmptyCollectionPopupListener : CustomCollectionPopup.CollectClickListener
