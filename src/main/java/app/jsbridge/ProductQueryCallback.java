package app.jsbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProductQueryCallback implements Callback<JSONArray> {
  final JsBridge bridge;
  final String callbackName;
  final String callbackId;
  final String requestName;

  ProductQueryCallback(JsBridge bridge, String callbackName, String callbackId, String requestName) {
    this.bridge = bridge;
    this.callbackName = callbackName;
    this.callbackId = callbackId;
    this.requestName = requestName;
  }

  @Override
  public final void handle(JSONArray data) {
    Product product = null;
    JSONObject productData = data.optJSONObject(0);
    if (productData != null) {
      JSONObject basicData = productData.optJSONObject("basic");
      if (basicData != null) {
        String manu = basicData.optString("manufacturer");
        String productType = basicData.optString("productName");
        product = PluginManager.getInstance().getSmartHomeProductByManu(manu, productType);
      }
    }
    bridge.sendMetaInfo(product, callbackName, callbackId);
  }

  @Override
  public final void exception(ActionException e) {
    bridge.sendError(requestName, callbackName, e);
  }
}
