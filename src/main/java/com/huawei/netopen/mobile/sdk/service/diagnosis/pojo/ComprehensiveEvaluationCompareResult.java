/*
 * Pairs the two comprehensive evaluation results from a comparison, kept in the order first then
 * second, so they can travel through a Parcel together. writeToParcel writes both with writeValue,
 * and the creator reads them back in the same order using the ComprehensiveEvaluationResult class
 * loader. Because both values have the same type, changing the order on one side only would
 * silently swap the two results.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ComprehensiveEvaluationCompareResult implements Parcelable {
    public ComprehensiveEvaluationResult getFirst() {
        return first;
    }

    public void setFirst(ComprehensiveEvaluationResult first) {
        this.first = first;
    }

    public ComprehensiveEvaluationResult getSecond() {
        return second;
    }

    public void setSecond(ComprehensiveEvaluationResult second) {
        this.second = second;
    }

    /**
     * 综合评估比较第一条结果
     */
    private ComprehensiveEvaluationResult first;

    /**
     * 综合评估比较第二条结果
     */
    private ComprehensiveEvaluationResult second;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable creator
     */
    public static final Creator<ComprehensiveEvaluationCompareResult> CREATOR = new Creator<ComprehensiveEvaluationCompareResult>() {
        @Override
        public ComprehensiveEvaluationCompareResult createFromParcel(Parcel in) {
            ComprehensiveEvaluationCompareResult comprehensiveEvaluationCompareResult = new ComprehensiveEvaluationCompareResult();
            // readValue returns Object, hence the cast. A null written by writeValue reads back as
            // null, so either side may be absent.
            comprehensiveEvaluationCompareResult.setFirst((ComprehensiveEvaluationResult) in.readValue(ComprehensiveEvaluationResult.class.getClassLoader()));
            comprehensiveEvaluationCompareResult.setSecond((ComprehensiveEvaluationResult) in.readValue(ComprehensiveEvaluationResult.class.getClassLoader()));
            return comprehensiveEvaluationCompareResult;
        }

        @Override
        public ComprehensiveEvaluationCompareResult[] newArray(int size) {
            return new ComprehensiveEvaluationCompareResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.first);
        dest.writeValue(this.second);
    }
}
