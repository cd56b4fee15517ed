/*
 * Pairs an action type with the ChatUserCardParams it applies to. TYPE_REPORT and TYPE_SILENT are
 * the two defined types, though the constructor and setType accept any int.
 */
package com.privolix.mala.sports.news.model.custom;

public class ChatUserCardManagerEvent {
	
	public static final int TYPE_REPORT = 1;
	public static final int TYPE_SILENT = 2;

	public int type;
	public ChatUserCardParams params;
	
	public ChatUserCardManagerEvent(int type, ChatUserCardParams params) {
		this.type = type;
		this.params = params;
	}

	public ChatUserCardParams getParams() {
		return params;
	}

	public int getType() {
		return type;
	}

	public void setParams(ChatUserCardParams params) {
		this.params = params;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
