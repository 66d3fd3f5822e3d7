/*
 * Thin static wrappers over ShortcutBadger: one sets the launcher icon badge to a count, and the
 * other clears it.
 */
package ralreria.com.cn.ruizhih5.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeCountUtils {

    /**
     * 设置数量
     */
    public static void setBadgeCount(Context context, int count){

        ShortcutBadger.applyCount(context, count);

    }

    /**
     * 移除
     */
    public static void removeBadge(Context context){

        ShortcutBadger.removeCount(context);
    }

}
