/*
 * Sorts a contact list with PinyinComparator, binds every SortAdapter row by hand, and checks both
 * the letter headers and the multi-select clicks. The listener given to setmItemOnClickListener
 * receives the whole current selection after each click, and the test copies the names into
 * selected.
 */
package ralreria.com.cn.ruizhih5.adapder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.utils.PinyinComparator;
import ralreria.com.cn.ruizhih5.utils.SortModel;

public class SortAdapterTest extends AppTest {

    private static SortModel person(String name, String letters) {
        SortModel model = new SortModel();
        model.setName(name);
        model.setLetters(letters);
        return model;
    }

    @Test
    public void sortedRowsShowLetterHeadersAndRowClicksToggleTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SortModel> people = Arrays.asList(person("Bob", "B"), person("110", "#"),
                person("Ann", "A"), person("Amy", "A"), person("me", "@"), person("120", "#"));
        // The comparator puts @ first, letters in the middle and # last. Collections.sort is
        // stable, so Ann stays before Amy and 110 before 120.
        Collections.sort(people, new PinyinComparator());
        SortAdapter adapter = new SortAdapter(activity, people);
        List<String> selected = new ArrayList<>();
        adapter.setmItemOnClickListener(list -> {
            selected.clear();
            list.forEach(model -> selected.add(model.getName()));
        });
        SortAdapter.ViewHolder[] rows = new SortAdapter.ViewHolder[people.size()];
        String shown = "";
        for (int i = 0; i < rows.length; i++) {
            // Each position gets its own holder, so every row's click state can be exercised
            // separately.
            rows[i] = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(rows[i], i);
            // A header shows only on the first row of a letter group; for example, Amy after Ann
            // shows none.
            shown += (rows[i].tvTag.getVisibility() == View.VISIBLE ? rows[i].tvTag.getText() : "") + ""
                    + rows[i].tvName.getText() + " ";
        }
        assertEquals("@me AAnn Amy BBob #110 120 ", shown);

        // Clicking the row layout and clicking the name text both toggle the selection.
        rows[1].adapter_lin.performClick();
        rows[3].tvName.performClick();
        assertEquals("[Ann, Bob]", selected.toString());
        // A second click on the same row removes it from the selection and unchecks its box.
        rows[1].adapter_lin.performClick();
        assertEquals("[Bob]", selected.toString());
        assertFalse(rows[1].cbChecked.isChecked());
    }
}
