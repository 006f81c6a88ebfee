/*
 * Builds a support contact screen entirely in code from seven text extras: a coloured description
 * banner, then three tappable rows for a link, an email address and a phone number, each made of
 * an icon cell and a text cell. On first creation the texts come from the launching intent's
 * extras. After a recreation they come from the saved state, which onSaveInstanceState fills by
 * copying those same extras, so both paths use the same keys. Each row's click listener captures
 * its address through a final copy and starts a view, email or dial intent. The action-bar up
 * button leaves for the parent activity.
 */
package com.elnevel.mengene.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.elnevel.mengene.R;

public class SSCallSupport extends  AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // for translate data between views!
        String the_main_description = null;
        String the_number_support = null;
        String the_number_text = null;
        String the_email_address = null;
        String the_email_text = null;
        String the_telegram_address = null;
        String the_telegram_text = null;

        // A null savedInstanceState means a first launch, so values are read from the intent.
        // After a recreation, the keys that onSaveInstanceState copied are read with
        // getSerializable and cast back, which works for values stored as Strings.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras, every text and address stays null.
            if(extras == null) {
                the_main_description= null;
            } else {
                the_main_description= extras.getString("main_description");
                the_number_support= extras.getString("number_support");
                the_number_text= extras.getString("number_text");
                the_email_address= extras.getString("email_address");
                the_email_text= extras.getString("email_text");
                the_telegram_address= extras.getString("telegram_address");
                the_telegram_text= extras.getString("telegram_text");
            }
        } else {
            the_main_description= (String) savedInstanceState.getSerializable("main_description");
            the_number_support= (String) savedInstanceState.getSerializable("number_support");
            the_number_text= (String) savedInstanceState.getSerializable("number_text");
            the_email_address= (String) savedInstanceState.getSerializable("email_address");
            the_email_text= (String) savedInstanceState.getSerializable("email_text");
            the_telegram_address= (String) savedInstanceState.getSerializable("telegram_address");
            the_telegram_text= (String) savedInstanceState.getSerializable("telegram_text");
        }
        // this is a temp final for passing to listener!
        final String final_the_number_support = the_number_support;
        final String final_the_email_address = the_email_address;
        final String final_the_telegram_address = the_telegram_address;

        // con_dp_to_pix(8) gives 16 px at density 2.0.
        int min_margin_16 = con_dp_to_pix(8);

        //-- add linear layout

        LinearLayout l1 = new LinearLayout(this);
        // The root fills the screen and stacks its children vertically: banner first, then the
        // link, email and phone rows in that order.
        LinearLayout.LayoutParams par_layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        l1.setLayoutParams(par_layout);
        l1.setOrientation(LinearLayout.VERTICAL);

        //-- add sub lin l1
        LinearLayout l1_1 = new LinearLayout(this);
        LinearLayout.LayoutParams par_l1_1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 8 dp margin is set on all four sides, setting the blue banner off from the screen
        // edges.
        par_l1_1.setMargins(min_margin_16, min_margin_16, min_margin_16, min_margin_16);
        l1_1.setLayoutParams(par_l1_1);
        l1_1.setOrientation(LinearLayout.VERTICAL);
        l1_1.setBackgroundColor(getResources().getColor(R.color.blue_A200));

        //-- add TextView for main description
        SSTextView tv_main_desc = new SSTextView(this);

        tv_main_desc.setTextColor(getResources().getColor(R.color.white));
        tv_main_desc.setText(the_main_description);
        // con_dp_to_pix(16) gives 32 px at density 2.0. This one padding value is reused for the
        // banner text and for every icon and text cell below.
        int tv_padding_main = con_dp_to_pix(16);
        tv_main_desc.setPadding(tv_padding_main, tv_padding_main, tv_padding_main, tv_padding_main);
        //-- add sub tv to main
        l1_1.addView(tv_main_desc);

        l1.addView(l1_1);

        //-- telegram row
        LinearLayout l2 = new LinearLayout(this);
        RelativeLayout.LayoutParams par_l2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The row spans the width and wraps its height; it holds the icon cell and then the text
        // cell side by side.
        l2.setLayoutParams(par_l2);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l1.addView(l2);

        LinearLayout l2_1 = new LinearLayout(this);
        // The icon cell only wraps its icon. The same params object is later reused for the email
        // and phone icon cells.
        LinearLayout.LayoutParams par_l2_1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        par_l2_1.setMarginStart(min_margin_16);
        par_l2_1.setMarginEnd(min_margin_16);
        // The top margin keeps each row apart from the view above it.
        par_l2_1.setMargins(0, min_margin_16, 0 , 0);
        l2_1.setLayoutParams(par_l2_1);
        l2_1.setBackgroundColor(getResources().getColor(R.color.grey_200));
        l2_1.setPadding(tv_padding_main, tv_padding_main, tv_padding_main, tv_padding_main);
        l2.addView(l2_1);
        //-- add icon
            ImageView iv_2_1 = new ImageView(this);
            iv_2_1.setImageDrawable(this.getDrawable(R.drawable.ic_baseline_send_24));
            //-- add image to linear
            l2_1.addView(iv_2_1);


        LinearLayout l2_2 = new LinearLayout(this);
        // MATCH_PARENT width lets the text cell take the rest of the row after the icon cell.
        LinearLayout.LayoutParams par_l2_2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        par_l2_2.setMarginEnd(min_margin_16);
        par_l2_2.setMargins(0, min_margin_16, 0 , 0);
        l2_2.setLayoutParams(par_l2_2);
        l2_2.setBackgroundColor(getResources().getColor(R.color.grey_200));
        l2_2.setPadding(tv_padding_main, tv_padding_main, tv_padding_main, tv_padding_main);
        l2.addView(l2_2);
        SSTextView tv_2_2_1 = new SSTextView(this);
        tv_2_2_1.setTextColor(getResources().getColor(R.color.black));
        tv_2_2_1.setText(the_telegram_text);
        l2_2.addView(tv_2_2_1);

        // The whole row is the click target, so tapping either the icon or the text opens the
        // address with ACTION_VIEW in whatever app handles that URI.
        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(final_the_telegram_address));
                startActivity(i);
            }
        });

        //-- email row
        LinearLayout l3 = new LinearLayout(this);
        RelativeLayout.LayoutParams par_l3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        l3.setLayoutParams(par_l3);
        l3.setOrientation(LinearLayout.HORIZONTAL);
        l1.addView(l3);

        LinearLayout l3_1 = new LinearLayout(this);
        // par_l2_1 is shared rather than copied, so any later change to it moves all three icon
        // cells together.
        l3_1.setLayoutParams(par_l2_1);
        l3_1.setBackgroundColor(getResources().getColor(R.color.grey_200));
        l3_1.setPadding(tv_padding_main, tv_padding_main, tv_padding_main, tv_padding_main);
        l3.addView(l3_1);
        //-- add icon
        ImageView iv_3_1 = new ImageView(this);
        iv_3_1.setImageDrawable(this.getDrawable(R.drawable.ic_baseline_mail_outline_24));
        //-- add image to linear
        l3_1.addView(iv_3_1);


        LinearLayout l3_2 = new LinearLayout(this);
        // par_l2_2 is shared with the link and phone text cells in the same way.
        l3_2.setLayoutParams(par_l2_2);
        l3_2.setBackgroundColor(getResources().getColor(R.color.grey_200));
        l3_2.setPadding(tv_padding_main, tv_padding_main, tv_padding_main, tv_padding_main);
        l3.addView(l3_2);
        SSTextView tv_3_2_1 = new SSTextView(this);
        tv_3_2_1.setTextColor(getResources().getColor(R.color.black));
        tv_3_2_1.setText(the_email_text);
        l3_2.addView(tv_3_2_1);

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the choice to email apps. The subject and
                // body are prefilled from string resources, and the chooser lets the user pick an
                // app on each tap.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",final_the_email_address, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.call_support));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_suggestion));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });


        //-- phone row
        LinearLayout l4 = new LinearLayout(this);
        RelativeLayout.LayoutParams par_l4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        l4.setLayoutParams(par_l4);
        l4.setOrientation(LinearLayout.HORIZONTAL);
        l1.addView(l4);

        LinearLayout l4_1 = new LinearLayout(this);
        l4_1.setLayoutParams(par_l2_1);
        l4_1.setBackgroundColor(getResources().getColor(R.color.grey_200));
        l4_1.setPadding(tv_padding_main, tv_padding_main, tv_padding_main, tv_padding_main);
        l4.addView(l4_1);
        //-- add icon
        ImageView iv_4_1 = new ImageView(this);
        iv_4_1.setImageDrawable(this.getDrawable(R.drawable.ic_support));
        //-- add image to linear
        l4_1.addView(iv_4_1);


        LinearLayout l4_2 = new LinearLayout(this);
        l4_2.setLayoutParams(par_l2_2);
        l4_2.setBackgroundColor(getResources().getColor(R.color.grey_200));
        l4_2.setPadding(tv_padding_main, tv_padding_main, tv_padding_main, tv_padding_main);
        l4.addView(l4_2);
        SSTextView tv_4_2_1 = new SSTextView(this);
        tv_4_2_1.setTextColor(getResources().getColor(R.color.black));
        tv_4_2_1.setText(the_number_text);
        l4_2.addView(tv_4_2_1);

        // ------- add listener here

        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dial
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so the user must still press call.
                intent.setData(Uri.parse("tel:" + final_the_number_support));
                startActivity(intent);
            }
        });

        // The tree built above becomes the whole content view; no XML layout is inflated for this
        // screen.
        setContentView(l1);

        //show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Converts dp to px by scaling with the screen density and adding 0.5 before truncation, so
     * the result rounds to the nearest pixel. For example, 8 dp at density 1.33 gives 10.64 + 0.5
     * = 11.14, which becomes 11.
     */
    private int con_dp_to_pix(int dp){
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp*scale + 0.5f);
    }

    /**
     * Keeps the texts of the launching extras, which onCreate reads back after a recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the whole extras bundle keeps the exact keys that onCreate reads back. With no
        // extras nothing is saved, and a recreation then reads null for every text.
        if (getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; any other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes this screen and brings up the parent activity declared for it.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
