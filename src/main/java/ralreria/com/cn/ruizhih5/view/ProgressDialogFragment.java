/*
 * The factory stores the hint in the fragment's arguments, so the text survives when the system
 * re-creates the fragment. onCreateView builds the content in code as a horizontal row, a spinner
 * followed by the hint, padded 24 dp on every side.
 */
package ralreria.com.cn.ruizhih5.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog showing the hint. Its content is the fragment's own view, so isVisible()
 * is true while it shows (ProgressDialogUtlis toggles on it).
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String KEY_HINT = "hint";

    /**
     * Use this instead of the constructor. A re-created fragment comes back through the
     * no-argument constructor, with only its arguments restored.
     */
    public static ProgressDialogFragment newInstance(String hint) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 24 dp to pixels, so with a density of 3.0 the padding is 72 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(getActivity()));
        TextView hint = new TextView(getActivity());
        // Padding on the left only, to set the hint apart from the spinner.
        hint.setPadding(padding, 0, 0, 0);
        // Needs the arguments from newInstance; on a fragment built any other way getArguments()
        // returns null here.
        hint.setText(getArguments().getString(KEY_HINT));
        content.addView(hint);
        return content;
    }
}
