/*
 * Only stores the context it is given; no other behaviour is defined on it.
 */
package com.symevia.crowntiara.utility;

import android.content.Context;

/**
 * Kept by the sticker screens for network checks; they only create it.
 */
public class ConnectionDetector {

    Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
