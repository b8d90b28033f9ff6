/*
 * Carries the session, the entered code and its VerifyCodeType as plain fields; nothing is
 * validated, so unset fields stay null.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 校验验证码的参数：会话ID、验证码及获取验证码时使用的验证码类型
 */
public class CheckVerifyCodeParam
{
    /**
     * Session ID under which the code is checked.
     */
    private String sessionId;

    /**
     * The code is kept as text exactly as given, with no trimming or format check.
     */
    private String securityCode;

    private VerifyCodeType securityCodeType;

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getSecurityCode()
    {
        return securityCode;
    }

    public void setSecurityCode(String securityCode)
    {
        this.securityCode = securityCode;
    }

    public VerifyCodeType getSecurityCodeType()
    {
        return securityCodeType;
    }

    public void setSecurityCodeType(VerifyCodeType securityCodeType)
    {
        this.securityCodeType = securityCodeType;
    }
}
