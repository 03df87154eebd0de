/*
 * A MIDlet that switches the phone display between screens: the start screen at launch, a list
 * canvas built on demand, and the composing and sending screens held by the AppStarter controller.
 * The constructor stores the instance in a static field so other classes can reach it. Messages
 * appear as modal alerts. Failing to receive an ad shows such an alert.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class MyMsgStoreMidlet extends MIDlet implements AdEventListener
{
	MainCanvas listScreen;

	private StartScreen startScreen;
	/**
	 * Created in the constructor and used by CreateSms, StartSending and ShowNumberbox to reach
	 * its screens.
	 */
	private AppStarter smsController;

	public int count = 0;

	public int iTimer = 0;

	private Command okCommand = new Command("Ok", Command.OK, 0);
	Display display;
	private Form alertForm = new Form("");
	public static MyMsgStoreMidlet myMsgStoreMidlet;

	public MyMsgStoreMidlet() {
		myMsgStoreMidlet = this;
		smsController = new AppStarter(this);
		display = Display.getDisplay(this);
		startScreen = new StartScreen(this);
		printDebugInfo();
	}

	private static void printDebugInfo() {
		double xx = 1.1;
		int y = 3;
		int z = 3;
		// The body runs exactly once, because xx becomes 1 on the first pass.
		while (xx == 1.1) {
			System.out.println("   while(xx == 1.1)  ");
			xx = 1;
		}
		System.out.println("y " + y + "  z  " + z);
	}

	public void iOpenUrl(String url) {
		System.out.println("oepn URL" + url);
		try {
			// Any failure to open the URL is swallowed, so the caller gets no feedback.
			this.platformRequest(url);
		} catch (Exception e) {
		}
	}

	public static void flurryEvent(String event) {
	}

	public static void flurryError(String event) {
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(startScreen);
	}

	public void showmainCanvas() {
		System.out.println("call showmainCanvas");
		// A new canvas is built on every call, and backtolist returns to the most recent one.
		listScreen = new MainCanvas(this);
		Display.getDisplay(this).setCurrent(listScreen);
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	final void exit() {
		destroyApp(false);
		notifyDestroyed();
	}

	public void CreateSms() {
		// The window is set up with the bgDatabase prefix before its recipientForm is shown.
		smsController.initWindow(this.display, bgDatabase.smsPrefix);
		this.display.setCurrent(smsController.recipientForm);
	}

	public void backtolist() {
		display.setCurrent(listScreen);
	}

	public void StartSending() {
		display.setCurrent(smsController.sender.screen);
	}

	public void ShowNumberbox() {
		display.setCurrent(smsController.currentScreen);
	}

	public void showError(String log) {
		try {

			Alert mAlert = new Alert("Message", log, null, AlertType.INFO);
			mAlert.setTimeout(Alert.FOREVER);
			mAlert.addCommand(okCommand);
			mAlert.setCommandListener(new AlertCommandListener(this));
			// The alert stays up until a command is chosen, and the empty alertForm is shown after
			// it is dismissed.
			display.setCurrent(mAlert, alertForm);

		} catch (Exception ex) {
		}
	}

	@Override
	public void inneractiveOnReceiveAd() {
	}

	@Override
	public void inneractiveOnFailedToReceiveAd() {
		showError("No NetWork Please Exit !");
	}

	@Override
	public void inneractiveOnClickAd() {
		// Sets the current screen again after the ad is clicked.
		display.setCurrent(display.getCurrent());
	}

	@Override
	public void inneractiveOnSkipAd() {
		display.setCurrent(display.getCurrent());
	}

	@Override
	public void inneractiveOnReceiveDefaultAd() {
	}

}
