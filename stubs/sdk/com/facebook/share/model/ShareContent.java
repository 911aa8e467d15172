/*
 * Stand-in for the Facebook SDK's share models (facebook-common), part of the Facebook SDK that is
 * not rebuilt here (see com.facebook.login): what a ShareDialog is handed. The method names
 * are the SDK's.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
