package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 获取注册验证码的参数：账号及账号类型
 */
public class GetVerifyCodeParam extends CommonVerifyCodeParam
{
}
