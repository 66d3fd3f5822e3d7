/*
 * Shows a dimmed update prompt with an OK button, a No button and an optional red text line. The
 * two-flag constructor picks the look: isShowNo true gives one-button mode with the update title
 * and submit text, and isShowRedTv shows the red line. Clicks are only forwarded to the
 * onUpAppDialog listener, and neither button dismisses the dialog, so closing it is left to the
 * listener.
 */
package ralreria.com.cn.ruizhih5.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ralreria.com.cn.ruizhih5.R;

public class UpdateAppDialog extends Dialog {
    private TextView titleTv;
    private TextView redTv;
    private Button okBtn;
    private Button noBtn;
    private View splitView;


    private Context context;
    private boolean isShowNo;
    private boolean isShowRedTv;

    public UpdateAppDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public UpdateAppDialog(boolean isShowNo, boolean isShowRedTv, Context context) {
        super(context, R.style.MyDialog);
        this.isShowNo = isShowNo;
        this.context = context;
        this.isShowRedTv = isShowRedTv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_app_layout);
        init();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f; // 设置灰度
        getWindow().setAttributes(lp);
    }

    private void init() {
        titleTv = (TextView) findViewById(R.id.hint_dialog_title_tv);
        okBtn = (Button) findViewById(R.id.dialog_ok_btn);
        splitView = findViewById(R.id.dialog_view);
        noBtn = (Button) findViewById(R.id.dialog_no_btn);
        redTv = (TextView) findViewById(R.id.update_dialog_red_tv);
        // INVISIBLE rather than GONE keeps the red line's space, so the rest of the layout stays
        // in the same place whether or not the line shows.
        redTv.setVisibility(isShowRedTv ? View.VISIBLE : View.INVISIBLE);
        // When true, the No button is removed with GONE, the divider is hidden and the OK button
        // gets a background suited to standing alone. The single-argument constructor leaves this
        // false and keeps both buttons with the layout's texts.
        if (isShowNo) {
            titleTv.setText(context.getString(R.string.updata_app_title));
            okBtn.setText(context.getString(R.string.set_submit));
            okBtn.setBackgroundResource(R.drawable.dialog_left_or_right_show);
            splitView.setVisibility(View.INVISIBLE);
            noBtn.setVisibility(View.GONE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the dialog is shown
                // still gets clicks; with none set, a click does nothing.
                if (onUpAppDialog != null) {
                    onUpAppDialog.onClickOkBtn();
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUpAppDialog != null) {
                    onUpAppDialog.onClickNoBtn();
                }
            }
        });
    }

    public UpdateAppDialog.onUpAppDialog getOnUpAppDialog() {
        return onUpAppDialog;
    }

    public void setOnUpAppDialog(UpdateAppDialog.onUpAppDialog onUpAppDialog) {
        this.onUpAppDialog = onUpAppDialog;
    }

    private onUpAppDialog onUpAppDialog;

    public interface onUpAppDialog{
        void onClickOkBtn();
        void onClickNoBtn();
    }

}
