package com.welrora.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrora.app.ZJApplication;

/**
 * 配置文件服务.
 * 
 * 
 */
public class ConfigService {

	private static ConfigService sInstance;

	private SharedPreferences mSettings;

	private SharedPreferences.Editor mSettingsEditor;

	public ConfigService() {
		Context application = ZJApplication.getContext();
		if (application != null) {
			mSettings = ZJApplication.getContext().getSharedPreferences(
					ConfigEntry.SHARED_PREF_NAME, Context.MODE_PRIVATE);
			mSettingsEditor = mSettings.edit();
		}
	}

	/**
	 * singletone get function.
	 * 
	 * @return ConfigService instance.
	 */
	public static ConfigService getInstance() {
		if (sInstance != null) {
			return sInstance;
		}
		sInstance = new ConfigService();
		return sInstance;
	}

	/**
	 * put string value to local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param value
	 *            value to set.
	 * @param immediate
	 *            save at once or just write to memory.
	 * @return operate successfully.
	 */
	public boolean putString(String entry, String value, boolean immediate) {
		if (mSettingsEditor == null) {
			return false;
		}
		mSettingsEditor.putString(entry.toString(), value);
		return immediate ? mSettingsEditor.commit() : true;
	}

	public boolean putString(String entry, String value) {
		return putString(entry, value, false);
	}

	/**
	 * put integer value to local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param value
	 *            value to set.
	 * @param immediate
	 *            save at once or just write to memory.
	 * @return operate successfully.
	 */
	public boolean putInt(String entry, int value, boolean immediate) {
		if (mSettingsEditor == null) {
			return false;
		}
		mSettingsEditor.putInt(entry.toString(), value);
		return immediate ? mSettingsEditor.commit() : true;
	}

	public boolean putInt(String entry, int value) {
		return putInt(entry, value, false);
	}

	/**
	 * put float value to local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param value
	 *            value to set.
	 * @param immediate
	 *            save at once or just write to memory.
	 * @return operate successfully.
	 */
	public boolean putFloat(String entry, float value, boolean immediate) {
		if (mSettingsEditor == null) {
			return false;
		}
		mSettingsEditor.putFloat(entry.toString(), value);
		return immediate ? mSettingsEditor.commit() : true;

	}

	public boolean putFloat(String entry, float value) {
		return putFloat(entry, value, false);
	}

	/**
	 * put boolean value to local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param value
	 *            value to set.
	 * @param immediate
	 *            save at once or just write to memory.
	 * @return operate successfully.
	 */
	public boolean putBoolean(String entry, boolean value, boolean immediate) {
		if (mSettingsEditor == null) {
			return false;
		}
		mSettingsEditor.putBoolean(entry.toString(), value);
		return immediate ? mSettingsEditor.commit() : true;
	}

	public boolean putBoolean(String entry, boolean value) {
		return putBoolean(entry, value, false);
	}

	/**
	 * get string value from local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param defValue
	 *            default value.
	 * @return value.
	 */
	public String getString(String entry, String defValue) {
		if (mSettingsEditor == null) {
			return defValue;
		}
		try {
			return mSettings.getString(entry.toString(), defValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defValue;
		}
	}

	/**
	 * get integer value from local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param defValue
	 *            default value.
	 * @return value.
	 */
	public int getInt(String entry, int defValue) {

		if (mSettingsEditor == null) {
			return defValue;
		}
		try {
			return mSettings.getInt(entry.toString(), defValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defValue;
		}
	}

	/**
	 * get float value from local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param defValue
	 *            default value.
	 * @return value.
	 */
	public float getFloat(String entry, float defValue) {
		if (mSettingsEditor == null) {
			return defValue;
		}
		try {
			return mSettings.getFloat(entry.toString(), defValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defValue;
		}
	}

	/**
	 * get boolean value from local settings file.
	 * 
	 * @param entry
	 *            value key.
	 * @param defValue
	 *            default value.
	 * @return value.
	 */
	public boolean getBoolean(String entry, boolean defValue) {
		if (mSettingsEditor == null) {
			return defValue;
		}
		try {
			return mSettings.getBoolean(entry.toString(), defValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defValue;
		}
	}

	/**
	 * submit changes to local file.
	 * 
	 * @return submit successfully.
	 */
	public boolean commit() {
		return mSettingsEditor == null ? false : mSettingsEditor.commit();
	}

	/**
	 * clear all in local settings file.
	 */
	public void clearAll() {
		if (mSettingsEditor != null) {
			mSettingsEditor.clear().commit();
		}
	}

	/**
	 * clear account relative data in local settings file.
	 */
	public void clearAccountData() {
		if (mSettingsEditor != null) {
			mSettingsEditor.remove("something").commit();
		}
	}

}
