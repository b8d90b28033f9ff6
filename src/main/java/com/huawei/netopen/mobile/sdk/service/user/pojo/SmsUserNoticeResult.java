/*
 * Adds a single SMS-notice switch to the base result, used both for reading and for changing the
 * setting; it reads false until set.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 短信通知开关的查询/设置结果
 */
public class SmsUserNoticeResult extends BaseResult
{
    /** 短信通知是否打开 */
    private boolean smsSwitch;

    public boolean isSmsSwitch()
    {
        return smsSwitch;
    }

    public void setSmsSwitch(boolean smsSwitch)
    {
        this.smsSwitch = smsSwitch;
    }
}
