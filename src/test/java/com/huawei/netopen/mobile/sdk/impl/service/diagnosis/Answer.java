/*
 * A callback that records every value passed to handle, because some SDK calls report progress
 * several times, and stores any exception separately. last returns the newest value, or null if
 * none has arrived. done becomes true on the first value or on the error. of makes the call and
 * then blocks, running the looper for up to 10 s.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Test side: collects what an SDK callback receives (every handle call, or the exception). */
public final class Answer<T> implements Callback<T>
{
    public final List<T> values = new ArrayList<>();
    /**
     * volatile because exception writes the error without taking the lock that done and the
     * readers hold.
     */
    public volatile ActionException error;

    @Override
    public synchronized void handle(T result)
    {
        values.add(result);
    }

    @Override
    public void exception(ActionException e)
    {
        error = e;
    }

    public synchronized T last()
    {
        // Gives null when no value has arrived yet, for example after an error.
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public synchronized boolean done()
    {
        return error != null || !values.isEmpty();
    }

    /** Makes the call and runs the main looper until its first answer (10 s at most). */
    public static <T> Answer<T> of(Consumer<Callback<T>> call)
    {
        Answer<T> a = new Answer<>();
        call.accept(a);
        AppHost.waitFor(a::done, 10000);
        return a;
    }
}
