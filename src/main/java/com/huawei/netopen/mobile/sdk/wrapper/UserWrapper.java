/*
 * Builds the JSON request bodies for user, family, gateway, plugin and verification-code
 * operations, as static factory methods on a class that cannot be instantiated. Most builders
 * start from creatBasicData, which copies the stored token and clientId from SharedPrefs, then add
 * fields taken from their arguments, from SdkConfig settings, or from fixed literals; the rest set
 * those credentials inline or leave them out. Nested data such as account lists and systemPara
 * objects is turned into a string before it is stored, so the body holds JSON text rather than a
 * nested array or object. Each try block catches only JSONException, logs it, and returns whatever
 * fields were already set.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import android.graphics.Bitmap;

import app.sdk.SdkConfig;
import app.device.BitmapUtil;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CheckVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordParam;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of packet builders; each call returns a fresh JSONObject and keeps nothing
 * between calls.
 */
public final class UserWrapper {
    private static final String LOG_TAG = UserWrapper.class.getName();

    /**
     * Private so the class is used only through its static builders.
     */
    private UserWrapper() {
    }

    /**
     * Shared base for most builders: a new object on every call, holding the session token and
     * clientId read from SharedPrefs at call time. With org.json, putting a null value removes the
     * key, so if a pref lookup returns null the body simply lacks that field.
     */
    public static JSONObject creatBasicData() {
        JSONObject data = new JSONObject();

        try {
            data.put("token", SharedPrefs.getCommonString("token"));
            data.put("clientId", SharedPrefs.getCommonString("clientId"));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return data;
    }

    public static JSONObject createAddFamilyUsersPacket(String familyId, String acctType, JSONArray account, String sendType) {
        // Delegates with an empty ontSecurityCode, so the key is always present in the body.
        return createAddFamilyUsersPacket(familyId, acctType, account, sendType, "");
    }

    public static JSONObject createAddFamilyUsersPacket(String familyId, String acctType, JSONArray account, String sendType, String ontSecurityCode) {
        JSONObject addFamilyUsers = creatBasicData();

        try {
            addFamilyUsers.put("familyID", familyId);
            addFamilyUsers.put("acct_type", acctType);
            // A null or empty list becomes the text "[]"; otherwise the array is sent as its JSON
            // text, e.g. two accounts a1 and a2 become the string ["a1","a2"], not a nested array.
            addFamilyUsers.put("accountList", account != null && account.length() > 0 ? account.toString() : "[]");
            addFamilyUsers.put("sendType", sendType);
            addFamilyUsers.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return addFamilyUsers;
    }

    /**
     * Bind request that always asks for a new family: the family ID is empty and the flags are
     * fixed literals.
     */
    public static JSONObject createBindOntPacket(String mac, String familyName, String ontSecurityCode) {
        JSONObject addFamilyUsers = creatBasicData();

        try {
            addFamilyUsers.put("MAC", mac);
            // bindType and isNeedCreateNewFamily are sent as the strings "0" and "1", while
            // isNeedBindPhone is a real boolean; keep these types as they are when editing.
            addFamilyUsers.put("bindType", "0");
            addFamilyUsers.put("isNeedCreateNewFamily", "1");
            addFamilyUsers.put("isNeedBindPhone", false);
            addFamilyUsers.put("familyID", "");
            addFamilyUsers.put("familyName", familyName);
            addFamilyUsers.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return addFamilyUsers;
    }

    /**
     * Wraps one bind entry in a single-element bindInfoList inside systemPara, with verification
     * of the password switched off.
     */
    public static JSONObject createBindUserInfoPacket(String bindType, String bindingParam, String securityCode, String sessionId) {
        JSONObject bindUserInfo = creatBasicData();
        JSONObject systemPara = new JSONObject();
        JSONArray bindInfoList = new JSONArray();
        JSONObject bindInfo = null;

        try {
            systemPara.put("setType", "SET_BIND_ACCOUNT");
            systemPara.put("isNeedVerifyPwd", false);
            bindInfo = new JSONObject();
            bindInfo.put("bindType", bindType);
            bindInfo.put("bindingParam", bindingParam);
            bindInfo.put("securityCode", securityCode);
            bindInfo.put("sessionID", sessionId);
            bindInfoList.put(bindInfo);
            systemPara.put("bindInfoList", bindInfoList);
            // systemPara is turned into text only after bindInfoList has been added; toString
            // captures the content at that moment, so anything added to systemPara afterwards
            // would not reach the body.
            bindUserInfo.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return bindUserInfo;
    }

    /**
     * isAdmin chooses the identity fields: true sends the stored token and clientId, false sends
     * the account name and its type instead; the two sets are never sent together.
     */
    public static JSONObject createChangePwdPacket(String oldPassword, String newPassword, String account, String accountType, boolean isAdmin) {
        JSONObject changePwd = new JSONObject();

        try {
            if (isAdmin) {
                changePwd.put("token", SharedPrefs.getCommonString("token"));
                changePwd.put("clientId", SharedPrefs.getCommonString("clientId"));
            } else {
                changePwd.put("username", account);
                changePwd.put("acct_type", accountType);
            }

            // Both branches end with the password pair, the new one under the key newpasswordkey.
            changePwd.put("oldpassword", oldPassword);
            changePwd.put("newpasswordkey", newPassword);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return changePwd;
    }

    /**
     * Only JSONException is caught, so a null parameter object or a null security code type throws
     * NullPointerException to the caller.
     */
    public static JSONObject createCheckVerifyCodePacket(CheckVerifyCodeParam checkVerifyCodeParam) {
        JSONObject checkCodeBody = new JSONObject();

        try {
            checkCodeBody.put("type", checkVerifyCodeParam.getSecurityCodeType().getValue());
            checkCodeBody.put("sessionID", checkVerifyCodeParam.getSessionId());
            checkCodeBody.put("securityCode", checkVerifyCodeParam.getSecurityCode());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, " createCheckVerifyCodePacket JSONException");
        }

        return checkCodeBody;
    }

    public static JSONObject createDelFamilyPacket(String familyID) {
        JSONObject delFamily = creatBasicData();

        try {
            // The given ID is passed through getFamilyIdByMac, and the resolved value is what gets
            // sent. A null or empty result is sent as "" rather than being dropped.
            String ecryptFamilyId = SdkConfig.getInstance().getSettings().getFamilyIdByMac(familyID);
            if (!StringUtils.isEmpty(ecryptFamilyId)) {
                delFamily.put("familyID", ecryptFamilyId);
            } else {
                delFamily.put("familyID", "");
            }

            // The security-code fields are always sent empty, with isNeedSecurityCode false.
            delFamily.put("securityCode", "");
            delFamily.put("sessionID", "");
            delFamily.put("isNeedSecurityCode", false);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return delFamily;
    }

    public static JSONObject createDelFamilyUsersPacket(String familyId, JSONArray accountList) {
        JSONObject delFamilyUsers = creatBasicData();

        try {
            delFamilyUsers.put("familyID", familyId);
            // Same list rule as the add-users packet: null or empty gives "[]".
            delFamilyUsers.put("accountList", accountList != null && accountList.length() > 0 ? accountList.toString() : "[]");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return delFamilyUsers;
    }

    /**
     * Sets token and clientId inline rather than through creatBasicData, and always sends an empty
     * familyID.
     */
    public static JSONObject createGetBalanceInfoPacket() {
        JSONObject balanceInfo = new JSONObject();

        try {
            balanceInfo.put("token", SharedPrefs.getCommonString("token"));
            balanceInfo.put("clientId", SharedPrefs.getCommonString("clientId"));
            balanceInfo.put("familyID", "");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return balanceInfo;
    }

    /**
     * Query carrying only the GET_BIND_ACCOUNT setType inside a stringified systemPara.
     */
    public static JSONObject createGetBindUserInfoPacket() {
        JSONObject bindUserInfo = creatBasicData();
        JSONObject systemPara = new JSONObject();

        try {
            systemPara.put("setType", "GET_BIND_ACCOUNT");
            bindUserInfo.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return bindUserInfo;
    }

    public static JSONObject createGetFamilyAccountInfoPacket(String familyId, JSONArray accountList) {
        JSONObject familyInfo = creatBasicData();

        try {
            familyInfo.put("familyID", familyId);
            // Null or empty accountList gives "[]", otherwise the array's JSON text.
            familyInfo.put("accountList", accountList != null && accountList.length() > 0 ? accountList.toString() : "[]");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return familyInfo;
    }

    public static JSONObject createGetFamilyInfoPacket(JSONArray familyIDList) {
        JSONObject familyInfo = creatBasicData();
        JSONObject systemPara = new JSONObject();

        try {
            systemPara.put("setType", "GET_FAMILY_INFO");
            // The ID list is stringified and then put into systemPara, which is stringified again,
            // so the list reaches the body encoded twice; e.g. ["f1"] is stored as text inside the
            // systemPara text.
            systemPara.put("familyIDList", familyIDList != null && familyIDList.length() > 0 ? familyIDList.toString() : "[]");
            familyInfo.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return familyInfo;
    }

    public static JSONObject createGetHeadPortraitsListPacket(List<String> accountIdList) {
        JSONObject mData = creatBasicData();

        // A null list becomes an empty array; an empty list also produces "[]", so no length check
        // is needed here, unlike the other list builders.
        JSONArray accountListJson = accountIdList == null ? new JSONArray() : new JSONArray(accountIdList);

        try {
            mData.put("accountList", accountListJson.toString());
        } catch (JSONException e) {
            // Unlike the other builders, this one logs the exception object as well as the
            // message.
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }

        return mData;
    }

    public static JSONObject createGetSmsUserNoticePacket() {
        JSONObject smsGet = creatBasicData();

        try {
            // The family comes from the familyID pref and is sent under the key familyId.
            smsGet.put("familyId", SharedPrefs.getCommonString("familyID"));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, " createGetSmsUserNoticePacket JSONException");
        }

        return smsGet;
    }

    /**
     * Query carrying only the GET_USER_INFO setType.
     */
    public static JSONObject createGetUserInfoPacket() {
        JSONObject getUserInfo = creatBasicData();
        JSONObject systemPara = new JSONObject();

        try {
            systemPara.put("setType", "GET_USER_INFO");
            getUserInfo.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return getUserInfo;
    }

    /**
     * Query carrying only the GET_USER_PHOTO setType.
     */
    public static JSONObject createGetUserPhotoPacket() {
        JSONObject getUserPhoto = creatBasicData();
        JSONObject systemPara = new JSONObject();

        try {
            systemPara.put("setType", "GET_USER_PHOTO");
            getUserPhoto.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return getUserPhoto;
    }

    /**
     * Adds only the gateway MAC to the basic token and clientId.
     */
    public static JSONObject createIsOntPluginNeedUpgradPacket(String mac) {
        JSONObject isOntPluginNeedUpgrad = creatBasicData();

        try {
            isOntPluginNeedUpgrad.put("MAC", mac);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return isOntPluginNeedUpgrad;
    }

    /**
     * User name and family ID are read from the SdkConfig settings at call time, so the body
     * reflects whatever settings are current when it is built.
     */
    public static JSONObject createQueryPluginPacket() {
        JSONObject queryPlugin = creatBasicData();

        try {
            queryPlugin.put("Account", SdkConfig.getInstance().getSettings().getUserName());
            queryPlugin.put("familyID", SdkConfig.getInstance().getSettings().getFamilyId());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return queryPlugin;
    }

    /**
     * Credentials are set inline; pluginList follows the usual rule, with null or empty sent as
     * "[]".
     */
    public static JSONObject createQueryPrePluginUpgradeStatePacket(String mac, JSONArray pluginList) {
        JSONObject queryPrePluginUpgradeState = new JSONObject();

        try {
            queryPrePluginUpgradeState.put("token", SharedPrefs.getCommonString("token"));
            queryPrePluginUpgradeState.put("clientId", SharedPrefs.getCommonString("clientId"));
            queryPrePluginUpgradeState.put("MAC", mac);
            queryPrePluginUpgradeState.put("pluginList", pluginList != null && pluginList.length() > 0 ? pluginList.toString() : "[]");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return queryPrePluginUpgradeState;
    }

    /**
     * Adds only the family ID to the basic token and clientId.
     */
    public static JSONObject createQuitFamilyPacket(String familyId) {
        JSONObject quitFamily = creatBasicData();

        try {
            quitFamily.put("familyID", familyId);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return quitFamily;
    }

    /**
     * Registration and gateway binding in one body; it carries no token or clientId, and both
     * parameter objects must be non-null or a NullPointerException escapes the JSONException
     * handler.
     */
    public static JSONObject createRegisterAndBindGatewayPacket(RegisterParam registerParam,
                                                                BindGatewayParam bindGatewayParam, String ontSecurityCode) {
        JSONObject regAndBindGw = new JSONObject();

        try {
            // The one password fills both psw and repsw, so the confirmation always matches.
            regAndBindGw.put("psw", registerParam.getPassword());
            regAndBindGw.put("repsw", registerParam.getPassword());
            regAndBindGw.put("acct_type", registerParam.getAccountType().getValue());
            regAndBindGw.put("bindingParam", registerParam.getAccount());
            regAndBindGw.put("email", registerParam.getEmail());
            regAndBindGw.put("phone", registerParam.getPhone());
            regAndBindGw.put("securityCode", registerParam.getSecurityCode());
            regAndBindGw.put("emailSecurityCode", registerParam.getEmailSecurityCode());
            regAndBindGw.put("phoneSecurityCode", registerParam.getPhoneSecurityCode());
            regAndBindGw.put("sessionID", registerParam.getSessionId());
            regAndBindGw.put("emailSessionID", registerParam.getEmailSessionID());
            regAndBindGw.put("phoneSessionID", registerParam.getPhoneSessionID());
            regAndBindGw.put("MAC", bindGatewayParam.getDeviceMac());
            // The PPPoE, checkCode and wo fields are sent as empty or false defaults, and familyID
            // is empty because a new family is created.
            regAndBindGw.put("checkCode", "");
            regAndBindGw.put("bindType", "0");
            regAndBindGw.put("PPPoEAccount", "");
            regAndBindGw.put("password", "");
            regAndBindGw.put("familyID", "");
            String familyName = bindGatewayParam.getGatewayNickName();
            // With no nickname the family is named after the account, e.g. account user1 gives
            // "user1's gateway"; a non-empty nickname is used as given.
            regAndBindGw.put("familyName", StringUtils.isEmpty(familyName) ? registerParam.getAccount() + "'s gateway" : familyName);
            regAndBindGw.put("isNeedCreateNewFamily", "1");
            regAndBindGw.put("isNeedBindPhone", false);
            regAndBindGw.put("woAccountType", "");
            regAndBindGw.put("woFlag", false);
            regAndBindGw.put("woAccount", "");

            // tenantId is added only when the SDK user account is non-empty, and is read a second
            // time for the value.
            final String accountID = SdkConfig.getInstance().getUserAccount();
            if (!StringUtils.isEmpty(accountID)) {
                regAndBindGw.put("tenantId", SdkConfig.getInstance().getUserAccount());
            }

            regAndBindGw.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, " createRegisterAndBindGatewayPacket JSONException");
        }

        return regAndBindGw;
    }

    /**
     * oldSn and newSn are sent under the keys oldMAC and newMAC.
     */
    public static JSONObject createReplaceOntPacket(String familyId, String familyName, String oldSn, String newSn, String ontSecurityCode) {
        JSONObject replaceOnt = creatBasicData();

        try {
            replaceOnt.put("familyID", familyId);
            replaceOnt.put("familyName", familyName);
            replaceOnt.put("oldMAC", oldSn);
            replaceOnt.put("newMAC", newSn);
            replaceOnt.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return replaceOnt;
    }

    /**
     * Positional arguments in a fixed order: bindingParam, psw, repsw, securityCode, sessionID,
     * acct_type. Fewer than six throws ArrayIndexOutOfBoundsException, which the handler does not
     * catch.
     */
    public static JSONObject createResetAccountPacket(String... params) {
        JSONObject body = new JSONObject();

        try {
            body.put("bindingParam", params[0]);
            body.put("psw", params[1]);
            body.put("repsw", params[2]);
            body.put("securityCode", params[3]);
            body.put("sessionID", params[4]);
            body.put("acct_type", params[5]);
            // tenantId follows the same rule as in the register packet: present only when the SDK
            // user account is non-empty.
            final String accountID = SdkConfig.getInstance().getUserAccount();
            if (!StringUtils.isEmpty(accountID)) {
                body.put("tenantId", SdkConfig.getInstance().getUserAccount());
            }

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return body;
    }

    /**
     * The family ID comes from the familyID pref, as in the matching get packet.
     */
    public static JSONObject createSetSmsUserNoticePacket(boolean isSmsOpen) {
        JSONObject smsSet = creatBasicData();

        try {
            smsSet.put("familyId", SharedPrefs.getCommonString("familyID"));
            // The flag maps true to "ENABLE" and false to "DISABLE"; only the key smsNotifyFalg
            // carries it.
            if (isSmsOpen) {
                Logger.debug(LOG_TAG, "sms Switch is true ENABLEREQUEST =" + true);
                smsSet.put("smsNotifyFalg", "ENABLE");
            } else {
                Logger.debug(LOG_TAG, "sms Switch is fales DISABLEREQUEST =" + false);
                smsSet.put("smsNotifyFalg", "DISABLE");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, " createSetSmsUserNoticePacket JSONException");
        }

        return smsSet;
    }

    /**
     * Adds an account and its remark to the basic token and clientId.
     */
    public static JSONObject createSetUserCommentPacket(String account, String remark) {
        JSONObject userComment = creatBasicData();

        try {
            userComment.put("account", account);
            userComment.put("remark", remark);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return userComment;
    }

    /**
     * SET_USER_INFO carries the new display name inside systemPara.
     */
    public static JSONObject createSetUserInfoPacket(String userName) {
        JSONObject setUserInfo = creatBasicData();
        JSONObject systemPara = new JSONObject();

        try {
            systemPara.put("setType", "SET_USER_INFO");
            systemPara.put("name", userName);
            setUserInfo.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return setUserInfo;
    }

    public static JSONObject createSetUserPhotoPacket(Bitmap bitmap) {
        JSONObject setUserPhoto = creatBasicData();
        JSONObject systemPara = new JSONObject();

        try {
            systemPara.put("setType", "SET_USER_PHOTO");
            // The photo is stored as whatever BitmapUtil.encodeBitmap returns, nested inside the
            // stringified systemPara.
            systemPara.put("photo", BitmapUtil.encodeBitmap(bitmap));
            setUserPhoto.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return setUserPhoto;
    }

    /**
     * The verify code is sent as securityCode; session credentials and the current family come
     * from SharedPrefs, not from the parameter object.
     */
    public static JSONObject createTransferAdminRightsPacket(TransferAdminRightsParam transferAdminRightsParam) {
        JSONObject transferAdminBody = new JSONObject();

        try {
            transferAdminBody.put("sessionID", transferAdminRightsParam.getSessionId());
            transferAdminBody.put("securityCode", transferAdminRightsParam.getVerifyCode());
            transferAdminBody.put("accountID", transferAdminRightsParam.getAccountId());
            transferAdminBody.put("clientId", SharedPrefs.getCommonString("clientId"));
            transferAdminBody.put("token", SharedPrefs.getCommonString("token"));
            transferAdminBody.put("familyID", SharedPrefs.getCommonString("familyID"));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, " createCheckVerifyCodePacket JSONException");
        }

        return transferAdminBody;
    }

    public static JSONObject createUnbindOntPacket(String mac) {
        JSONObject unbindOnt = new JSONObject();

        try {
            unbindOnt.put("token", SharedPrefs.getCommonString("token"));
            unbindOnt.put("clientId", SharedPrefs.getCommonString("clientId"));
            unbindOnt.put("MAC", mac);
            unbindOnt.put("unbindType", "0");
            // The family ID is looked up from the same MAC being unbound; an empty result is sent
            // as "" so the key is always present.
            final String encryptFamilyId = SdkConfig.getInstance().getSettings().getFamilyIdByMac(mac);
            unbindOnt.put("familyID", (StringUtils.isEmpty(encryptFamilyId) ? "" : encryptFamilyId));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return unbindOnt;
    }

    /**
     * Smallest verification-code request, with only the code type's value.
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType verifyCodeType) {
        JSONObject verifyCode = new JSONObject();

        try {
            verifyCode.put("type", verifyCodeType.getValue());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return verifyCode;
    }

    public static JSONObject createVerifyCodePacket(VerifyCodeType verifyCodeType, SendType sendType, String account) {
        JSONObject verifyCode = new JSONObject();

        try {
            verifyCode.put("account", account);
            // The send channel is sent as the enum constant's name, while the code type uses
            // getValue.
            verifyCode.put("receiveVerifyCodeType", sendType.name());
            verifyCode.put("type", verifyCodeType.getValue());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return verifyCode;
    }

    /**
     * Transfer-admin variant adding the current account, the new admin account and the receiving
     * phone.
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType verifyCodeType, VerifyCodeForTransferAdminParam transferAdminParam) {
        JSONObject verifyCode = new JSONObject();

        try {
            verifyCode.put("type", verifyCodeType.getValue());
            verifyCode.put("account", transferAdminParam.getAccount());
            verifyCode.put("newAdminAccount", transferAdminParam.getNewAccount());
            verifyCode.put("receivePhone", transferAdminParam.getReceivePhone());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return verifyCode;
    }

    /**
     * Variant with the account and the type only.
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType verifyCodeType, String account) {
        JSONObject verifyCode = new JSONObject();

        try {
            verifyCode.put("account", account);
            verifyCode.put("type", verifyCodeType.getValue());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }

        return verifyCode;
    }

    public static JSONObject createVerifyPwdPacket(VerifyPasswordParam verifyPasswordParam) {
        JSONObject body = new JSONObject();

        try {
            body.put("registerAccount", verifyPasswordParam.getRegisterAccount());
            body.put("password", verifyPasswordParam.getPassword());

            // optType is added only when a bind type is set; otherwise the key is absent rather
            // than null.
            if (verifyPasswordParam.getBindType() != null) {
                body.put("optType", verifyPasswordParam.getBindType().getValue());
            }

            // Only clientId is added, not the token.
            body.put("clientId", SharedPrefs.getCommonString("clientId"));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, " createCheckVerifyCodePacket JSONException");
        }

        return body;
    }
}
