/*
 * Stand-in for the Vserv ad SDK's connection helper: hands on to the MIDP Connector.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

public class UnAds {
	public static Connection open(String url, int mode) throws IOException {
		return Connector.open(url, mode);
	}

	public static Connection open(String url) throws IOException {
		return Connector.open(url);
	}
}
