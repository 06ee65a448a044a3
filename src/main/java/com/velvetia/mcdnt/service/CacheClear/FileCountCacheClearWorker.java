/*
 * Clears a file cache whenever a broadcast arrives: onReceive passes its context to
 * clearFileCache, which builds a CacheCleaner for that context and calls clear.
 */
package com.velvetia.mcdnt.service.CacheClear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cache.CacheCleaner;

public final class FileCountCacheClearWorker extends BroadcastReceiver {

    private final void clearFileCache(Context context) {
        new CacheCleaner(context).clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clearFileCache(context);
    }
}
