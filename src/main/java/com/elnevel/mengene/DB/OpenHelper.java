/*
 * Defines the local SQLite schema: table names, CREATE TABLE statements and the column-name
 * constants that DBManager uses to build its queries and ContentValues. SQLiteOpenHelper calls
 * onCreate the first time the database file is opened. onCreate creates seven tables, then inserts
 * one sample row into landowners and one into customers. customers, landowners and tdone share one
 * listing layout, the customers_online and landowners_online tables add user_id and business_id to
 * it, and every table except businesses_online has a unique number column.
 */
package com.elnevel.mengene.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;
import java.util.Date;

public class OpenHelper extends SQLiteOpenHelper {
    /**
     * File name that SQLiteOpenHelper opens or creates in the app's database directory.
     */
    public static final String DATABASE_NAME = "db_mengene";
    //!+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public static final String TBL_CUSTOMERS = "customers";
    public static final String TBL_LANDOWNERS = "landowners";
    public static final String TBL_DONE = "tdone";
    public static final String TBL_USER_ONLINE= "user_online";
    public static final String TBL_BUSINESSES_ONLINE= "businesses_online";
    public static final String TBL_CUSTOMERS_ONLINE = "customers_online";
    public static final String TBL_LANDOWNERS_ONLINE = "landowners_online";

    //!+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public static final int VERSION = 1;
    //!+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++


    //!++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    /**
     *  Tbl user
     */
    public static final String QUERY_USER_ONLINE = " CREATE TABLE IF NOT EXISTS " + TBL_USER_ONLINE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT " + ",name TEXT " + ",email TEXT " + ",city TEXT " + ",number TEXT unique " + ");";
    /**
     * Column constants are shared across tables with the same column name. For example, COL_NAME
     * and COL_NUMBER serve user_online as well as every listing table.
     */
    public static final String COL_ID= "id";
    public static final String COL_NAME= "name";
    public static final String COL_EMAIL= "email";
    public static final String COL_CITY= "city";
    public static final String COL_NUMBER= "number";
    /**
     *  Tbl businessces
     */
    public static final String QUERY_BUSINESSES_ONLINE = " CREATE TABLE IF NOT EXISTS " + TBL_BUSINESSES_ONLINE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT " + ",user_id INTEGER " + ",status TEXT " + ",name TEXT " + ",image TEXT " + ",city TEXT " + ",area TEXT " + ",address TEXT " + ",en_name TEXT unique " + ");";
    /**
     * These columns belong to businesses_online. user_id also appears in the two listing tables
     * with the _online suffix.
     */
    public static final String COL_USER_ID= "user_id";
    public static final String COL_IMAGE= "image";
    public static final String COL_AREA= "area";
    public static final String COL_ADDRESS= "address";
    public static final String COL_EN_NAME= "en_name";
    /**
     *  Tbl customers_online
     */
    public static final String QUERY_CUSTOMERS_ONLINE = " CREATE TABLE IF NOT EXISTS " + TBL_CUSTOMERS_ONLINE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT " + ",user_id INTEGER " + ",business_id INTEGER " + ",is_star TEXT " + ",status TEXT " + ",type_sale TEXT " + ",type_work TEXT " + ",type_build TEXT " + ",name TEXT " + ",city TEXT " + ",meterage TEXT " + ",rooms TEXT " + ",expiry_date TEXT " + ",description TEXT " + ",rahn TEXT " + ",ejareh TEXT " + ",price TEXT " + ",elevator TEXT " + ",parking TEXT " + ",store TEXT " + ",floor TEXT " + ",num_floor TEXT " + ",number TEXT unique " + ");";
    /**
     * Present only in customers_online and landowners_online, next to user_id.
     */
    public static final String COL_BUSINESS_ID = "business_id";
    /**
     *  Tbl landowners_online
     */
    public static final String QUERY_LANDOWNERS_ONLINE = " CREATE TABLE IF NOT EXISTS " + TBL_LANDOWNERS_ONLINE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT " + ",user_id INTEGER " + ",business_id INTEGER " + ",is_star TEXT " + ",status TEXT " + ",type_sale TEXT " + ",type_work TEXT " + ",type_build TEXT " + ",name TEXT " + ",city TEXT " + ",meterage TEXT " + ",rooms TEXT " + ",expiry_date TEXT " + ",description TEXT " + ",rahn TEXT " + ",ejareh TEXT " + ",price TEXT " + ",elevator TEXT " + ",parking TEXT " + ",store TEXT " + ",floor TEXT " + ",num_floor TEXT " + ",number TEXT unique " + ");";
    //!++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    /**
     *  Tbl tdone
     */
    public static final String QUERY_DONE = " CREATE TABLE IF NOT EXISTS " + TBL_DONE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT " + ",is_star TEXT " + ",status TEXT " + ",type_sale TEXT " + ",type_work TEXT " + ",type_build TEXT " + ",name TEXT " + ",city TEXT " + ",meterage TEXT " + ",rooms TEXT " + ",expiry_date TEXT " + ",description TEXT " + ",rahn TEXT " + ",ejareh TEXT " + ",price TEXT " + ",elevator TEXT " + ",parking TEXT " + ",store TEXT " + ",floor TEXT " + ",num_floor TEXT " + ",number TEXT unique " + ");";
    /**
     *  Tbl landowners
     */
    public static final String QUERY_LANDOWNERS = " CREATE TABLE IF NOT EXISTS " + TBL_LANDOWNERS + " ( id INTEGER PRIMARY KEY AUTOINCREMENT " + ",is_star TEXT " + ",status TEXT " + ",type_sale TEXT " + ",type_work TEXT " + ",type_build TEXT " + ",name TEXT " + ",city TEXT " + ",meterage TEXT " + ",rooms TEXT " + ",expiry_date TEXT " + ",description TEXT " + ",rahn TEXT " + ",ejareh TEXT " + ",price TEXT " + ",elevator TEXT " + ",parking TEXT " + ",store TEXT " + ",floor TEXT " + ",num_floor TEXT " + ",number TEXT unique " + ");";
    /**
     *  Tbl customers
     */
    public static final String QUERY_CUSTOMERS = " CREATE TABLE IF NOT EXISTS " + TBL_CUSTOMERS + " ( id INTEGER PRIMARY KEY AUTOINCREMENT " + ",is_star TEXT " + ",status TEXT " + ",type_sale TEXT " + ",type_work TEXT " + ",type_build TEXT " + ",name TEXT " + ",city TEXT " + ",meterage TEXT " + ",rooms TEXT " + ",expiry_date TEXT " + ",description TEXT " + ",rahn TEXT " + ",ejareh TEXT " + ",price TEXT " + ",elevator TEXT " + ",parking TEXT " + ",store TEXT " + ",floor TEXT " + ",num_floor TEXT " + ",number TEXT unique " + ");";
    //.. initial Cols tbl customers
    public static final String COL_IS_STAR = "is_star";
    /**
     * Listing columns shared by customers, landowners, tdone and the two listing tables with the
     * _online suffix. All of them are declared TEXT, so numeric fields such as price or rooms are
     * stored and compared as text.
     */
    public static final String COL_STATUS = "status";
    public static final String COL_TYPE_SALE = "type_sale";
    public static final String COL_TYPE_WORK = "type_work";
    public static final String COL_TYPE_BUILD = "type_build";
    public static final String COL_METERAGE = "meterage";
    public static final String COL_ROOMS = "rooms";
    public static final String COL_EXPIRY_DATE = "expiry_date";
    public static final String COL_DESCRIPTION = "description";
    public static final String COL_RAHN = "rahn";
    public static final String COL_EJAREH = "ejareh";
    public static final String COL_PRICE = "price";
    public static final String COL_ELEVATOR = "elevator";
    public static final String COL_PARKING = "parking";
    public static final String COL_STORE = "store";
    public static final String COL_FLOOR = "floor";
    public static final String COL_NUM_FLOOR = "num_floor";

    //!+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //.. set private var
    DBManager dbManager;
    Context context;
    private String TAG = "OpenHelper_tag";
    //!+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public OpenHelper(Context context) {
        // VERSION is passed to SQLiteOpenHelper, which calls onCreate when no database file exists
        // and onUpgrade when the stored version is lower than this one.
        super(context, DATABASE_NAME, null, VERSION);
        this.context = context;
        dbManager = new DBManager(context);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS lets each statement run even when some tables are already
        // present. Any exception is only printed and onCreate carries on, so a sample insert below
        // into a table that was not created returns -1 instead of throwing.
        try {
            db.execSQL(QUERY_CUSTOMERS);
            db.execSQL(QUERY_LANDOWNERS);
            db.execSQL(QUERY_DONE);

            db.execSQL(QUERY_USER_ONLINE);
            db.execSQL(QUERY_BUSINESSES_ONLINE);
            db.execSQL(QUERY_CUSTOMERS_ONLINE);
            db.execSQL(QUERY_LANDOWNERS_ONLINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both sample rows take the same current instant as their expiry_date.
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        // default sample row for landowners
        {
            // The sample row fills only some columns; the rest stay NULL. Its number must not
            // collide with a later insert into landowners, because that column is unique.
            ContentValues contentV_ = new ContentValues();
            contentV_.put(COL_STATUS, "false");
            contentV_.put(COL_NAME, "نمونه");
            contentV_.put(COL_NUMBER, "09120000001");
            contentV_.put(COL_TYPE_SALE, "buy");
            contentV_.put(COL_PRICE, "100");
            contentV_.put(COL_ROOMS, "2");
            contentV_.put(COL_METERAGE, "50");
            // getTime() gives milliseconds since the epoch as a long. The column has TEXT
            // affinity, so SQLite stores the number as its decimal text.
            contentV_.put(COL_EXPIRY_DATE, today.getTime());
            contentV_.put(COL_DESCRIPTION, "");
            db.insert(TBL_LANDOWNERS, null, contentV_);
        }
        // default sample row for customers
        {
            // The customers sample uses type_sale "rahn" and fills rahn and ejareh, while the
            // landowners sample uses "buy" and fills price. A type_sale filter such as
            // IF_getAllRecords tells them apart.
            ContentValues contentV_add_row = new ContentValues();
            contentV_add_row.put(COL_STATUS, "false");
            contentV_add_row.put(COL_NAME, "نمونه");
            contentV_add_row.put(COL_NUMBER, "09120000002");
            contentV_add_row.put(COL_TYPE_SALE, "rahn");
            contentV_add_row.put(COL_RAHN, "100");
            contentV_add_row.put(COL_EJAREH, "10");
            contentV_add_row.put(COL_ROOMS, "2");
            contentV_add_row.put(COL_METERAGE, "12");
            contentV_add_row.put(COL_EXPIRY_DATE, today.getTime());
            contentV_add_row.put(COL_DESCRIPTION, "");
            // Inserted with the same db handle that onCreate received, which is the connection
            // DBManager.open() later gets back from getWritableDatabase.
            db.insert(TBL_CUSTOMERS, null, contentV_add_row);
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
