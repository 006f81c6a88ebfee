/*
 * Launches MainActivity the way the launcher does and checks that it opens in owner mode: the
 * action bar title, three tabs, and a sale list holding only the seeded sample row. The bottom
 * navigation then switches to the applicant screen and back, and each switch is checked by the
 * title, the tab count and the number of hosted fragments.
 */
package com.elnevel.mengene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensOwnerHostWithSeededSample() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.elnevel.mengene");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling lets the posted fragment and adapter work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("صفحه من - مالک", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout_main_malek);
        assertEquals(3, tabs.getTabCount());
        RecyclerView sale = activity.findViewById(R.id.recyclerview_sale_malek);
        assertEquals(1, sale.getAdapter().getItemCount());
        // The list is laid out by hand so its single row exists as a child view.
        sale.measure(0, 0);
        sale.layout(0, 0, 1000, 1000);
        TextView name = sale.getChildAt(0).findViewById(R.id.tx_name_buy);
        assertEquals("نمونه", name.getText().toString());

        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.bnbMenuPerson);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("صفحه من - متقاضی", activity.getSupportActionBar().getTitle());
        assertEquals(3, activity.<TabLayout>findViewById(R.id.tab_layout_main_mostajer).getTabCount());
        nav.setSelectedItemId(R.id.bnbMenuHome);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back home leaves exactly one hosted fragment, so switching replaces the fragment
        // rather than stacking a second one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(3, activity.<TabLayout>findViewById(R.id.tab_layout_main_malek).getTabCount());
    }
}
