/*
 * Stands in for the phone network. MicroEmulator opens sms:// addresses through this class
 * (the one served with the SMS API returns null); this one opens, makes text messages and, on
 * send, prints one line with the address and the text.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	private String address;

	public javax.microedition.io.Connection open(String name) {
		address = name;
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		TextSms message = new TextSms();
		message.setAddress(address);
		return message;
	}

	public void send(Message message) {
		System.out.println("SMS sent to " + message.getAddress() + ": "
				+ ((TextMessage) message).getPayloadText());
	}

	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("this stand-in receives nothing");
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static final class TextSms implements TextMessage {
		private String address;
		private String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
