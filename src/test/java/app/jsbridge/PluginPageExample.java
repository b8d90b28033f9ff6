/*
 * open attaches a created view to a Robolectric activity and waits for its first URL. call finds a
 * @JavascriptInterface method of JsBridge by name and argument count and invokes it reflectively.
 * ask wraps call: it waits for a new javascript: URL and parses out the function name and its
 * first string argument. Every host interface method goes through note, which records the call in
 * hostCalls. State belongs to one page (the WebView, its first URL and the last answered
 * function), so ask and call must follow open with a non-null view.
 */
package app.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.jsbridge.model.KeyValueBean;
import app.jsbridge.model.MediaBean;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.Callback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * An example host of the plug-in pages. A plug-in page's script calls the bridge that the SDK
 * attached to the page's HwWebView under the name "AppJSBridge", for example
 * {@code AppJSBridge.queryLanDeviceList('frame', 'onLan', 'onFail')}, and the bridge answers by
 * running a function of the page: {@code javascript: onLan('[...]')}, or, when the call named a
 * frame, {@code javascript: iframeCallback('[...]','frame','onLan')}. No browser runs the page's
 * script under Robolectric, so this class does the script's part and no more: it calls the
 * bridge's @JavascriptInterface methods as the page would and reads the answer the bridge writes
 * into its WebView (Robolectric's ShadowWebView keeps the last loaded URL).
 *
 * It is also the host's HomeNavigator and BridgeCallback, which the creator of a view hands to
 * ISmarthomeEngineService.create*View (and to new SmarthomeEngineService(callback)); it only
 * writes down what the page asked of the host.
 */
public class PluginPageExample implements HomeNavigator, JsBridge.BridgeCallback
{
    /** What the page asked of the host, in order ("isSearching", "notifyFrame ...", ...). */
    public final List<String> hostCalls = new ArrayList<>();

    /**
     * Null when open got null; bridge, call and ask need it set.
     */
    private WebView page;

    /**
     * The first URL the view loaded, kept apart from the later javascript: answers.
     */
    private String pageUrl;

    /** The function of the page that the last answer ran. */
    public String answeredFunction;

    /**
     * Shows a view that ISmarthomeEngineService created in a screen of the host, as a host does
     * (the bridge's answers and most pages are posted to the view, which runs them once it is
     * attached to a window); null stays null.
     */
    public PluginPageExample open(View view)
    {
        page = (WebView) view;
        if (page != null)
        {
            // setup drives the activity to resumed, so the view is attached to a window and runs
            // the work posted to it.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        }
        // Waits up to 15000 ms for a first URL; a null view ends the wait at once.
        AppHost.waitFor(() -> page == null || shadowOf(page).getLastLoadedUrl() != null, 15000);
        // Stored once, so url() keeps the page's address after answers replace the last loaded
        // URL.
        pageUrl = page == null ? null : shadowOf(page).getLastLoadedUrl();
        return this;
    }

    /** The plug-in page the view loaded, or null when no view was created. */
    public String url()
    {
        return pageUrl;
    }

    /** The bridge the page sees as "AppJSBridge". */
    public JsBridge bridge()
    {
        return (JsBridge) shadowOf(page).getJavascriptInterface("AppJSBridge");
    }

    /** AppJSBridge.method(args...) as the page calls it; returns what the method returns at once. */
    public Object call(String method, String... args)
    {
        for (Method m : JsBridge.class.getMethods())
        {
            // Matches name and argument count only; every argument is passed as a String.
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                && m.isAnnotationPresent(JavascriptInterface.class))
            {
                try
                {
                    // The String array is cast to Object[] so its elements become the separate
                    // arguments of the invoked method.
                    return m.invoke(bridge(), (Object[]) args);
                }
                catch (ReflectiveOperationException e)
                {
                    // InvocationTargetException lands here too, so an exception thrown inside a
                    // bridge method surfaces wrapped with the method name.
                    throw new IllegalStateException(method, e);
                }
            }
        }
        throw new IllegalArgumentException("the bridge has no " + method + " for " + args.length + " arguments");
    }

    /**
     * Calls the bridge and waits for its answer to the page: the text handed to the page's
     * function (its JavaScript string unescaped), or null when none came.
     */
    public String ask(String method, String... args)
    {
        // An answer is recognised only if its URL differs from this one.
        String before = shadowOf(page).getLastLoadedUrl();
        call(method, args);
        // Gives the bridge up to 10000 ms. If nothing new came, the URL still equals before and
        // null is returned.
        AppHost.waitFor(() -> {
            String url = shadowOf(page).getLastLoadedUrl();
            return url != null && !url.equals(before) && url.startsWith("javascript:");
        }, 10000);
        String url = shadowOf(page).getLastLoadedUrl();
        if (url == null || url.equals(before))
        {
            return null;
        }
        // javascript: fn('text')  or  javascript: iframeCallback('text','frame','fn')
        String script = url.substring("javascript:".length()).trim();
        // open is the index of the first "(', where the first quoted argument begins; end becomes
        // that argument's first unescaped closing quote.
        int open = script.indexOf("('");
        int end = script.indexOf("'", open + 2);
        // A quote after one backslash is escaped and skipped; a quote after two backslashes closes
        // the string. E.g. in fn('it\'s') the quote after the backslash is passed over.
        while (script.charAt(end - 1) == '\\' && script.charAt(end - 2) != '\\')
        {
            end = script.indexOf("'", end + 1);
        }
        answeredFunction = script.substring(0, open);
        if ("iframeCallback".equals(answeredFunction))
        {
            // For iframeCallback('text','frame','onLan') the function is the last quoted argument,
            // between the last ,' and the closing ').
            answeredFunction = script.substring(script.lastIndexOf(",'") + 2, script.lastIndexOf("')"));
        }
        // Only the first argument, the text, is unescaped and returned.
        return unescape(script.substring(open + 2, end));
    }

    private static String unescape(String js)
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < js.length(); i++)
        {
            char c = js.charAt(i);
            if (c == '\\' && js.charAt(i + 1) == 'u')
            {
                b.append((char) Integer.parseInt(js.substring(i + 2, i + 6), 16));
                i += 5;
            }
            else if (c == '\\')
            {
                b.append(js.charAt(++i));
            }
            else
            {
                b.append(c);
            }
        }
        return b.toString();
    }

    // ---- the host's part: HomeNavigator and BridgeCallback ------------------------------------

    private boolean note(String call)
    {
        // Every boolean host query answers true once it has been recorded.
        hostCalls.add(call);
        return true;
    }

    @Override
    public boolean isEditMode()
    {
        return note("isEditMode");
    }

    @Override
    public boolean isSearching()
    {
        return note("isSearching");
    }

    @Override
    public boolean selectTab(HomeTab tab)
    {
        return note("selectTab " + tab);
    }

    @Override
    public boolean isPinned(String sn)
    {
        return note("isPinned " + sn);
    }

    @Override
    public boolean isSmartDeviceSupported()
    {
        return note("isSmartDeviceSupported");
    }

    @Override
    public void loadDeviceSummaries(Callback<List<MediaBean>> callback)
    {
        note("loadDeviceSummaries");
    }

    @Override
    public boolean isDeviceOnline(String sn)
    {
        return note("isDeviceOnline " + sn);
    }

    @Override
    public boolean isFavorite(String sn)
    {
        return note("isFavorite " + sn);
    }

    @Override
    public void loadHomeSummary(Callback<KeyValueBean> callback)
    {
        note("loadHomeSummary");
    }

    @Override
    public boolean updateDeviceName(String sn, String newName)
    {
        return note("updateDeviceName " + sn + " " + newName);
    }

    @Override
    public boolean updateDeviceData(String sn, JSONObject sqlData)
    {
        return note("updateDeviceData " + sn + " " + sqlData);
    }

    @Override
    public void notifyFrame(String param, String engineName)
    {
        // The engine name is recorded before param, so notifyFrame("frame", "onCloud") is noted as
        // "notifyFrame onCloud frame".
        note("notifyFrame " + engineName + " " + param);
    }

    @Override
    public void notifyFunction(String frame, String param, String functionName)
    {
        // Recorded as frame, function, then param.
        note("notifyFunction " + frame + " " + functionName + " " + param);
    }
}
