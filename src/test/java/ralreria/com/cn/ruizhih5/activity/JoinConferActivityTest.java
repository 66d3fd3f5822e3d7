/*
 * Exercises the join-conference screen. join fills the conference number and password fields,
 * clicks join, and returns the screen so the tests can check the toast and whether the screen
 * closed. The @Before step calls useStandInServer and stores an account with id 12, so a logged-in
 * account is present. Successful and refused joins reply asynchronously and are polled with await,
 * while the empty-number case is checked at once.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.bean.AccountInfo;
import ralreria.com.cn.ruizhih5.data.KvListPreference;

public class JoinConferActivityTest extends AppTest {

    @Before
    public void storedAccount() {
        useStandInServer();
        AccountInfo account = new AccountInfo();
        account.setAccountId("12");
        KvListPreference.getInstance(RuntimeEnvironment.getApplication()).setLoginResponese(account);
    }

    private JoinConferActivity join(String number, String password) {
        JoinConferActivity activity = Robolectric.buildActivity(JoinConferActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.join_confer_num)).setText(number);
        ((EditText) activity.findViewById(R.id.join_term_num)).setText(password);
        activity.findViewById(R.id.join_btn).performClick();
        return activity;
    }

    @Test
    public void knownNumberAndPasswordJoinAndCloseTheScreen() throws Exception {
        final JoinConferActivity activity = join("8001", "1234");
        // The join reply arrives asynchronously, so the test polls until the screen finishes
        // rather than asserting straight after the click.
        await(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.join_succ_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedJoinShowsTheServersMessage() throws Exception {
        final JoinConferActivity activity = join("8001", "0000");
        // A refused join shows the failure hint immediately followed by the server's own message
        // text, with no separator between them.
        final String expected = activity.getString(R.string.join_fall_hint) + "会议密码错误";
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyNumberIsAskedFor() {
        JoinConferActivity activity = join("", "1234");
        assertEquals(activity.getString(R.string.join_null_hint), ShadowToast.getTextOfLatestToast());
        // Exactly one toast shows that the empty number is caught locally, before any request that
        // could produce a second toast.
        assertTrue(ShadowToast.shownToastCount() == 1);
    }
}
