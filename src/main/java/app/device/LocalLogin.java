/*
 * Keeps per-family login tokens in common shared preferences as one JSON object under
 * LOCAL_TOKEN_MAP. The object is keyed by family id, and each entry holds the token, its source
 * type and a save time. saveLocalToken and saveTokenInfo read the whole map, replace one family's
 * entry and write it back. getTokenInfo reads the map and returns an empty TokenInfo when nothing
 * matches, so getLocalToken and getLocalTokenType can return null fields rather than throw. A
 * separate preference key holds the local-login flag.
 */
package app.device;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地登录数据结构类
 * 
 *
 */
public class LocalLogin
{
    private static final String TAG = LocalLogin.class.getSimpleName();

    private static final String LOCAL_TOKEN_MAP = "local_token_map";
    
    /**
     * 该枚举用于保存token的来源标示
     */
    public static enum TokenType
    {
        ONT, KERNAL;
    }

    /**
     * local_token： 存放token的结构类 token的结构 {"localToken":"uuid","localTokenType":"ONT","timeStamp":0}
     * localToken : 获取到的token
     * localTokenType: TokenType枚举名称，表示token的来源
     */
    public static class TokenInfo implements IJSONObject
    {
        String localToken;
        TokenType tokenType;
        /**
         * Set only by saveTokenInfo and written out as "timeStamp". The string constructor does
         * not read it back, so loaded entries keep zero.
         */
        private long timestamp;

        public TokenInfo()
        {
        }

        public TokenInfo(String localToken, TokenType tokenType)
        {
            this.localToken = localToken;
            this.tokenType = tokenType;
        }

        /**
         * Parses one stored entry. On malformed text both fields stay null and the error is only
         * logged. A missing "localToken" comes back as an empty string from optString.
         */
        public TokenInfo(String mapStr)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(mapStr);
                localToken = jsonObject.optString("localToken");
                tokenType = parseTokenType(jsonObject.optString("localTokenType"));
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "JSONException" ,e);
            }            
        }

        @Override
        public JSONObject toJSONObject()
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("localToken", localToken);
                json.put("localTokenType", tokenType.name());
                json.put("timeStamp" , timestamp);
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "JSONException" , e);
            }
            return json;
            
        }
    }

    public static TokenType parseTokenType(String tokenTypeStr)
    {
        // Matching is by suffix and follows declaration order. "NT" or "ONT" gives ONT, and "NAL"
        // or "KERNAL" gives KERNAL. No match falls back to ONT.
        for(TokenType tokenType : TokenType.values())
        {
            if (tokenType.name().endsWith(tokenTypeStr))
            {
                return tokenType;
            }
        }
        
        return TokenType.ONT;
    }

    /**
     * 保存token
     *
     * 结构如下
     * localToken 表示通过登录获取并保存到本地的token
     * localTokenType 表示token 的来源
     *
     * @param familyId familyId
     * @param localToken localToken
     * @param tokenType tokenType
     */
    public static void saveLocalToken(String familyId, String localToken, TokenType tokenType)
    {
        TokenInfo tokenInfo = new TokenInfo(localToken, tokenType);
        saveTokenInfo(familyId, tokenInfo);
    }

    public static void saveTokenInfo(String familyId, TokenInfo tokenInfo)
    {
        try
        {
            // The time is stamped here, so each stored entry carries the time of its last save.
            tokenInfo.timestamp = System.currentTimeMillis();
            String tokenInfoStr = SharedPrefs.getCommonString(LOCAL_TOKEN_MAP);
            JSONObject jsonObject;
            // Reads, changes and writes the whole map. Other families' entries are kept, and
            // saving again for the same familyId replaces only that family's earlier entry.
            if (StringUtils.isEmpty(tokenInfoStr))
            {
                jsonObject = new JSONObject();
            }
            else
            {
                jsonObject = new JSONObject(tokenInfoStr);
            }
            
            jsonObject.put(familyId , tokenInfo.toJSONObject());
            SharedPrefs.putCommonString(LOCAL_TOKEN_MAP , jsonObject.toString());
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(TAG, "JSONException" , e);
        }

    }

    /**
     * 获取token
     * 
     * @return Token
     */
    public static TokenInfo getTokenInfo(String familyId)
    {
        String tokenInfoStr = SharedPrefs.getCommonString(LOCAL_TOKEN_MAP);
        TokenInfo tokenInfo = null;
        
        // With no saved map or no family id, an empty TokenInfo is returned instead of null, so
        // callers can read its fields directly.
        if (StringUtils.isEmpty(tokenInfoStr) || StringUtils.isEmpty(familyId))
        {
            tokenInfo = new TokenInfo();
            return tokenInfo;
        }
        
        try
        {
            JSONObject jsonObject = new JSONObject(tokenInfoStr);
            String key;
            // Scans the keys for an exact match. The entry's JSON text then goes through the
            // string constructor, which parses it again.
            for(Iterator<?> iterator = jsonObject.keys(); iterator.hasNext();)
            {
                key = iterator.next().toString();
                if (familyId.equals(key))
                {
                    String value = jsonObject.optString(key);
                    tokenInfo =  new TokenInfo(value);
                    return tokenInfo;
                }
            }
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(TAG, "JSONException" , e);
        }

        // Reached when no key matches or parsing failed, and still returns an empty TokenInfo
        // rather than null.
        tokenInfo = new TokenInfo();

        return tokenInfo;
    }
    
    public static String getLocalToken(String familyId)
    {
            return getTokenInfo(familyId).localToken;
    }
    
    public static TokenType getLocalTokenType(String familyId)
    {
            return getTokenInfo(familyId).tokenType;
    }
    
    /**
     * 设置是否启用本地登录
     * 
     * @param enable 是否启用
     */
    public static void setLocalLogin(boolean enable)
    {
        SharedPrefs.putCommonBoolean("is_local_login", enable);
    }

    /**
     * 查询是否启用本地登录标识
     * @return 是否启用本地登录，默认false
     */
    public static boolean isLocalLogin()
    {
        return SharedPrefs.getCommonBoolean("is_local_login", false);
    }
    
    /**
     * 清除本地用户密码和本地Token数据
     */
    public static void clearLocalLogin()
    {
    	// Removes the per-family token map along with two other fixed keys.
    	SharedPrefs.removeCommon("LOCAL_USER_PWD");
    	SharedPrefs.removeCommon("local_token");
        SharedPrefs.removeCommon(LOCAL_TOKEN_MAP);
    }
    
}
