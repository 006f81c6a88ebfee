/*
 * Shows rows of the customers table, sorted by how many days remain until each row's expiry_date.
 * recy does the whole rebuild: it clears the shared list, reads the rows
 * DBManager.IF_getAllRecords returns for customers and buy, and moves rows whose days have run out
 * into tdone. It then builds one ItemListBuy per row, sorts them and installs a fresh AdapterBuy.
 * recy runs from onCreateView and again from every onResume, so the first display builds the list
 * twice. A scroll listener keeps isScrolledToBottom current, and an observer on each new adapter
 * uses it with getTenNewItems to append items when an insertion is reported.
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

public class BuyFragmentOnline extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private AdapterBuy adapter;
    private List<ItemListBuy> itemListBuys = new ArrayList<>();
    private DBManager db;
    View emptyLayout;
    private String TAG = "BuyFragment_log";
    /**
     * True when the list cannot scroll further down. It is written by the scroll listener and
     * after each rebuild, and read only by the adapter observer.
     */
    private boolean isScrolledToBottom = false;

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on each resume. Because recy clears the list first, running it here and in
        // onCreateView does not duplicate entries.
        recy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buys, container, false);
        db = new DBManager(getActivity());
        recyclerView = view.findViewById(R.id.recyclerview_buy);
        // Placeholder view, made visible at the start of every rebuild and hidden once the query
        // returns at least one row.
        emptyLayout = view.findViewById(R.id.ll_list_buy);
        recy();
        return view;
    }

    /**
     * Rebuilds itemListBuys from the database, then replaces the adapter, layout manager, scroll
     * listener and observer on the RecyclerView.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        // Cleared before reading so rows from the previous run are not kept alongside the new
        // ones.
        itemListBuys.clear();
        // With no customers table or no matching rows, the list stays empty: emptyLayout shows
        // again and the adapter of the last rebuild learns of the clear.
        emptyLayout.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The query runs only when the customers table exists; otherwise nothing is read and the
        // cursor is never created.
        if (db.isTableExists("customers")){
            Cursor cursor = db.IF_getAllRecords("customers","buy");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                emptyLayout.setVisibility(View.GONE);
                for (int i=0;i<cursor.getCount();i++){
                    String status = cursor.getString(cursor.getColumnIndex("status"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String number = cursor.getString(cursor.getColumnIndex("number"));
                    String type_sale = cursor.getString(cursor.getColumnIndex("type_sale"));
                    String type_work = cursor.getString(cursor.getColumnIndex("type_work"));
                    String type_build = cursor.getString(cursor.getColumnIndex("type_build"));
                    String meterage = cursor.getString(cursor.getColumnIndex("meterage"));
                    String rooms = cursor.getString(cursor.getColumnIndex("rooms"));
                    // expiry_date is kept raw for the tdone copy, while the list item gets the
                    // computed day count instead.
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

                    // A row with 0 days left or fewer is copied into tdone and deleted from
                    // customers by number. It is still added to this pass's list and disappears
                    // only on the next rebuild.
                    int days_left = DateHelper.getDaysLeft(days);
                    if (days_left <= 0){
                        db.open();
                        db.add_tbl_done("tdone","0",status,type_sale,type_work,type_build,name,
                                number,"", meterage,rooms,days,description,rahn,ejareh,price,elevator,parking,store,floor,num_floor);
                        db.delete("customers", "number", number);
                        db.close();
                    }
                    // The item receives days_left as text, so -3 becomes "-3", which the
                    // comparator below parses back into a number.
                    itemListBuys.add(new ItemListBuy("0", status,type_sale,type_work,type_build,name,number,meterage,rooms,days_left+"","customers",
                            rahn,ejareh,price,elevator,parking,store,floor,num_floor,description));
                    cursor.moveToNext();
                }
                // Sorts ascending by remaining days, so entries at 7, -2 and 30 end up as -2, 7,
                // 30 and expired rows lead. Ties keep cursor order because Collections.sort is
                // stable.
                Collections.sort(itemListBuys, new Comparator<ItemListBuy>() {
                    @Override
                    public int compare(ItemListBuy item1, ItemListBuy item2) {
                        int daysLeft1 = Integer.parseInt(item1.getDays());
                        int daysLeft2 = Integer.parseInt(item2.getDays());
                        return Integer.compare(daysLeft1, daysLeft2);
                    }
                });
                // A new adapter is made on every rebuild, so the observer below is attached to
                // this instance and not to the one it replaces.
                adapter = new AdapterBuy(getActivity(), itemListBuys, "customers");
                recyclerView.setAdapter(adapter);
                // Span count 1 gives a single-column list.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                // Each rebuild adds its listener anew, so the one of the last rebuild goes first.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // canScrollVertically(1) is false once no content remains below the
                        // visible area, and that is when the flag becomes true.
                        isScrolledToBottom = !recyclerView.canScrollVertically(1);
                    }
                });
                // Reacts only to insertion notices, not to notifyDataSetChanged, so the full
                // refresh at the end of the rebuild does not trigger it.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);

                        // Check if user has scrolled to the bottom
                        if (isScrolledToBottom) {
                            // Check if there are enough items to load
                            if (itemListBuys.size() >= 10) {
                                // Load 10 new items
                                itemListBuys.addAll(getTenNewItems());
                                // The reported range is the last ten positions of the grown list;
                                // with 30 items it covers positions 20 to 29.
                                adapter.notifyItemRangeInserted(itemListBuys.size() - 10, 10);
                            }
                        }
                    }
                });
                // Seeds the flag right after the new adapter is set, before any scroll event has
                // arrived.
                isScrolledToBottom = !recyclerView.canScrollVertically(1);
                adapter.notifyDataSetChanged();
            }
            // Closed whether or not rows were found, but only inside the table check, where the
            // cursor exists.
            cursor.close();
        }
        db.close();
    }
    /**
     * Returns up to ten items of itemListBuys, starting at the adapter's item count. With 25 items
     * and a count of 20 it returns the items at 20 to 24. When the count reaches the list size,
     * the loop bound is zero or less and the result is empty.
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
