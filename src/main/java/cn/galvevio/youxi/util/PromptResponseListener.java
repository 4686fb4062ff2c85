package cn.galvevio.youxi.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class PromptResponseListener implements ResponseListener {
    private final AdConfigManager callback;

    PromptResponseListener(AdConfigManager adConfigManager) {
        this.callback = adConfigManager;
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            this.callback.clearPrompt();
            return;
        }
        JSONObject jsonObject = JsonUtils.parseObject(response);
        if (jsonObject == null) {
            this.callback.clearPrompt();
        } else if (JsonUtils.getBoolean(jsonObject, "result")) {
            JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
            if (dataObject != null) {
                JSONArray promptArray = JsonUtils.getJSONArray(dataObject, "prompt");
                JSONObject serviceObject = JsonUtils.getJSONObject(dataObject, "service");
                if (serviceObject != null) {
                    this.callback.setLongNumFindPwBack(JsonUtils.getString(serviceObject, "longnum_findpwback"));
                    this.callback.setMobileFindPwBack(JsonUtils.getString(serviceObject, "mobile_findpwback_private"));
                    this.callback.setBbsUrl(JsonUtils.getString(serviceObject, "bbs_url"));
                    this.callback.setUsername(JsonUtils.getString(serviceObject, "username"));
                } else {
                    this.callback.setLongNumFindPwBack("");
                    this.callback.setMobileFindPwBack("");
                    this.callback.setBbsUrl("");
                    this.callback.setUsername("");
                }
                // Prompts of type "0" are popups, all others are notices.
                ArrayList<HashMap<String, String>> popList = new ArrayList<>();
                ArrayList<HashMap<String, String>> promptList = new ArrayList<>();
                if (promptArray != null) {
                    for (int i = 0; i < promptArray.length(); i++) {
                        JSONObject prompt = promptArray.optJSONObject(i);
                        HashMap<String, String> promptMap = new HashMap<>();
                        promptMap.put("id", JsonUtils.getString(prompt, "id"));
                        promptMap.put("poptime", JsonUtils.getString(prompt, "poptime"));
                        promptMap.put("title", JsonUtils.getString(prompt, "title"));
                        promptMap.put("content", JsonUtils.getString(prompt, "content"));
                        promptMap.put("downurl", JsonUtils.getString(prompt, "downurl"));
                        if (JsonUtils.getString(prompt, "type").equals("0")) {
                            popList.add(promptMap);
                        } else {
                            promptList.add(promptMap);
                        }
                    }
                    if (popList.size() > 0) {
                        this.callback.setPopupPrompt(popList.get(0));
                    } else {
                        this.callback.setPopupPrompt(null);
                    }
                    if (promptList.size() > 0) {
                        this.callback.setNoticePrompt(promptList.get(0));
                    } else {
                        this.callback.setNoticePrompt(null);
                    }
                } else {
                    this.callback.setPopupPrompt(null);
                    this.callback.setNoticePrompt(null);
                }
            } else {
                this.callback.clearPrompt();
            }
        } else {
            this.callback.clearPrompt();
        }
    }

    @Override
    public final void onFail(Exception e) {
        e.printStackTrace();
    }
}
