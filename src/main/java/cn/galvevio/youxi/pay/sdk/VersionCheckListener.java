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
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		JSONObject osc = JsonUtils.parseObject(str);
		String newVersionName = JsonUtils.getString(osc, "versionName");
		String downloadurl = JsonUtils.getString(osc, "downloadurl");
		String updateContent = JsonUtils.getString(osc, "updateContent");
		boolean updateFlag = JsonUtils.getBoolean(osc, "updateFlag");
		String updateType = JsonUtils.getString(osc, "updateType");

		Activity activity = this.activity;
		AdConfigManager adConfigManager = AdConfigManager.getInstance();

		if (updateFlag) {
			Bundle bundle = new Bundle();
			bundle.putString("versionName", newVersionName);
			bundle.putString("downloadurl", downloadurl);
			bundle.putString("updateContent", updateContent);
			bundle.putString("updateType", updateType);
			adConfigManager.setUpdateInfo(bundle);
		} else {
			adConfigManager.setUpdateInfo((Bundle) null);
		}
	}

	public final void onFail(Exception e) {
	}
}
