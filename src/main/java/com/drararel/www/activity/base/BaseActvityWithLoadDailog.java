/*
 * Base activity that creates the Weibo SsoHandler and the QQ Tencent client in onCreate. It then
 * serves as the listener for both sign-ins and forwards their outcomes to abstract hooks that a
 * subclass must implement. DisplayUtils.showLoginDialog casts its activity to this type and starts
 * either sign-in with that activity as the callback.
 */
package com.drararel.www.activity.base;

import android.os.*;
import android.support.v4.app.*;
import com.tencent.tauth.*;
import com.weibo.sdk.android.sso.*;
import org.json.*;

public abstract class BaseActvityWithLoadDailog extends FragmentActivity implements IUiListener, SsoHandler.AuthListener {
	public SsoHandler ssoHandler;
	public Tencent tencent;
	protected com.weibo.sdk.android.Oauth2AccessToken sinaAccessToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ssoHandler = new SsoHandler(this);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}

	/**
	 * The QQ reply is cast to JSONObject, so a non-null reply of any other type throws
	 * ClassCastException here.
	 */
	@Override
	public void onComplete(Object response) {
		onComplete((JSONObject) response);
	}

	public void onComplete(JSONObject response) {
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
		onAuthCancel();
	}

	@Override
	public void onComplete(Bundle values) {
		onSinaAuthComplete(values);
	}

	@Override
	public void onWeiboException(Exception e) {
		onAuthException();
	}

	@Override
	public void onError(String message) {
		onAuthError(message);
	}

	public abstract void onSinaAuthComplete(Bundle bundle);

	public abstract void onTencentAuthComplete();

	public abstract void onAuthCancel();

	public abstract void onAuthException();

	public abstract void onAuthError(String value);
}
