// Stand-in for the AlertView library (not served by any registry): a dialog with a title, a
// message and a column of buttons (destructive, then others, then cancel).
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    /**
     * This stub has only the Alert style, while the AlertView library also offers ActionSheet.
     */
    public enum Style {
        Alert
    }

    /** Position reported for the cancel button. */
    private static final int CANCELPOSITION = -1;

    private final String title;
    private final String msg;
    private final String cancel;
    private final String[] destructive;
    private final String[] others;
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private boolean cancelable;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive,
            String[] others, Context context, Style style,
            OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.destructive = destructive != null ? destructive : new String[0];
        this.others = others != null ? others : new String[0];
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        dialog = buildDialog();
        dialog.show();
    }

    /**
     * dismiss and isShowing are private in this stub, while the AlertView library exposes both
     * publicly.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog buildDialog() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            root.addView(msgView);
        }
        int position = 0;
        for (String text : destructive) {
            root.addView(button(text, position++));
        }
        for (String text : others) {
            root.addView(button(text, position++));
        }
        if (cancel != null) {
            root.addView(button(cancel, CANCELPOSITION));
        }

        // This stub shows a plain Dialog, whereas the library adds its own view to the activity's
        // window.
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        return d;
    }

    private Button button(String text, final int position) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }
}
