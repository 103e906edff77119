/*
 * Persists channel entries in an SQLite table named clchannel and id/type pairs in a table named
 * oldtables, each row keyed by a catids string. Every public method gets a database from the
 * shared SQLHelper, runs one insert, update, delete or query, and closes the database afterwards,
 * so callers need no open or close step. Most methods catch exceptions and report failure as false
 * or an empty result rather than throwing. The two clear methods behave differently, as noted at
 * each of them.
 */
package com.fenralia.app.editcolumn;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenralia.app.assembly.views.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与数据库交互的接口
 */
public class ChannelDao implements ChannelDaoInface {

    /**
     * Stays null if SQLHelper construction throws NameNotFoundException. Later calls then fail
     * inside their try blocks, so most methods return false or empty results. clearFeedTable and
     * clearOLDTable open the database outside a try, so the exception reaches the caller there.
     */
    private SQLHelper helper = null;

    public ChannelDao(Context context) {

        try {
            helper = new SQLHelper(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies eight ChannelItem properties plus the given catids into one new clchannel row, taking
     * type from getSnavigate_type. Returns true only when insert reports a row id other than -1;
     * any exception is swallowed and yields false.
     */
    @Override
    public boolean addCache(ChannelItem entity, String catids) {
        SQLiteDatabase db = null;
        boolean success = false;
        try {

            db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("name", entity.getName());
            values.put("id", entity.getId());
            values.put("orderId", entity.getOrderId());
            values.put("catids", catids);
            values.put("selected", entity.getSelected());
            values.put("type", entity.getSnavigate_type());
            values.put("tag_id", entity.getTag_id());
            values.put("categoryName", entity.getCategoryName());

            // 从返回值是否为-1来判断数据是否插入成功
            if (db.insert("clchannel", null, values) != -1) {
                success = true;
            }


        } catch (Exception exception) {

        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }

    /**
     * Passes the caller's whereClause and whereArgs straight to delete on clchannel. True means at
     * least one row matched, so deleting nothing returns false, just as an error does.
     */
    @Override
    public boolean deleteCache(String whereClause, String[] whereArgs) {
        // where：删除条件
        // whereArgs：参数的值
        // delete from 表名 where限定条件

        boolean success = false;
        SQLiteDatabase db = null;
        try {

            db = helper.getWritableDatabase();

            if (db.delete("clchannel", whereClause, whereArgs) > 0) {
                success = true;
            }
        } catch (Exception e) {

        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }

    /**
     * Inserts one id, catids, type and tag_id row into oldtables, the table that getOldId and
     * getOldType read back. Failures are logged under the tag test and return false.
     */
    public boolean saveOldData(int id, String catids, int type, int tag_id) {
        boolean success = false;
        SQLiteDatabase db = null;
        try {

            db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("catids", catids);
            values.put("type", type);
            values.put("tag_id", tag_id);


            if (db.insert("oldtables", null, values) != -1) {
                success = true;
            }
        } catch (Exception e) {

            Log.i("test", "exception:" + e.toString());
        } finally {
            if (db != null)
                db.close();
        }
        Log.i("test", "types:" + success);
        return success;
    }

    /**
     * Applies the caller's ContentValues to the clchannel rows matching strFilter. Returns true
     * only if at least one row changed; errors print a stack trace and give false.
     */
    @Override
    public boolean updateCache(ContentValues values, String strFilter, String[] whereArgs) {

        boolean success = false;

        SQLiteDatabase db = null;
        try {

            db = helper.getWritableDatabase();

            if (db.update("clchannel", values, strFilter, whereArgs) > 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }

    @Override
    public Map<String, String> viewCache(String where, String[] sqlArgs) {
        Map<String, String> date = new HashMap<String, String>();
        SQLiteDatabase db = null;
        try {

            db = helper.getReadableDatabase();

            Cursor cursor = db.query(true, "clchannel", null, where, sqlArgs,
                    null, null, null, null);
            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {

                for (int i = 0; i < columnCount; i++) {
                    String name = cursor.getColumnName(i);
                    String value = cursor.getString(cursor.getColumnIndex(name));

                    // Null column values become empty strings, so every value in the returned maps
                    // is non-null.
                    if (value == null) {
                        value = "";
                    }
                    date.put(name, value);
                }
            }

            cursor.close();
        } catch (Exception e) {

        } finally {
            if (db != null)
                db.close();
        }

        return date;
    }

    @Override
    public List<Map<String, String>> listCache(String where, String[] sqlArgs) {
        List<Map<String, String>> dates = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = null;
        try {

            db = helper.getReadableDatabase();

            Cursor cursor = db.query(false, "clchannel", null, where, sqlArgs,
                    null, null, null, null);
            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> date = new HashMap<String, String>();
                for (int i = 0; i < columnCount; i++) {
                    String name = cursor.getColumnName(i);
                    String value = cursor.getString(cursor.getColumnIndex(name));

                    if (value == null) {
                        value = "";
                    }
                    date.put(name, value);
                }

                dates.add(date);
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            if (db != null)
                db.close();
        }
        return dates;
    }

    /**
     * 根据catids获取数据
     */
    public List<Map<String, String>> getlistCacheShowData(String catids) {
        List<Map<String, String>> dates = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = null;
        try {

            db = helper.getReadableDatabase();
            String sql = "select * from clchannel where catids=?";
            Cursor cursor = db.rawQuery(sql, new String[]{catids});

            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> date = new HashMap<String, String>();
                for (int i = 0; i < columnCount; i++) {
                    String name = cursor.getColumnName(i);
                    String value = cursor.getString(cursor.getColumnIndex(name));

                    if (value == null) {
                        value = "";
                    }
                    date.put(name, value);
                }

                dates.add(date);
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            if (db != null)
                db.close();
        }
        return dates;
    }

    /**
     * 根据catids获取数据
     */
    public List<Integer> getOldId(String catids) {
        List<Integer> list = new ArrayList<>();
        SQLiteDatabase db = null;
        try {

            db = helper.getReadableDatabase();
            String sql = "select * from oldtables where catids=?";
            Cursor cursor = db.rawQuery(sql, new String[]{catids});


            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                list.add(id);

            }
            cursor.close();
        } catch (Exception e) {
            Log.i("test", "sql_exception:" + e.toString());
        } finally {
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * 根据catids获取数据
     */
    public List<Integer> getOldType(String catids) {
        List<Integer> list = new ArrayList<>();
        SQLiteDatabase db = null;
        try {

            db = helper.getReadableDatabase();
            String sql = "select * from oldtables where catids=?";
            Cursor cursor = db.rawQuery(sql, new String[]{catids});


            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("type"));
                list.add(id);

            }
            cursor.close();
        } catch (Exception e) {
            Log.i("test", "sql_exception:" + e.toString());
        } finally {
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * 根据catids获取数据
     */
    public List<Map<String, String>> listCacheShowData(String catids, int selected) {
        List<Map<String, String>> dates = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = null;
        try {

            db = helper.getReadableDatabase();
            String sql = "select * from clchannel where catids=? and selected=" + selected;
            Cursor cursor = db.rawQuery(sql, new String[]{catids});

            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> date = new HashMap<String, String>();
                for (int i = 0; i < columnCount; i++) {
                    String name = cursor.getColumnName(i);
                    String value = cursor.getString(cursor.getColumnIndex(name));

                    if (value == null) {
                        value = "";
                    }
                    date.put(name, value);
                }

                dates.add(date);
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("test", "sql_exception:" + e.toString());
        } finally {
            if (db != null)
                db.close();
        }
        return dates;
    }

    /**
     * 清除表还数据和重置 序列号seq
     */
    @Override
    public void clearFeedTable(String catids) {

        String sql = "DELETE FROM clchannel WHERE catids=?";
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql, new Object[]{catids});
        } catch (Exception e) {
            e.printStackTrace();
        }
        revertSeq();
        db.close();
    }

    /**
     * 清除表还数据和重置 序列号seq
     */
    public void clearOLDTable(String catids) {

        String sql = "DELETE FROM oldtables WHERE catids=?";
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql, new Object[]{catids});
        } catch (Exception e) {
            e.printStackTrace();
        }
        revertSeq();
        db.close();
    }

    /**
     * Sets the sqlite_sequence counter of clchannel to 0. SQLite then gives the next AUTOINCREMENT
     * key one above the largest remaining rowid, for example 1 when the table is empty. If
     * sqlite_sequence does not exist, execSQL throws and the exception is only printed. The caller
     * closes the database, not this method.
     */
    private void revertSeq() {
        String sql = "update sqlite_sequence set seq=0 where name='clchannel'";
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
