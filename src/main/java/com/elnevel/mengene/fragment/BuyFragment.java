/*
 * Loads the rows that DBManager returns for the customers table with the "buy" argument into a
 * single-column RecyclerView. recy opens the database and reads each row into an ItemListBuy. That
 * item's days field holds the days-left count, not the stored date. recy archives rows at 0 or
 * below, sorts the list, and then attaches the adapter, layout manager, scroll listener and data
 * observer. The scroll listener keeps isScrolledToBottom current; the observer reads that flag
 * and, with getTenNewItems, appends further items after an insert. recy runs on each onCreateView,
 * so every new view reloads from the database.
 */
package com.elnevel.mengene.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

/**
 * Lists customers entries with the fewest days left first. While loading, it moves entries whose
 * day count is 0 or below into tdone.
 */
public class BuyFragment extends Fragment {
    private DBManager db;
    private View view;
    private ProgressBar pr_buy;
    private RecyclerView recyclerView;
    private AdapterBuy adapter;
    /**
     * The scroll listener and the initial check in recy write this flag; the adapter observer
     * reads it.
     */
    private boolean isScrolledToBottom = false;
    /**
     * recy clears this list at the start of each call, so a repeated load does not duplicate
     * entries.
     */
    private List<ItemListBuy> itemListBuys = new ArrayList<>();
    private String TAG = "BuyFragment_log";
    /**
     * This layout keeps its inflated visibility when the table is missing or has no rows. recy
     * hides it only once rows are found.
     */
    View emptyLayout;
    public BuyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buys, container, false);
        pr_buy = view.findViewById(R.id.pr_buy);
        // A new helper is created for each view; recy opens and closes it around each load.
        db = new DBManager(getActivity());

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView = view.findViewById(R.id.recyclerview_buy);
        // A new pool is made for each view, so held view holders are not shared with other lists.
        recyclerView.setRecycledViewPool(recycledViewPool);
        emptyLayout = view.findViewById(R.id.ll_list_buy);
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
        // When the table does not exist, nothing is read and no adapter is attached.
        if (db.isTableExists("customers")) {
            Cursor cursor = db.IF_getAllRecords("customers", "buy");
            if (cursor.getCount() > 0) {
                // The progress bar is shown and hidden again within this same call, around the row
                // loop.
                pr_buy.setVisibility(View.VISIBLE);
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
                    // The expiry_date value is converted to a day count just below; the list item
                    // keeps only that count.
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
                    Log.d(TAG, "days: " + days);
                    days_left = DateHelper.getDaysLeft(days);
                    Log.d(TAG, "days_left: " + days_left);

                    // Expired entries are moved to the archive table
                    if (days_left <= 0){
                        // A negative count, meaning the entry ended while the app was not opened,
                        // archives as well. The removal is keyed on the number column rather than
                        // on a row id.
                        db.open();
                        db.add_tbl_done("tdone",is_star,status,type_sale,type_work,type_build
                                ,name,number,"",meterage,rooms,days,description,rahn,ejareh
                                ,price,elevator,parking,store,floor,num_floor);
                        db.delete("customers","number",number);
                        db.close();
                    }

                    // An archived row is still added here, so it appears in this load with its 0
                    // or negative count even though it has been removed from customers.
                    itemListBuys.add(new ItemListBuy(is_star, status, type_sale, type_work, type_build, name,
                            number, meterage, rooms, days_left + "","customers",rahn,ejareh,price,elevator,
                            parking,store,floor,num_floor,description));
                    cursor.moveToNext();
                }

                pr_buy.setVisibility(View.GONE);
                //Sort List
                Collections.sort(itemListBuys, new Comparator<ItemListBuy>() {
                    @Override
                    public int compare(ItemListBuy item1, ItemListBuy item2) {
                        // Each value is parsed back from a string built from an int, so parseInt
                        // gets a valid number. The order is ascending: counts 5, -2 and 0 come out
                        // as -2, 0, 5.
                        int daysLeft1 = Integer.parseInt(item1.getDays());
                        int daysLeft2 = Integer.parseInt(item2.getDays());
                        return Integer.compare(daysLeft1, daysLeft2);
                    }
                });

                adapter = new AdapterBuy(getActivity(), itemListBuys,"customers");
                recyclerView.setAdapter(adapter);

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                // A span count of 1 gives a single vertical column.
                recyclerView.setLayoutManager(mLayoutManager);
                // scroll Listener

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Check if the RecyclerView is scrolled to the bottom
                        isScrolledToBottom = !recyclerView.canScrollVertically(1);
                    }
                });

                // This runs only for inserts reported to this adapter. The appended items come
                // from getTenNewItems, and the notification that follows always names the last 10
                // positions of the list.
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
            // The cursor is closed whether or not rows were read; the database opened at the top
            // is closed next.
            cursor.close();
        }
        db.close();
    }

    /**
     * Copies up to 10 entries, starting at the adapter's current item count. Example: with 25
     * items in the list and an adapter count of 20, remaining is 5 and indices 20 to 24 are
     * copied. An adapter count at or above the list size gives an empty result.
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
