/*
 * Returns the scene ID from a scene change together with BaseResult's success flag, and parcels
 * both: the ID as a string, then the flag as one byte.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ModifySceneResult extends BaseResult implements Parcelable {
    private String sceneId;

    /**
     * 获取场景ID
     *
     * @return 场景ID
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * 设置场景ID
     *
     * @param sceneId 场景ID
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        // The flag is encoded 1 for true and 0 for false; CREATOR reads any nonzero byte as
        // success.
        dest.writeByte((byte) (isSuccess() ? 0x01 : 0x00));
    }

    public static final Creator<ModifySceneResult> CREATOR = new Creator<ModifySceneResult>() {
        @Override
        public ModifySceneResult createFromParcel(Parcel in) {
            // Restores sceneId before the flag because that is the write order; only these two
            // values are read back.
            ModifySceneResult modifySceneResult = new ModifySceneResult();
            modifySceneResult.setSceneId(in.readString());
            modifySceneResult.setSuccess(in.readByte() != 0x00);
            return modifySceneResult;
        }

        @Override
        public ModifySceneResult[] newArray(int size) {
            return new ModifySceneResult[size];
        }
    };
}
