/*
 * Hands a WebView download URL to whatever app views it. With no such app installed, startActivity
 * throws ActivityNotFoundException.
 */
package com.drararel.www.web;

import android.app.*;
import android.content.*;
import android.net.*;
import android.webkit.*;

public record WebDownloadListener(Activity activity) implements DownloadListener {
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
