/*
 * Displays one customer or owner listing held in string fields and offers four actions: edit, set
 * an alarm, dial the stored number, or go back. get_data fills the fields first, from the
 * launching intent on a fresh start or from the saved bundle after recreation. onCreate then
 * writes the fields into the views, and onSaveInstanceState stores them under the same keys. The
 * edit and alarm buttons pass the fields on as extras, so AddCustomORLand and ActivityAlarm
 * receive what this page shows.
 */
package com.elnevel.mengene.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevel.mengene.R;

public class SinglePage extends AppCompatActivity {
    private static final String TAG = "SinglePage_log";
    private TextView txt_name_single, txt_type_sale_single, txt_number_single, txt_price_single, txt_ejareh_single,
            txt_edit_single;
    private LinearLayout ll_call_single;
    private ImageView img_alarm_single, img_back_single;
    /**
     * These defaults survive only when the activity starts with no extras at all. Any key missing
     * from a non-empty extras bundle turns its field into null, because Bundle.getString returns
     * null for an absent key.
     */
    String main_type = "customers", is_star = "0", status= "active", type_sale= "rahn", type_work= "", type_build= "",
            name="", number="", meterage="", rooms="", expiry_date="", description="", rahn="", ejareh="", price="",
            floor="", num_floor="", elevator = "0", parking="0", store="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_page);

        // Must run before the views are filled, since every setText below reads the fields it
        // assigns.
        get_data(savedInstanceState);
        ll_call_single = findViewById(R.id.ll_call_single);
        txt_type_sale_single = findViewById(R.id.txt_type_sale_single);
        // The null check covers a missing "main_type" extra; null or any value other than
        // "customers" selects the second label.
        if (main_type!=null && main_type.equals("customers")){
            txt_type_sale_single.setText("متقاضی خانه");
        }
        else {
            txt_type_sale_single.setText("مالک خانه");
        }

        txt_name_single = findViewById(R.id.txt_name_single);
        txt_name_single.setText(name);
        txt_number_single = findViewById(R.id.txt_number_single);
        txt_number_single.setText(number);

        txt_price_single = findViewById(R.id.txt_price_single);
        txt_ejareh_single = findViewById(R.id.txt_ejareh_single);
        // type_sale is compared without a null guard, so a launching intent that has extras needs
        // the "type_sale" key. For "rahn", rahn and ejareh fill the two price views; any other
        // type shows price and blanks the second view.
        if (type_sale.equals("rahn")){
            txt_price_single.setText(rahn);
            txt_ejareh_single.setText(ejareh);
        } else {
            Log.d(TAG, "price: "+ price);
            txt_price_single.setText(price);
            txt_ejareh_single.setText("");
        }

        // The edit and alarm controls hold no data of their own; their clicks read the fields at
        // tap time.
        txt_edit_single = findViewById(R.id.txt_edit_single);
        img_alarm_single = findViewById(R.id.img_alarm_single);
        img_back_single = findViewById(R.id.img_back_single);
        
        txt_edit_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets every displayed field.
                Intent intent_support = new Intent(SinglePage.this, AddCustomORLand.class);
                intent_support.putExtra("is_star", is_star);
                intent_support.putExtra("status", status);
                intent_support.putExtra("type_sale", type_sale);
                intent_support.putExtra("type_work",type_work);
                intent_support.putExtra("type_build",type_build);
                intent_support.putExtra("name", name);
                intent_support.putExtra("number", number);
                intent_support.putExtra("meterage", meterage);
                intent_support.putExtra("main_type", main_type);
                intent_support.putExtra("rooms", rooms);
                intent_support.putExtra("expiry_date",expiry_date);
                intent_support.putExtra("description", description);
                intent_support.putExtra("rahn", rahn);
                intent_support.putExtra("ejareh", ejareh);
                intent_support.putExtra("price", price);
                intent_support.putExtra("elevator", elevator);
                intent_support.putExtra("parking", parking);
                intent_support.putExtra("store", store);
                intent_support.putExtra("floor", floor);
                intent_support.putExtra("num_floor", num_floor);
                // The edit screen opens on top of this one, so this page stays in the back stack
                // and still shows the old values when the user returns, because onCreate does not
                // run again.
                startActivity(intent_support);
            }
        });
        
        ll_call_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is involved; a null number yields the
                // text "tel:null".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+number));
                startActivity(intent);
            }
        });

        img_back_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this page and returns to whichever screen started it.
                finish();
            }
        });

        img_alarm_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alarm screen gets the same key set as the edit screen, except "price".
                Intent intent_support = new Intent(SinglePage.this, ActivityAlarm.class);
                intent_support.putExtra("is_star", is_star);
                intent_support.putExtra("status", status);
                intent_support.putExtra("type_sale", type_sale);
                intent_support.putExtra("type_work",type_work);
                intent_support.putExtra("type_build",type_build);
                intent_support.putExtra("name", name);
                intent_support.putExtra("number", number);
                intent_support.putExtra("meterage", meterage);
                intent_support.putExtra("main_type", main_type);
                intent_support.putExtra("rooms", rooms);
                intent_support.putExtra("expiry_date",expiry_date);
                intent_support.putExtra("description", description);
                intent_support.putExtra("rahn", rahn);
                intent_support.putExtra("ejareh", ejareh);
                intent_support.putExtra("elevator", elevator);
                intent_support.putExtra("parking", parking);
                intent_support.putExtra("store", store);
                intent_support.putExtra("floor", floor);
                intent_support.putExtra("num_floor", num_floor);
                // As with edit, this page stays open underneath the alarm screen.
                startActivity(intent_support);
            }
        });
    }

    private void get_data(Bundle savedInstanceState) {
        // savedInstanceState is null only on a fresh start; after recreation the bundle from
        // onSaveInstanceState is used and the intent extras are not read.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                // Without extras every field keeps its default and status becomes "1", so the page
                // shows the customer label with the "rahn" price layout and empty texts.
                status = "1";
            } else {
                is_star = extras.getString("is_star");
                status = extras.getString("status");
                type_sale = extras.getString("type_sale");
                type_work = extras.getString("type_work");
                type_build = extras.getString("type_build");
                name = extras.getString("name");
                number = extras.getString("number");
                meterage = extras.getString("meterage");
                main_type = extras.getString("main_type");
                rooms = extras.getString("rooms");
                expiry_date =extras.getString("expiry_date");
                description = extras.getString("description");
                rahn = extras.getString("rahn");
                ejareh = extras.getString("ejareh");
                price = extras.getString("price");
                elevator = extras.getString("elevator");
                parking = extras.getString("parking");
                store = extras.getString("store");
                floor = extras.getString("floor");
                num_floor = extras.getString("num_floor");
            }
        } else {
            // String is Serializable, so getSerializable returns the value stored by putString in
            // onSaveInstanceState and the cast succeeds; a key absent from the bundle gives null.
            is_star = (String) savedInstanceState.getSerializable("is_star");
            status = (String) savedInstanceState.getSerializable("status");
            type_sale = (String) savedInstanceState.getSerializable("type_sale");
            type_work = (String) savedInstanceState.getSerializable("type_work");
            type_build = (String) savedInstanceState.getSerializable("type_build");
            name = (String) savedInstanceState.getSerializable("name");
            number = (String) savedInstanceState.getSerializable("number");
            meterage = (String) savedInstanceState.getSerializable("meterage");
            main_type = (String) savedInstanceState.getSerializable("main_type");
            rooms = (String) savedInstanceState.getSerializable("rooms");
            expiry_date = (String) savedInstanceState.getSerializable("expiry_date");
            description = (String) savedInstanceState.getSerializable("description");
            rahn = (String) savedInstanceState.getSerializable("rahn");
            ejareh = (String) savedInstanceState.getSerializable("ejareh");
            price = (String) savedInstanceState.getSerializable("price");
            elevator = (String) savedInstanceState.getSerializable("elevator");
            parking = (String) savedInstanceState.getSerializable("parking");
            store = (String) savedInstanceState.getSerializable("store");
            floor = (String) savedInstanceState.getSerializable("floor");
            num_floor = (String) savedInstanceState.getSerializable("num_floor");
        }
        Log.d(TAG, "type_sale: " + type_sale);
    }

    /**
     * Keeps the shown values under the keys that get_data reads back after a recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null field is stored as null and comes back as null after recreation, so a missing
        // extra stays missing across rotations.
        outState.putString("is_star", is_star);
        outState.putString("status", status);
        outState.putString("type_sale", type_sale);
        outState.putString("type_work", type_work);
        outState.putString("type_build", type_build);
        outState.putString("name", name);
        outState.putString("number", number);
        outState.putString("meterage", meterage);
        outState.putString("main_type", main_type);
        outState.putString("rooms", rooms);
        outState.putString("expiry_date", expiry_date);
        outState.putString("description", description);
        outState.putString("rahn", rahn);
        outState.putString("ejareh", ejareh);
        outState.putString("price", price);
        outState.putString("elevator", elevator);
        outState.putString("parking", parking);
        outState.putString("store", store);
        outState.putString("floor", floor);
        outState.putString("num_floor", num_floor);
    }
}
