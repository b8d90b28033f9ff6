/*
 * Implements the SDK's user, account and gateway-membership operations. Each public method checks
 * that SdkConfig is initialized and that its arguments are present, builds a JSON packet (usually
 * through UserWrapper), and queues a Request carrying a numeric service number and the caller's
 * callback. Replies return through doResponse. It turns transport errors, empty bodies and
 * non-zero error codes into ActionExceptions and passes the rest to processResult, which switches
 * on the service number to build the typed result. Bind, join, register-and-bind and replace first
 * log in to the gateway through ControllerService and may fetch a security code before sending.
 * Many methods map a device MAC to a family through the shared SdkConfig settings, and bind,
 * unbind and replace replies write back into that shared LoginBean.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import android.graphics.Bitmap;

import app.jsbridge.model.FamilyBean;
import app.jsbridge.model.LoginBean;
import app.jsbridge.model.OntBean;
import app.jsbridge.model.PppoeBean;
import app.sdk.SdkConfig;
import app.device.LocalLogin;
import app.device.BitmapUtil;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;
import app.device.Validators;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.JudgeAccountExistResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BalanceInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindSearchResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CheckVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CheckVerifyCodeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JudgeAccountExistParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberFullInfo;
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
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserHeadPortraitResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SmsUserNoticeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UdpStatus;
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
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordResult;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no instance fields. Per-call state travels in each Request (callback, service
 * number, tour params), and shared state lives in SdkConfig and SharedPrefs. Any instance can
 * therefore serve overlapping calls, and replies are matched to handlers only through the service
 * number stored on their Request.
 */
public class UserService extends BaseService implements IUserService
{
    /**
     * The service-number constants below, and the literal numbers used elsewhere, are the keys
     * processResult switches on. Each number must stay unique within this class, because a reply
     * is routed solely by the number its Request carries; reusing a number would send one
     * operation's reply into another's parser.
     */
    protected static final int GET_VERIFY_CODE_FOR_REGISTER = 5011; // 获取注册短信验证码

    protected static final int GET_VERIFY_CODE_FOR_PWD = 5012; // 获取忘记密码短信验证码

    protected static final int GET_VERIFY_CODE_FOR_BIND = 5013; // 获取绑定短信验证码

    protected static final int SET_USER_PHOTO = 5014; // 设置用户头像

    /**
     * Every log call in this class uses this tag, except the request line written by sendRequest,
     * which passes its own literal tag.
     */
    static final String TAG = UserService.class.getName();

    protected static final int SET_USER_INFO = 5015; // 设置用户昵称

    protected static final int GET_USER_PHOTO = 5016; // 查询用户头像

    protected static final int USER_ACCOUNT_FINDPASSWORD = 5009; // 找回密码

    protected static final int BIND_USER_INFO = 5008; // 提交用户信息

    protected static final int REGISTER_ACCOUNT = 5006; // 注册账号

    protected static final int CHANGE_PASSWORD = 5002; // 修改密码

    /**
     * excuteModifyPassword compares its interface id against this value to choose the packet: with
     * it, the account and a derived account type are included; with CHANGE_PASSWORD they are sent
     * as null and the last packet flag is true.
     */
    protected static final int CHANGE_PASSWORD_WITHOUT_LOGIN = 5020; // 通过原始密码修改密码

    /**
     * Merges a bind or replace reply into a LoginBean: PPPoE entries first, then families through
     * parseFamilyList, then ONTs through parseOntList, which also sets the bean's current family
     * id. A null currentSettings produces a fresh bean, but processResult passes the shared
     * settings bean and reads that same bean back afterwards, so it relies on the in-place
     * updates.
     */
    private static LoginBean parseGatewayInfo(LoginBean currentSettings,
        JSONObject body)
    {
        LoginBean result = currentSettings;
        if (currentSettings == null)
        {
            result = new LoginBean();
        }
        JSONArray list = JsonUtils.getJsonArray(body, "bindPPPoEList");
        // A fresh map is built on every call and installed at the end. Families absent from this
        // reply therefore lose their PPPoE entry instead of keeping an older one.
        Map<String, PppoeBean> map = new HashMap<String, PppoeBean>();
        if (list.length() > 0)
        {
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject obj;
                try
                {
                    obj = list.getJSONObject(i);
                    PppoeBean item = new PppoeBean();
                    item.setFamilyId(JsonUtils.getString(obj, "familyID"));
                    item.setPppoeAccount(JsonUtils.getString(obj,
                        "PPPoEAccount"));
                    // Each parsed entry overwrites the bean's single PPPoE account, so after the
                    // loop it holds the account of the last entry that parsed. In the map, a later
                    // entry with the same familyID replaces an earlier one.
                    result.setPppoeAccount(item.getPppoeAccount());
                    map.put(item.getFamilyId(), item);
                }
                catch (JSONException e)
                {
                    // A malformed entry is logged and skipped; the loop goes on with the remaining
                    // entries, so one bad element does not lose the others.
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
        }
        result.setPppoeMap(map);
        // Families are parsed before ONTs, so the family map is complete before parseOntList picks
        // the current family id. Callers in processResult read the ONT map under that id straight
        // after this call.
        parseFamilyList(result, JsonUtils.getJsonArray(body, "bindFamilyList"));
        parseOntList(JsonUtils.getString(body, "createFamilyID"), result,
            JsonUtils.getJsonArray(body, "bindONTList"));
        return result;
    }

    /**
     * Builds the one-element items array used by doJoinFamily: a single object whose bindingParam
     * is the account and whose nikeName is the comment. This is the same shape shareGateway builds
     * per account. If put fails, the error is logged and the returned array may be empty.
     */
    private static JSONArray buildBindingItems(String account, String comment)
    {
        final JSONArray items = new JSONArray();
        final JSONObject item = new JSONObject();
        try
        {
            item.put("bindingParam", account);
            item.put("nikeName", comment);
            items.put(item);
        }
        catch (final JSONException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return items;
    }

    /* Parses text of the form [{key=value, key=value, ...}, {key=value, ...}]
     * into a JSON array holding one object per entry with the given keys. */
    private static JSONArray parseKeyValueList(String bindList, String[] keys)
    {
        // The result is never null. A blank string, or one of two characters or fewer such as
        // "[]", yields an empty array, so callers can loop over its length without a null check.
        final JSONArray bindArray = new JSONArray();
        if (StringUtils.isBlank(bindList) || 2 >= bindList.length())
        {
            return bindArray;
        }
        // Entries are split on the exact text "}, {". For "[{a=1, b=2}, {a=3, b=4}]", the pieces
        // are "[{a=1, b=2" and "a=3, b=4}]". The first piece keeps its leading brackets and the
        // last keeps its closing brace, which the last-key branch below strips. Any other spacing
        // between entries leaves everything in one piece.
        final String[] ontInfos = bindList.split("\\}, \\{");
        for (String info : ontInfos) // 每个ONT的信息
        {
            // 按key的先后顺序排序
            final int len = keys.length;
            // The keys are reordered per entry to follow their position in the text. A copy is
            // sorted so that the caller's array keeps its declared order for the next entry and
            // for later calls.
            final String[] copy_keys = new String[len];
            System.arraycopy(keys, 0, copy_keys, 0, len);

            // compute index
            int[] index = new int[len];
            for (int i = 0; i < len; i++)
            {
                // Lookup is by the first occurrence of "key=", giving -1 when absent. Keys must
                // differ as "key=" substrings: a key that ends another key's text would match
                // inside it. Lookup is case-sensitive, so "platformID" and "PlatformID" are found
                // separately.
                index[i] = info.indexOf(copy_keys[i] + "=");
            }

            // sort
            boolean done = true;
            // A bubble sort on the positions that swaps the keys in step, with an early exit once
            // a pass makes no swap. Example: for the text "mac=1, sn=2" with keys {sn, mac, x},
            // positions {7, 0, -1} become {-1, 0, 7} and the keys become {x, mac, sn}. Absent
            // keys, at -1, always sort to the front.
            for (int i = 0; i < len - 1; i++)
            {
                done = true;
                for (int j = 1; j < len - i; j++)
                {
                    if (index[j] < index[j - 1])
                    {
                        int inttmp = index[j];
                        index[j] = index[j - 1];
                        index[j - 1] = inttmp;
                        String strtmp = copy_keys[j];
                        copy_keys[j] = copy_keys[j - 1];
                        copy_keys[j - 1] = strtmp;
                        done = false; // a swap happened; another pass is
                                      // needed
                    }
                }
                if (done) // last pass made no swaps; we must be finished
                    break;
            }

            try
            {
                final JSONObject item = new JSONObject();
                for (int i = 0; i < len; i++)
                {
                    // Missing keys get an empty string. Because they sorted to the front, the
                    // index[i + 1] that a present key uses as its end never points at a missing
                    // key.
                    if (index[i] < 0)
                    {
                        Logger.warn(TAG, "not exist " + copy_keys[i]);
                        item.put(copy_keys[i], "");
                    }
                    else if (i != len - 1)
                    {
                        // A middle key's value runs from just after "key=" to two characters
                        // before the next key, which drops the ", " separator. In "mac=1, sn=2",
                        // mac starts at 0, so its value is substring(4, 7 - 2) = "1". A value that
                        // itself contains another key's "key=" text is cut short.
                        item.put(
                            copy_keys[i],
                            info.substring(index[i] + copy_keys[i].length()
                                + 1, index[i + 1] - 2));
                    }
                    else
                    {
                        // 当作最后一组lastParam
                        int endPos = info.lastIndexOf("}");
                        // The last key's value ends at the final "}" when there is one, which is
                        // true only for the last entry, ending "}]". Otherwise it runs to the end
                        // of the piece. In "mac=1, sn=2", sn's value is substring(10, 11) = "2".
                        if (0 <= endPos)
                        {
                            item.put(copy_keys[i],
                                info.substring(index[i] + copy_keys[i].length()
                                    + 1, endPos));
                        }
                        else
                        {
                            item.put(copy_keys[i],
                                info.substring(index[i] + copy_keys[i].length()
                                    + 1));
                        }
                    }
                }
                bindArray.put(item);
            }
            catch (JSONException e)
            {
                // A JSONException drops only this entry and logs the raw list. Entries already
                // added stay in the result.
                Logger.error(TAG, "error when parse bindlist = " + bindList);
            }
        }
        return bindArray;
    }

    /**
     * Rebuilds the bean's family map from the reply's family array, keyed by familyID, so a later
     * duplicate id replaces an earlier one. The map is installed even when empty, which drops
     * families the server no longer lists.
     */
    private static void parseFamilyList(LoginBean result, JSONArray list)
    {
        Map<String, FamilyBean> map = new HashMap<String, FamilyBean>();
        if (list.length() > 0)
        {
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject obj;
                try
                {
                    obj = list.getJSONObject(i);
                    FamilyBean oldItem = new FamilyBean();
                    oldItem.setFamilyId(JsonUtils.getString(obj, "familyID"));
                    oldItem.setFamilyName(JsonUtils.getString(obj, "familyName"));
                    // The state arrives as a string and is turned into a ServiceState here.
                    // handleUserBindedGateways uses the same conversion, so both views agree on
                    // the state.
                    oldItem.setState(GatewayInfo.ServiceState.createServiceState(
                        JsonUtils.getString(obj, "state")));
                    oldItem.setAdminAccountId(JsonUtils.getString(
                        obj,
                        "adminAccountId"));
                    map.put(oldItem.getFamilyId(), oldItem);
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
        }
        result.setFamilyMap(map);
    }

    /**
     * Fetches the phone and e-mail bound to the user. It is shared by the deprecated
     * getBindUserInfo and by getUserInfo's second step. It posts to systemSettingAPP with service
     * number 5018, whose reply processResult hands to handleBindInfoResult. It is package-private
     * and does the init check itself, because getUserInfo calls it from inside a callback.
     */
    final void requestBindUserInfo(final Callback<UserInfo> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        final JSONObject param = UserWrapper.createGetBindUserInfoPacket();
        sendRequest(ServerUrlBuilder.getFullUrl("rest/systemSettingAPP"),
            Method.POST,
            5018,
            callback,
            param);
    }

    /**
     * Builds one UserHeadPortraitInfo per requested account, in the order getUserHeadPortraitList
     * put them under the tour-param key "ALL". A photo entry is matched to a member by account id,
     * because the photo request was built from ids. The callback always receives a list as long as
     * the requested accounts, with unmatched accounts marked by a failure reason.
     */
    private static void handlePhotoList(
        Request<List<UserHeadPortraitInfo>> request, JSONObject ori,
        Callback<List<UserHeadPortraitInfo>> callback)
    {
        // read member info list from request params
        @SuppressWarnings("unchecked")
        final List<MemberFullInfo> memberList = (List<MemberFullInfo>) request
            .getTourParams()
            .get("ALL");
        // Init result list
        final List<UserHeadPortraitInfo> result = new ArrayList<UserHeadPortraitInfo>();
        // request result json array
        final JSONArray photoList = JsonUtils.getJsonArray(ori, "photoList");

        // loop all members to find photos
        for (int i = 0; i < memberList.size(); i++)
        {
            MemberFullInfo item = memberList.get(i);
            String account = item.getUserAccount();
            String id = item.getAccountId();
            UserHeadPortraitInfo userHeadPortraitInfo = new UserHeadPortraitInfo();
            userHeadPortraitInfo.setUserAccount(account);
            // The failure reason "082" is preset and cleared only when a matching photo is found.
            // An account that resolved to no id, or has no photo in the reply, is therefore
            // reported with "082" and no bitmap.
            userHeadPortraitInfo.setFailedReason("082");

            for (int j = 0; j < photoList.length(); j++)
            {
                try
                {
                    JSONObject object = photoList.getJSONObject(j);
                    if (object.optString("account").equals(id))
                    {
                        String photo = object.optString("photo");
                        userHeadPortraitInfo.setUserHeadPortraitMd5(object.optString("photoMD5"));
                        userHeadPortraitInfo.setUserHeadPortrait(BitmapUtil.decodeBitmap(photo));
                        userHeadPortraitInfo.setFailedReason(null);
                        // The first photo entry whose account equals the member's id wins. Later
                        // duplicates for the same id are ignored.
                        break;
                    }
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(TAG, "JSONException : ", e);
                }
            }
            result.add(userHeadPortraitInfo);
        }
        callback.handle(result);
    }

    /**
     * Rebuilds the ONT map keyed by familyID and chooses the bean's current family id. The reply's
     * createFamilyID is used when present; when it is blank and the list has exactly one ONT, that
     * ONT's family is used. With an empty list the ONT map is emptied, but the current family id
     * is left as it was.
     */
    private static void parseOntList(String createFamilyID,
        LoginBean localDeviceInfo, JSONArray list)
    {
        final Map<String, OntBean> ontMap = new HashMap<String, OntBean>();
        if (list.length() > 0)
        {
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject obj;
                try
                {
                    obj = list.getJSONObject(i);
                    OntBean item = new OntBean();
                    item.setInitialConfig(JsonUtils.getString(obj,
                        "initialConfig"));
                    item.setPppoeAccount(JsonUtils.getString(obj,
                        "PPPoEAccount"));
                    item.setSn(JsonUtils.getString(obj, "sn"));
                    item.setModel(JsonUtils.getString(obj, "model"));
                    item.setLoid(JsonUtils.getString(obj, "LOID"));
                    item.setPlatformId(JsonUtils.getString(obj, "PlatformID"));
                    item.setVendor(JsonUtils.getString(obj, "vendor"));
                    // The reply key is spelled "devict_type", and the lookup must keep that
                    // spelling or device types come back empty.
                    item.setDeviceType(JsonUtils.getString(obj, "devict_type"));
                    item.setFamilyId(JsonUtils.getString(obj, "familyID"));
                    item.setMac(JsonUtils.getString(obj, "mac"));
                    item.setOntName(JsonUtils.getString(obj, "ontName"));
                    // Only the string "1" marks an intelligent ONT; any other value, including a
                    // missing one, gives false.
                    item.setIntellOnt(
                        "1".equals(JsonUtils.getString(obj, "isIntellONT")));
                    ontMap.put(item.getFamilyId(), item);
                    // Example: createFamilyID blank, one ONT with familyID F1, so the current
                    // family becomes F1. With two ONTs and a blank createFamilyID, nothing is
                    // chosen, and the family id is set to "" below.
                    if (StringUtils.isBlank(createFamilyID)
                        && 1 == list.length())
                    {
                        createFamilyID = item.getFamilyId();
                    }
                }
                catch (final JSONException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }

            if (!StringUtils.isBlank(createFamilyID))
            {
                // processResult case 5003 looks up the ONT map under this id to find the bound
                // MAC. An empty id there leads to the "-6" error reply.
                localDeviceInfo.setFamilyId(createFamilyID);
            }
            else
            {
                localDeviceInfo.setFamilyId("");
            }
        }
        localDeviceInfo.setOntMap(ontMap);
    }

    /**
     * Lists the members of one family. Several methods (head-portrait list, sub-account password,
     * user comment, unshare, member list) use it to turn account names into account ids. It sends
     * a GET with service number 5025, so processResult parses the reply through handleMemberList.
     * An empty JSONArray is passed as the account filter.
     */
    private void requestFamilyAccountInfo(String familyId,
        final Callback<List<MemberFullInfo>> callback)
    {
        JSONObject param = UserWrapper.createGetFamilyAccountInfoPacket(familyId,
            new JSONArray());
        sendRequest(ServerUrlBuilder.buildUrl("rest/getFamilyAccountInfo?", param),
            Method.GET,
            5025,
            callback,
            param);
    }

    /**
     * Handles the bound-gateway query, whose bindONTList and bindFamilyList arrive as key=value
     * text rather than JSON arrays, so both go through parseKeyValueList. It first maps familyID
     * to MAC from the ONT list, then emits one UserBindedGateway per family that has a MAC; the
     * family's MAC becomes its device id.
     */
    private static void handleUserBindedGateways(JSONObject results,
        Callback<List<UserBindedGateway>> callback)
    {
        final Map<String, String> deviceMap = new HashMap<String, String>();
        final JSONArray bindOntList = UserService.parseKeyValueList(JsonUtils.getString(
            results,
            "bindONTList"),
            new String[] { "platformID", "mac", "familyID", "ontName",
                "isIntellONT", "devict_type", "vendor", "initialConfig",
                "PlatformID", "model", "sn", "Online", "LOID", "PPPoEAccount" });
        if (bindOntList.length() > 0)
        {
            for (int i = 0; i < bindOntList.length(); i++)
            {
                JSONObject obj;
                try
                {
                    obj = bindOntList.getJSONObject(i);
                    String familyID = JsonUtils.getString(obj, "familyID");
                    String mac = JsonUtils.getString(obj, "mac");
                    // An ONT needs both a family id and a MAC to enter the map. If two ONTs share
                    // a family, the later one's MAC replaces the earlier.
                    if (!(StringUtils.isBlank(familyID)
                        || StringUtils.isBlank(mac)))
                    {
                        deviceMap.put(familyID, mac);
                    }
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
        }
        List<UserBindedGateway> bindFamilyList = new ArrayList<UserBindedGateway>();
        final JSONArray bindFamList = UserService.parseKeyValueList(JsonUtils.getString(
            results,
            "bindFamilyList"),
            new String[] { "familyID", "familyName", "adminAccount", "state",
                "adminAccountId" });
        if (bindFamList.length() > 0)
        {
            for (int i = 0; i < bindFamList.length(); i++)
            {
                UserBindedGateway oldItem = new UserBindedGateway();
                JSONObject obj;
                try
                {
                    obj = bindFamList.getJSONObject(i);
                    String deviceId = deviceMap.get(JsonUtils.getString(
                        obj,
                        "familyID"));
                    // Families with no MAC in the ONT map are left out of the result entirely, so
                    // the list can be shorter than bindFamilyList.
                    if (null != deviceId)
                    {
                        oldItem.setDeviceId(deviceId);
                        oldItem.setGatewayNickname(JsonUtils.getString(
                            obj,
                            "familyName"));
                        oldItem.setManagerAccount(JsonUtils.getString(
                            obj,
                            "adminAccount"));
                        oldItem.setServiceState(
                            GatewayInfo.ServiceState.createServiceState(JsonUtils.getString(
                                obj,
                                "state")));
                        bindFamilyList.add(oldItem);
                    }
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
        }
        callback.handle(bindFamilyList);
    }

    /**
     * Parses the bind-info reply. systemParaResult is a JSON string that is parsed again, and its
     * bindInfoList is yet another JSON string. bindType "1" fills the phone and "2" the e-mail;
     * other types are ignored. Without systemParaResult, an empty UserInfo is returned. A parse
     * error logs and returns whatever was filled so far.
     */
    private static void handleBindInfoResult(JSONObject body,
        Callback<UserInfo> callback)
    {
        final UserInfo userInfo = new UserInfo();
        if (body.has("systemParaResult"))
        {
            try
            {
                String result = JsonUtils.getString(body, "systemParaResult");
                final JSONObject sysParaObj = new JSONObject(result);
                String bindInfoList = JsonUtils.getString(sysParaObj,
                    "bindInfoList");
                final JSONArray bindInfoArray = new JSONArray(bindInfoList);
                for (int i = 0; i < bindInfoArray.length(); i++)
                {
                    JSONObject obj = bindInfoArray.getJSONObject(i);
                    String bindType = JsonUtils.getString(obj, "bindType");
                    String bindingParam = JsonUtils.getString(obj,
                        "bindingParam");
                    String isDefaultAccount = JsonUtils.getString(obj,
                        "isDefaultAccount");

                    if ("1".equals(bindType))
                    {
                        userInfo.setPhone(bindingParam);
                    }
                    else if ("2".equals(bindType))
                    {
                        userInfo.setEmail(bindingParam);
                    }
                    // The default-account flag is overwritten for every entry, so it reflects only
                    // the last entry in bindInfoList.
                    userInfo.setDefaultAccount(
                        isDefaultAccount.equals("1") ? true : false);
                }
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "JSONException", e);
            }
        }
        callback.handle(userInfo);
    }

    /**
     * Converts the family member list into MemberFullInfo objects and skips entries that are not
     * JSON objects. Note that the phone comes from the key "photoNum" and the comment from
     * "nikeName"; these are the reply's own key names.
     */
    private static void handleMemberList(JSONObject results,
        Callback<List<MemberFullInfo>> callback)
    {
        final List<MemberFullInfo> list = new ArrayList<MemberFullInfo>();
        JSONArray nameList = JsonUtils.getJsonArray(results, "nameList");
        JSONObject obj;
        for (int i = 0, len = nameList.length(); i < len; i++)
        {
            obj = nameList.optJSONObject(i);
            if (null == obj)
            {
                continue;
            }
            MemberFullInfo item = new MemberFullInfo();
            item.setUserAccount(JsonUtils.getString(obj, "userAccount"));
            item.setIfAdmin("1".equals(JsonUtils.getString(obj, "isAdmin")));
            item.setNickname(JsonUtils.getString(obj, "name"));
            item.setComment(JsonUtils.getString(obj, "nikeName"));
            item.setUserHeadPortraitMd5(JsonUtils.getString(obj, "photoMD5"));
            item.setPhone(JsonUtils.getString(obj, "photoNum"));
            item.setEmail(JsonUtils.getString(obj, "email"));
            item.setAccountId(JsonUtils.getString(obj, "accountID"));

            // get last login time
            long loginTime = obj.optLong("lastLoginTime");
            // A missing or zero lastLoginTime gives a null date. Any other value is read as
            // milliseconds since the epoch by Date(long).
            item.setLastLoginDate(loginTime == 0 ? null : new Date(loginTime));

            list.add(item);
        }
        callback.handle(list);
    }

    /**
     * The overall result is always marked successful. Per-account outcomes are carried by the two
     * lists, so a caller must check the fail list: for example, an okList of one account and a
     * failedList of two still yield success true, with one success item and two failure items
     * carrying their failedReason.
     */
    private static void handleShareResult(JSONObject results,
        Callback<ShareGatewayResult> callback)
    {
        ShareGatewayResult returnValue = new ShareGatewayResult();
        returnValue.setSuccess(true);

        List<ShareGatewayAccountResult> successList = new ArrayList<ShareGatewayAccountResult>();
        JSONArray okList = JsonUtils.getJsonArray(results, "okList");
        if (null != okList)
        {
            JSONObject obj;
            for (int i = 0, len = okList.length(); i < len; i++)
            {
                obj = okList.optJSONObject(i);
                if (null == obj)
                {
                    continue;
                }
                ShareGatewayAccountResult item = new ShareGatewayAccountResult();
                item.setAccount(JsonUtils.getString(obj, "account"));
                successList.add(item);
            }
        }
        returnValue.setSuccessList(successList);

        List<ShareGatewayAccountResult> failList = new ArrayList<ShareGatewayAccountResult>();
        JSONArray failedList = JsonUtils.getJsonArray(results, "failedList");
        if (null != failedList)
        {
            JSONObject obj;
            for (int i = 0, len = failedList.length(); i < len; i++)
            {
                obj = failedList.optJSONObject(i);
                if (null == obj)
                {
                    continue;
                }
                ShareGatewayAccountResult item = new ShareGatewayAccountResult();
                item.setAccount(JsonUtils.getString(obj, "account"));
                item.setFailedReason(JsonUtils.getString(obj, "failedReason"));
                failList.add(item);
            }
        }
        returnValue.setFailList(failList);
        callback.handle(returnValue);
    }

    /**
     * Maps the reply's udpStatus string onto the first UdpStatus whose value equals it, defaulting
     * to NORMAL when none matches. A blank MAC then overrides the matched status with NOT_EXIST,
     * so a device without a MAC is never reported as registered in any other state.
     */
    private static void handleUdpStatus(JSONObject result,
        Callback<ONTRegisterStatus> callback)
    {
        String udpStatusStr = JsonUtils.getString(result, "udpStatus");
        UdpStatus udpStatus = UdpStatus.NORMAL;
        for (UdpStatus item : UdpStatus.values())
        {
            if (item.getValue().equals(udpStatusStr))
            {
                udpStatus = item;
                break;
            }
        }
        String mac = JsonUtils.getString(result, "MAC");
        udpStatus = StringUtils.isBlank(mac)
            ? UdpStatus.NOT_EXIST
            : udpStatus;
        ONTRegisterStatus resultStatus = new ONTRegisterStatus();
        resultStatus.setMac(mac);
        resultStatus.setUdpStatus(udpStatus);
        callback.handle(resultStatus);
    }

    /**
     * Binding runs in three stages: log in to the gateway with the admin credentials, then obtain
     * a security code unless the local token type is ONT, then doBind. A failed security-code
     * lookup does not stop the bind; it goes on with an empty code. A failed login reports "-5",
     * and a login exception is passed through unchanged.
     */
    @Override
    public void bindGateway(final BindGatewayParam deviceParam,
        final Callback<BindGatewayResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (null == SdkConfig.getInstance().getSettings())
        {
            callback.exception(new ActionException("-10"));
            return;
        }

        // Only the MAC and the admin password are required here. A blank admin account is passed
        // on to the gateway login as given.
        if ((null == deviceParam)
            || StringUtils.isBlank(deviceParam.getDeviceMac())
            || StringUtils.isBlank(deviceParam.getGatewayAdminPassword()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        LoginGatewayParam controllerParam = new LoginGatewayParam();
        controllerParam.setGatewayAdminAccount(deviceParam.getGatewayAdminAccount());
        controllerParam.setGatewayAdminPassword(deviceParam.getGatewayAdminPassword());
        // One ControllerService instance is created for the whole flow, so the security-code
        // lookup runs on the same instance that performed the login.
        final ControllerService controllerService2 = new ControllerService();
        controllerService2.loginAssignedGateway(deviceParam.getDeviceMac(),
            controllerParam,
            false,
            new Callback<LoginGatewayResultInner>()
            {
                @Override
                public void handle(LoginGatewayResultInner info)
                {
                    if (info.isSuccess())
                    {
                        // An ONT token needs no security code
                        if (LocalLogin.TokenType.ONT == info.getLocalTokenType())
                        {
                            Logger.info(TAG, "LocalTokenType ONT");
                            doBind(deviceParam, "", callback);
                            return;
                        }
                        controllerService2.getOntSecurityCode(info.getLocalToken(),
                            deviceParam.getDeviceMac(),
                            new Callback<String>()
                            {
                                @Override
                                public void handle(String securityCode)
                                {
                                    Logger.info(TAG, "ontSecurityCode received");
                                    doBind(deviceParam, securityCode, callback);
                                }

                                @Override
                                public void exception(ActionException e)
                                {
                                    Logger.infoWithThrowable(TAG, "ontSecurityCode exception", e);
                                    // Go on without a security code
                                    doBind(deviceParam, "", callback);
                                }
                            });
                        return;
                    }
                    Logger.error(TAG, "checkGatewayPassword false");
                    callback.exception(new ActionException("-5"));
                }

                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);
                }
            });
    }

    // remember the gateway login and bind the gateway to the user
    private void doBind(final BindGatewayParam deviceParam,
        final String gatewayToken, final Callback<BindGatewayResult> callback)
    {
        // The gateway admin credentials are stored in SharedPrefs before the bind request is sent,
        // so they are already written when the reply arrives, whether the bind succeeds or fails.
        SharedPrefs.putCommonString("LOCAL_USER_NAME",
            deviceParam.getGatewayAdminAccount());
        SharedPrefs.putCommonString("LOCAL_USER_PWD",
            deviceParam.getGatewayAdminPassword());
        String nickname = deviceParam.getGatewayNickName();
        // Without a nickname, the name is derived from the stored account: for account "user01",
        // the gateway is named "user01's gateway".
        String gatewayName = StringUtils.isBlank(nickname)
            ? SharedPrefs.getCommonString("account") + "'s gateway"
            : nickname;

        final JSONObject param = UserWrapper.createBindOntPacket(deviceParam.getDeviceMac(),
            gatewayName,
            gatewayToken);
        final String url = ServerUrlBuilder.buildUrl("rest/bindNew?", param);
        // Service number 5003 makes processResult merge the reply into the shared settings through
        // parseGatewayInfo and return the MAC of the ONT under the current family.
        sendRequest(url, Method.GET, 5003, callback, param);
    }

    /**
     * Starts a local gateway search over TCP with an empty URL and the bind-search flag set.
     * Service number 5007 bypasses doResponse's error-code check, and processResult builds a
     * BindSearchResult from Status, MAC, ChallengeCode, PhoneAppURL, Vendor and Model, saving a
     * non-blank ChallengeCode in SharedPrefs.
     */
    public void bindSearchOriginal(Callback<BindSearchResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        final Request<BindSearchResult> request = new Request<BindSearchResult>(this,
            5007,
            Method.TCP,
            "",
            OntWrapper.getBindSearchPacket(),
            callback);
        request.setBindSearchFlag(true);
        sendRequest(request);
    }

    @Override
    public void bindUserInfo(final BindUserInfoParam registerParam,
        final Callback<BindUserInfoResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == registerParam)
        {
            callback.exception(new ActionException("-5",
                "registerParam is empty!"));
            return;
        }

        final BindType bindType = registerParam.getBindType();
        final String account = registerParam.getAccount();
        final String securityCode = registerParam.getSecurityCode();
        final String sessionId = registerParam.getSessionId();
        // All four fields are mandatory. The security code and session id are posted together, so
        // the session id is the one belonging to the code being submitted.
        if ((null == bindType)
            || StringUtils.isBlank(account)
            || StringUtils.isBlank(securityCode)
            || StringUtils.isBlank(sessionId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject param = UserWrapper.createBindUserInfoPacket(
            bindType.getValue(),
            account,
            securityCode,
            sessionId);
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        sendRequest(url, Method.POST, BIND_USER_INFO, callback, param);
    }

    /**
     * This and the following callback helpers are reached only after doResponse has seen error
     * code "0". They therefore report success without reading the reply body. They are protected
     * so that a subclass can replace the result for one service number without touching
     * processResult.
     */
    protected void callbackBindUserInfo(Callback<BindUserInfoResult> callback)
    {
        BindUserInfoResult result = new BindUserInfoResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackForgetPassword(Callback<FindPasswordResult> callback)
    {
        FindPasswordResult result = new FindPasswordResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Only the session id is returned; the image slot of the VerifyCode stays null because this
     * code is delivered to the user rather than shown in the app.
     */
    protected void callbackGetVerifyCodeForBind(JSONObject body,
        Callback<VerifyCode> callback)
    {
        String sessionId = JsonUtils.getString(body, "sessionId");
        VerifyCode result = new VerifyCode(null, sessionId);
        callback.handle(result);
    }

    protected void callbackGetVerifyCodeForPwd(JSONObject body,
        Callback<VerifyCodeInfo> callback)
    {
        String sessionId = JsonUtils.getString(body, "sessionId");
        VerifyCodeInfo result = new VerifyCodeInfo();
        result.setSessionId(sessionId);
        callback.handle(result);
    }

    /**
     * When the reply carries verifyCode, it is decoded into a bitmap for the app to display,
     * alongside the session id. Without it, the bitmap is null and only the session id is usable.
     */
    protected void callbackGetVerifyCodeForRegister(JSONObject body,
        Callback<VerifyCode> callback)
    {
        String sessionId = JsonUtils.getString(body, "sessionId");
        String verifyCode = JsonUtils.getString(body, "verifyCode");
        VerifyCode result;
        if (StringUtils.isBlank(verifyCode))
        {
            result = new VerifyCode(null, sessionId);
        }
        else
        {
            Bitmap codeBitmap = BitmapUtil.decodeBitmap(verifyCode);
            result = new VerifyCode(codeBitmap, sessionId);
        }
        callback.handle(result);
    }

    protected void callbackModifyPassword(
        final Callback<ModifyPasswordResult> callback)
    {
        ModifyPasswordResult result = new ModifyPasswordResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackModifyPasswordWithoutLogin(
        final Callback<ModifyPasswordWithoutLoginResult> callback)
    {
        ModifyPasswordWithoutLoginResult result = new ModifyPasswordWithoutLoginResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackRegister(final Callback<RegisterResult> callback)
    {
        RegisterResult result = new RegisterResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackSetUserNickname(
        final Callback<SetUserNicknameResult> callback)
    {
        SetUserNicknameResult result = new SetUserNicknameResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    @Override
    public void checkVerifyCode(final CheckVerifyCodeParam registerParam,
        final Callback<CheckVerifyCodeResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == registerParam)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The whole CheckVerifyCodeParam is passed to the packet builder without field checks
        // here. Only a null parameter is rejected before the request is sent.
        final JSONObject param = UserWrapper.createCheckVerifyCodePacket(registerParam);
        final String url = ServerUrlBuilder.buildUrl("rest/consumer/app/1.0/user/checkVerifyCode",
            param);
        // The packet goes both into the URL and, because this is a POST, into the body. Service
        // number 5038 yields a success result whenever the error code is "0".
        sendRequest(url, Method.POST, 5038, callback, param);
    }

    @Override
    public void createSubAccount(String deviceId,
        final CreateSubAccountParam registerParam,
        final Callback<CreateSubAccountResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        LoginBean settings = SdkConfig.getInstance().getSettings();

        // The settings are needed for the MAC lookup below, so a missing settings object is
        // reported with the same "-5" as bad arguments. The phone and e-mail are optional and sent
        // as given.
        if (null == settings || StringUtils.isBlank(deviceId)
            || null == registerParam
            || StringUtils.isBlank(registerParam.getAccount())
            || StringUtils.isBlank(registerParam.getPassword()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The device id is a MAC that must belong to a family known to the local settings.
        // Otherwise the call stops with "016" without any network request.
        FamilyBean familyBean = settings.getFamilyByMac(deviceId);
        if (null == familyBean)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = familyBean.getFamilyId();
        JSONObject param = UserWrapper.creatBasicData();
        try
        {
            param.put("familyID", familyId);
            // The manager account field is filled with the family's admin account id, not the
            // account name, matching the id-based requests elsewhere in this class.
            param.put("manageraccount", familyBean.getAdminAccountId());
            param.put("account", registerParam.getAccount());
            param.put("psw", registerParam.getPassword());
            param.put("phone", registerParam.getPhone());
            param.put("email", registerParam.getEmail());
        }
        catch (JSONException e)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        final String url = ServerUrlBuilder.buildUrl("rest/app/1.0/family/CreateFamilyMember?",
            param);
        sendRequest(url, Method.GET, 5034, callback, param);
    }

    /**
     * The single entry point for replies to this service. It checks, in order: a transport
     * exception, an empty body, the literal body "911", then JSON parsing and the error code, and
     * only then hands off to processResult. The callback is raw-typed because one dispatcher
     * serves callbacks of every result type.
     */
    @Override
    public void doResponse(Request request, Response response)
    {
        final String responseStr = response.getResponseStr();
        Logger.info(TAG,
            "[Response]::[" + request.getServiceNumber() + "]::" + responseStr);
        Exception e = response.getException();

        @SuppressWarnings("rawtypes")
        Callback callback = request.getCallback();

        // Process exception
        if (null != e)
        {
            // An ActionException from the transport is passed on untouched; any other exception is
            // wrapped with code "-7" and its message.
            callback.exception(e instanceof ActionException ? (ActionException) e
                : new ActionException("-7", e.getMessage()));
            return;
        }

        // json body is null or {}
        if (StringUtils.isBlank(responseStr) || "{}".equals(responseStr))
        {
            callback.exception(new ActionException("-6"));
            return;
        }
        if ("911".equals(responseStr))
        {
            callback.exception(new ActionException("-1",
                "This ONT not support SSL"));
            return;
        }

        // Process response JSON
        try
        {
            final JSONObject ori = new JSONObject(responseStr);
            // 重要：处理消息内容，可在各自service中重载该方法。
            if (5001 != request.getServiceNumber()
                && 5007 != request.getServiceNumber())
            {
                String result = ServerUrlBuilder.getErrCode(ori);
                // Only error code "0" counts as success. Any other value becomes the
                // ActionException's code, for example a reply with errCode "016" reaches the
                // callback as code "016".
                if ("0".equals(result))
                {
                    processResult(request, ori, callback);
                    return;
                }
                // For 5039 (verifyPassword), the whole reply JSON is put into the exception
                // message instead of errDesc, so the caller receives every field the server
                // returned with the error.
                if (5039 == request.getServiceNumber())
                {
                    callback.exception(new ActionException(result, ori.toString()));
                }
                else
                {
                    callback.exception(new ActionException(result,
                        JsonUtils.getString(ori, "errDesc")));

                }
                return;
            }

            processResult(request, ori, callback);
        }
        catch (JSONException e1)
        {
            // A body that is not valid JSON is logged and reported as "-7" with the parser's
            // message.
            Logger.errorWithThrowable(TAG, "", e1);
            callback.exception(new ActionException("-7",
                e1.getMessage()));
        }
    }

    /**
     * Shared by modifyPassword and modifyPasswordWithoutLogin. interFaceID chooses the packet
     * variant and is also the service number, so the reply reaches the matching callback helper.
     * Both the old and the new password are required. The fields travel only in the GET query,
     * which is why the body argument is null.
     */
    protected void excuteModifyPassword(ModifyPasswordParam modifyPwwdParam,
        int interFaceID, final Callback<?> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == modifyPwwdParam)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        String newPwd = modifyPwwdParam.getPassword();
        String oldPwd = modifyPwwdParam.getOldPassword();
        if (StringUtils.isBlank(newPwd) || StringUtils.isBlank(oldPwd))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject param;
        if (UserService.CHANGE_PASSWORD_WITHOUT_LOGIN == interFaceID)
        {
            String account = modifyPwwdParam.getAccount();
            if (StringUtils.isBlank(account))
            {
                callback.exception(new ActionException("-5"));
                return;
            }
            // The account type is derived from the account's form: a value accepted by
            // Validators.isPhoneNumber gives "1", else one accepted by isEmail gives "2", and
            // anything else gives "3".
            String accountType = Validators.isPhoneNumber(account) ? "1"
                : (Validators.isEmail(account) ? "2" : "3");
            param = UserWrapper.createChangePwdPacket(oldPwd,
                newPwd,
                account,
                accountType,
                false);
        }
        else
        {
            param = UserWrapper.createChangePwdPacket(oldPwd,
                newPwd,
                null,
                null,
                true);
        }
        final String url = ServerUrlBuilder.buildUrl("rest/modificationPassword?",
            param);
        sendRequest(url, Method.GET, interFaceID, callback, null);
    }

    @Override
    public void findPassword(final FindPwdParam findPwdParam,
        final Callback<FindPasswordResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == findPwdParam)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        FindType findType = findPwdParam.getFindType();
        String account = findPwdParam.getAccount();
        String newPwd = findPwdParam.getNewPassword();
        String securityCode = findPwdParam.getSecurityCode();
        String sessionId = findPwdParam.getSessionId();
        if (null == findType || StringUtils.isBlank(account)
            || StringUtils.isBlank(newPwd)
            || StringUtils.isBlank(securityCode)
            || StringUtils.isBlank(sessionId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The new password is passed in both password slots of the reset packet, so the two always
        // match. findType's value tells the server how the account is identified.
        final JSONObject param = UserWrapper.createResetAccountPacket(account,
            newPwd,
            newPwd,
            securityCode,
            sessionId,
            findType.getValue());
        final String url = ServerUrlBuilder.buildUrl("rest/findPassword?", param);
        sendRequest(url,
            Method.GET,
            USER_ACCOUNT_FINDPASSWORD,
            callback,
            null);
    }

    @Override
    public void getBalanceInfo(String deviceId,
        final Callback<BalanceInfo> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Asks for the family's extended information through systemSettingAPP with setType
        // GET_FAMILY_EXT_INFO and a one-element familyIDList. processResult answers service number
        // 5023 with an ActionException "-8" rather than a BalanceInfo.
        JSONObject param = UserWrapper.creatBasicData();
        JSONObject systemPara = new JSONObject();
        try
        {
            LoginBean settings = SdkConfig.getInstance().getSettings();
            if (null == settings)
            {
                callback.exception(new ActionException("-5"));
                return;
            }

            FamilyBean familyBean = settings.getFamilyByMac(deviceId);
            if (null == familyBean)
            {
                callback.exception(new ActionException("016", "Invalid MAC"));
                return;
            }

            String familyId = familyBean.getFamilyId();
            JSONArray familyList = new JSONArray();
            familyList.put(familyId);

            systemPara.put("setType", "GET_FAMILY_EXT_INFO");
            systemPara.put("familyIDList", familyList);
            // systemPara is stored as a JSON string inside the packet, not as a nested object, the
            // same shape setGatewayNickname builds.
            param.put("systemPara", systemPara.toString());
        }
        catch (JSONException e)
        {
            callback.exception(new ActionException("-5"));
        }

        final String url = ServerUrlBuilder.buildUrl("rest/systemSettingAPP", param);
        sendRequest(url, Method.GET, 5023, callback, param);
    }

    @Deprecated
    @Override
    public void getBindUserInfo(final Callback<UserInfo> callback)
    {
        // Kept for the interface. It returns only the bound phone, e-mail and default-account
        // flag, whereas getUserInfo merges these into the full user info.
        requestBindUserInfo(callback);
    }

    @Override
    public void getFamilyRegisterInfoOnCloud(final String account,
        final Callback<FamilyResigterInfo> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(account))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The account goes into the common extended header packet; the reply (5045) is read for
        // isJoin, compared case-insensitively with "true", plus familyID, familyName and
        // createUserAccount.
        JSONObject param = CommonWrapper.getExJsonHead(account);

        final String url = ServerUrlBuilder.buildUrl("rest/getAccountsNew?", param);
        sendRequest(url, Method.GET, 5045, callback, param);
    }

    @Override
    public void getONTRegisterStatus(String deviceMacAddress,
        final Callback<ONTRegisterStatus> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceMacAddress))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The MAC is sent in the common extended header. The reply (5044) goes to handleUdpStatus,
        // which reports NOT_EXIST whenever the returned MAC is blank.
        JSONObject param = CommonWrapper.getExJsonHead(deviceMacAddress);

        final String url = ServerUrlBuilder.buildUrl("rest/app/1.0/smartgateway/query?",
            param);
        sendRequest(url, Method.GET, 5044, callback, param);
    }

    @Override
    public void getSmsUserNotice(final Callback<SmsUserNoticeResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Reading and writing the SMS notice setting use the same path; processResult handles 5043
        // and 5042 with the same parser, which reads smsNotifyFalg.
        JSONObject param = UserWrapper.createGetSmsUserNoticePacket();

        final String url = ServerUrlBuilder.buildUrl("rest/app/1.0/userFamilyInfo?",
            param);
        sendRequest(url,
            Method.GET,
            5043,
            callback,
            param);
    }

    @Override
    public void getUserAnonymousBindInfoByAccount(String account,
        final Callback<UserAnonymousBindInfo> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(account))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject param = new JSONObject();
        try
        {
            // If adding the account fails, the error is only logged and the request is still sent
            // with whatever the packet holds.
            param.put("account", account);
        }
        catch (JSONException e)
        {
            Logger.error(TAG, "JSONException");
        }

        final String url = ServerUrlBuilder.buildUrl("rest/app/1.0/user/userAnonymousBindInfo?",
            param);
        // The account travels only in the query string. The reply (5019) fills a
        // UserAnonymousBindInfo from its email and phone keys.
        sendRequest(url, Method.GET, 5019, callback, null);
    }

    @Override
    public void getUserHeadPortrait(Callback<UserHeadPortraitInfo> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Service number 5016: processResult parses the nested systemParaResult string and decodes
        // its photo into a bitmap along with its MD5. A parse error still hands back an empty info
        // object.
        JSONObject param = UserWrapper.createGetUserPhotoPacket();
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        sendRequest(url, Method.POST, GET_USER_PHOTO, callback, param);
    }

    /**
     * Two chained requests. First the family member list (5025) maps each requested account to its
     * account id. Then getUserPhoto (5031) is sent with those ids, with the per-account member
     * list stored in the Request's tour params so that handlePhotoList can return one entry per
     * requested account in the requested order.
     */
    @Override
    public void getUserHeadPortraitList(final String deviceId,
        final List<String> userAccounts,
        final Callback<List<UserHeadPortraitInfo>> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // get account info from sdk config
        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }

        // All of deviceId, userAccounts and a non-empty list are needed; an empty account list
        // fails instead of returning an empty result.
        ActionException e = new ActionException("-5");
        if (StringUtils.isBlank(deviceId) || null == userAccounts
            || userAccounts.isEmpty())
        {
            callback.exception(e);
            return;
        }
        // find device in the map
        final FamilyBean bindGateway = settings.getFamilyByMac(deviceId);
        if (null == bindGateway)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // change account to account id
        requestFamilyAccountInfo(bindGateway.getFamilyId(),
            new Callback<List<MemberFullInfo>>()
            {

                @Override
                public void handle(List<MemberFullInfo> value)
                {
                    // loop account list
                    final List<MemberFullInfo> memberList = new ArrayList<MemberFullInfo>();

                    final List<String> ids = new ArrayList<String>();
                    for (String account : userAccounts)
                    {
                        MemberFullInfo item = new MemberFullInfo();
                        item.setUserAccount(account);
                        item.setAccountId("");
                        // There is no break, so an account listed twice in the family adds one id
                        // per match, and the item keeps the last id. An account with no match
                        // keeps an empty id, adds nothing to ids, and later comes back with
                        // failure reason "082".
                        for (MemberFullInfo idItem : value)
                        {
                            if (idItem.getUserAccount().equals(account))
                            {
                                ids.add(idItem.getAccountId());
                                item.setAccountId(idItem.getAccountId());
                            }
                        }
                        memberList.add(item);
                    }

                    JSONObject param = UserWrapper.createGetHeadPortraitsListPacket(ids);
                    final Request<List<UserHeadPortraitInfo>> request = new Request<List<UserHeadPortraitInfo>>(UserService.this,
                        5031,
                        Method.GET,
                        "rest/getUserPhoto?",
                        param,
                        callback);
                    // The key "ALL" must match the key handlePhotoList reads. That list, not the
                    // photo reply, decides which accounts appear in the result.
                    final Map<Object, Object> params = new HashMap<Object, Object>();
                    params.put("ALL", memberList);
                    request.setTourParams(params);
                    sendRequest(request);
                }

                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);
                }
            });
    }

    @Override
    public void getUserInfo(Callback<UserInfo> callback)
    {
        // The caller's callback is wrapped so that a successful 5017 reply triggers
        // requestBindUserInfo. The phone, e-mail and default flag are copied into the first result
        // before the caller is called. Either request failing reports that failure, so the caller
        // never receives a half-filled UserInfo.
        final Callback<UserInfo> callbackTemp = callback;
        callback = new Callback<UserInfo>()
        {
            @Override
            public void handle(final UserInfo value)
            {
                // merge the bound phone and e-mail into the user info
                requestBindUserInfo(new Callback<UserInfo>()
                {
                    @Override
                    public void handle(UserInfo info)
                    {
                        value.setPhone(info.getPhone());
                        value.setEmail(info.getEmail());
                        value.setDefaultAccount(info.isDefaultAccount());
                        callbackTemp.handle(value);
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        callbackTemp.exception(e);
                    }
                });
            }

            @Override
            public void exception(ActionException e)
            {
                callbackTemp.exception(e);
            }

        };

        // The init check runs after wrapping, so a "-9" passes through the wrapper's exception
        // path to the caller unchanged.
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        final JSONObject param = UserWrapper.createGetUserInfoPacket();
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        // Service number 5017 parses the nested systemParaResult through json2UserInfo, so the
        // wrapper above receives the account, nickname and photo MD5 before adding the bound
        // contacts.
        sendRequest(url, Method.POST, 5017, callback, param);
    }

    @Override
    public void getUserInfoListByGateway(String deviceId,
        final Callback<List<MemberInfo>> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }

        if (StringUtils.isBlank(deviceId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        final FamilyBean bindGateway = settings.getFamilyByMac(deviceId);
        if (null == bindGateway)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = bindGateway.getFamilyId();
        // MemberInfoCallback narrows the MemberFullInfo list from requestFamilyAccountInfo to the
        // MemberInfo list this interface promises.
        requestFamilyAccountInfo(familyId, new MemberInfoCallback(callback));
    }

    @Override
    public void getVerifyCodeForBind(final VerifyCodeForBindParam bindPhoneParam,
        final Callback<VerifyCode> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == bindPhoneParam)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        String account = bindPhoneParam.getAccount();
        BindType bindAccountType = bindPhoneParam.getBindType();
        if (StringUtils.isBlank(account) || null == bindAccountType)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        VerifyCodeType verifyCodeType;
        // Only PHONE and EMAIL map to a verify-code type. Any other BindType is rejected with "-8"
        // before a request is sent.
        if (BindType.PHONE == bindAccountType)
        {
            verifyCodeType = VerifyCodeType.CHECK_USER_BIND_PHONE;
        }
        else if (BindType.EMAIL == bindAccountType)
        {
            verifyCodeType = VerifyCodeType.CHECK_USER_BIND_EMAIL;
        }
        else
        {
            callback.exception(new ActionException("-8"));
            return;
        }
        JSONObject param = UserWrapper.createVerifyCodePacket(verifyCodeType,
            account);

        final String url = ServerUrlBuilder.buildUrl("rest/getVerifyCode?", param);
        // The reply (GET_VERIFY_CODE_FOR_BIND) carries only a session id, which
        // callbackGetVerifyCodeForBind returns in a VerifyCode with no image.
        sendRequest(url, Method.GET, GET_VERIFY_CODE_FOR_BIND, callback, null);
    }

    @Override
    public void getVerifyCodeForFindpwd(
        final VerifyCodeForFindpwdParam findPwdCodeParam,
        final Callback<VerifyCodeInfo> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == findPwdCodeParam)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        FindType findType = findPwdCodeParam.getFindType();
        SendType accountType = findPwdCodeParam.getSendType();
        String account = findPwdCodeParam.getAccount();
        // The find type and send type must agree: PHONE needs SendType.PHONE and EMAIL needs
        // SendType.EMAIL. For example, FindType.PHONE with SendType.EMAIL is rejected with "-5".
        // Other find types accept any non-null send type.
        if (null == findType || null == accountType
            || StringUtils.isBlank(account)
            || (findType == FindType.PHONE && accountType != SendType.PHONE)
            || (findType == FindType.EMAIL && accountType != SendType.EMAIL))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject param;
        if (FindType.PHONE == findType)
        {
            param = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_PHONE,
                account);
        }
        else if (FindType.EMAIL == findType)
        {
            param = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_EMAIL,
                account);
        }
        else
        {
            // For find types other than PHONE and EMAIL, the send type is added to the packet so
            // the server knows where to deliver the code for a plain account.
            param = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_ACCOUNT,
                accountType,
                account);
        }

        final String url = ServerUrlBuilder.buildUrl("rest/getVerifyCode?", param);
        sendRequest(url, Method.GET, GET_VERIFY_CODE_FOR_PWD, callback, null);
    }

    @Override
    public void getVerifyCodeForRegister(GetVerifyCodeParam codeParam,
        Callback<VerifyCode> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == codeParam)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        AccountType accountTpye = codeParam.getAccountType();
        String account = codeParam.getAccount();
        if (null == accountTpye)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject param;
        // A plain ACCOUNT registration needs no account value, because its packet carries only the
        // code type. For PHONE or EMAIL, a blank account is rejected.
        if (AccountType.ACCOUNT == accountTpye)
        {
            param = UserWrapper.createVerifyCodePacket(VerifyCodeType.REGISTER_BY_ACCOUNT);
        }
        else
        {
            if (StringUtils.isBlank(account))
            {
                callback.exception(new ActionException("-5"));
                return;
            }
            // Every account type other than PHONE and ACCOUNT reaches this branch and is treated
            // as e-mail.
            VerifyCodeType verifyCodeType = (AccountType.PHONE == accountTpye)
                ? VerifyCodeType.REGISTER_BY_PHONE
                : VerifyCodeType.REGISTER_BY_EMAIL;
            param = UserWrapper.createVerifyCodePacket(verifyCodeType,
                codeParam.getAccount());
        }

        final String url = ServerUrlBuilder.buildUrl("rest/getVerifyCode?", param);
        // The reply is parsed by callbackGetVerifyCodeForRegister, which decodes an image code
        // when the server sends one.
        sendRequest(url, Method.GET, GET_VERIFY_CODE_FOR_REGISTER, callback, null);
    }

    @Override
    public void getVerifyCodeForTransferAdminRights(String account,
        final Callback<VerifyCode> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(account))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject param;
        // The packet is built from the code type alone. Both overloads use service number 5033,
        // whose reply yields a VerifyCode holding only the session id.
        param = UserWrapper.createVerifyCodePacket(VerifyCodeType.TRANSFER_ADMIN_RIGHTS);
        final String url = ServerUrlBuilder.buildUrl("rest/getVerifyCode?", param);
        sendRequest(url,
            Method.GET,
            5033,
            callback,
            param);
    }

    @Override
    public void getVerifyCodeForTransferAdminRights(String account,
        VerifyCodeForTransferAdminParam obj, Callback<VerifyCode> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(account))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject param;
        // This overload also passes the VerifyCodeForTransferAdminParam into the packet; the reply
        // handling is the same as for the single-argument form.
        param = UserWrapper.createVerifyCodePacket(VerifyCodeType.TRANSFER_ADMIN_RIGHTS,
            obj);
        final String url = ServerUrlBuilder.buildUrl("rest/getVerifyCode?", param);
        sendRequest(url,
            Method.GET,
            5033,
            callback,
            param);
    }

    @Override
    public void joinFamily(final JoinFamilyParam param,
        final Callback<JoinFamilyResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (null == SdkConfig.getInstance().getSettings())
        {
            callback.exception(new ActionException("-10"));
            return;
        }
        // All of familyId, account, device MAC, admin password and account type are required
        // before the gateway login. The nickname is optional.
        if (StringUtils.isBlank(param.getFamilyId())
            || StringUtils.isBlank(param.getAccount())
            || StringUtils.isBlank(param.getDeviceMac())
            || StringUtils.isBlank(param.getGatewayAdminPassword())
            || null == param.getUserNameTpye())
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        LoginGatewayParam deviceParam = new LoginGatewayParam();
        deviceParam.setGatewayAdminAccount(param.getGatewayAdminAccount());
        deviceParam.setGatewayAdminPassword(param.getGatewayAdminPassword());
        final ControllerService controllerService = new ControllerService();
        // Same three-stage flow as bindGateway: gateway login, then a security code unless the
        // token type is ONT, with a failed code lookup falling back to an empty code, then
        // doJoinFamily.
        controllerService.loginAssignedGateway(param.getDeviceMac(),
            deviceParam,
            false,
            new Callback<LoginGatewayResultInner>()
            {

                @Override
                public void handle(LoginGatewayResultInner info)
                {
                    if (info.isSuccess())
                    {
                        // An ONT token needs no security code
                        if (LocalLogin.TokenType.ONT == info.getLocalTokenType())
                        {
                            Logger.info(TAG, "LocalTokenType ONT");
                            doJoinFamily(param, "", callback);
                            return;
                        }
                        controllerService.getOntSecurityCode(info.getLocalToken(),
                            param.getDeviceMac(),
                            new Callback<String>()
                            {
                                @Override
                                public void handle(String securityCode)
                                {
                                    Logger.info(TAG, "ontSecurityCode received");
                                    doJoinFamily(param, securityCode, callback);
                                }

                                @Override
                                public void exception(ActionException e)
                                {
                                    Logger.infoWithThrowable(TAG, "ontSecurityCode exception", e);
                                    // Go on without a security code
                                    doJoinFamily(param, "", callback);
                                }
                            });
                        return;
                    }
                    Logger.error(TAG, "checkGatewayPassword false");
                    callback.exception(new ActionException("-5"));
                }

                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);
                }
            });
    }

    // add the account to the family of the logged-in gateway
    private void doJoinFamily(final JoinFamilyParam param,
        final String gatewayToken, final Callback<JoinFamilyResult> callback)
    {
        // Adds exactly one account to the family, using the send type ONESELF and the gateway
        // code. The reply (5041) counts as success only when its failedList is absent or empty.
        JSONObject body = UserWrapper.createAddFamilyUsersPacket(param.getFamilyId(),
            param.getUserNameTpye().getValue(),
            buildBindingItems(param.getAccount(), param.getNickName()),
            SendType.ONESELF.getValue(),
            gatewayToken);
        final String url = ServerUrlBuilder.buildUrl("rest/addFamilyUsers?", body);
        sendRequest(url, Method.GET, 5041, callback, body);
    }

    /**
     * Reads only photoMD5, name and userAccount from the parsed systemParaResult. The bound phone
     * and e-mail are added later by getUserInfo's second request. It is protected so that a
     * subclass can read more fields.
     */
    protected UserInfo json2UserInfo(final JSONObject systemJson)
    {
        final UserInfo info = new UserInfo();
        final String photoMD5 = JsonUtils.getString(systemJson, "photoMD5");
        final String name = JsonUtils.getString(systemJson, "name");
        final String userAccount = JsonUtils.getString(systemJson,
            "userAccount");
        info.setHeadPortraitMd5(photoMD5);
        info.setNickname(name);
        info.setUserAccount(userAccount);
        return info;
    }

    @Override
    public void judgeAccountExist(JudgeAccountExistParam judgeAccountExistParam,
        final Callback<JudgeAccountExistResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (null == judgeAccountExistParam
            || StringUtils.isBlank(judgeAccountExistParam.getAccount())
            || null == judgeAccountExistParam.getAccountType())
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject param = new JSONObject();
        try
        {
            // The account type is sent by its enum constant name. If put fails, only a log entry
            // is written and the request is still sent.
            param.put("accountType",
                judgeAccountExistParam.getAccountType().name());
        }
        catch (JSONException e)
        {
            Logger.error(TAG, String.valueOf(e));
        }

        // The account becomes part of the URL path through String.format, and the packet adds the
        // query. The reply (5046) reports success whenever the error code is "0".
        final String url = ServerUrlBuilder.buildUrl(String.format("rest/app/consumer/v1/user/accounts/%s",
            judgeAccountExistParam.getAccount()),
            param);
        sendRequest(url, Method.GET, 5046, callback, param);
    }

    @Override
    public void modifyPassword(final ModifyPasswordParam modifyPwwdParam,
        final Callback<ModifyPasswordResult> callback)
    {
        excuteModifyPassword(modifyPwwdParam, CHANGE_PASSWORD, callback);
    }

    @Override
    public void modifyPasswordWithoutLogin(
        final ModifyPasswordParam modifyPwwdParam,
        final Callback<ModifyPasswordWithoutLoginResult> callback)
    {
        excuteModifyPassword(modifyPwwdParam,
            CHANGE_PASSWORD_WITHOUT_LOGIN,
            callback);
    }

    @Override
    public void modifySubAccountPwd(String deviceId,
        final ModifySubAccountPwdParam subPwdParam,
        final Callback<ModifySubAccountPwdResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // The account and new password are checked before the settings, so bad arguments report
        // "-5" even when no settings are loaded.
        if (null == subPwdParam || StringUtils.isBlank(subPwdParam.getAccount())
            || StringUtils.isBlank(subPwdParam.getPassword()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        // get account info from sdk config
        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // find device in the map
        final FamilyBean bindGateway = settings.getFamilyByMac(deviceId);
        if (null == bindGateway)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // change account to account id
        requestFamilyAccountInfo(bindGateway.getFamilyId(),
            new Callback<List<MemberFullInfo>>()
            {
                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);

                }

                @Override
                public void handle(List<MemberFullInfo> result)
                {
                    String account = subPwdParam.getAccount();
                    String accountId = "";
                    // There is no break, so the last member with a matching account name wins. If
                    // none matches, accountID stays empty and the request is still sent with it.
                    for (MemberFullInfo item : result)
                    {
                        if (account.equals(item.getUserAccount()))
                        {
                            accountId = item.getAccountId();
                        }
                    }

                    JSONObject param = UserWrapper.creatBasicData();
                    try
                    {
                        param.put("accountID", accountId);
                        param.put("pwd", subPwdParam.getPassword());
                    }
                    catch (JSONException e)
                    {
                        callback.exception(new ActionException("-5"));
                        return;
                    }
                    // The password goes in the POST body rather than a query string; a successful
                    // 5024 reply yields a ModifySubAccountPwdResult with success set.
                    final String url = ServerUrlBuilder.getFullUrl("rest/app/1.0/user/modifySubAccountPwd");
                    // request
                    sendRequest(url,
                        Method.POST,
                        5024,
                        callback,
                        param);
                }
            });
    }

    /**
     * Turns a reply that passed doResponse's checks into the typed result for its service number.
     * Cases 5001 and 5007 arrive here without the error-code check. An unknown service number
     * falls to default, and the callback is not invoked.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void processResult(final Request request, final JSONObject result,
        final Callback callback)
    {
        switch (request.getServiceNumber())
        {
        case 5001:
            // A gateway search reply describes one device, so the list always holds exactly one
            // entry with its MAC. Non-blank ChallengeCode and SN are saved in SharedPrefs for
            // later steps.
            List<SearchedUserGateway> searchDeviceList = new ArrayList<SearchedUserGateway>();
            SearchedUserGateway onuParam = new SearchedUserGateway();
            onuParam.setDeviceMac(result.optString("MAC"));
            searchDeviceList.add(onuParam);
            if (!StringUtils.isBlank(result.optString("ChallengeCode")))
            {
                SharedPrefs.putCommonString("ChallengeCode",
                    result.optString("ChallengeCode"));
            }
            if (!StringUtils.isBlank(result.optString("SN")))
            {
                SharedPrefs.putCommonString("SN", result.optString("SN"));
            }
            callback.handle(searchDeviceList);
            break;
        case UserService.CHANGE_PASSWORD:
            callbackModifyPassword(callback);
            break;
        case 5003:
            // The bind reply is merged into the shared settings bean in place and written back.
            // The bound MAC is then read from the ONT map under the family id parseOntList just
            // chose. No ONT under that id reports "-6" even though the server accepted the bind.
            LoginBean oldItem = SdkConfig.getInstance().getSettings();
            parseGatewayInfo(oldItem, result);
            // update user info map
            SdkConfig.getInstance().setSettings(oldItem);
            OntBean newOltRouteInfo = oldItem.getOntMap().get(oldItem.getFamilyId());
            if (null == newOltRouteInfo)
            {
                callback.exception(new ActionException("-6"));
                return;
            }
            BindGatewayResult returnValue = new BindGatewayResult();
            returnValue.setSuccess(true);
            returnValue.setDeviceId(newOltRouteInfo.getMac());
            callback.handle(returnValue);
            break;
        case 5004:
            LoginBean unbindSettings = SdkConfig.getInstance().getSettings();
            if (null != unbindSettings)
            {
                // The family id was resolved from the MAC and stored in the tour params by
                // unbindGateway before sending. It is removed from the family, ONT and PPPoE maps,
                // and the current family id is cleared when it was the one unbound.
                String unboundId = (String) request.getTourParams().get("familyID");
                if (null != unbindSettings.getFamilyMap())
                {
                    unbindSettings.getFamilyMap().remove(unboundId);
                }
                if (null != unbindSettings.getOntMap())
                {
                    unbindSettings.getOntMap().remove(unboundId);
                }
                if (null != unbindSettings.getPppoeMap())
                {
                    unbindSettings.getPppoeMap().remove(unboundId);
                }
                if (unboundId.equals(unbindSettings.getFamilyId()))
                {
                    unbindSettings.setFamilyId("");
                }
            }
            UnbindGatewayResult unbindResult = new UnbindGatewayResult();
            unbindResult.setSuccess(true);
            callback.handle(unbindResult);
            break;
        case 5005:
            LoginBean replaceSettings = SdkConfig.getInstance().getSettings();
            // The replace reply is merged into the shared settings like a bind. The new device id
            // comes from TEMP_MAC, which replaceOnt stores before sending, so that write must
            // happen before the request.
            parseGatewayInfo(replaceSettings, result);
            SdkConfig.getInstance().setSettings(replaceSettings);
            SharedPrefs.getCommonString("mac");
            ReplaceGatewayResult replaceResult = new ReplaceGatewayResult();
            replaceResult.setSuccess(true);
            replaceResult.setNewDeviceId(SharedPrefs.getCommonString("TEMP_MAC"));
            callback.handle(replaceResult);
            break;
        case UserService.REGISTER_ACCOUNT:
            callbackRegister(callback);
            break;
        case 5007:
            BindSearchResult value4 = new BindSearchResult();
            value4.setStatus(JsonUtils.getString(result, "Status"));
            value4.setDeviceMac(JsonUtils.getString(result, "MAC"));
            value4.setChallengeCode(JsonUtils.getString(result, "ChallengeCode"));
            value4.setPhoneAppUrl(JsonUtils.getString(result, "PhoneAppURL"));
            value4.setVendor(JsonUtils.getString(result, "Vendor"));
            value4.setModel(JsonUtils.getString(result, "Model"));
            if (!StringUtils.isBlank(value4.getChallengeCode()))
            {
                SharedPrefs.putCommonString("ChallengeCode",
                    value4.getChallengeCode());
            }
            callback.handle(value4);
            break;
        case UserService.BIND_USER_INFO:
            callbackBindUserInfo(callback);
            break;
        case UserService.USER_ACCOUNT_FINDPASSWORD:
            callbackForgetPassword(callback);
            break;
        case UserService.GET_VERIFY_CODE_FOR_REGISTER:
            callbackGetVerifyCodeForRegister(result, callback);
            break;
        case UserService.GET_VERIFY_CODE_FOR_PWD:
            callbackGetVerifyCodeForPwd(result, callback);
            break;
        case UserService.GET_VERIFY_CODE_FOR_BIND:
            callbackGetVerifyCodeForBind(result, callback);
            break;
        case UserService.SET_USER_PHOTO:
            SetUserHeadPortraitResult setUserHeadPortraitResult = new SetUserHeadPortraitResult();
            String systemParaResultStr = JsonUtils.getString(result, "systemParaResult");
            try
            {
                // Success is set only when the nested systemParaResult parses. On a parse error
                // the callback still receives a result whose success flag was never set, with no
                // MD5.
                JSONObject systemResultJson = new JSONObject(systemParaResultStr);
                setUserHeadPortraitResult.setSuccess(true);
                setUserHeadPortraitResult.setUserHeadPortraitMd5(JsonUtils.getString(systemResultJson,
                    "photoMD5"));
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "JSONException", e);
            }
            callback.handle(setUserHeadPortraitResult);
            break;
        case UserService.SET_USER_INFO:
            callbackSetUserNickname(callback);
            break;
        case UserService.GET_USER_PHOTO:
            UserHeadPortraitInfo userHeadPortraitInfo = new UserHeadPortraitInfo();
            try
            {
                String resultStr = JsonUtils.getString(result, "systemParaResult");
                JSONObject systemPara = new JSONObject(resultStr);
                String userHeadPortraitMd5 = JsonUtils.getString(systemPara,
                    "photoMD5");
                String photo = JsonUtils.getString(systemPara, "photo");
                userHeadPortraitInfo.setUserHeadPortraitMd5(userHeadPortraitMd5);
                userHeadPortraitInfo.setUserHeadPortrait(BitmapUtil.decodeBitmap(photo));
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "JSONException", e);
            }
            callback.handle(userHeadPortraitInfo);
            break;
        case 5017:
            UserInfo userInfo = new UserInfo();
            try
            {
                String resultStr = JsonUtils.getString(result, "systemParaResult");
                JSONObject systemObject = new JSONObject(resultStr);
                userInfo = json2UserInfo(systemObject);
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "JSONException", e);
            }
            callback.handle(userInfo);
            break;
        case 5018:
            handleBindInfoResult(result, callback);
            break;
        case 5019:
            final UserAnonymousBindInfo anonymousBindInfo = new UserAnonymousBindInfo();
            String emailStr = JsonUtils.getString(result, "email");
            String phoneStr = JsonUtils.getString(result, "phone");
            anonymousBindInfo.setEmail(emailStr);
            anonymousBindInfo.setPhone(phoneStr);
            callback.handle(anonymousBindInfo);
            break;

        case UserService.CHANGE_PASSWORD_WITHOUT_LOGIN:
            callbackModifyPasswordWithoutLogin(callback);
            break;
        case 5024:
            ModifySubAccountPwdResult modifyResult = new ModifySubAccountPwdResult();
            modifyResult.setSuccess(true);
            callback.handle(modifyResult);
            break;
        case 5025:
            handleMemberList(result, callback);
            break;
        case 5026:
            handleShareResult(result, callback);
            break;
        case 5027:
            UnshareGatewayResult unshareResult = new UnshareGatewayResult();
            unshareResult.setSuccess(true);
            callback.handle(unshareResult);
            break;
        case 5028:
            QuitShareGatewayResult quitShareResult = new QuitShareGatewayResult();
            quitShareResult.setSuccess(true);
            callback.handle(quitShareResult);
            break;
        case 5029:
            SetUserCommentResult userCommentResult = new SetUserCommentResult();
            userCommentResult.setSuccess(true);
            callback.handle(userCommentResult);
            break;
        case 5030:
            SetGatewayNicknameResult nicknameResult = new SetGatewayNicknameResult();
            nicknameResult.setSuccess(true);
            callback.handle(nicknameResult);
            break;
        case 5031:
            handlePhotoList((Request<List<UserHeadPortraitInfo>>) request,
                result,
                callback);
            break;
        case 5023:
            callback.exception(new ActionException("-8"));
            break;
        case 5037:
            // The device id is read from the Request itself; doRegisterAndBind's wrapper then
            // overwrites it with the MAC it bound.
            String deviceId = ((Request<BindGatewayResult>) request).getDeviceId();
            BindGatewayResult bindGatewayResult = new BindGatewayResult();
            bindGatewayResult.setDeviceId(deviceId);
            bindGatewayResult.setSuccess(true);
            callback.handle(bindGatewayResult);
            break;
        case 5035:
            handleUserBindedGateways(result, callback);
            break;
        case 5036:
            SetUserAccountResult rs3 = new SetUserAccountResult();
            rs3.setSuccess(true);
            callback.handle(rs3);
            break;
        case 5038:
            CheckVerifyCodeResult rs5 = new CheckVerifyCodeResult();
            rs5.setSuccess(true);
            callback.handle(rs5);
            break;
        case 5039:
            VerifyPasswordResult rs6 = new VerifyPasswordResult();
            rs6.setSuccess(true);
            callback.handle(rs6);
            break;
        case 5040:
            TransferAdminRightsResult rs7 = new TransferAdminRightsResult();
            rs7.setSuccess(true);
            callback.handle(rs7);
            break;
        case 5033:
            String sessionId2 = JsonUtils.getString(result, "sessionId");
            VerifyCode result6 = new VerifyCode(null, sessionId2);
            callback.handle(result6);
            break;
        case 5034:
            CreateSubAccountResult value13 = new CreateSubAccountResult();
            value13.setSuccess(true);
            callback.handle(value13);
            break;
        case 5041:
            JoinFamilyResult rsToCallback = new JoinFamilyResult();
            // Joining succeeds only when failedList is absent or empty; any failed entry makes the
            // whole result unsuccessful.
            JSONArray failedList = result.optJSONArray("failedList");
            if ((null != failedList) && 0 < failedList.length())
            {
                rsToCallback.setSuccess(false);
            }
            else
            {
                rsToCallback.setSuccess(true);
            }
            callback.handle(rsToCallback);
            break;
        case 5043:
        case 5042:
            SmsUserNoticeResult rsToCall = new SmsUserNoticeResult();
            rsToCall.setSuccess(true);
            try
            {
                // The switch is on only when smsNotifyFalg equals "ENABLE" exactly. A missing key
                // throws, is logged, and leaves the flag at its default, while success stays true.
                rsToCall.setSmsSwitch(result.getString("smsNotifyFalg")
                    .equals("ENABLE"));
            }
            catch (Exception e)
            {
                Logger.error(TAG, "data is null");
            }
            callback.handle(rsToCall);
            break;
        case 5044:
            handleUdpStatus(result, callback);
            break;
        case 5045:
            FamilyResigterInfo familyResigterInfo = new FamilyResigterInfo();
            familyResigterInfo.setJoinFamily("true".equalsIgnoreCase(JsonUtils.getString(result,
                "isJoin")));
            familyResigterInfo.setFamilyId(JsonUtils.getString(result,
                "familyID"));
            familyResigterInfo.setFamilyName(JsonUtils.getString(result,
                "familyName"));
            familyResigterInfo.setCreatorAccount(JsonUtils.getString(result,
                "createUserAccount"));
            callback.handle(familyResigterInfo);
            break;
        case 5046:
            JudgeAccountExistResult judgeAccountExistResult = new JudgeAccountExistResult();
            judgeAccountExistResult.setSuccess(true);
            callback.handle(judgeAccountExistResult);
            break;
        default:
            break;
        }
    }

    @Override
    public void queryUserBindGateway(Callback<List<UserBindedGateway>> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        // The settings must exist even though the packet does not use them; the reply (5035) is
        // parsed by handleUserBindedGateways from its key=value text lists.
        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }

        // get all family func
        JSONObject param = UserWrapper.createGetFamilyInfoPacket(new JSONArray());
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        sendRequest(url, Method.POST, 5035, callback, param);
    }

    @Override
    public void quitShareGateway(String deviceId,
        Callback<QuitShareGatewayResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }

        ActionException e = new ActionException("-5");

        if (StringUtils.isBlank(deviceId))
        {
            callback.exception(e);
            return;
        }
        FamilyBean bindGateway = settings.getFamilyByMac(deviceId);
        if (null == bindGateway)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // Leaving is per family, so the MAC is first resolved to the family id from the local
        // settings. The reply (5028) reports success whenever the error code is "0".
        JSONObject param = UserWrapper.createQuitFamilyPacket(bindGateway.getFamilyId());
        String url = ServerUrlBuilder.buildUrl("rest/quitFamily?", param);
        sendRequest(url, Method.GET, 5028, callback, param);

    }

    @Override
    public void register(final RegisterParam registerParam,
        final Callback<RegisterResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == registerParam)
        {
            callback.exception(new ActionException("-5",
                "registerParam is empty!"));
            return;
        }

        String account = registerParam.getAccount();
        String password = registerParam.getPassword();
        if (StringUtils.isBlank(account) || StringUtils.isBlank(password))
        {
            callback.exception(new ActionException("-5",
                "userName or password is empty!"));
            return;
        }

        String sessionId = registerParam.getSessionId();
        String securityCode = registerParam.getSecurityCode();
        AccountType accountType = registerParam.getAccountType();
        // The session id and security code from an earlier getVerifyCodeForRegister call must both
        // be present, along with an account type.
        if (StringUtils.isBlank(sessionId)
            || StringUtils.isBlank(securityCode) || null == accountType)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // E-mail registration is rejected here with "-8", while phone and plain account
        // registration proceed.
        if (AccountType.EMAIL == accountType)
        {
            callback.exception(new ActionException("-8"));
            return;
        }

        // The password is passed in both password slots of the same packet builder that
        // findPassword uses, with the account type's value as the last argument.
        final JSONObject param = UserWrapper.createResetAccountPacket(account,
            password,
            password,
            securityCode,
            sessionId,
            accountType.getValue());
        final String url = ServerUrlBuilder.buildUrl("rest/registerAPPToServer?",
            param);
        sendRequest(url, Method.GET, REGISTER_ACCOUNT, callback, null);
    }

    @Override
    public void registerAndBindGateway(final RegisterParam registerParam,
        final BindGatewayParam deviceParam,
        final Callback<BindGatewayResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only null parameters are rejected here. The MAC and admin credentials go to the gateway
        // login as given, and any problem with them is reported by that login.
        if (null == registerParam || null == deviceParam)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        LoginGatewayParam controllerParam = new LoginGatewayParam();
        controllerParam.setGatewayAdminAccount(deviceParam.getGatewayAdminAccount());
        controllerParam.setGatewayAdminPassword(deviceParam.getGatewayAdminPassword());
        final ControllerService controllerService = new ControllerService();
        // Same login and security-code sequence as bindGateway, ending in doRegisterAndBind; a
        // failed code lookup continues with an empty code.
        controllerService.loginAssignedGateway(deviceParam.getDeviceMac(),
            controllerParam,
            false,
            new Callback<LoginGatewayResultInner>()
            {
                @Override
                public void handle(LoginGatewayResultInner info)
                {
                    if (info.isSuccess())
                    {
                        // An ONT token needs no security code
                        if (LocalLogin.TokenType.ONT == info.getLocalTokenType())
                        {
                            Logger.info(TAG, "LocalTokenType ONT");
                            doRegisterAndBind(registerParam, deviceParam, callback, "");
                            return;
                        }
                        controllerService.getOntSecurityCode(info.getLocalToken(),
                            deviceParam.getDeviceMac(),
                            new Callback<String>()
                            {
                                @Override
                                public void handle(String securityCode)
                                {
                                    Logger.info(TAG, "ontSecurityCode received");
                                    doRegisterAndBind(registerParam, deviceParam, callback, securityCode);
                                }

                                @Override
                                public void exception(ActionException e)
                                {
                                    Logger.infoWithThrowable(TAG, "ontSecurityCode exception", e);
                                    // Go on without a security code
                                    doRegisterAndBind(registerParam, deviceParam, callback, "");
                                }
                            });
                        return;
                    }
                    Logger.error(TAG, "checkGatewayPassword false");
                    callback.exception(new ActionException("-5"));
                }

                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);
                }
            });
    }

    // register the account and bind the logged-in gateway in one request
    private void doRegisterAndBind(final RegisterParam registerParam,
        final BindGatewayParam deviceParam,
        final Callback<BindGatewayResult> callback, final String gatewayToken)
    {
        // A single packet carries both the registration fields and the gateway bind fields with
        // the gateway code, so registration and binding go to the server in one request.
        JSONObject body = UserWrapper.createRegisterAndBindGatewayPacket(registerParam,
            deviceParam,
            gatewayToken);
        final String url = ServerUrlBuilder.buildUrl("rest/registerAPPToServer?",
            body);
        // the request built by sendRequest carries no device id, so the bound MAC is set here
        sendRequest(url, Method.GET, 5037, new Callback<BindGatewayResult>()
        {
            @Override
            public void handle(BindGatewayResult result)
            {
                result.setDeviceId(deviceParam.getDeviceMac());
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e)
            {
                callback.exception(e);
            }
        }, body);
    }

    @Override
    public void replaceGateway(final String deviceId, final ReplaceGatewayParam deviceParam,
        final Callback<ReplaceGatewayResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }
        ActionException e = new ActionException("-5");

        // deviceId is the MAC of the gateway being replaced, used to find its family.
        // deviceParam's MAC is the new gateway, which is the one logged in to below.
        if (StringUtils.isBlank(deviceId) || null == deviceParam
            || StringUtils.isBlank(deviceParam.getDeviceMac())
            || StringUtils.isBlank(deviceParam.getGatewayAdminPassword()))
        {
            callback.exception(e);
            return;
        }
        // The family is resolved before logging in to the new gateway, so an unknown old MAC fails
        // with "016" without any gateway traffic.
        final FamilyBean bindGateway = settings.getFamilyByMac(deviceId);
        if (null == bindGateway)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        LoginGatewayParam controllerParam = new LoginGatewayParam();
        controllerParam.setGatewayAdminAccount(deviceParam.getGatewayAdminAccount());
        controllerParam.setGatewayAdminPassword(deviceParam.getGatewayAdminPassword());
        final ControllerService controllerService = new ControllerService();
        controllerService.loginAssignedGateway(deviceParam.getDeviceMac(),
            controllerParam,
            false,
            new Callback<LoginGatewayResultInner>()
            {
                @Override
                public void handle(LoginGatewayResultInner loginGatewayResultInner)
                {
                    // Same login and security-code sequence as bindGateway, finishing in
                    // replaceOnt; a failed code lookup falls back to an empty code.
                    if (loginGatewayResultInner.isSuccess())
                    {
                        // An ONT token needs no security code
                        if (LocalLogin.TokenType.ONT == loginGatewayResultInner.getLocalTokenType())
                        {
                            Logger.info(TAG, "LocalTokenType ONT");
                            replaceOnt("");
                            return;
                        }
                        controllerService.getOntSecurityCode(loginGatewayResultInner.getLocalToken(),
                            deviceParam.getDeviceMac(),
                            new Callback<String>()
                            {
                                @Override
                                public void handle(String securityCode)
                                {
                                    Logger.info(TAG, "ontSecurityCode received");
                                    replaceOnt(securityCode);
                                }

                                @Override
                                public void exception(ActionException e)
                                {
                                    Logger.infoWithThrowable(TAG, "ontSecurityCode exception", e);
                                    // Go on without a security code
                                    replaceOnt("");
                                }
                            });
                        return;
                    }
                    Logger.error(TAG, "checkGatewayPassword false");
                    callback.exception(new ActionException("-5"));
                }

                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);
                }

                // Stores the new gateway's MAC and admin login, then sends the replaceONT request
                void replaceOnt(String securityCode)
                {
                    // TEMP_MAC must be written before the request, because processResult case 5005
                    // reads it as the new device id. The admin credentials are stored under the
                    // same keys doBind uses.
                    SharedPrefs.putCommonString("TEMP_MAC", deviceParam.getDeviceMac());
                    SharedPrefs.putCommonString("LOCAL_USER_NAME", deviceParam.getGatewayAdminAccount());
                    SharedPrefs.putCommonString("LOCAL_USER_PWD", deviceParam.getGatewayAdminPassword());
                    // The packet names the family with its current name, the old MAC and the new
                    // MAC, so the server can move the family to the new gateway.
                    JSONObject packet = UserWrapper.createReplaceOntPacket(bindGateway.getFamilyId(),
                        bindGateway.getFamilyName(),
                        deviceId,
                        deviceParam.getDeviceMac(),
                        securityCode);
                    sendRequest(ServerUrlBuilder.buildUrl("rest/app/1.0/replaceONT?", packet),
                        Method.GET,
                        5005,
                        callback,
                        packet);
                }
            });
    }

    @Override
    public void searchGateway(
        final Callback<List<SearchedUserGateway>> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Builds the Request field by field, with no URL and no headers, because the search goes
        // over TCP to the local network. Service number 5001 skips the error-code check, and
        // processResult returns a one-element list while saving ChallengeCode and SN.
        Request request = new Request();
        request.setBindSearchFlag(true);
        request.setMethod(Method.TCP);
        request.setCallback(callback);
        request.setService(UserService.this);
        request.setServiceNumber(5001);
        request.setBody(OntWrapper.getBindSearchPacket().toString());
        final RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
    }

    /**
     * Common path for cloud requests. It reads the token and clientId from SharedPrefs at send
     * time, so a token stored after login applies to every later request. It queues the request
     * and starts the queue, and the reply returns through doResponse via the service set on the
     * Request.
     */
    protected void sendRequest(String url, Method method, int number,
        Callback callback, JSONObject body)
    {
        Request request = new Request();
        request.setMethod(method);
        request.setCallback(callback);
        request.setService(UserService.this);
        request.setServiceNumber(number);
        request.setUrl(url);
        Map<String, String> hearder = new HashMap<String, String>();
        hearder.put("token",
            SharedPrefs.getCommonString("token"));
        hearder.put("clientId",
            SharedPrefs.getCommonString("clientId"));
        request.setHeader(hearder);
        // Only POST carries a body. GET requests rely on the fields already encoded into the URL
        // by ServerUrlBuilder.buildUrl, which is why many callers pass a null body for GET.
        if (method == Method.POST)
        {
            if (body == null)
            {
                callback.exception(new ActionException("-7",
                    "POST method no body"));
            }
            else
            {
                request.setBody(body.toString());
            }
        }
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        // the query part may carry passwords, so only the path is logged
        int queryStart = (url == null) ? -1 : url.indexOf('?');
        // For "rest/findPassword?x=1", the log shows "rest/findPassword". URLs from getFullUrl
        // have no '?', so they are logged whole.
        String logUrl = (queryStart < 0) ? url : url.substring(0, queryStart);
        Logger.info("UserrService", "[Request]::" + logUrl);
    }

    @Override
    public void setGatewayNickname(String deviceId, String gatewayNickname,
        Callback<SetGatewayNicknameResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId)
            || StringUtils.isBlank(gatewayNickname))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean familyBean = settings.getFamilyByMac(deviceId);
        if (null == familyBean)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = familyBean.getFamilyId();

        JSONObject param = UserWrapper.creatBasicData();
        try
        {
            // systemPara is serialized to a string before going into the packet, the nested-string
            // shape the systemSettingAPP endpoint uses throughout this class.
            JSONObject systemPara = new JSONObject();
            systemPara.put("setType", "SET_FAMILY_NAME");
            systemPara.put("familyID", familyId);
            systemPara.put("name", gatewayNickname);
            param.put("systemPara", systemPara.toString());
        }
        catch (JSONException e)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        sendRequest(url,
            Method.POST,
            5030,
            callback,
            param);
    }

    @Override
    public void setSmsUserNotice(boolean switchToNotice,
        final Callback<SmsUserNoticeResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        // The boolean switch is turned into the packet by UserWrapper. The 5042 reply is parsed
        // like 5043, so the result reports the setting as read back from smsNotifyFalg.
        JSONObject param = UserWrapper.createSetSmsUserNoticePacket(switchToNotice);

        final String url = ServerUrlBuilder.buildUrl("rest/app/1.0/userFamilyInfo?",
            param);
        sendRequest(url,
            Method.POST,
            5042,
            callback,
            param);
    }

    @Override
    public void setUserAccount(final String newUserAccount,
        Callback<SetUserAccountResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(newUserAccount))
        {
            callback.exception(new ActionException("-5",
                "newUserAccount is empty!"));
            return;
        }

        // Changing the account name reuses the bind-user-info packet with the ACCOUNT type and no
        // security code or session id. The reply (5036) yields a SetUserAccountResult with success
        // set.
        JSONObject param = UserWrapper.createBindUserInfoPacket(AccountType.ACCOUNT.getValue(),
            newUserAccount,
            null,
            null);
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        sendRequest(url, Method.POST, 5036, callback, param);
    }

    @Override
    public void setUserComment(String deviceId,
        final SetUserCommentParam setUserComment,
        final Callback<SetUserCommentResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        // get account info from sdk config
        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }
        if (StringUtils.isBlank(deviceId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        // find device in the map
        final FamilyBean bindGateway = settings.getFamilyByMac(deviceId);
        if (null == bindGateway)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // change account to id

        if (null == setUserComment)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        final String account = setUserComment.getAccount();

        // A blank account is reported with "082", the same code used below when the account is not
        // a member of the family.
        if (StringUtils.isBlank(account))
        {
            callback.exception(new ActionException("082"));
            return;
        }
        final String comment = setUserComment.getComment();
        requestFamilyAccountInfo(bindGateway.getFamilyId(),
            new Callback<List<MemberFullInfo>>()
            {
                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);

                }

                @Override
                public void handle(List<MemberFullInfo> result)
                {
                    String id = "";
                    // The first member whose account name matches supplies the id. The comment is
                    // then set by id, and a blank comment is sent as an empty string.
                    for (MemberFullInfo item : result)
                    {
                        if (account.equals(item.getUserAccount()))
                        {
                            id = item.getAccountId();
                            break;
                        }
                    }

                    if (StringUtils.isBlank(id))
                    {
                        callback.exception(new ActionException("082"));
                        return;
                    }

                    JSONObject param = UserWrapper.createSetUserCommentPacket(id,
                        StringUtils.isBlank(comment) ? "" : comment);
                    final String url = ServerUrlBuilder.buildUrl("rest/modifyAccountRemark?",
                        param);
                    sendRequest(url,
                        Method.GET,
                        5029,
                        callback,
                        param);
                }
            });
    }

    @Override
    public void setUserHeadPortrait(Bitmap headPortrait,
        final Callback<SetUserHeadPortraitResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (null == headPortrait)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The bitmap is encoded into the packet by UserWrapper. The reply's nested
        // systemParaResult yields the new photo MD5.
        JSONObject param = UserWrapper.createSetUserPhotoPacket(headPortrait);
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        sendRequest(url, Method.POST, SET_USER_PHOTO, callback, param);
    }

    @Override
    public void setUserNickname(String userNickname,
        final Callback<SetUserNicknameResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        // The nickname is not checked, so null or blank values are passed to the packet builder.
        // The reply reports success whenever the error code is "0".
        JSONObject param = UserWrapper.createSetUserInfoPacket(userNickname);
        final String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");
        sendRequest(url, Method.POST, SET_USER_INFO, callback, param);
    }

    @Override
    public void shareGateway(String deviceId, ShareGatewayParam param,
        final Callback<ShareGatewayResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }
        // Only the PHONE and ACCOUNT account types and the PHONE and ACCOUNT send types are
        // accepted; any other combination, including nulls, fails with "-5".
        if (StringUtils.isBlank(deviceId) || param == null
            || param.getAccountInfoList() == null
            || (AccountType.PHONE != param.getAccountType() && AccountType.ACCOUNT != param.getAccountType())
            || (SendType.PHONE != param.getSendType() && SendType.ACCOUNT != param.getSendType()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean familyBean = settings.getFamilyByMac(deviceId);
        if (null == familyBean)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        JSONArray items = new JSONArray();
        try
        {
            // Each account becomes one bindingParam/nikeName item. A JSONException stops the loop
            // and is only logged, so the request is then sent with the items built so far.
            for (ShareGatewayAccount account : param.getAccountInfoList())
            {
                final JSONObject item = new JSONObject();
                item.put("bindingParam", account.getAccount());
                item.put("nikeName", account.getComment());
                items.put(item);
            }
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }

        JSONObject body = UserWrapper.createAddFamilyUsersPacket(familyBean.getFamilyId(),
            param.getAccountType().getValue(),
            items,
            param.getSendType().getValue());
        String url = ServerUrlBuilder.buildUrl("rest/addFamilyUsers?", body);
        // The reply (5026) goes to handleShareResult, which always reports overall success and
        // lists the accounts that succeeded and failed.
        sendRequest(url, Method.GET, 5026, callback, body);
    }

    @Override
    public void transferAdminRights(String sessionId,
        TransferAdminRightsParam param,
        final Callback<TransferAdminRightsResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(sessionId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Only the session id is checked here; the whole TransferAdminRightsParam is passed to the
        // packet builder, and a 5040 reply yields success.
        JSONObject body = UserWrapper.createTransferAdminRightsPacket(param);
        String url = ServerUrlBuilder.buildUrl("rest/transferFamilyAdmin?", body);
        sendRequest(url, Method.GET, 5040, callback, body);
    }

    @Override
    public void unbindGateway(String deviceId,
        final Callback<UnbindGatewayResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }

        if (StringUtils.isBlank(deviceId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The Request is built by hand rather than through sendRequest because it needs tour
        // params. The reply handler uses them to prune the local maps.
        final Request request = new Request();
        request.setMethod(Method.GET);
        request.setCallback(callback);
        request.setService(UserService.this);
        request.setServiceNumber(5004);
        final Map<Object, Object> params = new HashMap<Object, Object>();
        // The family id is resolved from the MAC now, before the server forgets the binding.
        // processResult case 5004 removes this id from the family, ONT and PPPoE maps.
        params.put("familyID", settings.getFamilyIdByMac(deviceId));
        request.setTourParams(params);

        // The delete packet is built from the MAC itself; the resolved family id is used only for
        // the local clean-up.
        JSONObject param = UserWrapper.createDelFamilyPacket(deviceId);
        final String url = ServerUrlBuilder.buildUrl("rest/delFamily?", param);
        request.setUrl(url);
        request.setBody(param.toString());

        final RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
    }

    @Override
    public void unshareGateway(String deviceId, UnshareGatewayParam param,
        final Callback<UnshareGatewayResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }

        final LoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings)
        {
            callback.exception(new ActionException("-10"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || param == null
            || param.getAccountList() == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        final FamilyBean familyBean = settings.getFamilyByMac(deviceId);
        if (null == familyBean)
        {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // change account to account id
        requestFamilyAccountInfo(familyBean.getFamilyId(),
            new Callback<List<MemberFullInfo>>()
            {
                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);

                }

                @Override
                public void handle(List<MemberFullInfo> memberList)
                {
                    JSONArray items = new JSONArray();
                    List<String> accountList = param.getAccountList();
                    // Blank accounts are skipped. Accounts with no matching member add nothing, so
                    // the delete request may list fewer ids than accounts given, or none at all.
                    // An account listed twice in the family adds each matching id.
                    for (String account : accountList)
                    {
                        if (StringUtils.isBlank(account))
                        {
                            continue;
                        }

                        for (MemberFullInfo member : memberList)
                        {
                            if (account.equals(member.getUserAccount()))
                            {
                                items.put(member.getAccountId());
                            }
                        }
                    }

                    JSONObject body = UserWrapper.createDelFamilyUsersPacket(familyBean.getFamilyId(),
                        items);
                    String url = ServerUrlBuilder.buildUrl("rest/delFamilyUsers?",
                        body);
                    sendRequest(url, Method.GET, 5027, callback, body);
                }
            });
    }

    @Override
    public void verifyPassword(VerifyPasswordParam param,
        final Callback<VerifyPasswordResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (param == null || StringUtils.isBlank(param.getRegisterAccount())
            || StringUtils.isBlank(param.getPassword())
            || param.getBindType() == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The packet goes in the URL and in the POST body. On a non-zero error code, doResponse
        // puts the whole reply JSON into the exception message for service number 5039.
        JSONObject body = UserWrapper.createVerifyPwdPacket(param);
        String url = ServerUrlBuilder.buildUrl("rest/checkLoginOauth", body);
        sendRequest(url, Method.POST, 5039, callback, body);
    }

    /**
     * Adapts a MemberFullInfo list callback to a MemberInfo list callback. The element type
     * compiles as a MemberInfo, so the adapter only copies references into a new list and forwards
     * exceptions unchanged.
     */
    private static final class MemberInfoCallback implements
        Callback<List<MemberFullInfo>>
    {
        private Callback<List<MemberInfo>> delegate;

        public MemberInfoCallback(Callback<List<MemberInfo>> callback)
        {
            this.delegate = callback;
        }

        @Override
        public void exception(ActionException e)
        {
            delegate.exception(e);
        }

        @Override
        public void handle(List<MemberFullInfo> value)
        {
            // A new list is built instead of casting, because a List of MemberFullInfo is not a
            // List of MemberInfo under Java generics even when the element types are related.
            List<MemberInfo> list = new ArrayList<MemberInfo>();
            for (MemberFullInfo item : value)
            {
                list.add(item);
            }
            delegate.handle(list);
        }
    }
}
