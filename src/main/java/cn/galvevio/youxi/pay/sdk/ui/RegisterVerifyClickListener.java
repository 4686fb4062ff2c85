/*
 * Handles the buttons of the registration verify screen: back closes the screen, resend calls
 * AccountRegisterVerifyActivity.requestSecurityCode, and submit posts the typed code for checking.
 * Submit builds a form with fields i, type, user, ip, captcha and the signature "m" and sends it
 * through ThreadedRequester. CheckCaptchaListener then receives the reply and closes the progress
 * dialog shown here.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.MD5Util;
import cn.galvevio.youxi.util.PhoneUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.StringUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class RegisterVerifyClickListener implements View.OnClickListener
{
	final AccountRegisterVerifyActivity verifyActivity;

	RegisterVerifyClickListener(AccountRegisterVerifyActivity activity)
	{
		this.verifyActivity = activity;
	}

	public final void onClick(View v)
	{
		if (v.getId() == ResourceUtils.getViewId(this.verifyActivity.activity, "title_btn"))
		{
			this.verifyActivity.finish();
			return;
		}
		if (v.getId() == ResourceUtils.getViewId(this.verifyActivity.activity, "submit_btn"))
		{
			// The text is used untrimmed in both the form and the signature, so the two always
			// carry the same value.
			String securityCode = this.verifyActivity.securityCodeEdit.getText().toString();
			if (StringUtils.isBlank(securityCode))
			{
				Toast.makeText(this.verifyActivity.activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			this.verifyActivity.progressDialog.setMessage("正在提交信息...");
			this.verifyActivity.progressDialog.show();

			Activity activity = this.verifyActivity.activity;
			String phoneNumber = this.verifyActivity.phoneNumber;
			ResponseListener checkCaptchaCallback = new CheckCaptchaListener(this, securityCode);

			ThreadedRequester requester = new ThreadedRequester(activity);
			// The IP is read once, so the "ip" field and the signature use the same string.
			String ip = PhoneUtils.getIPAddress();

			// 请求签名：手机号 + IP + 验证码 + getSSOM()，再取 MD5
			String signBuffer = phoneNumber + ip + securityCode
					+ EncryptUtil.getSSOM();

			String url = "https://game.example/sso.php";
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("i", "chkcaptcha"));
			params.add(new BasicNameValuePair("type", "1"));
			params.add(new BasicNameValuePair("user", phoneNumber));
			params.add(new BasicNameValuePair("ip", ip));
			params.add(new BasicNameValuePair("captcha", securityCode));
			// The "m" value is built from the same phoneNumber, ip and securityCode strings sent
			// in the other fields, so a change to any of them must be made in both places.
			params.add(new BasicNameValuePair("m", MD5Util
					.encrypt(signBuffer)));
			// Returns without waiting; the progress dialog stays up until CheckCaptchaListener
			// dismisses it.
			requester.sendRequestWithList(url, params, checkCaptchaCallback);

			return;
		}
		if (v.getId() == ResourceUtils.getViewId(this.verifyActivity.activity, "reget_btn"))
		{
			AccountRegisterVerifyActivity.requestSecurityCode(this.verifyActivity);
			return;
		}
	}
}
