/*
 * Turns a checked radio button's id into its index among the group's children and asks
 * GameHallActivity to show the tab at that index.
 */
package cn.galvevio.youxi.ui;

import android.widget.RadioGroup;

/**
 * 游戏大厅切换标签页
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GameHallActivity activity;

    TabCheckedListener(GameHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.showTab(group.indexOfChild(group.findViewById(checkedId)));
    }
}
