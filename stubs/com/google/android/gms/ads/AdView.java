/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view in the banner's place. A load always succeeds, reported on the next pass of the
 * view's message queue, so a listener set right after loadAd hears it.
 */
public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Pause, resume and destroy do nothing here, whereas the SDK's versions stop, restart and
     * release the banner.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
