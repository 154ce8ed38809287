// Small working replacement for SimpleCropView's crop callback (not served by this build's
// registries): gets the cropped bitmap, or why there is none.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {

    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
