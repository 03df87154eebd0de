/*
 * Sends a text message over javax.wireless.messaging on a thread of its own, while the info
 * alert that it was handed shows; the text is the from-number prefix followed by the message.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {

	private MyMsgStoreMidlet midlet;

	private String fromNumber;

	private Display display;

	// Shown while sending, and tells of a failed send
	Alert screen;

	private String address;

	private String message;

	public SmsSender(MyMsgStoreMidlet midlet, String fromNumber,
			Display display, Alert infoAlert) {
		this.midlet = midlet;
		this.fromNumber = fromNumber;
		this.display = display;
		this.screen = infoAlert;
	}

	public final void send(String address, String message) {
		this.address = address;
		this.message = message;
		midlet.StartSending();
		new Thread(this).start();
	}

	public final void run() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open(address);
			TextMessage textMessage = (TextMessage) connection
					.newMessage(MessageConnection.TEXT_MESSAGE);
			textMessage.setPayloadText(fromNumber + message);
			connection.send(textMessage);
		} catch (Exception e) {
			e.printStackTrace();
			screen.setType(AlertType.ERROR);
			screen.setString("Message not sent to " + address);
			if (!screen.isShown()) {
				display.setCurrent(screen);
			}
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
