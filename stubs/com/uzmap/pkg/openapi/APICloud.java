package com.uzmap.pkg.openapi;

import android.content.Context;

/**
 * Stand-in for the APICloud web-app engine (an outside SDK): it keeps the application context that
 * the engine's pages (ExternalActivity) run in.
 */
public final class APICloud {

    private static Context context;

    private APICloud() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
