/*
 * Parses the server's prompt response and stores what it finds in an AdConfigManager. An empty,
 * unparseable, unsuccessful or data-less response calls clearPrompt. A successful one first sets
 * the four service strings, then splits the prompt array into popups and notices and keeps only
 * the first of each.
 */
package cn.galvevio.youxi.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class PromptResponseListener implements ResponseListener {
    private final AdConfigManager manager;

    PromptResponseListener(AdConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            this.manager.clearPrompt();
            return;
        }
        JSONObject jsonObject = JsonUtils.parseObject(response);
        if (jsonObject == null) {
            this.manager.clearPrompt();
        } else if (JsonUtils.getBoolean(jsonObject, "result")) {
            JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
            if (dataObject != null) {
                JSONArray promptArray = JsonUtils.getJSONArray(dataObject, "prompt");
                JSONObject serviceObject = JsonUtils.getJSONObject(dataObject, "service");
                // A missing service object sets all four fields to empty strings, so values from
                // an earlier response do not survive.
                if (serviceObject != null) {
                    this.manager.setLongNumFindPwBack(JsonUtils.getString(serviceObject, "longnum_findpwback"));
                    this.manager.setMobileFindPwBack(JsonUtils.getString(serviceObject, "mobile_findpwback_private"));
                    this.manager.setBbsUrl(JsonUtils.getString(serviceObject, "bbs_url"));
                    this.manager.setUsername(JsonUtils.getString(serviceObject, "username"));
                } else {
                    this.manager.setLongNumFindPwBack("");
                    this.manager.setMobileFindPwBack("");
                    this.manager.setBbsUrl("");
                    this.manager.setUsername("");
                }
                // Prompts of type "0" are popups, all others are notices.
                ArrayList<HashMap<String, String>> popList = new ArrayList<>();
                ArrayList<HashMap<String, String>> promptList = new ArrayList<>();
                if (promptArray != null) {
                    for (int i = 0; i < promptArray.length(); i++) {
                        JSONObject prompt = promptArray.optJSONObject(i);
                        HashMap<String, String> promptMap = new HashMap<>();
                        // Each prompt becomes a flat map of five string fields; type only decides
                        // which list it joins and is not kept.
                        promptMap.put("id", JsonUtils.getString(prompt, "id"));
                        promptMap.put("poptime", JsonUtils.getString(prompt, "poptime"));
                        promptMap.put("title", JsonUtils.getString(prompt, "title"));
                        promptMap.put("content", JsonUtils.getString(prompt, "content"));
                        promptMap.put("downurl", JsonUtils.getString(prompt, "downurl"));
                        // Example: types 1, 0, 0 make the second element the popup and the first
                        // the notice; the third is dropped.
                        if (JsonUtils.getString(prompt, "type").equals("0")) {
                            popList.add(promptMap);
                        } else {
                            promptList.add(promptMap);
                        }
                    }
                    // An empty list sets null, so a prompt from an earlier response is replaced
                    // even when this one has none of that kind.
                    if (popList.size() > 0) {
                        this.manager.setPopupPrompt(popList.get(0));
                    } else {
                        this.manager.setPopupPrompt(null);
                    }
                    if (promptList.size() > 0) {
                        this.manager.setNoticePrompt(promptList.get(0));
                    } else {
                        this.manager.setNoticePrompt(null);
                    }
                } else {
                    // With data but no prompt array, both prompts are set to null instead of
                    // calling clearPrompt, and the service fields just set stay.
                    this.manager.setPopupPrompt(null);
                    this.manager.setNoticePrompt(null);
                }
            } else {
                this.manager.clearPrompt();
            }
        } else {
            this.manager.clearPrompt();
        }
    }

    @Override
    public final void onFail(Exception e) {
        e.printStackTrace();
    }
}
