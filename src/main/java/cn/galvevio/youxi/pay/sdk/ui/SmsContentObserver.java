/*
 * Reacts to changes in the SMS inbox by scanning messages newest first for one containing a fixed
 * marker text. It posts AccountRegisterVerifyActivity.firstSixChars of that body to the handler as
 * obj, with what set to -1. The same handler is passed to the ContentObserver constructor, so
 * onChange runs on that handler's thread.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public final class SmsContentObserver extends ContentObserver
{
	private Context context;
	private Handler handler;

	public SmsContentObserver(AccountRegisterVerifyActivity activity, Context context,
			Handler handler)
	{
		super(handler);
		this.context = context;
		this.handler = handler;
		this.activity = activity;
	}

	public final void onChange(boolean selfChange)
	{
		Uri uri = Uri.parse("content://sms/inbox");
		Cursor cursor = this.context.getContentResolver().query(uri, null, null,
				null, "date desc");
		// An empty or null result ends without posting, whereas an inbox with no match still posts
		// a message.
		if (cursor == null || cursor.getCount() <= 0)
		{
			if (cursor != null)
				cursor.close();
			return;
		}
		// 从最新短信起查找验证短信，取出验证码发给 handler
		String body = "";
		while (cursor.moveToNext())
		{
			body = cursor.getString(cursor.getColumnIndex("body"));
			if (body.contains("新浪通行证"))
				break;
		}
		// no message matched: the code is empty, which the handler ignores
		if (cursor.isAfterLast())
			body = "";
		cursor.close();
		this.handler.obtainMessage(-1,AccountRegisterVerifyActivity.firstSixChars(body)).sendToTarget();
	}
	
	final AccountRegisterVerifyActivity activity;
}
