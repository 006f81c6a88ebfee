/*
 * Shows every row of the tdone table, the table BuyFragment archives into, in a single-column
 * RecyclerView sorted by days left. recy reads each row into an ItemListBuy, converting
 * expiry_date into a day count. It then sorts the list and attaches the adapter, layout manager,
 * scroll listener and data observer the same way BuyFragment does. Unlike BuyFragment, it moves no
 * rows, has no progress bar and sets no custom view pool. The bottom flag and getTenNewItems work
 * as they do there, appending up to 10 list entries after an insert when the view sits at the
 * bottom.
 */
package com.elnevel.mengene.fragment;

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

public class DoneFragment extends Fragment {
    private DBManager db;
    private View view;
    private RecyclerView recyclerView;
    private AdapterBuy adapter;
    private boolean isScrolledToBottom = false;
    private List<ItemListBuy> itemListBuys = new ArrayList<>();
    /**
     * This is the same tag string that BuyFragment uses, so log lines from both fragments appear
     * under one tag.
     */
    private String TAG = "BuyFragment_log";
    /**
     * This layout is hidden only when tdone has rows; otherwise it keeps its inflated visibility.
     */
    private View emptyLayout;
    public DoneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_done, container, false);
        // recy opens and closes this helper around each load.
        db = new DBManager(getActivity());
        recyclerView = view.findViewById(R.id.recyclerview_done);
        emptyLayout = view.findViewById(R.id.ll_list_done);
        recy();
        return view;
    }

    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListBuys.clear();
        String is_star;
        String status;
        String type_sale;
        String type_work;
        String type_build;
        String name;
        String number;
        String meterage;
        String rooms;
        String days, rahn;
        String ejareh;
        String price;
        String elevator;
        String parking;
        String store;
        String floor;
        String num_floor;
        String description;
        int days_left;
        // A missing tdone table leaves the list empty with no adapter attached.
        if (db.isTableExists("tdone")) {
            // Unlike BuyFragment, this call reads the table with no second argument.
            Cursor cursor = db.getAllRecords("tdone");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                emptyLayout.setVisibility(View.GONE);
                for (int i = 0; i < cursor.getCount(); i++) {
                    is_star = cursor.getString(cursor.getColumnIndex("is_star"));
                    status = cursor.getString(cursor.getColumnIndex("status"));
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    number = cursor.getString(cursor.getColumnIndex("number"));
                    type_sale = cursor.getString(cursor.getColumnIndex("type_sale"));
                    type_work = cursor.getString(cursor.getColumnIndex("type_work"));
                    type_build = cursor.getString(cursor.getColumnIndex("type_build"));
                    meterage = cursor.getString(cursor.getColumnIndex("meterage"));
                    rooms = cursor.getString(cursor.getColumnIndex("rooms"));
                    days = cursor.getString(cursor.getColumnIndex("expiry_date"));
                    rahn = cursor.getString(cursor.getColumnIndex("rahn"));
                    ejareh = cursor.getString(cursor.getColumnIndex("ejareh"));
                    price = cursor.getString(cursor.getColumnIndex("price"));
                    elevator = cursor.getString(cursor.getColumnIndex("elevator"));
                    parking = cursor.getString(cursor.getColumnIndex("parking"));
                    store = cursor.getString(cursor.getColumnIndex("store"));
                    floor = cursor.getString(cursor.getColumnIndex("floor"));
                    num_floor = cursor.getString(cursor.getColumnIndex("num_floor"));
                    description = cursor.getString(cursor.getColumnIndex("description"));
                    // Rows that BuyFragment archived had a count of 0 or below at that moment, so
                    // a later load can show them as negative. An unparseable date also gives 0.
                    days_left = DateHelper.getDaysLeft(days);

                    // is_star is read from the row above but replaced here by "0". The source
                    // string passed is "customers", the same as in BuyFragment. The day count is
                    // stored as text, so the comparator below parses it back.
                    itemListBuys.add(new ItemListBuy("0", status, type_sale, type_work, type_build, name,
                            number, meterage, rooms, days_left + "","customers",rahn,ejareh,price,elevator,
                            parking,store,floor,num_floor,description));

                    cursor.moveToNext();
                }

                //Sort List
                Collections.sort(itemListBuys, new Comparator<ItemListBuy>() {
                    @Override
                    public int compare(ItemListBuy item1, ItemListBuy item2) {
                        // The counts come from ints built just above, so parseInt gets valid
                        // numbers. Ascending order puts the longest-expired entries first, for
                        // example -9, -1, 0.
                        int daysLeft1 = Integer.parseInt(item1.getDays());
                        int daysLeft2 = Integer.parseInt(item2.getDays());
                        return Integer.compare(daysLeft1, daysLeft2);
                    }
                });

                adapter = new AdapterBuy(getActivity(), itemListBuys,"customers");
                recyclerView.setAdapter(adapter);

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                // scroll Listener

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The flag is true when the list cannot scroll further down, which
                        // includes a list too short to fill the screen.
                        isScrolledToBottom = !recyclerView.canScrollVertically(1);
                    }
                });

                // Items are appended only when the bottom flag is set and the list holds at least
                // 10 entries. The notification that follows always covers the last 10 positions.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        // When new items are inserted, check if we need to add 10 more items
                        if (isScrolledToBottom && itemListBuys.size() >= 10) {
                            // Add 10 items from the next index of the current list
                            itemListBuys.addAll(getTenNewItems());
                            adapter.notifyItemRangeInserted(itemListBuys.size() - 10, 10);
                        }
                    }
                });

                // Initial check when the layout is displayed
                isScrolledToBottom = !recyclerView.canScrollVertically(1);
                // Refreshes the whole list once, after setup is complete.
                adapter.notifyDataSetChanged();

            }
            // The cursor is closed whether or not rows were read, before the database itself is
            // closed.
            cursor.close();
        }
        db.close();

    }

    /**
     * Copies up to 10 entries, starting at index adapter count. Example: with 12 items and an
     * adapter count of 12, remaining is 0 and the result is empty.
     */
    private List<ItemListBuy> getTenNewItems() {
        List<ItemListBuy> newItems = new ArrayList<>();
        int remainingItemsCount = itemListBuys.size() - adapter.getItemCount();
        for (int i = 0; i < Math.min(10, remainingItemsCount); i++) {
            ItemListBuy newItem = itemListBuys.get(adapter.getItemCount() + i);
            newItems.add(newItem);
        }
        return newItems;
    }
}
