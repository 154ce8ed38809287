// Stand-in for Google Mobile Ads' banner view. No ad is ever served: each loadAd reports
// onAdFailedToLoad(3) (no fill) on the main thread, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The real AdView throws when ad size or unit id is unset; this never does.
     */
    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
