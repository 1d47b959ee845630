/*
 * Holds a title, content text, an action string and string extras.
 */
package com.welveren.gmcchh.core.beans;

import java.util.HashMap;

public class ActionInfo {
	public String title;
	public String content;
	
	public String action;
	
	public HashMap<String, String> extras;
}
