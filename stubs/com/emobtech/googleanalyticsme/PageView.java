/*
 * Stand-in for Google Analytics ME: a page view hit.
 */
package com.emobtech.googleanalyticsme;

public class PageView extends Hit {
	public PageView(String page) {
		super("pageview " + page);
	}
}
