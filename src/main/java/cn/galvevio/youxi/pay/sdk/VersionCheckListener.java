/*
 * Parses the version check response and stores the result in AdConfigManager. When updateFlag is
 * true it stores a Bundle of version name, download URL, update text and update type; otherwise it
 * stores null, which replaces any earlier update info. A failed request leaves the stored info
 * untouched.
 */
package cn.galvevio.youxi.pay.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvevio.youxi.util.AdConfigManager;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

import org.json.JSONObject;

final class VersionCheckListener implements ResponseListener {
	final Wyx wyx;
	
	VersionCheckListener(Wyx wyx, Activity activity) {
		this.wyx = wyx;
		this.activity = activity;
	}
	
	private final Activity activity;

	public final void onComplete(String response) {
		String str = response;
		// A null response is replaced with an empty string, so parseObject is never handed null.
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		JSONObject json = JsonUtils.parseObject(str);
		String newVersionName = JsonUtils.getString(json, "versionName");
		String downloadurl = JsonUtils.getString(json, "downloadurl");
		String updateContent = JsonUtils.getString(json, "updateContent");
		boolean updateFlag = JsonUtils.getBoolean(json, "updateFlag");
		String updateType = JsonUtils.getString(json, "updateType");

		AdConfigManager adConfigManager = AdConfigManager.getInstance();

		if (updateFlag) {
			Bundle bundle = new Bundle();
			bundle.putString("versionName", newVersionName);
			bundle.putString("downloadurl", downloadurl);
			bundle.putString("updateContent", updateContent);
			bundle.putString("updateType", updateType);
			// The Bundle keys match the JSON field names, so readers of the update info use the
			// same names.
			adConfigManager.setUpdateInfo(bundle);
		} else {
			adConfigManager.setUpdateInfo(null);
		}
	}

	public final void onFail(Exception e) {
	}
}
