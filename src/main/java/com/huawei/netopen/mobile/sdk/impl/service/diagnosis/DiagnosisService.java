/*
 * Runs ping and traceroute diagnostics on a device, sending commands through the transmission URL
 * on the shared RequestQueue singleton. processResult tells replies apart by service number: 8001
 * and 8003 confirm that a ping or traceroute started, and 8002 and 8004 carry polled status.
 * startPing and startTraceroute send the start commands, and getPingResult and getTracerouteResult
 * send the status queries. The deprecated ping and traceroute chain a start with a Timer that
 * polls every five seconds. processResult cancels that timer once a terminal status arrives, so
 * the two timer fields are state shared between the poll tasks and the reply handler.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IDiagnosisService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DiagnosisParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TraceStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TracerouteResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 实现网络诊断相关能力接口
 *
 */
public class DiagnosisService extends BaseService implements IDiagnosisService {

    private static final String LOG_TAG = DiagnosisService.class.getName();
    /**
     * Ping's poll timer; traceroute polls on traceTimer, so the two can run at once. A new start
     * cancels the earlier timer of its kind.
     */
    Timer pollTimer;
    Timer traceTimer;

    /**
     * 取消定时器
     */
    final void cancelTimer() {
        // There is no timer before the first deprecated ping starts, hence the null check. A
        // java.util.Timer cannot schedule again once cancelled, so each new poll creates a fresh
        // Timer.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    /**
     * Traceroute counterpart of cancelTimer; it does nothing when no traceroute poll has been
     * started.
     */
    final void cancelTraceTimer() {
        if (traceTimer != null) {
            traceTimer.cancel();
        }
    }

    @Override
    public void getPingResult(String deviceId, String username, String password, Callback<PingResult> callback) {
        // Build request
        Request<PingResult> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        // 8002 sends the reply to the ping-status branch of processResult.
        request.setServiceNumber(8002);

        // Build commond
        JSONObject body = CmdWrapper.getCommond("GET_PING_RESULT", deviceId, username, password);
        request.setUrl(ServerUrlBuilder.getTransmissionUrl());
        request.setBody(body.toString());

        // Add to requset queue
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    @Override
    public void getTracerouteResult(String deviceId, String username, String password, Callback<TracerouteResult> callback) {
        // Build request
        Request<TracerouteResult> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        // 8004 sends the reply to the traceroute-status branch of processResult.
        request.setServiceNumber(8004);

        // Build commond
        JSONObject body = CmdWrapper.getCommond("GET_TRACEROUTE_RESULT", deviceId, username, password);
        request.setUrl(ServerUrlBuilder.getTransmissionUrl());
        request.setBody(body.toString());

        // Add to requset queue
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    @Override
    @Deprecated
    public void ping(final String deviceId, final DiagnosisParam diagnosisParam, final Callback<PingResult> callback) {
        // Wraps the caller's PingResult callback in a Boolean callback, so the start confirmation
        // can launch polling instead of reaching the caller.
        this.startPing(deviceId, diagnosisParam, new Callback<Boolean>() {
            public final void exception(ActionException exception) {
                // A failed start also stops any poll left from an earlier ping before the error is
                // passed on.
                cancelTimer();
                callback.exception(exception);
            }

            public final void handle(Boolean result) {
                if (result) {
                    // The earlier poll is cancelled before pollTimer is replaced; otherwise the
                    // old timer would keep querying with its own callback.
                    cancelTimer();
                    pollTimer = new Timer();
                    // The first query fires 5000 ms after the start is confirmed, then every 5000
                    // ms. Each reply reaches the caller as a PingResult, until processResult sees
                    // UNREACH or COMPLETE and cancels the timer.
                    pollTimer.schedule(new TimerTask() {
                        public final void run() {
                            getPingResult(deviceId, diagnosisParam.getUserName(), diagnosisParam.getPassword(), callback);
                        }
                    }, 5000L, 5000L);
                } else {
                    // When the start returns false, no polling begins and the caller's callback is
                    // never called.
                    Logger.info("DiagnosisService", "startPing failed");
                }

            }
        });
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void processResult(Request request, JSONObject data, Callback callback) {
        switch (request.getServiceNumber()) {
            // Start confirmations carry no data to parse; the Boolean callback just gets true.
            case 8001:
            case 8003:
                callback.handle(true);
                break;
            case 8002: {
                PingResult pingResult = new PingResult();
                String status = JsonUtils.getString(data, "PingStatus");
                // REQUEST means the ping is still running, so the timer keeps polling and the
                // caller gets an interim result.
                if (PingStatus.REQUEST.getValue().equals(status)) {
                    pingResult.setPingStatus(PingStatus.REQUEST);
                } else if (PingStatus.UNREACH.getValue().equals(status)) {
                    // UNREACH is terminal: polling stops and no numeric result is set.
                    cancelTimer();
                    pingResult.setPingStatus(PingStatus.UNREACH);
                } else if (PingStatus.COMPLETE.getValue().equals(status)) {
                    // COMPLETE stops polling and parses the "PingResult" text as an int, so "4"
                    // gives result 4.
                    cancelTimer();
                    String value = JsonUtils.getString(data, "PingResult");
                    pingResult.setPingStatus(PingStatus.COMPLETE);
                    pingResult.setResult(Integer.parseInt(value));
                }
                // An unrecognized status leaves the status unset and the timer running, but the
                // result is still delivered.
                callback.handle(pingResult);
                break;
            }
            case 8004:
                TracerouteResult result = new TracerouteResult();
                String status = JsonUtils.getString(data, "TraceStatus");
                // Traceroute follows the same status rules as ping, but it cancels traceTimer and
                // keeps the "TraceResult" text as a string without parsing it.
                if (TraceStatus.REQUEST.getValue().equals(status)) {
                    result.setTraceStatus(TraceStatus.REQUEST);
                } else if (TraceStatus.UNREACH.getValue().equals(status)) {
                    cancelTraceTimer();
                    result.setTraceStatus(TraceStatus.UNREACH);
                } else if (TraceStatus.COMPLETE.getValue().equals(status)) {
                    cancelTraceTimer();
                    String value = JsonUtils.getString(data, "TraceResult");
                    result.setTraceStatus(TraceStatus.COMPLETE);
                    result.setTraceResult(value);
                }
                callback.handle(result);
                break;
        }
    }

    @Override
    public void startPing(String deviceId, DiagnosisParam diagnosisParam, Callback<Boolean> callback) {
        // A blank device id or a missing parameter object fails with "-5" before any request is
        // built.
        if (StringUtils.isBlank(deviceId) || diagnosisParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String dest = diagnosisParam.getDest();
        String wanName = diagnosisParam.getWanName();
        // Packet length and ping count are ints here and are sent as decimal strings in the
        // command.
        int pkgLen = diagnosisParam.getLength();
        int pingNumber = diagnosisParam.getTime();
        String username = diagnosisParam.getUserName();
        String password = diagnosisParam.getPassword();
        // Build request
        Request<Boolean> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(8001);

        // Build commond
        JSONObject body = CmdWrapper.getCommond("PING_DIAG_REQ", deviceId, dest, wanName, String.valueOf(pkgLen), String.valueOf(pingNumber), username, password);
        request.setUrl(ServerUrlBuilder.getTransmissionUrl());
        request.setBody(body.toString());

        // Add to requset queue
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    @Override
    public void startTraceroute(String deviceId, DiagnosisParam diagnosisParam, Callback<Boolean> callback) {
        // Same validation as startPing; traceroute sends no length or count.
        if (StringUtils.isBlank(deviceId) || diagnosisParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String dest = diagnosisParam.getDest();
        String wanName = diagnosisParam.getWanName();
        String username = diagnosisParam.getUserName();
        String password = diagnosisParam.getPassword();

        // Build request
        Request<Boolean> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(8003);

        // Build commond
        JSONObject body = CmdWrapper.getCommond("TRACEROUTE_DIAG_REQ", deviceId, dest, wanName, username, password);
        request.setUrl(ServerUrlBuilder.getTransmissionUrl());
        request.setBody(body.toString());

        // Add to requset queue
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    @Override
    @Deprecated
    public void traceroute(final String deviceId, final DiagnosisParam diagnosisParam, final Callback<TracerouteResult> callback) {
        // Mirrors the deprecated ping. It uses traceTimer, so a ping poll and a traceroute poll
        // can run at the same time without cancelling each other.
        this.startTraceroute(deviceId, diagnosisParam, new Callback<Boolean>() {
            public final void exception(ActionException exception) {
                cancelTraceTimer();
                callback.exception(exception);
            }

            public final void handle(Boolean result) {
                if (result) {
                    cancelTraceTimer();
                    traceTimer = new Timer();
                    // Polls getTracerouteResult 5000 ms after the start is confirmed, then every
                    // 5000 ms, until a terminal trace status cancels traceTimer.
                    traceTimer.schedule(new TimerTask() {
                        public final void run() {
                            getTracerouteResult(deviceId, diagnosisParam.getUserName(), diagnosisParam.getPassword(), callback);
                        }
                    }, 5000L, 5000L);
                } else {
                    Logger.info("DiagnosisService", "startPing failed");
                }

            }
        });
    }
}
