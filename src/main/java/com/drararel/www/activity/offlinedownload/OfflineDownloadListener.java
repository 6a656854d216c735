/*
 * Download progress callbacks. TYPE's names CHOICE and NEW are also OfflineStore's keys.
 */
package com.drararel.www.activity.offlinedownload;

public interface OfflineDownloadListener {
	enum TYPE {
		CHOICE, NEW
	}

	void onDownloadFinished(TYPE type);

	void onDataChanged(TYPE type);

	void onDownloadPaused();

	void onNetworkDisabled();
}
