/*
 * Pairs a verification code image with the session id it belongs to; both are set only in the
 * constructor and there are no setters. Parcelling writes the bitmap first and then the session
 * id, and CREATOR reads them in that order before calling the constructor.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class VerifyCode implements Parcelable {
    private Bitmap image;
    private String sessionId;

    public VerifyCode(Bitmap image, String sessionId) {
        this.image = image;
        this.sessionId = sessionId;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // image must be non-null here, since its own writeToParcel is called on it.
        this.image.writeToParcel(dest, flags);
        dest.writeString(this.sessionId);
    }

    public static final Parcelable.Creator<VerifyCode> CREATOR = new Creator<VerifyCode>() {
        @Override public VerifyCode createFromParcel(Parcel source) {
            Bitmap image = Bitmap.CREATOR.createFromParcel(source);
            String sessionId = source.readString();
            return new VerifyCode(image, sessionId);
        }

        @Override public VerifyCode[] newArray(int size) {
            return new VerifyCode[size];
        }
    };

    public Bitmap getImage() {
        return image;
    }

    public String getSessionId() {
        return sessionId;
    }
}
