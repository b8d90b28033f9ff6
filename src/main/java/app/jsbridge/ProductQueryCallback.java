/*
 * Resolves a product from the first element of a device query answer, looking it up by the
 * manufacturer and productName in its "basic" object. The product goes with the task id and
 * success name to bridge.sendMetaInfo. SDK exceptions are sent to the error name instead.
 */
package app.jsbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProductQueryCallback implements Callback<JSONArray> {
  final JsBridge bridge;
  final String taskId;
  final String successName;
  final String errorName;

  ProductQueryCallback(JsBridge bridge, String taskId, String successName, String errorName) {
    this.bridge = bridge;
    this.taskId = taskId;
    this.successName = successName;
    this.errorName = errorName;
  }

  @Override
  public final void handle(JSONArray data) {
    // Product stays null when the array is empty, when its first element is not an object, or when
    // that element has no "basic" object; sendMetaInfo is then called with null.
    Product product = null;
    JSONObject productData = data.optJSONObject(0);
    if (productData != null) {
      JSONObject basicData = productData.optJSONObject("basic");
      if (basicData != null) {
        // optString yields an empty string for a missing key, so the lookup still runs with blank
        // values.
        String manu = basicData.optString("manufacturer");
        String productType = basicData.optString("productName");
        product = PluginManager.getInstance().getSmartHomeProductByManu(manu, productType);
      }
    }
    bridge.sendMetaInfo(product, taskId, successName);
  }

  @Override
  public final void exception(ActionException e) {
    bridge.sendError(errorName, taskId, e);
  }
}
