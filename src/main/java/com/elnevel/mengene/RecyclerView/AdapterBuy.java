/*
 * Shows a list of ItemListBuy entries as rows inflated from R.layout.row_buy and ties each row to
 * actions on that entry. onBindViewHolder fills the row's text, star and optional sections, then
 * attaches click listeners that dial the stored number, delete the entry after confirmation, or
 * open ActivityAlarm, SinglePage or AddCustomORLand with the entry's fields as intent extras. A
 * confirmed delete changes the shared list, may remove the matching phone contact through
 * deleteContact, copies the entry into the "tdone" table and then deletes it from "customers" or
 * "landowners". Two boolean preferences read through SSSP decide which extra row sections are
 * filled.
 */
package com.elnevel.mengene.RecyclerView;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevel.mengene.Activity.ActivityAlarm;
import com.elnevel.mengene.Activity.AddCustomORLand;
import com.elnevel.mengene.Activity.SinglePage;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.R;
import com.elnevel.mengene.library.SSHelper;
import com.elnevel.mengene.library.SSSP;

import java.util.List;

/**
 * Each bind reads its item from itemListBuys by position, so the list must hold every item shown
 * and getItemCount must match its size.
 */
public class AdapterBuy extends RecyclerView.Adapter<AdapterBuy.ViewHolder> {
    /**
     * Looks up each child view once when a row is inflated, so binding a reused row does no
     * further findViewById calls; note that tx_description_buy is bound to the view with id
     * tx_comment_buy.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main,ll_more_buys_1,ll_more_buys_2,ll_call_buy;
        TextView tx_name_buy,tx_price_buy,tx_days_buy,tx_meterage_buy,tx_rooms_buy,tx_work_buy,tx_build_buy,tx_floor_buy,tx_num_floor_buy,tx_description_buy;
        CheckBox cbox_elevator,cbox_parking,cBox_store;
        ImageView img_status_buy,img_star_buy,img_delete_buy,img_edit_buy,img_alarm_buy,img_show_buy;
        public ViewHolder(View view) {
            super(view);
            ll_main = itemView.findViewById(R.id.ll_main_buy);
            ll_more_buys_1 = itemView.findViewById(R.id.ll_more_buys_1);
            ll_more_buys_2 = itemView.findViewById(R.id.ll_more_buys_2);
            tx_name_buy = itemView.findViewById(R.id.tx_name_buy);
            tx_price_buy = itemView.findViewById(R.id.tx_price_buy);
            tx_days_buy = itemView.findViewById(R.id.tx_days_buy);
            tx_meterage_buy = itemView.findViewById(R.id.tx_meterage_buy);
            tx_rooms_buy = itemView.findViewById(R.id.tx_rooms_buy);
            tx_work_buy = itemView.findViewById(R.id.tx_work_buy);
            tx_build_buy = itemView.findViewById(R.id.tx_build_buy);
            tx_floor_buy = itemView.findViewById(R.id.tx_floor_buy);
            tx_num_floor_buy = itemView.findViewById(R.id.tx_num_floor_buy);
            tx_description_buy = itemView.findViewById(R.id.tx_comment_buy);
            cbox_elevator = itemView.findViewById(R.id.cbox_elevator);
            cbox_parking = itemView.findViewById(R.id.cbox_parking);
            cBox_store = itemView.findViewById(R.id.cBox_store);
            ll_call_buy = itemView.findViewById(R.id.ll_call_buy);
            img_status_buy = itemView.findViewById(R.id.img_status_buy);
            img_star_buy = itemView.findViewById(R.id.img_star_buy);
            img_delete_buy = itemView.findViewById(R.id.img_delete_buy);
            img_edit_buy = itemView.findViewById(R.id.img_edit_buy);
            img_alarm_buy = itemView.findViewById(R.id.img_alarm_buy);
            img_show_buy = itemView.findViewById(R.id.img_show_buy);
        }

        public void bindData(Object data) {

        }
    }

    private String TAG = "AdapterListPages";
    private String Table = "";
    private LayoutInflater mInflater;
    /**
     * Holds the same List reference the caller passed in, so the removal done on a confirmed
     * delete also changes the caller's list.
     */
    private List<ItemListBuy> itemListBuys;
    private Context context;
    Button btnDatePicker, btnTimePicker;
    /**
     * Built once per adapter; each confirmed delete opens it, does its two table writes and closes
     * it again.
     */
    private DBManager db;
    private int mYear;
    private int mMonth;
    private int mHour;
    private int mDay;
    private int mMinute;
    public AdapterBuy(Context context, List<ItemListBuy> itemListBuys, String Table) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListBuys = itemListBuys;
        this.context = context;
        this.Table = Table;
        // The DBManager is created from the given context before any row can be clicked, so delete
        // listeners can use it without a null check.
        db = new DBManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView attaches the view itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_buy, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder,int position) {
        // The item is held in a final local so every listener below works on the item bound at
        // this moment, not on whatever the holder shows when clicked.
        final ItemListBuy contact = itemListBuys.get(position);
        holder.bindData(contact);
        // Checks for null first because getStar() may return null. Only the exact string "1" shows
        // the gold star; any other value sets the layout's outline again, since a reused row may
        // still show the star of an earlier item.
        if (contact.getStar()!=null && contact.getStar().equals("1")){
            holder.img_star_buy.setImageResource(R.drawable.baseline_star_gold);
        } else {
            holder.img_star_buy.setImageResource(R.drawable.baseline_star_outline_24);
        }
        holder.tx_name_buy.setText(contact.getName());
        holder.tx_meterage_buy.setText(contact.getMeterage());
        holder.tx_days_buy.setText(contact.getDays());
        holder.tx_price_buy.setText(contact.getPrice());
        // The first extra section is filled only when this preference is true; with the default
        // false its fields are not set, and its visibility stays as the layout or a previous bind
        // left it.
        if(SSSP.getInstance(context).getBoolean("cBox_buy_row_1",false)){
            holder.ll_more_buys_1.setVisibility(View.VISIBLE);
            holder.tx_rooms_buy.setText(contact.getRooms());
            holder.tx_floor_buy.setText(contact.getFloor());
            holder.tx_num_floor_buy.setText(contact.getNum_floor());
            holder.tx_work_buy.setText(contact.getType_work());
            holder.tx_build_buy.setText(contact.getType_build());
        }
        // Same pattern for the second section, which shows the elevator, parking and store flags
        // as check boxes after SSHelper.SSNumberToBool turns each stored value into a boolean.
        if(SSSP.getInstance(context).getBoolean("cBox_buy_row_2",false)){
            holder.ll_more_buys_2.setVisibility(View.VISIBLE);
            holder.cbox_elevator.setChecked(SSHelper.SSNumberToBool(contact.getElevator()));
            holder.cbox_parking.setChecked(SSHelper.SSNumberToBool(contact.getParking()));
            holder.cBox_store.setChecked(SSHelper.SSNumberToBool(contact.getStore()));
        }
        holder.ll_call_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but lets the user place
                // the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + contact.getNumber()));
                context.startActivity(callIntent);
            }
        });
        holder.img_delete_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the positive button is pressed; the negative button has
                // a null listener, so it only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("حذف");
                builder.setMessage("آیا از حذف مطمئن هستید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item leaves the list first and notifyDataSetChanged rebinds all
                        // rows, because every later row has moved up by one position.
                        itemListBuys.remove(holder.getAdapterPosition());
                        notifyDataSetChanged();
                        // The phone contact is removed only when the access_readcontact preference
                        // is true; otherwise just the app's own data changes.
                        if(SSSP.getInstance(context).getBoolean("access_readcontact",false)){ deleteContact(contact.getNumber()); }
                        db.open();
                        // Archive the entry in the "tdone" table before removing it from its source table
                        db.add_customers("tdone",contact.getStar(),contact.getStatus(),contact.getType_sale(),contact.getType_work(),contact.getType_build(),contact.getName(),contact.getNumber(),"",contact.getMeterage(),contact.getRooms(),contact.getDays(),contact.getDescription(),contact.getRahn(),contact.getEjareh(),contact.getPrice(),contact.getElevator(),contact.getParking(),contact.getStore(),contact.getFloor(),contact.getNum_floor());
                        // getMType picks the source table: "customers" or "landowners" have their
                        // rows deleted by number, and for any other value no row is deleted,
                        // though the "tdone" copy above is still added.
                        if(contact.getMType().equals("customers")){ db.delete("customers", "number", contact.getNumber()); }else if(contact.getMType().equals("landowners")){ db.delete("landowners", "number", contact.getNumber()); }
                        db.close();
                        // The toast is shown after db.close, once both table writes have run.
                        Toast.makeText(context, "حذف شد", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("خیر", null);
                builder.show();
            }
        });
        holder.img_alarm_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the same extras as the SinglePage and edit intents except "price", which
                // this intent does not set; the days value is sent under the key "expiry_date".
                Intent intent_support = new Intent(context, ActivityAlarm.class);
                intent_support.putExtra("is_star",contact.getStar());
                intent_support.putExtra("status",contact.getStatus());
                intent_support.putExtra("type_sale",contact.getType_sale());
                intent_support.putExtra("type_work",contact.getType_work());
                intent_support.putExtra("type_build",contact.getType_build());
                intent_support.putExtra("name",contact.getName());
                intent_support.putExtra("number",contact.getNumber());
                intent_support.putExtra("meterage",contact.getMeterage());
                intent_support.putExtra("main_type",contact.getMType());
                intent_support.putExtra("rooms",contact.getRooms());
                intent_support.putExtra("expiry_date",contact.getDays());
                intent_support.putExtra("description",contact.getDescription());
                intent_support.putExtra("rahn",contact.getRahn());
                intent_support.putExtra("ejareh",contact.getEjareh());
                intent_support.putExtra("elevator",contact.getElevator());
                intent_support.putExtra("parking",contact.getParking());
                intent_support.putExtra("store",contact.getStore());
                intent_support.putExtra("floor",contact.getFloor());
                intent_support.putExtra("num_floor",contact.getNum_floor());
                context.startActivity(intent_support);
            }
        });
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row's main layout opens the detail page with every field
                // of the entry, using the same keys as the edit intent.
                Intent intent_support = new Intent(context, SinglePage.class);
                intent_support.putExtra("is_star",contact.getStar());
                intent_support.putExtra("status",contact.getStatus());
                intent_support.putExtra("type_sale",contact.getType_sale());
                intent_support.putExtra("type_work",contact.getType_work());
                intent_support.putExtra("type_build",contact.getType_build());
                intent_support.putExtra("name",contact.getName());
                intent_support.putExtra("number",contact.getNumber());
                intent_support.putExtra("meterage",contact.getMeterage());
                intent_support.putExtra("main_type",contact.getMType());
                intent_support.putExtra("rooms",contact.getRooms());
                intent_support.putExtra("expiry_date",contact.getDays());
                intent_support.putExtra("description",contact.getDescription());
                intent_support.putExtra("price",contact.getPrice());
                intent_support.putExtra("rahn",contact.getRahn());
                intent_support.putExtra("ejareh",contact.getEjareh());
                intent_support.putExtra("elevator",contact.getElevator());
                intent_support.putExtra("parking",contact.getParking());
                intent_support.putExtra("store",contact.getStore());
                intent_support.putExtra("floor",contact.getFloor());
                intent_support.putExtra("num_floor",contact.getNum_floor());
                context.startActivity(intent_support);
            }
        });
        holder.img_edit_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add or edit form with the current values as extras, so the form can
                // start from this entry's data.
                Intent intent_support = new Intent(context, AddCustomORLand.class);
                intent_support.putExtra("is_star",contact.getStar());
                intent_support.putExtra("status",contact.getStatus());
                intent_support.putExtra("type_sale",contact.getType_sale());
                intent_support.putExtra("type_work",contact.getType_work());
                intent_support.putExtra("type_build",contact.getType_build());
                intent_support.putExtra("name",contact.getName());
                intent_support.putExtra("number",contact.getNumber());
                intent_support.putExtra("meterage",contact.getMeterage());
                intent_support.putExtra("main_type",contact.getMType());
                intent_support.putExtra("rooms",contact.getRooms());
                intent_support.putExtra("expiry_date",contact.getDays());
                intent_support.putExtra("description",contact.getDescription());
                intent_support.putExtra("price",contact.getPrice());
                intent_support.putExtra("rahn",contact.getRahn());
                intent_support.putExtra("ejareh",contact.getEjareh());
                intent_support.putExtra("elevator",contact.getElevator());
                intent_support.putExtra("parking",contact.getParking());
                intent_support.putExtra("store",contact.getStore());
                intent_support.putExtra("floor",contact.getFloor());
                intent_support.putExtra("num_floor",contact.getNum_floor());
                context.startActivity(intent_support);
            }
        });
    }
    void remove(int position) {
        notifyItemRangeRemoved(position, 1);
        notifyItemChanged(position);
    }
    @Override
    public int getItemCount() {
        // Counts straight from the shared list, so after a delete removes an item the next layout
        // pass sees one row fewer.
        return itemListBuys.size();
    }

    // Removes the phone contact whose number matches the given one
    private void deleteContact(String phoneNumber) {
        // The number is URI-encoded before it is appended because phone numbers can contain
        // characters such as "+" or spaces that are not valid in a path segment.
        Uri contactUri = Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        // A null projection returns all columns of the phone filter rows, which include
        // CONTACT_ID.
        Cursor cursor = context.getContentResolver().query(
                contactUri,
                null,
                null,
                null,
                null
        );
        // Only the first matching row is used; if several contacts share this number, the others
        // are left untouched.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                // getColumnIndex returns -1 when a column is missing, which makes getLong throw;
                // the catch below handles that case.
                long contactId = cursor.getLong(cursor.getColumnIndex(
                        ContactsContract.Data.CONTACT_ID));
                // Deleting through the Contacts URI with this id removes the whole aggregated
                // contact, including all its raw contacts, not only the phone entry.
                Uri deleteUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        contactId);
                int rowsDeleted = context.getContentResolver().delete(
                        deleteUri,
                        null,
                        null
                );
                // A positive count means the provider removed at least one row; zero means the
                // contact was already gone or the delete had no effect.
                if (rowsDeleted > 0) {
                    Log.d(TAG, "مخاطب با موفقیت حذف شد.");
                } else {
                    Log.d(TAG, "مخاطب پیدا نشد یا خطایی در حذف رخ داد.");
                }
            } catch (Exception e) {
                // Any failure here, such as a SecurityException when contact write access is not
                // granted, is logged and swallowed, so the app-side delete in the dialog still
                // goes on.
                e.printStackTrace();
                Log.d(TAG, "خطا در حذف مخاطب.");
            } finally {
                // The finally block closes the cursor whether the delete succeeded or threw.
                cursor.close();
            }
        } else {
            // This branch covers both a null cursor and an empty result, so the cursor is closed
            // here only when it exists.
            Log.d(TAG, "مخاطبی با این شماره تلفن یافت نشد.");
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
