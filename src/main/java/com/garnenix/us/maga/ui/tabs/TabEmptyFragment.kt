package com.garnenix.us.maga.ui.tabs

import com.garnenix.us.maga.app.BaseMagaXFragment

/**
 * Page of a bottom tab that has no page of its own (Post opens the publisher instead), so pager
 * positions stay equal to the tab ids.
 */
class TabEmptyFragment : BaseMagaXFragment()
