package ralreria.com.cn.ruizhih5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The unread-message count on the More tab; its look comes from the layout.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
