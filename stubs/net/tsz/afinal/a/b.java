// Stand-in for afinal's request parameters.
package net.tsz.afinal.a;

import android.net.*;

public class b {
	private final Uri.Builder form = new Uri.Builder();

	public void put(String key, String value) {
		form.appendQueryParameter(key, value == null ? "" : value);
	}

	@Override
	public String toString() {
		return form.build().getEncodedQuery();
	}
}
