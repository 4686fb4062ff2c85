/*
 * Work that UserSaveThread runs on a UserBean while it holds the account file lock.
 */
package cn.galvevio.youxi.pay.sdk.util;

interface UserCallback {
    void onUser(UserBean userBean);
}
