// Small working replacement for SimpleCropView's save callback (not served by this build's
// registries): the Uri the crop was written to, or why it could not be.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {

    void onSuccess(Uri outputUri);

    void onError(Throwable e);
}
