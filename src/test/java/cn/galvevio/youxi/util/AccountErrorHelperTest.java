/*
 * Checks how AccountErrorHelper turns exceptions into a code and a message. A message sent with
 * the exception wins. An empty message falls back to text chosen by the code, and anything that is
 * not a server error gets code -1.
 */
package cn.galvevio.youxi.util;

import static org.junit.Assert.assertEquals;

import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.DataParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountErrorHelperTest {
	@Test
	public void errorsAreToldApartByCodeAndTheServersMessageWins() {
		// The message argument is empty, so the expected text comes from code -1001 alone.
		ApiException timeout = new ApiException("", "-1001", "");
		assertEquals("-1001", AccountErrorHelper.getErrorCode(timeout));
		assertEquals("网络连接超时，请稍后再试", AccountErrorHelper.getErrorMessage(timeout));
		assertEquals("该帐号已被注册", AccountErrorHelper.getErrorMessage(new AccountServerException("", "-40008", "该帐号已被注册")));
		assertEquals("使用用户名注册失败", AccountErrorHelper.getErrorMessage(new AccountServerException("", "-40008")));
		DataParseException unreadable = new DataParseException("bad json");
		assertEquals("-1", AccountErrorHelper.getErrorCode(unreadable));
		assertEquals("未知错误", AccountErrorHelper.getErrorMessage(unreadable));
		assertEquals("-1", AccountErrorHelper.getErrorCode(new IllegalStateException()));
	}
}
