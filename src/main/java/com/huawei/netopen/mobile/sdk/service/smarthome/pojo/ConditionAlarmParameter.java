/*
 * Describes one alarm condition: a property name, an operator, a threshold, the value type and a
 * unit, all kept as text except the value type. It parcels the five fields in a fixed order, with
 * the value type written fourth through writeValue, and CREATOR reads them back in that same
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 告警参数
 */
public class ConditionAlarmParameter implements Parcelable {
    private String propertyName;

    /**
     * Kept as an opaque string; nothing in this class checks it or compares threshold against
     * anything.
     */
    private String operator;

    /**
     * Stored as text whatever valueType says, so a numeric threshold such as 30 is held as the
     * string "30".
     */
    private String threshold;

    private TriggerMeta.ValueType valueType;

    private String unit;

    /**
     * 获取条件参数辅助比较器
     *
     * @return 辅助比较器
     */
    public String getOperator() {
        return operator;
    }

    /**
     * 获取条件参数属性名
     *
     * @return 属性名
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * 获取比较基准
     *
     * @return 比较基准
     */
    public String getThreshold() {
        return threshold;
    }

    /**
     * 获取属性单位
     *
     * @return 属性单位
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 获取属性值类型
     *
     * @return 属性值类型
     */
    public TriggerMeta.ValueType getValueType() {
        return valueType;
    }

    /**
     * 设置辅助比较器
     *
     * @param operator 辅助比较器
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * 设置属性名
     *
     * @param propertyName 属性名
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * 设置比较基准
     *
     * @param threshold 比较基准
     */
    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    /**
     * 设置属性单位
     *
     * @param unit 属性单位
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 设置属性值类型
     *
     * @param valueType 属性值类型
     */
    public void setValueType(TriggerMeta.ValueType valueType) {
        this.valueType = valueType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyName);
        dest.writeString(operator);
        dest.writeString(threshold);
        // writeValue tags the value with its kind and also writes null, so an unset valueType
        // comes back as null.
        dest.writeValue(valueType);
        dest.writeString(unit);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Setter-based rebuild; each read must stay in the position its field was written in.
     */
    public static final Creator<ConditionAlarmParameter> CREATOR = new Creator<ConditionAlarmParameter>() {
        @Override
        public ConditionAlarmParameter createFromParcel(Parcel in) {
            ConditionAlarmParameter conditionAlarmParameter = new ConditionAlarmParameter();
            conditionAlarmParameter.setPropertyName(in.readString());
            conditionAlarmParameter.setOperator(in.readString());
            conditionAlarmParameter.setThreshold(in.readString());
            // readValue needs the ValueType class loader to restore the value; the cast assumes
            // the fourth item written was a ValueType.
            conditionAlarmParameter.setValueType(
                (TriggerMeta.ValueType) in.readValue(TriggerMeta.ValueType.class.getClassLoader()));
            conditionAlarmParameter.setUnit(in.readString());
            return conditionAlarmParameter;
        }

        @Override
        public ConditionAlarmParameter[] newArray(int size) {
            return new ConditionAlarmParameter[size];
        }
    };
}
