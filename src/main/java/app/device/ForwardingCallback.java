/*
 * Relays the String outcome of a token request to the callback held by TokenFetchCallback,
 * dropping it when that callback is null.
 */
package app.device;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class ForwardingCallback implements Callback<String>
{
    /**
     * Read on every call, so forwarding always uses the callback the outer instance currently
     * holds.
     */
    final TokenFetchCallback outer;
    
    ForwardingCallback(TokenFetchCallback tokenfetchcallback)
    {
        outer = tokenfetchcallback;
    }
    
    @Override
    public final void exception(ActionException exception)
    {
        if (outer.callback != null)
        {
            outer.callback.exception(exception);
        }
    }
    
    @Override
    public final void handle(String accessToken)
    {
        if (outer.callback != null) {
            outer.callback.handle(accessToken);
        }
    }
}
