/*
 * Stand-in for the Vserv ad SDK's MIDlet base (the ad network is not rebuilt):
 * startApp() starts the application the first time and resumes it after a pause.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class UVserv extends MIDlet {
	private boolean started;

	protected void startApp() throws MIDletStateChangeException {
		if (started) {
			resumeMainApp();
		} else {
			started = true;
			start();
		}
	}

	protected abstract void start() throws MIDletStateChangeException;

	public abstract void resumeMainApp();
}
