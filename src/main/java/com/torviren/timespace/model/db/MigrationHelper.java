/*
 * Upgrades greenDAO tables without losing their rows. migrate first snapshots every listed table
 * into a temporary copy, then drops and recreates each table through its DAO's static dropTable
 * and createTable, and finally copies back the shared columns and drops the copy. The order
 * matters: every snapshot is taken before any drop. restoreData skips a DAO whose snapshot is
 * missing, so a table that is new in this version is simply created empty.
 */
package com.torviren.timespace.model.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the rows: each DAO's table is copied to a temp table, dropped and
 * created again from the DAO, and the columns both versions share are copied back.
 */
public class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * Created eagerly, so getInstance needs no locking; the helper keeps no state between calls.
     */
    private static MigrationHelper instance = new MigrationHelper();

    private MigrationHelper() {
    }

    public static MigrationHelper getInstance() {
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(db, daoClasses);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // dropTable(true) tolerates a missing table, and createTable(false) runs right after
            // the drop, so the table cannot already exist at that point.
            invokeTableMethod(db, daoClass, "dropTable", true);
            invokeTableMethod(db, daoClass, "createTable", false);
        }
        restoreData(db, daoClasses);
    }

    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig supplies the table name and the new column list from the DAO class;
            // restoreData builds its own rather than sharing this one.
            DaoConfig config = new DaoConfig(db, daoClass);
            String tableName = config.tablename;
            // A table that does not exist yet has no rows to keep, so no snapshot is made and
            // restoreData later skips it.
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            // Clears a temp table left over from an earlier run so the CREATE below does not fail
            // on the name.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            // CREATE ... AS SELECT copies rows and column names but no keys or constraints, and a
            // TEMPORARY table lives in the temp schema, which is why tableExists also searches
            // sqlite_temp_master.
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \""
                    + tableName + "\"");
        }
    }

    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String tableName = config.tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            // Only the columns that the old table had and the new one still has are copied.
            List<String> oldColumns = getColumns(db, tempTableName);
            // Names are quoted for the SQL. Example: old columns A, B, C and new columns A, C, D
            // give "A","C"; B's data is dropped and D is left to its column default.
            List<String> columns = new ArrayList<>();
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            // If no column is shared the copy is skipped, but the temp table is still dropped
            // below, so those rows are gone.
            if (!columns.isEmpty()) {
                String columnSql = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnSql + ") SELECT "
                        + columnSql + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
        }
    }

    private static void invokeTableMethod(Database db, Class<? extends AbstractDao<?, ?>> daoClass,
                                          String methodName, boolean flag) {
        try {
            // The DAO methods are static, hence the null receiver; any reflection or SQL failure
            // becomes an IllegalStateException that stops migrate part way through.
            daoClass.getMethod(methodName, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException(methodName + " failed for " + daoClass.getName(), e);
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // sqlite_temp_master holds the temp tables, sqlite_master the others.
            cursor = db.rawQuery("SELECT COUNT(*) FROM ("
                    + "SELECT name FROM sqlite_master WHERE type = ? AND name = ?"
                    + " UNION ALL SELECT name FROM sqlite_temp_master WHERE type = ? AND name = ?)",
                    new String[]{"table", tableName, "table", tableName});
            // The union counts matches in both schemas, so any count above 0 means the name
            // exists; a failing query is logged and treated as absent.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            Log.e(TAG, "tableExists: " + tableName, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still reports the column names, which is all
            // that is read.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
