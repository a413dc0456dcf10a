/*
 * Stand-in for Google Analytics ME's tracker: one a tracking code; it keeps each hit
 * in its queue and prints it, sending nothing.
 */
package com.emobtech.googleanalyticsme;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class Tracker {
	private static Hashtable trackers = new Hashtable();
	private final String trackingCode;
	private final Vector queue = new Vector();

	private Tracker(String trackingCode) {
		this.trackingCode = trackingCode;
	}

	public static synchronized Tracker getInstance(MIDlet midlet, String trackingCode) {
		Tracker tracker = (Tracker) trackers.get(trackingCode);
		if (tracker == null) {
			tracker = new Tracker(trackingCode);
			trackers.put(trackingCode, tracker);
		}
		return tracker;
	}

	public void addToQueue(Hit hit) {
		queue.addElement(hit);
		System.out.println("analytics " + trackingCode + " " + hit);
	}
}
