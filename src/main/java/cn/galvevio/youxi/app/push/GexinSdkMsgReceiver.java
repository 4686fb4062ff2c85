/*
 * Handles push broadcasts by switching on the "action" int extra. 10001 carries a text payload
 * that becomes a status-bar notification, 10002 carries a client id that is uploaded on a new
 * ClientIdUploader thread, and 10004 only logs the cell value. The payload is split on "|" into
 * type, title, content and an optional link, and the type decides what a tap opens.
 */
package cn.galvevio.youxi.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.galvevio.youxi.util.StringUtils;

import java.util.Random;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	 
	/**
	 * Seeded once per class load. It supplies both the notification id and the PendingIntent
	 * request code, so separate notifications usually don't replace each other.
	 */
	private static Random random = new Random(System.currentTimeMillis());
	
	NotificationManager notificationManager ;
 

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("information", "onReceiver action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
              
            	if (payload != null) {
                    String data = new String(payload);

                    Log.d("information","got payload:" + data);
                    // Example: "5|News|Tap|host/page" gives type 5, title "News", content "Tap"
                    // and link "host/page". A payload with fewer than three fields shows nothing.
                    String[] dataArray = data.split("\\|");
                    if (dataArray.length >= 3) {
                    	// A first field that doesn't parse as an integer is printed, and the break
                    	// inside the catch leaves the whole switch without a notification.
                    	try{
                        	Integer.valueOf(dataArray[0]);
                        }catch(Exception e){
                        	e.printStackTrace();
                        	break;
                        }
                    	
                    	if (StringUtils.isBlank(dataArray[0])) {
                    		break;
                    	}
                    	// 消息类型：5打开链接 7打开WAP，其余启动游戏
						int type = Integer.valueOf(dataArray[0]);
						String msgTitle = "";
						String content = "";
						String msg = "";
						try {
							// A blank title falls back to the package name, and blank content
							// falls back to the fixed launch text. A missing or blank fourth field
							// gives an empty link.
							msgTitle = StringUtils.isBlank(dataArray[1])? context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName : dataArray[1];
							content = StringUtils.isBlank(dataArray[2]) ? "启动游戏" : dataArray[2];
							msg = (dataArray.length > 3) ? StringUtils.isBlank(dataArray[3]) ? "" : dataArray[3] : "";

							notificationManager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							int icon = context.getApplicationInfo().icon;
							Notification noti = new Notification(icon, msgTitle, System.currentTimeMillis());
							noti.defaults |= Notification.DEFAULT_LIGHTS;
							noti.flags |= Notification.FLAG_AUTO_CANCEL;

							Intent tapIntent = null;
							switch (type) {
							case 5:
								tapIntent = new Intent();
								tapIntent.setClass(context, ADActivity.class);
								tapIntent.putExtra("url", msg);
								break;
							case 7:
								if (!msg.startsWith("http://") && !msg.startsWith("https://")) {
									msg = "http://" + msg;
								}
								tapIntent = new Intent(Intent.ACTION_VIEW);
								tapIntent.setData(Uri.parse(msg));
								break;
							default:
								tapIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
							}

							int id = random.nextInt(10000);
							// The same random value is used as the request code here and as the
							// notify id below. With FLAG_UPDATE_CURRENT, only a repeated value
							// would overwrite an earlier notification's extras.
							PendingIntent pendingIntent = PendingIntent.getActivity(context, id, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							noti.setLatestEventInfo(context, msgTitle, content, pendingIntent);
							notificationManager.notify(id, noti);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                }
                break;
            case 10002:
                // 获取ClientID(CID)
            	String cid = bundle.getString("clientid");
            	new ClientIdUploader(context, cid).start();
                Log.d("GexinSdkDemo", "Got ClientID:" + cid);
                break;
            case 10004:
                String cell = bundle.getString("cell");

                Log.d("GexinSdkDemo", "BIND_CELL_STATUS:" + cell);
                break;
            default:
                break;
        }
    }
    
   
}
