/*
 * Routes user-account operations through XCAdapter before the parent service runs them: binding,
 * password find and change, verify codes, registration, and the avatar and nickname. Most
 * overrides build an AdapterEntity from a number, methods, a REST path and an optional body,
 * parameter map or header. Each attaches a listener that passes errors to the callback and turns
 * success into an inherited callback helper or a result object. Each then registers the entity
 * with the XCAdapter singleton and calls the parent method. getUserInfo is the exception: it
 * checks SDK initialisation and sends straight through XCAdapter.sendXCRequest without calling the
 * parent. Both sendRequest overloads let the adapter try first and fall back to the parent only
 * when it returns false.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import android.graphics.Bitmap;

import app.device.BitmapUtil;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;

import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.AdapterEntity;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordWithoutLoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserHeadPortraitResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserHeadPortraitInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService extends com.huawei.netopen.mobile.sdk.impl.service.user.UserService {
    /**
     * Tag for every Logger call here; it matches the parent's simple class name.
     */
    private static final String logTag = UserService.class.getSimpleName();

    @Override
    public void bindUserInfo(BindUserInfoParam param, final Callback<BindUserInfoResult> callback) {
        AdapterEntity entity = new AdapterEntity(5008,
                Request.Method.POST, HttpMethod.POST, "rest/app/consumer/v1/user/action/bind-account");
        // The body mixes the stored common "token" and "clientId" strings with the caller's
        // fields; a null getBindType() throws NullPointerException before any key is put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", SharedPrefs.getCommonString("token"));
            jsonObject.put("clientId", SharedPrefs.getCommonString("clientId"));
            jsonObject.put("bindType", param.getBindType().getValue());
            jsonObject.put("bindingParam", param.getAccount());
            jsonObject.put("securityCode", param.getSecurityCode());
            jsonObject.put("sessionID", param.getSessionId());
        } catch (JSONException e) {
            // A failed put is only logged; keys put before the failure stay, later ones are
            // missing, and the partial body is still set on the entity.
            Logger.errorWithThrowable(logTag, "", e);
        }
        entity.setDestJson(jsonObject);
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                // The reply is logged but not parsed; callbackBindUserInfo gets only the callback.
                callbackBindUserInfo(callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.bindUserInfo(param, callback);
    }

    @Override
    public void findPassword(FindPwdParam param, final Callback<FindPasswordResult> callback) {
        Map<String, String> param1 = new HashMap<String, String>();
        // Only this name pair goes into the entity; the FindPwdParam itself reaches only the
        // parent call.
        param1.put("acct_type", "acctType");
        AdapterEntity entity = new AdapterEntity(5009, param1,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/user/password/action/find");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                callbackForgetPassword(callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.findPassword(param, callback);
    }

    @Override
    public void getUserHeadPortrait(final Callback<UserHeadPortraitInfo> callback) {
        AdapterEntity entity = new AdapterEntity(5016,
                Request.Method.POST, HttpMethod.GET, "rest/app/consumer/v1/user/icon");
        // The body is just UserWrapper's basic data, even though the entity's HttpMethod is GET.
        entity.setDestJson(UserWrapper.creatBasicData());
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                // The result is built here rather than by an inherited helper: only the reply's
                // "photoMD5" value is copied into it.
                UserHeadPortraitInfo userPortrait = new UserHeadPortraitInfo();
                userPortrait.setUserHeadPortraitMd5(JsonUtils.getString(response, "photoMD5"));
                callback.handle(userPortrait);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.getUserHeadPortrait(callback);
    }

    @Override
    public void getUserInfo(final Callback<UserInfo> callback) {
        // If the SDK is not initialised, the callback gets ActionException "-9" and no request is
        // made at all.
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // This query skips the put-then-parent pattern: it goes straight to XCAdapter with the
        // path, GET, no body and a listener, so the parent's getUserInfo never runs.
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/user?", HttpMethod.GET, null, new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                // Errors are logged here before they are forwarded, which the other methods do not
                // do.
                Logger.error(logTag,String.valueOf(e));
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                // Qualified so that the inherited json2UserInfo on the enclosing service is called
                // from inside the anonymous listener.
                UserInfo userInfo = UserService.this.json2UserInfo(response);
                callback.handle(userInfo);
            }
        });

    }

    @Override
    public void getVerifyCodeForBind(VerifyCodeForBindParam param, final Callback<VerifyCode> callback) {
        // The three verify-code requests share this path and add no body; only the number (5013
        // here, 5012 and 5011 below) and the callback helper differ.
        AdapterEntity entity = new AdapterEntity(5013,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/verify-code/action/send?");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                callbackGetVerifyCodeForBind(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.getVerifyCodeForBind(param, callback);
    }

    @Override
    public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam param, final Callback<VerifyCodeInfo> callback) {
        AdapterEntity entity = new AdapterEntity(5012,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/verify-code/action/send?");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                // Unlike the bind and register variants, this reply is not logged before it is
                // parsed.
                callbackGetVerifyCodeForPwd(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.getVerifyCodeForFindpwd(param, callback);
    }

    @Override
    public void getVerifyCodeForRegister(GetVerifyCodeParam param, final Callback<VerifyCode> callback) {
        AdapterEntity entity = new AdapterEntity(5011,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/verify-code/action/send?");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                callbackGetVerifyCodeForRegister(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.getVerifyCodeForRegister(param, callback);
    }

    @Override
    public void modifyPassword(ModifyPasswordParam param, final Callback<ModifyPasswordResult> callback) {
        Map<String, String> param1 = new HashMap<String, String>();
        // The first two entries pair fixed names; renewPasswordkey is the only entry whose value
        // comes from the argument, the password from param.
        param1.put("oldpassword", "oldPassword");
        param1.put("newpasswordkey", "newPassword");
        param1.put("renewPasswordkey", param.getPassword());
        AdapterEntity entity = new AdapterEntity(5002, param1,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/user/password");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                callbackModifyPassword(callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.modifyPassword(param, callback);
    }

    @Override
    public void modifyPasswordWithoutLogin(ModifyPasswordParam param,
            final Callback<ModifyPasswordWithoutLoginResult> callback) {
        Map<String, String> param1 = new HashMap<String, String>();
        // Same map as modifyPassword plus acct_type and username pairs, on the same path under the
        // number 5020.
        param1.put("acct_type", "acctType");
        param1.put("username", "userName");
        param1.put("oldpassword", "oldPassword");
        param1.put("newpasswordkey", "newPassword");
        param1.put("renewPasswordkey", param.getPassword());
        AdapterEntity entity = new AdapterEntity(5020,
                param1, Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/user/password");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                callbackModifyPasswordWithoutLogin(callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.modifyPasswordWithoutLogin(param, callback);
    }

    @Override
    public void register(RegisterParam param, final Callback<RegisterResult> callback) {
        Map<String, String> param1 = new HashMap<String, String>();
        param1.put("acct_type", "acctType");
        AdapterEntity entity = new AdapterEntity(5006, param1,Request.Method.GET,
                HttpMethod.POST, "rest/app/consumer/v1/user?");
        // The tenantId header is the SdkConfig user account and is added before put, so the
        // registered entity carries it.
        entity.addHeader("tenantId",SdkConfig.getInstance().getUserAccount());
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                callbackRegister(callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.register(param, callback);
    }

    @Override
    public void sendRequest(Request<?> request) {
        // The adapter gets the first try; only a false return sends the request the parent's way.
        if (!XCAdapter.getInstance().sendRequest(request)) {
            super.sendRequest(request);
        }
    }

		/**
		 * Wraps the arguments in a Request owned by this service, so XCAdapter gets the first
		 * attempt on this path too. The URL here is already full, so a number the adapter does not
		 * hold goes to the parent's form of this method, which sends it as it is.
		 */
		@Override
		protected void sendRequest(String actionId, Request.Method requestMethod,
        int id,  Callback callback,JSONObject param) {
        // The Request constructor takes the id first, then the method, then actionId as the URL,
        // which differs from this method's parameter order.
        if (!XCAdapter.getInstance().sendRequest(new Request(this,id,requestMethod,actionId,param,callback))) {
            super.sendRequest(actionId, requestMethod, id, callback, param);
        }
    }

    @Override
    public void setUserHeadPortrait(Bitmap headPortraitFile, final Callback<SetUserHeadPortraitResult> callback) {
        AdapterEntity entity = new AdapterEntity(
                5014, Request.Method.POST, HttpMethod.PUT, "rest/app/consumer/v1/user/icon");
        // The photo is added on top of UserWrapper's basic data as BitmapUtil's encoding of the
        // bitmap.
        JSONObject jsonObject = UserWrapper.creatBasicData();
        try {
            jsonObject.put("photo", BitmapUtil.encodeBitmap(headPortraitFile));
        } catch (JSONException e) {
            // Only the exception's string is logged, with no stack trace; the body is still sent
            // without "photo".
            Logger.error(logTag,String.valueOf(e));
        }
        entity.setDestJson(jsonObject);
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                // As in getUserHeadPortrait, only the reply's "photoMD5" goes into the result.
                SetUserHeadPortraitResult result = new SetUserHeadPortraitResult();
                result.setUserHeadPortraitMd5(JsonUtils.getString(response, "photoMD5"));
                callback.handle(result);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.setUserHeadPortrait(headPortraitFile, callback);
    }

    @Override
    public void setUserNickname(String nickname, final Callback<SetUserNicknameResult> callback) {
        AdapterEntity entity = new AdapterEntity(5015,
                Request.Method.POST, HttpMethod.PUT, "rest/app/consumer/v1/user/nickname");
        JSONObject jsonObject = UserWrapper.creatBasicData();
        try {
            // The nickname goes under the key "name", next to the basic data.
            jsonObject.put("name", nickname);
        } catch (JSONException e) {
            Logger.error(logTag,String.valueOf(e));
        }
        entity.setDestJson(jsonObject);
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                callbackSetUserNickname(callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        // The entity is registered first, so the adapter already holds it when the parent's
        // version runs.
        super.setUserNickname(nickname, callback);
    }
}
