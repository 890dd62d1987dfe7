/*
 * Base activity that applies a stored language setting before creation and runs a banner ad slot
 * with a clickable fallback layout, plus an optional interstitial. Subclasses call initAds after
 * setContentView. It finds the views, starts the first load and creates handler and
 * refreshRunnable, which stay null until then, so the lifecycle hooks skip all ad work. The
 * listener records in adOpened whether an ad is showing. A failure swaps in the fallback and
 * schedules a reload, onStart posts a reload when no ad is showing, and onStop cancels pending
 * reloads.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import app.element.data.SettingsPrefs;

import androidx.appcompat.app.AppCompatActivity;

import br.com.seldemex.android.apps.modernpte.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    public AdView adView;

    public InterstitialAd interstitialAd;

    public Handler handler;

    /**
     * True while the banner shows a loaded ad; the failure callback and onStart read it to decide
     * whether to reload.
     */
    public boolean adOpened = false;

    public LinearLayout adLayout;

    public Runnable refreshRunnable;

    public final View.OnClickListener adLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openMarketLink();
        }
    };

    public final AdListener adListener =  new AdListener(){
        @Override
        public void onAdLoaded() {
            adOpened = true;
            // A loaded ad cancels any pending reload, and the hidden fallback layout stops opening
            // the store link.
            handler.removeCallbacks(refreshRunnable);

            adView.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
            adLayout.setOnClickListener(null);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Show the fallback layout instead of the ad and schedule a reload.
            if(!adOpened){
                adView.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                adLayout.setOnClickListener(adLayoutClickListener);
                handler.removeCallbacks(refreshRunnable);
                // A network error schedules no reload. Any other code retries after
                // InnerAdsRefreshRate milliseconds.
                if (error.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR)
                    handler.postDelayed(refreshRunnable, getResources().getInteger(R.integer.InnerAdsRefreshRate));
            }
            // Cleared on every failure, so a failure just after a successful load leaves that ad
            // on screen without scheduling a reload, and only the next failure switches to the
            // fallback.
            adOpened = false;
        }
    };

    /**
     * Shows the ad only when it has loaded.
     */
    public void showInterstitial() {
        if(interstitialAd != null){
            if(interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }

    public void initAds(){
        adView = this.findViewById(R.id.adView);
        adLayout = this.findViewById(R.id.adLayout);
        adLayout.setOnClickListener(adLayoutClickListener);
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
        // The handler runs on the main looper, so delayed reloads call adView.loadAd on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        refreshRunnable = new Runnable() {
            public void run() {
                adView.loadAd(new AdRequest.Builder().build());
            }
        };
    }

    /**
     * Replaces any earlier interstitial. A load is requested unless one is already loading.
     */
    public void loadInterstitial(String adUnitId){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        if(interstitialAd != null){
            if(!interstitialAd.isLoading())
                interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        SettingsPrefs settingsPrefs = new SettingsPrefs(this);
        final String locale = settingsPrefs.getLocale();
        // An empty setting leaves the configuration unchanged. The value "sys" uses the device's
        // default language, and any other value is taken as a language code, e.g. "pt" gives new
        // Locale("pt").
        if (!locale.isEmpty()) {
            final String localeSet;
            if (locale.equals("sys")) {
                localeSet = Locale.getDefault().getLanguage();
            } else {
                localeSet = locale;
            }
            final Resources res = getResources();
            final DisplayMetrics dm = res.getDisplayMetrics();
            final Configuration conf = res.getConfiguration();
            conf.setLocale(new Locale(localeSet));
            createConfigurationContext(conf);
            // The shared Resources are updated before super.onCreate, so layouts a subclass
            // inflates afterwards use the chosen language.
            res.updateConfiguration(conf, dm);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Guarded because adView stays null in an activity that never calls initAds.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public void openMarketLink() {
        // Each later link is tried only if starting the previous one throws, e.g. when no app can
        // handle it. An exception from the last one propagates to the caller.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getResources().getString(R.string.app_link_market_mpte)));
            startActivity(i);
        } catch (Exception ex) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getResources().getString(R.string.app_link_web)));
                startActivity(i);
            } catch (Exception ex2) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getResources().getString(R.string.app_link_google_play)));
                startActivity(i);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A restart with no ad showing triggers an immediate reload. Before initAds the handler is
        // null and nothing happens.
        if (handler != null && !adOpened) {
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending reloads so that no ad is requested while the activity is stopped.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }
}
