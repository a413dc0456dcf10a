/*
 * Stand-in for Google Analytics ME: an event hit, its value optional.
 */
package com.emobtech.googleanalyticsme;

public class Event extends Hit {
	public Event(String category, String action, String label, Integer value) {
		super("event " + category + " " + action + " " + label
				+ (value == null ? "" : " " + value));
	}
}
