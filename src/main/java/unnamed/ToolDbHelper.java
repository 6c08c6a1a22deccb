/*
 * Opens the named SQLite database at schema version 1 and creates its two tables the first time it
 * is opened. Because local_record's _date is UNIQUE, a second row with the same date is rejected.
 * onUpgrade does nothing, so raising the version number would leave the existing tables as they
 * are.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of the usage database: use_status holds the use records, local_record one row per date.
 */
final class ToolDbHelper extends SQLiteOpenHelper {
    ToolDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE use_status (_id INTEGER PRIMARY KEY AUTOINCREMENT, _action INTEGER,"
                + " _actiontime INTEGER, _during INTEGER, _lable TEXT, _packagename TEXT,"
                + " _system INTEGER, _versioncode INTEGER, _versionname TEXT)");
        db.execSQL("CREATE TABLE local_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, _date TEXT UNIQUE)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
