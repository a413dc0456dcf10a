/*
 * Stand-in for the Vserv ad SDK's full-screen ad manager. It shows no ad: at "start"
 * it hands over to the application, at "end" it closes the MIDlet.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	public VservManager(MIDlet midlet, Hashtable config) {
		Object showAt = config.get("showAt");
		if ("start".equals(showAt)) {
			VservInterface app = (VservInterface) midlet;
			app.constructorMainApp();
			app.startMainApp();
		} else if ("end".equals(showAt)) {
			midlet.notifyDestroyed();
		}
	}
}
