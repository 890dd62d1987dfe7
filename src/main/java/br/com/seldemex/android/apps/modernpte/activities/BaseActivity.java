package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import app.element.data.SettingsPrefs;

import b.b.c.k;

import br.com.seldemex.android.apps.modernpte.R;

import com.google.android.gms.ads.AdView;

import d.b.b.a.a.c_2;
import d.b.b.a.a.e;
import d.b.b.a.a.l;
import d.b.b.a.e.a.fj2;
import d.b.b.a.e.a.vk2;
import d.b.b.a.e.a.xk2;

import java.util.Locale;

/**
 * This is the base activity. It applies the stored locale before creation and manages a banner
 * with a clickable fallback layout plus interstitial helpers.
 */
public class BaseActivity extends k{
    public AdView adView;

    public d.b.b.a.a.k interstitialAd;

    public Handler handler;

    public boolean adOpened = false;

    public LinearLayout adLayout;

    public Runnable refreshRunnable;

    public final View.OnClickListener adLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openMarketLink();
        }
    };

    /**
     * While an ad counts as opened, failures neither show the fallback nor schedule reloads.
     */
    public final c_2 adListener =  new c_2(){
        @Override
        public void z() {
            adOpened = true;
            handler.removeCallbacks(refreshRunnable);

            adView.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
            adLayout.setOnClickListener(null);
        }

        @Override
        public void t(l i) {
            // Show the fallback layout instead of the ad and schedule a reload.
            if(!adOpened){
                adView.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                adLayout.setOnClickListener(adLayoutClickListener);
                handler.removeCallbacks(refreshRunnable);
                // When i.a is 2, no reload is scheduled. Any other value retries after
                // InnerAdsRefreshRate milliseconds.
                if (i.a != 2)
                    handler.postDelayed(refreshRunnable, getResources().getInteger(R.integer.InnerAdsRefreshRate));
            }
            // This clears the flag, so only the first failure after opening is ignored.
            adOpened = false;
        }
    };

    /**
     * Shows the ad only when the delegate's d0() returns true. A RemoteException is logged and
     * treated as false.
     */
    public void showInterstitial() {
        if(interstitialAd != null){
            xk2 manager = interstitialAd.a;
            boolean loaded = false;
            try {
                fj2 delegate = manager.e;
                if (delegate != null)
                    loaded = delegate.d0();
            } catch (RemoteException ex) {
                d.b.b.a.a.w.a_2.t2("#007 Could not call remote method.", ex);
            }
            if(loaded)
                interstitialAd.d();
        }
    }

    public void initAds(){
        // Views are looked up here, so call this after setContentView. The handler uses the main
        // looper, so reloads run on the UI thread.
        adView = (AdView) this.findViewById(R.id.adView);
        adLayout = (LinearLayout) this.findViewById(R.id.adLayout);
        adLayout.setOnClickListener(adLayoutClickListener);
        adView.setAdListener(adListener);
        adView.a(new e.a_2().a());
        handler = new Handler(Looper.getMainLooper());
        refreshRunnable = new Runnable() {
            public void run() {
                adView.a(new e.a_2().a());
            }
        };
    }

    /**
     * Replaces any earlier interstitial. A load is requested unless the delegate's r() returns
     * true.
     */
    public void loadInterstitial(String adUnitId){
        interstitialAd = new d.b.b.a.a.k(this);
        interstitialAd.b(adUnitId);
        if(interstitialAd != null){
            xk2 manager = interstitialAd.a;
            boolean loading = false;
            try {
                fj2 delegate = manager.e;
                if (delegate != null)
                    loading = delegate.r();
            } catch (RemoteException ex) {
                d.b.b.a.a.w.a_2.t2("#007 Could not call remote method.", ex);
            }
            if(!loading)
                interstitialAd.a(new e.a_2().a());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The locale must be applied before super.onCreate so that later inflation uses it. An
        // empty value leaves the configuration as is, and "sys" uses the device language.
        SettingsPrefs settingsPrefs = new SettingsPrefs(this);
        final String locale = settingsPrefs.getLocale();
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
            res.updateConfiguration(conf, dm);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // adView is null when initAds was never called. The same guard applies in onResume and
        // onPause.
        if (adView != null) {
            vk2 adManager = adView.b;
            try {
                fj2 delegate = adManager.h;
                if (delegate != null)
                    delegate.destroy();
            } catch (RemoteException ex) {
                d.b.b.a.a.w.a_2.t2("#007 Could not call remote method.", ex);
            }
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            vk2 adManager = adView.b;
            try {
                fj2 delegate = adManager.h;
                if (delegate != null)
                    delegate.y();
            } catch (RemoteException ex) {
                d.b.b.a.a.w.a_2.t2("#007 Could not call remote method.", ex);
            }
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            vk2 adManager = adView.b;
            try {
                fj2 delegate = adManager.h;
                if (delegate != null)
                    delegate.k();
            } catch (RemoteException ex) {
                d.b.b.a.a.w.a_2.t2("#007 Could not call remote method.", ex);
            }
        }
        super.onPause();
    }

    /**
     * Tries three links in turn. If the last one fails, its exception propagates.
     */
    public void openMarketLink() {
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
        // Triggers a reload each time the activity starts unless an ad is open. The handler is
        // null until initAds runs.
        if (handler != null && !adOpened) {
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Cancels pending reloads so none run while the activity is hidden.
            handler.removeCallbacks(refreshRunnable);
        }
    }
}
