/*
 * Exercises the message service end to end for one logged-in account: sending chats,
 * upload-success events, paging stored messages by type and serial, per-device send options,
 * operator-user chat, and the refusal of empty content. Every asynchronous SDK call goes through
 * Reply.of, which holds the test until the callback answers, so the assertions can read the
 * reply's value or error straight away. Only the push test binds the message service through
 * Robolectric. It then waits until the push server lists the account as registered before it sends
 * anything, so the later wait for a pushed message does not race that registration.
 */
package com.huawei.netopen.mobile.sdk.impl.service.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.DestAccountType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOption;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOptionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOptionTypeEnum;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendOmuserMsgResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SetMessageSendOptionParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SetMessageSendOptionResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UploadSuccessData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class MessageServiceTest
{
    /**
     * Set again in logIn before every test, so each test uses the service obtained after that
     * test's login.
     */
    private IMessageService messages;

    /**
     * Runs before each test. The login must come first because the service is looked up
     * afterwards, and no test logs in again, so every call runs as this one account.
     */
    @Before
    public void logIn()
    {
        AppHost.logIn("alice", "Passw0rd1");
        messages = HwNetopenMobileSDK.getService(IMessageService.class);
    }

    /**
     * Builds a query that pages backwards from serial -1 and returns at most 20 messages, which
     * the first test shows to be newest first. Callers override currentSn to reach older pages.
     * For example, after the chats "Dinner at seven" and "Bring bread", setting currentSn to the
     * serial of "Bring bread" makes "Dinner at seven" come first.
     */
    private static MessageQueryParam newest(MessageType type)
    {
        MessageQueryParam q = new MessageQueryParam();
        q.setDirection(Direction.BACK);
        q.setCurrentSn(-1);
        q.setMaxCount(20);
        q.setMessageType(type);
        return q;
    }

    /**
     * The system's part of bindService: the action resolves, through the manifest, to the service
     * that binds it; Robolectric then hands that service's binder to the connection.
     */
    private static void systemBindsMessageService() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.huawei.netopen.mobilesdk.message").setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        assertNotNull("no service declared for the message action", found);
        // The class is taken from the manifest entry that resolved for the action, not from a
        // reference in the code, so the test binds whichever service the manifest declares.
        Class<? extends Service> cls = Class.forName(found.serviceInfo.name).asSubclass(Service.class);
        Service service = Robolectric.buildService(cls, intent).create().get();
        // This runs before registerMessageHandle, so any later bindService call for this intent
        // receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
            service.onBind(intent));
    }

    @Test
    public void sentChatIsPushedToTheHandleAndListedNewestFirst() throws Exception
    {
        systemBindsMessageService();
        // A copy-on-write list, because the handle can be called from the push connection's thread
        // while the test thread polls and reads the list.
        List<MessageData> pushed = new CopyOnWriteArrayList<>();
        messages.registerMessageHandle(pushed::add);
        assertTrue("socket.io registration", AppHost.waitFor(
            () -> standin.PushServer.registeredAccounts().contains("alice"), 15000));

        SendMessageData chat = new SendMessageData();
        chat.setContent("Dinner at seven");
        // If Reply.of gave up after its wait, value is null and the isSuccess call below throws
        // NullPointerException rather than failing an assertion.
        SendMessageResult sent = Reply.<SendMessageResult>of(cb -> messages.sendMessage(chat, cb)).value;
        assertTrue(sent.isSuccess());
        assertTrue(AppHost.waitFor(() -> !pushed.isEmpty(), 10000));
        assertEquals("Dinner at seven", pushed.get(0).getMessageContent());
        // The pushed message carries its serial as a string, and it must equal the decimal form of
        // the numeric serial in the send result.
        assertEquals(String.valueOf(sent.getMessageSn()), pushed.get(0).getSn());

        // The result of this plain-text send is not checked; it only adds the second chat, which
        // the list must then show first.
        Reply.<Boolean>of(cb -> messages.sendMessage("Bring bread", cb));
        List<MessageData> listed = Reply.<List<MessageData>>of(cb -> messages.queryMessage(newest(MessageType.CHAT), cb)).value;
        // Exactly two, so the store must hold only this test's chats; the empty-content test also
        // relies on the store starting empty.
        assertEquals(2, listed.size());
        assertEquals("Bring bread", listed.get(0).getMessageContent());
        assertEquals(MessageType.CHAT, listed.get(1).getMessageType());
        // the older page, from the newest serial backwards
        MessageQueryParam older = newest(MessageType.CHAT);
        older.setCurrentSn(Long.parseLong(listed.get(0).getSn()));
        assertEquals("Dinner at seven",
            Reply.<List<MessageData>>of(cb -> messages.queryMessage(older, cb)).value.get(0).getMessageContent());
        // The type filter is checked too: chats must not appear under ALARM.
        assertTrue(Reply.<List<MessageData>>of(cb -> messages.queryMessage(newest(MessageType.ALARM), cb)).value.isEmpty());
    }

    @Test
    public void chatWithASourceMarkerButNoThumbnailIsListed()
    {
        SendMessageData chat = new SendMessageData();
        chat.setContent("Photo at src=garden.jpg");
        assertTrue(Reply.<SendMessageResult>of(cb -> messages.sendMessage(chat, cb)).value.isSuccess());
        List<MessageData> listed = Reply.<List<MessageData>>of(cb -> messages.queryMessage(newest(MessageType.CHAT), cb)).value;
        assertNotNull("no answer to the query", listed);
        assertEquals("Photo at src=garden.jpg", listed.get(0).getMessageContent());
    }

    @Test
    public void uploadSuccessMessageCarriesTheFile()
    {
        UploadSuccessData up = new UploadSuccessData();
        up.setFileName("door.jpg");
        up.setFilePath("webCam/CAM0001");
        up.setStorageType(UploadSuccessData.StorageType.CLOUD);
        SendMessageResult sent = Reply.<SendMessageResult>of(cb -> messages.sendUploadSuccessMessage(up, cb)).value;
        List<MessageData> found = Reply.<List<MessageData>>of(cb -> messages.queryMessage(newest(MessageType.EVENT),
            Collections.singletonList(String.valueOf(sent.getMessageSn())), cb)).value;
        assertEquals(1, found.size());
        assertEquals("webCam/CAM0001/door.jpg", found.get(0).getThumbImageArray().get(0));
        assertEquals("fileUpload", found.get(0).getMsgEvent());
    }

    @Test
    public void sendOptionsOfADeviceAreSetAndRead()
    {
        MessageSendOption open = new MessageSendOption();
        open.setName("motionDetected");
        open.setSwitch(true);
        open.setTypeSet(EnumSet.of(MessageSendOptionTypeEnum.MESSAGE, MessageSendOptionTypeEnum.SMS));
        SetMessageSendOptionParam param = new SetMessageSendOptionParam();
        param.setDeviceSn("CAM0001");
        param.setMessageSendOptionList(Arrays.asList(open));
        assertTrue(Reply.<SetMessageSendOptionResult>of(cb -> messages.setMessageSendOption("02AB12CD3401", param, cb))
            .value.isSuccess());

        MessageSendOptionInfo info = Reply.<MessageSendOptionInfo>of(
            cb -> messages.queryMessageSendOption("02AB12CD3401", "CAM0001", cb)).value;
        MessageSendOption read = info.getMessageSendOptionList().get(0);
        assertEquals("motionDetected", read.getName());
        assertTrue(read.isSwitch());
        assertEquals(EnumSet.of(MessageSendOptionTypeEnum.MESSAGE, MessageSendOptionTypeEnum.SMS), read.getTypeSet());
        // a device the gateway does not have
        assertNotNull(Reply.<MessageSendOptionInfo>of(
            cb -> messages.queryMessageSendOption("02AB12CD3401", "NOSUCH01", cb)).error);
    }

    @Test
    public void operatorUsersAndCustomerServiceChat()
    {
        List<OmuserResult> desk = Reply.<List<OmuserResult>>of(cb -> messages.queryOmuserList(cb)).value;
        assertEquals("om0001", desk.get(0).getAccount());
        assertEquals("Service desk", desk.get(0).getNickName());

        SendMessageData ask = new SendMessageData();
        ask.setDestAccountType(DestAccountType.OMUSER);
        ask.setMsgDest(desk.get(0).getAccount());
        ask.setContent("My Wi-Fi drops at night");
        SendOmuserMsgResult sent = Reply.<SendOmuserMsgResult>of(cb -> messages.sendMsgToCustomer(ask, cb)).value;
        assertTrue(sent.isSuccess());
        assertTrue(sent.getMsgId() > 0);
        assertFalse(sent.getMsgTime().isEmpty());

        ask.setMsgDest("om9999");
        assertEquals("msgpush.dest.not.exist",
            Reply.<SendOmuserMsgResult>of(cb -> messages.sendMsgToCustomer(ask, cb)).error.getErrorCode());
    }

    @Test
    public void emptyMessageIsRefusedBeforeSending()
    {
        SendMessageData empty = new SendMessageData();
        empty.setContent("");
        Reply<SendMessageResult> r = Reply.of(cb -> messages.sendMessage(empty, cb));
        assertEquals("-5", r.error.getErrorCode());
        assertNull(r.value);
        assertTrue(Reply.<List<MessageData>>of(cb -> messages.queryMessage(newest(MessageType.CHAT), cb)).value.isEmpty());
    }
}
