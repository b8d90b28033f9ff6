/*
 * Builds JSON requests addressed to a home gateway: password checks, bind search and password
 * change. Two header builders set the envelope: createPost1HeadPacket uses RPCMethod Post1 with
 * plugin plugin_manage_huawei_ont, and jsonHeadExKernel uses SetPlug-inParameterValues with the
 * kernel plugin; both add a random numeric ID and Version 1.0. Command builders take a fresh
 * header, fill a parameter object with CmdType and a random hex SequenceId, and store it as a
 * string via Base64Util.encodeIfEnabled. kernel2OntJson rewrites a kernel-headed packet into the
 * Post1 form in place.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Base64Util;
import app.device.DeviceUtils;
import app.device.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ont packet wrapper
 */
public final class OntWrapper {
    private static final String LOG_TAG = OntWrapper.class.getCanonicalName();

    private OntWrapper() {
    }

    /**
     * Header for commands sent through the Post1 method; ID is a new random number on each call.
     */
    private static JSONObject createPost1HeadPacket() {
        JSONObject packet = new JSONObject();
        try {
            packet.put("RPCMethod", "Post1");
            packet.put("ID", DeviceUtils.randomNumber());
            packet.put("Plugin_Name", "plugin_manage_huawei_ont");
            packet.put("Version", "1.0");
        } catch (JSONException e) {
            // Failure is logged without the exception object, and the header is returned with
            // whatever keys were already put.
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * check passwd mobile
     *
     * @param bindDevSn bindDevSn
     * @param bindPwd   bindPwd
     * @return packet
     */
    public static JSONObject checkPasswdMoblePacket(String bindDevSn, String bindPwd) {
        // Unlike the other builders, the parameter object is stored as nested JSON rather than an
        // encoded string, and the top level uses RPCMethod Get with CmdType and SequenceId beside
        // it instead of inside the parameter.
        JSONObject packet = new JSONObject();
        JSONObject parameter = new JSONObject();
        try {
            packet.put("RPCMethod", "Get");
            packet.put("ID", DeviceUtils.randomNumber());
            packet.put("CmdType", "GET_HG_BIND_INFO");
            packet.put("SequenceId", DeviceUtils.randomHexString());

            parameter.put("USER", bindDevSn);
            parameter.put("PASSWORD", bindPwd);
            packet.put("Parameter", parameter);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * check passwd param packet
     *
     * @param token token
     * @return packet
     */
    public static JSONObject checkPasswdParamPacket(String token) {
        JSONObject packet = createPost1HeadPacket();
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("CmdType", "CHECK_PASSWD_PARAM");
            parameter.put("SequenceId", DeviceUtils.randomHexString());
            // This overload sends a Token field; the two-string overload sends USER and PassWD
            // instead, under the same CmdType.
            parameter.put("Token", token);
            packet.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * check passwd param packet
     *
     * @param xUser   xUser
     * @param xPasswd xPasswd
     * @return packet
     */
    public static JSONObject checkPasswdParamPacket(String xUser, String xPasswd) {
        JSONObject packet = createPost1HeadPacket();
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("CmdType", "CHECK_PASSWD_PARAM");
            parameter.put("SequenceId", DeviceUtils.randomHexString());
            parameter.put("USER", xUser);
            parameter.put("PassWD", xPasswd);
            packet.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * check passwd param packet kernel
     *
     * @param bindDevSn bindDevSn
     * @param bindPwd   bindPwd
     * @return packet
     */
    public static JSONObject checkPasswdParamPacketKernel(String bindDevSn, String bindPwd) {
        JSONObject packet = jsonHeadExKernel();
        JSONObject paramter = new JSONObject();
        try {
            paramter.put("CmdType", "CHECK_PASSWD_PARAM");
            paramter.put("SequenceId", DeviceUtils.randomHexString());
            // The kernel variant names the credentials Account and Password, where the Post1
            // variant uses USER and PassWD.
            paramter.put("Account", bindDevSn);
            paramter.put("Password", bindPwd);
            packet.put("Parameter", Base64Util.encodeIfEnabled(paramter.toString()));
            packet.put("RPCMethod", "SetPlug-inParameterValues");
            packet.put("Plugin_Name", "com.huawei.smarthome.kernel");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * get bind search packet.
     *
     * @return packet
     */
    public static JSONObject getBindSearchPacket() {
        JSONObject packet = jsonHeadExKernel();

        JSONObject parameter = new JSONObject();
        try {
            // Bind search takes no arguments; its parameter holds only CmdType and SequenceId.
            parameter.put("CmdType", "BIND_SEARCH");
            parameter.put("SequenceId", DeviceUtils.randomHexString());
            packet.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * Returns a new header each time, so callers can add Parameter without affecting one another.
     */
    public static JSONObject jsonHeadExKernel() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("RPCMethod", "SetPlug-inParameterValues");
            jsonObject.put("ID", DeviceUtils.randomNumber());
            jsonObject.put("Plugin_Name", "com.huawei.smarthome.kernel");
            jsonObject.put("Version", "1.0");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return jsonObject;
    }

    /**
     * convert kernel request to ont request.
     *
     * @param packet packet
     * @return packet
     */
    public static JSONObject kernel2OntJson(JSONObject packet) {
        // Mutates the given packet rather than copying it: only RPCMethod and Plugin_Name are
        // overwritten, so ID, Version and any Parameter already set stay as they were, and the
        // caller's own object is the one returned.
        try {
            packet.put("RPCMethod", "Post1");
            packet.put("Plugin_Name", "plugin_manage_huawei_ont");
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * modify pwd
     *
     * @param origPwd origPwd
     * @param updPwd  updPwd
     * @return packet
     */
    public static JSONObject modifyPwdPacketKernel(String origPwd, String updPwd) {
        JSONObject packet = jsonHeadExKernel();
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("CmdType", "MODIFY_PASSWD_PARAM");
            parameter.put("SequenceId", DeviceUtils.randomHexString());
            // oldPin
            parameter.put("OldPassword", origPwd);
            // newPin
            parameter.put("NewPassword", updPwd);
            // Old and new passwords travel together in one encoded parameter under CmdType
            // MODIFY_PASSWD_PARAM.
            packet.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }
}
