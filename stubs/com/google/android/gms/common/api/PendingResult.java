// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services, not served).
// Not the real library: the stand-in Drive API does its work at once, so the result is ready
// when this is made. await() returns it; a callback gets it on the main thread, as the real
// one does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
