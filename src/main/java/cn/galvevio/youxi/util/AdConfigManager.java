/*
 * A single shared holder for the prompt and service config that the server sends.
 * requestPromptConfig keeps the application context and sends the request, and
 * PromptResponseListener then fills the fields through the package-private setters. Setting a
 * notice prompt starts a background thread that caches its image. That thread needs the context
 * stored by an earlier requestPromptConfig. getUpdateInfo returns whatever setUpdateInfo last
 * stored, or null before that.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvevio.youxi.app.AppConfig;

import java.io.File;
import java.util.HashMap;

/**
 * 服务端下发的配置: update info, prompts (entry popup / notice) and service info.
 */
public final class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();

    private Context context;
    private Bundle updateInfo;
    private boolean loginState;
    private HashMap<String, String> popupPrompt;
    private HashMap<String, String> noticePrompt;
    private String longNumFindPwBack = "";
    private String mobileFindPwBack = "";
    private String bbsUrl = "";
    private String username = "";

    public static AdConfigManager getInstance() {
        return instance;
    }

    /** Asks the server for the prompt and service config; PromptResponseListener stores the reply here. */
    public void requestPromptConfig(Context context) {
        // The application context is kept rather than the caller's, so this lasting instance holds
        // no Activity; setNoticePrompt relies on it being set.
        this.context = context.getApplicationContext();
        Bundle params = BundleUtils.getCommonParams(context);
        params.putString("cmd", "prompt");
        new ThreadedRequester(context).sendRequestWithBundle("http://api.example/appsvc/appsvc.php", params,
                new PromptResponseListener(this));
    }

    /** Prefetches the notice's image (the exit-dialog ad) into the cache dir. */
    private void startAdCache(Context context) {
        String cacheDir = FileHelper.getStorageDir(context, AppConfig.CACHE_DIR);
        new File(cacheDir).mkdirs();
        // Every non-null notice prompt that is set starts another AdCacheThread, so repeated
        // replies prefetch again.
        new AdCacheThread(context, cacheDir).start();
    }

    public Bundle getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(Bundle updateInfo) {
        this.updateInfo = updateInfo;
    }

    /** The prompt config enables the account-binding prompt by giving the SMS number for finding a password back. */
    public boolean isSecurityEnabled() {
        // A null or empty number counts as disabled.
        return !TextUtils.isEmpty(mobileFindPwBack);
    }

    /** Nothing dismisses it for the run; PopupManager limits it per day and by no_longer_show. */
    public boolean isSecurityDismissed() {
        return false;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public HashMap<String, String> getPopupPrompt() {
        return popupPrompt;
    }

    public HashMap<String, String> getNoticePrompt() {
        return noticePrompt;
    }

    /**
     * After this call both getters return null until a setter stores a new prompt.
     */
    void clearPrompt() {
        popupPrompt = null;
        noticePrompt = null;
    }

    void setPopupPrompt(HashMap<String, String> prompt) {
        popupPrompt = prompt;
    }

    void setNoticePrompt(HashMap<String, String> prompt) {
        noticePrompt = prompt;
        // No prefetch runs when the prompt is null, or when requestPromptConfig has not yet stored
        // a context.
        if (prompt != null && context != null) {
            startAdCache(context);
        }
    }

    void setLongNumFindPwBack(String value) {
        longNumFindPwBack = value;
    }

    void setMobileFindPwBack(String value) {
        mobileFindPwBack = value;
    }

    void setBbsUrl(String value) {
        bbsUrl = value;
    }

    void setUsername(String value) {
        username = value;
    }
}
