/*
 * Listener of the network error alert, which asks the user to exit: Ok ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class AlertCommandListener implements CommandListener {

	private MyMsgStoreMidlet midlet;

	public AlertCommandListener(MyMsgStoreMidlet midlet) {
		this.midlet = midlet;
	}

	public final void commandAction(Command command, Displayable displayable) {
		midlet.exit();
	}
}
