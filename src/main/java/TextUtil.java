/*
 * Screen size and key code shared by the canvases, and word wrapping for drawn text.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtil {

	// Set by StartScreen from the splash canvas
	public static int screenWidth;

	public static int screenHeight;

	// Select/fire key of this runtime
	public static final int selectKey = -5;

	/**
	 * Breaks text into lines, word by word, none wider than width in the given font; a word
	 * wider than width stands alone on its line.
	 */
	public static String[] splitText(String text, Font font, int width) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;
			if (word.length() == 0) {
				continue;
			}
			if (line.length() > 0
					&& font.stringWidth(line.toString() + " " + word) > width) {
				lines.addElement(line.toString());
				line.delete(0, line.length());
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
		}
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
