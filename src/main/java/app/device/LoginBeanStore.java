/*
 * Rebuilds a LoginBean from the JSON text stored under the common preference "LOGIN_BEAN", and
 * saves one back as its toString output. loadLoginBean reads the top-level fields first. It then
 * reads the family, bound ONT and PPPoE maps through three readers, each of which walks one nested
 * object and builds one bean per key. A JSONException at any step stops parsing and leaves later
 * fields unset, so the returned bean can be only partly filled.
 */
package app.device;

import app.jsbridge.model.FamilyBean;
import app.jsbridge.model.LoginBean;
import app.jsbridge.model.OntBean;
import app.jsbridge.model.PppoeBean;

import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录服务器Bean保存和读取工具类
 */
public final class LoginBeanStore
{

    /**
     * pppoeMap
     *
     * @param loginBean loginBean
     * @param jsonObject jsonObject
     */
    private static void readPppoeMap(LoginBean loginBean, JSONObject jsonObject)
            throws JSONException
    {
        // A missing "pppoeMap" gives an empty object, so the bean then gets an empty map rather
        // than none.
        JSONObject pppoeMapStr = JsonUtils.getJsonObject(jsonObject, "pppoeMap");
        String kStr;
        JSONObject vObject;
        PppoeBean pppoeBean;
        @SuppressWarnings({"rawtypes" })
        Iterator iter = pppoeMapStr.keys();
        Map<String, PppoeBean> pppoeMap = new HashMap<String, PppoeBean>(3);
        while (iter.hasNext())
        {
            kStr = iter.next()
                    .toString();
            // Each value is read back as text and parsed again. A value that is not an object's
            // JSON text, including a missing one read as "", throws JSONException, which ends
            // loading in loadLoginBean.
            vObject = new JSONObject(JsonUtils.getString(pppoeMapStr, kStr));
            pppoeBean = new PppoeBean();

            pppoeBean.setFamilyId(JsonUtils.getString(vObject, "familyId"));
            pppoeBean.setPppoeAccount(JsonUtils.getString(vObject, "pppoeAccount"));
            pppoeMap.put(kStr, pppoeBean);
        }
        loginBean.setPppoeMap(pppoeMap);
    }

    /**
     * bind ont map
     *
     * @param loginBean loginBean
     * @param jsonObject jsonObject
     */
    private static void readBindOntMap(LoginBean loginBean, JSONObject jsonObject)
            throws JSONException
    {
        JSONObject bindOntMapStr = JsonUtils.getJsonObject(jsonObject, "bindOntMap");
        String kStr;
        JSONObject vObject;
        OntBean ontBean;
        @SuppressWarnings("rawtypes")
        Iterator iterator = bindOntMapStr.keys();
        Map<String, OntBean> ontMap = new HashMap<String, OntBean>(3);
        while (iterator.hasNext())
        {
            kStr = iterator.next()
                    .toString();
            // Uses the same text round trip as the PPPoE reader, so one bad entry stops the whole
            // ONT map.
            vObject = new JSONObject(JsonUtils.getString(bindOntMapStr, kStr));
            ontBean = new OntBean();
            ontBean.setFamilyId(JsonUtils.getString(vObject, "familyId"));
            ontBean.setDeviceType(JsonUtils.getString(vObject, "deviceType"));
            ontBean.setMac(JsonUtils.getString(vObject, "mac"));
            ontBean.setOnline(JsonUtils.getString(vObject, "online"));
            ontBean.setIp(JsonUtils.getString(vObject, "ip"));
            ontBean.setModel(JsonUtils.getString(vObject, "model"));
            ontBean.setVendor(JsonUtils.getString(vObject, "vendor"));
            ontBean.setLoid(JsonUtils.getString(vObject, "loid"));
            ontBean.setPlatformId(JsonUtils.getString(vObject, "platformID"));
            // Only exactly "True" counts; "true" or a missing field gives false.
            ontBean.setIntellOnt(JsonUtils.getString(vObject, "intellONT")
                    .equals("True"));
            ontBean.setOntName(JsonUtils.getString(vObject, "ontName"));
            ontBean.setInitialConfig(JsonUtils.getString(vObject, "initialConfig"));
            ontBean.setPppoeAccount(JsonUtils.getString(vObject, "pppoeAccount"));
            ontBean.setSn(JsonUtils.getString(vObject, "sn"));
            ontMap.put(kStr, ontBean);
        }
        loginBean.setOntMap(ontMap);
    }

    /**
     * familyMap
     *
     * @param loginBean loginBean
     * @param jsonObject jsonObject
     */
    private static void readFamilyMap(LoginBean loginBean, JSONObject jsonObject)
            throws JSONException
    {
        JSONObject familyMapStr = JsonUtils.getJsonObject(jsonObject, "familyMap");
        String kStr;
        JSONObject vObject;
        FamilyBean familyBean;
        @SuppressWarnings("rawtypes")
        Iterator iterator = familyMapStr.keys();
        Map<String, FamilyBean> familyMap = new HashMap<String, FamilyBean>(3);
        while (iterator.hasNext())
        {
            kStr = iterator.next()
                    .toString();
            vObject = new JSONObject(JsonUtils.getString(familyMapStr, kStr));
            familyBean = new FamilyBean();

            familyBean.setFamilyId(JsonUtils.getString(vObject, "familyId"));
            familyBean.setAdminAccount(JsonUtils.getString(vObject, "adminAccount"));
            familyBean.setAdminAccountId(JsonUtils.getString(vObject, "adminAccountId"));
            familyBean.setFamilyName(JsonUtils.getString(vObject, "familyName"));
            // An unknown state name makes valueOf throw IllegalArgumentException, which is not a
            // JSONException and so is not caught by loadLoginBean.
            String serviceState = JsonUtils.getString(vObject, "state");
            // valueOf needs the exact constant name. A missing state ("") stays null, as
            // FamilyBean.toString leaves an unset state out.
            familyBean.setState(serviceState.isEmpty() ? null : GatewayInfo.ServiceState.valueOf(serviceState));
            familyMap.put(kStr, familyBean);
        }
        loginBean.setFamilyMap(familyMap);
    }

    public static LoginBean loadLoginBean()
    {
        LoginBean loginBean = new LoginBean();
        // If the stored text is empty, the JSONObject constructor throws, and the default bean is
        // returned after the log line.
        String loginBeanStr = SharedPrefs.getCommonString("LOGIN_BEAN");
        try
        {
            JSONObject jsonObject = new JSONObject(loginBeanStr);
            loginBean.setClientId(JsonUtils.getString(jsonObject, "clientId"));
            loginBean.setFamilyId(JsonUtils.getString(jsonObject, "familyId"));
            loginBean.setToken(JsonUtils.getString(jsonObject, "token"));
            // Integer.valueOf on the "" that a missing field yields throws NumberFormatException.
            // That is not a JSONException, so it leaves this method.
            loginBean.setPwdRemainValidDays(Integer.valueOf(JsonUtils.getString(jsonObject,
                    "pwdRemainValidDays")));
            // Unlike intellONT, this flag ignores case, so "TRUE" and "true" both count.
            loginBean.setPwdOverdue(JsonUtils.getString(jsonObject, "isPwdOverdure")
                    .equalsIgnoreCase("true"));
            loginBean.setMistakeTimes(Integer.valueOf(JsonUtils.getString(jsonObject,
                    "mistakeTimes")));
            loginBean.setMaxMistakeTimes(Integer.valueOf(JsonUtils.getString(jsonObject,
                    "maxMistakeTimes")));
            loginBean.setPppoeAccount(JsonUtils.getString(jsonObject, "pppoeAccount"));
            // The maps are read after the scalar fields, in the order family, ONT, PPPoE. A bad
            // entry therefore leaves the scalars set but that map and the later ones unset.
            readFamilyMap(loginBean, jsonObject);
            readBindOntMap(loginBean, jsonObject);
            readPppoeMap(loginBean, jsonObject);
        }
        catch (JSONException jex)
        {
            Logger.error("LoginBeanUtil", "Get LoginBean Error");
        }
        return loginBean;
    }

    public static void saveLoginBean(LoginBean loginBean)
    {
        // A null bean stores an empty string, which loadLoginBean later reads as a parse failure
        // and turns into a default bean.
        SharedPrefs.putCommonString("LOGIN_BEAN",
                loginBean ==null ? "" : loginBean.toString());
    }
}
