/*
 * Supplies device, OS and locale facts and a persistent device identifier. getDeviceId checks
 * AppPreferences first, then a hidden file located by getDeviceFile. Only when both are empty does
 * it derive a value from the IMEI, the UMConfigure UMID or a random UUID, hash it with
 * TextUtil.md5String and save it in both places. getDeviceFile uses external storage when it is
 * usable and write permission is held, and the app's files directory otherwise, so a file written
 * under one condition is not found by a read made under the other.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import app.news.prefs.AppPreferences;
import app.permission.PermissionHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {

	// FOLDER_NAME：设备信息存放的隐藏文件夹名称
	public static final String FOLDER_NAME = ".com.example.app";

	// FILE_NAME：保存设备信息的隐藏文件名
	public static final String FILE_NAME = ".DEVICE";

	/**
	 * 获得手机品牌
	 */
	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 获得设备识别码
	 */
	public static String getDeviceId() {
		String deviceId = AppPreferences.getDeviceId();
		// A cached value wins outright, so once it is set, getDeviceId consults neither the file
		// nor the hardware sources.
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		final Context context = AndroidUtils.getContext();
		deviceId = readDeviceIdFile(context);
		// A value found only in the file is copied into preferences so the next call returns at
		// the first check.
		if (!TextUtils.isEmpty(deviceId)) {
			AppPreferences.setDeviceId(deviceId);
			return deviceId;
		}
		// Sources are tried in the order IMEI, UMID, random UUID; the UUID differs on every call,
		// which is why the result is persisted below.
		String dId = getPhoneImei();
		if (TextUtils.isEmpty(dId)) {
			dId = UMConfigure.getUMIDString(context);
			if (TextUtils.isEmpty(dId)) {
				dId = UUID.randomUUID().toString();
			}
		}
		// Every source is reduced to a 32-character lowercase MD5 hex string, so the stored ID is
		// not the raw IMEI.
		deviceId = TextUtil.md5String(dId);
		AppPreferences.setDeviceId(deviceId);
		// Write failures are only printed, so the ID is still cached in preferences and returned.
		writeDeviceIdFile(context, deviceId);
		return deviceId;
	}

	/**
	 * Returns an empty string when the telephony service is absent, READ_PHONE_STATE is not
	 * granted or the call throws; getDeviceId then moves to the next source.
	 */
	public static String getPhoneImei() {
		final Context context = AndroidUtils.getContext();
		String mImei = "";
		final TelephonyManager tm_device = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm_device != null) {
			try {
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				    mImei = tm_device.getDeviceId();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mImei;
	}

	/**
	 * 获得二位格式得当前语言名称
	 */
	public static String getLanguage2() {
		final String language = Locale.getDefault().getLanguage();
		return language;
	}

	/**
	 * 获得系统支持的所有语言格式
	 */
	public static Locale[] getAvailableLocales() {
		return Locale.getAvailableLocales();
	}

	/**
	 * 取得手机型号
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 取得操作系统版本号
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 检测对应的App是否安装了
	 * 
	 * @param packageName
	 *            要检测的AppPackageName
	 * @return 安装了就返回true
	 */
	public static boolean isPackageInstalled(final String packageName) {
		// Any exception, including the one PackageManager throws for a package that is not
		// installed, leaves the result false.
		boolean installed = false;
		try {
			final Context appContext = AndroidUtils.getContext();
			final PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
			installed = packageInfo != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installed;
	}

	public static String readDeviceIdFile(Context context) {
		File file = getDeviceFile(context);
		StringBuffer buffer = new StringBuffer();
		if (file.exists()) {
			FileInputStream stream = null;
			InputStreamReader inputStreamReader = null;
			try {
				stream = new FileInputStream(file);
				inputStreamReader = new InputStreamReader(stream, "UTF-8");
				int character;
				BufferedReader reader = new BufferedReader(inputStreamReader);
				// Reads the whole file as UTF-8 one char at a time with no trimming, so the ID
				// comes back exactly as written; a missing file or read error gives an empty
				// string.
				while ((character = reader.read()) > -1) {
					buffer.append((char) character);
				}
				reader.close();
				String deviceId = buffer.toString();
				return deviceId;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (stream != null) {
						stream.close();
					}
					if (inputStreamReader != null) {
						inputStreamReader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return "";
		} else {
			return "";
		}

	}

	public static void writeDeviceIdFile(Context context, String content) {
		File textFile = getDeviceFile(context);

		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			// FileOutputStream truncates the file, so only the latest ID is kept.
			fos = new FileOutputStream(textFile);
			osw = new OutputStreamWriter(fos, "UTF-8");
			osw.write(content);
			osw.flush();
			osw.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (osw != null) {
					osw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取序列号
	 */
	public static String getSerialNumber(Context context) {
		final int sdkInt = Build.VERSION.SDK_INT;
		// Below Android O the serial is a static field; from O on, Build.getSerial needs
		// READ_PHONE_STATE and null is returned without it.
		if (sdkInt < Build.VERSION_CODES.O) {
			return Build.SERIAL;
		}else{
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				return Build.getSerial();
			}else {
				return null;
			}
		}
	}

	public static File getDeviceFile(Context context) {
		File textFile;
		if (FileManager.isExternalStorageUsable()
				&& PermissionHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			File fileDir = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
			if (!fileDir.exists()) {
				// Created here because FileOutputStream does not create missing parent
				// directories.
				fileDir.mkdirs();
			}
			textFile = new File(fileDir, FILE_NAME);
		} else {
			// 存放在内置存储器上
			File fileDir = new File(context.getFilesDir(), FOLDER_NAME);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			textFile = new File(fileDir, FILE_NAME);
		}
		return textFile;
	}

	/**
	 * 获取Android_id
	 */
	public static String getAndroidId(Context context) {
		// A null context yields null rather than an exception.
		if (null == context) {
			return null;
		}
		return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
