/*
 * Shared helpers that screens call while setting up: hiding the action bar, going full screen,
 * giving a list a vertical layout, and showing an interstitial ad.
 */
package com.valdelia.wadmr;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;

/**
 * Common helpers of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    public void hideToolbar() {
        // getSupportActionBar is null when the theme has no action bar, so hiding is skipped in
        // that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void initRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Shows the ad only once it has loaded.
     */
    public void showInterstitialAd(InterstitialAd interstitialAd) {
        // A null ad, or one that has not finished loading, is skipped without error, so the caller
        // must load it first.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
