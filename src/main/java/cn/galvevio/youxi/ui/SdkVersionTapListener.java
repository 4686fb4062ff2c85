/*
 * Shows a toast with the SDK version when its view is tapped twice within 300 milliseconds. The
 * tap count and the first and second tap times live on the ActDetailActivity, so they persist
 * across clicks.
 */
package cn.galvevio.youxi.ui;

import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.ResourceUtils;

final class SdkVersionTapListener implements View.OnClickListener {
    /**
     * 所属activity
     */
    final ActDetailActivity activity;

    SdkVersionTapListener(ActDetailActivity aActivity) {
        super();
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        // Example: taps at 1000 and 1200 ms reach count 2 with a gap of 200, below 300, so the
        // toast shows. A next tap at 1400 ms is 400 after the first, so the count resets and 1400
        // becomes the new first tap.
        if (activity.firstTapTime != 0) {
            // 如果非第一次点击(离第一次点击太久)，则清零
            if (System.currentTimeMillis() - activity.firstTapTime > 300) {
                // 点击次数清零
                activity.tapCount = 0;
            }
        }
        activity.tapCount++;
        // A third tap within 300 ms raises the count to 3 and shows nothing.
        if (activity.tapCount == 1) {
            // 标记第一次点击的时间
            activity.firstTapTime = System.currentTimeMillis();
        } else if (activity.tapCount == 2) {
            activity.secondTapTime = System.currentTimeMillis();

            if (activity.secondTapTime - activity.firstTapTime < 300) {
                String sdkVersion = ResourceUtils.getStringByName(
                        activity.context, "gamehall_sdk_version");
                Toast toast = Toast.makeText(activity.context, "GameSDK版本："
                        + sdkVersion, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
