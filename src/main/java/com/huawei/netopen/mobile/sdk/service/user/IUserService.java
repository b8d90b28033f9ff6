package com.huawei.netopen.mobile.sdk.service.user;

import android.graphics.Bitmap;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.JudgeAccountExistResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BalanceInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CheckVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CheckVerifyCodeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JudgeAccountExistParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordWithoutLoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserHeadPortraitResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SmsUserNoticeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserAnonymousBindInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserHeadPortraitInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordResult;

import java.util.List;

/**
 * 用户服务
 */
public interface IUserService {
    /**
     * 根据用户账号获取"含有匿名绑定信息的用户信息"
     *
     * @param account 用户账号
     * @param callback 回调方法
     */
    void getUserAnonymousBindInfoByAccount(String account, Callback<UserAnonymousBindInfo> callback);

    /**
     * 根据设备DeviceId获取用户信息列表
     *
     * @param deviceId DeviceId
     * @param callback 回调方法
     */
    void getUserInfoListByGateway(String deviceId, Callback<List<MemberInfo>> callback);

    /**
     * 修改用户密码
     *
     * @param modifyPasswordParam 参数对象
     * @param callback 回调方法
     */
    void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     * 重置用户密码（用户未登录）
     *
     * @param modifyPasswordParam 参数对象
     * @param callback 回调方法
     */
    void modifyPasswordWithoutLogin(ModifyPasswordParam modifyPasswordParam,
                                    Callback<ModifyPasswordWithoutLoginResult> callback);

    /**
     * 注册用户账号
     *
     * @param registerParam 注册参数
     * @param callback      返回RegisterResult对象的回调
     */
    void register(RegisterParam registerParam, Callback<RegisterResult> callback);

    /**
     * 给用户账号下绑定网关
     *
     * @param bindGatewayParam 绑定设备参数
     * @param callback 回调方法
     */
    void bindGateway(BindGatewayParam bindGatewayParam, Callback<BindGatewayResult> callback);

    /**
     * 获取用户信息
     *
     * @param callback 返回UserInfo对象的回调方法
     */
    @Deprecated
    void getBindUserInfo(Callback<UserInfo> callback);

    /**
     * 获取用户头像
     *
     * @param callback 返回用户头像对象的回调方法
     */
    void getUserHeadPortrait(Callback<UserHeadPortraitInfo> callback);

    /**
     * 根据账号获取用户头像列表
     * 
     * @param account 为该用户所属账号
     * @param userAccounts 表示所获取用户头像的用户账号列表
     * @param callback 返回用户头像对象的回调方法
     */
    void getUserHeadPortraitList(String account, List<String> userAccounts,Callback<List<UserHeadPortraitInfo>> callback);

    /**
     * 根据用户账号设置用户昵称
     * 
     * @param nickname 用户昵称
     * @param callback 返回设置用户昵称结果对象的回调方法
     */
    @Deprecated
    void setUserAccount(String nickname, Callback<SetUserAccountResult> callback);

    /**
     * 修改用户昵称
     * @param nickName 用户新昵称
     * @param callback 返回设置用户昵称结果对象的回调方法
     */
    void setUserNickname(String nickName, Callback<SetUserNicknameResult> callback);

    /**
     * 设置用户头像
     * 
     * @param headImg 用户头像
     * @param callback 返回设置用户头像结果对象的回调方法
     */
    void setUserHeadPortrait(Bitmap headImg, Callback<SetUserHeadPortraitResult> callback);

    /**
     * 更新用户账号
     * 
     * @param bindUserInfo 绑定用户信息参数
     * @param callback 返回BindUserInfoResult对象的回调方法
     */
    void bindUserInfo(BindUserInfoParam bindUserInfo, Callback<BindUserInfoResult> callback);

    /**
     * 查找密码
     *
     * @param findPwdParam 查找密码参数
     * @param callback 回调方法
     */
    void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback);

    /**
     * 校验验证码
     *
     * @param checkVerifyCodeParam 校验验证码参数
     * @param callback 回调方法
     */
    void checkVerifyCode(CheckVerifyCodeParam checkVerifyCodeParam, Callback<CheckVerifyCodeResult> callback);

    /**
     * 判断账号是否存在
     *
     * @param judgeAccountExistParam 参数
     * @param callback 回调方法
     */
    void judgeAccountExist(JudgeAccountExistParam judgeAccountExistParam, Callback<JudgeAccountExistResult> callback);

    /**
     * 获取绑定账号验证码
     *
     * @param verifyCodeForBindParam 参数
     * @param callback 回调方法
     */
    void getVerifyCodeForBind(VerifyCodeForBindParam verifyCodeForBindParam, Callback<VerifyCode> callback);

    /**
     * 获取找回密码验证码
     *
     * @param verifyCodeForFindpwdParam 参数
     * @param callback 回调方法
     */
    void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam verifyCodeForFindpwdParam, Callback<VerifyCodeInfo> callback);

    /**
     * 获取注册验证码
     *
     * @param getVerifyCodeParam 参数
     * @param callback 回调方法
     */
    void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeParam, Callback<VerifyCode> callback);

     /**
     * 获取用户针对设备的注册状态
     *
     * @param gatewayId DeviceID
     * @param callback 回调方法
     */
    void getONTRegisterStatus(String gatewayId, Callback<ONTRegisterStatus> callback);

    /**
     * 获取云端家庭注册信息
     * 
     * @param gatewayId 设备ID
     * @param callback 回调方法
     */
    void getFamilyRegisterInfoOnCloud(String gatewayId, Callback<FamilyResigterInfo> callback);

    /**
     * 解绑设备
     * 
     * @param deviceId 设备id
     * @param callback 回调方法
     */
    void unbindGateway(String deviceId, Callback<UnbindGatewayResult> callback);

    /**
     * 设置设备备注名
     * 
     * @param deviceId 设备id
     * @param deviceAlias 备注名称
     * @param callback 回调方法
     */
    void setGatewayNickname(String deviceId, String deviceAlias, Callback<SetGatewayNicknameResult> callback);

    /**
     * 获取余额信息
     *
     * @param netId 网络ID
     * @param callback 回调方法
     */
     void getBalanceInfo(String netId, Callback<BalanceInfo> callback);

    /**
     * 查询用户已绑定设备
     *
     * @param callback 回调方法
     */
    void queryUserBindGateway(Callback<List<UserBindedGateway>> callback);

    /**
     * 查询待更新绑定设备
     *
     * @param callback 回调方法
     */
    void searchGateway(Callback<List<SearchedUserGateway>> callback);

    /**
     * 替换设备
     *
     * @param deviceId 设备id
     * @param replaceGatewayParam 替换设备参数
     * @param callback 回调方法
     */
    void replaceGateway(String deviceId, ReplaceGatewayParam replaceGatewayParam,
            Callback<ReplaceGatewayResult> callback);

    /**
     *  转让管理权验证码
     *
     * @param gatewayId 设备ID
     * @param callback 回调方法
     */
    void getVerifyCodeForTransferAdminRights(String gatewayId, Callback<VerifyCode> callback);

    /**
     *  转让管理权验证码
     *
     * @param gatewayId 设备ID
     * @param verifyCodeForTransferAdminParam 参数
     * @param callback 回调方法
     */
    void getVerifyCodeForTransferAdminRights(String gatewayId,
            VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam, Callback<VerifyCode> callback);

    /**
     *  转让管理权
     *
     * @param gatewayId 设备ID
     * @param transferAdminRightsParam 参数
     * @param callback 回调方法
     */
    void transferAdminRights(String gatewayId, TransferAdminRightsParam transferAdminRightsParam,
            Callback<TransferAdminRightsResult> callback);

    /**
     * 共享设备
     *
     * @param gatewayId 设备ID
     * @param shareGatewayParam 共享设备参数
     * @param callback 回调方法
     */
    void shareGateway(String gatewayId, ShareGatewayParam shareGatewayParam, Callback<ShareGatewayResult> callback);

    /**
     *  退出共享设备
     *
     * @param gatewayId 设备ID
     * @param callback 回调方法
     */
    void quitShareGateway(String gatewayId, Callback<QuitShareGatewayResult> callback);

    /**
     * 取消共享设备(admin共享的某个帐号)
     *
     * @param gatewayId 设备ID
     * @param unshareGatewayParam 取消共享设备参数
     * @param callback 回调方法
     */
    void unshareGateway(String gatewayId, UnshareGatewayParam unshareGatewayParam,
            Callback<UnshareGatewayResult> callback);

    /**
     * 创建子账号
     *
     * @param gatewayId 设备ID
     * @param createSubAccountParam 创建子账号参数
     * @param callback 回调方法
     */
    void createSubAccount(String gatewayId, CreateSubAccountParam createSubAccountParam,
            Callback<CreateSubAccountResult> callback);

    /**
     * 修改子账号密码
     *
     * @param gatewayId 设备ID
     * @param modifySubAccountPwdParam 修改子账号密码参数
     * @param callback 回调方法
     */
    void modifySubAccountPwd(String gatewayId, ModifySubAccountPwdParam modifySubAccountPwdParam,
            Callback<ModifySubAccountPwdResult> callback);

    /**
     * 加入家庭组
     *
     * @param joinFamilyParam 加入家庭组参数
     * @param callback 回调方法
     */
    void joinFamily(JoinFamilyParam joinFamilyParam, Callback<JoinFamilyResult> callback);
    
    /**
     * 校验密码
     * 
     * @param  verifyPasswordParam 校验密码参数
     * @param  callback 回调方法
     */
    void verifyPassword(VerifyPasswordParam verifyPasswordParam,Callback<VerifyPasswordResult> callback);
    
    /**
     * 注册并且绑定设备
     * 
     * @param registerParam 注册参数
     * @param bindGatewayParam 绑定设备参数
     * @param callback 回调方法
     */
    void registerAndBindGateway(RegisterParam registerParam,BindGatewayParam bindGatewayParam,Callback<BindGatewayResult> callback);
    
    /**
     * 获取短信用户接收信息
     * 
     * @param callback 回调方法
     */
    void getSmsUserNotice(Callback<SmsUserNoticeResult> callback);
    
    /**
     * 设置短信用户开通/关闭
     * 
     * @param status 开通/关闭状态
     * @param callback 回调方法
     */
    void setSmsUserNotice(boolean status , Callback<SmsUserNoticeResult> callback);

    /**
     * 设置用户备注
     *
     * @param adminAccount  admin账号
     * @param setUserCommentParam 参数
     * @param callback 回调方法
     */
    void setUserComment(String adminAccount, SetUserCommentParam setUserCommentParam,
            Callback<SetUserCommentResult> callback);
    
    /**
     * 获取用户信息
     * 
     * @param callback 回调方法
     */
    void getUserInfo(Callback<UserInfo> callback);
}
