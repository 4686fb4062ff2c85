/*
 * Reads the channel id from a properties file in the app assets, loading it at most once
 * successfully and keeping it in a static field.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ChannelUtils {
    private static Properties properties = null;

    public static String getChannel(Context context){
		// The field is set only after a successful load, so a missing asset is retried on every
		// call and each miss returns the default. A file without a channel key also gives the
		// default.
		if(properties == null){
			Properties loaded = new Properties();
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = null;
			try {
				inputStream = assetManager.open("sina/configv2.properties");
				loaded.load(inputStream);
				properties = loaded;
			} catch (IOException e) {
				Logger.debug("ChannelUtils", "no sina/configv2.properties file, use default channel.");
			}finally{
				if (inputStream != null) {
					StreamUtils.closeInput(inputStream);
				}
			}
			
		}
		if(properties != null){
			return properties.getProperty("channel","100010041000");
		}
		return "100010041000";
    }
}
