/*
 * One row of the mine page. Fixed rows set title, itemId and activityClass, while server rows fill
 * the text fields and set fromNetwork.
 */
package cn.galvevio.youxi.ui;

final class MineItem {
    final MineFragment owner;

    MineItem(MineFragment aOwner) {
        owner = aOwner;
    }

    /**
     * 是否从网络加载的数据
     */
    boolean fromNetwork;
    String createUser;
    String createTime;
    String picture;
    String url;
    String position;
    String modifyTime;
    String itemId;
    String title;
    String modifyUser;

    // 点击后打开的activity class
    Class activityClass;
}
