/*
 * Stores and reads records in a local SQLite database taken from DatabaseHelper's shared instance
 * on the application context, with each query or write running inside its own transaction. insert
 * and updateWhere first call ensureTable, which can create the table from
 * DatabaseHelper.createTableSql when sqlite_master has no entry for it. updateIfExists checks
 * existsById before delegating to updateWhere, and queryAll maps rows of the djs_tb table into
 * DjsInfo objects. Most methods close the database in their finally block after ending the
 * transaction, so callers get no open handle back.
 */
package com.zy.djstools.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zy.djstools.MainApplication;
import com.zy.djstools.model.DjsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DbUtil {

    /**
     * 插入一条数据
     *
     * @param tableName 其表名
     * @param params    采用Map,key:表示字段名,value:表示字段值
     */
    public static void insert(String tableName, Map<String, Object> params) {
        // With supportRebuild true a missing table is created first; if the check still fails, the
        // insert is skipped without notice.
        if (!ensureTable(tableName, true)) {
            return;
        }
        Context context = MainApplication.getAppContext();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction(); //手动设置开始事务
        try {
            ContentValues cValue = new ContentValues();
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Null values are left out, so those columns take whatever default the table
                // defines.
                if (value == null) {
                    continue;
                }
                // Integer and Long go in as numbers; every other value is cast to String, so any
                // other type throws ClassCastException, and the finally block still ends the
                // transaction and closes the database.
                if (value instanceof Integer) {
                    cValue.put(key, (int) value);
                } else if (value instanceof Long) {
                    cValue.put(key, (long) value);
                } else {
                    cValue.put(key, (String) value);
                }
            }
            LogUtils.d("数据库 表：" + tableName + " 添加数据：" + cValue.toString());
            db.insert(tableName, null, cValue);
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction(); // 处理完成
            db.close();
        }
    }

    public static void deleteById(String tableName, int id) {
        Context context = MainApplication.getAppContext();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction(); //手动设置开始事务
        try {
            // An id with no matching row deletes nothing and raises no error.
            String sql = "delete from " + tableName + " where id=" + id;
            db.execSQL(sql);
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction(); // 处理完成
            db.close();
        }

    }

    /**
     * 判断某条ID的数据是否存在
     */
    public static boolean existsById(String tableName, int id) {
        Context context = MainApplication.getAppContext();
        boolean exists = false;
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        db.beginTransaction(); //手动设置开始事务
        try {
            String sql = "select * from " + tableName + " where id=" + id;
            Cursor cursor = db.rawQuery(sql, null);
            // Any row with that id counts; an exception from the query is printed and leaves
            // exists false.
            int count = cursor.getCount();
            if (count > 0) {
                exists = true;
            }
            cursor.close();
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction(); // 处理完成
            db.close();
        }
        return exists;
    }

    /**
     * 查询表中所有数据
     *
     * @param tableName 表名
     * @return List 表为djs_tb时为 DjsInfo 对象，顺序倒转
     */
    public static List queryAll(String tableName) {
        // Rows from any table other than djs_tb are read but not converted, so such a table yields
        // an empty list.
        List list = new ArrayList();
        Context context = MainApplication.getAppContext();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        db.beginTransaction(); //手动设置开始事务
        try {
            String sql = "select * from " + tableName;
            Cursor cursor = db.rawQuery(sql, null);
            Log.e("1", "-----------------------------------------------");
            Log.e("2", "------    " + tableName + " 表中所有数据      ------");
            Log.e("3", "-----------------------------------------------");
            while (cursor.moveToNext()) {
                if (tableName.equals("djs_tb")) {
                    DjsInfo info = new DjsInfo();
                    // Each column is located by name from DatabaseHelper.Columns; a missing column
                    // gives index -1, the getter throws, and the catch keeps only the rows read so
                    // far.
                    info.recordId = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.columnId));
                    info.title = cursor.getString(cursor.getColumnIndex(DatabaseHelper.Columns.title));
                    info.defaultColor = cursor.getString(cursor.getColumnIndex(DatabaseHelper.Columns.defaultColor));
                    info.remindType = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.remindType));
                    info.repeatType = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.repeatType));
                    info.mipmapId = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.mipmapId));
                    info.path = cursor.getString(cursor.getColumnIndex(DatabaseHelper.Columns.path));
                    // The top flag is stored as an integer and only 1 reads as true.
                    info.top = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.isTop)) == 1;
                    info.lastAlertTime = cursor.getLong(cursor.getColumnIndex(DatabaseHelper.Columns.lastAlertTime));
                    // The date is stored in three columns and copied into the existing choiceDate
                    // array as {year, month, day}.
                    info.choiceDate[0] = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.year));
                    info.choiceDate[1] = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.month));
                    info.choiceDate[2] = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.Columns.date));
                    Log.e("0", info.toString());
                    list.add(info);
                }
            }
            Log.e("4", "-----------------------------------------------");
            cursor.close();
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction(); // 处理完成
            db.close();
        }
        // Reversal happens after the database is closed, so the row the cursor returned last comes
        // first; this also applies to a partial list left by an exception.
        Collections.reverse(list);  //翻转list
        return list;
    }

    /**
     * 确定数据库中是否存在tableName的表，不存在，是否需要新建?supportRebuild
     */
    public static boolean ensureTable(String tableName, boolean supportRebuild) {
        if (TextUtils.isEmpty(tableName))
            return false;
        int result = 0;
        Cursor cursor = null;
        // Counts tables of exactly that name in SQLite's schema table; the trimmed name goes in as
        // a bound argument.
        String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?;";
        SQLiteDatabase db = DatabaseHelper.getInstance(MainApplication.getAppContext()).getReadableDatabase();
        try {
            db.beginTransaction();
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            //读取同名表的数量
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
                if (result <= 0) {
                    // When the count is zero and rebuilding is allowed, the fixed
                    // DatabaseHelper.createTableSql statement runs on the writable database,
                    // whatever tableName was passed.
                    if (supportRebuild) {
                        LogUtils.e("数据库不存在,重新创建表：" + tableName);
                        SQLiteDatabase writeDb = DatabaseHelper.getInstance(MainApplication.getAppContext()).getWritableDatabase();
                        writeDb.beginTransaction();
                        try {
                            writeDb.execSQL(DatabaseHelper.createTableSql);
                            writeDb.setTransactionSuccessful();
                            LogUtils.e("数据库表：" + tableName + "创建成功");
                            // This return still passes through both finally blocks: first the
                            // write transaction ends, then the cursor is closed and the read
                            // transaction ends.
                            return true;
                        } catch (Exception e) {
                            LogUtils.e("数据库表：" + tableName + "创建失败");
                            e.printStackTrace();
                            return false;
                        } finally {
                            writeDb.endTransaction();
                        }
                    } else {
                        LogUtils.e("数据库不存在");
                        return false;
                    }
                } else {
                    LogUtils.e("数据库存在");
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, including in the count query, reports the table as absent; a cursor
            // with no row also falls through to false below.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return false;
    }

    /**
     * 如果存在将其更新
     */
    public static void updateIfExists(String tableName, int idValue, Map<String, Object> params) {
        // The key column is fixed as "id"; when no row matches, the update is only logged and
        // nothing is inserted.
        String columnId = "id";
        if (existsById(tableName, idValue)) {
            LogUtils.e(tableName + "表中 " + columnId + "=" + idValue + " 存在");
            updateWhere(tableName, columnId, String.valueOf(idValue), params);
        } else {
            LogUtils.e(tableName + "表中 " + columnId + "=" + idValue + " 不存在");
        }
    }

    /**
     * @param tableName 表名
     * @param params    采用Map,key:表示字段名,value:表示字段值
     */
    public static void updateWhere(String tableName, String columnName, String columnValue, Map<String, Object> params) {
        if (DbUtil.ensureTable(tableName, true)) {
            Context context = MainApplication.getAppContext();
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务
            // UPDATE tableName SET key1 = ?, key2 = ? WHERE columnName = ?
            try {
                StringBuilder in = new StringBuilder(
                        "UPDATE " + tableName + " SET ");
                // One extra slot is reserved for the WHERE value, which is bound last.
                int lenpar = params.size() + 1;
                Object[] parsenew = new Object[lenpar];
                int ki = 0;
                // Placeholders and values are added in the map's iteration order, keeping each "?"
                // aligned with its argument: params {k1, k2} with columnName id build "UPDATE t
                // SET k1 = ?, k2 = ? WHERE id = ?" with arguments {v1, v2, columnValue}.
                for (String key : params.keySet()) {
                    Object object = params.get(key);
                    parsenew[ki] = object;
                    in.append(key).append(" = ").append("?").append(", ");
                    ki++;
                }
                // Drops the trailing ", " left by the loop; params must hold at least one entry
                // for the SET list to be valid.
                String sql = in.substring(0, in.length() - 2);
                in = new StringBuilder(sql);
                in.append(" WHERE ").append(columnName + " = ?");
                parsenew[lenpar - 1] = columnValue;
                LogUtils.e("sql：" + in);
                // Values are bound as arguments; a failing statement is printed by the catch and,
                // with no success mark, the transaction rolls back.
                db.execSQL(in.toString(), parsenew);
                db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction(); // 处理完成
                db.close();
            }
        }
    }

}
