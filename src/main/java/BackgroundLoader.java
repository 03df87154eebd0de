/*
 * Waits for the remote status, then loads the top and bottom banners and their link URLs from
 * the stats host while it is on, shows them on the canvas, tells the MIDlet, and loads them again
 * from time to time. When neither banner can be had it reports the failure and stops.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class BackgroundLoader implements Runnable {

	private String adUrl = "http://stats.example/appsstats/";

	private MainCanvas canvas;

	public BackgroundLoader(MainCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		AdEventListener listener = canvas.midlet;
		try {
			StartScreen.statusFetch.join();
		} catch (InterruptedException e) {
			return;
		}
		while (StartScreen.statusOn) {
			Image top = loadImage(adUrl + "top.png");
			Image bottom = loadImage(adUrl + "bottom.png");
			if (top == null && bottom == null) {
				listener.inneractiveOnFailedToReceiveAd();
				return;
			}
			MainCanvas.topUrl = MainCanvas.fetchUrl(adUrl + "top.txt", true).trim();
			MainCanvas.bottomUrl = MainCanvas.fetchUrl(adUrl + "bottom.txt", true)
					.trim();
			MainCanvas.topBanner = top;
			MainCanvas.bottomBanner = bottom;
			canvas.refresh();
			listener.inneractiveOnReceiveAd();
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static Image loadImage(String url) {
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			InputStream inputStream = connection.openInputStream();
			try {
				return Image.createImage(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
