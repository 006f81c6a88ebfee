/*
 * Checks the sign-up form and posts name, number, password and city as JSON to the register
 * endpoint, showing a progress bar while the request runs. On a success answer it stores the
 * register flag and the token from data.token through SSSP, then starts MainActivity in a fresh
 * task. An answer without success shows the server's message, and a network or HTTP error shows a
 * fixed toast. The login link opens Login without closing this screen.
 */
package com.elnevel.mengene;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnevel.mengene.library.SSHelper;
import com.elnevel.mengene.library.SSSP;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen: posts the new user, stores the returned token as Login does, then opens
 * MainActivity.
 */
public class Register extends AppCompatActivity {
    /**
     * Bound once in onCreate; the click handler and POST_Register read them, so they must not be
     * used before setContentView.
     */
    private EditText et_name_register, et_number_register, et_password_register, rep_password_register, et_city_register;
    private ProgressBar pr_register;
    private String register_url = "https://app-server.example/api/register";
    private String TAG = "Register_log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        et_name_register = findViewById(R.id.et_name_register);
        et_number_register = findViewById(R.id.et_number_register);
        et_password_register = findViewById(R.id.et_password_register);
        rep_password_register = findViewById(R.id.rep_password_register);
        et_city_register = findViewById(R.id.et_city_register);
        pr_register = findViewById(R.id.pr_register);
        Button bt_register = findViewById(R.id.bt_register);
        TextView txt_login = findViewById(R.id.txt_login);
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Register.this, Login.class));
            }
        });
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name_register.getText().toString();
                String number = et_number_register.getText().toString();
                String pass = et_password_register.getText().toString();
                String city = et_city_register.getText().toString();
                // Empty fields are checked before the password match, so an empty city with
                // mismatched passwords shows the fill-in toast. The repeat box is not in this
                // check, so a blank repeat with a filled password ends on the mismatch toast.
                if (name.equals("") || number.equals("") || pass.equals("") || city.equals("")) {
                    Toast.makeText(Register.this, "گزینه ها را پر کنید!", Toast.LENGTH_SHORT).show();
                } else if (!pass.equals(rep_password_register.getText().toString())) {
                    Toast.makeText(Register.this, "رمز عبور و تکرار آن یکسان نیستند!", Toast.LENGTH_SHORT).show();
                } else {
                    POST_Register(name, number, pass, city);
                }
            }
        });
    }

    private void POST_Register(String name, String number, String password, String city) {
        // Both listeners hide the bar again, so it stays visible only while the request is in
        // flight.
        pr_register.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("number", number);
            jsonObject.put("password", password);
            jsonObject.put("city", city);
        } catch (JSONException e) {
        }
        // The app's one request queue serves every request, so its threads are started once.
        RequestQueue requestQueue = SSHelper.requestQueue(this);
        // No Authorization header is sent, because a token exists only after this call succeeds.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, register_url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pr_register.setVisibility(View.GONE);
                        try {
                            // getString throws JSONException when success is missing. The catch
                            // below then only prints it, leaving the bar hidden with no toast and
                            // no screen change.
                            if (response.getString("success").equals("true")) {
                                // The flag and token reach the in-memory store at once, although
                                // apply writes them to disk later; the tests wait on this flag.
                                SSSP.getInstance(Register.this).putBoolean(MainActivity.SRT_REGISTER, true);
                                SSSP.getInstance(Register.this).putString(MainActivity.SRT_TOKEN,
                                        response.getJSONObject("data").getString("token"));
                                Intent intent = new Intent(Register.this, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK drops Register, and any Login beneath
                                // it, from the back stack, so Back from MainActivity does not
                                // return to the form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                // The server's own text is shown; a missing message throws and
                                // ends in the catch below.
                                Toast.makeText(Register.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error response " + error);
                // The bar is hidden on failure too, so the form can be sent again.
                pr_register.setVisibility(View.GONE);
                Toast.makeText(Register.this, "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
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
}
