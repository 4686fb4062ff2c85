/*
 * Constants shared by the app: two relative storage directory paths, the command name of the
 * statistics upload, and the ids sent with server requests. AD_PIC_ID is defined as appId, so
 * changing appId changes it too.
 */
package cn.galvevio.youxi.app;

/**
 * Storage directories (under the SD card or the files dir) and the ids sent to the platform's
 * servers.
 */
public final class AppConfig {
	public static final String CACHE_DIR = "sina/youxi/cache";
	public static final String ACCOUNT_DIR = "sina/youxi/account";
	/** cmd of the statistics upload */
	public static final String STAT_CMD = "stat";
	/** id of the ad pictures requested with cmd=adpiclist */
	public static final int appId = 1;
	/** bid of the event list */
	public static final int BID = 1;
	/** id with which the activities tab reads the ad pictures; the same as appId */
	public static final int AD_PIC_ID = appId;
}
