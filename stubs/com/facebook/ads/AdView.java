// Stand-in for the Facebook Audience Network banner view: a plain View that stays GONE and never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd() {
        // No ad service: nothing is loaded or shown.
    }
}
