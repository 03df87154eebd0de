/*
 * Keeps the main canvas repainted, with a pause between repaints.
 */
public final class ListRefresher implements Runnable {

	private MainCanvas canvas;

	public ListRefresher(MainCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		while (true) {
			canvas.refresh();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
