/*
 * Fixed data of the app.
 */
public final class bgDatabase {

	// Put before the text of every message sent; none by default
	public static String smsPrefix = "";
}
