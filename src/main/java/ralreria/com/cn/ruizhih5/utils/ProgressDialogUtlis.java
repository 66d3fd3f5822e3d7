/*
 * Shows and hides one non-cancelable progress dialog through a synchronized lazy singleton. The
 * single dlgFragment field is shared by both show methods and dismissDialog. A show call works as
 * a toggle: if the current fragment is visible, it is dismissed and nothing new is shown.
 * Otherwise a new ProgressDialogFragment is built with the hint text and posted to the UI thread.
 */
package ralreria.com.cn.ruizhih5.utils;

import android.app.Activity;
import android.app.DialogFragment;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.view.ProgressDialogFragment;

public class ProgressDialogUtlis {


    /**
     * This is the most recently created fragment; it is replaced on each new show and kept after
     * dismissal.
     */
    private DialogFragment dlgFragment;

    private static ProgressDialogUtlis progressDialogUtlis = null;

    public static synchronized ProgressDialogUtlis getInstance() {
        if (progressDialogUtlis == null) {
            progressDialogUtlis = new ProgressDialogUtlis();
        }
        return progressDialogUtlis;
    }

    public void showProgressDialog(final Activity context) {
        if(dlgFragment != null && dlgFragment.isVisible()){
            dlgFragment.dismiss();
        }else{
            // The hint text comes from the progressbar_hint string resource, while the overload
            // below takes the caller's text instead.
            dlgFragment = ProgressDialogFragment.newInstance(context.getResources().getString(R.string.progressbar_hint));
            dlgFragment.setCancelable(false);
            // The fragment is built on the calling thread, but show is posted to the UI thread.
            // This lets background threads call this method; each post shows the dialog it made.
            final DialogFragment shown = dlgFragment;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shown.show(context.getFragmentManager(), "dialog");
                }
            });
        }


    }

    public void showProgressDialog(final Activity context, String hintString) {
        if(dlgFragment != null && dlgFragment.isVisible()){
            dlgFragment.dismiss();
        }else{
            dlgFragment = ProgressDialogFragment.newInstance(hintString);
            dlgFragment.setCancelable(false);
            final DialogFragment shown = dlgFragment;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shown.show(context.getFragmentManager(), "dialog");
                }
            });
        }
    }


    /**
     * The posted task reads dlgFragment when it runs, not when it is posted, so it dismisses
     * whichever fragment is current at that moment.
     */
    public void dismissDialog(final Activity context){
        if(dlgFragment != null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Any exception thrown by dismiss is printed and swallowed, so a failed
                        // dismissal never reaches the caller.
                        dlgFragment.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
    }

}
