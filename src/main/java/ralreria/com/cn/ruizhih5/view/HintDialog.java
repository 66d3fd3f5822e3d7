/*
 * Shows a dimmed dialog with one button and a hint message, and the constructor used fixes the
 * message. A dialog built with flag true shows the network error string, one built with a string
 * shows that string, and otherwise the layout's own text stays. Views are looked up in onCreate.
 * Clicking the OK button calls the optional listener and then dismisses the dialog.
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

/**
 * 提示弹出框（一个按钮）
 * 
 */
public class HintDialog extends Dialog implements android.view.View.OnClickListener {

	private Button okBtn;
	private View viewLine;
	private HintDialogOkListener okListener;
	private Context context;
	private String hintStr;
	private boolean flag;
	private boolean isShowNo = false;

	public HintDialog(Context context) {
		super(context,  R.style.MyDialog);
		this.context = context;
		isShowNo = true;
	}

	public HintDialog(Context context, String str) {
		super(context,  R.style.MyDialog);
		hintStr = str;
		this.context = context;
	}

	public HintDialog(Context context, boolean flag) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.flag = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint);
		init();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// FLAG_DIM_BEHIND must be set for dimAmount to darken the window behind the dialog; 0.5
		// makes it half dark.
		lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.5f; // 设置灰度
		getWindow().setAttributes(lp);
	}

	private void init() {
		okBtn = (Button) findViewById(R.id.dialog_ok_btn);
		okBtn.setOnClickListener(this);
		viewLine = findViewById(R.id.dialog_view);
		TextView contentTv = (TextView) findViewById(R.id.hint_content_tv);
		// flag is checked first, so a dialog built with flag true shows the network error text
		// even if hintStr is also set; with neither set, the text from dialog_hint is kept.
		if (flag) {
			contentTv.setText(context.getResources().getString(R.string.nerwork_error));
		} else if (hintStr != null) {
			contentTv.setText(hintStr);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.dialog_ok_btn:
			// The listener runs before dismiss, so it sees the dialog still showing; with no
			// listener set, the button only dismisses.
			if (okListener != null) {
				okListener.clickOk();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置确定按钮点击监听
	 * 
	 * @param okListener
	 *            确定按钮点击监听
	 */
	public void setOkListener(HintDialogOkListener okListener) {
		this.okListener = okListener;
	}

	/**
	 * 标准弹出框确定点击事件
	 * 
	 */
	public interface HintDialogOkListener {

		void clickOk();

	}

}
