// Stand-in for the PLDroid player's options (the player isn't served): keeps the options set.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

	private final Map<String, Object> options = new HashMap<String, Object>();

	public void setInteger(String key, int value) {
		options.put(key, value);
	}

	public void setString(String key, String value) {
		options.put(key, value);
	}
}
