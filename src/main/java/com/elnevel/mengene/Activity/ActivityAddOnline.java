/*
 * Collects the inherited form's text fields and toggles into one JSON record and posts it to the
 * customers endpoint with the stored bearer token. onCreate runs the parent's setup first and then
 * sets the save button's listener, so any listener the parent put on that button is replaced. The
 * click pairs TEXT_KEYS with TEXT_IDS to read each EditText, turns the typed day count into a
 * yyyy-MM-dd date, adds the flags the parent class holds, and calls POST_Customer. The screen
 * closes only on a success answer; any other answer or a network error leaves the form open with a
 * toast.
 */
package com.elnevel.mengene.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnevel.mengene.MainActivity;
import com.elnevel.mengene.R;
import com.elnevel.mengene.library.SSHelper;
import com.elnevel.mengene.library.SSSP;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AddCustomORLand's form in office mode: save posts the record to the office backend instead of
 * the local database.
 */
public class ActivityAddOnline extends AddCustomORLand {
    private static final String url_customers = "https://backend.example/api/customers";
    /**
     * Parallel to TEXT_IDS: index i here is the JSON key for the field at index i there, 11
     * entries each. The loop is bounded by TEXT_IDS.length, so a field added to TEXT_IDS alone
     * makes the loop throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] TEXT_KEYS = {"name", "number", "meterage", "rooms", "expiry_date", "description",
            "rahn", "ejareh", "price", "floor", "num_floor"};
    private static final int[] TEXT_IDS = {R.id.et_name, R.id.et_number, R.id.et_meterage, R.id.et_rooms,
            R.id.et_expiry_date, R.id.et_description, R.id.et_rahn, R.id.et_ejareh, R.id.et_price, R.id.et_floor,
            R.id.et_num_floor};
    private String TAG = "ActivityAddOnline_log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never sets a content view, so the findViewById calls below find bt_save and
        // the form fields only after the parent's onCreate has run.
        super.onCreate(savedInstanceState);
        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject record = new JSONObject();
                try {
                    for (int i = 0; i < TEXT_IDS.length; i++) {
                        // Every field is stored as a string; an empty box is stored as "".
                        record.put(TEXT_KEYS[i], ((EditText) findViewById(TEXT_IDS[i])).getText().toString());
                    }
                    // A save is refused only when both name and number are empty; either one alone
                    // is enough to send.
                    if (record.getString("name").equals("") && record.getString("number").equals("")) {
                        Toast.makeText(ActivityAddOnline.this, "فیلدها را پر کنید", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored like the offline records: today plus the days plus one.
                    String days = record.getString("expiry_date");
                    Calendar expiry = Calendar.getInstance();
                    // Blank text counts as 5 days, so the stored date is 6 days after today;
                    // typing "6" gives 7 days after today. Text that is not an integer makes
                    // parseInt throw NumberFormatException, which the JSONException handler does
                    // not catch.
                    expiry.add(Calendar.DAY_OF_YEAR, Integer.parseInt(days.equals("") ? "5" : days) + 1);
                    // The expiry_date key now holds the date string in place of the typed day
                    // count.
                    record.put("expiry_date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(expiry.getTime()));
                    // The flags is_star, status, type_sale, elevator, parking and store are
                    // inherited fields holding whatever the parent's controls set. city is always
                    // sent as an empty string.
                    record.put("is_star", is_star).put("status", status).put("type_sale", type_sale)
                            .put("type_work", ((Spinner) findViewById(R.id.sp_type_work)).getSelectedItem())
                            .put("type_build", ((Spinner) findViewById(R.id.sp_type_build)).getSelectedItem())
                            .put("city", "").put("elevator", elevator).put("parking", parking).put("store", store);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                POST_Customer(record);
            }
        });
    }

    private void POST_Customer(JSONObject record) {
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url_customers, record,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives "" for a missing key, so an answer without success
                        // counts as a failure. A JSON boolean true also reads as "true" and
                        // passes.
                        if (response.optString("success").equals("true")) {
                            // Closing the screen is the only sign of a saved record; the tests
                            // wait for isFinishing.
                            finish();
                        } else {
                            Toast.makeText(ActivityAddOnline.this, "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes both connection failures and HTTP statuses outside 2xx here, so a
                // refused token ends on this path too.
                Log.d(TAG, "Error response " + error);
                Toast.makeText(ActivityAddOnline.this, "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                // The token is read when Volley builds the headers. With no stored token, the
                // header is "Bearer " followed by nothing.
                params.put("Authorization", "Bearer " + SSSP.getInstance(ActivityAddOnline.this).getString(MainActivity.SRT_TOKEN, ""));
                return params;
            }
        };
        // The app's one request queue serves every request, so its threads are started once.
        RequestQueue requestQueue = SSHelper.requestQueue(this);
        // add returns at once; the listeners above run later on the main thread.
        requestQueue.add(postRequest);
    }
}
