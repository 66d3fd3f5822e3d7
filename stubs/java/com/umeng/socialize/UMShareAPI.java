// Stand-in for the Umeng share SDK (not served by any registry): the per-process share API
// object, which only remembers the application context.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    private Context appContext;

    private UMShareAPI(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized UMShareAPI get(Context context) {
        Context app = context != null ? context.getApplicationContext() : null;
        if (app == null) {
            app = context;
        }
        if (instance == null) {
            instance = new UMShareAPI(app);
        } else if (instance.appContext == null) {
            instance.appContext = app;
        }
        return instance;
    }

    /** The application context stored by {@link #get}, or null; read by ContextUtil. */
    public static synchronized Context storedContext() {
        return instance != null ? instance.appContext : null;
    }

    /** Releases what the API holds; a later get() stores a context again. */
    public void release() {
        synchronized (UMShareAPI.class) {
            appContext = null;
        }
    }
}
