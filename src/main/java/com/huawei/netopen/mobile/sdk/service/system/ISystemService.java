package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

/**
 * 系统服务，包括意见反馈、应用版本更新、评价、消息通知配置服务
 */
public interface ISystemService {
    /**
     * 获取最新软件版本
     *
     * @param callback 返回LatestAppVersionInfo对象的回调方法
     */
    void getLatestAppVersion(Callback<LatestAppVersionInfo> callback);

    /**
     * 提交一条反馈意见
     *
     * @param account  用户账号
     * @param feedback 一条反馈意见
     * @param callback 返回FeedbackResult对象的回调方法
     */
    void feedback(String account, FeedbackInfo feedback, Callback<FeedbackResult> callback);

    /**
     * 提交评价
     *
     * @param evaluateParam 评价参数
     * @param callback 返回EvaluateResult对象的回调方法
     */
    void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback);

    /**
     * 登录前注册获取应用配置处理
     *
     * @param appConfigHandle 获取应用程序配置的处理对象
     */
    void registerGetAppConfigHandle(AppConfigHandle appConfigHandle);

    /**
     * 登录前退出获取应用配置处理
     */
    void unRegisterGetAppConfigHandle();

    /**
     * 获取用户反馈信息
     * 
     * @param getFeedbackParam 请求参数
     * @param callback 返回GetUserFeedbacksResult对象的回调方法
     */
    void getUserFeedbacks(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback);

    /**
     * 根据反馈Id获取反馈详细信息
     * 
     * @param getFeedbackDetailParam 请求参数
     * @param callback 返回UserFeedback对象的回调方法
     */
    void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback);

    /**
     * 获取消息通知配置
     * @param gatewayId 设备Id
     * @param callback 返回NotificationConfig的回调方法
     */
    void getNotificationConfig(String gatewayId,Callback<NotificationConfig> callback);

    /**
     * 设置消息通知
     * @param gatewayId 设备Id
     * @param notificationConfig 消息通知服务器实体类
     * @param callback 返回SetNotificationConfigResult的回调方法
     */
    void setNotificationConfig(String gatewayId,NotificationConfig notificationConfig,Callback<SetNotificationConfigResult> callback);
}
