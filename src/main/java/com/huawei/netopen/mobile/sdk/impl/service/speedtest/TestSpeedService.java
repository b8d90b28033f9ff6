/*
 * Runs gateway speed tests through one transmission endpoint. startHttpSpeedTest sends command
 * 9001 and querySpeedTestStat sends command 9002. processResult turns each response into a Boolean
 * or a SpeedTestResult for the caller's callback. httpSpeedTest chains the two: once a start is
 * accepted it polls the status every five seconds on the shared timer, until a finished or
 * upload-result status cancels it. getSpeedTestResult and startSpeedTest each pass through to a
 * single request with no polling.
 */
package com.huawei.netopen.mobile.sdk.impl.service.speedtest;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.speedtest.ITestSpeedService;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.HttpSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestStatus;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 测速服务
 */
public class TestSpeedService extends BaseService implements ITestSpeedService {
    /**
     * Polling timer for httpSpeedTest. A new one is assigned on every accepted start, replacing
     * and cancelling any earlier one, and it is cancelled when a finished or upload-result status
     * arrives or a start fails.
     */
    Timer timer;

    /**
     * Copies the full set of result fields. It is used only for the finished and upload-result
     * statuses; the intermediate statuses fill just a subset.
     */
    private static void fillSpeedTestResult(JSONObject jo, SpeedTestResult speedTestResult) {
        String failCode = JsonUtils.getString(jo, "failcode");
        String pppoeIp = JsonUtils.getString(jo, "pppoeIP");
        String pppoeName = JsonUtils.getString(jo, "pppoeName");
        String currentSpeed = JsonUtils.getString(jo, "cspeed");
        String averageSpeed = JsonUtils.getString(jo, "aspeed");
        String bargainSpeed = JsonUtils.getString(jo, "bspeed");
        String maxSpeed = JsonUtils.getString(jo, "maxspeed");
        String startTime = JsonUtils.getString(jo, "starttime");
        String endTime = JsonUtils.getString(jo, "endtime");
        String totalSize = JsonUtils.getString(jo, "totalsize");
        String backgroundSize = JsonUtils.getString(jo, "backgroundsize");
        speedTestResult.setFailCode(failCode);
        speedTestResult.setPppoeIp(pppoeIp);
        speedTestResult.setPppoeName(pppoeName);
        speedTestResult.setCurrentSpeed(currentSpeed);
        speedTestResult.setAverageSpeed(averageSpeed);
        speedTestResult.setBargainSpeed(bargainSpeed);
        speedTestResult.setMaxSpeed(maxSpeed);
        speedTestResult.setStartTime(startTime);
        speedTestResult.setEndTime(endTime);
        speedTestResult.setTotalSize(totalSize);
        speedTestResult.setBackgroundSize(backgroundSize);
    }

    /**
     * 获取测速结果
     *
     * @param deviceSerialNum 设备序列号
     * @param callback
     */
    @Override
    @Deprecated
    public void getSpeedTestResult(String deviceSerialNum, Callback<SpeedTestResult> callback) {
        // Sends a single query with no polling; the result arrives through processResult case
        // 9002.
        querySpeedTestStat(deviceSerialNum, callback);
    }

    @Override
    @Deprecated
    public void httpSpeedTest(String deviceSerialNum, HttpSpeedTestParam param, Callback<SpeedTestResult> callback) {
        // Both checks fail fast with code -5 before any request or timer is created.
        // startHttpSpeedTest repeats the same checks for its direct callers.
        if (StringUtils.isNullOrEmpty(deviceSerialNum)) {
            callback.exception(new ActionException("-5"));
        } else {
            if (param == null) {
                callback.exception(new ActionException("-5"));
            } else {
                startHttpSpeedTest(deviceSerialNum, param, new Callback<Boolean>() {
                    @Override
                    public void exception(ActionException e2) {
                        // A failed start also stops any poll left over from an earlier test, so
                        // that earlier test's callback stops receiving status updates.
                        if (timer != null) {
                            timer.cancel();
                        }
                        callback.exception(e2);
                    }

                    @Override
                    public void handle(Boolean aBoolean) {
                        // processResult answers 9001 only with TRUE, so in practice the false
                        // branch only logs and never starts polling.
                        if (aBoolean.booleanValue()) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Replacing the timer keeps at most one poll running per service
                            // instance. The first query fires 5000 ms after acceptance and then
                            // every 5000 ms, and every query reuses the caller's callback on the
                            // Timer's own thread.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    querySpeedTestStat(deviceSerialNum, callback);
                                }
                            }, 5000L, 5000L);
                        } else {
                            Logger.info("TestSpeedService", "startSpeedTest failed");
                        }
                    }
                });
            }
        }
    }

    /**
     * 解析数据响应消息
     */
    @Override
    @SuppressWarnings("unchecked")
    public void processResult(final Request request, final JSONObject jo, Callback callback) {
        // Dispatches on the service number fixed when the request was built: 9002 comes from
        // querySpeedTestStat and 9001 from startHttpSpeedTest.
        switch (request.getServiceNumber()) {
            /**
             *QUERY_SPEEDTEST_STAT_OVER_TESTSERVER
             * 返回响应
             */
            case 9002:
                // The fields set depend on the reported stage. Dialing sets only the status,
                // connecting adds pppoeIP, connected adds pppoeName, testing adds cspeed, and the
                // two final stages fill every field. An unrecognised status still reaches the
                // callback, with no status set.
                SpeedTestResult speedTestResult = new SpeedTestResult();
                String status = JsonUtils.getString(jo, "status");
                if (SpeedTestStatus.STAT_TEST_FINISHED.getValue().equals(status)) {
                    speedTestResult.setStatus(SpeedTestStatus.STAT_TEST_FINISHED);
                    // Ends httpSpeedTest's five-second polling once the test reports finished.
                    if (timer != null) {
                        timer.cancel();
                    }
                    fillSpeedTestResult(jo, speedTestResult);
                } else if (SpeedTestStatus.STAT_PPPOE_DIALING.getValue().equals(status)) {
                    speedTestResult.setStatus(SpeedTestStatus.STAT_PPPOE_DIALING);
                } else if (SpeedTestStatus.STAT_SERVER_CONNECTING.getValue().equals(status)) {
                    speedTestResult.setStatus(SpeedTestStatus.STAT_SERVER_CONNECTING);
                    String pppoeIp = JsonUtils.getString(jo, "pppoeIP");
                    speedTestResult.setPppoeIp(pppoeIp);
                } else if (SpeedTestStatus.STAT_SERVER_CONNECTED.getValue().equals(status)) {
                    speedTestResult.setStatus(SpeedTestStatus.STAT_SERVER_CONNECTED);
                    String pppoeIp = JsonUtils.getString(jo, "pppoeIP");
                    String pppoeName = JsonUtils.getString(jo, "pppoeName");
                    speedTestResult.setPppoeIp(pppoeIp);
                    speedTestResult.setPppoeName(pppoeName);
                } else if (SpeedTestStatus.STAT_SPEED_TESTING.getValue().equals(status)) {
                    speedTestResult.setStatus(SpeedTestStatus.STAT_SPEED_TESTING);
                    String pppoeIp = JsonUtils.getString(jo, "pppoeIP");
                    String pppoeName = JsonUtils.getString(jo, "pppoeName");
                    String currentSpeed = JsonUtils.getString(jo, "cspeed");
                    speedTestResult.setPppoeIp(pppoeIp);
                    speedTestResult.setPppoeName(pppoeName);
                    speedTestResult.setCurrentSpeed(currentSpeed);
                } else if (SpeedTestStatus.STAT_UPLOAD_TEST_RESULT.getValue().equals(status)) {
                    speedTestResult.setStatus(SpeedTestStatus.STAT_UPLOAD_TEST_RESULT);
                    // The upload-result status is handled like finished: polling stops and every
                    // field is filled.
                    if (timer != null) {
                        timer.cancel();
                    }
                    fillSpeedTestResult(jo, speedTestResult);
                }
                callback.handle(speedTestResult);
                break;
            /**
             * HTTP_SPEED_TEST_OVER_TESTSERVER
             */
            case 9001:
                // The code reads nothing from the start reply; reaching this case is taken as
                // success.
                callback.handle(Boolean.TRUE);
                break;
        }
    }

    /**
     * 9002
     * QUERY_SPEEDTEST_STAT_OVER_TESTSERVER
     *
     * @param deviceSerialNum 设备序列号
     * @param callback
     */
    private void querySpeedTestStat(String deviceSerialNum, Callback<SpeedTestResult> callback) {
        // Each call sends exactly one request, and its response returns through processResult
        // under service number 9002.
        JSONObject commond = CmdWrapper.getCommond("QUERY_SPEEDTEST_STAT_OVER_TESTSERVER", deviceSerialNum);
        Request<SpeedTestResult> request = new Request(this, 9002, Request.Method.POST, "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt", commond, callback);
        sendRequest(request);
    }

    /**
     * 9001
     * HTTP_SPEED_TEST_OVER_TESTSERVER
     *
     * @param deviceSerialNum 设备序列号
     * @param param
     * @param callback
     */
    private void startHttpSpeedTest(String deviceSerialNum, HttpSpeedTestParam param, Callback<Boolean> callback) {
        if (StringUtils.isNullOrEmpty(deviceSerialNum)) {
            callback.exception(new ActionException("-5"));
        } else {
            if (param == null) {
                callback.exception(new ActionException("-5"));
            } else {
                // The command carries the serial number, the test, report and download URLs, and
                // the mode value, in that order.
                JSONObject commond = CmdWrapper.getCommond("HTTP_SPEED_TEST_OVER_TESTSERVER", deviceSerialNum, param.getTestURL(), param.getReportURL(), param.getDownloadURL(), param.getMode().getValue());
                Request<Boolean> request = new Request(this, 9001, Request.Method.POST, "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt", commond, callback);
                sendRequest(request);
            }
        }
    }

    /**
     * 9001
     * HTTP_SPEED_TEST_OVER_TESTSERVER
     */
    @Override
    @Deprecated
    public void startSpeedTest(String deviceSerialNum, HttpSpeedTestParam param, Callback<Boolean> callback) {
        // Unlike httpSpeedTest, this sends only the start command and leaves status polling to the
        // caller.
        startHttpSpeedTest(deviceSerialNum, param, callback);
    }
}
