/*
 * Owns the SQLite file zytool.db at schema version 1 and creates its one table, djs_tb, which
 * holds the reminder rows. getInstance is synchronized and keeps one helper for the process.
 * Columns holds the column names that other code uses as keys when it builds update values.
 * onCreate runs the create statement inside a transaction and only logs a failure, and onUpgrade
 * only logs the two version numbers.
 */
package com.zy.djstools.reminder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static class Columns {
        public static String columnId = "id";
        public static String title = "title";
        public static String year = "year";
        public static String month = "month";
        public static String date = "date";
        public static String repeatType = "repeatType";
        public static String remindType = "remindType";
        public static String path = "path";
        public static String isTop = "isTop";
        public static String defaultColor = "defaultColor";
        public static String mipmapId = "mipmap_id";
        public static String lastAlertTime = "lastAlertTime";
    }

    /**
     * Columns.mipmapId maps to the column mipmap_id; every other field's value matches its name.
     * lastAlertTime is filled by ReminderManager with DateUtil.nowMillis().
     */
    static String createTableSql = "create table "
            + "djs_tb" + " (" + Columns.columnId
            + " integer primary key autoincrement, " + Columns.title
            + " varchar(20), " + Columns.defaultColor + " varchar(10), "
            + Columns.year + " int, " + Columns.month + " int, " + Columns.date
            + " int, " + Columns.repeatType + " int, " + Columns.remindType
            + " int, " + Columns.mipmapId
            + " int, " + Columns.lastAlertTime + " long, "
            + Columns.path + " varchar(100), " + Columns.isTop + " int)";
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "zytool.db", null, 1);
    }

    /**
     * The context from the first call builds the single instance; contexts passed on later calls
     * are not used.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
                LogUtils.d("CREATE_DJS_TABLE:" + createTableSql);
                db.execSQL(createTableSql);
            // Without setTransactionSuccessful, endTransaction rolls back, so a failed execSQL
            // leaves no table behind, and the exception is swallowed after logging.
            db.setTransactionSuccessful();
            LogUtils.d("所有数据库创建成功");
        } catch (Exception e) {
            LogUtils.d("所有数据库创建失败");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d(oldVersion);
        LogUtils.d(newVersion);
    }
}
