/*
 * Stores user-added USSD codes in a one-table SQLite database, each row holding the code and the
 * text of when it was added. insertData adds rows, getAllData reads the distinct codes newest
 * first, and deleteUSSD removes every row for a code. The table is created the first time the
 * database is opened.
 */
package com.elretra.rechargemaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "USSD.db";
    public static final String DATA = "data";
    Context context;
    private HashMap hp;

    public DBHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which drops the table and every saved code with
        // it.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table USSD (data text , added_date text)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS USSD");
        onCreate(db);
    }

    public boolean insertData(String data, String addedDate) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        contentValues.put("added_date",addedDate);
        db.insert("USSD", null, contentValues);
        return true;
    }

    public Cursor getData() {
        return getReadableDatabase().rawQuery("select * from USSD ", null);
    }

    public Integer deleteUSSD(String data) {
        return getWritableDatabase().delete("USSD", "data = ? ", new String[]{data});
    }

    public ArrayList<String> getAllData() {
       ArrayList<String> array_list = new ArrayList<>();
        // DISTINCT folds duplicate codes into one entry; added_date is text, so the ordering
        // compares the stored strings, not parsed dates.
        Cursor res = getReadableDatabase().rawQuery("SELECT DISTINCT USSD.data FROM  USSD ORDER BY USSD.added_date DESC", null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and the list comes back empty.
        res.moveToFirst();
        while (!res.isAfterLast()) {
            array_list.add(res.getString(0));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
