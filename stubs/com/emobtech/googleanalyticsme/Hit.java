/*
 * Stand-in for Google Analytics ME (not served by the registry; the analytics service
 * is not rebuilt): what a page view or an event sends, as text.
 */
package com.emobtech.googleanalyticsme;

public class Hit {
	private final String text;

	Hit(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
