/*
 * Holds one row of the suspected-device list: its display text or MAC, device record, blacklist
 * flag and a kind that the adapter reads as 0 header, 1 title, else device. Only the blacklist
 * flag can change after construction.
 */
package com.alrarex.myhomewifi.network.analyzer;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;

public class SuspectedDeviceItem {
	
	private String mac										= "";
	private SuspectedRubbingLanDevice device				= null;
	private boolean blacklisted								= false;
	private int kind										= -1;
	
	public SuspectedDeviceItem(String mac, SuspectedRubbingLanDevice device, boolean blacklisted, int kind) {
		this.mac = mac;
		this.device = device;
		this.blacklisted = blacklisted;
		this.kind = kind;
	}
	
	public String getMac() {
		return mac;
	}
	
	public SuspectedRubbingLanDevice getDevice() {
		return device;
	}
	
	public int getKind() {
		return kind;
	}
	
	public boolean isBlacklisted() {
		return blacklisted;
	}

	public void setBlacklisted(boolean blacklisted) {
		this.blacklisted = blacklisted;
	}
}
