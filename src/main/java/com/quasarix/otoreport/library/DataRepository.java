/*
 * Opens one SQLite database through a process-wide singleton, rebuilt when a different Application
 * object is passed. The user table only ever receives the row with id 1. addUserRecord writes that
 * row in full; updateProfile, saveValue and removeValue patch it. getMemberInfo and getTokenInfo
 * read it back, and a missing row, missing column or NULL reads as empty text. records is a list
 * of rows matched by iddata. query returns any table's rows as maps of column name to text,
 * wrapped in a QueryResult.
 */
package com.quasarix.otoreport.library;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// The app's SQLite store: the signed-in member (table user, row 1) and the local records.
public class DataRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "otoreport.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * A string because selection arguments are bound as text; SQLite still matches it against the
     * integer id column.
     */
    private static final String USER_ROW = "1";

    private static DataRepository instance;

    private final Application application;

    private DataRepository(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
        this.application = application;
    }

    public static synchronized DataRepository getInstance(Application app) {
        // Identity check: a different Application closes the cached helper and builds a new one,
        // while the same object returns the cached one. synchronized keeps two threads from
        // building two helpers at once.
        if (instance == null || instance.application != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new DataRepository(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every user column is NOT NULL with an empty default, so columns nobody writes, such as
        // menufilter and kodesesi, read back as an empty string.
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY,"
                + " kode TEXT NOT NULL DEFAULT '', token TEXT NOT NULL DEFAULT '',"
                + " pass TEXT NOT NULL DEFAULT '', email TEXT NOT NULL DEFAULT '',"
                + " level TEXT NOT NULL DEFAULT '', nama TEXT NOT NULL DEFAULT '',"
                + " netcode TEXT NOT NULL DEFAULT '', kontak TEXT NOT NULL DEFAULT '',"
                + " pin TEXT NOT NULL DEFAULT '', flashnews TEXT NOT NULL DEFAULT '',"
                + " alamat TEXT NOT NULL DEFAULT '', saldo TEXT NOT NULL DEFAULT '',"
                + " komisi TEXT NOT NULL DEFAULT '', poin TEXT NOT NULL DEFAULT '',"
                + " menufilter TEXT NOT NULL DEFAULT '', kodesesi TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " target TEXT, iddata TEXT, info TEXT, status INTEGER, appname INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops both tables and rebuilds them, so the stored member and all
        // records are lost.
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS records");
        onCreate(db);
    }

    public void addUserRecord(String MemberCode, String Pass, String Token, String Email, String Group,
                              String Name, String NetCode, String Telp, String Pin, String Flashnews) {
        ContentValues values = new ContentValues();
        // CONFLICT_REPLACE on the fixed id replaces the whole row, not only these columns: alamat,
        // menufilter and kodesesi go back to empty, and saldo, komisi and poin to "0".
        values.put("id", 1);
        values.put("kode", orEmpty(MemberCode));
        values.put("pass", orEmpty(Pass));
        values.put("token", orEmpty(Token));
        values.put("email", orEmpty(Email));
        values.put("level", orEmpty(Group));
        values.put("nama", orEmpty(Name));
        values.put("netcode", orEmpty(NetCode));
        values.put("kontak", orEmpty(Telp));
        values.put("pin", orEmpty(Pin));
        values.put("flashnews", orEmpty(Flashnews));
        values.put("saldo", "0");
        values.put("komisi", "0");
        values.put("poin", "0");
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateProfile(String Email, String Pin, String NetCode, String Telp, String Alamat,
                              String Flashnews) {
        ContentValues values = new ContentValues();
        values.put("email", orEmpty(Email));
        values.put("pin", orEmpty(Pin));
        values.put("netcode", orEmpty(NetCode));
        values.put("kontak", orEmpty(Telp));
        values.put("alamat", orEmpty(Alamat));
        values.put("flashnews", orEmpty(Flashnews));
        // Changes only the row with id 1; when there is no member row, nothing is updated and no
        // row is created.
        getWritableDatabase().update("user", values, "id = ?", new String[]{USER_ROW});
    }

    public void saveValue(String table, String setClause, String where) {
        // setClause and table are placed into the statement as written and must be valid SQL; only
        // the row id is bound as an argument.
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE id = ?",
                new Object[]{where});
    }

    public void removeValue(String table, String column, String where) {
        // Writes an empty string rather than NULL, which keeps the user table's NOT NULL columns
        // valid.
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + column + " = '' WHERE id = ?",
                new Object[]{where});
    }

    public void resetUser() {
        // Deletes every user row; afterwards getMemberInfo returns an empty MemberInfo and
        // getTokenInfo an empty token.
        getWritableDatabase().delete("user", null, null);
    }

    public MemberInfo getMemberInfo() {
        try (Cursor cursor = getReadableDatabase().query("user", null, "id = ?",
                new String[]{USER_ROW}, null, null, null)) {
            // With no stored member, the no-argument MemberInfo is returned instead of null.
            if (!cursor.moveToFirst()) {
                return new MemberInfo();
            }
            MemberInfo member = new MemberInfo(text(cursor, "kode"), text(cursor, "token"),
                    text(cursor, "pass"), text(cursor, "email"), text(cursor, "saldo"),
                    text(cursor, "level"), text(cursor, "nama"), text(cursor, "netcode"),
                    text(cursor, "kontak"), text(cursor, "pin"), text(cursor, "flashnews"),
                    text(cursor, "menufilter"), text(cursor, "kodesesi"));
            member.setKomisi(text(cursor, "komisi"));
            member.setPoin(text(cursor, "poin"));
            return member;
        }
    }

    public TokenInfo getTokenInfo() {
        try (Cursor cursor = getReadableDatabase().query("user", new String[]{"token"}, "id = ?",
                new String[]{USER_ROW}, null, null, null)) {
            // A missing row gives a TokenInfo with an empty token instead of null.
            return new TokenInfo(cursor.moveToFirst() ? text(cursor, "token") : "");
        }
    }

    public void addRecord(String target, String iddata, String info, int status, int appname) {
        ContentValues values = new ContentValues();
        values.put("target", target);
        values.put("iddata", iddata);
        values.put("info", info);
        values.put("status", status);
        values.put("appname", appname);
        // The id comes from AUTOINCREMENT, so adding the same iddata twice gives two rows, and
        // removeRecord then deletes both.
        getWritableDatabase().insert("records", null, values);
    }

    public void removeRecord(String iddata) {
        // Every row whose iddata matches is deleted, duplicates included; null is bound as an
        // empty string, so rows whose iddata is NULL are not matched.
        getWritableDatabase().delete("records", "iddata = ?", new String[]{orEmpty(iddata)});
    }

    public QueryResult query(String table, String where) {
        String sql = "SELECT * FROM " + table;
        // where is appended as raw SQL after WHERE; null or blank returns every row.
        if (where != null && !where.trim().isEmpty()) {
            sql += " WHERE " + where;
        }
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < columns.length; i++) {
                    // NULL cells become an empty string, the same as empty text; getString returns
                    // numbers as their text, so status 2 becomes "2".
                    row.put(columns[i], cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return new QueryResult(rows);
    }

    public void clearData() {
        // The tables stay and only their rows go; the two deletes run as separate statements on
        // one writable handle.
        SQLiteDatabase db = getWritableDatabase();
        db.delete("user", null, null);
        db.delete("records", null, null);
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Gives an empty string for a column missing from the cursor, as with getTokenInfo's
        // one-column projection, and for a NULL cell.
        return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
