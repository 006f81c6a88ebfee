/*
 * Shows the archived tdone rows, each with its days remaining until expiry_date, with the smallest
 * counts first. recy rebuilds everything on view creation and on every resume. It clears the list
 * and reads all tdone rows. It hands rows at zero days or fewer to add_tbl_done and deletes from
 * customers only when that call does not return -1. It then creates a new AdapterBuy over the
 * sorted list. The scroll listener and the adapter observer share isScrolledToBottom with
 * getTenNewItems, which appends items when an insertion is reported while the list sits at the
 * bottom.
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

/**
 * Lists every row of the tdone table. Rows whose expiry count is zero or below go through
 * add_tbl_done, which leaves a row already in tdone as it is, so nothing is deleted from customers.
 */
public class DoneFragmentOnline extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private AdapterBuy adapter;
    private List<ItemListBuy> itemListBuys = new ArrayList<>();
    private DBManager db;
    private View emptyLayout;
    private String TAG = "BuyFragment_log";
    /**
     * Set when the list has no more content below, both by the scroll listener and after each
     * rebuild; the observer reads it.
     */
    private boolean isScrolledToBottom = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs the rebuild again on every resume. The list is cleared at its start, so this second
        // call after onCreateView yields no duplicates.
        recy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_done, container, false);
        db = new DBManager(getActivity());
        recyclerView = view.findViewById(R.id.recyclerview_done);
        // Hidden below as soon as the tdone cursor has rows.
        emptyLayout = view.findViewById(R.id.ll_list_done);
        recy();
        return view;
    }

    /**
     * Rebuilds the tdone list and rewires the RecyclerView with a fresh adapter, layout manager,
     * scroll listener and observer.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        // Emptied first so each run holds only the rows read now.
        itemListBuys.clear();
        // Without a tdone table nothing is queried and the cursor is never created.
        if (db.isTableExists("tdone")){
            Cursor cursor = db.getAllRecords("tdone");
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

                    // Days remaining are computed from expiry_date, while the raw date still goes
                    // to add_tbl_done below.
                    int days_left = DateHelper.getDaysLeft(days);
                    // The row still joins this pass's list. The plain insert fails on the number
                    // that tdone holds already, so the archived row is not written again and a
                    // record added anew under that number stays in customers.
                    if (days_left <= 0){
                        db.open();
                        // Its return value decides the delete: a result of -1 skips it, and any
                        // other result calls delete on customers for this number.
                        if (db.add_tbl_done("tdone","0",status,type_sale,type_work,type_build,name,
                                number,"", meterage,rooms,days,description,rahn,ejareh,price,elevator,parking,store,floor,num_floor) != -1) {
                            db.delete("customers", "number", number);
                        }
                        db.close();
                    }
                    // The list item stores the computed count as text, so 0 becomes "0", and the
                    // comparator can parse it back.
                    itemListBuys.add(new ItemListBuy("0", status,type_sale,type_work,type_build,name,number,meterage,rooms,days_left+"","customers",
                            rahn,ejareh,price,elevator,parking,store,floor,num_floor,description));
                    cursor.moveToNext();
                }
                // Ascending order by that count: 4, -1, 12 become -1, 4, 12, and equal counts keep
                // the order the cursor gave them.
                Collections.sort(itemListBuys, new Comparator<ItemListBuy>() {
                    @Override
                    public int compare(ItemListBuy item1, ItemListBuy item2) {
                        int daysLeft1 = Integer.parseInt(item1.getDays());
                        int daysLeft2 = Integer.parseInt(item2.getDays());
                        return Integer.compare(daysLeft1, daysLeft2);
                    }
                });
                // Replaced on every rebuild; the observer below belongs to this new instance.
                adapter = new AdapterBuy(getActivity(), itemListBuys, "customers");
                recyclerView.setAdapter(adapter);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                // Each rebuild adds its listener anew, so the one of the last rebuild goes first.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Becomes true when canScrollVertically(1) reports nothing further down.
                        isScrolledToBottom = !recyclerView.canScrollVertically(1);
                    }
                });
                // Only onItemRangeInserted is overridden, so notifyDataSetChanged at the end of
                // the rebuild does not run this code.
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
                                // Announces the last ten positions of the list as new, for example
                                // 20 to 29 when it holds 30 items.
                                adapter.notifyItemRangeInserted(itemListBuys.size() - 10, 10);
                            }
                        }
                    }
                });
                // Gives the flag a value for the new adapter before the first scroll event.
                isScrolledToBottom = !recyclerView.canScrollVertically(1);
                adapter.notifyDataSetChanged();
            }
            cursor.close();
        }
        // Closes the connection opened at the top of recy.
        db.close();
    }
    /**
     * Copies items from itemListBuys beginning at index adapter.getItemCount(): at most ten, and
     * never more than the list size minus that count. With 18 items and a count of 10 it returns
     * the 8 items at 10 to 17. With no surplus it returns an empty list.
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
