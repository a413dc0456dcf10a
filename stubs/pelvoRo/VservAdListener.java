/*
 * Stand-in for the Vserv ad SDK's banner listener: told when an ad arrives or fails.
 */
package pelvoRo;

public interface VservAdListener {
	void vservAdReceived(Object ad);

	void vservAdFailed(Object source);
}
