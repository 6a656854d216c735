// Stand-in for the afinal HTTP client: a real form POST on a background thread, answered on the main looper.
package net.tsz.afinal;

import android.content.*;
import android.os.*;
import java.io.*;
import java.net.*;
import net.tsz.afinal.a.*;

public class FinalHttp {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void post(Context context, String url, b params, AjaxCallBack callback) {
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(params.toString().getBytes("UTF-8"));
				}
				try (InputStream in = conn.getInputStream()) {
					String text = new String(in.readAllBytes(), "UTF-8");
					mainHandler.post(() -> callback.onSuccess(text));
				}
			} catch (IOException e) {
				mainHandler.post(() -> callback.onFailure(e, e.getMessage()));
			}
		}).start();
	}

	public interface AjaxCallBack {
		void onSuccess(String text);

		default void onFailure(Throwable t, String message) {
		}
	}
}
