/*
 * Resolves the cloud storage configuration and tokens for the logged-in session, preferring values
 * cached in shared preferences over a server query. getCloudConfig builds a CloudConfig from the
 * type-specific cached JSON when present and otherwise calls queryCloudConfig. On success,
 * queryCloudConfig writes the access token, parameter JSON, cloud type and family id back to
 * preferences for later calls. getCloudToken and getAccessToken sit on top: each returns a cached
 * token unless a refresh is asked for, and getCloudToken chains into TokenFetchCallback to obtain
 * a new one.
 */
package app.device;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.network.HwHttpUrlConnecttion;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudConfigManager
{
    /**
     * Log tag, also used by TokenFetchCallback so both classes log under the same name.
     */
    static final String serviceName = IService.class.getName();
    
    /**
     * Created eagerly when the class loads, so the constructor's session read happens then; every
     * query reads the session again anyway.
     */
    private static CloudConfigManager instance = new CloudConfigManager();
    
    /**
     * Session credentials overwritten by readSession; a query sends these three only after
     * refreshing them.
     */
    private String token;
    
    private String clientId;
    
    private String macAddress;
    
    private CloudConfigManager()
    {
        readSession();
    }
    
    // The session of the current login: read on each query, as a later login replaces the token.
    private void readSession()
    {
        token = SharedPrefs.getCommonString("token");
        clientId = SharedPrefs.getCommonString("clientId");
        macAddress = SharedPrefs.getCommonString("mac");
    }
    
    public static CloudConfigManager getInstance()
    {
        return instance;
    }
    
    public final void getCloudToken(boolean isNeedRefresh, final Callback<String> callback)
    {
        // A stored token is reused unless the caller asks for a refresh; a null callback means the
        // result is dropped.
        String token = SharedPrefs.getCommonString("netopenCloudToken");
        if (!StringUtils.isBlank(token) && !isNeedRefresh)
        {
            if (callback != null)
            {
                callback.handle(token);
            }
            return;
        }
        // Everything from here runs on the caller's thread, including the token request, because
        // getCloudConfig invokes the callback before it returns.
        getCloudConfig("CLOUD_APP", new TokenFetchCallback(this, callback));
    }
    
    public final String getAccessToken(boolean isRefresh, String cloudType)
    {
        // cs_accessToken is shared by every cloud type, since queryCloudConfig stores the last
        // queried type's token there. When it is blank or a refresh is asked for, a blocking
        // server query runs, and a failed query yields an empty string rather than null.
        String accessToken = SharedPrefs.getCommonString("cs_accessToken");
        if (StringUtils.isBlank(accessToken) || isRefresh)
        {
            CloudConfig cloudInfo = queryCloudConfig(cloudType);
            if (cloudInfo == null)
            {
                return "";
            }
            accessToken = cloudInfo.getAccessToke();
        }
        return accessToken;
    }
    
    public final void getCloudConfig(String pCloudType, Callback<CloudConfig> callback)
    {
        // Refreshed first so a login made after the singleton was built is seen.
        readSession();
        boolean hasCredentials = !StringUtils.isBlank(token) && !StringUtils.isBlank(clientId) && !StringUtils.isBlank(macAddress);
        // Missing credentials and an unsupported type both produce the same error code, so callers
        // cannot tell them apart from the code alone.
        if (!hasCredentials || (!pCloudType.equals("CLOUD_APP") && !pCloudType.equals("CLOUD_FAMILY")))
        {
            Logger.error(serviceName, "get cloudinfo error token or clientId or mac is null");
            if (callback != null)
            {
                callback.exception(new ActionException("-5"));
            }
            return;
        }
        // The family key is the default and is replaced only for CLOUD_APP; the check above
        // already limits the type to these two values.
        String textPrefsValue = SharedPrefs.getCommonString("CLOUD_FAMILY_DATA");
        if (pCloudType.equals("CLOUD_APP"))
        {
            textPrefsValue = SharedPrefs.getCommonString("CLOUD_APP_DATA");
        }
        // A blank value or an empty JSON object counts as no cache and falls through to a server
        // query.
        if (!StringUtils.isBlank(textPrefsValue) && !textPrefsValue.equals("{}"))
        {
            try
            {
                JSONObject param = new JSONObject(textPrefsValue);
                // Family id and cloud type come from preferences last written by queryCloudConfig,
                // not from the cached JSON, so they reflect the most recent successful query of
                // either type.
                String curFamilyId = SharedPrefs.getCommonString("familyID");
                String curCloudtype = SharedPrefs.getCommonString("cloudType");
                CloudConfig cloudInfo = new CloudConfig(param, curFamilyId);
                cloudInfo.setCloudtype(curCloudtype);
                if (callback != null)
                {
                    callback.handle(cloudInfo);
                }
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(serviceName, "", e);
                if (callback != null)
                {
                    callback.exception(new ActionException("-99999"));
                }
            }
        }
        else
        {
            // Blocking network call on the caller's thread; it still runs and updates preferences
            // when callback is null.
            CloudConfig config = queryCloudConfig(pCloudType);
            if (callback == null)
            {
                return;
            }
            if (config != null)
            {
                callback.handle(config);
            }
            else
            {
                callback.exception(new ActionException("-12"));
            }
        }
    }
    
    public final CloudConfig queryCloudConfig(String pCloudType)
    {
        // Returns null on a transport failure, an empty response, a non-zero error code or bad
        // JSON; these cases are only logged, so the caller cannot tell them apart.
        readSession();
        String ret = "";
        try
        {
            HwHttpUrlConnecttion urlConnection = new HwHttpUrlConnecttion();
            Request<String> req = new Request<String>();
            req.setMethod(com.huawei.netopen.mobile.sdk.network.Request.Method.POST);
            req.setServiceNumber(1008);
            
            // The body carries the freshly read session plus the requested storage type; the type
            // is not checked here, so getAccessToken can pass any value.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("clientId", clientId);
            jsonObject.put("MAC", macAddress);
            jsonObject.put("storageType", pCloudType);
            
            String URL = ServerUrlBuilder.getFullUrl("rest/app/1.0/storage/query?");
            req.setUrl(URL);
            req.setBody(jsonObject.toString());
            ret = urlConnection.performRequest(req);
        }
        catch (JSONException e)
        {
            Logger.error(serviceName, "getCloudInfo json err");
        }
        catch (ActionException e)
        {
            Logger.error(serviceName, "getCloudInfo json err " + e.getErrorMessage());
        }
        catch (IOException e)
        {
            Logger.error(serviceName, "getCloudInfo json IOexception");
        }
        
        // Each exception above leaves ret as the empty string, so every transport failure ends
        // here with null.
        if (StringUtils.isBlank(ret))
        {
            Logger.error(serviceName, "response is empty ");
            return null;
        }
        CloudConfig cloudInfo = null;
        try
        {
            JSONObject jsonObject = new JSONObject(ret);
            String errCode = ServerUrlBuilder.getErrCode(jsonObject);
            // When the helper returns nothing or the generic code, the top-level error_code field
            // is used instead; only the exact string 0 counts as success.
            if (StringUtils.isBlank(errCode) || "-99999".equals(errCode))
            {
                errCode = JsonUtils.getString(jsonObject, "error_code");
                Logger.error(serviceName, "response error_code " + errCode);
            }
            if (errCode.equals("0"))
            {
                String cloudType = JsonUtils.getString(jsonObject, "cloudType");
                String familyId = JsonUtils.getString(jsonObject, "familyId");
                // parameter holds a JSON document encoded as a string, so it is parsed a second
                // time below.
                String curCloudConfig = JsonUtils.getString(jsonObject, "parameter");
                
                JSONObject param = new JSONObject(curCloudConfig);
                String curAccessToken = JsonUtils.getString(param, "accessToken");
                SharedPrefs.putCommonString("cs_accessToken", curAccessToken);
                // The raw string is cached under the key getCloudConfig reads, and any type other
                // than CLOUD_APP goes under the family key. Example: a CLOUD_FAMILY query writes
                // CLOUD_FAMILY_DATA and also overwrites cs_accessToken, cloudType and familyID,
                // which CLOUD_APP lookups share.
                SharedPrefs.putCommonString("CLOUD_APP".equals(pCloudType) ? "CLOUD_APP_DATA" : "CLOUD_FAMILY_DATA", curCloudConfig);
                SharedPrefs.putCommonString("cloudType", cloudType);
                SharedPrefs.putCommonString("familyID", familyId);
                
                cloudInfo = new CloudConfig(param, familyId);
                cloudInfo.setCloudtype(cloudType);
            }
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(serviceName, "", e);
        }

        // Null unless the error code was 0 and the parameter JSON parsed.
        return cloudInfo;
    }
}
