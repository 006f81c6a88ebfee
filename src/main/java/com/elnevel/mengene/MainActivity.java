/*
 * Runs the home screen. A bottom bar switches between the landowner fragment and the applicant
 * fragment. A floating button opens AddCustomORLand after contacts permission handling, and the
 * options menu leads to settings, business creation or joining, and the online screen. State
 * passes between screens through SSSP preferences: SWICH decides at startup whether MainActOnline
 * opens on top, SRT_CREATE_BUSINESS decides which menu items show, and ACCESS_TURE gates the
 * floating button. Each resume sends a GET to the business endpoint with the stored bearer token,
 * and a non-empty data array sets SRT_CREATE_BUSINESS and rebuilds the menu.
 */
package com.elnevel.mengene;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.elnevel.mengene.Activity.ActivitySetting;
import com.elnevel.mengene.Activity.AddBusiness;
import com.elnevel.mengene.Activity.AddCustomORLand;
import com.elnevel.mengene.Activity.JoinBusiness;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.fragment.MainFragmentMalek;
import com.elnevel.mengene.fragment.MainFragmentMostajer;
import com.elnevel.mengene.library.SSHelper;
import com.elnevel.mengene.library.SSSP;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the fragment last committed to frame_layout; when the bottom bar reports an item that
     * matches neither known id, this same instance is committed again.
     */
    private Fragment selectedFragment;
    private AppBarLayout mAppBarLayout;
    private BottomNavigationView bottomNavigationView;
    private FloatingActionButton fab;
    /**
     * Keys and values shared with other screens through SSSP and intent extras; SRT_LANDOWNERS is
     * compared with the main_type extra returned by AddCustomORLand.
     */
    public final static String SRT_LANDOWNERS = "landowners";
    public final static String SRT_CUSTOMERS = "customers";
    public final static String SRT_BUY = "buy";
    public final static String SRT_RAHN = "rahn";
    public final static String SRT_TOKEN = "token";
    public final static String SRT_REGISTER = "register";
    public final static String SRT_CREATE_BUSINESS = "create_business";
    public final static String SWICH = "swich";
    public final static String ACTIVE = "active";
    public final static String UNKNOW = "unknow";
    public final static String DEACTIVE = "deactive";
    public final static String SWICH_ONLINE = "online";
    public final static String SWICH_OFFLINE = "offline";
    public final static String ACCESS_TURE = "access_ture";
    public final static String ACCESS_READCONTACT = "access_readcontact";
    public final static String SRT_cBox_rahn_row_1 = "cBox_rahn_row_1";
    public final static String SRT_cBox_rahn_row_2 = "cBox_rahn_row_2";
    public final static String SRT_cBox_buy_row_1 = "cBox_buy_row_1";
    public final static String SRT_cBox_buy_row_2 = "cBox_buy_row_2";

    public final static String url_create_amlak = "https://realty-app.example/api/business";
    /**
     * Static and mutable, so every instance and other classes see one value; each RESULT_OK reply
     * from AddCustomORLand overwrites it with the type_sale extra, which is null when that extra
     * is absent.
     */
    public static String MAIN_typeSale = "rahn";
    public final static String noti_id_rahn = "noti_id_rahn";
    public final static String url_get_info_rahn = "https://realty-app.example/api/customers";
    public final static String logout_url = "https://realty-app.example/api/logout";
    private DBManager db;
    /**
     * Stays false until the first onResume; the m_add_amlak and m_join_amlak handlers use it to
     * choose between Register and the business screens.
     */
    private boolean isRegister = false;
    private String TAG = "MainActivity_log";
    private static final int READ_CONTACTS_PERMISSION_REQUEST = 12;
    private static final int WRITE_CONTACTS_PERMISSION_REQUEST = 13;

    private boolean readContact = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every return to this activity, so a registration finished on another screen is
        // seen by the menu handlers without a restart.
        isRegister = SSSP.getInstance(this).getBoolean(MainActivity.SRT_REGISTER, false);
        // Runs on every resume, including the first one right after onCreate, so returning from
        // AddBusiness or JoinBusiness queries the server again.
        CHECK_Create_Amlak();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("صفحه من");

        db = new DBManager(this);
        db.open();
        db.close();

        mAppBarLayout = findViewById(R.id.appBar);
        // ACCESS_TURE is set again on every onCreate: true when contacts access is already granted.
        // Otherwise, on Android 6.0 and later, the fab only opens AddCustomORLand after a
        // permission result in this instance has set it to true, so the first tap only asks for
        // contacts access and a later tap opens the screen.
        SSSP.getInstance(this).putBoolean(ACCESS_TURE, ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED);

        // Read only once per onCreate, with offline as the default, so a fresh install stays on
        // this screen.
        String swich_app = SSSP.getInstance(this).getString(SWICH, SWICH_OFFLINE);
        // BottomNavigationView تنظیم
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Only the two known item ids change selectedFragment and the title; the fragment is
        // replaced and committed in the same transaction on every selection.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // start trans
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                // بررسی کردن که کدوم منو انتخاب شده است.
                //فرگمنت انتخاب شده را نشان میدهیم.
                if (item.getItemId() == R.id.bnbMenuHome) {
                    selectedFragment = new MainFragmentMalek();
                    getSupportActionBar().setTitle("صفحه من - مالک");
                } else if (item.getItemId() == R.id.bnbMenuPerson) {
                    selectedFragment = new MainFragmentMostajer();
                    getSupportActionBar().setTitle("صفحه من - متقاضی");
                }
                // commit trans
                trans.replace(R.id.frame_layout, selectedFragment);
                trans.commit();

                return true;
            }
        });

        ///// اینکار تکمیلی باعث میشود که هنگام باز شدن
        //برنامه اولین فرگمنت یعنی منو 1 را نمایش دهیم

        selectedFragment = new MainFragmentMalek();
        getSupportActionBar().setTitle("صفحه من - مالک");
        // Runs on every onCreate, including after a configuration change, so the landowner
        // fragment replaces whatever the fragment manager restored into frame_layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,
                selectedFragment).commit();
        // MainActOnline is started above this activity after the fragment is committed, so this
        // screen stays underneath it in the back stack.
        if (swich_app.equals(SWICH_ONLINE)) {
            //حالت آنلاین را اعمال می کنیم.
            Intent intent_support = new Intent(this, MainActOnline.class);
            startActivity(intent_support);
        }
        fab = findViewById(R.id.fab);
        // The launcher for AddCustomORLand and the permission request are decided independently,
        // so one tap can both open the screen and ask for a permission.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick fab: ");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d(TAG, "SDK_INT >= Build.VERSION_CODES.M ");
                    //چک کردن اینکه برنامه مجوز دارد یاخیر
                    if (SSSP.getInstance(MainActivity.this).getBoolean(ACCESS_TURE, false)) {
                        Log.d(TAG, "ACCESS_TURE true");
                        // باز کردن فعالیت ضافه کردن رهن یا خرید
                        Intent intent_support = new Intent(MainActivity.this, AddCustomORLand.class);
                        someActivityResultLauncher.launch(intent_support);

                        Log.d(TAG, "start ddCustomORLand.class");
                    }
                    //در مواقعی که دستری به کاربر نیست لحاظ می شود.
                    if(!(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                        Log.d(TAG, "start requestPermissionContact");
                        requestPermissionContact.launch(Manifest.permission.READ_CONTACTS);

                    }else{
                        // این کد مواقعی اجرا می شود که دستری به مخاطب را EDITE نکنیم
                        if (!(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)){
                            requestPermissionContact.launch(Manifest.permission.WRITE_CONTACTS);
                        }
                    }
                } else {

                    // باز کردن فعالیت ضافه کردن رهن یا خرید
                    Intent intent_support = new Intent(MainActivity.this, AddCustomORLand.class);
                    // Below Android 6.0, permissions are granted at install, so the screen opens
                    // with no checks.
                    someActivityResultLauncher.launch(intent_support);
                }
            }
        });


    }

    /**
     * Asks the server whether the signed-in user already has a business. Volley runs the listeners
     * on the main thread, so the success listener can write the preference and refresh the menu
     * directly.
     */
    private void CHECK_Create_Amlak() {

        Log.d(TAG, "CHECK_Create_Amlak: ");
        // if amlak is created
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", "");
        } catch (JSONException e) { //اگر تبدیل با خطا روبرو شد
        }
        // The app's one request queue serves every request, so its threads are started once.
        RequestQueue requestQueue = SSHelper.requestQueue(this);
        // A GET that also carries jsonObject as its request body; the reply is parsed as a JSON
        // object that holds a data array.
        final JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET,
                MainActivity.url_create_amlak, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Success " + response);
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // An empty array leaves SRT_CREATE_BUSINESS as it was, and this class never
                    // writes it back to false.
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String m_name = jsonObject.getString("name");
                        // ثبت نام کاربر را درست انجام داده است.
                        SSSP.getInstance(MainActivity.this).putBoolean(MainActivity.SRT_CREATE_BUSINESS, true);
                        // Makes the system call onPrepareOptionsMenu again, which hides the join
                        // and create items now that the flag is set.
                        invalidateOptionsMenu();
                    }
                } catch (JSONException e) {
                    // A reply without a data array, or with a first element that has no name, ends
                    // here without setting the flag.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP errors are only logged, so the menu keeps its current state
                // until the next resume.
                Log.d(TAG, "Error response " + error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Authorization", "Bearer " +
                        SSSP.getInstance(MainActivity.this).getString(MainActivity.SRT_TOKEN, ""));
                return params;
            }
        };

        requestQueue.add(postRequest);

    }


    /**
     * Registered in a field initializer, which happens before the activity is started, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A RESULT_OK reply must carry a data Intent with main_type; cancelled replies
                    // leave the fragment and MAIN_typeSale unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String type_sale = data.getStringExtra("type_sale");
                        MainActivity.MAIN_typeSale = type_sale;
                        String main_type = data.getStringExtra("main_type");
                        // start trans
                        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                        // Any main_type other than SRT_LANDOWNERS, such as SRT_CUSTOMERS, selects
                        // the applicant fragment.
                        if (main_type.equals(SRT_LANDOWNERS)) {
                            selectedFragment = new MainFragmentMalek();
                            // Marks the bottom bar item by position, not by id, so the first and
                            // second menu items must stay the landowner and applicant tabs.
                            bottomNavigationView.getMenu().getItem(0).setChecked(true);
                        } else {
                            selectedFragment = new MainFragmentMostajer();
                            bottomNavigationView.getMenu().getItem(1).setChecked(true);
                        }

                        // commit trans
                        trans.replace(R.id.frame_layout, selectedFragment);
                        trans.commit();
                    }
                }
            });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //this method for inflate menu in to activity
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "refresh menu");
        MenuItem m_open_amlak = menu.findItem(R.id.m_open_amlak);
        MenuItem m_open_person = menu.findItem(R.id.m_open_person);
        MenuItem menu_join = menu.findItem(R.id.m_join_amlak);
        MenuItem menu_craete = menu.findItem(R.id.m_add_amlak);
        //فقط این منو ها در دسترس هستند.
        if (SSSP.getInstance(this).getBoolean(SRT_CREATE_BUSINESS, false)) {
            //کاربر پرونده ای ثبت کرده است.
            //بنابراین ثبت منو یا خیلی از منو ها قابل نمایش نیستند.
            menu_join.setVisible(false);
            menu_craete.setVisible(false);
            // SWICH is compared with each value separately; a stored value that is neither online
            // nor offline leaves both open items as inflated.
            if (SSSP.getInstance(this).getString(SWICH, MainActivity.SWICH_OFFLINE).equals(MainActivity.SWICH_OFFLINE)) {
                m_open_amlak.setVisible(true);
                m_open_person.setVisible(false);
            }
            if (SSSP.getInstance(this).getString(SWICH, MainActivity.SWICH_OFFLINE).equals(MainActivity.SWICH_ONLINE)) {
                m_open_amlak.setVisible(false);
                m_open_person.setVisible(true);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // اجرای کد مورد نظر برای هر آیتم منو.
        int id_menu = item.getItemId();
        //callback setting
        if (id_menu == R.id.menu_setting) {
            //کلیک بر روی دکمه تنظیمات
            Intent intent = new Intent(this, ActivitySetting.class);
            startActivity(intent);
            return true;
        } else if (id_menu == R.id.m_add_amlak) {
            if (isRegister) { //اگر کاربر قبلاً ثبت نام کرده
                Intent intent = new Intent(this, AddBusiness.class);
                startActivity(intent);
            } else { //کاربر هنوز ثبت نام نکرده است.
                Intent intent_support = new Intent(this, Register.class);
                startActivity(intent_support);
            }
        }
        // A plain if rather than else if, so control reaches these checks after the m_add_amlak
        // branch; each item has its own id, so at most one branch runs.
        if (id_menu == R.id.m_join_amlak) {
            /// محکم کاری برای تکمیل نشدن حساب کاربری
            if (isRegister) {
                Intent intent = new Intent(this, JoinBusiness.class);
                startActivity(intent);
            } else {
                Intent intent_support = new Intent(this, Register.class);
                startActivity(intent_support);
            }
        }
        if (id_menu == R.id.m_open_amlak) {
            //تغییر marin activity

            // ثبت وضعیت برنامه
            SSSP.getInstance(this).putString(SWICH, SWICH_ONLINE);
            // SWICH is stored before the screen starts, so each later onCreate also opens
            // MainActOnline and the menu shows m_open_person instead.
            Intent intent = new Intent(this, MainActOnline.class);
            startActivity(intent);

        }
        // Only the preference changes here; no screen is opened or closed.
        if (id_menu == R.id.m_open_person) {

            // ثبت وضعیت برنامه
            SSSP.getInstance(this).putString(SWICH, SWICH_OFFLINE);

        }
        return super.onOptionsItemSelected(item);
    }


    private ActivityResultLauncher<String> contactsPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    SSSP.getInstance(this).putBoolean(ACCESS_READCONTACT, true);
                    SSSP.getInstance(this).putBoolean(ACCESS_TURE, true);

                } else {
                    SSSP.getInstance(this).putBoolean(ACCESS_READCONTACT, false);
                    SSSP.getInstance(this).putBoolean(ACCESS_TURE, true);
                }
            });

    private ActivityResultLauncher<String> requestPermissionContact =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    Log.d(TAG, "isGranted: ");
                    SSSP.getInstance(this).putBoolean(ACCESS_READCONTACT, true);
                    SSSP.getInstance(this).putBoolean(ACCESS_TURE, true);
                } else {
                    Log.d(TAG, "no Granted: ");
                    //AlertDialog
                    AlertDialog.Builder optiondialog = new AlertDialog.Builder(this);
                    optiondialog.setTitle("عدم دسترسی مخاطبین!");
                    optiondialog.setMessage("با این کار بخشی از امکانات را از دست می دهید!");
                    optiondialog.setPositiveButton("مهم نیست"
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // هنگامی که روی مهم نیست کلیک شود
                                    SSSP.getInstance(MainActivity.this).putBoolean(ACCESS_READCONTACT, false);
                                    // With ACCESS_TURE true, later taps open AddCustomORLand and
                                    // still request READ_CONTACTS, because read access is still
                                    // missing.
                                    SSSP.getInstance(MainActivity.this).putBoolean(ACCESS_TURE, true);
                                    Toast.makeText(MainActivity.this, "حذف شد", Toast.LENGTH_SHORT).show();
                                }
                            });
                    optiondialog.setNegativeButton("اجازه میدهم"
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // هنگامی که روی اجازه میدهم کلیک شود
                                    SSSP.getInstance(MainActivity.this).putBoolean(ACCESS_READCONTACT, false);
                                    // ACCESS_TURE stays false, so a later tap only requests the
                                    // permission again and does not open the screen.
                                    SSSP.getInstance(MainActivity.this).putBoolean(ACCESS_TURE, false);
                                }
                            });
                    optiondialog.show();

                }
            });


}
