/*
 * The message list is read and scrolls, and a chosen row opens its message on the
 * message form, whose Back returns to the list. The stats server is down: no status, no banners.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

public class ListTest {

	private MainCanvas canvas;

	@Before
	public void openList() throws Exception {
		StatsServer.serve(new File("stubs")).stop(0);
		Phone.start();
		canvas = (MainCanvas) Phone.current();
		Phone.keys(-5);
	}

	@Test
	public void listIsReadScrollsAndGoesBack() throws Exception {
		assertEquals(2, Phone.get(canvas, "screenState"));
		Vector items = (Vector) Phone.get(canvas, "items");
		assertEquals(25, items.size());
		assertEquals("Happy Independence Day to y", items.elementAt(0));
		Phone.tap(100, 108); // a tap puts the bar on row 3
		assertEquals(3, Phone.get(canvas, "counter"));
		Phone.access().pointerPressed(100, 108);
		for (int i = 0; i < 3; i++) {
			Phone.access().pointerDragged(100, 120 + 10 * i); // every third step of a drag moves a row
			Phone.settle();
		}
		Phone.access().pointerReleased(100, 140);
		assertEquals(4, Phone.get(canvas, "counter"));
		Phone.keys(-2, -2, -2, -2); // to the last visible row
		assertEquals(0, Phone.get(canvas, "itemIndex"));
		Phone.keys(-2);
		assertEquals(1, Phone.get(canvas, "itemIndex"));
		for (int i = 0; i < 30; i++) {
			Phone.keys(-2);
		}
		assertEquals(17, Phone.get(canvas, "itemIndex"));
		assertEquals(25, Phone.get(canvas, "counter"));
		Phone.keys(-1);
		assertEquals(228 - 25, Phone.get(canvas, "barY"));
		Phone.tap(100, 250); // below the last row: the bar and the count go to the last row
		assertEquals(25, Phone.get(canvas, "counter"));
		Phone.keys(-7);
		assertEquals(1, Phone.get(canvas, "screenState"));
	}

	@Test
	public void chosenRowOpensItsMessageAndBackReturns() throws Exception {
		Phone.keys(-2, -2, -5);
		assertEquals("Let us remember those who gave their today for our tomorrow.", text());
		Phone.command("backCommand");
		assertSame(canvas, Phone.shown(MainCanvas.class));
		for (int i = 0; i < 8; i++) {
			Phone.keys(-2); // the bar reaches the last row, then the list scrolls
		}
		Phone.keys(-6);
		assertEquals("Raise the flag, sing the anthem, smile with pride.", text());
	}

	private static String text() throws Exception {
		return ((StringItem) Phone.shown(Form.class).get(0)).getText();
	}
}
