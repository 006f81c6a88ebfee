/*
 * Signs a user in. The login button checks that both fields are filled, then POST_Login sends the
 * number and password as a JSON body through the shared Volley queue. A reply whose success text
 * is "true" sets the stored register flag, stores a non-empty token, and opens MainActivity as the
 * only screen in a fresh task. Any other reply, and any failure, hides the progress bar and shows
 * a toast. The register link opens the Register screen instead.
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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    private TextView txt_register;
    private EditText et_number_login, et_pass_login;
    private ProgressBar pr_login;
    private Button bt_login;
    /**
     * Endpoint that POST_Login posts to; the logout call in MainActOnline uses the same host.
     */
    private String login_url = "https://app-server.example/api/login";
    /**
     * Tag for every Log.d call in this screen, so the login trace can be filtered on its own.
     */
    private String TAG = "Login_log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        txt_register = findViewById(R.id.txt_register);
        et_number_login = findViewById(R.id.et_number_login);
        et_pass_login = findViewById(R.id.et_pass_login);
        pr_login = findViewById(R.id.pr_login);
        bt_login = findViewById(R.id.bt_login);
        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_support = new Intent(Login.this, Register.class);
                startActivity(intent_support);
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time, so edits made after a failed attempt are picked
                // up on the next press.
                String number = et_number_login.getText().toString();
                String pass = et_pass_login.getText().toString();

                // Only an exactly empty string is refused here; a field holding a single space is
                // not equal to "" and is still sent.
                if (number.equals("") || pass.equals("")) {
                    Toast.makeText(Login.this, "گزینه ها را پر کنید!", Toast.LENGTH_SHORT).show();
                } else {
                    POST_Login(number, pass);
                }
            }
        });
    }

    /**
     * The progress bar shown here is hidden again on every reply and on every error.
     */
    private void POST_Login(String number_login, String password_login) {
        pr_login.setVisibility(View.VISIBLE);
        Log.d(TAG, "POST_Login mobile: " + number_login);

        // Keys "number" and "password" form the request body that JsonObjectRequest serialises and
        // posts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number_login);
            jsonObject.put("password", password_login);
        } catch (JSONException e) {
        }

        // The app's one request queue serves every request, so its threads are started once.
        RequestQueue requestQueue = SSHelper.requestQueue(this);
        // The reply reaches one of the two listeners below; nothing here blocks, so POST_Login
        // returns before either of them runs.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, login_url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Success");
                        try {
                            // The check further down compares this text with "true", so a value
                            // such as "false" or "1" takes the else branch.
                            String success = response.getString("success");
                            Log.d(TAG, "success: " + success);

                            // "data" is read before the success check. A reply without it throws
                            // into the catch below, so neither navigation nor the toast happens,
                            // and the catch hides the progress bar.
                            JSONObject obj_data = response.getJSONObject("data");

                            if (success.equals("true")) {
                                // The register flag is written before the token is read, so if
                                // "data" has no "token" the flag is already true when the catch
                                // runs.
                                SSSP.getInstance(Login.this).putBoolean("register", true);

                                pr_login.setVisibility(View.GONE);
                                String access_token = obj_data.getString("token");
                                Log.d(TAG, "access_token received");

                                // An empty token is not written, yet the move to MainActivity
                                // below still happens.
                                if (!access_token.equals("")) {
                                    Log.d(TAG, "token is save: ");
                                    SSSP.getInstance(Login.this).putString("token", access_token);
                                }

                                Intent intent = new Intent(Login.this, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes Login and everything
                                // under it, so Back from MainActivity does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else {
                                pr_login.setVisibility(View.GONE);
                                Toast.makeText(Login.this, "اطلاعات خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pr_login.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error response " + String.valueOf(error));
                pr_login.setVisibility(View.GONE);

                // Volley sets networkResponse only when the server answered with a status code;
                // null here means no HTTP reply came back.
                if (error != null && error.networkResponse != null) {
                    // The server refused the login, for example a wrong number or password.
                    Toast.makeText(Login.this, "اطلاعات خود را وارد کنید", Toast.LENGTH_SHORT).show();

                    String body = null;
                    try {
                        // The body bytes are decoded as UTF-8 only for the log line; the user sees
                        // the fixed toast above whatever the body says.
                        body = new String(error.networkResponse.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    Log.d(TAG, "Error body " + body);

                } else {
                    // No reply at all: a timeout or no network.
                    Toast.makeText(Login.this, "خطا\u200c! اینترنت خود را چک کنید..", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A fresh map holding only Accept is returned; the body's JSON content type is
                // supplied by JsonObjectRequest separately, not through this map.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        // Adding to the queue starts the request asynchronously.
        requestQueue.add(postRequest);
    }
}
