/*
 * Shows the app's dialogs in a Robolectric FragmentActivity and clicks their buttons. The tests
 * cover the HintDialog text and OK button, UpdateAppDialog with one or two buttons, and
 * AffirmDialogFragment's submit and cancel, including after the activity is recreated. They also
 * cover the ProgressDialogUtlis singleton, whose show call toggles. Callbacks append to clicks, so
 * one assertion checks both which callbacks ran and their order. latest() drains the main looper
 * before it takes the newest dialog, because DialogFragment.show only commits a fragment
 * transaction.
 */
package ralreria.com.cn.ruizhih5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.fragment.AffirmDialogFragment;
import ralreria.com.cn.ruizhih5.utils.ProgressDialogUtlis;

public class DialogsTest extends AppTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final StringBuilder clicks = new StringBuilder();

    private Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hintDialogShowsItsTextAndOkRunsTheListenerAndCloses() {
        HintDialog hint = new HintDialog(activity, "已断开");
        hint.setOkListener(() -> clicks.append("ok"));
        hint.show();
        assertEquals("已断开", ((TextView) hint.findViewById(R.id.hint_content_tv)).getText());
        hint.findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals("ok", clicks.toString());
        assertFalse(hint.isShowing());
        // The boolean constructor shows the network error string instead of caller text.
        HintDialog offline = new HintDialog(activity, true);
        offline.show();
        assertEquals(activity.getString(R.string.nerwork_error),
                ((TextView) offline.findViewById(R.id.hint_content_tv)).getText());
    }

    @Test
    public void updateDialogHasOneOrTwoButtonsForTheListener() {
        UpdateAppDialog.onUpAppDialog listener = new UpdateAppDialog.onUpAppDialog() {
            @Override
            public void onClickOkBtn() {
                clicks.append("ok ");
            }

            @Override
            public void onClickNoBtn() {
                clicks.append("no ");
            }
        };
        // (true, false) hides the no button. Its OK click must reach onClickOkBtn and log "ok ".
        UpdateAppDialog single = new UpdateAppDialog(true, false, activity);
        single.setOnUpAppDialog(listener);
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.dialog_no_btn).getVisibility());
        single.findViewById(R.id.dialog_ok_btn).performClick();
        // (false, true) shows update_dialog_red_tv and both buttons, and the no click must reach
        // onClickNoBtn.
        UpdateAppDialog both = new UpdateAppDialog(false, true, activity);
        both.setOnUpAppDialog(listener);
        both.show();
        assertEquals(View.VISIBLE, both.findViewById(R.id.update_dialog_red_tv).getVisibility());
        both.findViewById(R.id.dialog_no_btn).performClick();
        assertEquals("ok no ", clicks.toString());
    }

    @Test
    public void affirmOkSubmitsCancelCancelsAndEachCloses() {
        AffirmDialogFragment.Callback4Affirm callback = new AffirmDialogFragment.Callback4Affirm() {
            @Override
            public void submit() {
                clicks.append("submit ");
            }

            @Override
            public void cancel() {
                clicks.append("cancel ");
            }
        };
        // Each pass shows a fresh fragment under the same tag and clicks one button. Positive must
        // call submit and negative cancel, and either way the dialog must close.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            AffirmDialogFragment.newInstance("退出", "确定退出？", callback)
                    .show(activity.getSupportFragmentManager(), "affirm");
            AlertDialog dialog = (AlertDialog) latest();
            dialog.getButton(button).performClick();
            // Runs the work the click queued on the main thread before isShowing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("submit cancel ", clicks.toString());
    }

    /** A part of a screen that asks for a confirmation, as the more tab does. */
    public static class Owner extends Fragment implements AffirmDialogFragment.Callback4Affirm {
        /**
         * Static so the answer outlives the Owner instance that recreate replaces. isAdded tells
         * whether submit reached a fragment that is still attached.
         */
        static final StringBuilder answers = new StringBuilder();

        @Override
        public void submit() {
            answers.append(isAdded() ? "submit" : "submit to a gone owner");
        }

        @Override
        public void cancel() {
        }
    }

    @Test
    public void affirmMadeAgainAfterARotationAnswersItsOwner() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Owner owner = new Owner();
        // commitNow attaches the owner at once, before the dialog is shown with it as callback.
        screen.get().getSupportFragmentManager().beginTransaction().add(owner, "owner").commitNow();
        AffirmDialogFragment.newInstance("退出", "确定退出？", owner)
                .show(screen.get().getSupportFragmentManager(), "affirm");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity and its fragments. Getting "submit" rather
        // than the gone-owner text means the callback reached an attached Owner after the rebuild.
        screen.recreate();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("submit", Owner.answers.toString());
    }

    @Test
    public void progressShowTogglesAndDismissCloses() throws Exception {
        ProgressDialogUtlis progress = ProgressDialogUtlis.getInstance();
        // Dismissing before anything was shown must not throw.
        progress.dismissDialog(activity);
        progress.showProgressDialog(activity);
        assertTrue(latest().isShowing());
        // A show call while a dialog is up closes it instead of opening another, which is why the
        // latest dialog now reads as not showing.
        progress.showProgressDialog(activity, "登录中");
        assertFalse(latest().isShowing());
        // A third call opens a new dialog again.
        progress.showProgressDialog(activity, "登录中");
        Dialog second = latest();
        assertTrue(second.isShowing());
        progress.dismissDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        // onOtherThread comes from AppTest. The same show pair called off the main thread leaves
        // the latest dialog showing, unlike the main-thread pair above, which closed it.
        onOtherThread(() -> {
            progress.showProgressDialog(activity);
            progress.showProgressDialog(activity, "登录中");
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
