/*
 * Test helper: starts the MIDlet in-process the way the README does (MicroEmulator's Headless
 * start on the 240x320 phone), drives it through the phone's key, pointer and command events,
 * and keeps what the console shows.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

final class Phone {

	interface Action {
		void run() throws Exception;
	}

	static final ByteArrayOutputStream console = new ByteArrayOutputStream();

	static {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(out, true) {
			public void write(byte[] b, int off, int len) {
				super.write(b, off, len);
				synchronized (console) {
					console.write(b, off, len);
				}
			}
		});
	}

	/** Starts a fresh MIDlet and waits until the splash has handed over. */
	static MyMsgStoreMidlet start() throws Exception {
		StartScreen.statusOn = false;
		MainCanvas.topBanner = MainCanvas.bottomBanner = null;
		MainCanvas.topUrl = MainCanvas.bottomUrl = "";
		clearConsole();
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml",
				"--appclassloader", "system", "MyMsgStoreMidlet" });
		waitFor(() -> current() != null && !(current() instanceof StartScreen));
		return MyMsgStoreMidlet.myMsgStoreMidlet;
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return MyMsgStoreMidlet.myMsgStoreMidlet.display.getCurrent();
	}

	/** Waits until the phone shows a screen of the given type, and returns it. */
	static <T> T shown(Class<T> type) throws Exception {
		waitFor(() -> type.isInstance(current()));
		return type.cast(current());
	}

	static void keys(int... codes) throws Exception {
		for (int code : codes) {
			access().keyPressed(code);
			access().keyReleased(code);
		}
		settle();
	}

	static void tap(int x, int y) throws Exception {
		access().pointerPressed(x, y);
		access().pointerReleased(x, y);
		settle();
	}

	/** Chooses one of AppStarter's commands on the screen shown now. */
	static void command(String name) throws Exception {
		Object starter = get(MyMsgStoreMidlet.myMsgStoreMidlet, "smsController");
		access().commandAction((Command) get(starter, name), current());
		settle();
	}

	/** Waits until the phone's event queue has handled everything sent so far. */
	static void settle() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		MyMsgStoreMidlet.myMsgStoreMidlet.display.callSerially(done::countDown);
		Assert.assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		Assert.assertTrue("condition not met in 10 s", condition.getAsBoolean());
	}

	static void clearConsole() {
		synchronized (console) {
			console.reset();
		}
	}

	static String console() {
		synchronized (console) {
			return console.toString();
		}
	}

	static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
