/*
 * Lazily creates one interstitial ad shared through a static field, starts loading it right away,
 * and reloads it whenever a shown ad is dismissed, so later callers get the same instance ready
 * for another display.
 */
package com.valdelia.wadmr.utils;

import android.content.Context;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;

public class SingleInterstitialAd {

    private static InterstitialAd interstitialAd;

    public static InterstitialAd getInstance(final Context context) {
        // Only the first caller's context is used to build the ad; later calls ignore their
        // context and return the existing instance.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context, Constants.INTERSTITIAL_AD);
            loadFacebookAd(interstitialAd);
            interstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    // Reloading on dismissal keeps the single instance reusable for the next
                    // display.
                    loadFacebookAd(interstitialAd);
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    super.onInterstitialDisplayed(ad);
                }
            });
        }
        return interstitialAd;
    }

    private SingleInterstitialAd() {

    }

    private static void loadFacebookAd(InterstitialAd interstitialAd) {
        interstitialAd.loadAd();
    }
}
