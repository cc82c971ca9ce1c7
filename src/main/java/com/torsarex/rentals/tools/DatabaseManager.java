/*
 * Gives access to the area lookup database. The constructor opens the helper's database, then
 * tries a prebuilt file under DB_PATH, rebuilding that file from three asset parts when it is
 * absent. Whichever database opened last is kept in the static database field. queryAll picks the
 * city's table from NewHomeActivity.city and returns up to 15 matching areas as AreaInfo objects,
 * while the write and drop methods act on the current TABLE_NAME. Because database and TABLE_NAME
 * are static, the last constructor call or query decides the connection and table that every
 * instance uses.
 */
package com.torsarex.rentals.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    private static final String TAG = "com.lms.sqlitedemo.DatabaseManager";
    private static final String DB_NAME = "aizhizu.db";  
    private static String TABLE_NAME = "BJ_AREA";
    /**
     * Inclusive range of asset part suffixes. copyBigDataBase loops up to END + 1, so 100 to 102
     * reads three parts.
     */
    private static final int ASSETS_SUFFIX_BEGIN = 100;  
    private static final int ASSETS_SUFFIX_END = 102;  
    public static final String PACKAGE_NAME = "com.alrador"; 
    /**
     * Environment.getDataDirectory() is normally "/data", which makes this "/data/data/" followed
     * by PACKAGE_NAME.
     */
    public static final String DB_PATH = "/data"  
            + Environment.getDataDirectory().getAbsolutePath()  
            + "/" + PACKAGE_NAME;
    private static String ASSETS_NAME = "aizhizu.db";
    
    private static final String SQL_DROP_TABLE = "drop table if exists "
    		+ TABLE_NAME;
    
    private static final String SQL_INSERT = "insert into " + TABLE_NAME
            + " values (NULL, ?, ?, ?, ?, ?)";
    
    /**
     * Static, so every constructor call replaces it, and close() on any instance closes it for all
     * of them.
     */
    public static SQLiteDatabase database;
    Context context;
    DatabaseHelper databaseHelper;
    
    public DatabaseManager(Context context) 
    {
        this.context = context;
        databaseHelper = new DatabaseHelper(context);
        database = databaseHelper.getWritableDatabase();
        // A null return means copying or opening the prebuilt file failed with an IO error, so the
        // helper's database stays in use.
        SQLiteDatabase area = openDatabase(DB_PATH+"/"+DB_NAME);
        if (area != null) {
            database = area;
        }
        System.out.println("DB_PATH DB_NAME"+DB_PATH+"/"+DB_NAME);
    }
    
    /**
     * Closes the shared connection, which may be the prebuilt file rather than the helper's
     * database, and then closes the helper.
     */
    public void close() {
    	if(database!=null){
    		database.close();
    	}
        databaseHelper.close();
    }
    
    public void dropTable() {
        database.execSQL("drop table if exists " + TABLE_NAME);
    }
    
    /**
     * Binds the array in order to the placeholders, and _id gets NULL so SQLite assigns it. The
     * method always returns true; an SQL error surfaces as an exception from execSQL instead.
     */
    public boolean insert(Object[] object) {
        database.execSQL("insert into " + TABLE_NAME
                + " values (NULL, ?, ?, ?, ?, ?)", object);
        
        return true;
    }
    
    /**
     * Like update and delete, this reports true regardless of the row id or count the database
     * call returns.
     */
    public boolean insert(ContentValues initialValues) {
        database.insert(TABLE_NAME, null, initialValues);
        
        return true;
    }
    
    public boolean update(ContentValues initialValues, String whereClause,
            String[] whereArgs)
    {
        database.update(TABLE_NAME, initialValues, whereClause, whereArgs);
        
        return true;
    }
    
    public boolean delete(String whereClause, String[] whereArgs)
    {
        database.delete(TABLE_NAME, whereClause, whereArgs);
        
        return true;
    }
    
    /**
     * 
     * @param KEY_AREA 缩小范围
     */
    public List<AreaInfo> queryAll(String KEY_AREA) {
        // The table is chosen at query time and written to the static TABLE_NAME, so the choice
        // also redirects later insert, update, delete and drop calls. A city not listed here
        // leaves the previous name in place.
        if(NewHomeActivity.city.equals("北京")){
        	TABLE_NAME ="BJ_AREA";
        }else if(NewHomeActivity.city.equals("上海")){
        	TABLE_NAME ="SH_AREA";
        }else if(NewHomeActivity.city.equals("深圳")){
        	TABLE_NAME ="SZ_AREA";
        }
        //查询AREA和孩子
        String SQL_QUERY = "select * from "
            + TABLE_NAME + " where area like ";
        
        List<AreaInfo> listArea = new ArrayList<AreaInfo>();
        Cursor cursor = null;
	        
	        //根据索要查询区域缩小查询范围
	        try {
	        	SQL_QUERY = SQL_QUERY+" ?";
	            SQL_QUERY = SQL_QUERY + " and type = 1";
	            // With KEY_AREA "abc" and city "X", the arguments are "%abc%" and "X%". The query
	            // matches any area containing abc, with type 1 and a city starting with X, returns
	            // the shortest area names first and stops at 15 rows. A null KEY_AREA is
	            // concatenated as the text null.
	            SQL_QUERY = SQL_QUERY +" and city like ?"+" order by length(area)  asc limit 0,15";
	            System.out.println("sql is :"+SQL_QUERY);
	        
	        cursor = database.rawQuery(SQL_QUERY, new String[] { "%"+KEY_AREA+"%", NewHomeActivity.city+"%" });
	        if(cursor!=null){
		        if (cursor.moveToFirst())
		        {
		            // Columns are looked up by name. Despite the local variable names, the
		            // district value goes to setDistrict, town goes to setTown and city goes to
		            // setCity.
		            int idColumn = cursor.getColumnIndex("aid");
		            int areaColumn = cursor.getColumnIndex("area");
		            int lonlatColumn = cursor.getColumnIndex("latlon");
		            int townColumn = cursor.getColumnIndex("district");
		            int cityColumn = cursor.getColumnIndex("town");
		            int typeColumn = cursor.getColumnIndex("type");
		            int distractColumn = cursor.getColumnIndex("city");
		            int zfidColumn = cursor.getColumnIndex("zfid");
		            do
		            {
		            	
		                int id = cursor.getInt(idColumn);
		                String area = cursor.getString(areaColumn);
		                String lonlat = cursor.getString(lonlatColumn);
		                String distract = cursor.getString(townColumn);
		                String town = cursor.getString(cityColumn);
		                String type = cursor.getString(typeColumn);
		                String city = cursor.getString(distractColumn);
		                String zfid = cursor.getString(zfidColumn);

		        		System.out.println("----------------------type:"+type);
		                AreaInfo areaInfo = new AreaInfo();
		                areaInfo.setId(String.valueOf(id));
		                areaInfo.setArea(area);
		                areaInfo.setLatlon(lonlat);
		                areaInfo.setTown(town);
		                areaInfo.setArea(area);
		                areaInfo.setDistrict(distract);
		                areaInfo.setType(type);
		                areaInfo.setCity(city);
		                areaInfo.setZfid(zfid);
		                listArea.add(areaInfo);
		            }
		            while (cursor.moveToNext());
		            cursor.close();
		        }
		        Log.v(TAG, "Total Records : " + listArea.size());
		        // An empty list means no rows matched. Null is returned only when the cursor is
		        // null or an exception occurs.
		        return listArea;
	        }else{
	        	return null;
	        }
        } catch (Exception e) {
        	 return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    

    /**
     * Writes the parts one after another into a single file, 1024 bytes at a time.
     * FileOutputStream throws FileNotFoundException when the parent directory is missing, and
     * openDatabase handles that exception.
     */
    private void copyBigDataBase() throws IOException {  
    	 String outFileName = DB_PATH+"/"+DB_NAME;  
         OutputStream myOutput = new FileOutputStream(outFileName);  

         //依次将aizhizu.db.100，aizhizu.db.101，aizhizu.db.102内容加到输出流中  
         for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {  
             InputStream myInput = context.getAssets().open(ASSETS_NAME +"." + i);  

             byte[] buffer = new byte[1024];  
             int length;  
             while ((length = myInput.read(buffer)) > 0) {  
                 myOutput.write(buffer, 0, length);  
             }  

             //关闭流  
             myOutput.flush();  
             myInput.close();  
         }  

         //关闭流  
         myOutput.close();  

         System.out.println("数据库已经复制");  
    }
    

    public SQLiteDatabase openDatabase(String databaseFilename) {  
        // This local variable shadows the static field. The constructor decides whether to keep
        // the returned handle.
        SQLiteDatabase database = null;  
        File databaseFile = new File(databaseFilename);  
        try {   
            //如果数据库文件在 /data/data 目录下不存在，则从assets中复制过去  
            if (!(databaseFile.exists())) {   

                //拷贝db数据库到 /data/data 目录下  
                copyBigDataBase();
            }    

            //以读写方式打开数据文件  
            database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);  
        } catch (FileNotFoundException e) {  
            Log.e("Database", "File not found");  
            // Deleting the partly written file makes the next call attempt the copy again instead
            // of opening a truncated database.
            databaseFile.delete();
            e.printStackTrace();  
        } catch (IOException e) {    
            Log.e("Database", "IO exception");  
            databaseFile.delete();
            e.printStackTrace();    
        }   
        return database;   
    }     
}
