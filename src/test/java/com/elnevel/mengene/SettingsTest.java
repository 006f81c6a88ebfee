/*
 * Covers the settings screen opened from the main menu, the home screen widget, and the support
 * screen. Settings checkboxes write booleans to SSSP; the test then reads them back from SSSP,
 * from a fresh settings activity, and from how a rahn row lays out its extra detail sections. The
 * widget test sends an update broadcast for two widget ids, and the support test clicks each row
 * built from the intent extras.
 */
package com.elnevel.mengene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevel.mengene.Activity.ActivitySetting;
import com.elnevel.mengene.fragment.RahnFragment;
import com.elnevel.mengene.java.MyWidget;
import com.elnevel.mengene.library.SSCallSupport;
import com.elnevel.mengene.library.SSSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSwitchesShowRowDetailsAndBoxesAreStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting));
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, open).setup().get();
        setting.findViewById(R.id.cBox_rahn_row_1).performClick();
        assertTrue(SSSP.getInstance(app).getBoolean(MainActivity.SRT_cBox_rahn_row_1, false));

        CheckBox ejareh = setting.findViewById(R.id.cBox_ejareh);
        // The ejareh box starts checked. Unticking it stores false, and a new settings activity
        // reads that value back as unchecked.
        assertTrue(ejareh.isChecked());
        ejareh.performClick();
        assertFalse(SSSP.getInstance(app).getBoolean("cBox_ejareh", true));
        assertFalse(Robolectric.buildActivity(ActivitySetting.class).setup().get()
                .<CheckBox>findViewById(R.id.cBox_ejareh).isChecked());

        // With the row_1 option on, a new rahn row shows its first detail block, holding the floor
        // "3" from insert, while the second block stays gone.
        RecordsTest.insert(app, "customers", "rahn", "جزئیات", "09127770001", 5);
        RecyclerView rahn = RecordsTest.show(new RahnFragment(), R.id.recyclerview_rahn);
        View row = rahn.getChildAt(rahn.getChildCount() - 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_more_rows_1).getVisibility());
        assertEquals("3", ((TextView) row.findViewById(R.id.tx_floor_row)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_more_rows_2).getVisibility());
    }

    @Test
    public void widgetUpdateShowsItsLayoutOnEveryId() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Two widgets are created with a one-text layout; the update must set the app name on
        // every id passed in the broadcast.
        int[] ids = shadowOf(widgets).createWidgets(MyWidget.class, android.R.layout.simple_list_item_1, 2);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, MyWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        // The receiver runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            TextView label = (TextView) ((ViewGroup) shadowOf(widgets).getViewFor(id)).getChildAt(0);
            assertEquals(app.getString(R.string.app_name), label.getText().toString());
        }
    }

    @Test
    public void supportScreenRowsOpenTheirApps() {
        Intent intent = new Intent(app, SSCallSupport.class).putExtra("main_description", "پشتیبانی")
                .putExtra("number_support", "02100000000").putExtra("number_text", "تماس تلفنی")
                .putExtra("email_address", "support@example.com").putExtra("email_text", "ایمیل")
                .putExtra("telegram_address", "https://t.example/support").putExtra("telegram_text", "تلگرام");
        // recreate() checks that the rows are rebuilt from the extras after the activity is
        // recreated.
        SSCallSupport support = Robolectric.buildActivity(SSCallSupport.class, intent).setup().recreate().get();
        // The rows live in the first child of the content view. Child 0 holds the description, and
        // children 1 to 3 are the telegram, email and phone rows.
        ViewGroup rows = (ViewGroup) ((ViewGroup) support.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("پشتیبانی", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent telegram = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("https://t.example/support", telegram.getDataString());
        rows.getChildAt(2).performClick();
        // The email row starts a chooser, so the mail intent is read from EXTRA_INTENT.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.call_support), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        rows.getChildAt(3).performClick();
        assertEquals("tel:02100000000", shadowOf(support).getNextStartedActivity().getDataString());

        // The Home item is handled, and MainActivity is the declared parent it navigates up to.
        assertTrue(support.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MainActivity.class.getName(), androidx.core.app.NavUtils.getParentActivityName(support));
    }
}
