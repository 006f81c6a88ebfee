/*
 * Drives the record screens end to end under Robolectric. Each test seeds rows through DBManager
 * or the add form, hosts a list fragment or activity, clicks its views, and then checks the
 * database tables, the intents started and the shadows for SMS, contacts, alarms and
 * notifications. The static helpers insert a record with fixed field values, read one column of a
 * table, host a fragment in a bare AppCompatActivity, and lay out its RecyclerView so that rows
 * exist as child views. Every helper opens and closes its own DBManager, so tests can mix database
 * checks freely with UI actions.
 */
package com.elnevel.mengene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevel.mengene.Activity.ActivityAlarm;
import com.elnevel.mengene.Activity.AddCustomORLand;
import com.elnevel.mengene.Activity.SinglePage;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.code.DateHelper;
import com.elnevel.mengene.fragment.BuyFragment;
import com.elnevel.mengene.fragment.DoneFragment;
import com.elnevel.mengene.fragment.MalekRahnFragment;
import com.elnevel.mengene.fragment.MalekSaleFragment;
import com.elnevel.mengene.fragment.RahnFragment;
import com.elnevel.mengene.library.SSSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Application context used for permission grants, the content resolver and the database
     * helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The date AddCustomORLand stores for a record of the given days. */
    static String expiry(int days) {
        // Counts from today and adds one day more than asked. For example, days = 3 moves the
        // calendar four days ahead, and DateHelper.getDaysLeft then reports 3 for that date.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, days + 1);
        // The pattern and locale must match what the form writes, or the expiry_date checks on
        // stored rows fail.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
    }

    /**
     * Writes one row with the given table, type, name, number and day count, and fixed values
     * elsewhere. Later assertions rely on some of those values: the "900" reaches the detail
     * intent as price, and the "3" shows as the floor in a row.
     */
    static void insert(Context context, String table, String type, String name, String number, int days) {
        DBManager db = new DBManager(context).open();
        db.add_customers(table, "0", "active", type, "", "", name, number, "", "80", "2", expiry(days), "",
                "100", "5", "900", "1", "0", "0", "3", "5");
        db.close();
    }

    /**
     * Walks the whole table from getAllRecords and returns one column in cursor order. Tests use
     * this for membership checks and to line up indexes across two columns of the same table.
     */
    static List<String> column(Context context, String table, String col) {
        DBManager db = new DBManager(context).open();
        Cursor cursor = db.getAllRecords(table);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(col)));
        }
        // The cursor is closed before its database.
        cursor.close();
        db.close();
        return values;
    }

    /**
     * setup() drives the host through create, start and resume. commitNow attaches the fragment
     * synchronously, so its views can be found as soon as this returns.
     */
    static ActivityController<AppCompatActivity> host(Fragment fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    static RecyclerView show(Fragment fragment, int listId) {
        RecyclerView list = host(fragment).get().findViewById(listId);
        // RecyclerView creates child views only during layout. The 1000 by 4000 area is large
        // enough for every seeded row to become a child; rows that did not fit would be missing
        // from names().
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Reads only the rows that are laid out, in screen order.
     */
    static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The first fab click asks only for READ_CONTACTS. After the grant, a second click opens the
     * form for a result. Saving a three-day buy record stores the row, sends an SMS and writes a
     * contact, and passing the result back switches MainActivity to the buy tabs.
     */
    @Test
    public void fabAsksForContactsThenAddSavesRecordContactAndSms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // SMS and contact-writing permissions are granted before the callback because the save
        // path uses both.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.SEND_SMS);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        main.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddCustomORLand.class.getName(), started.getComponent().getClassName());

        AddCustomORLand add = Robolectric.buildActivity(AddCustomORLand.class, started).setup().get();
        type(add, R.id.et_name, "رضا");
        type(add, R.id.et_number, "09125550001");
        type(add, R.id.et_expiry_date, "3");
        add.findViewById(R.id.rb_buy).performClick();
        add.findViewById(R.id.bt_save).performClick();
        assertTrue(add.isFinishing());
        assertTrue(column(app, "customers", "number").contains("09125550001"));
        assertTrue(column(app, "customers", "expiry_date").contains(expiry(3)));
        assertEquals("09125550001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Three provider operations are applied in a single batch for the new contact.
        assertEquals(3, shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).size());

        shadowOf(main).receiveResult(started, android.app.Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // Idling runs the work the result handler posted, before the tab state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // MAIN_typeSale is static, so this value is shared by every MainActivity instance.
        assertEquals("buy", MainActivity.MAIN_typeSale);
        assertNotNull(main.findViewById(R.id.tab_layout_main_mostajer));

        // A second instance goes straight to the form without a new request, which shows the grant
        // outlives the first activity.
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class).setup().get();
        relaunched.findViewById(R.id.fab).performClick();
        assertEquals(AddCustomORLand.class.getName(),
                shadowOf(relaunched).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Saving with every field empty only shows a toast. No row is added and the form stays open.
     */
    @Test
    public void emptyFormSavesNothing() {
        AddCustomORLand add = Robolectric.buildActivity(AddCustomORLand.class).setup().get();
        int before = column(app, "customers", "number").size();
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("فیلدها را پر کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(before, column(app, "customers", "number").size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void savingOnlyANumberKeepsTheContactsOwnName() {
        // The contacts-read flag is set directly in SSSP so the form runs its phone lookup.
        SSSP.getInstance(app).putBoolean(MainActivity.ACCESS_READCONTACT, true);
        RoboCursor contact = new RoboCursor();
        contact.setColumnNames(List.of(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        contact.setResults(new Object[][]{{7L}});
        // The fake cursor is registered under the exact filter URI for this number and returns
        // contact id 7. A lookup for any other number would not match it.
        shadowOf(app.getContentResolver()).setCursor(Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, "09125550081"), contact);
        AddCustomORLand add = Robolectric.buildActivity(AddCustomORLand.class).setup().get();
        type(add, R.id.et_number, "09125550081");
        add.findViewById(R.id.bt_save).performClick();
        assertTrue(column(app, "customers", "number").contains("09125550081"));
        // No contact operations are expected, because the number already belongs to a contact and
        // no name was typed.
        assertTrue(shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
    }

    @Test
    public void reusedRowDropsTheStarOfItsLastItem() {
        // For each type, one starred row and one plain row are added. The suffix type.length()
        // keeps numbers distinct: "rahn" gives 09125550094 and "buy" gives 09125550093.
        for (String type : new String[]{"rahn", "buy"}) {
            DBManager db = new DBManager(app).open();
            db.add_customers("customers", "1", "active", type, "", "", "ستاره " + type, "0912555009" + type.length(), "",
                    "80", "2", expiry(1), "", "100", "5", "900", "0", "0", "0", "3", "5");
            db.close();
            insert(app, "customers", type, "بی ستاره " + type, "0912555010" + type.length(), 3);
        }
        // The expected drawables are the gold star on the starred row, then the outline once the
        // same holder shows the plain item.
        assertEquals(List.of(R.drawable.baseline_star_gold, R.drawable.baseline_star_outline_24),
                starThenRebound(show(new RahnFragment(), R.id.recyclerview_rahn), R.id.tx_name_row, "rahn", R.id.img_star_rahn));
        assertEquals(List.of(R.drawable.baseline_star_gold, R.drawable.baseline_star_outline_24),
                starThenRebound(show(new BuyFragment(), R.id.recyclerview_buy), R.id.tx_name_buy, "buy", R.id.img_star_buy));
    }

    /** The star of the starred row, then of the same row view bound again to the unstarred item. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Integer> starThenRebound(RecyclerView list, int nameId, String type, int starId) {
        // The index in names() is used as the adapter position. That holds here because the whole
        // list is laid out from its first item.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(names(list, nameId).indexOf("ستاره " + type)));
        ImageView star = row.itemView.findViewById(starId);
        // Records the star's resource before the holder is rebound, since rebinding changes the
        // same ImageView.
        int before = shadowOf(star.getDrawable()).getCreatedFromResId();
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, names(list, nameId).indexOf("بی ستاره " + type));
        return List.of(before, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsListTheirTableFewestDaysFirstAndArchiveExpired() {
        // Day counts 10, 2 and 0 in one table check the ordering. The buy row and the landowners
        // row must not appear in the rahn list.
        insert(app, "customers", "rahn", "دور", "09125550011", 10);
        insert(app, "customers", "rahn", "نزدیک", "09125550012", 2);
        insert(app, "customers", "rahn", "امروز", "09125550013", 0);
        insert(app, "customers", "buy", "خریدار", "09125550014", 4);
        insert(app, "landowners", "rahn", "مالک", "09125550015", 6);

        RecyclerView rahn = show(new RahnFragment(), R.id.recyclerview_rahn);
        // The seeded sample comes first. The zero-day row is still shown on this load even though
        // it is archived at the same time.
        assertEquals(List.of("نمونه", "امروز", "نزدیک", "دور"), names(rahn, R.id.tx_name_row));
        // The third row is the two-day record, and its days label reads 2.
        assertEquals("2", ((TextView) rahn.getChildAt(2).findViewById(R.id.tx_days_row)).getText().toString());
        assertFalse(column(app, "customers", "number").contains("09125550013"));
        assertTrue(column(app, "tdone", "number").contains("09125550013"));
        // A negative count puts the expiry date in the past. Here, -2 gives yesterday, and
        // BuyFragment archives it to tdone when it loads.
        insert(app, "customers", "buy", "دیروز", "09125550016", -2);
        show(new BuyFragment(), R.id.recyclerview_buy);
        assertFalse(column(app, "customers", "number").contains("09125550016"));
        assertTrue(column(app, "tdone", "number").contains("09125550016"));

        // The landowners rahn list shows only rows from the landowners table.
        assertEquals(List.of("مالک"), names(show(new MalekRahnFragment(), R.id.recyclerview_rahn_malek), R.id.tx_name_row));
        assertTrue(names(show(new DoneFragment(), R.id.recyclerview_done), R.id.tx_name_buy).contains("امروز"));
        assertEquals(4, DateHelper.getDaysLeft(expiry(4)));
        // An unparsable date yields 0 days rather than an exception.
        assertEquals(0, DateHelper.getDaysLeft("not a date"));
    }

    @Test
    public void rowActionsOpenDialDeleteEditAndAlarm() {
        insert(app, "landowners", "buy", "فروشنده", "09125550021", 5);
        SSSP.getInstance(app).putBoolean(MainActivity.ACCESS_READCONTACT, true);
        // The contacts flag is set so the row actions run without a permission prompt.
        RecyclerView sale = show(new MalekSaleFragment(), R.id.recyclerview_sale_malek);
        // The last child is used because the seeded sample row sits ahead of the inserted one.
        android.view.View row = sale.getChildAt(sale.getChildCount() - 1);
        assertEquals("فروشنده", ((TextView) row.findViewById(R.id.tx_name_buy)).getText().toString());

        // A click on the whole row opens SinglePage and passes the stored price.
        row.findViewById(R.id.ll_main_buy).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SinglePage.class.getName(), detail.getComponent().getClassName());
        assertEquals("900", detail.getStringExtra("price"));
        row.findViewById(R.id.ll_call_buy).performClick();
        assertEquals("tel:09125550021", shadowOf(app).getNextStartedActivity().getDataString());
        row.findViewById(R.id.img_edit_buy).performClick();
        assertEquals(AddCustomORLand.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.img_alarm_buy).performClick();
        assertEquals(ActivityAlarm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Delete asks for confirmation first. Only the positive button, plus idling the posted
        // work, moves the row from landowners to tdone.
        row.findViewById(R.id.img_delete_buy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(column(app, "landowners", "number").contains("09125550021"));
        assertTrue(column(app, "tdone", "number").contains("09125550021"));
    }

    @Test
    public void deleteRemovesFromTheRowsOwnTable() {
        // The same name and number go into both tables, to show that delete is keyed to the row's
        // own table.
        insert(app, "customers", "rahn", "مشتری", "09125550031", 5);
        insert(app, "landowners", "rahn", "مشتری", "09125550031", 5);
        RecyclerView rahn = show(new RahnFragment(), R.id.recyclerview_rahn);
        android.view.View row = rahn.getChildAt(rahn.getChildCount() - 1);
        row.findViewById(R.id.img_delete_rahn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(column(app, "customers", "number").contains("09125550031"));
        // The landowners copy must survive a delete made from the customers list.
        assertTrue(column(app, "landowners", "number").contains("09125550031"));
    }

    @Test
    public void editOpensFilledFormAndReplacesTheRecord() {
        insert(app, "customers", "rahn", "قدیم", "09125550041", 5);
        RecyclerView rahn = show(new RahnFragment(), R.id.recyclerview_rahn);
        rahn.getChildAt(rahn.getChildCount() - 1).findViewById(R.id.img_edit_rahn).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        AddCustomORLand form = Robolectric.buildActivity(AddCustomORLand.class, edit).setup().get();
        assertEquals("قدیم", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("5", ((EditText) form.findViewById(R.id.et_expiry_date)).getText().toString());
        type(form, R.id.et_name, "جدید");
        form.findViewById(R.id.bt_save).performClick();
        List<String> numbers = column(app, "customers", "number");
        int at = numbers.indexOf("09125550041");
        assertEquals(at, numbers.lastIndexOf("09125550041"));
        assertEquals("جدید", column(app, "customers", "name").get(at));
        // This test never grants SMS, so the edit save asks for SEND_SMS.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS}, shadowOf(form).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void singlePageShowsRecordAndPassesPriceToEdit() {
        Intent intent = new Intent(app, SinglePage.class).putExtra("type_sale", "buy").putExtra("main_type", "landowners")
                .putExtra("name", "فروشنده").putExtra("number", "09125550051").putExtra("price", "900");
        // recreate() checks that the displayed values are rebuilt from the intent extras after the
        // activity is recreated.
        SinglePage page = Robolectric.buildActivity(SinglePage.class, intent).setup().recreate().get();
        assertEquals("900", ((TextView) page.findViewById(R.id.txt_price_single)).getText().toString());
        // Type "buy" together with main_type "landowners" selects this label.
        assertEquals("مالک خانه", ((TextView) page.findViewById(R.id.txt_type_sale_single)).getText().toString());
        page.findViewById(R.id.txt_edit_single).performClick();
        assertEquals("900", shadowOf(page).getNextStartedActivity().getStringExtra("price"));
        page.findViewById(R.id.ll_call_single).performClick();
        assertEquals("tel:09125550051", shadowOf(page).getNextStartedActivity().getDataString());
        // The alarm action passes the record's name on to the next screen.
        page.findViewById(R.id.img_alarm_single).performClick();
        assertEquals("فروشنده", shadowOf(page).getNextStartedActivity().getStringExtra("name"));
        page.findViewById(R.id.img_back_single).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void alarmAtPickedTimeNotifiesToCall() throws Exception {
        Intent intent = new Intent(app, ActivityAlarm.class).putExtra("name", "رضا").putExtra("number", "09125550061");
        ActivityAlarm alarm = Robolectric.buildActivity(ActivityAlarm.class, intent).setup().get();
        alarm.findViewById(R.id.ll_add_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handler before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarm.isFinishing());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // The trigger time is turned back into a Calendar so its hour and minute can be compared
        // with the values picked.
        at.setTimeInMillis(scheduled.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(scheduled.getTriggerAtMs() > System.currentTimeMillis());
        // The PendingIntent is sent by hand in place of the alarm firing, and the idle lets the
        // receiver post the notification.
        scheduled.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("تماس با رضا", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString(android.app.Notification.EXTRA_TITLE));
    }
}
