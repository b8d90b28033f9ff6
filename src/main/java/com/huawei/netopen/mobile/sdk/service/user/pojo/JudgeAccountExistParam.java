package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * Plain pair of an account and its AccountType. It is not Parcelable, so it cannot be passed where
 * a Parcelable is required.
 */
public class JudgeAccountExistParam
{
    /** 账号类型 */
    private AccountType accountType;

    /** 账号 */
    private String account;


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

}
