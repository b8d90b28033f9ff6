/*
 * Describes one trigger source a scene can react to: whether it is an alarm or a property, its
 * name, title and unit, its bounds as text, its value type and the allowed options for enumerated
 * values. It is carried across Android Parcels, with CREATOR reading fields in the order
 * writeToParcel writes them. The enum-option setter copies its input.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述触发对象详情
 */

public class TriggerMeta implements Parcelable {
    private TriggerType type;
    private String name;
    private String title;
    private String unit;
    /**
     * The bounds are stored as text, so this class does no range or format check on them.
     */
    private String max;
    private String min;
    private ValueType valueType;
    private List<EnumType> enumTypeList;

    public static final Creator<TriggerMeta> CREATOR = new Creator<TriggerMeta>() {
        @Override
        public TriggerMeta createFromParcel(Parcel in) {
            TriggerMeta triggerMeta = new TriggerMeta();
            // The enums go through readValue, which restores them from their serialized form and
            // returns null if null was written, so type and valueType may be null.
            triggerMeta.setType((TriggerType)in.readValue(TriggerType.class.getClassLoader()));
            triggerMeta.setName(in.readString());
            triggerMeta.setTitle(in.readString());
            triggerMeta.setUnit(in.readString());
            triggerMeta.setMax(in.readString());
            triggerMeta.setMin(in.readString());
            triggerMeta.setValueType((ValueType)in.readValue(ValueType.class.getClassLoader()));
            // A null list written by writeList reads back as null, and the setter then replaces it
            // with an empty list.
            triggerMeta.setEnumTypeList(in.readArrayList(EnumType.class.getClassLoader()));
            return triggerMeta;
        }

        @Override
        public TriggerMeta[] newArray(int size) {
            return new TriggerMeta[size];
        }
    };

    public List<EnumType> getEnumTypeList() {
        return enumTypeList;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public TriggerType getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public ValueType getValueType() {
        return valueType;
    }

    /**
     * Copies into a new list, so the caller's list is not shared and null becomes an empty list.
     */
    public void setEnumTypeList(List<EnumType> enumTypeList) {
        List<EnumType> types = new ArrayList<>();
        if (enumTypeList != null) types.addAll(enumTypeList);
        this.enumTypeList = types;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(TriggerType type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each enum and handles null, so type and valueType need no separate null
        // marker.
        dest.writeValue(type);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(unit);
        dest.writeString(max);
        dest.writeString(min);
        dest.writeValue(valueType);
        dest.writeList(enumTypeList);
    }

    /**
     * 触发类型
     **/
    public enum TriggerType {
        // 告警触发
        ALARM,
        // 属性触发
        PROPERTY,
    }

    /**
     * 触发值类型
     */
    public enum ValueType {
        // 浮点 float
        FLOAT,

        // 整数
        INT,

        // 枚举
        ENUM
    }
}
