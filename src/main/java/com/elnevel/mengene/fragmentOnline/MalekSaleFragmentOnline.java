/*
 * Lists the rows that IF_getAllRecords returns for landowners and buy in a single-column
 * RecyclerView, sorted by days left, with emptyLayout shown when there are none. recy is the only
 * builder: it runs from onCreateView after the DBManager and views are set, and again from every
 * onResume, so at first show it runs twice. Each rebuild clears and refills itemListBuys, which
 * the adapter, the data observer and getTenNewItems share. The scroll listener updates
 * isScrolledToBottom, which gates the observer's appending.
 */
package com.elnevel.mengene.fragmentOnline;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.R;
import com.elnevel.mengene.RecyclerView.AdapterBuy;
import com.elnevel.mengene.RecyclerView.ItemListBuy;
import com.elnevel.mengene.code.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MalekSaleFragmentOnline extends Fragment {

    private View view;
    private AdapterBuy adapter;
    private DBManager db;
    private RecyclerView recyclerView;
    private View emptyLayout;
    /**
     * True when the list cannot scroll further down; written by the scroll listener and after each
     * filled rebuild.
     */
    private boolean isScrolledToBottom = false;
    /**
     * Kept for the fragment's life and cleared at the start of each recy, never replaced.
     */
    private List<ItemListBuy> itemListBuys = new ArrayList<>();

    private String TAG = "MalekSaleFragment_log";


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database whenever the page comes back to the foreground.
        recy();
    }

    public MalekSaleFragmentOnline() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sale_malek, container, false);

        // Must exist before recy, which opens and closes it around each rebuild.
        db = new DBManager(getActivity());

        recyclerView = view.findViewById(R.id.recyclerview_sale_malek);
        emptyLayout = view.findViewById(R.id.ll_list_sale_malek);




        recy();
        return view;
    }

    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListBuys.clear();
        // A rebuild that finds no rows shows emptyLayout again, and the adapter of the last
        // rebuild learns of the clear.
        emptyLayout.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // A missing landowners table ends the rebuild with an empty list and emptyLayout shown,
        // and no cursor opened.
        if (!db.isTableExists("landowners")) {
            db.close();
            return;
        }

        Cursor cursor = db.IF_getAllRecords("landowners", "buy");
        // An empty cursor leaves emptyLayout visible and goes on to the closing steps.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            emptyLayout.setVisibility(View.GONE);
            // Reads one row per pass, advancing the cursor at the end of each.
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


                // Days remaining until expiry_date, computed by DateHelper.
                int days_left = DateHelper.getDaysLeft(days);

                // A row at 0 days left is handed to db.delete by its number column, but is still
                // listed in this rebuild.
                if (days_left == 0) {
                    db.open();
                    db.delete("landowners", "number", number);
                    db.close();

                }

                // days_left goes in as text, for example 3 becomes "3", which the comparator
                // parses back.
                itemListBuys.add(new ItemListBuy("0", status, type_sale, type_work, type_build, name,
                        number, meterage, rooms, days_left + "", "landowners", rahn, ejareh, price,
                        elevator, parking, store, floor, num_floor, description));
                cursor.moveToNext();

            }

            // Sorts ascending on days left: 9, 0, 4 become 0, 4, 9, so the soonest to expire come
            // first.
            Collections.sort(itemListBuys, new Comparator<ItemListBuy>() {
                @Override
                public int compare(ItemListBuy item1, ItemListBuy item2) {
                    int daysLeft1 = Integer.parseInt(item1.getDays());
                    int daysLeft2 = Integer.parseInt(item2.getDays());
                    return Integer.compare(daysLeft1, daysLeft2);
                }
            });

            // Each filled rebuild makes a new adapter over the same list and drops the previous
            // one from the field.
            adapter = new AdapterBuy(getActivity(), itemListBuys, "landowners");
            recyclerView.setAdapter(adapter);

            // One span makes a single-column list.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(mLayoutManager);

            // Each rebuild adds its listener anew, so the one of the last rebuild goes first.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // True when canScrollVertically(1) is false, meaning no content lies below.
                    isScrolledToBottom = !recyclerView.canScrollVertically(1);
                }
            });

            // On each reported insertion, if at the bottom with 10 or more items, it appends the
            // items from getTenNewItems and reports a 10-item range at the list end.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (isScrolledToBottom && itemListBuys.size() >= 10) {
                        itemListBuys.addAll(getTenNewItems());
                        adapter.notifyItemRangeInserted(itemListBuys.size() - 10, 10);
                    }
                }
            });

// Initial bottom state, for lists too short to scroll
            isScrolledToBottom = !recyclerView.canScrollVertically(1);
            // Redraws the list with the sorted items.
            adapter.notifyDataSetChanged();


        }


        // Reached on both the filled and the empty-cursor paths; the missing-table path already
        // closed the connection before returning.
        cursor.close();
        db.close();


    }

    /**
     * Copies up to 10 items from the index equal to the adapter's count: with 18 in the list and
     * 15 counted, it returns items 15 to 17. When remaining is 0 or less it returns an empty list.
     */
    private List<ItemListBuy> getTenNewItems() {
        // Up to 10 items from the list past the adapter's current count
        List<ItemListBuy> newItems = new ArrayList<>();
        int remainingItemsCount = itemListBuys.size() - adapter.getItemCount();
        for (int i = 0; i < Math.min(10, remainingItemsCount); i++) {
            ItemListBuy newItem = itemListBuys.get(adapter.getItemCount() + i);
            newItems.add(newItem);
        }
        return newItems;
    }

}
