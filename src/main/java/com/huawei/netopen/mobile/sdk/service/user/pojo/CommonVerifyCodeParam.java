/*
 * Pairs an account string with its AccountType for verification-code requests and moves both
 * through a Parcel. writeToParcel writes the account and then the enum, and CREATOR reads them
 * back in that order into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonVerifyCodeParam implements Parcelable
{

    /** 账号 */
    private String account;

    /** 账号类型 */
    private AccountType accountType;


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
     * @return 返回 accountType
     */
    public AccountType getAccountType()
    {
        return accountType;
    }


    /**
     * @param accountType
     *            对要 accountType 进行赋值
     */
    public void setAccountType(AccountType accountType)
    {
        this.accountType = accountType;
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
        // AccountType is an enum and therefore Serializable, so writeValue stores it in serialized
        // form. Reading it back yields the same constant, and a null type stays null.
        dest.writeValue(accountType);
    }

    public static final Parcelable.Creator<CommonVerifyCodeParam> CREATOR = new Parcelable.Creator<CommonVerifyCodeParam>()
    {
        @Override
        public CommonVerifyCodeParam createFromParcel(Parcel source)
        {
            CommonVerifyCodeParam param = new CommonVerifyCodeParam();
            param.setAccount(source.readString());
            // This follows the account string because the two calls must stay in the same order as
            // the writes.
            param.setAccountType((AccountType) source.readValue(AccountType.class.getClassLoader()));
            return param;
        }


        @Override
        public CommonVerifyCodeParam[] newArray(int size)
        {
            return new CommonVerifyCodeParam[size];
        }

    };

}
