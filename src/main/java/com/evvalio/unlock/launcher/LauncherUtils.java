/*
 * Installs a downloaded launcher theme and hands it to a separate launcher app. deCompressThemeZIP
 * unzips the package into a temporary "<name>_unZip" folder, decodes its w.ux through AutoDecode,
 * and moves the icon, three previews and desktop.zip into launcher/<name>/ under the lock
 * directory. writeFile later copies that desktop.zip into the app's private currenttheme.zip, so
 * it needs a successful unpack first. startNavigator then opens the external activity when its
 * package is installed.
 */
package com.evvalio.unlock.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.autodecode.AutoDecode;
import com.evvalio.unlock.autodecode.ZipCompress;
import com.evvalio.utils.FileHelper;
import com.evvalio.utils.NDKFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LauncherUtils {
	private static final String TAG = LauncherUtils.class.getSimpleName();
	private Context context;
	private static final String THEMEPATH = Constant.FILE_UXLOCK_PATH
			+ File.separator;
	private static final String ICONNAME = "icon.jpg";
	private static final String PRE_1 = "pre_1.jpg";
	private static final String PRE_2 = "pre_2.jpg";
	private static final String PRE_3 = "pre_3.jpg";
	private static final String DESKTOP = "desktop.zip";

	public static final String DATA_CURRENTTHEME = "currenttheme.zip";

	public LauncherUtils(Context context) {
		this.context = context;
	}

	/**
	 * Returns false as soon as the zip is absent, decoding fails or any move fails; exceptions and
	 * errors are logged and also give false. The temporary folder is deleted only after all five
	 * moves succeed. For example, uxName "T" moves client/icon.jpg to launcher/T/image/icon.jpg
	 * and client/desktop.zip to launcher/T/desktop.zip.
	 */
	public boolean deCompressThemeZIP(String filePath, String uxName) {
		boolean isSuccess = false;
		File clientZip = new File(filePath);
		if (!clientZip.exists()) {
			return false;
		}
		try {
			String compressPath = new StringBuffer()
					.append(Constant.FILE_UXLOCK_PATH).append(File.separator)
					.append(uxName).append("_unZip").toString();
			ZipCompress.decompression(filePath, compressPath);
			String fileBasePath = new StringBuffer().append(compressPath)
					.append(File.separator).append("client")
					.append(File.separator).toString();
			String fileName = fileBasePath + "w.ux";
			AutoDecode aDecode = new AutoDecode(context);
			if (!aDecode.deCompressUX2(fileName, uxName)) {
				return false;
			}
			String themeZipPath = THEMEPATH + "launcher" + File.separator
					+ uxName + File.separator;
			if (!NDKFileUtil.renameFile(fileBasePath + ICONNAME, themeZipPath
					+ "image" + File.separator + ICONNAME)) {
				return false;
			}
			if (!NDKFileUtil.renameFile(fileBasePath + PRE_1, themeZipPath
					+ "image" + File.separator + PRE_1)) {
				return false;
			}
			if (!NDKFileUtil.renameFile(fileBasePath + PRE_2, themeZipPath
					+ "image" + File.separator + PRE_2)) {
				return false;
			}
			if (!NDKFileUtil.renameFile(fileBasePath + PRE_3, themeZipPath
					+ "image" + File.separator + PRE_3)) {
				return false;
			}
			if (!NDKFileUtil.renameFile(fileBasePath + DESKTOP, themeZipPath
					+ DESKTOP)) {
				return false;
			}
			FileHelper.delDir(new File(compressPath));
			isSuccess = true;
		} catch (Exception e) {
			Log.e(TAG, "deCompressAPK() Exception", e);
		} catch (Throwable t) {
			Log.e(TAG, "deCompressAPK() Throwable", t);
		}
		return isSuccess;
	}

	public void writeFile(String name) {
		String themeZipPath = THEMEPATH + "launcher" + File.separator + name
				+ File.separator + DESKTOP;

		File file = new File(themeZipPath);
		if (!file.exists()) {
			Log.e(TAG, "需写入的源文件不存在");
			return;
		}

		File file_back = new File(context.getFilesDir(), DATA_CURRENTTHEME);
		if (file_back.exists()) {
			file_back.delete();
		}

		byte[] array = LauncherUtils.getBytesFromUX(themeZipPath);
		FileOutputStream fout = null;
		try {
			// MODE_WORLD_READABLE lets other apps read the file. If getBytesFromUX returned null,
			// the write throws and the catch only prints the exception.
			fout = context.openFileOutput(DATA_CURRENTTHEME,
					Context.MODE_WORLD_READABLE);
			fout.write(array);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads a whole file into a buffer sized by available(). Returns null when the file cannot be
	 * opened or read.
	 */
	public static byte[] getBytesFromUX(String frompath) {
		byte[] buffer = null;
		try {
			FileInputStream fin = new FileInputStream(frompath);
			buffer = new byte[fin.available()];
			fin.read(buffer);
			fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * Does nothing unless the package named here is installed. The started activity receives the
	 * extra "launcher" set to "funlocker".
	 */
	public void startNavigator() {
		String AppName = "com.example.administrator.testcopydata";
		String AppActivity = "com.example.administrator.testcopydata.MainActivity";
		PackageInfo packageInfo = null;
		try {
			packageInfo = context
					.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(AppName,
							0);

		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo != null) {
			Intent intent = new Intent();
			ComponentName cn = new ComponentName(AppName, AppActivity);
			intent.putExtra("launcher","funlocker");
			intent.setComponent(cn);
			context.startActivity(intent);
		}
		return;
	}

}
