/*
 * Shows an about screen: a title bar whose back controls close the activity, and a set of contact
 * fields plus the current user id. Each contact field comes from an online config parameter, with
 * a bundled string resource as the fallback. onCreate inflates the layout, then initViews binds
 * views and listeners, then loadContactInfo fills in the text. applyTheme recolours the title bar,
 * the content area and the back button, so it needs the views that initViews has bound.
 */
package com.drararel.www.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararel.mimi.R;
import com.drararel.www.util.DisplayUtils;
import com.drararel.www.util.ThemeColors;
import com.drararel.www.util.UserIdProvider;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于活动
 * 
 */
public class AboutActivity extends SensorBaseActivity implements View.OnClickListener {
	// 标题部分
	LinearLayout leftLayout;
	Button leftButton;
	TextView titleText;
	// End.标题部分

	private RelativeLayout titleLayout;
	private LinearLayout aboutLayout;
	private TextView productUrlText;
	private TextView companyNameText;
	private TextView companyUrlText;
	private TextView contactEmailText;
	private TextView contactQqText;
	private TextView telephoneText;
	private TextView addressText;
	private TextView userIdText;

	/**
	 * Finds every view in the about layout, so it must run after setContentView. The later methods
	 * write to these fields and would throw NullPointerException if they were still null. Both
	 * leftLayout and leftButton get this activity as their listener, and onClick tells them apart
	 * by identity.
	 */
	private void initViews() {
		this.leftLayout = (LinearLayout) this.findViewById(R.id.left_layout);
		this.leftButton = (Button) this.findViewById(R.id.title_left_btn);
		this.titleText = (TextView) this.findViewById(R.id.title_center_txt);

		this.titleLayout = (RelativeLayout) this.findViewById(R.id.about_title);
		this.aboutLayout = (LinearLayout) this.findViewById(R.id.about_layout);
		this.productUrlText = (TextView) this.findViewById(R.id.product_url);
		this.companyNameText = (TextView) this.findViewById(R.id.company_name);
		this.companyUrlText = (TextView) this.findViewById(R.id.company_url);
		this.contactEmailText = (TextView) this.findViewById(R.id.contact_emal);
		this.contactQqText = (TextView) this.findViewById(R.id.contactqq);
		this.telephoneText = (TextView) this.findViewById(R.id.telephone);
		this.addressText = (TextView) this.findViewById(R.id.adress);
		this.userIdText = (TextView) this.findViewById(R.id.user_id);

		this.titleText.setText(R.string.about_us);

		this.leftLayout.setOnClickListener(this);
		this.leftButton.setOnClickListener(this);
		this.leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * All seven values follow the same rule: the online parameter wins when it has text.
	 * TextUtils.isEmpty treats null and a zero-length string alike, so, for example, an unset
	 * company name parameter falls back to R.string.company_name.
	 */
	private void loadContactInfo() {
		String productUrl = MobclickAgent.getConfigParams(this, "关于我们_产品网址");
		if (TextUtils.isEmpty(productUrl)) {
			productUrl = this.getResources().getString(R.string.product_url);
		}

		String companyName = MobclickAgent.getConfigParams(this, "关于我们_公司名称");
		if (TextUtils.isEmpty(companyName)) {
			companyName = this.getResources().getString(R.string.company_name);
		}
		
		String companyUrl = MobclickAgent.getConfigParams(this, "关于我们_公司网址");
		if (TextUtils.isEmpty(companyUrl)) {
			companyUrl = this.getResources().getString(R.string.company_url);
		}
		
		String contactEmail = MobclickAgent.getConfigParams(this, "关于我们_联系邮件");
		if (TextUtils.isEmpty(contactEmail)) {
			contactEmail = this.getResources().getString(R.string.contact_email);
		}
		
		String contactQq = MobclickAgent.getConfigParams(this, "关于我们_联系qq");
		if (TextUtils.isEmpty(contactQq)) {
			contactQq = this.getResources().getString(R.string.contact_qq);
		}
		
		String telephone = MobclickAgent.getConfigParams(this, "关于我们_联系电话");
		if (TextUtils.isEmpty(telephone)) {
			telephone = this.getResources().getString(R.string.contact_phone);
		}
		
		String address = MobclickAgent.getConfigParams(this, "关于我们_联系地址");
		if (TextUtils.isEmpty(address)) {
			address = this.getResources().getString(R.string.company_address);
		}
		
		this.productUrlText.setText(productUrl);
		this.companyNameText.setText(companyName);
		this.companyUrlText.setText(companyUrl);
		
		// The email is drawn underlined. toEmail below builds a mailto link from the text of the
		// view it receives.
		this.contactEmailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.contactEmailText.setText(contactEmail);
		
		this.contactQqText.setText(contactQq);
		this.telephoneText.setText(telephone);
		this.addressText.setText(address);
		
		// When no user id is available, the field shows a fixed not-logged-in label instead of
		// staying blank.
		String userId = UserIdProvider.getUserId(this);
		if(!TextUtils.isEmpty(userId)){
			this.userIdText.setText(userId);
		} else {
			this.userIdText.setText("未登录");
		}
	}

	/**
	 * Calls the base theme first, then applies the current ThemeColors resource ids to this
	 * screen's own views. It reads titleLayout and aboutLayout, so it relies on initViews having
	 * already run.
	 */
	@Override
	public void applyTheme() {
		super.applyTheme();
		
		this.titleLayout.setBackgroundResource(ThemeColors.titleBarBackground);
		this.titleText.setTextColor(this.getResources()
				.getColor(ThemeColors.titleTextColor));
		this.aboutLayout.setBackgroundResource(ThemeColors.contentBackground);
		applyButtonTheme(this.leftButton, true);
	}

	@Override
	public void onClick(View v) {
		// Either the left layout or the button itself closes the screen; clicks on any other view
		// are ignored.
		if (v == this.leftLayout || v == this.leftButton) {
			finish();
		}
	}

	/**
	 * 创建
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be inflated before initViews looks views up, and loadContactInfo comes
		// last because it writes into the views that initViews found.
		this.setContentView(R.layout.about);

		this.initViews();

		this.loadContactInfo();
	}
	public void toEmail(View view){
		try {
			TextView text = (TextView)view;
			Uri uri = Uri.parse("mailto:" + text.getText().toString());
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			this.startActivity(it);
		} catch (Exception e) {
			// 没装邮箱客户端
			DisplayUtils.makeToast(this, "请下载邮箱客户端并且登录！", -1)
			.show();
		}
	}

}
