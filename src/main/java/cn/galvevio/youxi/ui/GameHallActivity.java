/*
 * Game hall screen whose radio buttons pick which fragment fills the tab container. onCreate
 * checks the button that matches the "menuId" extra, and the checked-change listener then calls
 * showTab. That call replaces the container's fragment. When a screen started from the "mine" tab
 * returns, the current fragment is told to refresh, but only if it is that tab.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.galvevio.youxi.util.MenuConfig;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.Arrays;

/**
 * 游戏大厅：礼包、攻略、论坛、活动、我的 标签页，打开时显示悬浮菜单点击项（extra "menuId"）的标签页
 */
public final class GameHallActivity extends FragmentActivity {
    private int tabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "gamehall_popup_content"));
        // Container id that showTab replaces into and onActivityResult reads from; both need it,
        // so it is kept in a field.
        tabId = ResourceUtils.getViewId(this, "gamehall_popup_content_tab");
        RadioGroup tabs = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "gamehall_popup_radioGroup"));
        tabs.setOnCheckedChangeListener(new TabCheckedListener(this));
        // 标签页顺序与MenuConfig.simpleMenuIds一致
        int index = Arrays.asList(MenuConfig.simpleMenuIds).indexOf(getIntent().getStringExtra("menuId"));
        // 直接选中按钮：RadioGroup.check会让监听器回调两次，标签页加载两次
        ((RadioButton) tabs.getChildAt(Math.max(index, 0))).setChecked(true);
    }

    /**
     * Index 0 gives gifts, 1 guides, 2 the first community URL, 3 activities, and every other
     * value the "mine" tab. Each call builds a new fragment, so switching back to a tab reloads
     * it.
     */
    void showTab(int index) {
        Fragment fragment;
        if (index == 0) {
            fragment = new GiftListFragment();
        } else if (index == 1) {
            fragment = new GuideListFragment();
        } else if (index == 2) {
            // The tab index goes along with the URL, so the fragment knows which tab it fills.
            fragment = UrlFragment.newInstance(MenuConfig.communityUrls[0], index);
        } else if (index == 3) {
            fragment = new ActivityListFragment();
        } else {
            fragment = new MineFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(tabId, fragment).commit();
    }

    /**
     * 我的 页面启动的存卡箱、消息中心、客服反馈返回后刷新列表（红点）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment tab = getSupportFragmentManager().findFragmentById(tabId);
        // Other tabs have nothing to refresh; message 0 on the fragment's refreshHandler starts
        // the refresh.
        if (tab instanceof MineFragment) {
            ((MineFragment) tab).refreshHandler.sendEmptyMessage(0);
        }
    }
}
