/*
 * Wraps one writable SQLite database opened through OpenHelper and gives helpers to count, insert,
 * update, delete and query rows in any table named by the caller. open() must run before any other
 * method, because it creates the helper and sets db, which every other method reads; close()
 * releases both. Insert and update methods fill ContentValues using OpenHelper's column constants.
 * Methods that return a Cursor leave closing it to the caller, while the count and existence
 * checks close their own. Table and column names are joined into the SQL text, and values go in as
 * bound "?" arguments.
 */
package com.elnevel.mengene.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBManager {
    //!++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private String TAG = "DBManager_log";
    //!++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private OpenHelper dbHelper;
    /**
     * Kept from the constructor only so that open() can build the OpenHelper later.
     */
    private Context context;
    /**
     * Stays null until open() runs, so calling any query or update method first throws a
     * NullPointerException.
     */
    private SQLiteDatabase db;

    //!++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public DBManager(Context c) {
        context = c;
    }
    //!++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    /**************************
     *** Make Instance DB ***
     **************************/
    public DBManager open() throws SQLException {
        // Each call makes a new helper. getWritableDatabase triggers OpenHelper.onCreate on first
        // use, which creates the tables. Returning this lets a caller chain the calls, as in new
        // DBManager(c).open().
        dbHelper = new OpenHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }
    /**************************
     *** Close DB ***
     **************************/
    public void close() {
        // Closes the database handle first, then the helper that owns the file.
        db.close();
        dbHelper.close();
    }
    /**************************
     *** get Count Row ***
     **************************/
    public int getCount(String tab) {
        // Counts by selecting every row and reading the cursor's size, not by using COUNT(*). The
        // whole result set is built just to learn how many rows it has.
        String countQuery = "SELECT  * FROM " + tab;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**************************
     *** add_customers ***
     **************************/
    public long add_customers(String table, String is_star, String status, String type_sale, String type_work, String type_build, String name, String number, String city, String meterage, String rooms, String expiry_date, String description, String rahn, String ejareh, String price, String elevator, String parking, String store, String floor, String num_floor) {
        Log.d(TAG, "rahn: " + rahn);
        Log.d(TAG, "name: " + name);
        Log.d(TAG, "meterage: " + meterage);

        // Twenty fields map one to one onto the shared listing columns of customers, landowners
        // and tdone. id is left out so AUTOINCREMENT assigns it.
        ContentValues contentV_add_row = new ContentValues();
        contentV_add_row.put(OpenHelper.COL_IS_STAR, is_star);
        contentV_add_row.put(OpenHelper.COL_STATUS, status);
        contentV_add_row.put(OpenHelper.COL_TYPE_SALE, type_sale);
        contentV_add_row.put(OpenHelper.COL_TYPE_WORK, type_work);
        contentV_add_row.put(OpenHelper.COL_TYPE_BUILD, type_build);
        contentV_add_row.put(OpenHelper.COL_NAME, name);
        contentV_add_row.put(OpenHelper.COL_NUMBER, number);
        contentV_add_row.put(OpenHelper.COL_CITY, city);
        contentV_add_row.put(OpenHelper.COL_METERAGE, meterage);
        contentV_add_row.put(OpenHelper.COL_ROOMS, rooms);
        contentV_add_row.put(OpenHelper.COL_EXPIRY_DATE, expiry_date);
        contentV_add_row.put(OpenHelper.COL_DESCRIPTION, description);
        contentV_add_row.put(OpenHelper.COL_RAHN, rahn);
        contentV_add_row.put(OpenHelper.COL_EJAREH, ejareh);
        contentV_add_row.put(OpenHelper.COL_PRICE, price);
        contentV_add_row.put(OpenHelper.COL_ELEVATOR, elevator);
        contentV_add_row.put(OpenHelper.COL_PARKING, parking);
        contentV_add_row.put(OpenHelper.COL_STORE, store);
        contentV_add_row.put(OpenHelper.COL_FLOOR, floor);
        contentV_add_row.put(OpenHelper.COL_NUM_FLOOR, num_floor);
        // The number column is unique, so CONFLICT_REPLACE deletes any existing row with the same
        // number and inserts this one. Adding a record whose number already exists therefore
        // replaces the old record and returns a new rowid. The result is -1 only on other
        // failures.
        return db.insertWithOnConflict(table, null, contentV_add_row, SQLiteDatabase.CONFLICT_REPLACE);
    }
    /**
     * Uses the same column mapping as add_customers but a plain insert. A duplicate number makes
     * the insert fail and return -1, and the existing row is kept.
     */
    public long add_tbl_done(String table, String is_star, String status, String type_sale, String type_work, String type_build, String name, String number, String city, String meterage, String rooms, String expiry_date, String description, String rahn, String ejareh, String price, String elevator, String parking, String store, String floor, String num_floor) {
        ContentValues contentV_add_row = new ContentValues();
        contentV_add_row.put(OpenHelper.COL_IS_STAR, is_star);
        contentV_add_row.put(OpenHelper.COL_STATUS, status);
        contentV_add_row.put(OpenHelper.COL_TYPE_SALE, type_sale);
        contentV_add_row.put(OpenHelper.COL_TYPE_WORK, type_work);
        contentV_add_row.put(OpenHelper.COL_TYPE_BUILD, type_build);
        contentV_add_row.put(OpenHelper.COL_NAME, name);
        contentV_add_row.put(OpenHelper.COL_NUMBER, number);
        contentV_add_row.put(OpenHelper.COL_CITY, city);
        contentV_add_row.put(OpenHelper.COL_METERAGE, meterage);
        contentV_add_row.put(OpenHelper.COL_ROOMS, rooms);
        contentV_add_row.put(OpenHelper.COL_EXPIRY_DATE, expiry_date);
        contentV_add_row.put(OpenHelper.COL_DESCRIPTION, description);
        contentV_add_row.put(OpenHelper.COL_RAHN, rahn);
        contentV_add_row.put(OpenHelper.COL_EJAREH, ejareh);
        contentV_add_row.put(OpenHelper.COL_PRICE, price);
        contentV_add_row.put(OpenHelper.COL_ELEVATOR, elevator);
        contentV_add_row.put(OpenHelper.COL_PARKING, parking);
        contentV_add_row.put(OpenHelper.COL_STORE, store);
        contentV_add_row.put(OpenHelper.COL_FLOOR, floor);
        contentV_add_row.put(OpenHelper.COL_NUM_FLOOR, num_floor);
        return db.insert(table, null, contentV_add_row);
    }

    /**************************
     *** update_tables ***
     **************************/
    public void update_tables(String nameTable, JSONArray jArray_data) {
        // Empties the table first, so afterwards it holds only the rows built from the array.
        db.delete(nameTable, null, null);
        // Each array element becomes one row with name, help and status "0". Status "0" is the
        // value getRowRandom selects on.
        for (int i = 0; i < jArray_data.length(); i++) {
            ContentValues contentValue = new ContentValues();
            JSONObject jsonObj = null;
            try {
                jsonObj = jArray_data.getJSONObject(i);
                contentValue.put(OpenHelper.COL_NAME, jsonObj.getString("name"));
                contentValue.put("help", jsonObj.getString("help"));
                contentValue.put(OpenHelper.COL_STATUS, "0");
                db.insert(nameTable, null, contentValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**************************
     *** Update_UpdateItemUse ***
     **************************/
    public void UpdateItemUse(String tableName,String name,String val) {
        ContentValues contVal_UpdateItemUse = new ContentValues();
        contVal_UpdateItemUse.put(OpenHelper.COL_STATUS, val);
        // Sets status on every row whose name equals the given name. If no row has that name,
        // nothing changes.
        db.update(tableName, contVal_UpdateItemUse, OpenHelper.COL_NAME + " = ?", new String[] {String.valueOf(name)});
    }
    public void reset_status(String tableName,String col,String val) {
        ContentValues contValreset_status = new ContentValues();
        contValreset_status.put(col, val);
        // With a null where clause, col is set to val on every row of the table.
        db.update(tableName, contValreset_status, null, null);
    }

    /**************************
     *** getRowRandom ***
     **************************/
    public Cursor getRowRandom(String Table) {
        // Returns one random row among those with status 0, or an empty cursor when none remain.
        // UpdateItemUse can change a row's status so it drops out of this selection, and
        // reset_status can set every row back.
        String query = "SELECT * FROM " + Table + " where status = 0  ORDER BY RANDOM() LIMIT 1";
        Log.d(TAG,"getRowRandom: query " + query);
        return db.rawQuery(query, null);
    }
    /**************************
     *** get Specified Records ***
     **************************/
    public Cursor getSpecifiedRecords(String table, String col, String value) {
        Log.d(TAG, "table: " + table);
        Log.d(TAG, "col: " + col);
        Log.d(TAG, "value: " + value);

        // Only value is bound. table and col become part of the SQL text, so they must be real
        // identifiers.
        String query = "SELECT * FROM " + table + " where " + col + " = ?";
        return db.rawQuery(query, new String[] {String.valueOf(value)});
    }

    /**************************
     *** get All Records ***
     **************************/
    public Cursor getAllRecords(String table) {
        String query;
        // The table name is wrapped in single quotes; SQLite accepts a quoted string in this
        // position as a table name.
        query = "SELECT * FROM " + "'" + table + "'";
        return db.rawQuery(query, null);
    }
    public Cursor IF_getAllRecords(String table, String if_value) {
        String query;
        // Filters on the type_sale column only. For example, if_value "rahn" on the customers
        // table matches the sample row that OpenHelper.onCreate inserts.
        query = "SELECT * FROM " + "'" + table + "'" + " WHERE " + " type_sale" + " = ?";
        Log.d("RahnFragment_log","IF_getAllRecords: " +  query);
        return db.rawQuery(query, new String[] {String.valueOf(if_value)});
    }

    /**************************
     *** isTableExists ***
     **************************/
    public boolean isTableExists(String tableName) {
        // sqlite_master lists schema objects by tbl_name, so any match means the table exists. The
        // finally block closes the cursor even if getCount throws.
        Cursor cursor = db.rawQuery(
                "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?",
                new String[] {tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**************************
     *** columnExists ***
     **************************/
    public boolean columnExists(String tableName, String columnName) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names, so
        // getColumnIndex gives -1 only when the column is absent. If the table does not exist,
        // rawQuery throws instead of returning false.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM " + tableName + " LIMIT 0", null);
        int i = cursor.getColumnIndex(columnName);
        cursor.close();
        return i != -1;
    }

    /**************************
     *** CheckItemExist ***
     **************************/
    public boolean CheckItemExist(String TableName,String col_db,String value) {
        String Query = "Select * from " + TableName + " where " + col_db + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[] {String.valueOf(value)});
        // No matching row means the value is absent.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }
    /**************************
     *** CheckItem_not_nul ***
     **************************/
    public boolean CheckItem_not_nul(String TableName,String col_db) {
        // Selects rows where the column is NULL or an empty string. The method returns true only
        // when there are no such rows, so an empty table also counts as true.
        String Query = "SELECT " + "*" + " FROM " + TableName + " WHERE " + col_db + " IS NULL OR " + col_db + " = '" + "'";//checks the value of column
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }


    /**************************
     *** UpdateMain ***
     **************************/
    public void UpdateMain(String tableName, String colName, String number,String col1,String valueCol1) {
        ContentValues contVal_up = new ContentValues();
        // When valueCol1 is null the ContentValues stays empty, and SQLiteDatabase.update throws
        // IllegalArgumentException for empty values. Callers must therefore pass a non-null value.
        if (valueCol1 != null) {
            contVal_up.put(col1, valueCol1);
        }
        // The match uses LIKE, not =, so any % or _ in number act as wildcards. Plain ASCII
        // letters compare without regard to case.
        db.update(tableName, contVal_up, colName + " like ?", new String[] {String.valueOf(number)});
    }
    /**************************
     *** Fetch ***
     **************************/
    public Cursor fetch() {
        return null;
    }
    /**************************
     *** delete ***
     **************************/
    public void delete(String table, String col, String value) {
        // Deletes every row whose col equals value; if none match, nothing is removed.
        db.delete(table, col + " = ?", new String[] {String.valueOf(value)});

    }
}
