/*
 * Hosts the online screens. A bottom navigation bar swaps MainFragmentMalekOnline and
 * MainFragmentMostajerOnline into one container and retitles the toolbar, with
 * MainFragmentMalekOnline shown first, and the floating button opens ActivityAddOnline. The
 * options menu works on flags kept in SSSP: onPrepareOptionsMenu shows or hides items from the
 * "create_business" flag and the "swich" mode, while onOptionsItemSelected changes those flags and
 * starts MainActivity for the switch, logout and leave items. The logout item also fires a POST
 * whose reply is only logged. On Android 13 and later, notification permission is requested when
 * it is not yet granted.
 */
package com.elnevel.mengene;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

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
import com.google.android.material.tabs.TabLayout;
import com.elnevel.mengene.Activity.ActivityAddOnline;
import com.elnevel.mengene.Activity.ActivitySetting;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.fragmentOnline.MainFragmentMalekOnline;
import com.elnevel.mengene.fragmentOnline.MainFragmentMostajerOnline;
import com.elnevel.mengene.library.SSHelper;
import com.elnevel.mengene.library.SSSP;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActOnline extends AppCompatActivity {
    private BottomNavigationView bottomNavigationView;
    private DBManager db;
    private String TAG = "MainActOnline_log";
    private AppBarLayout mAppBarLayout;
    /**
     * Shared by the initial setup and the navigation listener; the listener reuses it when an
     * unknown item id is selected.
     */
    private Fragment selectedFragment;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private FloatingActionButton fab;
    private String[] labels = {"متقاضی", "مالک"};
    private int[] tabIcons = {R.drawable.baseline_person_search_24, R.drawable.baseline_home_24};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_online);
        db = new DBManager(this);
        mAppBarLayout = findViewById(R.id.appBar_online);
        Toolbar toolbar = findViewById(R.id.toolbar_online);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("صفحه املاک");
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request; 1 is the request code passed back with the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(MainActOnline.this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActOnline.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);

            }
        }

        bottomNavigationView=findViewById(R.id.bottomNavigationView_online);
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Each selection builds a new fragment instance, so state held by the previous one
                // is not carried over.
                if (item.getItemId()== R.id.bnbMenuHome){
                    selectedFragment = new MainFragmentMalekOnline();
                    getSupportActionBar().setTitle("صفحه املاک - مالک");
                }else if (item.getItemId() == R.id.bnbMenuPerson){
                    selectedFragment = new MainFragmentMostajerOnline();
                    getSupportActionBar().setTitle("صفحه املاک - متقاضی");
                }

                // If the id matches neither branch, selectedFragment still holds the previous
                // fragment, and that same instance is passed to replace.
                transaction.replace(R.id.frame_layout_online, selectedFragment);
                transaction.commit();

                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });

        // The first fragment is placed directly, not through the listener, so its title is set by
        // hand to match the bnbMenuHome branch; this runs on every onCreate, including after
        // recreation.
        selectedFragment = new MainFragmentMalekOnline();
        getSupportActionBar().setTitle("صفحه املاک - مالک");
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_online, selectedFragment).commit();


        fab = findViewById(R.id.fab_online);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_support = new Intent(MainActOnline.this, ActivityAddOnline.class);
                startActivity(intent_support);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The checks are separate ifs, not else-ifs; only the setting branch returns early, and
        // every other id falls through to super.
        if (id == R.id.menu_setting) {
            Intent intent = new Intent(this, ActivitySetting.class);
            startActivity(intent);
            return true;
        }
        // Stays on this screen; only the stored mode changes, and onPrepareOptionsMenu reads it
        // the next time the menu is prepared.
        if (id == R.id.m_open_amlak) {
            SSSP.getInstance(this).putString("swich", "online");
        }
        if (id == R.id.m_open_person) {
            SSSP.getInstance(this).putString("swich", "offline");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // The flag is cleared and MainActivity started without waiting for url_logout, whose
        // request completes in the background.
        if (id == R.id.m_logout) {
            SSSP.getInstance(this).putBoolean("register", false);
            url_logout();
            Toast.makeText(this, "خارج شدید", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        if (id == R.id.m_logout_amlak) {
            // Clears only "create_business"; the register flag and "swich" are left as they are.
            SSSP.getInstance(this).putBoolean("create_business", false);
            Toast.makeText(this, "قطع همکاری", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts an empty JSON object to the logout endpoint with only an Accept header; success and
     * error replies are just logged, and nothing on screen depends on them.
     */
    private void url_logout() {

        JSONObject jsonObject = new JSONObject();
        // The app's one request queue serves every request, so its threads are started once.
        RequestQueue requestQueue = SSHelper.requestQueue(this);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, "https://app-server.example/api/logout", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Success " + String.valueOf(response));

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error response " + String.valueOf(error));

                // A null networkResponse means no HTTP reply came back, so only the VolleyError
                // logged above is recorded.
                if (error != null && error.networkResponse != null) {

                    String body = null;
                    try {
                        body = new String(error.networkResponse.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    Log.d(TAG, "Error body " + body);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem m_open_amlak = menu.findItem(R.id.m_open_amlak);
        MenuItem m_open_person = menu.findItem(R.id.m_open_person);
        MenuItem menu_join = menu.findItem(R.id.m_join_amlak);
        MenuItem menu_craete = menu.findItem(R.id.m_add_amlak);
        MenuItem m_logout = menu.findItem(R.id.m_logout);
        MenuItem m_logout_amlak = menu.findItem(R.id.m_logout_amlak);
        // Visibility changes only when "create_business" is true; otherwise every item keeps its
        // state from main_menu or from an earlier call.
        if (SSSP.getInstance(this).getBoolean("create_business", false)) {
            menu_join.setVisible(false);
            menu_craete.setVisible(false);
            // An unset "swich" defaults to "offline" and so shows m_open_amlak; a value other than
            // "offline" or "online" matches neither block.
            if (SSSP.getInstance(this).getString("swich", "offline").equals("offline")) {
                m_open_amlak.setVisible(true);
                m_open_person.setVisible(false);
            }
            if (SSSP.getInstance(this).getString("swich", "offline").equals("online")) {
                m_open_amlak.setVisible(false);
                m_open_person.setVisible(true);
                m_logout.setVisible(true);
                m_logout_amlak.setVisible(true);
            }
        }
        // Returning true keeps the menu displayed.
        return true;
    }


}
