/*
 * Receives the server reply for one log upload. A non-blank reply whose JSON "success" is true
 * deletes both the plain log file and its ".gz" copy, so those lines are not sent again. A blank,
 * failed or error reply leaves both files in place for the next upload.
 */
package cn.galvevio.youxi.stat;

import android.util.Log;

import cn.galvevio.youxi.util.FileHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.StringUtils;

final class LogUploadListener implements ResponseListener {

	private final String fileDir;
	private final String fileName;

	LogUploadListener(String fileDir, String fileName) {
		this.fileDir = fileDir;
		this.fileName = fileName;
	}

	@Override
	public final void onComplete(String response) {
		if (!StringUtils.isBlank(response)) {
			boolean success = JsonUtils.getBoolean(JsonUtils.parseObject(response), "success");
			if (success) {
				FileHelper.deleteFile(fileDir + fileName);
				String compressedFilePath = StatUtils.getCompressedPath(fileDir, fileName);
				FileHelper.deleteFile(compressedFilePath);
				Log.i("StatClickUtils", response + "\uff0clog upload success.");
			} else {
				Log.e("StatClickUtils", response);
			}
		}
	}

	@Override
	public final void onFail(Exception e) {
		e.printStackTrace();
	}
}
