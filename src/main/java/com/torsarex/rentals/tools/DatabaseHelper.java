/*
 * Opens or creates the app's SQLite file. On first creation it makes an area table whose name
 * depends on NewHomeActivity.city, and stores that name in the static TABLE_NAME for other code.
 */
package com.torsarex.rentals.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "com.lms.sqlitedemo.DatabaseHelper";
    
    private static final String DB_NAME = "aizhizu.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared by all code. It changes only when onCreate runs, and it stays BJ_AREA if that never
     * happens.
     */
    public static String TABLE_NAME ="BJ_AREA";
    private String city;
    
    Context context;
    public DatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, DATABASE_VERSION);
        Log.v(TAG, "DatabaseHelper Contructor.");
        this.context =context;
    }
    
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.v(TAG, "DatabaseHelper On Create.");
        // onCreate runs only when the database file is first created, so only the city current at
        // that moment gets a table. A city outside these three keeps the previous name, and a null
        // city throws.
        if(NewHomeActivity.city.equals("北京")){
        	TABLE_NAME ="BJ_AREA";
        }else if(NewHomeActivity.city.equals("上海")){
        	TABLE_NAME ="SH_AREA";
        }else if(NewHomeActivity.city.equals("深圳")){
        	TABLE_NAME ="SZ_AREA";
        }
        
        //创建区域表   
        String SQL_CREATE_TABLE ="create table if not exists "
            + TABLE_NAME +" ( "
            + "_id integer primary key autoincrement,    " 
            + "area,   "
            + "lonlat,    "
            + "distract,   "
            + "town,   "
            + "type,   city,   zfid  )";
        
        
        db.execSQL(SQL_CREATE_TABLE);
       
    }
    
    /**
     * With DATABASE_VERSION fixed at 1, this is never invoked for a file created by this helper.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        
    }
    
}
