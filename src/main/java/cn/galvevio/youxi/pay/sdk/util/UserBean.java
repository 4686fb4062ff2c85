/*
 * Holds one account's name, nickname, id, access token, password and account key as public fields,
 * and writes part of them to a Parcel so it can pass between components.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved or signed-in account. Only userName, nickName, userId and accessToken travel in a
 * Parcel, in the order UserBeanCreator reads them.
 */
public class UserBean implements Parcelable {
    public String userName;
    public String nickName;
    public String userId;
    public String accessToken;
    public String password;
    public String accountKey;

    public static final Parcelable.Creator CREATOR = new UserBeanCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(userId);
        dest.writeString(accessToken);
    }
}
