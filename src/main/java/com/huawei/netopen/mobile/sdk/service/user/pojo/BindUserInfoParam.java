/*
 * Parameters for binding an account to a user: the account, its BindType, a security code and a
 * session ID. writeToParcel and CREATOR move them through a Parcel in one fixed order, which
 * differs from the field order: account, security code, session ID, then bindType.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class BindUserInfoParam implements Parcelable
{
    /** 账号 */
    private String account;

    /** 账号类型 */
    private BindType bindType;

    /** 验证码 */
    private String securityCode;

    /** 会话ID */
    private String sessionId;


    /**
     * @return 返回 account
     */
    public String getAccount()
    {
        return account;
    }


    /**
     * @param account
     *            对要 account 进行赋值
     */
    public void setAccount(String account)
    {
        this.account = account;
    }


    /**
     * @return 返回 bindType
     */
    public BindType getBindType()
    {
        return bindType;
    }


    /**
     * @param bindType
     *            对要 bindType 进行赋值
     */
    public void setBindType(BindType bindType)
    {
        this.bindType = bindType;
    }


    /**
     * @return 返回 securityCode
     */
    public String getSecurityCode()
    {
        return securityCode;
    }


    /**
     * @param securityCode
     *            对要 securityCode 进行赋值
     */
    public void setSecurityCode(String securityCode)
    {
        this.securityCode = securityCode;
    }


    /**
     * @return 返回 sessionId
     */
    public String getSessionId()
    {
        return sessionId;
    }


    /**
     * @param sessionId
     *            对要 sessionId 进行赋值
     */
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(account);
        dest.writeString(securityCode);
        dest.writeString(sessionId);
        // bindType is written last with writeValue, which tags the value with its kind so that
        // readValue can rebuild it. This includes null, which reads back as null.
        dest.writeValue(bindType);
    }

    public static final Parcelable.Creator<BindUserInfoParam> CREATOR = new Parcelable.Creator<BindUserInfoParam>()
    {
        @Override
        public BindUserInfoParam createFromParcel(Parcel source)
        {
            BindUserInfoParam param = new BindUserInfoParam();
            param.setAccount(source.readString());
            param.setSecurityCode(source.readString());
            param.setSessionId(source.readString());
            // readValue is given BindType's class loader so that it can resolve the tagged type.
            // The cast assumes that the last value written was a BindType or null.
            param.setBindType((BindType) source.readValue(BindType.class.getClassLoader()));
            return param;
        }


        @Override
        public BindUserInfoParam[] newArray(int size)
        {
            return new BindUserInfoParam[size];
        }

    };
}
