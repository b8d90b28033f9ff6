package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 家庭账户余额信息（平台不支持查询，getBalanceInfo总是返回"-8"）
 */
public class BalanceInfo
{
}
