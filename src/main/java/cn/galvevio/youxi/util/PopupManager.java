/*
 * Runs the startup popups as a chain: checkVersionUpdate, then showSecurityDialog, then
 * showEntryPopup, then wyx.showFloatView. Each step either shows its dialog and lets a dismiss
 * listener start the next step, or moves straight on. If the activity is finishing when a dialog
 * would show, the chain stops there. Per-user flags and counters live in the SharedPreferences
 * file "config" plus the user id, and the daily keys embed today's yyyy-MM-dd date, so they start
 * fresh each day.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvevio.youxi.app.FloatView;
import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.ui.AccountBindingDialog;
import cn.galvevio.youxi.ui.EntryPopupDialog;
import cn.galvevio.youxi.ui.VersionCheckDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 统一弹窗管理
 */
public final class PopupManager {
	
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	private static String getPreference(Context context, String uid, String key) {
		// Missing keys read as "", which callers treat as not yet shown or as a count of 0.
		SharedPreferences preference = context.getSharedPreferences("config"+uid, Context.MODE_PRIVATE);
		return preference.getString(key, "");
	}
	/**
	 * 显示安全账号绑定提示弹窗
	 * @param activity
	 * @param wyx
	 */
	public static void showSecurityDialog(final Activity activity, final Wyx wyx){
		
		AdConfigManager manager =AdConfigManager.getInstance();
		if(manager.isSecurityEnabled()){
			boolean dismissed = manager.isSecurityDismissed();
			String local = dateFormat.format(new Date());
			String key = "Security"+local;
			// True only when today's "Security" key is unset, so once the dialog has shown it is
			// not shown again that day.
			boolean show = TextUtils.isEmpty(getPreference(activity, wyx.getUserId(), key));
			
			
			
			boolean no_longer_show = false;
			String lastDate = getPreference(activity, wyx.getUserId(), "no_longer_show");
			if(!TextUtils.isEmpty(lastDate)){
				Date current = DateUtil.parseDate(local, "yyyy-MM-dd");
				Date last = DateUtil.parseDate(lastDate, "yyyy-MM-dd");
				
				// Whole days between the stored no_longer_show date and today; a date 6 days back
				// gives 6 and hides the dialog, while 7 days back lets it show.
				long days = (current.getTime() - last.getTime())/(24*3600*1000);
				//7天不在提示安全
				if (days < 7) {
					no_longer_show = true;
				}
			}
			
			show = !no_longer_show && show;
			
			// When the dialog shows, the entry popup waits for its dismissal; otherwise it follows
			// at once.
			if(!dismissed  && show){
					AccountBindingDialog dialog = new AccountBindingDialog(activity);
					if(!activity.isFinishing()){
						dialog.show();
						savePreference(activity, wyx.getUserId(), key, "1");
						//添加消失监听
						dialog.setOnDismissListener(new ShowEntryPopupOnDismiss(activity, wyx));
					}
				
			}else{
				showEntryPopup(activity, wyx);
			}
		}else{
			showEntryPopup(activity, wyx);
		}
		
	}
	
	public static void clearPreferences(Context context, String uid){
		SharedPreferences preference = context.getSharedPreferences("config"+uid, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.clear();
		editor.commit();
	}
	
	public static void savePreference(Context context, String uid, String key, String value){
		SharedPreferences preference = context.getSharedPreferences("config"+uid, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/***
	 * 版本升级检测
	 * 
	 * @param activity
	 * @param wyx
	 */
	public static boolean checkVersionUpdate(final Activity activity, final Wyx wyx) {
		// The float view is released before any popup and shown again only at the end of the
		// chain.
		FloatView.releaseFloatView();
		// A null bundle means no update is pending, so the chain skips to the security dialog.
		Bundle bundle = AdConfigManager.getInstance().getUpdateInfo();
		if (bundle != null) {
			String appName = activity.getPackageManager().getApplicationLabel(
					activity.getApplicationInfo()).toString();
			String version = bundle.getString("versionName");
			String downloadurl = bundle.getString("downloadurl");
			String content = bundle.getString("updateContent");
			String updateType = bundle.getString("updateType");
			StringBuffer msg = new StringBuffer();
			msg.append(appName).append("存在新版本：V").append(version).append("\n").append(
					content);
			
			
			VersionCheckDialog dialog = new VersionCheckDialog(activity, ResourceUtils.getLayoutId(activity, "gamehall_version_check_dialog"),
					msg.toString(), updateType, new VersionUpdateCallback(activity, downloadurl));
			dialog.setOnDismissListener(new ShowSecurityDialogOnDismiss(activity, wyx));
			if(!activity.isFinishing()){
				dialog.show();
			}
			return true;
		}else{
			showSecurityDialog(activity, wyx);
		}
		
		// Returns true on every path.
		return true;

	}
	
	
	static void showEntryPopup(Activity activity, Wyx wyx){
		HashMap map = AdConfigManager.getInstance().getPopupPrompt();
		if(map != null){
			
			boolean show = true;
			// poptime caps entry popups per day and 10 means no cap; a missing value reads as 0,
			// so the popup never shows. With poptime 2, today's counter goes from 0 to 1 and from
			// 1 to 2 with the popup shown each time, and the third call finds 2, not below 2, and
			// goes straight to the float view.
			int day_limit = MapUtil.getInt(map, "poptime");//10为不限制
			if(day_limit != 10){
				String local = dateFormat.format(new Date());
				String key = "EntryPopWin"+local;
				String value = getPreference(activity, wyx.getUserId(), key);
				int count = 0;
				if(!TextUtils.isEmpty(value)){
					count = Integer.parseInt(value);
				}
				if(count < day_limit){
					savePreference(activity, wyx.getUserId(), key, String.valueOf(++count));
				}else{
					show = false;
				}
			} 
			
			if(show){
				final EntryPopupDialog dialog = new EntryPopupDialog(activity, map);
				if(!activity.isFinishing()){
					dialog.show();
					dialog.setOnDismissListener(new ShowFloatViewOnDismiss(wyx, activity));
				}
			}else{
				wyx.showFloatView(activity);
			}
		}else{
			wyx.showFloatView(activity);
		}
		
	}
	
	
}
