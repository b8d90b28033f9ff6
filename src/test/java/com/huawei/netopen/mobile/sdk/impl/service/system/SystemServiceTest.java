/*
 * Covers ISystemService against the server that AppHost runs: the latest app version, the feedback
 * cycle, notification settings and the app-config handle. logIn runs before each test. Reply.of
 * turns each callback call into a Reply whose value holds the result and whose error holds the
 * failure and its code, and each check reads one of the two. The feedback test depends on order.
 * The feedback is sent with files, listed as unreplied and refused for evaluation. It is then
 * answered on the server with MessageCommands.reply, evaluated, and still listed as replied.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.Reply;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackCategory;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class SystemServiceTest
{
    /**
     * A gateway that belongs to a family of the logged-in account; 02AB12CD3402, used further
     * down, belongs to none.
     */
    private static final String MAC = "02AB12CD3401";

    /**
     * Assigned again before every test by logIn, so no test depends on another to obtain it.
     */
    private ISystemService system;

    @Before
    public void logIn()
    {
        AppHost.logIn("alice", "Passw0rd1");
        system = HwNetopenMobileSDK.getService(ISystemService.class);
    }

    @Test
    public void latestAppVersionComesFromTheServer()
    {
        // The expected name, code and description are the latest version that the server reports.
        LatestAppVersionInfo v = Reply.<LatestAppVersionInfo>of(cb -> system.getLatestAppVersion(cb)).value;
        assertEquals("1.0.0", v.getAppVersionName());
        assertEquals("10000", v.getAppVersionCode());
        assertEquals("Faster gateway login.", v.getAppVersionDescription());
    }

    /**
     * Builds a query for the first page, of up to 10 entries, of feedbacks of one kind (REPLIED or
     * UNREPLIED).
     */
    private static GetFeedbackParam page(FeedbackQueryType type)
    {
        GetFeedbackParam q = new GetFeedbackParam();
        q.setQueryType(type);
        q.setPageSize(10);
        q.setPageNo(1);
        return q;
    }

    @Test
    public void feedbackWithLogAndScreenshotIsListedRepliedAndEvaluated() throws Exception
    {
        // Real temporary files are needed because the feedback carries their paths. The two
        // success flags checked below report the log upload and the screenshot upload.
        File log = File.createTempFile("gateway", ".log");
        Files.write(log.toPath(), "wan down 02:10\n".getBytes());
        File shot = File.createTempFile("screen", ".png");
        Files.write(shot.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        FeedbackInfo info = new FeedbackInfo();
        info.setDescription("Internet drops every night");
        info.setEmail("alice@example.com");
        info.setPhone("85291234567");
        info.setFeedbackCategory(UserFeedbackCategory.NETWORK);
        info.setLogFileUrl(log.getPath());
        info.setScreenshotFileUrl(shot.getPath());
        FeedbackResult sent = Reply.<FeedbackResult>of(cb -> system.feedback(MAC, info, cb)).value;
        assertTrue(sent.isLogSuccess());
        assertTrue(sent.isScreenshotSuccess());

        GetUserFeedbacksResult open = Reply.<GetUserFeedbacksResult>of(
            cb -> system.getUserFeedbacks(page(FeedbackQueryType.UNREPLIED), cb)).value;
        // initialCount is the number of unreplied feedbacks, which here is just the one sent
        // above.
        assertEquals(1, open.getInitialCount());
        UserFeedback mine = open.getUserFeedbackList().get(0);
        assertEquals("Internet drops every night", mine.getContent());
        assertEquals(UserFeedbackCategory.NETWORK, mine.getFeedbackCategory());
        // There is a single picture url, for the one screenshot attached.
        assertEquals(1, mine.getPicUrlList().size());

        EvaluateParam evaluate = new EvaluateParam();
        evaluate.setFeedbackId(mine.getFeedbackId());
        evaluate.setEvaluateType(EvaluateType.SATISFIED);
        // not answered yet: nothing to evaluate
        assertTrue(Reply.<EvaluateResult>of(cb -> system.evaluate(evaluate, cb)).error != null);

        // The reply is written on the server side with a responder id and text, which moves the
        // feedback to REPLIED.
        standin.MessageCommands.reply(AppHost.server().state(), mine.getFeedbackId(), "om0001", "Channel changed");
        GetFeedbackDetailParam which = new GetFeedbackDetailParam();
        which.setFeedbackId(mine.getFeedbackId());
        UserFeedback detail = Reply.<UserFeedback>of(cb -> system.getFeedbackDetail(which, cb)).value;
        assertEquals(UserFeedbackStatus.REPLIED, detail.getStatus());
        assertEquals("Channel changed", detail.getReply().getContent());
        // The same evaluate parameter that failed above succeeds now that a reply exists.
        assertTrue(Reply.<EvaluateResult>of(cb -> system.evaluate(evaluate, cb)).value.isSuccess());
        GetUserFeedbacksResult replied = Reply.<GetUserFeedbacksResult>of(
            cb -> system.getUserFeedbacks(page(FeedbackQueryType.REPLIED), cb)).value;
        // processedCount is the number returned by the REPLIED query, which is one.
        assertEquals(1, replied.getProcessedCount());
        // evaluated, it still reads as replied, in the list and in its detail
        assertEquals(UserFeedbackStatus.REPLIED, replied.getUserFeedbackList().get(0).getStatus());
        assertEquals(UserFeedbackStatus.REPLIED, Reply.<UserFeedback>of(cb -> system.getFeedbackDetail(which, cb)).value.getStatus());
    }

    @Test
    public void feedbackWithoutTextIsRefused()
    {
        FeedbackInfo info = new FeedbackInfo();
        info.setDescription("");
        // An empty description alone is enough for refusal with code -5, even though no email,
        // category or files are set.
        assertEquals("-5", Reply.<FeedbackResult>of(cb -> system.feedback(MAC, info, cb)).error.getErrorCode());
    }

    @Test
    public void notificationConfigIsReadAndChanged()
    {
        // The account starts with SMS notification enabled.
        NotificationConfig now = Reply.<NotificationConfig>of(cb -> system.getNotificationConfig(MAC, cb)).value;
        assertEquals(NotificationStatus.ENABLE, now.getSms());
        NotificationConfig off = new NotificationConfig();
        off.setSms(NotificationStatus.DISABLE);
        // Only sms is set on the new config. The read-back shows email still ENABLE, so fields
        // left unset keep their stored values.
        assertTrue(Reply.<SetNotificationConfigResult>of(cb -> system.setNotificationConfig(MAC, off, cb)).value.isSuccess());
        NotificationConfig read = Reply.<NotificationConfig>of(cb -> system.getNotificationConfig(MAC, cb)).value;
        assertEquals(NotificationStatus.DISABLE, read.getSms());
        assertEquals(NotificationStatus.ENABLE, read.getEmail());
        // a gateway of no family of the account
        assertEquals("016", Reply.<NotificationConfig>of(cb -> system.getNotificationConfig("02AB12CD3402", cb))
            .error.getErrorCode());
    }

    @Test
    public void appConfigHandleIsClearedOnUnregister()
    {
        // Records every call made on the handle, in order, whether it carries a tag or a callback.
        List<Object> seen = new ArrayList<>();
        system.registerGetAppConfigHandle(new AppConfigHandle()
        {
            @Override
            public void handlerTag(String tag)
            {
                seen.add(tag);
            }

            @Override
            public void handlerAppConfigInfo(Callback<String> callback)
            {
                seen.add(callback);
            }
        });
        // Unregistering calls the registered handle once more: first handlerTag with an empty
        // string, then handlerAppConfigInfo with null. The next two assertions check exactly these
        // calls.
        system.unRegisterGetAppConfigHandle();
        assertEquals("", seen.get(0));
        assertNull(seen.get(1));
        system.unRegisterGetAppConfigHandle(); // nothing registered any more: no second call
        // The size is still 2, so the second unregister had no handle left to call.
        assertEquals(2, seen.size());
    }
}
