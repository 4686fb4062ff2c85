/*
 * Shows one feedback conversation. onCreate reads the feedback map from the intent, connects the
 * list, retry view and send button to their listeners, and starts FeedbackRecordLoadTask for page
 * 1 on a new Thread; that task fills records and reports to FeedbackRecordHandler. records mixes
 * fetched replies with replies kept locally. Entries whose "error" value is Boolean TRUE are
 * written to preferences in onStop and read back through parseCachedRecords.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One feedback thread (extra "map": the feedback). Replies that failed to send are kept in
 * preferences under "<uid>_<feedback id>" so they are shown, and can be resent, next time.
 */
public final class FeedbackRecord extends Activity {
	int currentPage;
	int nextPage = 1;
	int total;
	Handler handler;
	/**
	 * Shared with FeedbackRecordLoadTask, which clears and refills it on its own thread, and with
	 * the adapter that displays it.
	 */
	ArrayList records = new ArrayList();
	HashMap feedback;
	SharedPreferences preferences;
	Wyx user;
	Thread loadThread;
	View loadingView;
	View errorView;
	ListView listView;
	View sendButton;
	EditText inputEdit;
	HashMap pendingRecord;
	FeedbackRecordAdapter adapter;
	ThreadedRequester asyncRunner;
	ResponseListener replyListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_feedback_record"));
		feedback = (HashMap) getIntent().getSerializableExtra("map");
		// A single private preferences file serves every conversation; the keys keep users and
		// feedback threads apart.
		preferences = getSharedPreferences("gamehall_feedback", MODE_PRIVATE);
		user = Wyx.getInstance(this);
		handler = new FeedbackRecordHandler(this);
		asyncRunner = new ThreadedRequester(this);
		replyListener = new FeedbackRecordReplyListener(this);
		loadingView = findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_list_loading"));
		errorView = findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_nonet"));
		listView = (ListView) findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_record_list"));
		sendButton = findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_record_button_enter"));
		inputEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_send_edit"));
		adapter = new FeedbackRecordAdapter(this, records);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollLoadListener(this));
		errorView.setOnClickListener(new FeedbackRecordRetryClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		loadThread = new Thread(new FeedbackRecordLoadTask(this, 1));
		loadThread.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		JSONArray failed = new JSONArray();
		for (Object record : records) {
			// Boolean.TRUE.equals treats a missing key or a non-Boolean value as not failed. With
			// two failed replies among ten records, a two-element array is saved.
			if (Boolean.TRUE.equals(((Map) record).get("error"))) {
				// Each map becomes a JSON object with the same keys, which is the form
				// parseCachedRecords reads back.
				failed.put(new JSONObject((Map) record));
			}
		}
		// The key is built the same way as in FeedbackRecordLoadTask. When nothing failed, an
		// empty array replaces what was stored. commit writes before onStop returns.
		preferences.edit().putString(user.getUserId() + "_" + feedback.get("id"), failed.toString()).commit();
	}

	/** The records saved by onStop, as maps. */
	static Collection parseCachedRecords(String text) {
		ArrayList list = new ArrayList();
		// Every element is cast to JSONObject, so the saved text must be an array of objects, as
		// onStop writes it.
		for (Object item : JsonUtils.toList(JsonUtils.parseArray(text))) {
			JSONObject json = (JSONObject) item;
			HashMap map = new HashMap();
			for (Iterator keys = json.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				// opt keeps the JSON value types, so "error" comes back as Boolean TRUE and the
				// record stays marked as failed after a restart.
				map.put(key, json.opt(key));
			}
			list.add(map);
		}
		return list;
	}
}
