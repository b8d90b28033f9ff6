/*
 * Parameters for recovering a password: how the account is found, a session ID, the account (phone
 * number or email), the new password and a security code. writeToParcel puts findType first
 * through writeValue and the four strings after it. CREATOR reads them back in that same sequence
 * into a fresh instance, so the two lists must change together.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FindPwdParam implements Parcelable
{

    /** 找回方式 */
    private FindType findType;

    /** 会话ID */
    private String sessionId;

    /** 账号,手机号或者邮箱地址 */
    private String account;

    /** 新密码 */
    private String newPassword;

    /** 验证码 */
    private String securityCode;


    /**
     * @return 返回 findType
     */
    public FindType getFindType()
    {
        return findType;
    }


    /**
     * @param findType
     *            对要 findType 进行赋值
     */
    public void setFindType(FindType findType)
    {
        this.findType = findType;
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
     * @return 返回 newPassword
     */
    public String getNewPassword()
    {
        return newPassword;
    }


    /**
     * @param newPassword
     *            对要 newPassword 进行赋值
     */
    public void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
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

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // findType goes through writeValue rather than writeString, so it carries its own type
        // tag, and null is allowed. CREATOR must read it first with readValue before any string.
        dest.writeValue(findType);
        dest.writeString(sessionId);
        dest.writeString(account);
        dest.writeString(newPassword);
        dest.writeString(securityCode);
    }

    public static final Parcelable.Creator<FindPwdParam> CREATOR = new Parcelable.Creator<FindPwdParam>()
    {
        @Override
        public FindPwdParam createFromParcel(Parcel source)
        {
            FindPwdParam param = new FindPwdParam();
            // readValue uses FindType's class loader to resolve the tagged object. The cast
            // assumes the first value in the Parcel is a FindType or null.
            param.setFindType((FindType) source.readValue(FindType.class.getClassLoader()));
            param.setSessionId(source.readString());
            param.setAccount(source.readString());
            param.setNewPassword(source.readString());
            // The security code is the fifth and last item, matching the final writeString in
            // writeToParcel.
            param.setSecurityCode(source.readString());
            return param;
        }


        @Override
        public FindPwdParam[] newArray(int size)
        {
            return new FindPwdParam[size];
        }

    };

}
