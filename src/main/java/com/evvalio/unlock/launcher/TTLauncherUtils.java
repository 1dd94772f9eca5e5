/*
 * Lets code reach the theme provider by URI alone, without the provider class. The URIs are
 * spelled out literally, and getResult and putUsedSp repeat the provider's helpers over the
 * ContentResolver. getTopAppPkName reports the package name of the top activity in the most recent
 * running task.
 */
package com.evvalio.unlock.launcher;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class TTLauncherUtils {
	/**
	 * Must equal the provider's theme_used key, because insert reads the value under exactly this
	 * name.
	 */
	private static final String THEMEUSED = "theme_used";

	/**
	 * Literal copies of the provider's URIs; if its authority or a path changes, these strings
	 * must change with it.
	 */
	public static final Uri URI_ID = Uri
			.parse("content://com.evvalio.unlock.launcher.TTLauncherContentProvider/theme_id");
	public static final Uri URI_NAME = Uri
			.parse("content://com.evvalio.unlock.launcher.TTLauncherContentProvider/theme_name");
	public static final Uri URI_PATH = Uri
			.parse("content://com.evvalio.unlock.launcher.TTLauncherContentProvider/theme_path");

	public static final Uri URI_USED = Uri
			.parse("content://com.evvalio.unlock.launcher.TTLauncherContentProvider/theme_used");

	public static String getTopAppPkName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one running task and reads the package of that task's top activity.
		ActivityManager.RunningTaskInfo rti = activityManager.getRunningTasks(1).get(0);
		return rti.topActivity.getPackageName();
	}

	/**
	 * 外部调用的方法，获取某个sp中的值。
	 * 
	 * @param uri
	 *            根据sp不同，查询不同的sp key值。uri取值 ：URI_ID/URI_NAME/URI_PATH/URI_USED。
	 * @param projection
	 *            作为sortOrder传给查询。
	 * @return sp中的值；结果为"null"时返回null
	 */
	public static String getResult(Context context, Uri uri, String projection) {
		String result = null;
		// Gives the same results as the provider's helper: "" for a value never stored, and null
		// for an unknown URI or an empty cursor.
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, String.valueOf(projection));
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			result = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		if (result != null) {
			if (result.equals("null")) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 外部调用的方法，向sp中存入当前使用的主题值。
	 */
	public static boolean putUsedSp(Context context, String value) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put(THEMEUSED, value);
		// Returns true when the provider accepts the write; on success the provider also notifies
		// observers of URI_USED.
		Uri ret = context.getContentResolver().insert(URI_USED, values);
		if (ret != null) {
			result = true;
		}

		return result;
	}
}
