// Stand-in for the afinal HTTP client: a real form POST, answered on the main looper.
package net.tsz.afinal;

import android.content.*;
import java.io.*;
import java.net.*;
import net.tsz.afinal.http.*;

public class FinalHttp {
	public void post(Context context, String url, AjaxParams params, AjaxCallBack callback) {
		// Each call starts its own thread here, whereas afinal runs its requests on a shared
		// thread pool.
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(params.toString().getBytes("UTF-8"));
				}
				try (InputStream in = conn.getInputStream()) {
					String text = new String(in.readAllBytes(), "UTF-8");
					context.getMainExecutor().execute(() -> callback.onSuccess(text));
				}
			} catch (IOException e) {
				context.getMainExecutor().execute(() -> callback.onFailure(e, e.getMessage()));
			}
		}).start();
	}

	public interface AjaxCallBack {
		void onSuccess(String text);

		default void onFailure(Throwable t, String message) {
		}
	}
}
