/*
 * Drives the DeviceTool singleton inside a Robolectric activity. The first test pushes
 * accelerometer readings through the shadow sensor manager and records both the current angle and
 * the change callbacks. The second test runs under fixed screen qualifiers and checks pixel
 * metrics, dip conversion, soft keyboard toggling, the version code of a package that is not
 * installed, and the action bar up icon.
 */
package ralreria.com.cn.ruizhih5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import ralreria.com.cn.ruizhih5.AppTest;

public class DeviceToolTest extends AppTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DeviceTool tool = DeviceTool.getInstance();

    @Test
    public void orientationFollowsTheAccelerometerAndReportsOnlyChanges() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        List<Integer> changes = new ArrayList<>();
        tool.listenOrientation(activity, changes::add);
        String angles = "";
        // Each index is one reading along two axes. Gravity along +x or -x gives 90 or -90, and
        // along +y or -y gives 0 or 180.
        float[] xs = {9.5f, 9f, 5f, -9f, 0, 0, 0, 0};
        float[] ys = {0, 0, 0, 0, 9.8f, 3f, -9.8f, -9.8f};
        for (int i = 0; i < xs.length; i++) {
            shadow.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {xs[i], ys[i], 0}).build());
            angles += tool.getOrientationAngle() + " ";
        }
        // Traced: (9.5,0), (9,0) and the weaker (5,0) all read 90. (-9,0) reads -90. (0,9.8) and
        // the weak (0,3) read 0. Both (0,-9.8) readings give 180.
        assertEquals("90 90 90 -90 0 0 180 180 ", angles);
        // Eight readings give four callbacks, so only a change is reported. The codes 2, 1, 0 and
        // 3 line up with 90, -90, 0 and 180.
        assertEquals("[2, 1, 0, 3]", changes.toString());
        tool.stopListenOrientation(activity);
        // Stopping must remove the tool's listener from the sensor manager.
        assertTrue(shadow.getListeners().isEmpty());
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-hdpi")
    public void screenMetricsInputMethodAndMissingApp() {
        // w400dp at hdpi is 1.5 px per dp, so the width is 400 × 1.5 = 600 px.
        assertEquals(600, tool.getDisplayMetrics(activity).widthPixels);
        // 1.5 dip × 1.5 density = 2.25, which the tool turns into 2 px.
        assertEquals(2, tool.dipToPX(activity, 1.5f));
        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager input =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        tool.visibleInputMethod(activity, field, true);
        assertTrue(shadowOf(input).isSoftInputVisible());
        tool.visibleInputMethod(activity, field, false);
        assertFalse(shadowOf(input).isSoftInputVisible());
        // -1 stands for a package that is not installed.
        assertEquals(-1, tool.getVerCode(activity, "no.such.app"));
        ActivityController<Activity> barScreen = Robolectric.buildActivity(Activity.class);
        Activity withBar = barScreen.get();
        // The theme is set between get() and setup(), before onCreate builds the window, so the
        // activity has an action bar for getActionBar to return.
        withBar.setTheme(android.R.style.Theme_DeviceDefault);
        barScreen.setup();
        tool.visibleActionBarUpIcon(withBar, true);
        assertTrue((withBar.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
