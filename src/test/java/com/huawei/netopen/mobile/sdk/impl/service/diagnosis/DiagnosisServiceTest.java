/*
 * Tests of the gateway's ping and traceroute and of the network check with its optimisation, using
 * services obtained from the SDK. Ping and traceroute are started, and their results are then
 * polled until both report COMPLETE. The check test chains its calls: the supported items are
 * started as one task, the task's channel result is read, its optimisation ids are applied, and
 * the task is then cancelled. The test also checks how a bad address, a wrong password, an empty
 * device and a check item without an id are refused. Every call goes through Answer.of.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IDiagnosisService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckItemInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultDetail;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DiagnosisParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TraceStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TracerouteResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The gateway's ping, traceroute and check/optimisation, as the SDK hands the services out. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class DiagnosisServiceTest
{
    /**
     * The seeded gateway's MAC used by every call.
     */
    private static final String GATEWAY = "02AB12CD3401";

    @Before
    public void logIn()
    {
        // Every test needs a logged-in session, so a failed login stops the test here.
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
    }

    /**
     * Builds ping and traceroute parameters for the gateway's admin user; only the destination and
     * the password vary between tests.
     */
    private static DiagnosisParam param(String dest, String password)
    {
        DiagnosisParam p = new DiagnosisParam();
        p.setDest(dest);
        p.setWanName("2_INTERNET_R_VID_10");
        p.setLength(64);
        // Asks for three pings, which is why the finished result counts 3.
        p.setTime(3);
        p.setUserName("useradmin");
        p.setPassword(password);
        return p;
    }

    @Test
    public void pingAndTracerouteReachThisMachine()
    {
        IDiagnosisService diagnosis = HwNetopenMobileSDK.getService(IDiagnosisService.class);
        // The start calls only report that the job was accepted; the results are polled below.
        assertEquals(Boolean.TRUE, Answer.<Boolean>of(cb -> diagnosis.startPing(GATEWAY, param("127.0.0.1", "Admin1234"), cb)).last());
        assertEquals(Boolean.TRUE, Answer.<Boolean>of(cb -> diagnosis.startTraceroute(GATEWAY, param("127.0.0.1", "Admin1234"), cb)).last());
        PingResult ping = null;
        TracerouteResult trace = null;
        // Polls for at most 40 rounds until both the ping and the traceroute report COMPLETE; the
        // null check covers the first pass, before anything has been read.
        for (int i = 0; i < 40 && (ping == null || ping.getPingStatus() != PingStatus.COMPLETE
            || trace.getTraceStatus() != TraceStatus.COMPLETE); i++)
        {
            // A condition that is never true turns waitFor into a 100 ms pause that keeps the
            // looper running.
            AppHost.waitFor(() -> false, 100);
            ping = Answer.<PingResult>of(cb -> diagnosis.getPingResult(GATEWAY, "useradmin", "Admin1234", cb)).last();
            trace = Answer.<TracerouteResult>of(cb -> diagnosis.getTracerouteResult(GATEWAY, "useradmin", "Admin1234", cb)).last();
        }
        assertEquals(PingStatus.COMPLETE, ping.getPingStatus());
        // Three replies, matching setTime(3).
        assertEquals(3, ping.getResult());
        // A traceroute to the loopback address has a single hop, so the text starts with hop 1 and
        // that address; the message shows the full text if the check fails.
        assertTrue(trace.getTraceResult(), trace.getTraceResult().startsWith("1 127.0.0.1 "));
    }

    @Test
    public void gatewayRefusesBadAddressAndWrongPassword()
    {
        IDiagnosisService diagnosis = HwNetopenMobileSDK.getService(IDiagnosisService.class);
        // A destination with a command separator appended must be refused.
        Answer<Boolean> bad = Answer.of(cb -> diagnosis.startPing(GATEWAY, param("127.0.0.1; reboot", "Admin1234"), cb));
        assertNotNull(bad.error);
        // The same request with a wrong admin password must also be refused.
        Answer<Boolean> wrong = Answer.of(cb -> diagnosis.startPing(GATEWAY, param("127.0.0.1", "nope"), cb));
        assertNotNull(wrong.error);
        Answer<Boolean> noDevice = Answer.of(cb -> diagnosis.startPing("", param("127.0.0.1", "Admin1234"), cb));
        // An empty device id is refused with -5.
        assertEquals("-5", noDevice.error.getErrorCode());
    }

    @Test
    public void checkFindsBusyChannelAndOptimisationMovesIt()
    {
        INetworkCheckService check = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        List<SupportedCheckItem> items = Answer.<List<SupportedCheckItem>>of(cb -> check.getSupportedCheckItemList(GATEWAY, cb)).last();
        // The gateway offers two check items, and the test starts all of them.
        assertEquals(2, items.size());

        StartCheckParam start = new StartCheckParam();
        List<CheckItemInfo> infos = new ArrayList<>();
        for (SupportedCheckItem item : items)
        {
            CheckItemInfo info = new CheckItemInfo();
            info.setCheckItemId(item.getCheckItemId());
            infos.add(info);
        }
        start.setCheckItemInfoList(infos);
        String task = Answer.<StartCheckResult>of(cb -> check.startCheck(GATEWAY, start, cb)).last().getCheckTaskId();
        GetCheckResultParam get = new GetCheckResultParam();
        get.setCheckTaskId(task);
        // The first entry of the task's result list is the channel check.
        CheckResultInfo info = Answer.<CheckResultInfo>of(cb -> check.getCheckResult(GATEWAY, get, cb)).last();
        CheckResult channel = info.getCheckResultList().get(0);
        assertEquals(CheckStatus.SUCCESS, channel.getCheckStatus());
        assertEquals(0, channel.getScore()); // both seeded channels are busier than the quietest
        List<OptimizationInfo> fixes = new ArrayList<>();
        for (CheckResultDetail d : channel.getCheckResultDetailList())
        {
            OptimizationInfo o = new OptimizationInfo();
            o.setOptimizationId(d.getOptimizationId());
            fixes.add(o);
            fixes.add(o); // a duplicate id is dropped before sending
        }
        StartOptimizationParam opt = new StartOptimizationParam();
        opt.setCheckTaskId(task);
        opt.setOptimizationInfoList(fixes);
        StartOptimizationResult done = Answer.<StartOptimizationResult>of(cb -> check.startOptimization(GATEWAY, opt, cb)).last();
        // fixes holds each detail's id twice, yet only two results come back once duplicates are
        // dropped.
        assertEquals(2, done.getOptimizationResultList().size());
        assertEquals(OptimizationStatus.SUCCESS, done.getOptimizationResultList().get(0).getOptimizationStatus());
        @SuppressWarnings("unchecked")
        Map<String, Object> wifi = (Map<String, Object>) AppHost.server().state().gateway(GATEWAY).get("wifi");
        assertEquals("11", String.valueOf(((Map<?, ?>) wifi.get("1")).get("Channel")));

        CancelCheckParam cancel = new CancelCheckParam();
        cancel.setCheckTaskId(task);
        // Cancelling ends the task, so the next read of its result fails.
        assertTrue(Answer.<CancelCheckResult>of(cb -> check.cancelCheck(GATEWAY, cancel, cb)).last().isSuccess());
        Answer<CheckResultInfo> gone = Answer.of(cb -> check.getCheckResult(GATEWAY, get, cb));
        // No value and error -1 mean the task id is no longer known.
        assertNull(gone.last());
        assertEquals("-1", gone.error.getErrorCode());
        // A check item with no id makes startCheck fail with -1.
        start.setCheckItemInfoList(Collections.singletonList(new CheckItemInfo()));
        assertEquals("-1", Answer.<StartCheckResult>of(cb -> check.startCheck(GATEWAY, start, cb)).error.getErrorCode());
    }
}
