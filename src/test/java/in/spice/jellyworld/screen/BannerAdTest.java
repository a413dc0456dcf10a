/*
 * Tests the banner band above the board against a local ad server built on the JDK's
 * com.sun.net.httpserver. Each case points VservManager.configFileUrl at a URL and clears the
 * GameScreen singleton, so that getInstance builds a new game that makes the request. The test
 * then waits on the screen's textAd field or on text in the emulator's output. The cases are: a
 * text ad drawn in the band and opened by a tap; a closed port that leaves the band blank with the
 * game still playable; a redirect that is followed; a failing tracking URL that is not counted as
 * a failed ad; and a video reply that ends as a failure.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.midlet.MainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import pelvoRo.VservManager;

import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BannerAdTest {
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** the pixels of the banner band darker than its background, once the jellies have fallen below it */
	private static int darkPixelsInTheBand(GameScreen screen) {
		// A fresh image is painted until the board settles or the game ends; only then are the top
		// AD_MANAGER_HEIGHT rows read.
		Image image = Image.createImage(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		do {
			screen.paint(image.getGraphics());
		} while (!screen.board.isStateNormal() && !screen.board.isGameOver());
		int[] band = new int[Config.SCREEN_WIDTH * Config.AD_MANAGER_HEIGHT];
		image.getRGB(band, 0, Config.SCREEN_WIDTH, 0, 0, Config.SCREEN_WIDTH, Config.AD_MANAGER_HEIGHT);
		int dark = 0;
		for (int i = 0; i < band.length; i++) {
			// getRGB gives ARGB ints, so the low byte is the blue channel. A pixel counts as dark
			// when that value is below 0x80.
			if ((band[i] & 0xff) < 0x80) {
				dark++;
			}
		}
		return dark;
	}

	/**
	 * a loopback ad server: /config takes the request into asked and answers the reply given,
	 * /moved redirects there
	 */
	private static HttpServer adServer(final String reply, final StringBuffer asked) throws IOException {
		// Port 0 makes the system pick a free port, which url() reads back. A backlog of 0 means
		// the system default.
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/config", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			// The whole request body is read, byte by byte, until read returns -1.
			for (int b = in.read(); b >= 0; b = in.read()) {
				body.write(b);
			}
			// The query is recorded first, then a space, then the body. The expected "YOUR_APP_ID
			// zoneId=1" therefore means a query of YOUR_APP_ID and a body of zoneId=1.
			asked.append(exchange.getRequestURI().getQuery()).append(' ').append(body);
			byte[] ad = reply.getBytes();
			// The length is known in advance, so the response is sent with a fixed Content-Length.
			exchange.sendResponseHeaders(200, ad.length);
			exchange.getResponseBody().write(ad);
			exchange.close();
		});
		server.createContext("/moved", exchange -> {
			// The redirect points back at this server's /config with the YOUR_APP_ID query.
			exchange.getResponseHeaders().add("Location", url(server, "/config?YOUR_APP_ID"));
			// A length of -1 sends the 302 with no body.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String url(HttpServer server, String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	/** a new game whose banner asks the ad server at the url given */
	private static GameScreen newGameAsking(String url) {
		// The URL must be set before getInstance, and the singleton cleared, so that the new
		// game's banner asks this server.
		VservManager.configFileUrl = url;
		GameScreen.screen = null;
		return GameScreen.getInstance();
	}

	@Test
	public void aTextAdFromTheAdServerIsDrawnAtTheTopAndATapOpensIt() throws Exception {
		final StringBuffer asked = new StringBuffer();
		// The reply is newline-separated. The test expects its third line to be the landing page
		// opened by a tap and its fifth line to become textAd.
		HttpServer server = adServer("text\n-\nhttp://localhost/landing\n\nJelly World 2\n\n\n\n", asked);
		try {
			final GameScreen screen = newGameAsking(url(server, "/config?zoneId=1"));
			// The ad arrives on another thread, so the test polls instead of asserting at once.
			Emulator.waitFor("the text ad", () -> "Jelly World 2".equals(screen.textAd));
			assertEquals("YOUR_APP_ID zoneId=1", asked.toString());
			assertTrue(darkPixelsInTheBand(screen) > 0);

			// y = 5 lies inside the 23 pixel band at the top, and the x is the middle of the
			// screen.
			screen.pointerPressed(Config.SCREEN_WIDTH / 2, 5);
			// The emulator prints this line when the MIDlet asks the device to open a URL.
			Emulator.waitFor("the landing page", () -> Emulator.output().contains(
					"MIDlet requests that the device handle the following URL: http://localhost/landing"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withNoAdServerTheGameGoesOn() throws Exception {
		// Opening and then closing a server socket leaves a loopback port on which nothing
		// listens, so the request is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		// Only output printed after this snapshot is searched, because earlier tests may already
		// have printed "not received".
		final String failed = Emulator.output();
		final GameScreen screen = newGameAsking("http://localhost:" + closed.getLocalPort() + "/config?zoneId=1");
		Emulator.waitFor("the failure", () -> Emulator.output().substring(failed.length()).contains("not received"));
		assertNull(screen.textAd);
		// With no ad, nothing in the band is drawn dark.
		assertEquals(0, darkPixelsInTheBand(screen));
		// The screen can still be shown after the failure.
		MainMidlet.display.setCurrent(screen);
		Emulator.waitFor("the game", () -> Emulator.current() == screen);
	}

	@Test
	public void eachAdRequestEndsInOneCallback() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		// The eighth line points at the closed port. The test treats it as a tracking URL whose
		// request fails while the ad itself still counts as received.
		String reply = "text\n-\nhttp://localhost/landing\n\nJelly World 2\n\n\nhttp://localhost:" + closed.getLocalPort()
				+ "/impression\n\n";
		StringBuffer asked = new StringBuffer();
		HttpServer server = adServer(reply, asked);
		try {
			String before = Emulator.output();
			// /moved answers 302 to /config, so the ad reaches the screen only if the redirect is
			// followed. The recorded request must match the direct case.
			final GameScreen moved = newGameAsking(url(server, "/moved?zoneId=1"));
			Emulator.waitFor("the ad, through the redirect", () -> "Jelly World 2".equals(moved.textAd));
			assertEquals("YOUR_APP_ID zoneId=1", asked.toString());
			assertFalse("a failed tracking url is no failed ad", Emulator.output().substring(before.length()).contains("not received"));
		} finally {
			server.stop(0);
		}

		// A reply whose first line is "video" is expected to be reported as not received and to
		// leave textAd null.
		server = adServer("video\nhttp://localhost/clip\n\n\n\n\n\n\n\n", new StringBuffer());
		try {
			final String before = Emulator.output();
			final GameScreen odd = newGameAsking(url(server, "/config?zoneId=1"));
			Emulator.waitFor("the failure", () -> Emulator.output().substring(before.length()).contains("not received"));
			assertNull(odd.textAd);
		} finally {
			server.stop(0);
		}
	}
}
