/*
 * Holds the test, report and download URLs and the mode for an upload/download HTTP speed test,
 * and moves them through an Android Parcel. writeToParcel writes the three URLs as strings and
 * then the mode through writeValue. CREATOR reads them back in that same order, so the two methods
 * must change together.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传下载speedTest参数
 */
public class HttpSpeedTestParam implements Parcelable {
    /**
     * Creates speed test parameters from a parcel
     */
    public static final Parcelable.Creator<HttpSpeedTestParam> CREATOR = new Parcelable.Creator<HttpSpeedTestParam>() {
        @Override
        public HttpSpeedTestParam createFromParcel(Parcel p) {
            HttpSpeedTestParam httpSpeedTestParam = new HttpSpeedTestParam();
            httpSpeedTestParam.setTestURL(p.readString());
            httpSpeedTestParam.setReportURL(p.readString());
            httpSpeedTestParam.setDownloadURL(p.readString());
            // readValue returns the object that writeValue stored, so it is cast back to TestMode,
            // and a null mode comes back as null; the TestMode class loader is passed in so the
            // value can be rebuilt.
            httpSpeedTestParam.setMode((TestMode) p.readValue(TestMode.class.getClassLoader()));
            return httpSpeedTestParam;
        }

        @Override
        public HttpSpeedTestParam[] newArray(int size) {
            return new HttpSpeedTestParam[size];
        }
    };

    private String testURL;

    private String reportURL;

    private String downloadURL;

    private TestMode mode;

    public String getDownloadURL() {
        return downloadURL;
    }

    public TestMode getMode() {
        return mode;
    }

    public String getReportURL() {
        return reportURL;
    }

    public String getTestURL() {
        return testURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setMode(TestMode mode) {
        this.mode = mode;
    }

    public void setReportURL(String reportURL) {
        this.reportURL = reportURL;
    }

    public void setTestURL(String testURL) {
        this.testURL = testURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(testURL);
        dest.writeString(reportURL);
        dest.writeString(downloadURL);
        // The mode goes through writeValue because it is not a String, so the read side must use
        // readValue to match.
        dest.writeValue(mode);
    }
}
