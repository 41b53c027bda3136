// Stand-in for the Shafa pay SDK's order (billing, not rebuilt).
package com.xmxgame.pay;

import org.json.JSONObject;

public class PayInfo {
	private JSONObject customData;
	private String notifyUrl;
	private String name;
	private int quantity;
	private int price;
	String callbackOrderID;

	public void setCustomData(JSONObject customData) {
		this.customData = customData;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getCallbackOrderID() {
		return callbackOrderID;
	}
}
