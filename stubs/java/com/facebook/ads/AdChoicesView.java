// Stand-in for Facebook Audience Network's AdChoices icon (no ad service here): an empty view group, which takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
