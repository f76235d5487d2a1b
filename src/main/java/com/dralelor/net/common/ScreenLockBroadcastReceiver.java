/*
 * Registered on the application instance for ACTION_SCREEN_OFF, the receiver sets the
 * GestureLockManager it was given to locked. register and unregister must be paired, since
 * unregistering a receiver that is not registered throws IllegalArgumentException.
 */
package com.dralelor.net.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.GestureLockManager;

/**
 * Locks the app when the screen turns off, so the gesture page shows on the next resume.
 */
public final class ScreenLockBroadcastReceiver extends BroadcastReceiver {
    private final GestureLockManager manager;

    public ScreenLockBroadcastReceiver(GestureLockManager manager) {
        this.manager = manager;
    }

    public void register() {
        ZTEPayApplication.getInstance().registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void unregister() {
        ZTEPayApplication.getInstance().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The filter only admits screen-off, but the action is checked again before locking.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            manager.setLocked(true);
        }
    }
}
