/*
 * Stores usage records and per-date markers in a SQLite database opened through ToolDbHelper.
 * Records in use_status are inserted, read back in full, and deleted by an id cutoff, and each
 * save reports the new row id to an optional RecordListener. Dates in local_record are stored as
 * strings and found by exact match. Each method catches its own exceptions and returns false or
 * null instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 使用情况数据库<br/>
 * 
 */
public final class UsageDatabase {
	private Context context;
	private ToolDbHelper helper;
	private final String dbName = "shafa_tool_data.db";
	RecordListener listener;
	/**
	 * Row id of the latest insert, or -1 if that insert was rejected; the long id is cast to int.
	 */
	private int lastId = 0;

	public UsageDatabase(Context context) {
		this.context = context;
		this.helper = new ToolDbHelper(context, dbName);
	}

	public final boolean saveUseRecord(UseRecord record) {
		if (record != null) {
			try {
				SQLiteDatabase db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("_action", record.action);
				values.put("_actiontime", record.actionTime);
				values.put("_during", record.during);
				values.put("_lable", record.label);
				values.put("_packagename", record.packageName);
				values.put("_system", record.system);
				values.put("_versioncode", record.versionCode);
				values.put("_versionname", record.versionName);
				// With CONFLICT_IGNORE, an ignored or failed insert returns -1, so the listener
				// hears only about rows that were written.
				lastId = (int) db.insertWithOnConflict("use_status", "", values,
						SQLiteDatabase.CONFLICT_IGNORE);
				boolean isSuc = lastId != -1;
				if (isSuc && listener != null) {
					listener.onRecordSaved(lastId);
				}
				return isSuc;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public final boolean deleteBefore(long id) {
		// Removes rows with _id up to and including id, so id 40 removes rows 1 to 40. Ids of zero
		// or less return false without opening the database.
		if (id > 0) {
			try {
				SQLiteDatabase db = helper.getWritableDatabase();
				return db.delete("use_status", "_id <=  ?",
						new String[] { String.valueOf(id) }) > 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public final List<UseRecord> getUseRecords() {
		Cursor c = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			c = db.query("use_status", new String[] { "*" }, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed query returns null, while an empty table gives an empty list.
		if (c != null) {
			List<UseRecord> list = new ArrayList<UseRecord>();
			while (c.moveToNext()) {
				UseRecord ur = new UseRecord();
				ur.id = c.getLong(c.getColumnIndex("_id"));
				ur.action = c.getInt(c.getColumnIndex("_action"));
				ur.actionTime = c.getLong(c.getColumnIndex("_actiontime"));
				ur.during = c.getLong(c.getColumnIndex("_during"));
				// 布尔值写入时存为 1/0
				ur.system = c.getInt(c.getColumnIndex("_system")) != 0;
				ur.label = c.getString(c.getColumnIndex("_lable"));
				ur.packageName = c.getString(c.getColumnIndex("_packagename"));
				ur.versionCode = c.getInt(c.getColumnIndex("_versioncode"));
				ur.versionName = c.getString(c.getColumnIndex("_versionname"));
				list.add(ur);
			}
			c.close();
			return list;
		}
		return null;
	}

	public final boolean hasRecordOn(Calendar c) {
		try {
			if (c != null) {
				// The day is matched as the DateUtils.formatDate string, so saveLocalRecord must
				// get text in the same format.
				String s = DateUtils.formatDate(c);
				if (!TextUtils.isEmpty(s)) {
					Cursor cursor = null;
					try {
						SQLiteDatabase db = helper.getReadableDatabase();
						cursor = db.query("local_record", new String[] { "*" }, "_date = ? ",
								new String[] { s }, null, null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							cursor.close();
							return true;
						}
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public final boolean saveLocalRecord(String s) {
		try {
			if (s != null && !TextUtils.isEmpty(s)) {
				ContentValues values = new ContentValues();
				values.put("_date", s);
				// Any non-negative row id counts as saved, and -1 gives false. A null or empty
				// date is never written.
				return helper.getWritableDatabase().insertWithOnConflict("local_record", null,
						values, SQLiteDatabase.CONFLICT_IGNORE) >= 0l;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
