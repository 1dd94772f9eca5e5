/*
 * Exposes four string values for a launcher theme (id, name, path and the theme in use) through a
 * content provider backed by one private SharedPreferences file. The UriMatcher turns each URI
 * path into a type code, and that code picks one preference key for both query and insert. A query
 * returns a one-column cursor holding one row. An insert stores a String taken from ContentValues
 * and returns the URI, or null when it rejects the input. The static helpers getResult, putSp and
 * putUsedSp wrap these calls through the ContentResolver, so callers get back a plain string or
 * boolean.
 */
package com.evvalio.unlock.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class TTLauncherContentProvider extends ContentProvider {

	/**
	 * Maps content URIs to the TYPE_ codes. A URI it does not know gives NO_MATCH (-1), which
	 * every switch below sends to its default branch.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	private static final String AUTHORITY = "com.evvalio.unlock.launcher.TTLauncherContentProvider";
	private static final String THEMEID = "theme_id";
	private static final String THEMENAME = "theme_name";
	private static final String THEMEPATH = "theme_path";
	private static final String THEMEUSED = "theme_used";
	private static final int TYPE_ID = 1;
	private static final int TYPE_NAME = 2;
	private static final int TYPE_PATH = 3;
	private static final int TYPE_USED = 4;
	static {
		URI_MATCHER.addURI(AUTHORITY, THEMEID, TYPE_ID);
		URI_MATCHER.addURI(AUTHORITY, THEMENAME, TYPE_NAME);
		URI_MATCHER.addURI(AUTHORITY, THEMEPATH, TYPE_PATH);
		URI_MATCHER.addURI(AUTHORITY, THEMEUSED, TYPE_USED);
	}
	/**
	 * Built from the same AUTHORITY and path names that URI_MATCHER registers, so these URIs
	 * always match.
	 */
	public static final Uri URI_ID = Uri.parse("content://" + AUTHORITY + "/"
			+ THEMEID);
	public static final Uri URI_NAME = Uri.parse("content://" + AUTHORITY
			+ "/" + THEMENAME);
	public static final Uri URI_PATH = Uri.parse("content://" + AUTHORITY
			+ "/" + THEMEPATH);

	public static final Uri URI_USED = Uri.parse("content://" + AUTHORITY
			+ "/" + THEMEUSED);
	/**
	 * The preference file and its keys are separate from the URI path names, so renaming a path
	 * does not move stored data.
	 */
	private static final String SP_NAME = "sp_launcher_content_provider";
	private static final String SP_THEMEID_NAME = "sp_launcher_theme_id";
	private static final String SP_THEMENAME_NAME = "sp_launcher_theme_name";
	private static final String SP_THEMEPATH_NAME = "sp_launcher_theme_path";
	private static final String SP_THEMEUSED_NAME = "sp_launcher_theme_used";

	/**
	 * Assigned in onCreate; query and insert both read it.
	 */
	private SharedPreferences sharedPreferences;

	@Override
	public boolean onCreate() {
		sharedPreferences = getContext()
				.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Only the URI chooses the result; projection, selection, selectionArgs and sortOrder are
		// ignored.
		int i = URI_MATCHER.match(uri);
		String[] column = new String[] { "result" };
		// 返回结果默认"null"，如果能区分theme则返回相应结果
		String[] result = new String[] { "null" };
		// The cursor always gets exactly one row, which lets getResult read column 0 of the first
		// row.
		MatrixCursor matrixCursor = new MatrixCursor(column);

		switch (i) {
		case TYPE_ID:
			// A key that was never written yields "", not "null", so a known URI reads as empty
			// until something stores a value.
			result = new String[] { sharedPreferences.getString(
					SP_THEMEID_NAME, "") };
			break;
		case TYPE_NAME:

			result = new String[] { sharedPreferences.getString(
					SP_THEMENAME_NAME, "") };
			break;
		case TYPE_PATH:
			result = new String[] { sharedPreferences.getString(
					SP_THEMEPATH_NAME, "") };
			break;
		case TYPE_USED:
			result = new String[] { sharedPreferences.getString(
					SP_THEMEUSED_NAME, "") };
			break;
		// An unmatched URI keeps the literal "null", which getResult turns into Java null.
		default:
			break;
		}
		matrixCursor.addRow(result);
		return matrixCursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int i = URI_MATCHER.match(uri);
		Object result = null;
		// Null values is rejected by returning a null URI, which putSp and putUsedSp report as
		// false.
		if (values == null) {
			uri = null;
		} else {
			switch (i) {
			case TYPE_ID:
				// The value must sit under the path name (theme_id here); an absent key or a
				// non-String value such as an Integer gives a null URI.
				result = values.get(THEMEID);
				if (result instanceof String) {
					// commit writes synchronously, so a query made right after insert returns sees
					// the new value.
					sharedPreferences.edit()
							.putString(SP_THEMEID_NAME, (String) result)
							.commit();
				} else {
					uri = null;
				}
				break;
			case TYPE_NAME:
				result = values.get(THEMENAME);
				if (result instanceof String) {
					sharedPreferences.edit()
							.putString(SP_THEMENAME_NAME, (String) result)
							.commit();
				} else {
					uri = null;
				}
				break;
			case TYPE_PATH:
				result = values.get(THEMEPATH);
				if (result instanceof String) {
					sharedPreferences.edit()
							.putString(SP_THEMEPATH_NAME, (String) result)
							.commit();
				} else {
					uri = null;
				}
				break;
			case TYPE_USED:
				result = values.get(THEMEUSED);
				if (result instanceof String) {
					sharedPreferences.edit()
							.putString(SP_THEMEUSED_NAME, (String) result)
							.commit();
					// Only the used-theme write notifies observers registered on this URI; the
					// other three keys change without notifying anyone.
					getContext().getContentResolver().notifyChange(uri, null);
				} else {
					uri = null;
				}
				break;
			default:
				// An unmatched URI with non-null values stores nothing but returns the URI
				// unchanged.
				break;
			}
		}
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletion is a no-op that reports 0 rows.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Updates are not applied and report 0 rows; insert is the only write path.
		return 0;
	}

	/**
	 * 外部调用的方法，获取某个sp中的值。
	 * 
	 * @param uri
	 *            根据sp不同，查询不同的sp key值。uri取值 ：URI_ID/URI_NAME/URI_PATH/URI_USED。
	 * @param projection
	 *            作为sortOrder传给查询。
	 * @return sp中的值；uri无法识别时返回null
	 */
	public static String getResult(Context context, Uri uri, String projection) {
		String result = null;
		// projection travels as sortOrder, which query ignores; String.valueOf turns a null
		// projection into "null".
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, String.valueOf(projection));
		// A null or empty cursor leaves result null.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			result = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		if (result != null) {
			// Converts the provider's "null" marker back to Java null, so callers can tell an
			// unknown URI apart from an empty stored value "".
			if (result.equals("null")) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 外部调用的方法，向某个sp中存入某个值。
	 */
	public static boolean putSp(Context context, Uri uri, String value) {
		// Chooses the ContentValues key that insert reads for this path.
		int i = URI_MATCHER.match(uri);
		ContentValues values = new ContentValues();
		boolean result = false;
		// For a URI outside the four known ones, values stays empty.
		switch (i) {
		case TYPE_ID:
			values.put(THEMEID, value);
			break;
		case TYPE_NAME:
			values.put(THEMENAME, value);
			break;
		case TYPE_PATH:
			values.put(THEMEPATH, value);
			break;
		case TYPE_USED:
			values.put(THEMEUSED, value);
			break;
		}
		// The write goes through the ContentResolver, so the provider's insert does the storing; a
		// non-null return means it accepted the value.
		Uri ret = context.getContentResolver().insert(uri, values);
		if (ret != null) {
			result = true;
		}
		return result;
	}

	/**
	 * 外部调用的方法，向sp中存入当前使用的主题值。
	 */
	public static boolean putUsedSp(Context context, String value) {
		// A shortcut for URI_USED; a successful write also triggers notifyChange on that URI.
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put(THEMEUSED, value);
		Uri ret = context.getContentResolver().insert(URI_USED, values);
		if (ret != null) {
			result = true;
		}

		return result;
	}

}
