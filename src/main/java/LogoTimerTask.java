/*
 * Drives the splash: each run repaints it and lets it hand over to the main canvas.
 */
import java.util.TimerTask;

public final class LogoTimerTask extends TimerTask {

	private StartScreen startScreen;

	public LogoTimerTask(StartScreen startScreen) {
		this.startScreen = startScreen;
	}

	public final void run() {
		startScreen.refresh();
		startScreen.finishLogo();
	}
}
