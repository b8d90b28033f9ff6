/*
 * Turns a resolved CloudConfig into a storage access token by posting a client-credentials request
 * to the config's domain, then reports the result through the wrapped callback. On success the
 * token is stored under netopenCloudToken, which getCloudToken reuses until a refresh is asked
 * for. Results go through a ForwardingCallback, so a null wrapped callback simply drops them.
 */
package app.device;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.HwHttpUrlConnecttion;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenFetchCallback implements Callback<CloudConfig>
{
    /**
     * Raw type; ForwardingCallback passes it a String token on success.
     */
    final Callback callback;
    
    TokenFetchCallback(CloudConfigManager cloudconfigmanager, Callback callback1)
    {
        callback = callback1;
    }
    
    @Override
    public final void exception(ActionException e)
    {
        // Config lookup failures pass through with their original code.
        if (callback != null)
        {
            callback.exception(e);
        }
    }
    
    @Override
    public final void handle(CloudConfig cloudInfo)
    {
        // Every outcome below goes through this relay, which skips delivery when callback is null.
        Callback callback = new ForwardingCallback(this);
        ActionException error;
        try
        {
            HwHttpUrlConnecttion urlConnection = new HwHttpUrlConnecttion();
            Request<String> req = new Request<String>();
            req.setMethod(com.huawei.netopen.mobile.sdk.network.Request.Method.POST);
            req.setServiceNumber(1008);
            
            String dfsUrl = cloudInfo.getDomain();
            // The token path is appended to the domain from the config; the credentials are sent
            // as request parameters, not in the URL.
            String requestPath = new StringBuilder().append(dfsUrl).append("/rest/storage/oauth/2.0/token?").toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("grant_type", "client_credentials");
            params.put("client_id", cloudInfo.getAccessKey());
            params.put("client_secret", cloudInfo.getSecretKey());
            req.setUrl(requestPath);
            String ret = urlConnection.performRequest(req, params);
            
            if (StringUtils.isBlank(ret))
            {
                Logger.error(CloudConfigManager.serviceName, "response is empty ");
                // An empty reply maps to its own code, separate from the transport failures mapped
                // at the end.
                callback.exception(new ActionException("-6"));
                return;
            }
            JSONObject jsonObject = new JSONObject(ret);
            String errCode = JsonUtils.getString(jsonObject, "error_code");
            if (StringUtils.isBlank(errCode) || "-99999".equals(errCode))
            {
                errCode = JsonUtils.getString(jsonObject, "error_code");
                Logger.error(CloudConfigManager.serviceName, (new StringBuilder()).append("response error_code ").append(errCode).toString());
                callback.exception(new ActionException(errCode));
                return;
            }
            // Only an error_code of exactly 0 yields a token; any other code is passed to the
            // caller unchanged.
            if ("0".equals(errCode))
            {
                String curAccessToken = JsonUtils.getString(jsonObject, "access_token");
                // Stored before delivery so getCloudToken can serve it from the cache next time.
                SharedPrefs.putCommonString("netopenCloudToken", curAccessToken);
                callback.handle(curAccessToken);
            }
            else
            {
                callback.exception(new ActionException(errCode));
            }
            return;
        }
        catch (IOException e)
        {
            Logger.error(CloudConfigManager.serviceName, "get DFS token IOException");
            // Transport, parsing and SDK failures all collapse to the same code; the cause appears
            // only in the log.
            error = new ActionException("-99999");
        }
        catch (JSONException e)
        {
            Logger.error(CloudConfigManager.serviceName, "get DFS token JSONException");
            error = new ActionException("-99999");
        }
        catch (ActionException e)
        {
            Logger.error(CloudConfigManager.serviceName, "get DFS token ActionException");
            error = new ActionException("-99999");
        }
        callback.exception(error);
    }
}
