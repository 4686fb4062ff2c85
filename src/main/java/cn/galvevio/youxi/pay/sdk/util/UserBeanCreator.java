/*
 * Recreates UserBean objects from a Parcel by reading userName, nickName, userId and accessToken
 * in that order, which must match the order the fields were written. newArray supplies a typed
 * UserBean array.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBeanCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        UserBean user = new UserBean();
        user.userName = source.readString();
        user.nickName = source.readString();
        user.userId = source.readString();
        user.accessToken = source.readString();
        return user;
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserBean[size];
    }
}
