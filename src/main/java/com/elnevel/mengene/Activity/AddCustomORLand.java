/*
 * Shows a form for creating or editing a record that is either a customer or a landowner, and
 * saves it through DBManager. onCreate binds the views in init, copies any launch extras into the
 * string fields, and pushes those fields into the widgets with setValue. Only after that does it
 * attach the listeners, which keep the same fields current as the user types, ticks and selects.
 * On save, the edit texts are read back into the fields and an expiry date is computed. The
 * contact list may be updated, the record is written, and a result is set. An SMS is then sent if
 * the permission allows, and the activity finishes.
 */
package com.elnevel.mengene.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.DB.OpenHelper;
import com.elnevel.mengene.R;
import com.elnevel.mengene.library.SSSP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * The string fields act as the single shared form state: setValue reads them, the listeners write
 * them, and the save handler passes them to the database.
 */
public class AddCustomORLand extends AppCompatActivity {
    private RadioGroup radioGroup_main, radioGroup_sale;
    private ImageView img_star_click;
    private LinearLayout  ll_rahn, ll_more;
    private TextView  txt_buy, txt_more;
    private View bt_save;
    private DBManager db;
    private OpenHelper openHelper;
    /**
     * These are the defaults for a new record: a customer, type_sale "rahn", not starred, with
     * every flag "0". Flags are stored as the strings "0" and "1", not booleans.
     */
    String main_type = "customers", is_star = "0", status = "active", type_sale = "rahn", type_work = "", type_build = "",
            name = "", number = "", meterage = "", rooms = "", expiry_date = "", description = "", rahn = "",
            ejareh = "", price = "", floor = "", num_floor = "", elevator = "0", parking = "0", store = "0";
    /**
     * These are written only by the two spinner listeners, so they stay null until a spinner
     * reports a selection. The save handler stores the Farsi values, not the English ones.
     */
    private String selectedEnglishWord,selectedFarsihWord,selectedEnglishBuild,selecteFarsiBuild;
    /**
     * The Persian and English arrays are parallel: the spinner position indexes both. Each pair
     * must keep the same length and order, or a selection maps to the wrong English word or goes
     * out of bounds.
     */
    String[] persianWords = {"مسکونی", "اداری"};
    String[] englishWords = {"home", "office"};
    String[] persianBuild ={"آپارتمان", "ویلایی"} ;
    String[] englishBuild ={"apartment", "house"};
    RadioButton rb_customers, rb_landowners, rb_buy, rb_rahn;
    private EditText et_name, et_number, et_meterage, et_rooms, et_rahn, et_price, et_ejareh, et_expiry_date,
                et_description,et_floor,et_num_floor;
    CheckBox cbox_elevator, cbox_parking, cbox_store;
    private String TAG = "AddCustomORLand_log";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cust_or_land);
        Log.d("onclick", "onCreate act");
        db = new DBManager(this);
        // init must run before setValue, because setValue writes into the views that init looks
        // up.
        init();

        // This runs when a record is opened for editing: the values come from the launching
        // intent's extras. setValue below runs in every case.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.d("onclick", "savedInstanceState act");
            // Only is_star and the three flags are read with a fallback, so they keep their
            // defaults when a key is absent. Every other field takes whatever the extra holds.
            is_star = extras.getString("is_star", is_star);
            status = extras.getString("status");
            type_sale = extras.getString("type_sale");
            type_work = extras.getString("type_work");
            type_build = extras.getString("type_build");
            name = extras.getString("name");
            number = extras.getString("number");
            meterage = extras.getString("meterage");
            main_type = extras.getString("main_type");
            rooms = extras.getString("rooms");
            expiry_date = extras.getString("expiry_date");
            description = extras.getString("description");
            rahn = extras.getString("rahn");
            ejareh = extras.getString("ejareh");
            price = extras.getString("price");
            elevator = extras.getString("elevator", elevator);
            parking = extras.getString("parking", parking);
            store = extras.getString("store", store);
            floor = extras.getString("floor");
            num_floor = extras.getString("num_floor");
            setValue();
        }
        // The widgets are filled before any listener is attached. As a result, the radio check()
        // and setChecked calls in setValue do not fire the listeners, and setValue sets the
        // matching visibility itself.
        setValue();



        //  Work_Home
        Spinner sp_type_work = findViewById(R.id.sp_type_work);
        // The spinner shows the Persian labels. The listener below turns the chosen position into
        // both the English and the Farsi entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, persianWords);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type_work.setAdapter(adapter);


        sp_type_work.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedEnglishWord = englishWords[position];
                selectedFarsihWord = persianWords[position];
                Log.d("Spinner", "Selected English Word: " + selectedEnglishWord);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //  Work_build
        Spinner sp_type_build = findViewById(R.id.sp_type_build);
        ArrayAdapter<String> adapter_build = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, persianBuild);
        adapter_build.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type_build.setAdapter(adapter_build);


        sp_type_build.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedEnglishBuild = englishBuild[position];
                selecteFarsiBuild = persianBuild[position];
                Log.d("Spinner", "Selected English Word: " + selectedEnglishBuild);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A single listener serves all three checkboxes and tells them apart by view id.
        cbox_elevator.setOnCheckedChangeListener(checkboxListener);
        cbox_parking.setOnCheckedChangeListener(checkboxListener);
        cbox_store.setOnCheckedChangeListener(checkboxListener);

        img_star_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Tapping the star toggles is_star between "0" and "1" and swaps the icon to match.
            if (is_star.equals("0")) {
                is_star = "1";
                img_star_click.setImageResource(R.drawable.baseline_star_gold);
            } else {
                is_star = "0";
                img_star_click.setImageResource(R.drawable.baseline_star_border_gold);
            }
            }
        });

        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reveals the extra section and hides the link, so it works only once.
                // Choosing customers again in the main radio group brings the link back.
                txt_more.setVisibility(View.GONE);
                ll_more.setVisibility(View.VISIBLE);
            }
        });




        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The edit texts are copied into the fields at save time. Typed text reaches the
                // record only here, while flags, star and radio choices were already written by
                // their listeners.
                name = et_name.getText().toString();
                number = et_number.getText().toString();
                meterage = et_meterage.getText().toString();
                rooms = et_rooms.getText().toString();
                expiry_date = et_expiry_date.getText().toString();
                description = et_description.getText().toString();
                rahn = et_rahn.getText().toString();
                ejareh = et_ejareh.getText().toString();
                price = et_price.getText().toString();
                floor = et_floor.getText().toString();
                num_floor = et_num_floor.getText().toString();

                // Saving is blocked only when both name and number are empty. Either one on its
                // own is enough to continue.
                if (Objects.equals(name, "") && Objects.equals(number, "")) {
                    Toast.makeText(AddCustomORLand.this, "فیلدها را پر کنید", Toast.LENGTH_SHORT).show();

                } else {
                    // The contact list is touched only when the stored preference flag is true,
                    // and the flag defaults to false.
                    if(SSSP.getInstance(AddCustomORLand.this).getBoolean("access_readcontact",false)){
                        addOrUpdateContact(name,number);
                    }

                    // An empty expiry field falls back to five days.
                    if(expiry_date.equals("") || expiry_date.equals(null)){
                        expiry_date ="5";
                    }
                    Calendar calendar_expiry = Calendar.getInstance();
                    // The record stores an absolute date, not the typed count. The count plus one
                    // day is added to today: for "5", the saved date is six days from now,
                    // formatted as yyyy-MM-dd.
                    calendar_expiry.add(Calendar.DAY_OF_YEAR, Integer.parseInt(expiry_date) + 1);
                    Date expiryDay = calendar_expiry.getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String formattedDate_expiry = dateFormat.format(expiryDay);


                    // The database is opened just for this single write and closed right after it.
                    db.open();
                    if (main_type.equals("customers")) {
                        Log.d(TAG, "main_type: " + main_type);


                        // The first argument repeats main_type, so the row is tagged "customers"
                        // or "landowners". The empty string fills a slot this form never sets.
                        db.add_customers("customers",is_star,status, type_sale, selectedFarsihWord, selecteFarsiBuild,
                               name, number, "", meterage,rooms, formattedDate_expiry, description, rahn,
                                ejareh,price, elevator, parking, store, floor,
                               num_floor);

                    } else if (main_type.equals("landowners")) {
                        Log.d(TAG, "main_type: " + main_type);
                        db.add_customers("landowners",is_star,status, type_sale,selectedFarsihWord, selecteFarsiBuild,
                                name,number,"", meterage,rooms, formattedDate_expiry, description, rahn,
                                ejareh,price, elevator, parking, store, floor,
                                num_floor);

                    }
                    db.close();
                    // The result carries type_sale and main_type back to the caller. It is set
                    // before the SMS step, so it is in place whichever path later calls finish.
                    Intent intent = new Intent();
                    intent.putExtra("type_sale", type_sale);
                    intent.putExtra("main_type",main_type);
                    setResult(RESULT_OK, intent);
                        // Below API 23, permissions are granted at install, so the SMS is sent at
                        // once. From API 23 on, a missing SEND_SMS grant defers both the SMS and
                        // finish to the permission callback.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(AddCustomORLand.this, Manifest.permission.SEND_SMS)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissionSMS.launch(Manifest.permission.SEND_SMS);
                                Log.d(TAG, "start requestPermissionContact");
                            } else {
                                sendSMS(number, name);
                                finish();
                            }
                        } else {
                           sendSMS(number, name);
                            finish();
                        }




                }


            }
        });


        radioGroup_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button is looked up in the group and its id compared against the two
                // main options.
                RadioButton checkradioButton = radioGroup.findViewById(i);
                int checkedId = checkradioButton.getId();

                // Customers hides the extra section behind the link, while landowners shows it
                // directly. The rb_buy label also switches between the two Persian captions.
                if (checkedId == R.id.rb_customers) {
                    ll_more.setVisibility(View.GONE);
                    txt_more.setVisibility(View.VISIBLE);
                    main_type = "customers";
                    rb_buy.setText("خرید");

                } else if (checkedId == R.id.rb_landowners) {
                    ll_more.setVisibility(View.VISIBLE);
                    txt_more.setVisibility(View.GONE);
                    main_type = "landowners";
                    rb_buy.setText("فروش");
                }
            }
        });
        radioGroup_sale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton checkradioButton = radioGroup.findViewById(i);
                int checkedId = checkradioButton.getId();
                // Choosing rahn shows the rahn block and hides the price field, and buy does the
                // opposite. Only type_sale records which one is active.
                if (checkedId == R.id.rb_rahn) {
                    Log.d(TAG, "rb_rahn: ");
                    ll_rahn.setVisibility(View.VISIBLE);
                    et_price.setVisibility(View.GONE);
                    type_sale = "rahn";

                } else if (checkedId == R.id.rb_buy) {
                    Log.d(TAG, "rb_buy: ");
                    ll_rahn.setVisibility(View.GONE);
                    et_price.setVisibility(View.VISIBLE);
                    type_sale = "buy";

                }
            }
        });


    }

    /**
     * The listener is built as a field initializer, so it already exists when onCreate attaches
     * it. Each box maps checked to "1" and unchecked to "0" in its own field.
     */
    CompoundButton.OnCheckedChangeListener checkboxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int checkboxId = buttonView.getId();
            if (checkboxId == R.id.cbox_elevator) {
                if (isChecked) {
                    Log.d(TAG, "Checked: ");
                    elevator = "1";

                } else {
                    Log.d(TAG, "unChecked: ");
                    elevator = "0";

                }
            }
            if (checkboxId == R.id.cbox_parking) {
                if (isChecked) {
                    Log.d(TAG, "Checked: ");
                    parking = "1";
                } else {
                    Log.d(TAG, "unChecked: ");
                    parking = "0";
                }
            }
            if (checkboxId == R.id.cbox_store) {
                if (isChecked) {
                    Log.d(TAG, "Checked: ");
                    store = "1";

                } else {
                    Log.d(TAG, "unChecked: ");
                    store = "0";
                }
            }
        }
    };




    /**
     * Only caches view references. Every later method assumes it has already run.
     */
    public void init() {
        radioGroup_main = findViewById(R.id.radioGroup_main);
        radioGroup_sale = findViewById(R.id.radioGroup_sale);

        rb_customers = findViewById(R.id.rb_customers);
        rb_landowners = findViewById(R.id.rb_landowners);
        rb_buy = findViewById(R.id.rb_buy);
        rb_rahn = findViewById(R.id.rb_rahn);

        img_star_click = findViewById(R.id.img_star_click);
        ll_rahn = findViewById(R.id.ll_rahn);
        ll_more = findViewById(R.id.ll_more);

        txt_more = findViewById(R.id.txt_more);
        et_price = findViewById(R.id.et_price);


        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        et_rahn = findViewById(R.id.et_rahn);
        et_ejareh = findViewById(R.id.et_ejareh);
        et_expiry_date = findViewById(R.id.et_expiry_date);
        et_meterage = findViewById(R.id.et_meterage);
        et_rooms = findViewById(R.id.et_rooms);
        et_description = findViewById(R.id.et_description);
        et_floor = findViewById(R.id.et_floor);
        et_num_floor= findViewById(R.id.et_num_floor);

        cbox_elevator = findViewById(R.id.cbox_elevator);
        cbox_parking = findViewById(R.id.cbox_parking);
        cbox_store = findViewById(R.id.cbox_store);
        bt_save = findViewById(R.id.bt_save);


    }

    /**
     * Pushes the current fields into the widgets. Any type_sale other than "buy" selects rahn, and
     * any main_type other than "customers" selects landowners.
     */
    public void setValue() {
        et_price.setText(price);
        et_meterage.setText(meterage);
        et_expiry_date.setText(expiry_date);
        et_ejareh.setText(ejareh);
        et_name.setText(name);
        et_number.setText(number);
        et_rahn.setText(rahn);
        et_rooms.setText(rooms);
        et_description.setText(description);
        et_floor.setText(floor);
        et_num_floor.setText(num_floor);

        // The same visibility rules are repeated here as in the radio listeners, because the
        // listeners are not yet attached when this runs.
        if (type_sale.equals("buy")) {
            radioGroup_sale.check(R.id.rb_buy);
            ll_rahn.setVisibility(View.GONE);
            et_price.setVisibility(View.VISIBLE);

        } else {
            radioGroup_sale.check(R.id.rb_rahn);
            ll_rahn.setVisibility(View.VISIBLE);
            et_price.setVisibility(View.GONE);
        }
        if (main_type.equals("customers")) {
            radioGroup_main.check(R.id.rb_customers);
            ll_more.setVisibility(View.GONE);
            txt_more.setVisibility(View.VISIBLE);
            rb_buy.setText("خرید");
        } else {
            radioGroup_main.check(R.id.rb_landowners);
            ll_more.setVisibility(View.VISIBLE);
            txt_more.setVisibility(View.GONE);
            rb_buy.setText("فروش");
        }

        // Only a "1" changes the widgets. A "0" leaves the star icon and the checkboxes in their
        // layout defaults.
        if (is_star.equals("1")) {
            img_star_click.setImageResource(R.drawable.baseline_star_24);

        }
        if (elevator.equals("1")) {
            cbox_elevator.setChecked(true);

        }
        if (parking.equals("1")) {
            cbox_parking.setChecked(true);

        }
        if (store.equals("1")) {
            cbox_store.setChecked(true);

        }

    }


    /**
     * Looks up an existing contact by phone number. If one is found, its structured name is
     * renamed, unless no name was typed. Otherwise a new contact is inserted.
     */
    private void addOrUpdateContact(String displayName, String phoneNumber) {
        // The phone lookup uses the filter URI with the number URI-encoded. Only the first
        // matching row is used.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            // مخاطب قبلاً وجود دارد، آن را ویرایش کنید
            try {
                // With no name typed, the contact keeps its own name.
                if (displayName.equals("")) {
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on this path too.
                    return;
                }
                // The contact id comes from the matched phone row and targets the structured-name
                // data rows of that contact.
                long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                // The update matches rows by contact id and the structured-name MIME type, and
                // overwrites only their display name.
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                                new String[]{String.valueOf(contactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                        .build());

                getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                Log.d(TAG, "مخاطب با شماره تلفن " + phoneNumber + " با موفقیت ویرایش شد.");
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
                Log.d(TAG, "خطا در ویرایش مخاطب.");
            } finally {
                cursor.close();
            }
        } else {
            // مخاطب وجود ندارد، یک مخاطب جدید ایجاد کنید
            if (cursor != null) {
                cursor.close();
            }
            // When no match is found, a new contact is inserted. This happens even with an empty
            // name, since the empty-name early return applies only to matches.
            addContact(displayName, phoneNumber);
        }
    }

    /**
     * Builds a three-step batch: a raw contact with no account, then a name row and a mobile phone
     * row. A failure is only logged; the save goes on either way.
     */
    private void addContact(String displayName, String phoneNumber) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // The back reference 0 fills RAW_CONTACT_ID with the id produced by the first insert in
        // this batch, tying both data rows to the new raw contact.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());

        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            Log.d(TAG, "مخاطب با نام " + displayName + " و شماره تلفن " + phoneNumber + " با موفقیت اضافه شد.");
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            Log.d(TAG, "خطا در اضافه کردن مخاطب.");
        }
    }



    /**
     * The name is placed directly in front of the Persian text with no space between them.
     */
    private void sendSMS(String number, String name) {
        String message = name + "عزیز درخواست شما در املاک ما ثبت شد!";

        try {
            SmsManager smsManager = SmsManager.getDefault();
            // No sent or delivery intents are passed. The success toast therefore means only that
            // the call returned without throwing.
            smsManager.sendTextMessage(number, null, message, null, null);
            Toast.makeText(this, "پیامک با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "ارسال پیامک با خطا مواجه شد.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires. The callback reads the number and name fields, which still
     * hold the values taken at save time.
     */
    private ActivityResultLauncher<String> requestPermissionSMS =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // Permission is granted. Continue the action or workflow in your app.
                    sendSMS(number,name);
                    finish();
                } else {
                    // Tell the user that no SMS will be sent without the permission.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomORLand.this);
                    // Both dialog buttons just finish. The record has already been saved and the
                    // result set, so the only loss is the SMS.
                    builder.setTitle("عدم دسترسی پیامک!");
                    builder.setMessage("با این کار پیامکی ارسال نمی شود");
                    builder.setPositiveButton("مهم نیست", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.setNegativeButton("دفعه بعد", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.show();
                }
            });




}
