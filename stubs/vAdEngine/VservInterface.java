/*
 * Stand-in for the Vserv ad SDK's application interface: what the ad manager calls
 * on the MIDlet to hand over to the application.
 */
package vAdEngine;

public interface VservInterface {
	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
