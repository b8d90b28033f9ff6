package com.huawei.netopen.mobile.sdk.impl.service.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.Answer;
import com.huawei.netopen.mobile.sdk.service.speedtest.ITestSpeedService;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.HttpSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestStatus;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.TestMode;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/** The gateway's speed test against a download server on this machine, and its progress. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class TestSpeedServiceTest
{
    @Test
    public void gatewayDownloadsTheFileAndReportsItsSpeed() throws Exception
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        byte[] file = new byte[512 * 1024];
        AtomicReference<String> report = new AtomicReference<>();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/file.bin", ex -> {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody())
            {
                out.write(file);
            }
        });
        http.createContext("/report", ex -> {
            report.set(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        http.start();
        try
        {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            ITestSpeedService speed = HwNetopenMobileSDK.getService(ITestSpeedService.class);
            HttpSpeedTestParam param = new HttpSpeedTestParam();
            param.setTestURL(base + "/");
            param.setDownloadURL(base + "/file.bin");
            param.setReportURL(base + "/report");
            param.setMode(TestMode.DOWNLOAD);
            assertEquals(Boolean.TRUE, Answer.<Boolean>of(cb -> speed.startSpeedTest("02AB12CD3401", param, cb)).last());
            SpeedTestResult result = null;
            for (int i = 0; i < 50 && (result == null || result.getStatus() != SpeedTestStatus.STAT_UPLOAD_TEST_RESULT); i++)
            {
                AppHost.waitFor(() -> false, 100);
                result = Answer.<SpeedTestResult>of(cb -> speed.getSpeedTestResult("02AB12CD3401", cb)).last();
            }
            assertEquals(SpeedTestStatus.STAT_UPLOAD_TEST_RESULT, result.getStatus());
            assertEquals(String.valueOf(file.length), result.getTotalSize());
            assertEquals("0", result.getFailCode());
            assertEquals("300000", result.getBargainSpeed());
            assertTrue(Long.parseLong(result.getAverageSpeed()) > 0);
            assertTrue(report.get(), report.get().contains("\"totalsize\":\"" + file.length + "\""));

            param.setMode(TestMode.UPLOAD);
            assertNotNull(Answer.<Boolean>of(cb -> speed.startSpeedTest("02AB12CD3401", param, cb)).error);
        }
        finally
        {
            http.stop(0);
        }
    }
}
