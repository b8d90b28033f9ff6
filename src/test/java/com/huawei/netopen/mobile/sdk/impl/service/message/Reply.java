/*
 * Captures an SDK callback's result or ActionException in volatile fields that the waiting test
 * thread reads. Its of method makes the call, then polls until either field is set or 10 s pass.
 * The waitFor result is ignored, so after a timeout both fields are still null and the caller's
 * dereference fails.
 */
package com.huawei.netopen.mobile.sdk.impl.service.message;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.function.Consumer;

/** Test side: the first answer an SDK callback receives (its value, or the ActionException). */
public final class Reply<T> implements Callback<T>
{
    public volatile T value;
    public volatile ActionException error;

    @Override
    public void handle(T result)
    {
        value = result;
    }

    @Override
    public void exception(ActionException e)
    {
        error = e;
    }

    /** Makes the call and runs the main looper until it is answered (10 s at most). */
    public static <T> Reply<T> of(Consumer<Callback<T>> call)
    {
        Reply<T> r = new Reply<>();
        call.accept(r);
        AppHost.waitFor(() -> r.value != null || r.error != null, 10000);
        return r;
    }
}
