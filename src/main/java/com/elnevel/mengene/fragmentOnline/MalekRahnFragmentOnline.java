/*
 * Lists the rows that IF_getAllRecords returns for landowners and rahn in a single-column
 * RecyclerView, sorted by days left, and shows emptyLayout when there are none. onCreateView
 * creates the DBManager and finds the views, then recy rebuilds everything; onResume calls recy
 * again, so the list is rebuilt on every resume and twice at first show. Each rebuild clears and
 * refills itemListRahn, which the adapter, the data observer and getTenNewItems all share. The
 * scroll listener keeps isScrolledToBottom, which the observer reads before appending more items.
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
import com.elnevel.mengene.RecyclerView.AdapterRahn;
import com.elnevel.mengene.RecyclerView.ItemListRahn;
import com.elnevel.mengene.code.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MalekRahnFragmentOnline extends Fragment {

    private View view;
    private AdapterRahn adapter;
    private DBManager db;
    private RecyclerView recyclerView;
    private View emptyLayout;
    /**
     * Set by the scroll listener and at the end of each filled rebuild; true when the list cannot
     * scroll further down.
     */
    private boolean isScrolledToBottom = false;
    /**
     * One list object for the fragment's whole life; each new adapter is handed this same
     * instance.
     */
    private List<ItemListRahn> itemListRahn = new ArrayList<>();
    private String TAG = "MalekRahnFragment_log";


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the database each time the page returns, so rows changed elsewhere show
        // up.
        recy();
    }

    public MalekRahnFragmentOnline() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rahn_malek, container, false);
        // Created once per view, before any recy call; recy opens and closes it around each
        // rebuild.
        db = new DBManager(getActivity());

        recyclerView = view.findViewById(R.id.recyclerview_rahn_malek);
        emptyLayout = view.findViewById(R.id.ll_list_rahn_malek);


        recy();
        return view;
    }

    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListRahn.clear();
        // A rebuild that finds no rows shows emptyLayout again, and the adapter of the last
        // rebuild learns of the clear.
        emptyLayout.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // With no landowners table, recy returns with the list cleared and emptyLayout visible,
        // and no cursor is opened.
        if (!db.isTableExists("landowners")) {
            db.close();
            return;
        }

        Cursor cursor = db.IF_getAllRecords("landowners", "rahn");
        Log.d(TAG, "getCount: " + cursor.getCount());
        // A cursor with no rows skips straight to the closing steps, leaving emptyLayout visible.
        if (cursor.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            Log.d(TAG, "getCount() > 0) : ");
            // The loop runs getCount times, moving to the next row at the end of each pass.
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
                Log.d(TAG, "name: " + name);


                // Turns the stored expiry_date into a count of days remaining.
                int days_left = DateHelper.getDaysLeft(days);

                // A row at 0 days left is passed to db.delete with the table, the number column
                // and its number, yet it is still added to the list below for this pass.
                if (days_left == 0) {
                    db.open();
                    db.delete("landowners", "number", number);
                    db.close();

                }

                // days_left is stored as text, for example 7 becomes "7"; the sort below parses it
                // back to an int.
                itemListRahn.add(new ItemListRahn("0", status, type_sale, type_work,
                        type_build, name,
                        number, meterage, rooms, days_left + "",
                        "landowners", rahn, ejareh, price,
                        elevator, parking, store, floor,
                        num_floor, description));

                cursor.moveToNext();


            }

            // Ascending by days left: rows with 5, 0 and 12 days end up as 0, 5, 12, so the
            // soonest to expire come first.
            Collections.sort(itemListRahn, new Comparator<ItemListRahn>() {
                @Override
                public int compare(ItemListRahn item1, ItemListRahn item2) {
                    int daysLeft1 = Integer.parseInt(item1.getDays());
                    int daysLeft2 = Integer.parseInt(item2.getDays());
                    return Integer.compare(daysLeft1, daysLeft2);
                }
            });

            // A new adapter replaces the previous one on every filled rebuild, all over the same
            // itemListRahn.
            adapter = new AdapterRahn(getActivity(), itemListRahn, "landowners");
            recyclerView.setAdapter(adapter);

            // A span count of 1 lays the items out in one column.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(mLayoutManager);

            // Each rebuild adds its listener anew, so the one of the last rebuild goes first.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically(1) is false once nothing is left below, so this is true
                    // at the bottom.
                    isScrolledToBottom = !recyclerView.canScrollVertically(1);
                }
            });

            // Runs when the adapter reports inserted items; at the bottom, with at least 10 items
            // in the list, it appends what getTenNewItems returns and reports a 10-item range
            // ending at the new list end.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (isScrolledToBottom && itemListRahn.size() >= 10) {
                        itemListRahn.addAll(getTenNewItems());
                        adapter.notifyItemRangeInserted(itemListRahn.size() - 10, 10);
                    }
                }
            });

// Initial bottom state, for lists too short to scroll
            isScrolledToBottom = !recyclerView.canScrollVertically(1);
            // Redraws the whole list after the sort and the adapter swap.
            adapter.notifyDataSetChanged();


        }


        // Closes the cursor and the connection on both the filled and the empty-cursor paths. The
        // missing-table path closes the connection before returning.
        cursor.close();
        db.close();


    }

    /**
     * Takes items past the adapter's count: with 25 in the list and 20 counted, remaining is 5 and
     * it returns items 20 to 24. A remaining count of 0 or less gives an empty list.
     */
    private List<ItemListRahn> getTenNewItems() {
        // Up to 10 items from the list past the adapter's current count
        List<ItemListRahn> newItems = new ArrayList<>();
        int remainingItemsCount = itemListRahn.size() - adapter.getItemCount();
        for (int i = 0; i < Math.min(10, remainingItemsCount); i++) {
            ItemListRahn newItem = itemListRahn.get(adapter.getItemCount() + i);
            newItems.add(newItem);
        }
        return newItems;
    }

}
