/*
 * Opens the SQLite file cldatabase.db at schema version 1 and defines two tables: clchannel for
 * channel rows per catalog id, and oldtables for the snapshot that ChannelManage.setData saves. A
 * version change in either direction drops and rebuilds both tables through onCreate, and so does
 * dropTable. Stored channels are lost rather than migrated.
 */
package com.fenralia.app.editcolumn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "cldatabase.db";
	public static final String CATEGORY_NAME = "categoryName";
	public static final String CATID = "catids";
	public static final String OLDTABLE_NAME = "oldtables";
	public static final String OLD_Type = "type";
	public static final String TYPE = "type";
	public static final String TAG_ID = "tag_id";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String SELECTED = "selected";
	public static final String ORDERID = "orderId";
	public static final String TABLE_CHANNEL = "clchannel";
	public final int VERSION = 1;
	private Context context;
	public SQLHelper(Context context) throws PackageManager.NameNotFoundException{
		// The version is given as the literal 1. Raising it makes SQLiteOpenHelper call onUpgrade
		// on existing databases.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}
	public Context getContext(){
		return context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		// "if not exists" lets onCreate run again from onUpgrade, onDowngrade and dropTable.
		// catids holds the catalog id of each row; _id is an internal key and id carries the
		// channel id.
		String CHANNEL_ITEM = "create table if not exists " + TABLE_CHANNEL + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER , name TEXT , tag_id INTEGER , orderId INTEGER , categoryName TEXT , selected SELECTED ,"+ CATID+ " TEXT, type INTEGER)";
		paramSQLiteDatabase.execSQL(CHANNEL_ITEM);
		CHANNEL_ITEM = "create table if not exists " + OLDTABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "+CATID+" TEXT, "+ ID + " INTEGER, "+TAG_ID + " INTEGER, "+TYPE + " INTEGER)";
        paramSQLiteDatabase.execSQL(CHANNEL_ITEM);
		
	}
	

	@Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
	        // Drop errors are ignored, and onCreate still runs afterwards.
	        if (newVersion > oldVersion) {  
	            try {  
	            	db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);  
					db.execSQL("DROP TABLE IF EXISTS " + OLDTABLE_NAME);  
	              
	            } catch (Exception ex) {  
	              
	            }  
	        }  
	          
	        onCreate(db);  
	    }
	 @Override
	    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
	        if (newVersion < oldVersion) {  
	            try {  
	            	db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);  
					db.execSQL("DROP TABLE IF EXISTS " + OLDTABLE_NAME);  
	              
	            } catch (Exception ex) {  
	            } 
	        } 
	        onCreate(db);
	 } 
	 
		/** 删除表名称(数据变更) */
	public void dropTable() { 
			// Opens the database for writing, which runs onCreate first if the file is new.
			SQLiteDatabase database = this.getWritableDatabase();
			database.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
			database.execSQL("DROP TABLE IF EXISTS " + OLDTABLE_NAME);
	 		onCreate(database);
 	}	
	@Override
	public synchronized void close() {
		super.close();
	}
}
