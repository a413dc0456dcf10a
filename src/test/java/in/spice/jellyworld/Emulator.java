/*
 * Starts MainMidlet once per test JVM, inside MicroEmulator's Headless host on a thread of its
 * own. It then polls until the home menu is current, and meanwhile records in shown each screen
 * class that becomes current. System.out is replaced by a stream that still writes to the old
 * output and also keeps a copy, so tests can search output() for lines printed by the game or the
 * emulator. waitFor is the polling helper every test uses; it fails the test after 15 seconds.
 */
package in.spice.jellyworld;

import in.spice.jellyworld.midlet.MainMidlet;
import in.spice.jellyworld.screen.HomeScreen;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Starts MainMidlet once a test JVM in MicroEmulator's Headless host, as its start command does in the window. */
public class Emulator {
	/**
	 * The emulator threads write to this buffer while the test thread reads it, so every access
	 * locks on the buffer.
	 */
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/** the screens that were current, in the order they were seen */
	public static final Vector shown = new Vector();

	public static synchronized void start() {
		// shown is empty only before the first start, and start does not return before it has
		// added an entry. Together with synchronized, this means only the first caller launches
		// the emulator.
		if (!shown.isEmpty()) {
			return;
		}
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				// A single byte goes through the array form, so both copies receive it exactly
				// once.
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) {
				out.write(b, off, len);
				synchronized (output) {
					output.write(b, off, len);
				}
			}
		}, true));
		// Headless.main runs on its own thread, which leaves the calling thread free to poll.
		new Thread() {
			public void run() {
				// The MIDlet is loaded with the system class loader, and the record store is kept
				// in memory, so stored records last only as long as this JVM.
				Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
						MainMidlet.class.getName() });
			}
		}.start();
		waitFor("the home menu", () -> {
			Displayable current = MainMidlet.display == null ? null : MainMidlet.display.getCurrent();
			// An entry is added only when the current class differs from the last one recorded, so
			// many polls on one screen leave a single entry.
			if (current != null && (shown.isEmpty() || shown.lastElement() != current.getClass())) {
				shown.addElement(current.getClass());
			}
			return current instanceof HomeScreen;
		});
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is 15000 ms from the call, with the condition checked every 5 ms.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static Displayable current() {
		return MainMidlet.display.getCurrent();
	}

	public static String output() {
		synchronized (output) {
			return output.toString();
		}
	}
}
