/*
 * Lists the "customers" rows that DBManager.IF_getAllRecords returns for "rahn" through
 * AdapterRahn, with "customers" passed as the source name. recy runs once from onCreateView. It
 * converts each row's expiry_date to a day count with DateHelper.getDaysLeft and moves rows at 0
 * or below to "tdone", deleting them from "customers". It then sorts the entries by count and
 * installs the adapter. The ProgressBar pr_rahn is shown and hidden around the row loop, and
 * isScrolledToBottom links a scroll listener to an adapter observer that appends entries from
 * getTenNewItems.
 */
package com.elnevel.mengene.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public class RahnFragment extends Fragment {

    private RecyclerView recyclerView;
    private DBManager db;
    //        إنشاء الأداة المحولة للبيانات
    private AdapterRahn adapter;
    /**
     * The layout's placeholder for an empty list; this class only hides it, when the query returns
     * rows.
     */
    private View emptyLayout;
    /**
     * True when recyclerView cannot scroll further down. It is set after setup and on every
     * scroll, and read by the adapter observer.
     */
    private boolean isScrolledToBottom = false;
    /**
     * The progress bar around the row loop. Both visibility changes happen inside the same recy
     * call, and with no rows it keeps the visibility the layout gives it.
     */
    private ProgressBar pr_rahn;
    //  قائمة لتخزين البيانات
    private List<ItemListRahn> itemListRahn = new ArrayList<>();
    private String TAG = "RahnFragment_log";
    private View view;

    /**
     * Public no-argument constructor, needed by the fragment framework to recreate the fragment.
     */
    public RahnFragment() {
    }

    /**
     * Only calls the superclass, so the list is not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rahn, container, false);
        db = new DBManager(getActivity());
        pr_rahn = view.findViewById(R.id.pr_rahn);
        recyclerView = view.findViewById(R.id.recyclerview_rahn);
        emptyLayout = view.findViewById(R.id.ll_list_rahn);
        // Runs after pr_rahn, recyclerView and emptyLayout are found, since recy changes all
        // three.
        recy();
        return view;
    }

    /**
     * Reads the matching "customers" rows into itemListRahn, sorts them and sets up the adapter,
     * layout manager, scroll listener and observer. Each call registers the listener and observer
     * again.
     */
    private void recy() {
        db.open();

        Log.d(TAG, "recy: ");
        // Cleared so repeated calls start from an empty list.
        itemListRahn.clear();
        // If "customers" is missing, no cursor is opened and the list stays empty.
        if (db.isTableExists("customers")) {
            Cursor cursor = db.IF_getAllRecords("customers","rahn");
            if (cursor.getCount() > 0) {
                pr_rahn.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                Log.d(TAG, "getCount() > 0) : ");
                cursor.moveToFirst();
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
                    // Stored expiry text; getDaysLeft turns it into the count, and it goes
                    // unchanged into "tdone".
                    String days = cursor.getString(cursor.getColumnIndex("expiry_date"));
                    String rahn = cursor.getString(cursor.getColumnIndex("rahn"));
                    String ejareh = cursor.getString(cursor.getColumnIndex("ejareh"));
                    String price = cursor.getString(cursor.getColumnIndex("price"));
                    String elevator = cursor.getString(cursor.getColumnIndex("elevator"));
                    String parking = cursor.getString(cursor.getColumnIndex("parking"));
                    String store = cursor.getString(cursor.getColumnIndex("store"));
                    String floor = cursor.getString(cursor.getColumnIndex("floor"));
                    String num_floor = cursor.getString(cursor.getColumnIndex("num_floor"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));

                    Log.d(TAG, "days: " + days);
                    // This count decides both the move to "tdone" and the row's place after
                    // sorting.
                    int days_left = DateHelper.getDaysLeft(days);
                    // A row whose day count is 0 or below, also one whose last day passed while
                    // the app was closed, is passed to add_tbl_done for "tdone", then deleted from
                    // "customers" by its number, not from "landowners".
                    if (days_left <= 0) {
                        db.open();
                        db.add_tbl_done("tdone", is_star, status, type_sale, type_work, type_build, name, number, "", meterage, rooms, days, description, rahn, ejareh, price, elevator, parking, store, floor, num_floor);
                        db.delete("customers", "number", number);
                        db.close();
                    }
                    // A row handled above is still listed in this pass, with its own count. The day
                    // count is stored as a string for the comparator.
                    itemListRahn.add(new ItemListRahn(is_star, status, type_sale, type_work, type_build, name, number, meterage, rooms, days_left + "",
                            "customers", rahn, ejareh, price,
                            elevator, parking, store, floor, num_floor, description));
                    cursor.moveToNext();
                }
                // Hidden once every row has been read, before sorting.
                pr_rahn.setVisibility(View.GONE);
                // Ascending by day count, so the rows nearest expiry come first: counts 5, -2 and
                // 0 become -2, 0, 5.
                Collections.sort(itemListRahn, new Comparator<ItemListRahn>() {
                    @Override
                    public int compare(ItemListRahn item1, ItemListRahn item2) {
                        // Every days value came from days_left + "" above, so parseInt gets a
                        // whole number. Integer.compare avoids the overflow a subtraction could
                        // hit.
                        int daysLeft1 = Integer.parseInt(item1.getDays());
                        int daysLeft2 = Integer.parseInt(item2.getDays());
                        return Integer.compare(daysLeft1, daysLeft2);
                    }
                });
                adapter = new AdapterRahn(getActivity(), itemListRahn,"customers");
                recyclerView.setAdapter(adapter);
                // A span count of 1 gives a single column of items.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        isScrolledToBottom = !recyclerView.canScrollVertically(1);
                    }
                });

                // On each insertion the adapter reports, getTenNewItems' result is appended to the
                // same list, but only at the bottom and with at least 10 entries.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        if (isScrolledToBottom && itemListRahn.size() >= 10) {
                            itemListRahn.addAll(getTenNewItems());
                            // Reports the last 10 positions. With 20 entries that is positions 10
                            // to 19.
                            adapter.notifyItemRangeInserted(itemListRahn.size() - 10, 10);
                        }
                    }
                });
                isScrolledToBottom = !recyclerView.canScrollVertically(1);
                adapter.notifyDataSetChanged();
            }
            // Closed within the branch that created it, whether or not rows were found.
            cursor.close();
        }
        db.close();
    }

    /**
     * Takes entries from itemListRahn beginning at the index adapter.getItemCount() returns. The
     * number taken is the smaller of 10 and the list size minus that index: 22 entries with 20
     * reported gives indices 20 and 21. If the count reaches the list size, nothing is taken.
     */
    private List<ItemListRahn> getTenNewItems() {
        List<ItemListRahn> newItems = new ArrayList<>();
        int remainingItemsCount = itemListRahn.size() - adapter.getItemCount();

        for (int i = 0; i < Math.min(10, remainingItemsCount); i++) {
            ItemListRahn newItem = itemListRahn.get(adapter.getItemCount() + i);
            newItems.add(newItem);
        }

        return newItems;
    }
}
