/*
 * Returns the number from the application instance's current user info as the service name.
 */
package com.welveren.mobile.util;

import com.welveren.gmcchh.GmcchhApplication;

public class UserNumberProvider implements ShareService {
	
	@Override
	public String getServiceName() {
		return GmcchhApplication.getInstance().getUserInfo().getNumber();
	}
	
}
