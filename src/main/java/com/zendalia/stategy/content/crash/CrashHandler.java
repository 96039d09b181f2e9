/*
 * Handles uncaught exceptions: it appends the device model, release and build fingerprint as extra
 * frames to the throwable's stack trace and renders the trace to text. It then writes that text to
 * a file on external storage when allowed, and hands it to ErrorLogReporter. The daily limit and
 * the report switch come from the same preferences file that AppStartProcessor writes, with
 * defaults of 1 and true when unset.
 */
package com.zendalia.stategy.content.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.zendalia.stategy.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Desc:未捕获异常处理/错误信息上报
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "HjExceptionHandler" + "---->";
	private Context context = null;
	private SharedPreferences prefs = null;

	public CrashHandler() {
	}

	public CrashHandler(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(
				"hj_Strategy_Statistics_time_setting", Context.MODE_PRIVATE);
	}

	@Override
	public void uncaughtException(Thread ex, Throwable e) {
		String error = "";
		try {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);

			StackTraceElement[] currentStack = e.getStackTrace();

			// Three frames are added so the printed trace ends with lines naming model, release
			// and fingerprint; a 10-frame trace becomes 13.
			StackTraceElement[] newStack = new StackTraceElement[currentStack.length + 3];
			System.arraycopy(currentStack, 0, newStack, 0, currentStack.length);
			newStack[currentStack.length] = new StackTraceElement("Android",
					"MODEL", Build.MODEL, 1);
			newStack[currentStack.length + 1] = new StackTraceElement("Android",
					"VERSION", Build.VERSION.RELEASE, -1);
			newStack[currentStack.length + 2] = new StackTraceElement("Android",
					"FINGERPRINT", Build.FINGERPRINT, -1);

			// Replaces the throwable's own trace, so any later printing of e also shows the three
			// device frames.
			e.setStackTrace(newStack);

			e.printStackTrace(printWriter);

			// If anything above throws, error stays "" and the report body below is just
			// "error_message=".
			error = writer.toString();
			printWriter.close();
			// The log file is written only when external storage is mounted and Logger.isEnabled() returns
			// true.
			if ((Environment.getExternalStorageState())
					.equals(Environment.MEDIA_MOUNTED)) {
				// 当有sd卡存在时才写入错误日志到sd卡中
				if (Logger.isEnabled()) {
					String dir = Environment.getExternalStorageDirectory()
							.getPath() + "/HjException";
					writeLogFile(error, dir);
				}

			}

		} catch (Exception ex1) {
			// Failures while formatting or writing the file are only printed; the upload step
			// below still runs.
			ex1.printStackTrace();
		}

		int maxRequestOneDay = prefs
				.getInt("hj_Strategy_Statistics_time_setting_max_request_oneday", 1);

		// A limit of zero or less skips the upload entirely.
		if (maxRequestOneDay > 0) {
			String body = "error_message=" + error;
			if (!prefs.getBoolean("hj_Strategy_Statistics_time_setting_report_error_log", true)) {
				// With reporting switched off the body is emptied, but ErrorLogReporter is still
				// built and executed with the limit.
				body = "";
			}
			ErrorLogReporter mErrorLogReporter = new ErrorLogReporter(
					context.getApplicationContext(), prefs, maxRequestOneDay,
					body);
			mErrorLogReporter.execute();
		}
	}

	/**
	 * 写错误信息到日志文件中
	 */
	private void writeLogFile(String error, String dir) {
		File mFile = new File(dir);
		if (!mFile.exists()) {
			// mkdir creates only the last directory; if it cannot be made, opening the file below
			// throws an IOException that is caught and printed.
			mFile.mkdir();
		}
		// kk is the hour of day from 1 to 24; two crashes in the same second get the same name,
		// and the later one replaces the earlier file.
		String fileName = dir + "/hjexception_"
				+ DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis())
				+ ".log";
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			OutputStreamWriter writer = new OutputStreamWriter(fos);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);

			bufferedWriter.write(error);
			bufferedWriter.newLine();
			// Closing the buffered writer also closes the writer and stream beneath it, so the
			// next close has no further effect.
			bufferedWriter.close();

			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
