/*
 * Stand-in for the Vserv ad SDK's banner settings, read by VservAd: the MIDlet, the
 * application id and the ad server's config address. The ad network is not rebuilt:
 * the address points at this machine, where nothing answers in a normal run.
 */
package pelvoRo;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	public static MIDlet midlet;
	public static String appId = "";
	public static String configFileUrl = "http://localhost:18080/vserv/config?zoneId=0";

	public VservManager(MIDlet midlet, Hashtable config) {
		VservManager.midlet = midlet;
		if (config.get("appId") != null) {
			appId = (String) config.get("appId");
		}
	}
}
