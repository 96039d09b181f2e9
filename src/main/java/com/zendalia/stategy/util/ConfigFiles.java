package com.zendalia.stategy.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class ConfigFiles {
	private static final String DATA_DIR = "zendalia/data/";

	public static File getFile(Context context, String directoryName, String fileName) {
		return getFileInStorage(context, directoryName, fileName, true);
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	public static File getFileInStorage(Context context, String directoryName, String fileName, boolean isInternalStorage) {
		String dir = "";
		if (directoryName != null) {
			dir = directoryName;
		}
		// Internal storage is the app's private files directory. External storage is the shared
		// device root.
		File container = isInternalStorage ? context.getFilesDir() : Environment.getExternalStorageDirectory();
		File directory = new File(container, dir);
		File file = new File(directory.getPath(), fileName);
		// Parent directories are created before the file, because createNewFile needs an existing
		// directory.
		if (!directory.exists()) {
			directory.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	private static final String CONFIG_FILE_NAME = "config.properties";

	public static File getConfigFile(Context context) {
		// The config file lives on external storage under zendalia/data/. The call creates it empty
		// if it is absent.
		return ConfigFiles.getFileInStorage(context, DATA_DIR, CONFIG_FILE_NAME, false);
	}

	/**
	 * 获取配置文件的绝对路径
	 *
	 * @return 配置文件的绝对路径
	 */
	public static String getConfigPath(Context context) {
		File file = getConfigFile(context);
		// The file is created on lookup, so this returns null only when creation failed.
		if (file != null && file.exists()) {
			return file.getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * 加载基础配置
	 */
	public static void loadConfig(Context context) {
		File file = getConfigFile(context);
		// 如果配置文件不存在或者配置文件长度为0则不读取配置文件中的内容
		if (file.exists() && file.length() > 0) {
			try {
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				String temp = null;
				Properties pro = new Properties();
				do {
					temp = br.readLine();
					// Blank lines and lines starting with "#" (after trimming) are skipped. Every
					// other line is split at "=" into a trimmed key and value; lines lacking either
					// part are skipped.
					if (!TextUtils.isEmpty(temp) && !temp.trim().startsWith("#")) {
						StringTokenizer st = new StringTokenizer(temp, "=");
						if (st.countTokens() >= 2) {
							pro.put(st.nextToken("=").trim(), st.nextToken("=").trim());
						}
					}
				} while (temp != null);
				br.close();

				// Only the "debug" key is applied; any other key read from the file is parsed and
				// then dropped.
				if (pro.containsKey("debug")) {
					Logger.debug = Boolean.parseBoolean((String) pro.get("debug"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
