/*
 * Splash canvas that fills the screen green and centres a logo image, scaled whenever the screen
 * is not 240 by 320, while a 500 ms timer drives a LogoTimerTask bound to this canvas. Every paint
 * bumps the midlet's iTimer and count, and finishLogo hands over to the main canvas once iTimer
 * reaches four. The constructor also copies the screen size into TextUtil and starts a thread
 * that sets the static statusOn flag from a fetched status string.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StartScreen extends Canvas {

	MyMsgStoreMidlet midlet;
	private Timer timer;
	/**
	 * Stays null if the image cannot be loaded or scaled, since the exception is swallowed; paint
	 * then draws only the background.
	 */
	private Image logoImage;

	private int screenWidth;

	private int screenHeight;
	
	public static boolean statusOn = false;

	static Thread statusFetch;
	
	private String statusUrl = "http://stats.example/appsstats/Iday_j2me.txt";
	public static int tick=0;

	
	public StartScreen(MyMsgStoreMidlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;

		screenHeight = getHeight();
		screenWidth = getWidth();

		try {
			logoImage = Image.createImage("/main.png");
			if (screenHeight != 320 || screenWidth != 240) {
				System.out.println("scale image");
				logoImage = MainCanvas.scaleImage(logoImage, screenWidth,
						screenHeight);
			}
		} catch (Exception e) {
		}
		TextUtil.screenWidth = screenWidth;
		TextUtil.screenHeight = screenHeight;
		// The timer is always null here, so exactly one schedule starts with no delay.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new LogoTimerTask(this), 0, 500);
		}
		// the status is fetched off the system thread; BackgroundLoader waits for it
		statusFetch = new Thread() {
			public void run() {
				try {
					// the remote status file switches the feature on with "ON"
					String status=MainCanvas.fetchUrl(statusUrl,true);
					System.out.println("Iday_j2me.txt "+status );
					if(status.equalsIgnoreCase("ON")){
						statusOn=true;
					}
				} catch (Exception e) {
				}
			}
		};
		statusFetch.start();
	}

	protected final void sizeChanged(int w, int h) {

	}

	/**
	 * Stops the logo timer and shows the main canvas once the logo has
	 * been painted at least four times.
	 */
	final void finishLogo() {

		System.out.println("call logo");
		// Four paints from zero reach this threshold.
		if (midlet.iTimer >= 4) {
			// Nulling the timer after cancelling makes showmainCanvas run at most once, even if
			// later calls still see iTimer at four or more.
			if (timer != null) {
				timer.cancel();
				timer = null;
				midlet.showmainCanvas();
			}

		}
	}

	public final void paint(Graphics g) {
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// This counter is what finishLogo tests.
		midlet.iTimer = midlet.iTimer + 1;
		midlet.count += 4;
		g.setColor(34, 176, 77);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (logoImage != null) {
			g.drawImage(logoImage, screenWidth / 2, screenHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void refresh() {
		repaint();
		serviceRepaints();
	}
}
