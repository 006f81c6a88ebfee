/*
 * Collects a business's names and location from a form and posts them as JSON to a backend
 * endpoint with a bearer token, and sets a shared-preference flag when the server reports success.
 * The save click copies every input into string fields and rejects the form when both name inputs
 * are empty. Otherwise it computes and logs an expiry date, then calls POSTInfoUrl, which builds
 * the request body from those same fields. Volley then runs either the response listener or the
 * error listener, and each failure path shows a short toast.
 */
package com.elnevel.mengene.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.DB.OpenHelper;
import com.elnevel.mengene.R;
import com.elnevel.mengene.library.SSHelper;
import com.elnevel.mengene.library.SSSP;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBusiness extends AppCompatActivity {
    private TextView txt_buy, txt_more;
    private LinearLayout ll_rahn, ll_more;
    private EditText et_name, et_rooms, et_days, et_comment, et_from_meter, et_meterage, et_area_amlak, et_address_amlak, et_name_en_amlak, et_city_amlak;
    private View bt_save;
    private DBManager db;
    private OpenHelper openHelper;
    RadioButton rd_rahn, rd_buy;
    boolean readContact = false;
    private ProgressBar pr_add_amlak;
    /**
     * Form values copied by the save click. POSTInfoUrl reads name, name_en, city, area and
     * address from here, so they must be filled before it runs; type, main_type, rooms,
     * from_meter, meterage, days and comment are not part of the request body.
     */
    String status="", name="", name_en="", type="rahn", main_type="customers", area="", address="", city="", rooms="", from_meter="", meterage="", days="", comment="";
    private String TAG = "ActivityAddTenant_log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_amlak);

        db = new DBManager(this);
	    openHelper = new OpenHelper(this);
	    pr_add_amlak = findViewById(R.id.pr_add_amlak);
	    et_name = findViewById(R.id.et_name_amlak);
	    et_name_en_amlak = findViewById(R.id.et_name_en_amlak);
	    et_city_amlak = findViewById(R.id.et_city_amlak);
	    et_area_amlak = findViewById(R.id.et_area_amlak);
	    et_address_amlak = findViewById(R.id.et_address_amlak);
	    et_rooms = findViewById(R.id.et_rooms);
	    et_from_meter = findViewById(R.id.et_from_meter);
	    et_meterage = findViewById(R.id.et_meterage);
	    et_days = findViewById(R.id.et_expiry_date);
	    et_comment = findViewById(R.id.et_description);
	    bt_save = findViewById(R.id.bt_save_amlak);
	    
	    bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click reads every input again, so the request carries the text shown at the
                // moment of the tap.
                status = "0";
                name = et_name.getText().toString();
                name_en = et_name_en_amlak.getText().toString();
                area = et_area_amlak.getText().toString();
                address = et_address_amlak.getText().toString();
                city = et_city_amlak.getText().toString();
                rooms = et_rooms.getText().toString();
                from_meter = et_from_meter.getText().toString();
                meterage = et_meterage.getText().toString();
                days = et_days.getText().toString();
                comment = et_comment.getText().toString();
                Log.d(TAG, "expiry_date: " + days);

                // The form is rejected only when both the name and the English name are empty; one
                // filled name is enough, and the other inputs are never checked.
                if (Objects.equals(name, "") && Objects.equals(name_en, "")){
                    Toast.makeText(AddBusiness.this, "فیلدها را پر کنید", Toast.LENGTH_SHORT).show();
                }
                
                else {
                    // Default expiry period when no days are given
                    if (days.equals("") || days.equals(null)){
                        days = "5";
                    }
                    
                    Calendar calendar_expiry = Calendar.getInstance();
                    // Integer.parseInt needs digits in days, and a non-numeric entry makes it
                    // throw NumberFormatException. The date moves days+1 ahead of today, so with
                    // the default "5" it lands six days ahead.
                    calendar_expiry.add(Calendar.DAY_OF_YEAR, Integer.parseInt(days)+1);
	                Date expiryDay = calendar_expiry.getTime();
	                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	                String formattedDate_expiry = dateFormat.format(expiryDay);
	                Log.d(TAG, "expiry: " + formattedDate_expiry);
	
	                // Reached only after validation, so every request carries at least one of the
	                // two names.
	                POSTInfoUrl();
                }
            }
        });
    }
    
    private void POSTInfoUrl() {
        // The spinner is hidden again on every reply and in the error listener.
        pr_add_amlak.setVisibility(View.VISIBLE);
        // The body carries five keys, and the English name goes under "en_name".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("en_name", name_en);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", address);
        } catch (JSONException e) { }
        // The app's one request queue serves every request, so its threads are started once.
        RequestQueue requestQueue = SSHelper.requestQueue(this);
        // Volley delivers the outcome on the main thread to exactly one of the two listeners
        // below, so they can touch the views directly.
        final JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, "https://backend.example/api/business", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Success "+response);
                        try {
                            // getString throws JSONException when the key is missing, and the
                            // catch below treats it as a failed save. A JSON boolean true also
                            // reads as the text "true", so the comparison works either way.
                            String success = response.getString("success");
                            Log.d(TAG, "success: "+success);

                            if(success.equals("true")) {
                                Log.d(TAG, "success is true: ");
                                pr_add_amlak.setVisibility(View.GONE);
                                // The "create_business" flag is set only on this branch; any other
                                // success value leaves it as it was.
                                SSSP.getInstance(AddBusiness.this).putBoolean("create_business", true);
                            }
                            else {
                                // A reply whose success value is anything but "true" gets the same
                                // toast as a network error.
                                pr_add_amlak.setVisibility(View.GONE);
                                Toast.makeText(AddBusiness.this, "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pr_add_amlak.setVisibility(View.GONE);
                            Toast.makeText(AddBusiness.this, "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error response "+error);
                        pr_add_amlak.setVisibility(View.GONE);
                        Toast.makeText(AddBusiness.this, "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                String token = SSSP.getInstance(AddBusiness.this).getString("token", "");
                params.put("Authorization", "Bearer "+token);
                return params;
            }
        };
        // Adding the request to the queue starts the asynchronous send, so this method returns at
        // once and the listeners run later.
        requestQueue.add(postRequest);
    }
}
