/*
 * Lists the "landowners" rows that DBManager.IF_getAllRecords returns for "rahn" in a one-column
 * RecyclerView, built once when the view is created. recy reads each row into an ItemListRahn and
 * turns its expiry_date into a day count with DateHelper.getDaysLeft. Rows at 0 or below are
 * copied to "tdone" and deleted. The list is then sorted by day count and given to AdapterRahn. A
 * scroll listener keeps isScrolledToBottom current, and an adapter observer reads that flag to
 * append entries from getTenNewItems.
 */
package com.elnevel.mengene.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.R;
import com.elnevel.mengene.RecyclerView.AdapterRahn;
import com.elnevel.mengene.RecyclerView.ItemListRahn;
import com.elnevel.mengene.code.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MalekRahnFragment extends Fragment {

    private RecyclerView recyclerView;
    private DBManager db;
    //        إنشاء الأداة المحولة للبيانات
    private AdapterRahn adapter;
    /**
     * The placeholder the layout shows when there is nothing to list; this class only hides it,
     * once recy finds at least one row.
     */
    private View emptyLayout;
    /**
     * True when recyclerView cannot scroll further down. It is written after the adapter is set
     * and on every scroll, and only the adapter observer reads it.
     */
    private boolean isScrolledToBottom = false;
    //  قائمة لتخزين البيانات
    private List<ItemListRahn> itemListRahn = new ArrayList<>();

    private String TAG="MalekRahnFragment_log";

    private View view;
    /**
     * Adds nothing to the superclass, so recy does not run again when the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate this
     * fragment.
     */
    public MalekRahnFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rahn_malek, container, false);

        db = new DBManager(getActivity());
        recyclerView = view.findViewById(R.id.recyclerview_rahn_malek);
        emptyLayout = view.findViewById(R.id.ll_list_rahn_malek);
        // Runs after both views are looked up, since recy hides emptyLayout and sets the adapter
        // on recyclerView.
        recy();

        return view;
    }

    /**
     * Rebuilds itemListRahn from the database and installs a new adapter, layout manager, scroll
     * listener and observer on recyclerView. Each call adds another listener and observer.
     */
    private void recy() {
        // Stays open through the row loop and is closed at the end of this method, after the
        // cursor.
        db.open();

        Log.d(TAG, "recy: ");
        itemListRahn.clear();
        // Without the table no cursor is made, nothing is listed and emptyLayout keeps the
        // visibility the layout gives it.
        if (db.isTableExists("landowners")) {
            // حصول على المؤشر الخاص بجدول البيانات
            Cursor cursor = db.IF_getAllRecords("landowners","rahn");
           Log.d(TAG, "getCount: "+cursor.getCount());
            // إذا كانت هناك بيانات في المؤشر
            if (cursor.getCount() > 0) {
                emptyLayout.setVisibility(View.GONE);

                Log.d(TAG, "getCount() > 0) : ");
                // تعيين المؤشر على أول صف

                cursor.moveToFirst();
                // تمرير جميع الصفوف وإضافتها في القائمة
                for (int i = 0; i < cursor.getCount(); i++) {
                    String is_star = cursor.getString(cursor.getColumnIndex("is_star"));
                    String status = cursor.getString(cursor.getColumnIndex("status"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String number = cursor.getString(cursor.getColumnIndex("number"));
                    String type_sale = cursor.getString(cursor.getColumnIndex("type_sale"));
                    String type_work = cursor.getString(cursor.getColumnIndex("type_work"));
                    String type_build = cursor.getString(cursor.getColumnIndex("type_build"));
                    String meterage = cursor.getString(cursor.getColumnIndex("meterage"));
                    String rooms = cursor.getString(cursor.getColumnIndex("rooms"));
                  // The raw expiry_date text. It is turned into a count below and written
                  // unchanged to "tdone" when the row expires.
                  String  days = cursor.getString(cursor.getColumnIndex("expiry_date"));
                    String rahn = cursor.getString(cursor.getColumnIndex("rahn"));
                    String ejareh = cursor.getString(cursor.getColumnIndex("ejareh"));
                    String price = cursor.getString(cursor.getColumnIndex("price"));
                    String elevator = cursor.getString(cursor.getColumnIndex("elevator"));
                    String parking = cursor.getString(cursor.getColumnIndex("parking"));
                    String store = cursor.getString(cursor.getColumnIndex("store"));
                    String floor = cursor.getString(cursor.getColumnIndex("floor"));
                    String num_floor = cursor.getString(cursor.getColumnIndex("num_floor"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    Log.d(TAG, "name: "+name);
                    // This count decides both whether the row leaves "landowners" and where it
                    // lands in the sorted list.
                    int days_left = DateHelper.getDaysLeft(days);
              // A row whose day count is 0 or below is passed to add_tbl_done for "tdone" with an
              // empty string in the ninth position, then deleted from "landowners" by its number.
              if (days_left<=0){
                  db.open();
                  db.add_tbl_done("tdone", is_star, status, type_sale, type_work, type_build, name, number, "", meterage, rooms, days, description, rahn, ejareh, price, elevator, parking, store, floor, num_floor);
                  db.delete("landowners", "number", number);
                  db.close();
              }
                    // A row handled above is still added here, so it appears once in this pass
                    // with its own count. The day count is stored as a string, so the comparator
                    // must parse it back.
                    itemListRahn.add(new ItemListRahn(is_star, status, type_sale, type_work, type_build, name, number, meterage, rooms,days_left+"","landowners",
                            rahn, ejareh, price,
                            elevator, parking, store, floor, num_floor,description));

                    // تحرك المؤشر إلى السطر التالي
                    cursor.moveToNext();
                }
                // Sorts ascending by day count, so the rows closest to expiry come first,
                // including rows already at 0 or below. For counts 12, -1 and 3 the order becomes
                // -1, 3, 12.
                Collections.sort(itemListRahn, new Comparator<ItemListRahn>() {
                    @Override
                    public int compare(ItemListRahn item1, ItemListRahn item2) {
                        // Every entry was built from days_left + "" in the loop above, so each
                        // parse gets a plain integer. Integer.compare avoids the overflow a
                        // subtraction of two large counts could cause.
                        int daysLeft1 = Integer.parseInt(item1.getDays());
                        int daysLeft2 = Integer.parseInt(item2.getDays());
                        return Integer.compare(daysLeft1, daysLeft2);
                    }
                });
                // إنشاء الأداة المحولة عن طريق تمرير البيانات إليها
                adapter = new AdapterRahn(getActivity(), itemListRahn,"landowners");
                recyclerView.setAdapter(adapter);
                // تعيين مدير التخطيط
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                // A span count of 1 lays the items out in a single column.
                recyclerView.setLayoutManager(mLayoutManager);
                // تنفيذ تصرف عندما يتم التمرير
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // تحديث حالة التمرير
                        isScrolledToBottom = !recyclerView.canScrollVertically(1);
                    }
                });

                // On each insertion the adapter reports, the result of getTenNewItems is appended
                // to the same list, but only when the view is at the bottom and the list holds at
                // least 10 entries.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        if (isScrolledToBottom && itemListRahn.size() >= 10) {
                            // يتم إضافة 10 عناصر جديدة عند الوصول إلى الأسفل
                            itemListRahn.addAll(getTenNewItems());
                            // Reports the 10 positions that end at the last index. With 25 entries
                            // that is positions 15 through 24.
                            adapter.notifyItemRangeInserted(itemListRahn.size() - 10, 10);
                        }
                    }
                });
                // تحديث حالة التمرير
                isScrolledToBottom = !recyclerView.canScrollVertically(1);
                // تحديث العرض
                adapter.notifyDataSetChanged();
            }
            // Closed inside the table check, where it was created, whether or not it held rows.
            cursor.close();
        }
        db.close();
    }
    /**
     * Picks entries from itemListRahn starting at the index adapter.getItemCount() reports. The
     * number taken is the smaller of 10 and the list size minus that index: 30 entries with 25
     * reported gives indices 25 to 29. If the reported count is equal to or larger than the list
     * size, nothing is taken.
     */
    private List<ItemListRahn> getTenNewItems() {
        List<ItemListRahn> newItems = new ArrayList<>();
        int remainingItemsCount = itemListRahn.size() - adapter.getItemCount();

        // إضافة 10 عناصر جديدة من المصدر الأصلي للبيانات
        for (int i = 0; i < Math.min(10, remainingItemsCount); i++) {
            ItemListRahn newItem = itemListRahn.get(adapter.getItemCount() + i);
            newItems.add(newItem);
        }

        return newItems;
    }
}
