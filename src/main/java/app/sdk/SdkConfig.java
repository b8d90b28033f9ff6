/*
 * Holds process-wide SDK settings in one eagerly created instance: the Android context, account,
 * token, locale, server and local host and port, and login settings. The token is kept only in
 * encrypted form. It is encrypted on set and decrypted on each get. The login settings are loaded
 * lazily from LoginBeanStore and written back there on every set. The static helpers all read this
 * same instance, so setContext must run before isInitialized reports true.
 */
package app.sdk;

import android.content.Context;

import app.device.CryptoUtil;
import app.device.LoginBeanStore;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.jsbridge.model.LoginBean;
import app.jsbridge.model.OntBean;

import java.util.Locale;
import java.util.Map;

public final class SdkConfig {
    /**
     * Created at class load, so getInstance never returns null. The field is not final, but
     * nothing in this class reassigns it.
     */
    private static SdkConfig INSTANCE = new SdkConfig();

    private Context context;

    private String userAccount;

    /**
     * Holds the ciphertext from encryptWithDefaultKey, never the plain token, so read it through
     * getToken.
     */
    private String token;

    private Locale locale;

    private String serverHost;

    private int serverPort;

    private String localHost;

    private LoginBean settings;

    private SdkConfig() {
        serverHost = "127.0.0.1";
        serverPort = 9011;
        locale = Locale.getDefault();
        localHost = "127.0.0.1";
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        // True only after setContext has been given a non-null context, since the constructor
        // leaves it unset.
        return getInstance().getContext() != null;
    }

    public static boolean hasLocalToken() {
        // Reads the persisted "local_token" preference, which is separate from the in-memory token
        // field.
        return !StringUtils.isBlank(SharedPrefs.getCommonString("local_token"));
    }

    public static boolean hasStoredToken() {
        // Requires three non-blank values in turn: the stored ciphertext, its decryption, and the
        // md5OfSha256 hash of that decryption. The && chain stops at the first blank one, so
        // nothing is decrypted when no token is held.
        return !StringUtils.isBlank(getInstance().token) && !StringUtils.isBlank(CryptoUtil.decryptWithDefaultKey(getInstance().token)) && !StringUtils.isBlank(CryptoUtil.md5OfSha256(CryptoUtil.decryptWithDefaultKey(getInstance().token)));
    }

    public static boolean isDeviceBound(String deviceSN) {
        if (StringUtils.isBlank(deviceSN)) {
            return false;
        }
        // Goes through getSettings, which may load the LoginBean from storage on first use.
        Map<String, OntBean> ontMap = getInstance().getSettings().getOntMap();
        if (ontMap == null || ontMap.isEmpty()) return false;
        for (Map.Entry<String, OntBean> next : ontMap.entrySet()) {
            // Matches the serial number exactly, case-sensitively, against each OntBean's getMac
            // value. The map keys are not consulted.
            if (deviceSN.equals(next.getValue().getMac())) {
                return true;
            }
        }
        return false;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getUserAccount() {
        return this.userAccount;
    }

    public final String getToken() {
        if (!StringUtils.isBlank(this.token)) {
            return CryptoUtil.decryptWithDefaultKey(this.token);
        }
        return null;
    }

    public final Locale getLocale() {
        return this.locale;
    }

    public final LoginBean getSettings() {
        // Loaded once from storage. Later calls return the cached bean until setSettings replaces
        // it.
        if (this.settings == null) {
            this.settings = LoginBeanStore.loadLoginBean();
        }
        return this.settings;
    }

    public final String getServerHost() {
        return this.serverHost;
    }

    public final int getServerPort() {
        return this.serverPort;
    }

    public final String getLocalHost() {
        return this.localHost;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public final void setToken(String token) {
        // Blank or null tokens are ignored, so an earlier token stays in place and this setter
        // cannot clear it.
        if (!StringUtils.isBlank(token)) {
            this.token = CryptoUtil.encryptWithDefaultKey(token);
        }
    }

    public final void setLocale(Locale locale) {
        this.locale = locale;
    }

    public final void setSettings(LoginBean loginBean) {
        this.settings = loginBean;
        // The cache is updated before saving, so getSettings returns the new bean without
        // reloading it.
        LoginBeanStore.saveLoginBean(loginBean);
    }

    public final void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public final void setPlaceholder(String ignore) {
    }

    public final void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public final void setPlaceholderPort(int ignore) {
    }

    public final void setLocalHost(String localHost) {
        this.localHost = localHost;
    }
}
