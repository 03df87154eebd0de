import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

public final class AppStarter implements CommandListener, ItemCommandListener {
	private MyMsgStoreMidlet midlet;


/**
 * Command Back command of the message form, returns to the list
 */
Command backCommand = new Command("Back",Command.BACK , 2);

	/**
	 * Command Sends the message
	 */
	private Command sendCommand = new Command("Send", Command.SCREEN, 1);

	/**
	 * Command Add Recepient command
	 */
	Command addRecipientCommand = new Command("Add Recipient", Command.SCREEN,
			1);

	/**
	 * Command Back command of the SMS form
	 */
	private Command closeCommand = new Command("Back", Command.BACK, 2);

	/**
	 * Both link commands share the label "Click", so the item handler tells them apart by
	 * identity.
	 */
	Command topLinkCommand = new Command("Click", Command.BACK, 2);
	Command bottomLinkCommand = new Command("Click", Command.BACK, 2);

	Display display;

	String fromNumber;
	/**
	 * TextField Address field
	 */
	private TextField destinationField;

	/**
	 * Form SMS form for entering the destination address
	 */
	private Form smsForm;

	/**
	 * Alert Error alert
	 */
	private Alert errorAlert;

	/**
	 * Alert Information alert;
	 */
	private Alert infoAlert;

	/**
	 * SmsSender SmsSender class for sending sms
	 */
	SmsSender sender;

	Form recipientForm;

	StringBuffer messageBuffer;

	/**
	 * String This is send message
	 */
	String messageBody;

	/**
	 * Set to the SMS form each time Add Recipient builds it.
	 */
	Displayable currentScreen = null;

	/**
	 * ImageItem banner images shown on the form
	 */
	ImageItem topImageItem;

	ImageItem bottomImageItem;

	public AppStarter(MyMsgStoreMidlet midlet) {
		this.midlet = midlet;
		// Placeholders with no image; replaced only when a banner exists.
		topImageItem = new ImageItem("", null, Item.LAYOUT_RIGHT, "");
		bottomImageItem = new ImageItem("", null, Item.LAYOUT_RIGHT, "");
	}

	/**
	 * Builds the message form for the message chosen on the list.
	 */
	public final void initWindow(Display display, String fromNumber) {
		this.display = display;
		this.fromNumber = fromNumber;
		messageBody = midlet.listScreen.smsText;
		recipientForm = new Form("Message");
		recipientForm.append(messageBody);
		recipientForm.addCommand(addRecipientCommand);
		recipientForm.addCommand(backCommand);
		recipientForm.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		System.out.println("commandAction  " + command.getLabel());
		try {
			// Dismissing the info alert lands here because infoAlert uses this listener;
			// errorAlert has none.
			if (command == closeCommand || command == Alert.DISMISS_COMMAND) {
				midlet.CreateSms();
			} else if (command == addRecipientCommand) {
				// Every Add Recipient discards the previous form, alerts and sender, so a number
				// typed earlier is lost.
				smsForm = new Form("SMS");

				destinationField = new TextField("Destination Address", null,
						100, TextField.PHONENUMBER);
				// Append order makes the form show the bottom banner, then the field, then the top
				// banner.
				if (MainCanvas.bottomBanner != null) {
					this.bottomImageItem = new ImageItem("",
							MainCanvas.bottomBanner, Item.LAYOUT_LEFT, "");
					this.bottomImageItem
							.setDefaultCommand(this.bottomLinkCommand);
					this.bottomImageItem.setItemCommandListener(this);
					this.smsForm.append(this.bottomImageItem);
				}
				smsForm.addCommand(sendCommand);
				smsForm.addCommand(closeCommand);
				smsForm.setCommandListener(this);
				errorAlert = new Alert("SMS", null, null, AlertType.ERROR);
				errorAlert.setTimeout(5000);
				infoAlert = new Alert("SMS", null, null, AlertType.INFO);
				infoAlert.setTimeout(5000);
				infoAlert.setCommandListener(this);

				// The sender captures fromNumber and display as they are at this moment.
				sender = new SmsSender(this.midlet, fromNumber, display,
						infoAlert);

				smsForm.append(destinationField);
				if (MainCanvas.topBanner != null) {
					this.topImageItem = new ImageItem("",
							MainCanvas.topBanner, Item.LAYOUT_LEFT, "");
					this.topImageItem
							.setDefaultCommand(this.topLinkCommand);
					this.topImageItem.setItemCommandListener(this);
					this.smsForm.append(this.topImageItem);
				}
				currentScreen = smsForm;
				this.midlet.ShowNumberbox();
			} else if (command == sendCommand) {
				// Send before any Add Recipient leaves destinationField null; the resulting
				// exception is caught and only printed.
				String phoneNumber = destinationField.getString();
				// For example "+4412" passes, while "44-12" fails at the dash and an empty string
				// fails outright.
				if (isValidPhoneNumber(phoneNumber)) {
					infoAlert.setString("Sending message to " + phoneNumber + "...");


					sender.send("sms://" + phoneNumber, messageBody);
				} else {
					errorAlert.setString("Invalid phone number");
					MyMsgStoreMidlet.myMsgStoreMidlet.display.setCurrent(errorAlert);

				}
			}else if (command == backCommand) {
				this.midlet.backtolist();
			}
		} catch (Exception ex) {
			// Failures are only printed, so the current screen stays as it is.
			ex.printStackTrace();
		}
	}

	/**
	 * Accepts a non-empty string of digits with an optional leading '+'.
	 */
	private static boolean isValidPhoneNumber(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 0) {
			return false;
		}
		int start = 0;
		// Only the first character may be '+'; a '+' anywhere later fails the digit check.
		if (chars[0] == '+') {
			start = 1;
		}
		for (int i = start; i < chars.length; i++) {
			if (!Character.isDigit(chars[i])) {
				return false;
			}
		}
		return chars.length > start;
	}

	public final void commandAction(Command command, Item item) {
		System.out.println("item  click oin addd");
		// Both checks run, but a command can match at most one of them.
		if (command == this.topLinkCommand) {
			MyMsgStoreMidlet.myMsgStoreMidlet.iOpenUrl(MainCanvas.topUrl);
		}
		if (command == this.bottomLinkCommand) {
			MyMsgStoreMidlet.myMsgStoreMidlet.iOpenUrl(MainCanvas.bottomUrl);
		}
	}
}
