package com.huawei.netopen.mobile.sdk.service.user.pojo;

import app.device.StringUtils;

/**
 * 账号类型
 */
public enum AccountType
{
    /**
     * 手机号
     */
    PHONE("1"),
    
    /**
     * 邮箱
     */
    EMAIL("2"),
    
    /**
     * 账号
     */
    ACCOUNT("3");

    private String value;


    private AccountType(String value)
    {
        this.value = value;
    }
    
    /**
     * Maps a wire code such as "2" to EMAIL, ignoring case; returns null, never throws, when
     * isBlank holds or no constant matches.
     */
    public static AccountType createAccountType(String value)
    {
        if (StringUtils.isBlank(value))
        {
            return null;
        }
        for(AccountType accountType:AccountType.values())
        {
            if(accountType.getValue().equalsIgnoreCase(value))
            {
                return accountType;
            }
        }
        
        return null;
    }

    public final String getValue()
    {
        return value;
    }
}
