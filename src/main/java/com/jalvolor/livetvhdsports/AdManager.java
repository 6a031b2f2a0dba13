package com.jalvolor.livetvhdsports;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Fills a screen's banner slot.
 */
public class AdManager {

    /**
     * Loads a banner into adView. startApp_banner is the slot of a second ad network that the app
     * does not hold, so it stays hidden.
     */
    public void bannerAdmob(AdView adView, RelativeLayout startApp_banner) {
        // Hidden before the load, so the empty slot takes no room while the banner loads.
        startApp_banner.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
