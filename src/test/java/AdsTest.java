/*
 * The status switch and the banners from the stand-in server, shown and opened by keys and
 * taps, the support dialog, the number form's banners, and the network error alert.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Each test begins with Phone.start, which first clears the status flag, both banners and both
 * link URLs, so nothing from an earlier test carries over; each test picks the server folder it
 * needs.
 */
public class AdsTest {

	/**
	 * The link URL that the top.txt file in stubs/www must yield after trimming, as the first test
	 * checks; opens matches console lines against it.
	 */
	private static final String TOP = "http://ads.example/top";

	private static final String BOTTOM = "http://ads.example/bottom";

	/**
	 * Serves stubs/www, starts the MIDlet and waits, for at most Phone.waitFor's ten seconds,
	 * until the loader has stored both banners.
	 */
	private MainCanvas startWithBanners() throws Exception {
		StatsServer.serve(new File("stubs/www"));
		Phone.start();
		Phone.waitFor(() -> MainCanvas.topBanner != null && MainCanvas.bottomBanner != null);
		return (MainCanvas) Phone.current();
	}

	/** Runs the action and checks that it opens url, and nothing else. */
	private static void opens(String url, Phone.Action action) throws Exception {
		// Clearing first means only lines printed by this action count; the second check then
		// fails if the action also opened the other link.
		Phone.clearConsole();
		action.run();
		Phone.waitFor(() -> Phone.console().contains("the following URL: " + url));
		// The other link is chosen by comparing with TOP, so this helper suits only the two banner
		// URLs.
		assertFalse(Phone.console().contains("URL: " + (url.equals(TOP) ? BOTTOM : TOP)));
	}

	@Test
	public void bannersAreLoadedShownAndOpenedByKeysAndTaps() throws Exception {
		MainCanvas canvas = startWithBanners();
		assertEquals(TOP, MainCanvas.topUrl);
		assertEquals(BOTTOM, MainCanvas.bottomUrl);
		// Painting into an offscreen image the size of the 240x320 phone lets pixels be read
		// without the display.
		Image image = Image.createImage(240, 320);
		canvas.paint(image.getGraphics());
		int[] pixel = new int[2];
		// One pixel inside each banner area, at x 120 on y 20 and on y 260, goes into slots 0 and
		// 1; both must equal the same expected colour.
		image.getRGB(pixel, 0, 1, 120, 20, 1, 1); // top banner on the menu
		image.getRGB(pixel, 1, 1, 120, 320 - 60, 1, 1); // bottom banner
		assertEquals(0xc8c8c8, pixel[0] & 0xffffff);
		assertEquals(0xc8c8c8, pixel[1] & 0xffffff);

		// -5 is TextUtil.selectKey; on the menu it opens the list.
		Phone.keys(-5); // the list
		// Thirty presses are more than the 25 rows (ListTest sees the count stop at 25), and
		// select from there must open the bottom link, not a message.
		opens(BOTTOM, () -> {
			for (int i = 0; i < 30; i++) {
				Phone.keys(-2);
			}
			Phone.keys(-5);
		});
		// Thirty presses the other way run past the first row, where select must open the top
		// link.
		opens(TOP, () -> {
			for (int i = 0; i < 30; i++) {
				Phone.keys(-1);
			}
			Phone.keys(-5);
		});
		// Taps at y 10 and y 290 land in the top and bottom banner strips of the 320-pixel screen.
		opens(TOP, () -> Phone.tap(120, 10));
		opens(BOTTOM, () -> Phone.tap(120, 320 - 30));
	}

	@Test
	public void supportDialogGoOpensTheTopLinkAndSkipOnlyTheMessage() throws Exception {
		MainCanvas canvas = startWithBanners();
		Phone.keys(-5); // the list
		// Both taps land 10 pixels below the canvas's bannerBottom field, read when the action
		// runs, at x 40 and x 200 of the 240-pixel width.
		Phone.Action go = () -> Phone.tap(40, (Integer) Phone.get(canvas, "bannerBottom") + 10);
		Phone.Action skip = () -> Phone.tap(200, (Integer) Phone.get(canvas, "bannerBottom") + 10);
		// The calls share one canvas, so the selection one leaves can shape the next; keep their
		// order when changing any of them.
		dialogThen(false, skip); // Go is selected at first
		dialogThen(true, go); // Skip stays selected
		dialogThen(true, () -> Phone.keys(-5));
		dialogThen(false, () -> Phone.keys(-4, -5));
	}

	/** From the list, select shows the dialog; the action on it shows the message form. */
	private static void dialogThen(boolean opensTop, Phone.Action action) throws Exception {
		// Select on the list opens the support dialog, and the current screen's bannerShown field
		// must then be true.
		Phone.keys(-5);
		assertTrue((Boolean) Phone.get(Phone.current(), "bannerShown"));
		if (opensTop) {
			opens(TOP, action);
		} else {
			Phone.clearConsole();
			action.run();
		}
		Phone.shown(Form.class);
		// Since the console was cleared before the action, a URL line is present only when the
		// action opened a link.
		assertEquals(opensTop, Phone.console().contains("URL: "));
		// Back returns from the message form to the canvas, so the next call starts from the list
		// again.
		Phone.command("backCommand");
		Phone.shown(MainCanvas.class);
	}

	@Test
	public void numberFormShowsBothBannersAndOpensTheirLinks() throws Exception {
		startWithBanners();
		// Select opens the list, select again the dialog, then -4 and select reach the message
		// form without opening a link.
		Phone.keys(-5, -5, -4, -5); // list, dialog, Skip: the message
		Phone.shown(Form.class);
		Phone.command("addRecipientCommand");
		AppStarter starter = (AppStarter) Phone.get(MyMsgStoreMidlet.myMsgStoreMidlet, "smsController");
		Form form = (Form) starter.currentScreen;
		assertSame(form, Phone.shown(Form.class));
		// The bottom banner item is at index 0 and the top one at index 2, each holding the same
		// Image object the loader stored.
		ImageItem bottom = (ImageItem) form.get(0);
		ImageItem top = (ImageItem) form.get(2);
		assertSame(MainCanvas.bottomBanner, bottom.getImage());
		assertSame(MainCanvas.topBanner, top.getImage());
		// Commands go straight to the AppStarter with the item as the displayable, not through the
		// display.
		opens(TOP, () -> starter.commandAction(starter.topLinkCommand, top));
		opens(BOTTOM, () -> starter.commandAction(starter.bottomLinkCommand, bottom));
	}

	@Test
	public void aStatusThatComesLateAndInTwoPiecesStillSwitchesTheBannersOn() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		AtomicBoolean answered = new AtomicBoolean();
		// This handler replaces the file handler for the status path: it waits for the latch, then
		// sends its two bytes half a second apart, so the status arrives in two chunks.
		StatsServer.serve(new File("stubs/www")).createContext("/appsstats/Iday_j2me.txt", exchange -> {
			try {
				answer.await(30, TimeUnit.SECONDS);
				answered.set(true);
				exchange.sendResponseHeaders(200, 2);
				OutputStream out = exchange.getResponseBody();
				out.write('O');
				out.flush();
				Thread.sleep(500);
				out.write('N');
				out.close();
			} catch (InterruptedException e) {
			}
		});
		Phone.start();
		// Phone.start has returned while the handler is still blocked, so the splash must hand
		// over without the status.
		assertFalse(answered.get()); // the splash has handed over while the status is still coming
		// Releasing the latch lets the status through; the loader, which joins the status fetch,
		// loads banners only if statusOn became true.
		answer.countDown();
		Phone.waitFor(() -> MainCanvas.topBanner != null);
		assertTrue(StartScreen.statusOn);
	}

	@Test
	public void statusOffLoadsNoBanners() throws Exception {
		// Status OFF but both banner images present, so a banner that stays null comes from the
		// status and not from missing files.
		File folder = new File("target/status-off/appsstats");
		folder.mkdirs();
		Files.write(new File(folder, "Iday_j2me.txt").toPath(), "OFF".getBytes());
		for (String name : new String[] { "top.png", "bottom.png" }) {
			Files.copy(new File("stubs/www/appsstats", name).toPath(), new File(folder, name).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		StatsServer.serve(folder.getParentFile());
		Phone.start();
		// A fixed one-second pause lets the status fetch and loader run before the checks.
		Thread.sleep(1000);
		assertFalse(StartScreen.statusOn);
		assertNull(MainCanvas.topBanner);
		assertTrue(Phone.current() instanceof MainCanvas);
	}

	@Test
	public void noBannerShowsTheNetworkErrorAndOkExits() throws Exception {
		// Status ON but no banner files: both requests get 404, loadImage returns null for each
		// and the loader reports the failure.
		File folder = new File("target/no-banners/appsstats");
		folder.mkdirs();
		Files.write(new File(folder, "Iday_j2me.txt").toPath(), "ON".getBytes());
		StatsServer.serve(folder.getParentFile());
		MyMsgStoreMidlet midlet = Phone.start();
		Alert alert = Phone.shown(Alert.class);
		assertEquals("No NetWork Please Exit !", alert.getString());
		// Ok goes through the display with the MIDlet's okCommand; the wait passes once
		// MicroEmulator's current MIDlet is no longer this one.
		Phone.access().commandAction((Command) Phone.get(midlet, "okCommand"), alert);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
