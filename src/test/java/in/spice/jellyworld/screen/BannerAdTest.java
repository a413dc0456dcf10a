package in.spice.jellyworld.screen;

import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.midlet.MainMidlet;

import java.io.ByteArrayOutputStream;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BannerAdTest {
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** the pixels of the banner band darker than its background, once the jellies have fallen below it */
	private static int darkPixelsInTheBand(GameScreen screen) {
		Image image = Image.createImage(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		do {
			screen.paint(image.getGraphics());
		} while (!screen.board.isStateNormal() && !screen.board.isGameOver());
		int[] band = new int[Config.SCREEN_WIDTH * Config.AD_MANAGER_HEIGHT];
		image.getRGB(band, 0, Config.SCREEN_WIDTH, 0, 0, Config.SCREEN_WIDTH, Config.AD_MANAGER_HEIGHT);
		int dark = 0;
		for (int i = 0; i < band.length; i++) {
			if ((band[i] & 0xff) < 0x80) {
				dark++;
			}
		}
		return dark;
	}

	@Test
	public void aTextAdFromTheAdServerIsDrawnAtTheTopAndATapOpensIt() throws Exception {
		final StringBuffer asked = new StringBuffer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/config", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int b = in.read(); b >= 0; b = in.read()) {
				body.write(b);
			}
			asked.append(exchange.getRequestURI().getQuery()).append(' ').append(body);
			byte[] ad = "text\n-\nhttp://localhost/landing\n\nJelly World 2\n\n\n\n".getBytes();
			exchange.sendResponseHeaders(200, ad.length);
			exchange.getResponseBody().write(ad);
			exchange.close();
		});
		server.start();
		try {
			VservManager.configFileUrl = "http://localhost:" + server.getAddress().getPort() + "/config?zoneId=1";
			GameScreen.screen = null;
			final GameScreen screen = GameScreen.getInstance();
			Emulator.waitFor("the text ad", () -> "Jelly World 2".equals(screen.textAd));
			assertEquals("YOUR_APP_ID zoneId=1", asked.toString());
			assertTrue(darkPixelsInTheBand(screen) > 0);

			screen.pointerPressed(Config.SCREEN_WIDTH / 2, 5);
			Emulator.waitFor("the landing page", () -> Emulator.output().contains(
					"MIDlet requests that the device handle the following URL: http://localhost/landing"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withNoAdServerTheGameGoesOn() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		VservManager.configFileUrl = "http://localhost:" + closed.getLocalPort() + "/config?zoneId=1";
		final String failed = Emulator.output();
		GameScreen.screen = null;
		final GameScreen screen = GameScreen.getInstance();
		Emulator.waitFor("the failure", () -> Emulator.output().substring(failed.length()).contains("not received"));
		assertNull(screen.textAd);
		assertEquals(0, darkPixelsInTheBand(screen));
		MainMidlet.display.setCurrent(screen);
		Emulator.waitFor("the game", () -> Emulator.current() == screen);
	}
}
