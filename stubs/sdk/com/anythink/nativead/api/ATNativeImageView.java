// Stand-in for com.anythink.nativead.api.ATNativeImageView (TopOn/AnyThink ad SDK, an ad service
// that is not rebuilt here): the image view that the TopOn feed-ad layout declares.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
