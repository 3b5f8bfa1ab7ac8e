// Stand-in for Google Mobile Ads (an ad service, not served here): loadAd shows a plain grey
// placeholder banner of the set size with the word "Ad", then tells the listener, on the main thread;
// destroy stops that call.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth(Math.round(adSize.widthDp * density));
                setMinimumHeight(adSize.getHeightInPixels(getContext()));
                setGravity(Gravity.CENTER);
                setBackgroundColor(Color.LTGRAY);
                setTextColor(Color.BLACK);
                setText("Ad");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
