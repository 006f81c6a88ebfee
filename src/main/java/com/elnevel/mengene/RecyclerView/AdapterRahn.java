/*
 * Binds a list of ItemListRahn records to rows of the row_rahn layout. Name, meterage, days, rahn
 * and ejareh are always filled. Two extra groups of views are filled only when flags read through
 * SSSP are true. Tapping a row opens SinglePage, the call area opens the dialer, the edit icon
 * opens AddCustomORLand and the alarm icon opens ActivityAlarm, each with the record's fields as
 * intent extras. The delete icon asks for confirmation, then removes the item from the list the
 * adapter shares with its caller. It may also remove the phone contact, copies the record into the
 * "tdone" table, and deletes it from "customers" or "landowners" by number.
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
import android.widget.EditText;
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

import java.util.Calendar;
import java.util.List;

public class AdapterRahn extends RecyclerView.Adapter<AdapterRahn.ViewHolder> {

    /**
     * Log tag used only by the log lines in deleteContact.
     */
    private String TAG = "AdapterListPages_log";
    private LayoutInflater mInflater;
    /**
     * The same list object the caller passed in, not a copy, so a delete removes the item from the
     * caller's list too. getItemCount and onBindViewHolder both read it.
     */
    private List<ItemListRahn> itemListRahns;
    private Context context;
    private final String Table;
    /**
     * One DBManager for the adapter's whole life; the delete handler opens it before its table
     * writes and closes it after them.
     */
    private DBManager db;

    Button btnDatePicker, btnTimePicker;
    EditText txtDate, txtTime;
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * The context is kept for inflating, dialogs, starting activities, the content resolver and
     * SSSP lookups. AlertDialog.Builder and startActivity without FLAG_ACTIVITY_NEW_TASK need an
     * Activity context here.
     */
    public AdapterRahn(Context context, List<ItemListRahn> itemListRahns, String inTable) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListRahns = itemListRahns;
        this.context = context;
        this.Table = inTable;

        db = new DBManager(context);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //We are inflating the xml file
        View view = mInflater.inflate(R.layout.row_rahn, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up every child view once, when the row is inflated, so binding a reused row does no
     * view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name_recy;
        TextView tx_name_row, tx_meterage_row,
                tx_rooms_row, tx_days_row, tx_description_row,
                tx_rahn_row, tx_ejareh_row, tx_from_meter_row,
                tx_work_row, tx_build_row, tx_floor_row, tx_num_floor_row;

        CheckBox cbox_elevator, cbox_parking, cBox_store;

        ImageView img_delete_rahn, img_edit_rahn, img_alarm_rahn,
                img_show_rahn, img_star_rahn, img_status_row;
        LinearLayout ll_main, ll_call_row, ll_more_rows_1, ll_more_rows_2;

        ViewHolder(View itemView) {
            super(itemView);

            ll_main = itemView.findViewById(R.id.ll_main);
            ll_more_rows_1 = itemView.findViewById(R.id.ll_more_rows_1);
            ll_more_rows_2 = itemView.findViewById(R.id.ll_more_rows_2);

            tx_name_row = itemView.findViewById(R.id.tx_name_row);
            tx_rahn_row = itemView.findViewById(R.id.tx_rahn_row);
            tx_ejareh_row = itemView.findViewById(R.id.tx_ejareh_row);
            tx_days_row = itemView.findViewById(R.id.tx_days_row);
            tx_meterage_row = itemView.findViewById(R.id.tx_meterage_row);
            tx_rooms_row = itemView.findViewById(R.id.tx_rooms_row);
            tx_work_row = itemView.findViewById(R.id.tx_work_row);
            tx_build_row = itemView.findViewById(R.id.tx_build_row);
            tx_floor_row = itemView.findViewById(R.id.tx_floor_row);
            tx_num_floor_row = itemView.findViewById(R.id.tx_num_floor_row);

            // The description field is wired to the layout's tx_comment_row id, not an id named
            // after the field.
            tx_description_row = itemView.findViewById(R.id.tx_comment_row);

            cbox_elevator = itemView.findViewById(R.id.cbox_elevator);
            cbox_parking = itemView.findViewById(R.id.cbox_parking);
            cBox_store = itemView.findViewById(R.id.cBox_store);

            ll_call_row = itemView.findViewById(R.id.ll_call_row);
            img_status_row = itemView.findViewById(R.id.img_status_rahn);
            img_star_rahn = itemView.findViewById(R.id.img_star_rahn);
            img_delete_rahn = itemView.findViewById(R.id.img_delete_rahn);
            img_edit_rahn = itemView.findViewById(R.id.img_edit_rahn);
            img_alarm_rahn = itemView.findViewById(R.id.img_alarm_rahn);
            img_show_rahn = itemView.findViewById(R.id.img_show_rahn);

        }

    }


    /**
     * The record is captured as final, so every listener set below acts on the record bound at
     * this moment, even if the list shifts later.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ItemListRahn contact = itemListRahns.get(position);

        // Only the exact string "1" turns the star gold. The null check comes first, and any other
        // value sets the layout's outline again, since a reused row may still show an earlier star.
        if(contact.getStar() != null && contact.getStar().equals("1")){
            holder.img_star_rahn.setImageResource(R.drawable.baseline_star_gold);
        } else {
            holder.img_star_rahn.setImageResource(R.drawable.baseline_star_outline_24);
        }

        // These five fields are set on every bind, whatever the SSSP flags hold.
        holder.tx_name_row.setText(contact.getName());
        holder.tx_meterage_row.setText(contact.getMeterage());
        holder.tx_days_row.setText(contact.getDays());
        holder.tx_rahn_row.setText(contact.getRahn());
        holder.tx_ejareh_row.setText(contact.getEjareh());

        // The key defaults to false when nothing is stored. With false, this branch neither shows
        // the first extra group nor fills its five text views.
        if(SSSP.getInstance(context).getBoolean("cBox_rahn_row_1", false)){
            holder.ll_more_rows_1.setVisibility(View.VISIBLE);
            holder.tx_rooms_row.setText(contact.getRooms());
            holder.tx_floor_row.setText(contact.getFloor());
            holder.tx_num_floor_row.setText(contact.getNum_floor());
            holder.tx_work_row.setText(contact.getType_work());
            holder.tx_build_row.setText(contact.getType_build());
        }

        if(SSSP.getInstance(context).getBoolean("cBox_rahn_row_2", false)){
            holder.ll_more_rows_2.setVisibility(View.VISIBLE);
            // Elevator, parking and store are kept as strings and turned into a checked state by
            // SSHelper.SSNumberToBool.
            holder.cbox_elevator.setChecked(SSHelper.SSNumberToBool(contact.getElevator()));
            holder.cbox_parking.setChecked(SSHelper.SSNumberToBool(contact.getParking()));
            holder.cBox_store.setChecked(SSHelper.SSNumberToBool(contact.getStore()));
        }

///****    click every place of rows   ****///
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The days value travels under the key "expiry_date" and the record's main type
                // under "main_type". SinglePage must read these exact keys.
                Intent intent_support = new Intent(context, SinglePage.class);
                intent_support.putExtra("is_star", contact.getStar());
                intent_support.putExtra("status", contact.getStatus());
                intent_support.putExtra("type_sale", contact.getType_sale());//type
                intent_support.putExtra("type_work", contact.getType_work());//type
                intent_support.putExtra("type_build", contact.getType_build());//type
                intent_support.putExtra("name", contact.getName());
                intent_support.putExtra("number", contact.getNumber());
                intent_support.putExtra("meterage", contact.getMeterage());
                intent_support.putExtra("main_type", contact.getMType());//customers or land...
                intent_support.putExtra("rooms", contact.getRooms());
                intent_support.putExtra("expiry_date", contact.getDays());
                intent_support.putExtra("description", contact.getDescription());
                intent_support.putExtra("rahn", contact.getRahn());
                intent_support.putExtra("ejareh", contact.getEjareh());
                intent_support.putExtra("elevator", contact.getElevator());
                intent_support.putExtra("parking", contact.getParking());
                intent_support.putExtra("store", contact.getStore());
                intent_support.putExtra("floor", contact.getFloor());
                intent_support.putExtra("num_floor", contact.getNum_floor());
                context.startActivity(intent_support);

            }
        });///****    END OF click every place of rows   ****///


        holder.ll_call_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + contact.getNumber()));
                context.startActivity(i);
            }
        });

        ////////////**  DELETE  **////////////
        holder.img_delete_rahn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is removed until the positive button is pressed; the negative button has
                // a null listener and only closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle("حذف");
                alert.setMessage("آیا از حذف مطمئن هستید؟");

                alert.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses the holder's current adapter position rather than the bound
                        // position, because earlier deletes may have shifted this row. The list is
                        // changed and the view refreshed before any database work.
                        itemListRahns.remove(holder.getAdapterPosition());
                        notifyDataSetChanged();

                        // Opened here because both the "tdone" insert and the source-table delete
                        // below use the same connection.
                        db.open();

                        //ابتدا بررسی می شود اگر اجازه حذف و ویرایش مخاطبین توسط برنامه صادر شده بود مخاطب را از مخاطبین گوشی خود نیز حذف نماید
                        if (SSSP.getInstance(context).getBoolean("access_readcontact", false)) {
                            deleteContact(contact.getNumber());
                        }

                        // داده ها به جدولی جدا جهت انجام شده ها افزوده می شوند
                        db.add_customers("tdone", contact.getStar(),
                                contact.getStatus(),
                                contact.getType_sale(), contact.getType_work(), contact.getType_build(), contact.getName(),
                                contact.getNumber(), "", contact.getMeterage(),
                                contact.getRooms(), contact.getDays(), contact.getDescription(),
                                contact.getRahn(), contact.getEjareh(), contact.getPrice(),
                                contact.getElevator(), contact.getParking(), contact.getStore(), contact.getFloor(), contact.getNum_floor());

                        // the row is removed from its source table
                        if (contact.getMType().equals("customers")) {
                            // Only the main types "customers" and "landowners" lead to a delete.
                            // For any other value the record has still been copied into "tdone"
                            // above.
                            db.delete("customers", "number", contact.getNumber());
                        } else if (contact.getMType().equals("landowners")) {
                            db.delete("landowners", "number", contact.getNumber());
                        }

                        // Closed only after both the insert and the delete have run.
                        db.close();

                        Toast.makeText(context, "آیتم حذف شد", Toast.LENGTH_SHORT).show();
                    }
                });

                alert.setNegativeButton("خیر", null);
                alert.show();

            }
        });
        ////////////////////////////////

        ////////////**  EDIT  **////////////
        holder.img_edit_rahn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the same extras under the same keys as the row click, so AddCustomORLand
                // receives every field it can edit.
                Intent intent_support = new Intent(context, AddCustomORLand.class);
                intent_support.putExtra("is_star", contact.getStar());
                intent_support.putExtra("status", contact.getStatus());
                intent_support.putExtra("type_sale", contact.getType_sale());//type
                intent_support.putExtra("type_work", contact.getType_work());//type
                intent_support.putExtra("type_build", contact.getType_build());//type
                intent_support.putExtra("name", contact.getName());
                intent_support.putExtra("number", contact.getNumber());
                intent_support.putExtra("meterage", contact.getMeterage());
                intent_support.putExtra("main_type", contact.getMType());//customers or land...
                intent_support.putExtra("rooms", contact.getRooms());
                intent_support.putExtra("expiry_date", contact.getDays());
                intent_support.putExtra("description", contact.getDescription());
                intent_support.putExtra("rahn", contact.getRahn());
                intent_support.putExtra("ejareh", contact.getEjareh());
                intent_support.putExtra("elevator", contact.getElevator());
                intent_support.putExtra("parking", contact.getParking());
                intent_support.putExtra("store", contact.getStore());
                intent_support.putExtra("floor", contact.getFloor());
                intent_support.putExtra("num_floor", contact.getNum_floor());
                context.startActivity(intent_support);
            }
        });
        ////////////////////////////////

        ////////////**  Alarm  **////////////
        holder.img_alarm_rahn.setOnClickListener(new View.OnClickListener() {
            Calendar date;

            @Override
            public void onClick(View view) {

                // Sends a smaller set than the other screens: type_sale goes under "type" and days
                // under "days", not "expiry_date".
                Intent intent_support = new Intent(context, ActivityAlarm.class);
                intent_support.putExtra("status", contact.getStatus());
                intent_support.putExtra("name", contact.getName());
                intent_support.putExtra("number", contact.getNumber());
                intent_support.putExtra("type", contact.getType_sale());//type
                intent_support.putExtra("main_type", contact.getMType());//customers or land...
                intent_support.putExtra("rahn", contact.getRahn());
                intent_support.putExtra("ejareh", contact.getEjareh());
                intent_support.putExtra("rooms", contact.getRooms());
                intent_support.putExtra("meterage", contact.getMeterage());
                intent_support.putExtra("days", contact.getDays());
                intent_support.putExtra("description", contact.getDescription());
                context.startActivity(intent_support);

            }
        });

    }

    /**
     * Only notifies the RecyclerView and leaves itemListRahns untouched. The caller must already
     * have removed the item, or the shown rows and getItemCount disagree.
     */
    void remove(int position) {
        notifyItemRangeRemoved(position, 1);
        notifyItemChanged(position);
    }


    // total number of rows
    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return itemListRahns.size();
    }


    /**
     * Looks the number up through the Phone filter URI, which matches phone numbers, and takes the
     * contact id of the first matching row. It then deletes that contact from Contacts.CONTENT_URI
     * by id. A miss, a null cursor or an exception only produces a log line, so the caller's
     * database steps still run.
     */
    private void deleteContact(String phoneNumber) {
        // توجه: نیاز به مجوز READ_CONTACTS و WRITE_CONTACTS دارید
        Uri contactUri = Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = context.getContentResolver().query(
                contactUri, null, null, null, null);

        // A null cursor or one with no rows goes to the else branch, which closes a non-null
        // cursor.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                // Only the first match is used; if several contacts share the number, only that
                // one contact is deleted.
                long contactId = cursor.getLong(cursor.getColumnIndex(
                        ContactsContract.PhoneLookup.CONTACT_ID));
                // Deleting a row of Contacts.CONTENT_URI by id removes the whole aggregated
                // contact, not just the phone entry.
                Uri deleteUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, contactId);
                int rowsDeleted = context.getContentResolver().delete(
                        deleteUri, null, null);
                if (rowsDeleted > 0) {
                    Log.d(TAG, "مخاطب با موفقیت حذف شد.");
                } else {
                    Log.d(TAG, "مخاطب پیدا نشد یا خطایی در حذف رخ داد.");
                }
            } catch (Exception e) {
                // Any exception here, for example when contact write permission is missing, is
                // printed and logged instead of thrown.
                e.printStackTrace();
                Log.d(TAG, "خطا در حذف مخاطب.");
            } finally {
                // The finally block closes the cursor on both the success path and the exception
                // path.
                cursor.close();
            }
        } else {
            Log.d(TAG, "مخاطبی با این شماره تلفن یافت نشد.");
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
