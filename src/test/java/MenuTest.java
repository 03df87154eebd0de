/*
 * The splash hands over to the menu, the menu cycles and acts, About and
 * Back, Exit; and the word wrapping of the support text.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The server starts once for the whole class and keeps serving stubs/www, while each test starts a
 * fresh MIDlet.
 */
public class MenuTest {

	private MyMsgStoreMidlet midlet;

	@BeforeClass
	public static void server() throws Exception {
		StatsServer.serve(new File("stubs/www"));
	}

	@Before
	public void startMidlet() throws Exception {
		midlet = Phone.start();
	}

	@Test
	public void splashFetchesStatusPaintsGreenAndHandsOverAfterFourPaints() throws Exception {
		// When Phone.start returns, the status must already be on and the MIDlet's iTimer must be
		// at least 4.
		assertTrue(StartScreen.statusOn);
		assertTrue(midlet.iTimer >= 4);
		Image image = Image.createImage(240, 320);
		((StartScreen) Phone.get(midlet, "startScreen")).paint(image.getGraphics());
		int[] pixel = new int[1];
		// The splash, painted into an offscreen 240x320 image, must have the expected colour at
		// pixel 5,5.
		image.getRGB(pixel, 0, 1, 5, 5, 1, 1);
		assertEquals(0x22b04d, pixel[0] & 0xffffff);
	}

	@Test
	public void leftAndRightCycleTheMenuAndATapOnTheStripActs() throws Exception {
		MainCanvas canvas = (MainCanvas) Phone.current();
		// menuIndex starts at 1; -4 steps forward and -3 back, wrapping over 1 to 3: one -4 gives
		// 2, two more give 3 then 1, and -3 from 1 gives 3.
		Phone.keys(-4);
		assertEquals(2, Phone.get(canvas, "menuIndex"));
		Phone.keys(-4, -4);
		assertEquals(1, Phone.get(canvas, "menuIndex"));
		Phone.keys(-3);
		assertEquals(3, Phone.get(canvas, "menuIndex"));
		// Taps at y 315 hit the menu strip: x 10 steps back, from 3 to 2, and x 120 selects choice
		// 2, giving screenState 3.
		Phone.tap(10, 315); // left end of the strip: previous choice
		assertEquals(2, Phone.get(canvas, "menuIndex"));
		Phone.tap(120, 315); // middle: select
		assertEquals(3, Phone.get(canvas, "screenState"));
	}

	@Test
	public void aboutAndBack() throws Exception {
		MainCanvas canvas = (MainCanvas) Phone.current();
		Phone.keys(-4, -5);
		assertEquals(3, Phone.get(canvas, "screenState"));
		Phone.keys(-7);
		assertEquals(1, Phone.get(canvas, "screenState"));
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		Phone.keys(-3);
		// Only keyPressed is sent, with no keyReleased or settle, because the MIDlet ends on it
		// and settle would wait on a queue that has stopped.
		Phone.access().keyPressed(-5); // the queue stops with the MIDlet
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	@Test
	public void splitTextBreaksWordByWordWithinTheWidth() {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		String text = "support us by clicking the ads to provide you more";
		int width = font.stringWidth("support us by clicking");
		String[] lines = TextUtil.splitText(text, font, width);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= width);
			if (i + 1 < lines.length) {
				String next = lines[i + 1];
				String firstWord = next.indexOf(' ') < 0 ? next : next.substring(0, next.indexOf(' '));
				assertTrue(font.stringWidth(lines[i] + " " + firstWord) > width);
			}
			joined.append(i > 0 ? " " : "").append(lines[i]);
		}
		assertEquals("support us by clicking", lines[0]);
		assertEquals(text, joined.toString());
	}
}
