/*
 * Reuses the post list screen for one label. It filters by the int extra theme_id, which is 0 when
 * absent, and uses theme_name as the title.
 */
package com.drararel.www.activity.label;

import com.drararel.www.activity.*;
import net.tsz.afinal.http.*;

public class CommonLabelActivity extends PersonalProfileActivity {
	@Override
	protected String filter(AjaxParams params) {
		params.put("theme_id", String.valueOf(getIntent().getIntExtra("theme_id", 0)));
		return getIntent().getStringExtra("theme_name");
	}
}
