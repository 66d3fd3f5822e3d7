// Stand-in for the Umeng share SDK (not served by any registry): gives out the application
// context, even before the share API has been initialised.
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

import com.umeng.socialize.UMShareAPI;

public class ContextUtil {
    private ContextUtil() {
    }

    public static Context getContext() {
        Context stored = UMShareAPI.storedContext();
        if (stored != null) {
            return stored;
        }
        return ActivityThread.currentApplication();
    }
}
