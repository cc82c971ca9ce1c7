/*
 * Builds an on-device SQLite database by joining split asset pieces, then opens it read-only.
 * createDataBase first tests whether the file at DB_PATH + DB_NAME opens. If it does not, it makes
 * the directory, deletes any old file, creates an empty database and overwrites it with the
 * concatenated assets. open1 opens the result into myDataBase, which close releases. The
 * SQLiteOpenHelper callbacks are empty, so the schema comes only from the copied file, and
 * createDataBase must run before open1.
 */
package com.torsarex.rentals.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLDBHelper  extends SQLiteOpenHelper {
     
	/**
	 * Paths below are DB_PATH + DB_NAME joined directly; DB_NAME carries the leading separator.
	 */
	private static String DB_NAME = "/aizhizu.db"; // 存放的数据库的名字
	private static String ASSETS_NAME = "aizhizu.db";
	private static final int DB_VERSION = 1;
	/**
	 * The copy loop runs over 100 to 102 inclusive and reads "aizhizu.db.100", ".101" and ".102"
	 * in that order.
	 */
	private static final int ASSETS_SUFFIX_BEGIN = 100;
	private static final int ASSETS_SUFFIX_END = 102;
	public static final String PACKAGE_NAME = "com.alrador";
	private SQLiteDatabase myDataBase; // 操作数据的实例
	private final Context myContext;
	/**
	 * With a data directory of "/data" this gives "/data" + "/data" + "/" + PACKAGE_NAME =
	 * "/data/data/com.alrador".
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;
	// 初始化
	public SQLDBHelper(Context context, String name, SQLiteDatabase.CursorFactory cursor,
			int version) {
		// The cursor argument is not used; null is always passed up.
		super(context, name, null, version);
		myContext = context;
	}

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 */
	public SQLDBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public SQLDBHelper(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	public SQLDBHelper(Context context) {
		// The helper's database name is the full path DB_PATH + DB_NAME, not a bare file name.
		this(context, DB_PATH + DB_NAME);
	}

	public void createDataBase() throws IOException {

		// "Exists" means the file opens read-only, so a file that is present but cannot be opened
		// is deleted and rebuilt.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			System.out.println("数据库已经存在");
		} else {
			try {

				File baseDir = new File(DB_PATH);
				if (!baseDir.exists()) {
					baseDir.mkdirs();
				}
				// 删除已经存在的旧版本数据库
				File oldFile = new File(DB_PATH + DB_NAME);
				if (oldFile.exists()) {
					oldFile.delete();
				}
				// Creates an empty database file, which the copy then overwrites byte for byte.
				SQLiteDatabase.openOrCreateDatabase(oldFile, null).close();
				copyBigDataBase();
			} catch (IOException e) {
				// The IOException is rethrown as an unchecked Error.
				throw new Error("数据库创建失败");
			}

		}

	}

	private boolean checkDataBase() {
		SQLiteDatabase checkDB =null;
		String myPath = DB_PATH + DB_NAME;
		try {
			// An SQLiteException leaves checkDB null, which makes the result false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			
		}
		 if(checkDB!=null){
		 checkDB.close();
		 System.out.println("关闭");
		 }
		return (checkDB == null) ? false : true;

	}

	public SQLDBHelper open1() {
		String myPath = DB_PATH + DB_NAME;
		System.out.println("数据库已经...");
		// openDatabase throws SQLiteException if the file cannot be opened, so createDataBase has
		// to run first.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
		System.out.println("数据库打开");
		return this;
	}

	/**
	 * Copies the single asset "aizhizu.db" over the database path in chunks of 1024 bytes.
	 */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(ASSETS_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, and the > 0 test ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	private void copyBigDataBase() throws IOException {
		String outFileName = DB_PATH + DB_NAME;
		// A single output stream covers every piece, so the pieces are appended back to back. Each
		// input is closed after its loop, and the output is closed once at the end.
		OutputStream myOutput = new FileOutputStream(outFileName);
		for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {
			String name = ASSETS_NAME + "." + i;
			InputStream myInput = myContext.getAssets().open(name);
			byte[] buffer = new byte[1024];
			int length;

			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
		System.out.println("数据库已经复制");

	}

	@Override
	public synchronized void close() {
		// Only open1 sets myDataBase, so it may still be null here.
		if (myDataBase != null) {
			myDataBase.close();
			System.out.println("关闭成功1");
		}
		super.close();
		System.out.println("关闭成功2");

	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	public void open() {
		openOrCreateDatabase("aizhizu.db", null);
	}

	private SQLiteDatabase openOrCreateDatabase(String fileName, Object object) {
		return null;
	}
}
