package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加入家庭参数类
 */
public class JoinFamilyParam extends ReplaceGatewayParam implements Parcelable {
    /** 子账号 **/
    private String account;

    /** 成员昵称 **/
    private String nickName;

    /** 家庭ID **/
    private String familyId;
    private UserNameTpye userNameTpye;
    
    public UserNameTpye getUserNameTpye() {
        return userNameTpye;
    }
    
    public void setUserNameTpye(UserNameTpye userNameTpye) {
        this.userNameTpye = userNameTpye;
    }
    
    public String getAccount() {
        return account;
    }


    public void setAccount(String account) {
        this.account = account;
    }


    public String getNickName() {
        return nickName;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getFamilyId() {
        return familyId;
    }


    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }


    public JoinFamilyParam()
    {
    }

    /**
     * Reads account, nickname, family ID and user name type in the order writeToParcel writes
     * them, so the two must change together.
     */
    protected JoinFamilyParam(Parcel in) {
        account = in.readString();
        nickName = in.readString();
        familyId = in.readString();
        userNameTpye = (UserNameTpye) in.readValue(UserNameTpye.class.getClassLoader());
    }

    public static final Creator<JoinFamilyParam> CREATOR = new Creator<JoinFamilyParam>() {
        @Override
        public JoinFamilyParam createFromParcel(Parcel in) {
            return new JoinFamilyParam(in);
        }


        @Override
        public JoinFamilyParam[] newArray(int size) {
            return new JoinFamilyParam[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings and the user name type in fixed order. The Parcel constructor reads them
        // back positionally, so reordering here silently swaps values.
        dest.writeString(account);
        dest.writeString(nickName);
        dest.writeString(familyId);
        dest.writeValue(userNameTpye);
    }
}
