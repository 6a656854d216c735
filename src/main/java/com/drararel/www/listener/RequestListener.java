/*
 * Reports a request's outcome by its code, with the result text on success.
 */
package com.drararel.www.listener;

public interface RequestListener {
	void onRequestFailed(int requestCode);

	void onRequestSuccess(int requestCode, String result);
}
