/*
 * Declares a PostDetailActivity-constructed type implementing unnamed.SoftInputListener, with an
 * empty body.
 */
package com.garnenix.us.maga.ui.maga.post

class SoftInputListener(activity: PostDetailActivity) : unnamed.SoftInputListener {

}
