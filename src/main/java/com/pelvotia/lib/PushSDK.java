/*
 * Default push SDK: it defines the push type codes, and its push methods have empty bodies.
 */
package com.pelvotia.lib;

public class PushSDK extends ISDK {
	public static final int PushTypeTimer = 1;
	public static final int PushTypeServerPush = 2;
	public static final int PushTypeOnTime = 3;
	public static final int PushTypeComeBack = 4;
	
	@Override
	public boolean isDefault() {
		String name = this.getClass().getName();
		// Because getClass reports the runtime class, a subclass gets false here unless it
		// overrides this method.
		if (name.equals("com.pelvotia.lib.PushSDK")) {
			return true;
		}
		return false;
	}
	
	public void localPush(String content, String buttonTitle, String action, int delay, int type) {
		
	}
	
	public void cancelPush(String description) {
		
	}
}
