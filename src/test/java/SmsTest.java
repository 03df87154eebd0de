/*
 * Add Recipient, the number rule, and the text handed to the phone network's stand-in.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Each test starts at a fresh number form, with the stats server stopped at once, so there is no
 * status and no banner.
 */
public class SmsTest {

	private AppStarter starter;

	private Form numberForm;

	@Before
	public void openNumberForm() throws Exception {
		StatsServer.serve(new File("stubs")).stop(0);
		starter = (AppStarter) Phone.get(Phone.start(), "smsController");
		// Select, two presses of -2 and select open the third row's message, the one the send test
		// expects to see in the console.
		Phone.keys(-5, -2, -2, -5);
		Phone.shown(Form.class);
		Phone.command("addRecipientCommand");
		Phone.waitFor(() -> Phone.current() == starter.currentScreen);
		numberForm = (Form) starter.currentScreen;
	}

	@Test
	public void sendHandsTheMessageToTheNetworkAndReturnsToTheMessage() throws Exception {
		send("+441234567");
		Alert alert = Phone.shown(Alert.class);
		assertEquals("Sending message to +441234567...", alert.getString());
		// The console line comes from the sms Connection's send; the text after the colon must be
		// the message alone.
		Phone.waitFor(() -> Phone.console().contains("SMS sent to sms://+441234567: "
				+ "Let us remember those who gave their today for our tomorrow."));
		// Dismissing the sending alert must bring back recipientForm.
		Phone.access().commandAction(Alert.DISMISS_COMMAND, alert);
		Phone.waitFor(() -> Phone.current() == starter.recipientForm);
	}

	@Test
	public void numberRuleRefusesADashAndAnEmptyFieldAndBackReturns() throws Exception {
		// A dash and then an empty field must each give the invalid number alert and print no send
		// line.
		send("12-34");
		assertEquals("Invalid phone number", Phone.shown(Alert.class).getString());
		Phone.access().commandAction(Alert.DISMISS_COMMAND, Phone.current());
		assertSame(numberForm, Phone.shown(Form.class));
		send("");
		assertEquals("Invalid phone number", Phone.shown(Alert.class).getString());
		assertFalse(Phone.console().contains("SMS sent"));
		Phone.access().commandAction(Alert.DISMISS_COMMAND, Phone.current());
		Phone.shown(Form.class);
		// closeCommand on the number form must return to recipientForm.
		Phone.command("closeCommand");
		Phone.waitFor(() -> Phone.current() == starter.recipientForm);
	}

	private void send(String number) throws Exception {
		((TextField) Phone.get(starter, "destinationField")).setString(number);
		Phone.command("sendCommand");
	}
}
