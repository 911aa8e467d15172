// Stand-in for the Adjust SDK (com.adjust.sdk): receives attribution changes.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
