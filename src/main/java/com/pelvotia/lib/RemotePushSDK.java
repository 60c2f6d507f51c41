/*
 * Default remote push SDK that has no token to give; didTokenChanged is implemented in native
 * code.
 */
package com.pelvotia.lib;

public class RemotePushSDK extends ISDK {
	@Override
	public boolean isDefault() {
		String name = this.getClass().getName();
		if (name.equals("com.pelvotia.lib.RemotePushSDK")) {
			return true;
		}
		return false;
	}

	public String getToken() {
		return null;
	}

	public static native void didTokenChanged(String token);
}
