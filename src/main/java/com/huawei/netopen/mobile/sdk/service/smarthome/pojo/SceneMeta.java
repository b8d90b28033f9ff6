/*
 * Holds one smart-home scene (its identity, switch, trigger conditions, actions, push message
 * types, type, trigger mode and period time) and moves it across Android Parcels. CREATOR reads
 * values in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both. The condition-list and action-list setters copy their input, so those two lists
 * come back from a parcel as lists even when null was written.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景元数据
 */

public class SceneMeta implements Parcelable {
    /**
     * 场景ID
     */
    private String sceneId;

    /**
     * 场景名称
     */
    private String name;

    /**
     * 使能开关
     */
    private boolean enable;

    /**
     * 场景触发条件(for 单条件触发)
     */
    private SceneCondition sceneCondition;

    /**
     * 场景触发条件(for 多条件触发)
     */
    private List<SceneCondition> sceneConditionList;

    /**
     * 执行动作
     */
    private List<SceneAction> sceneActionList;

    /**
     * 推送消息
     */
    private List<MessageType> messageType;

    /**
     * 场景类型
     */
    private String sceneType;

    /**
     * 触发模式
     */
    private TriggerMode triggerMode = TriggerMode.Any;

    /**
     * 周期时间
     */
    private PeriodTime periodTime;

    /**
     * Rebuilds the scene through the setters rather than the fields. As a result, a null condition
     * list or action list comes back as an empty list, while messageType, sceneCondition and
     * periodTime keep null.
     */
    public static final Creator<SceneMeta> CREATOR = new Creator<SceneMeta>() {
        @Override
        public SceneMeta createFromParcel(Parcel in) {
            SceneMeta SceneMeta = new SceneMeta();
            SceneMeta.setSceneId(in.readString());
            SceneMeta.setName(in.readString());
            SceneMeta.setEnable(in.readByte() != 0);
            SceneMeta.setSceneCondition((SceneCondition)in.readValue(SceneCondition.class.getClassLoader()));
            SceneMeta.setSceneConditionList(in.readArrayList(SceneCondition.class.getClassLoader()));
            SceneMeta.setSceneActionList(in.readArrayList(SceneCondition.class.getClassLoader()));
            SceneMeta.setMessageType(in.readArrayList(MessageType.class.getClassLoader()));
            SceneMeta.setSceneType(in.readString());
            // The trigger mode travels as its ordinal, so reader and writer must agree on the
            // TriggerMode constant order. With the current order, 0 maps to All and 1 maps to Any.
            SceneMeta.setTriggerMode(TriggerMode.values()[in.readInt()]);
            SceneMeta.setPeriodTime((PeriodTime)in.readValue(PeriodTime.class.getClassLoader()));
            return SceneMeta;
        }

        @Override
        public SceneMeta[] newArray(int size) {
            return new SceneMeta[size];
        }
    };

    public List<MessageType> getMessageType() {
        return messageType;
    }

    public String getName() {
        return name;
    }

    public PeriodTime getPeriodTime() {
        return periodTime;
    }

    public List<SceneAction> getSceneActionList() {
        return sceneActionList;
    }

    public SceneCondition getSceneCondition() {
        return sceneCondition;
    }

    public List<SceneCondition> getSceneConditionList() {
        return sceneConditionList;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public TriggerMode getTriggerMode() {
        return triggerMode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMessageType(List<MessageType> messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriodTime(PeriodTime periodTime) {
        this.periodTime = periodTime;
    }

    /**
     * Stores a fresh copy, so later changes to the caller's list do not reach this scene, and a
     * null argument is stored as an empty list.
     */
    public void setSceneActionList(List<SceneAction> sceneActionList) {
        List<SceneAction> actionList = new ArrayList<>();
        if (sceneActionList != null) actionList.addAll(sceneActionList);
        this.sceneActionList = actionList;
    }

    public void setSceneCondition(SceneCondition sceneCondition) {
        this.sceneCondition = sceneCondition;
    }

    /**
     * Follows the same copying rule as the action list: null becomes an empty list, and the
     * caller's list is not shared.
     */
    public void setSceneConditionList(List<SceneCondition> sceneConditionList) {
        List<SceneCondition> conditions = new ArrayList<>();
        if (sceneConditionList != null) conditions.addAll(sceneConditionList);
        this.sceneConditionList = conditions;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setTriggerMode(TriggerMode triggerMode) {
        this.triggerMode = triggerMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(name);
        // The enable flag is one byte, 1 or 0, and CREATOR treats any non-zero byte as true.
        dest.writeByte((byte)(enable ? 1 : 0));
        // writeValue records a type tag before the value, which lets a null condition, and a null
        // period time below, come back as null.
        dest.writeValue(sceneCondition);
        // writeList stores the element count first, or -1 for a null list. readArrayList turns -1
        // back into null before the setter replaces it with an empty list.
        dest.writeList(sceneConditionList);
        dest.writeList(sceneActionList);
        dest.writeList(messageType);
        dest.writeString(sceneType);
        dest.writeInt(triggerMode.ordinal());
        dest.writeValue(periodTime);
    }

    /**
     * Chooses whether all conditions must hold or any one suffices. The field defaults to Any, and
     * only the ordinal of the value goes into the parcel.
     */
    public enum TriggerMode {
        /**
         * 全触发
         */
        All,

        /**
         * 任一触发
         */
        Any
    }
}
