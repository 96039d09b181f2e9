// Stand-in for the outside download client com.download.client.DownloadClient: a plain download
// (no resume, no rename) that hands on to the com.a.a.c_2 download utility.
package com.download.client;

import com.a.a.c_2;
import com.a.a.e.a.d;
import com.a.a.e.c;

import java.io.File;

public class DownloadClient {
	private final c_2 http;

	public DownloadClient(String userAgent) {
		http = new c_2(userAgent);
	}

	/** Downloads url to target; callback hears start, progress and success or failure on the main thread. */
	public c<File> download(String url, String target, d<File> callback) {
		return http.a(url, target, false, false, callback);
	}
}
