/*
 * Builds the packet that sets a parental-control template on the gateway at a MAC. The template's
 * name, enable flag, time segments and URL filter become a parameter object, which also gets a
 * random SequenceId and the SET_PARENTAL_CTRL_TEMPLATE command. That object is encoded by
 * Base64Util.encodeIfEnabled and placed under Parameter of a base packet holding clientId, token
 * and MAC. Enable flags are sent as "TRUE"/"FALSE", and the URL filter switch as "1"/"0".
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Base64Util;
import app.device.CryptoUtil;
import app.device.Logger;
import app.device.SharedPrefs;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ControllerWrapper {
    public static final String SET_PARENTAL_CTRL_TEMPLATE = "SET_PARENTAL_CTRL_TEMPLATE";

    private static final String TAG = ControllerWrapper.class.getName();

    private ControllerWrapper() {
        // this is private
    }

    /**
     * Writes each day as a number followed by a comma: DAY_OF_WEEK_0 becomes 7 and any other day
     * its ordinal. Numbers appear in the set's iteration order. A null or empty set gives "".
     */
    private static String daysOfWeekToString(Set<ControlSegment.DAY_OF_WEEK> dayOfWeeks) {
        if (dayOfWeeks == null || dayOfWeeks.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (ControlSegment.DAY_OF_WEEK dayOfWeek : dayOfWeeks) {
            sb.append(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0 == dayOfWeek ? 7 : dayOfWeek.ordinal());
            sb.append(',');
        }
        // The loop always leaves a comma after the last day, and it is dropped here, so days
        // written as 1 and 3 give "1,3" rather than "1,3,".
        if (',' == sb.charAt(sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private static JSONArray toJsonArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        // Null and empty lists both give an empty array, so UrlFilterList is always present in the
        // packet.
        if (list == null || list.isEmpty()) {
            return jsonArray;
        }

        for (String item : list) {
            jsonArray.put(item);
        }

        return jsonArray;
    }

    private static JSONObject createBasePacket(String mac) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientId", SharedPrefs.getCommonString("clientId"));
            jsonObject.put("token", SharedPrefs.getCommonString("token"));
            jsonObject.put("MAC", mac);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return jsonObject;
    }

    public static JSONObject createSetAttachParentControlTemplatePacket(String mac, AttachParentControlTemplate attachParentControlTemplate) {
        JSONObject json = createBasePacket(mac);

        JSONObject parameter = new JSONObject();
        try {
            parameter.put("Name", attachParentControlTemplate.getTemplateName());
            parameter.put("Enabled", attachParentControlTemplate.isEnable() ? "TRUE" : "FALSE");

            List<ControlSegment> list = attachParentControlTemplate.getControlList();
            JSONArray controlArrays = new JSONArray();
            if (list != null && list.size() > 0) {
                JSONObject jsonObject;
                for (ControlSegment control : list) {
                    jsonObject = new JSONObject();
                    jsonObject.put("StartTime", control.getStartTime());
                    jsonObject.put("EndTime", control.getEndTime());

                    // For DAILY, the segment's own day set is replaced with every DAY_OF_WEEK
                    // value. This changes the caller's template object as well as the packet.
                    if (RepeatMode.DAILY == control.getRepeatMode()) {
                        control.setDayOfWeeks(new HashSet<>(Arrays.asList(ControlSegment.DAY_OF_WEEK.values())));
                    }
                    jsonObject.put("RepeatDay", daysOfWeekToString(control.getDayOfWeeks()));
                    jsonObject.put("Enabled", control.isEnable() ? "TRUE" : "FALSE");
                    // A missing repeat mode is sent as an empty string; otherwise the enum
                    // constant's name is sent.
                    jsonObject.put("RepeatMode", control.getRepeatMode() == null ? "" : control.getRepeatMode().name());
                    controlArrays.put(jsonObject);
                }
            }
            // Duration is always present, as an empty array when the template has no segments.
            parameter.put("Duration", controlArrays);

            parameter.put("UrlFilterEnable", attachParentControlTemplate.isUrlFilterEnable() ? "1" : "0");
            parameter.put("UrlFilterPolicy", attachParentControlTemplate.getUrlFilterPolicy().getValue());
            parameter.put("UrlFilterList", toJsonArray(attachParentControlTemplate.getUrlFilterList()));

            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", SET_PARENTAL_CTRL_TEMPLATE);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return json;
    }

    @Deprecated
    public static JSONObject createSystemInfo(String mac) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", SharedPrefs.getCommonString("token"));
            jsonObject.put("clientId", SharedPrefs.getCommonString("clientId"));
            jsonObject.put("mac", mac);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return jsonObject;
    }
}
