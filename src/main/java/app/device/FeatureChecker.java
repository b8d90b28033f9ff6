/*
 * Decides whether a gateway has the capabilities named in feature expressions, each a name or
 * name==value, optionally joined by and/or. hasGatewayFeatures is the entry point: it parses the
 * names and answers from featureCache when every name is already cached for the same device.
 * Otherwise it fetches them through IDeviceFeatureService, merges or replaces the cache, then
 * evaluates. Evaluation runs hasAllFeatures, then hasFeature for each expression, then
 * checkFeature for each operand, all reading the shared cache, which holds one device at a time.
 */
package app.device;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parse device related capabilities from a logical expression and call interface to save capabilities locally
 */
public class FeatureChecker {
    // Member Object
    private static final String TAG = "e";

    // Member variable
    private static volatile FeatureChecker instance = null;
    /**
     * Id of the device whose features featureCache holds; a fetch for another id replaces the
     * cache instead of merging.
     */
    private String deviceId = ""; // for validation
    private Map<String, DeviceFeature> featureCache = null; // cache capabilities in current session scope

    /**
     * 解析feature表达式,返回其中所有feature名称.
     */
    private static List<String> parseFeatureNames(List<String> featureExps) {
        Logger.info(TAG, "parseFeatures featureExps" + featureExps);
        final List<String> featureNameList = new ArrayList<>();
        for (String featureExp : featureExps) {
            // Splits on whole words only, so "a==1 and b" gives "a==1 " and " b", yielding the
            // names a and b, while a name such as "brand" is not split.
            String[] fs = featureExp.split("\\band\\b|\\bor\\b");
            for (String f : fs) {
                // Operands with text on both sides of == contribute the part before it; other
                // operands are used whole.
                if (f.matches(".+==.+")) {
                    featureNameList.add(f.split("==")[0].trim());
                } else {
                    featureNameList.add(f.trim());
                }
            }
        }

        return featureNameList;
    }

    /**
     * 判断某一项能力是否符合要求
     *
     * @param requiredFeatureExp 单项能力表达式,形如 name 或 name==value
     * @return true：与requiredFeatureExp要求相符 false：与requiredFeatureExp要求不符 */
    private boolean checkFeature(String requiredFeatureExp) {
        // Scans the cached entries; the substring test is only a quick filter before the exact
        // name comparison.
        for (Map.Entry<String, DeviceFeature> entry : featureCache.entrySet()) {
            if (requiredFeatureExp.contains(entry.getValue().getFeatureName())) {
                // For name==value, the cached value must equal the given one as a string; a
                // mismatch keeps scanning.
                if (requiredFeatureExp.matches(".+==.+")) {
                    String[] fs = requiredFeatureExp.split("==");
                    if (fs[0].trim().equals(entry.getValue().getFeatureName())
                            && fs[1].trim().equals(entry.getValue().getFeatureValue())) {
                        return true;
                    }
                } else {
                    if (requiredFeatureExp.trim().equals(entry.getValue().getFeatureName())) {
                        // A bare name returns that entry's own flag at once, so a cached name
                        // whose feature is off gives false.
                        return entry.getValue().hasFeature();
                    }
                }
            }
        }
        return false;
    }

    /** Singleton **/
    public static FeatureChecker getInstance() {
        // Double-checked locking; instance is volatile, so a thread outside the lock sees a fully
        // built object.
        if (null == instance) {
            synchronized (FeatureChecker.class) {
                if (null == instance) {
                    instance = new FeatureChecker();
                }
            }
        }

        return instance;
    }

    /**
     * Ensure gateways have all capabilities
     **/
    public void hasGatewayFeatures(final String deviceId, final List<String> featureExps, final Callback<Boolean> callback) {
        Logger.info(TAG, "hasGatewayFeatures deviceId: " + deviceId + " required featureExps: " + featureExps);

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        if ((featureExps == null) || featureExps.isEmpty()) {
            Logger.info(TAG, "hasGatewayFeatures featureExps is null");
            // An empty requirement list is satisfied without any lookup.
            callback.handle(Boolean.TRUE);
            return;
        }

        final List<String> freatureList = parseFeatureNames(featureExps);
        // The cache is reused only for the same device and only when no requested name is missing:
        // with cached keys {a, b}, asking for [a, c] leaves [c] and goes to the service.
        if (this.deviceId.equals(deviceId) && featureCache != null) {
            List<String> cacheFeatureList = new ArrayList<>();
            cacheFeatureList.addAll(featureCache.keySet());
            List<String> listFeatureList = new ArrayList<>();
            listFeatureList.addAll(freatureList);
            listFeatureList.removeAll(cacheFeatureList);
            if (listFeatureList.isEmpty()) {
                Logger.info(TAG, "hasGatewayFeatures featureList has all cached");
                callback.handle(hasAllFeatures(featureExps));
                return;
            } else {
                Logger.info(TAG, "hasGatewayFeatures featureList has not all cached");
            }
        }

        // The request lists all parsed names, not only the missing ones.
        HwNetopenMobileSDK.getService(IDeviceFeatureService.class)
                .getFeatureList(deviceId, freatureList, new Callback<Map<String, DeviceFeature>>() {
                    @Override
                    public void handle(Map<String, DeviceFeature> deviceFeatureMap) {
                        Logger.info(TAG, "getFeatureList from cloud succeed: " + deviceFeatureMap);
                        // For the same device, the new results are merged over the old keys;
                        // otherwise the returned map becomes the cache.
                        if (deviceId.equals(FeatureChecker.this.deviceId)) {
                            FeatureChecker.this.featureCache.putAll(deviceFeatureMap);
                        } else {
                            FeatureChecker.this.deviceId = deviceId;
                            FeatureChecker.this.featureCache = deviceFeatureMap;
                        }
                        boolean ret = hasAllFeatures(featureExps);
                        Logger.info(TAG, "DeviceFeatureService getFeatureList handle ret: " + ret);
                        callback.handle(ret);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.errorWithThrowable(TAG, "getFeatureList from cloud exception", e);
                        // On failure the cache is left unchanged and the error goes to the caller
                        // as is.
                        callback.exception(e);
                    }
                });
    }

    /**
     * 判断当前网关是否具备requiredFeatureExp要求的能力,表达式可用and/or连接
     *
     * @param requiredFeatureExp Needed capabilities
     * @return true：存在 false： 不存在
     */
    public boolean hasFeature(String requiredFeatureExp) {

        // With no cache every expression is false, even a blank one, because this check runs
        // first.
        if (featureCache == null || featureCache.isEmpty()) {
            Logger.info(TAG, "hasGatewayFeatures gatewayFeatures is null");
            return false;
        }
        if (StringUtils.isBlank(requiredFeatureExp)) {
            Logger.info(TAG, "hasGatewayFeatures requiredFeatureExp is null");
            return true;
        }

        Pattern p = Pattern.compile("\\band\\b|\\bor\\b");
        Matcher m = p.matcher(requiredFeatureExp);
        List<String> andOrList = new ArrayList<String>();
        while (m.find()) {
            andOrList.add(m.group());
        }

        if (andOrList.isEmpty()) // There is no and or in featureExp
        {
            return checkFeature(requiredFeatureExp);
        } else {
            String[] fs = requiredFeatureExp.split("\\band\\b|\\bor\\b");
            // Split drops trailing empty pieces, so a dangling operator such as "a and" gives one
            // piece for one operator and returns false.
            if (andOrList.size() != (fs.length - 1)) {
                return false;
            }

            boolean ret = false;
            // Operands combine strictly left to right with no precedence, so "a or b and c" means
            // (a or b) and c. The non-short-circuit & and | check every operand.
            for (int i = 0; i < andOrList.size(); i++) {
                if (i == 0) {
                    ret = checkFeature(fs[i]);
                }

                if (andOrList.get(i).equals("and")) {
                    ret = ret & checkFeature(fs[i + 1]);
                } else {
                    ret = ret | checkFeature(fs[i + 1]);
                }
            }
            return ret;
        }
    }

    /**
     * 判断一组参数项是否都存在
     *
     * @param featureExps
     * @return boolean
     */
    public boolean hasAllFeatures(List<String> featureExps) {
        Logger.info(TAG, "hasGatewayFeatures requiredFeatureExps: " + featureExps);

        // A null list counts as satisfied, and so does an empty one, since the loop never runs.
        if (featureExps == null) {
            return true;
        } else {
            boolean ret = true;
            for (String requiredFeatureExps : featureExps) {
                ret = ret & hasFeature(requiredFeatureExps);
            }
            return ret;
        }
    }
}
