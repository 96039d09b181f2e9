/*
 * AsyncTask that saves the Bitmap passed to execute() as a quality-100 JPEG in the Download folder
 * of external storage, then registers it with MediaStore and sends a media-scan broadcast for the
 * file. The background step returns a status text; onPostExecute shows that text with ToastUtils
 * on the UI thread and calls the SaveCallback, if one is set, only on success.
 */
package com.zendalia.stategy.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.zendalia.stategy.global.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

public class SaveImageTask extends AsyncTask {

	private SaveCallback listener;

	@Override
	protected Object doInBackground(Object[] params) {
		// Only params[0] is used, and it must be a Bitmap; any other type fails the cast.
		return saveBitmap((Bitmap) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	public void setListener(SaveCallback listener) {
		this.listener = listener;
	}

	/**
	 * 保存截屏图片到相册
	 */
	protected String saveBitmap(Bitmap... params) {

		try {
			String sdcardDir = Environment.getExternalStorageDirectory().toString();
			File path1 = new File(sdcardDir + "/Download");
			if (!path1.exists()) {
				path1.mkdirs();
			}
			String fileName = new Date().getTime() + ".jpg";
			File file = new File(path1.getAbsolutePath(), fileName);
			FileOutputStream fos = new FileOutputStream(file);
			params[0].compress(Bitmap.CompressFormat.JPEG, 100, fos); // 保存图片到本地
			fos.flush();
			fos.close();

			try {
				MediaStore.Images.Media.insertImage(MyApplication.getAppContext().getContentResolver(), path1.getAbsolutePath(),
						fileName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			MyApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + file.getAbsolutePath()))); // 此广播的目的在于通知系统相册刷新

		} catch (Exception e) {
			e.printStackTrace();
			return "保存失败";
		}
		return "成功保存至相册";
	}

	/**
	 * 显示成功與否
	 */
	protected void showResult(String result) {
		ToastUtils.showToast(MyApplication.getAppContext(), result);

		// The success check compares against the exact text that saveBitmap returns, so the two
		// literals must stay identical; any exception while saving yields the failure text and no
		// callback.
		if (result.equals("成功保存至相册") && listener != null) {
			listener.onSaved();
		}
	}

	/**
	 * 保存截屏图片到相册的回调
	 *
	 */
	public interface SaveCallback {

		public void onSaved();
	}

}
