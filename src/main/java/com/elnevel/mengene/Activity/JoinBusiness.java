/*
 * Shows a join form with a name input, a number input, a link that reveals an extra section, and a
 * save button that only checks the two inputs. No data leaves the screen: the click copies the two
 * texts into fields and shows a toast when both are empty.
 */
package com.elnevel.mengene.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.DB.OpenHelper;
import com.elnevel.mengene.R;

import java.util.Objects;

public class JoinBusiness extends AppCompatActivity {
    private TextView txt_buy, txt_more;
    private LinearLayout ll_rahn, ll_more;
    private EditText et_name, et_number, et_rahn, et_ejareh, et_buy,
            et_from_meter, et_rooms, et_meterage, et_days, et_comment;
    private View bt_save;
    private DBManager db;
    private OpenHelper openHelper;
    RadioButton rd_rahn, rd_buy;
    boolean readContact = false;
    String status="", name="", number="", rahn="", ejareh="", buy="", type="rahn", main_type="customers", rooms="", from_meter="", meterage="", days="", comment="";
    private String TAG = "ActivityAddTenant_log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_business);

        db = new DBManager(this);
	    openHelper = new OpenHelper(this);
	    et_name = findViewById(R.id.et_name_join);
        // name and number still hold their initial empty strings here, so both inputs start blank.
        et_name.setText(name);
        et_number = findViewById(R.id.et_number_join);
        et_number.setText(number);
	    bt_save = findViewById(R.id.bt_save_join);
        txt_more = findViewById(R.id.txt_more);
        ll_more = findViewById(R.id.ll_more);

        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reveal is one-way: the link hides itself, so the extra section stays open
                // for the rest of this screen's life.
                txt_more.setVisibility(View.GONE);
                ll_more.setVisibility(View.VISIBLE);
            }
        });

        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // days is never assigned on this screen, so this logs its initial empty string.
                Log.d(TAG, "expiry_date: " + days);
                name = et_name.getText().toString();
                number = et_number.getText().toString();

                // The check reads the current input text. When both are empty a toast is shown;
                // otherwise nothing else happens here.
                if (Objects.equals(name, "") && Objects.equals(number, "")){
                    Toast.makeText(JoinBusiness.this, "فیلدها را پر کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
