/*
 * Lets the user join a conference by number and password. The button and the keyboard's done or
 * enter action both trigger the join. The number must be non-empty; the password is not checked.
 * The request is built from both fields, the logged-in account id and, when the screen was opened
 * with a QR result, the room's terminal id, then serialized to JSON and posted through OkHttpUtils
 * while a progress dialog shows. The HTTP callback parses the reply and passes it to a main-thread
 * Handler, which toasts and closes on success or toasts the server's message on failure.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.req.JoinConferRequest;
import ralreria.com.cn.ruizhih5.resp.JoinConferResponse;
import ralreria.com.cn.ruizhih5.resp.QRCodeResponse;
import ralreria.com.cn.ruizhih5.utils.GSONUtils;
import ralreria.com.cn.ruizhih5.utils.OkHttpUtils;
import ralreria.com.cn.ruizhih5.utils.ProgressDialogUtlis;
import ralreria.com.cn.ruizhih5.utils.ToastUtils;

public class JoinConferActivity extends BaseActivity {
    /**
     * Intent extra key under which a serialized QRCodeResponse may be passed; without it termId is
     * sent empty.
     */
    public static String JOIN_RECODE = "qrc_recode";
    private EditText conferEt;
    private EditText termEt;
    private Button joinBtn;
    private String conferNum;
    private String pwdStr;
    private QRCodeResponse qrCodeResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_join_confer);
        iniTitleView();
        setTitleLayoutIsShow(true);
        setTitleTv(getString(R.string.join_title));
        init();
    }

    private void init() {
        if (getIntent() != null) {
            // getSerializableExtra returns null when the extra is absent, leaving qrCodeResponse
            // null.
            qrCodeResponse = (QRCodeResponse) getIntent().getSerializableExtra(JOIN_RECODE);
        }
        RadioButton leftRb = (RadioButton) findViewById(R.id.rbt_main_title_back);
        Drawable drawableConfer = ContextCompat.getDrawable(this, R.drawable.arrow_icon);
        // Gives the back arrow a 14dp square size before it becomes the radio button's drawable.
        int dip = dip2px(this, 14);
        drawableConfer.setBounds(0, 0, dip, dip);
        leftRb.setButtonDrawable(drawableConfer);
        leftRb.setVisibility(View.VISIBLE);
        leftRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        conferEt = (EditText) findViewById(R.id.join_confer_num);
        termEt = (EditText) findViewById(R.id.join_term_num);
        joinBtn = (Button) findViewById(R.id.join_btn);
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAddConfer();
            }
        });
        termEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME done action and a hardware enter key. event is null for IME
                // actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendAddConfer();
                    return true;
                }
                return false;
            }
        });

    }

    private void sendAddConfer() {
        // Both inputs are trimmed, so a whitespace-only conference number counts as empty and only
        // shows the hint toast.
        conferNum = conferEt.getText().toString().trim();
        pwdStr = termEt.getText().toString().trim();
        if (TextUtils.isEmpty(conferNum)) {
            Toast.makeText(this, getString(R.string.join_null_hint), Toast.LENGTH_SHORT).show();
        } else {
            // The terminal id stays empty unless both a QR result and its room info are present.
            String termId = "";
            if (qrCodeResponse != null) {
                if (qrCodeResponse.getRoomInfo() != null) {
                    termId = qrCodeResponse.getRoomInfo().getTermId();
                }
            }
            JoinConferRequest joinRequest = new JoinConferRequest();
            joinRequest.setConferNumber(conferNum);
            joinRequest.setPassword(pwdStr);
            joinRequest.setTermId(termId);

            KvListPreference kvListPreference = KvListPreference.getInstance(this);
            // The account id is stored as a string and converted with Integer.valueOf for the
            // request's integer field.
            String accountString = kvListPreference.getLoginResponese().getAccountId();
            joinRequest.setAccountId(Integer.valueOf(accountString));
            String joinJson = GSONUtils.toJson(joinRequest);

            // The dialog is shown before the request and dismissed in both callback branches.
            final ProgressDialogUtlis dialog = ProgressDialogUtlis.getInstance();
            dialog.showProgressDialog(JoinConferActivity.this);

            String url = MyConstant.getAddRess(this) + MyConstant.URL_JOIN;
            Log.i("Joinurl ==", url);
            Log.i("Joinjosn ==", joinJson);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
            // Neither callback touches views directly: the parsed reply goes to the handler below,
            // and toasts go through showRunUiToast.
            okHttpUtils.sendPostOkhttp(url, joinJson, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    dialog.dismissDialog(JoinConferActivity.this);
                    ToastUtils.showRunUiToast(JoinConferActivity.this, getString(R.string.progressbar_hint_err));
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    dialog.dismissDialog(JoinConferActivity.this);
                    // The whole body is read once as a string; a null parse result is turned into
                    // the generic error toast by the handler.
                    String resStr = response.body().string();
                    Log.i("JoinInfo ==", resStr);
                    JoinConferResponse joinConferResponse = GSONUtils.fromJson(resStr, JoinConferResponse.class);
                    Message message = new Message();
                    message.obj = joinConferResponse;
                    handler.sendMessage(message);
                }
            });

        }
    }

    /**
     * Built as a field during construction on the main thread, so it binds to the main looper and
     * handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JoinConferResponse joinConferResponse = (JoinConferResponse) msg.obj;
            if (joinConferResponse == null) {
                ToastUtils.showRunUiToast(JoinConferActivity.this, getString(R.string.progressbar_hint_err));
                return;
            }
            int code = joinConferResponse.getCode();
            String message = joinConferResponse.getMessage();
            // Success is judged against MyConstant.QRCODE_SUCC_CODE. Any other code shows
            // join_fall_hint followed by the server's message, and the screen stays open for
            // another try.
            if (code == MyConstant.QRCODE_SUCC_CODE) {
                ToastUtils.showRunUiToast(JoinConferActivity.this, getString(R.string.join_succ_hint));
                finish();
            } else {
                ToastUtils.showRunUiToast(JoinConferActivity.this, getString(R.string.join_fall_hint) + message);
            }
        }
    };


}
