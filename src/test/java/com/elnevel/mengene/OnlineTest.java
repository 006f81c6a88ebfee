/*
 * Robolectric tests of office mode. Each test seeds rows through RecordsTest.insert, opens a
 * fragment in a host activity through RecordsTest.show or host, and compares the names its
 * RecyclerView rows display, after a fixed measure and layout so the rows get bound. The tests
 * cover row order, the move of an expired customer record into tdone, the empty view returning
 * after the last row is deleted, delete from a row, the round trip of a record posted through
 * ActivityAddOnline, and the bottom navigation.
 */
package com.elnevel.mengene;

import static com.elnevel.mengene.RecordsTest.host;
import static com.elnevel.mengene.RecordsTest.insert;
import static com.elnevel.mengene.RecordsTest.names;
import static com.elnevel.mengene.RecordsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevel.mengene.Activity.ActivityAddOnline;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.fragmentOnline.BuyFragmentOnline;
import com.elnevel.mengene.fragmentOnline.DoneFragmentOnline;
import com.elnevel.mengene.fragmentOnline.MainFragmentMalekOnline;
import com.elnevel.mengene.fragmentOnline.MainFragmentMostajerOnline;
import com.elnevel.mengene.fragmentOnline.MalekRahnFragmentOnline;
import com.elnevel.mengene.fragmentOnline.MalekSaleFragmentOnline;
import com.elnevel.mengene.fragmentOnline.RahnFragmentOnline;
import com.elnevel.mengene.library.SSSP;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void officeTabsListTheirRecords() {
        insert(app, "landowners", "buy", "فروش دور", "09126660001", 9);
        insert(app, "landowners", "buy", "فروش نزدیک", "09126660002", 3);
        // MainActOnline is expected to open on the owner host, with the sale list already filled
        // from landowners.
        MainActOnline online = Robolectric.buildActivity(MainActOnline.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("صفحه املاک - مالک", online.getSupportActionBar().getTitle());
        assertTrue(online.getSupportFragmentManager().findFragmentById(R.id.frame_layout_online) instanceof MainFragmentMalekOnline);
        RecyclerView sale = online.findViewById(R.id.recyclerview_sale_malek);
        sale.measure(0, 0);
        sale.layout(0, 0, 1000, 4000);
        // Rows come out ordered by insert's last argument, smallest first: 3 before 9.
        assertEquals(List.of("فروش نزدیک", "فروش دور"), names(sale, R.id.tx_name_buy));

        insert(app, "landowners", "rahn", "رهن یک", "09126660003", 8);
        insert(app, "landowners", "rahn", "رهن دو", "09126660004", 2);
        assertEquals(List.of("رهن دو", "رهن یک"), names(show(new MalekRahnFragmentOnline(), R.id.recyclerview_rahn_malek), R.id.tx_name_row));
        insert(app, "customers", "buy", "خرید یک", "09126660005", 7);
        insert(app, "customers", "buy", "خرید دو", "09126660006", 1);
        assertEquals(List.of("خرید دو", "خرید یک"), names(show(new BuyFragmentOnline(), R.id.recyclerview_buy), R.id.tx_name_buy));
        insert(app, "tdone", "rahn", "بایگانی یک", "09126660007", 5);
        insert(app, "tdone", "buy", "بایگانی دو", "09126660008", 2);
        assertEquals(List.of("بایگانی دو", "بایگانی یک"), names(show(new DoneFragmentOnline(), R.id.recyclerview_done), R.id.tx_name_buy));
    }

    @Test
    public void onlineTabsArchiveWithEveryColumnInPlace() {
        DBManager db = new DBManager(app).open();
        // A live rahn customer whose expiry comes from RecordsTest.expiry(0); opening the rahn tab
        // is expected to move it into tdone.
        db.add_customers("customers", "0", "active", "rahn", "", "", "تمام", "09126660011", "", "80", "2",
                RecordsTest.expiry(0), "شرح", "100", "5", "", "1", "0", "0", "3", "5");
        db.close();
        show(new RahnFragmentOnline(), R.id.recyclerview_rahn);
        // Reads description at the index of this number in tdone, so a column stored out of place
        // would fail here.
        assertEquals(List.of("شرح"), RecordsTest.column(app, "tdone", "description").subList(
                RecordsTest.column(app, "tdone", "number").indexOf("09126660011"),
                RecordsTest.column(app, "tdone", "number").indexOf("09126660011") + 1));
        assertTrue(RecordsTest.column(app, "tdone", "rahn").contains("100"));

        insert(app, "tdone", "rahn", "بایگانی", "09126660012", -2);
        insert(app, "customers", "rahn", "دوباره", "09126660012", 5);
        // The tdone ids are taken before the done tab opens. They must stay the same when a live
        // customer row shares the number, and that row must stay in customers.
        List<String> archived = RecordsTest.column(app, "tdone", "id");
        show(new DoneFragmentOnline(), R.id.recyclerview_done);
        assertEquals(archived, RecordsTest.column(app, "tdone", "id"));
        assertTrue(RecordsTest.column(app, "customers", "number").contains("09126660012"));
    }

    @Test
    public void listsShowTheirEmptyViewAgainWhenTheLastRowIsGone() {
        // Each entry holds the fragment, table, kind, empty view id and list id for one tab.
        Object[][] tabs = {
                {new BuyFragmentOnline(), "customers", "buy", R.id.ll_list_buy, R.id.recyclerview_buy},
                {new RahnFragmentOnline(), "customers", "rahn", R.id.ll_list_rahn, R.id.recyclerview_rahn},
                {new MalekRahnFragmentOnline(), "landowners", "rahn", R.id.ll_list_rahn_malek, R.id.recyclerview_rahn_malek},
                {new MalekSaleFragmentOnline(), "landowners", "buy", R.id.ll_list_sale_malek, R.id.recyclerview_sale_malek}};
        for (Object[] tab : tabs) {
            insert(app, (String) tab[1], (String) tab[2], "آخرین", "09126660013", 3);
            ActivityController<AppCompatActivity> host = host((Fragment) tab[0]);
            View empty = host.get().findViewById((int) tab[3]);
            assertEquals(View.GONE, empty.getVisibility());
            DBManager db = new DBManager(app).open();
            db.delete((String) tab[1], "number", "09126660013");
            db.close();
            // A pause and resume makes the fragment reload. With its one row deleted, the empty
            // view must show again and the list hold no rows.
            host.pause().resume();
            assertEquals(View.VISIBLE, empty.getVisibility());
            RecyclerView list = host.get().findViewById((int) tab[4]);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void ownerRahnRowDeletesFromLandowners() {
        insert(app, "landowners", "rahn", "مالک رهن", "09126660021", 4);
        RecyclerView list = show(new MalekRahnFragmentOnline(), R.id.recyclerview_rahn_malek);
        list.getChildAt(0).findViewById(R.id.img_delete_rahn).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!RecordsTest.column(app, "landowners", "number").contains("09126660021"));
    }

    @Test
    public void recordAddedOnlineComesBackInRahnTab() throws Exception {
        ActivityAddOnline refused = Robolectric.buildActivity(ActivityAddOnline.class).setup().get();
        ((EditText) refused.findViewById(R.id.et_name)).setText("بی حساب");
        // No account has been registered, so no token is stored; either failure branch of
        // ActivityAddOnline shows this same toast.
        refused.findViewById(R.id.bt_save).performClick();
        await(() -> "خطا\u200c! اینترنت خود را چک کنید..".equals(ShadowToast.getTextOfLatestToast()));

        AccountTest.registerUser("09126660031");
        ActivityAddOnline add = Robolectric.buildActivity(ActivityAddOnline.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("مشتری آنلاین");
        ((EditText) add.findViewById(R.id.et_number)).setText("09126660032");
        ((EditText) add.findViewById(R.id.et_expiry_date)).setText("6");
        add.findViewById(R.id.bt_save).performClick();
        // isFinishing turns true only after a success answer.
        await(add::isFinishing);

        insert(app, "customers", "rahn", "مشتری محلی", "09126660033", 2);
        ActivityController<AppCompatActivity> host = host(new RahnFragmentOnline());
        RecyclerView rahn = host.get().findViewById(R.id.recyclerview_rahn);
        // The count is awaited because the online row arrives over the network after the local row
        // is listed.
        await(() -> rahn.getAdapter() != null && rahn.getAdapter().getItemCount() == 2);
        host.pause().resume();
        // After a resume the list must still hold 2 rows, with none added twice.
        await(() -> rahn.getAdapter().getItemCount() == 2);
        rahn.measure(0, 0);
        rahn.layout(0, 0, 1000, 4000);
        // The local row with 2 days sorts before the online row with 6.
        assertEquals(List.of("مشتری محلی", "مشتری آنلاین"), names(rahn, R.id.tx_name_row));
        assertEquals("6", ((android.widget.TextView) rahn.getChildAt(1).findViewById(R.id.tx_days_row)).getText().toString());

        host.pause().resume().pause().stop().destroy();
        // Lets requests still in flight answer, then runs their callbacks before the test ends.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomNavigationSwitchesHostsAndFabOpensOnlineForm() {
        MainActOnline online = Robolectric.buildActivity(MainActOnline.class).setup().get();
        BottomNavigationView nav = online.findViewById(R.id.bottomNavigationView_online);
        // Switching the bottom item swaps the hosted fragment and the action bar title.
        nav.setSelectedItemId(R.id.bnbMenuPerson);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("صفحه املاک - متقاضی", online.getSupportActionBar().getTitle());
        assertTrue(online.getSupportFragmentManager().findFragmentById(R.id.frame_layout_online) instanceof MainFragmentMostajerOnline);
        online.findViewById(R.id.fab_online).performClick();
        assertEquals(ActivityAddOnline.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
    }
}
