/*
 * Downloads one APK on an executor thread and reports to UpdateDownloader's handler, sharing its
 * static taskProgress map and cancelled flag. Every message carries the task id in arg1 and the
 * name in a "name" bundle entry, which the handler uses to free both keys. Progress goes out as
 * message 3 and completion as 2 with the file. Any failure deletes the partial file, then sends 4.
 */
package com.zendalia.stategy.content.updata;

import static com.zendalia.stategy.content.updata.UpdateDownloader.cancelled;
import static com.zendalia.stategy.content.updata.UpdateDownloader.handler;
import static com.zendalia.stategy.content.updata.UpdateDownloader.taskProgress;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class DownloadTask implements Runnable {
	final String url;
	final String name;
	final int id;

	DownloadTask(String url, String name, int id) {
		this.url = url;
		this.name = name;
		this.id = id;
	}

	// 消息类型: 2 下载完成, 3 下载进度, 4 下载出错
	@Override
	public void run() {
		int count = 0;
		File file = null;
		InputStream in = null;
		OutputStream ot = null;

		try {

			HttpParams httpParams = new BasicHttpParams();
			// Allows 15 s to connect and 15 s of read silence; after either, the request throws
			// and is reported as an error.
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);

			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpGet request = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(request);
			StatusLine statusLine = httpResponse.getStatusLine();

			// A non-200 answer reports an error without creating a file.
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				Message msg = handler.obtainMessage(4, "网络异常,请检查网络");
				Bundle data = new Bundle();
				data.putString("name", name);
				msg.setData(data);

				msg.arg1 = id;
				handler.sendMessage(msg);
			} else {
				HttpEntity httpEntity = httpResponse.getEntity();
				long fileSize = httpEntity.getContentLength();
				in = httpEntity.getContent();
				if (in != null) {
					// Files go to devstudio/gamebox/download on external storage as
					// <name>_<id>.apk; an older file with that name is deleted first so the write
					// starts empty.
					File parentFile = new File(Environment.getExternalStorageDirectory(), "devstudio/gamebox/download");
					if (!parentFile.exists() && !parentFile.isDirectory()) {
						parentFile.mkdirs();
					}
					file = new File(Environment.getExternalStorageDirectory(), "devstudio/gamebox/download/" + name + "_"
							+ id+".apk");
					if (null != file && file.exists()) {
						file.delete();
					}
					file.createNewFile();
					in = new BufferedInputStream(in);
					FileOutputStream fos = new FileOutputStream(file);
					ot = new BufferedOutputStream(fos);
					long total = 0;
					byte[] buffer = new byte[1024 * 1024];
					int currentPercent = 0;
					// Resets the entry to 0 and sends an initial 0% before any bytes arrive, so
					// the notification shows a started bar.
					taskProgress.put(id, 0);
					Message m2 = handler.obtainMessage(3, Integer.valueOf(currentPercent));
					Bundle data = new Bundle();
					data.putString("name", name);
					m2.setData(data);
					m2.arg1 = id;
					handler.sendMessage(m2);
					// Stops early when the static cancelled flag is set; the code below then
					// deletes the file instead of reporting completion.
					while ((count = in.read(buffer)) != -1 && !cancelled) {
						ot.write(buffer, 0, count);

						total += count;

						// Truncated percent of the Content-Length, e.g. 3,000,000 of 10,000,000
						// bytes gives 30. A message goes out only when this is at least 2 points
						// above the stored value, so 30 after 28 is sent and 29 is not. The
						// handler reads the bar position from taskProgress, which is updated
						// first.
						currentPercent = (int) ((1.0 * total / fileSize) * 100);
						if (currentPercent - taskProgress.get(id) >= 2) {
							taskProgress.put(id, currentPercent);
							m2 = handler.obtainMessage(3, Integer.valueOf(currentPercent));
							data = new Bundle();
							data.putString("name", name);
							m2.setData(data);
							m2.arg1 = id;
							handler.sendMessage(m2);
						}

					}

					ot.flush();
					ot.close();
					fos.flush();
					fos.close();
					in.close();
				}
				if (!cancelled) {
					Message msg = handler.obtainMessage(2, file);
					msg.arg1 = id;
					Bundle data = new Bundle();
					data.putString("name", name);
					msg.setData(data);
					handler.sendMessage(msg);
				} else {

					file.delete();
				}
			}
		} catch (ClientProtocolException e) {
			// Each failure branch removes the partial APK and sends the same network error, so the
			// handler frees the id and name for a retry.
			if (null != file && file.exists()) {
				file.delete();
			}

			Message msg = handler.obtainMessage(4, "网络异常,请检查网络");
			msg.arg1 = id;
			Bundle data = new Bundle();
			data.putString("name", name);
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (IOException e) {
			if (null != file && file.exists()) {
				file.delete();
			}

			Message msg = handler.obtainMessage(4, "网络异常,请检查网络");
			msg.arg1 = id;
			Bundle data = new Bundle();
			data.putString("name", name);
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (Exception e) {
			if (null != file && file.exists()) {
				file.delete();
			}

			Message msg = handler.obtainMessage(4, "网络异常,请检查网络");
			msg.arg1 = id;
			Bundle data = new Bundle();
			data.putString("name", name);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
