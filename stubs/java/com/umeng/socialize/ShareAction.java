// Stand-in for the Umeng share SDK (not served by any registry): shows a share board of custom
// buttons and tries to share media to a platform, reporting why it could not be handed over.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final String TAG = "ShareAction";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<SnsPlatform>();
    private ShareBoardlistener boardListener;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only showWord is kept; keyWord, icon and grayIcon are ignored here, unlike the Umeng SDK,
     * which uses them for the button's keyword and icons.
     */
    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showWord;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the share board listing the added buttons. */
    public void open() {
        String[] words = new String[buttons.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = buttons.get(i).mShowWord;
        }
        // A plain AlertDialog text list stands in for the SDK's icon share board.
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (boardListener != null) {
                            // Custom buttons have no platform of their own.
                            boardListener.onclick(buttons.get(which), null);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Tries to share; no WeChat link exists here, so it always ends with onError. */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String reason;
        if (platform == null) {
            reason = "no share platform set";
        } else if (media == null) {
            reason = "no media to share";
        } else if (!isInstalled(WECHAT_PACKAGE)) {
            reason = "WeChat (" + WECHAT_PACKAGE + ") is not installed";
        } else {
            // Even with WeChat installed nothing is handed over, so onResult and onCancel are
            // never called by this stub.
            reason = "no WeChat share SDK link available to hand over to " + WECHAT_PACKAGE;
        }
        Log.i(TAG, "share " + platform + ": " + media);
        if (listener != null) {
            listener.onError(platform, new Throwable(reason));
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
