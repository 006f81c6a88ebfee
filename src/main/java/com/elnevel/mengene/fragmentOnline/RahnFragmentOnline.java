package com.elnevel.mengene.fragmentOnline;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.R;
import com.elnevel.mengene.RecyclerView.AdapterRahn;
import com.elnevel.mengene.RecyclerView.ItemListRahn;
import com.elnevel.mengene.code.DateHelper;
import com.elnevel.mengene.library.SSHelper;
import com.elnevel.mengene.library.SSSP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows "rahn" customer records in one RecyclerView. Rows from the local "customers" table come
 * first, and rows fetched from the server are appended to the same list after them.
 */
public class RahnFragmentOnline extends Fragment {

    private List<ItemListRahn> itemListRahn = new ArrayList<>();
    private DBManager db;
    private AdapterRahn adapter;
    private RecyclerView recyclerView;
    private View view;
    private View emptyLayout;
    private ProgressBar pr_rahn;
    private boolean isScrolledToBottom = false;

    private String TAG = "RahnFragmentOnline_log";

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list from the database on every resume. recy() clears itemListRahn first,
        // so local rows are not doubled, and the server rows are asked for again. Local rows load
        // before the request is sent, so server rows always land after them in itemListRahn.
        recy();
        GETInfoUrl();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A reply that comes after the screen is left is dropped; onResume asks again.
        SSHelper.requestQueue(getActivity()).cancelAll(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rahn, container, false);
        db = new DBManager(getActivity());

        recyclerView = view.findViewById(R.id.recyclerview_rahn);
        emptyLayout = view.findViewById(R.id.ll_list_rahn);
        pr_rahn = view.findViewById(R.id.pr_rahn);

        recy();

        return view;
    }

    /**
     * Clears and refills itemListRahn from "customers". The adapter is replaced and the empty
     * layout hidden only when the table exists and has at least one row; otherwise the list is
     * left empty, the empty layout shows again and the adapter of the last rebuild learns of the
     * clear.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListRahn.clear();
        emptyLayout.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // With no "customers" table, nothing is queried.
        if (db.isTableExists("customers")) {
            Cursor cursor = db.IF_getAllRecords("customers", "rahn");
            if (cursor.getCount() > 0) {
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

                    // A row with zero days left or fewer is copied into "tdone" and deleted from
                    // "customers" by number. It is still added to the list for this pass and
                    // disappears on the next reload.
                    int daysLeft = DateHelper.getDaysLeft(days);
                    if (daysLeft <= 0) {
                        db.open();
                        db.add_tbl_done("tdone","0", status, type_sale, type_work, type_build, name, number, "",
                                meterage, rooms, days, description, rahn, ejareh, price, elevator, parking, store, floor,
                                num_floor);
                        db.delete("customers", "number", number);
                        db.close();
                    }

                    // The stored star flag is ignored, so every item is shown with "0".
                    is_star = "0";
                    itemListRahn.add(new ItemListRahn(is_star, status, type_sale, type_work, type_build, name,
                            number, meterage, rooms, daysLeft + "", "customers", rahn, ejareh, price, elevator, parking, store,
                            floor, num_floor, description));
                    cursor.moveToNext();
                }

                // Sorts ascending by the days value parsed as an int, so each value must be a
                // plain integer or parseInt throws. Example: "12", "3", "7" become 3, 7, 12, where
                // string order would give "12", "3", "7".
                Collections.sort(itemListRahn, new Comparator<ItemListRahn>() {
                    @Override
                    public int compare(ItemListRahn item1, ItemListRahn item2) {
                        int daysLeft1 = Integer.parseInt(item1.getDays());
                        int daysLeft2 = Integer.parseInt(item2.getDays());
                        return Integer.compare(daysLeft1, daysLeft2);

                    }
                });


                adapter = new AdapterRahn(getActivity(), itemListRahn, "customers");
                recyclerView.setAdapter(adapter);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);

                // Each rebuild adds its listener anew, so the one of the last rebuild goes first.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // canScrollVertically(1) is false once no more content lies below, which
                        // marks the list as at its bottom.
                        isScrolledToBottom = !recyclerView.canScrollVertically(1);
                    }
                });
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        // بررسی اینکه لیست آیتم ها به انتها رسیده است یا خیر
                        if (isScrolledToBottom && itemListRahn.size() >= 10) {
                            itemListRahn.addAll(getTenNewItems());
                            adapter.notifyItemRangeInserted(itemListRahn.size() - 10, 10);  // اطلاع به RecyclerView برای اضافه شدن آیتم های جدید به انتها
                        }
                    }
                });
                // Set once the layout manager is attached, so a list that fits on screen counts as
                // at-bottom before any scroll.
                isScrolledToBottom = !recyclerView.canScrollVertically(1);
                adapter.notifyDataSetChanged();
            }
            cursor.close();
        }
        db.close();
    }

    /**
     * Fetches customers from the server and appends them to itemListRahn. The progress bar is
     * hidden again on every reply and on a network error. A response whose success is not "true"
     * shows a toast.
     */
    private void GETInfoUrl() {

        pr_rahn.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            // رکوئرست داخل یک آبجکت پرتاب می گردد
            jsonObject.put("mobile", "");

        } catch (JSONException e) {
        }
        // The app's one request queue serves every request, so its threads are started once.
        RequestQueue requestQueue = SSHelper.requestQueue(getActivity());
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, "https://backend.example/api/customers", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Success " + response);

                        try {
                            String success = response.getString("success");
                            Log.d(TAG, "success: " + success);
                            String message = response.getString("message");

                            // data.customers is read before success is checked. A reply without it
                            // throws JSONException, which the catch below shows as an error.
                            JSONArray jArray_data = response.getJSONObject("data").getJSONArray("customers");
                            Log.d(TAG, "jArray_data: " + jArray_data);

                            if (success.equals("true")) {

                                Log.d(TAG, "success is true: ");

                                emptyLayout.setVisibility(View.GONE);
                                pr_rahn.setVisibility(View.GONE);

                                // Every field below is required. A missing key aborts at that
                                // object: earlier objects stay in the list, and the catch below
                                // shows them with recycler().
                                for (int i = 0; i < jArray_data.length(); i++) {
                                    JSONObject obj_data = jArray_data.getJSONObject(i);

                                    String id = obj_data.getString("id");
                                    String is_star = obj_data.getString("is_star");
                                    String status = obj_data.getString("status");
                                    String name = obj_data.getString("name");
                                    String number = obj_data.getString("number");
                                    String city = obj_data.getString("city");
                                    String rooms = obj_data.getString("rooms");
                                    String meterage = obj_data.getString("meterage");
                                    String days = obj_data.getString("expiry_date");
                                    String type_sale = obj_data.getString("type_sale");
                                    String type_work = obj_data.getString("type_work");
                                    String type_build = obj_data.getString("type_build");

                                    String rahn = obj_data.getString("rahn");
                                    String ejareh = obj_data.getString("ejareh");
                                    String price = obj_data.getString("price");
                                    String elevator = obj_data.getString("elevator");
                                    String parking = obj_data.getString("parking");
                                    String store = obj_data.getString("store");
                                    String floor = obj_data.getString("floor");
                                    String num_floor = obj_data.getString("num_floor");
                                    String description = obj_data.getString("description");

                                    Log.d(TAG, "name: " + name);

                                    // As with local rows, the star flag is always passed as "0".
                                    itemListRahn.add(new ItemListRahn("0", status, type_sale, type_work, type_build, name,
                                            number, meterage, rooms, DateHelper.getDaysLeft(days) + "", "customers", rahn, ejareh, price, elevator,
                                            parking, store, floor, num_floor, description));
                                }
                                // Server rows are appended unsorted after the sorted local rows.
                                // The new adapter gets no scroll listener or data observer.
                                recycler();

                            } else {
                                pr_rahn.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pr_rahn.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
                            recycler();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error response " + error);
                        pr_rahn.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                // When no token is stored, the header carries an empty token after "Bearer ".
                params.put("Authorization", "Bearer " + SSSP.getInstance(getContext()).getString("token", ""));

                return params;
            }
        };
        postRequest.setTag(this);
        requestQueue.add(postRequest);

    }

    /**
     * Replaces the adapter with one over the same itemListRahn, which now holds local and server
     * rows together.
     */
    private void recycler() {
        Log.d(TAG, "recycler: ");
        adapter = new AdapterRahn(getActivity(), itemListRahn,"customers");
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Returns up to 10 items starting at the adapter's current count. A zero or negative remainder
     * gives an empty list. Example: 25 items with the adapter reporting 20 returns items 20 to 24.
     */
    private List<ItemListRahn> getTenNewItems() {
        List<ItemListRahn> tenNewItems = new ArrayList<>();
        int startIndex = adapter.getItemCount();
        int remainingItemsCount = itemListRahn.size() - startIndex;

        // حداکثر 10 آیتم بعد از آیتم های نمایش داده شده
        for (int i = 0; i < Math.min(10, remainingItemsCount); i++) {
            ItemListRahn newItem = itemListRahn.get(startIndex + i);
            tenNewItems.add(newItem);
        }

        return tenNewItems;
    }

}
