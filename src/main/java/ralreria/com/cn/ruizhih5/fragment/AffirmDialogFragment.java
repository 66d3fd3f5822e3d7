/*
 * Shows a modal two-button confirmation dialog and reports the user's choice to a Callback4Affirm.
 * newInstance stores the title, message and optional button string ids in the arguments bundle,
 * and records the callback as target fragment when it is a Fragment. onAttach recovers a lost
 * callback from that target or the host context. onCreateDialog reads the bundle back and builds
 * the AlertDialog, whose buttons call submit or cancel.
 */
package ralreria.com.cn.ruizhih5.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import ralreria.com.cn.ruizhih5.R;

/**
 * 
 * 类描述：通用确认框
 */
public class AffirmDialogFragment extends DialogFragment{

	private Callback4Affirm callback;
	private AlertDialog dialog;
	/**
	 * Consumes the first back-key event (repeat count 0) so back does not close the dialog;
	 * repeats return false.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() { 
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
                return true; 
            } 
            return false; 
        } 
    }; 
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Made again by the system (after a rotation) the dialog has lost its callback: it is the
        // callback fragment kept as its target, or else the activity that shows it
        Object owner = getTargetFragment() != null ? getTargetFragment() : context;
        // A callback already set by newInstance on this instance is kept; only a missing one is
        // looked up.
        if (callback == null && owner instanceof Callback4Affirm) {
            callback = (Callback4Affirm) owner;
        }

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        res.updateConfiguration(conf, dm);
    }

	public static AffirmDialogFragment newInstance(String title, String text, Callback4Affirm callback) {
		// Passing 0 for both button ids makes onCreateDialog use the default submit and cancel
		// strings.
		return newInstance(title, text, 0, 0, callback);
	}
	
	public static AffirmDialogFragment newInstance(String title, String text, int okBtnRes, int cancelBtnRes, Callback4Affirm callback) {
		AffirmDialogFragment frag = new AffirmDialogFragment();
		frag.setCallback(callback);
		// Only a Fragment callback can be saved as target; any other callback is found again in
		// onAttach only if the host context implements the interface.
		if (callback instanceof Fragment) {
			frag.setTargetFragment((Fragment) callback, 0);
		}
		// Unlike the callback field, the arguments survive recreation; the four keys are read back
		// in onCreateDialog.
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("text", text);
		b.putInt("okBtn", okBtnRes);
		b.putInt("cancelBtn", cancelBtnRes);
		frag.setArguments(b);
		return frag;
	}

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

        Resources res = getActivity().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        res.updateConfiguration(conf, dm);

		Bundle b = getArguments();
		String title = b.getString("title");
		String text = b.getString("text");
		int okBtnRes = b.getInt("okBtn");
		int cancelBtnRes = b.getInt("cancelBtn");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage(text)
				.setOnKeyListener(keylistener)
				.setCancelable(false)
                .setPositiveButton(okBtnRes > 0 ? okBtnRes : R.string.set_submit, new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int whichButton) {
                    callback.submit();
                }
            }
		);
		
		dialog = builder.setNegativeButton(cancelBtnRes > 0 ? cancelBtnRes : R.string.cancel,
                                           new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int whichButton) {
                    callback.cancel();
				}
			}).create();
        // With setCancelable(false), neither an outside tap nor back closes the dialog, so the
        // user leaves through a button.
        dialog.setCanceledOnTouchOutside(false);

		// A null, empty or blank title leaves the dialog untitled; otherwise it is trimmed, e.g. "
		// Delete " shows as "Delete".
		if (title != null && !title.trim().equals("")) {
			dialog.setTitle(title.trim());
		}
		return dialog;
	}

	public Callback4Affirm getCallback() {
		return callback;
	}

	public void setCallback(Callback4Affirm callback) {
		this.callback = callback;
	}

	public interface Callback4Affirm {
		public abstract void submit();

		public abstract void cancel();
	}

}
