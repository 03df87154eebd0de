import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas {

	// Reference to the MIDlet
	MyMsgStoreMidlet midlet;
	// Images of the canvas

	private Image mainImage;

	private Image listIcon;

	private Image msgTextImage;

	private Image aboutImage;

	private Image byeImage;



	private String textPath;

	private StringBuffer textBuffer;

	private String textContent;

	private StringBuffer keyBuffer;

	private String keyString;

	private StringBuffer lineBuffer;

	private String lineText;

	String smsText;

	private String itemText;

	private Object item;

	private Vector items;

	private int screenHeight = 320; // default height

	private int screenWidth = 240; // default width

	private int menuIndex = 1; // starting index of menu

	private int screenState = 1; // 1 for main and 2 for list and 3 for help

	private int itemCount;

	private int scrollOffset = 0; // number of lines the list is scrolled by

	private int listX = 24; // x co-ordinate where bar is starting

	private int barY = 53; // y co-ordinate where bar is starting

	private int iconY = 20; // y co-ordinate where icon is starting

	private int lineOffset = 0; // Offset of displaying the icons and string

	private int itemIndex = 0; // Index of list

	private int counter = 1; // count number of line in list

	private int textLineY = 50; // y co-ordinate for text to display on canvas

	private int lineStep = 0; // Offset of displaying the string on canvas

	private boolean topFocused; // indicates if the top add is focused

	private boolean bottomFocused; // indicates that whether bottom add is

// focused or not

	public static Image topBanner; // Image for top banner

	public static Image bottomBanner; // Image for bottom banner

	public static String topUrl = ""; // URL for top banner

	public static String bottomUrl = ""; // URL for bottom banner

	// States of screens
	public static int screenListState = 2;

	public static int screenHelpState = 3;

	private int sideMargin = 0;

	private int maxListY = 0; // Maximum Y can be displayed on screen for list

	private int visibleRows = 10; // Number of items can be displayed on screen

	private Font smallFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	private int helpTop = 75; // Start point of help content

	private int maxItemChars = 27; // maximum character in each line

	private String[] bannerLines; // banner info splited into multiple lines

	private boolean goSelected = true; // Flag of selection of Go on message

// banner

	private boolean skipSelected = false; // Flag of selection of Skip on

// message banner

	private boolean bannerShown = false; // Flag for showing banner

	// Bottom y co-ordinate for go and skip button

	private int bannerBottom = 0;

	private int topBannerY; // Y co-ordinate for drawing top banner

	private int bottomBannerY; // Y co-ordinate for drawing bottom banner

	private int lastPointerY; // keeps last pointer y corordinate

// keeps pointer pressed count

	private int pressCount = 0;

	private int selectedRow = 0; // keep last row selected

// keeps drag count

	private int dragCount = 0;

	public MainCanvas(MyMsgStoreMidlet midlet) {

		setFullScreenMode(true);
		this.midlet = midlet;

		screenHeight = getHeight();
		screenWidth = getWidth();

		helpTop = 75;

		System.out.println("HH " + screenHeight + " WW " + screenWidth);

		if (screenWidth == 240 && screenHeight == 320) {
			sideMargin = 30;
			maxListY = 228;
			visibleRows = 8;
		} else if (screenWidth == 320 && screenHeight == 240) {

			sideMargin = 50;
			maxListY = 153;
			visibleRows = 8;
			maxItemChars = 35;
		} else if (screenWidth == 320 && screenHeight == 480) {

			sideMargin = 50;
			maxListY = 403;
			visibleRows = 15;
			maxItemChars = 35;
		} else if (screenWidth == 640 && screenHeight == 480) {

			sideMargin = 50;
			maxListY = 403;
			visibleRows = 15;
			maxItemChars = 60;
		} else if (screenWidth == 240 && screenHeight == 400) {

			sideMargin = 50;
			maxListY = 328;
			visibleRows = 12;
		} else if (screenWidth == 352 && screenHeight == 416) {

			sideMargin = 50;
			maxListY = 328;
			visibleRows = 12;
			maxItemChars = 40;
		} else if (screenWidth == 800 && screenHeight == 352) { // landscape mode

			sideMargin = 50;
			maxListY = 278;
			visibleRows = 10;
			maxItemChars = 80;
		} else if (screenWidth == 640 && screenHeight == 360) {

			sideMargin = 50;
			maxListY = 278;
			visibleRows = 10;
			maxItemChars = 60;
		} else if (screenWidth == 360 && screenHeight == 640) {

			sideMargin = 60;
			maxListY = 550;
			visibleRows = 21;
			maxItemChars = 40;
		} else if (screenWidth == 400 && screenHeight == 240) { // Landscape
			sideMargin = 50;
			maxListY = 153;
			visibleRows = 8;
			maxItemChars = 35;
		}

		else if (screenWidth == 128 && screenHeight == 160) {

			sideMargin = 23;
			maxListY = 103;
			visibleRows = 3;

			helpTop = 20;
		} else if (screenWidth == 128 && screenHeight == 128) {

			sideMargin = 23;
			maxListY = 77;
			visibleRows = 2;
			helpTop = 0;
		} else if (screenWidth == 176 && screenHeight == 208) {

			sideMargin = 23;
			maxListY = 153;
			visibleRows = 7;
			helpTop = 30;
		}

		else { // any other screen size

			sideMargin = 30;
			maxListY = 228;
			visibleRows = 10;
			maxItemChars = 27;
		}

		// Call constructor of application starter
		new AppStarter(midlet);

		// Initialization of the variables
		items = new Vector();
		keyBuffer = new StringBuffer();
		lineBuffer = new StringBuffer();

		try {

			// Initialization of the images
			mainImage = Image.createImage("/main.png");

			msgTextImage = Image.createImage("/msgtxt.png");

			aboutImage = Image.createImage("/about.png");

			byeImage = Image.createImage("/bye.png");

			listIcon = Image.createImage("/ListIcon.png");

			Image.createImage("/logo.png");

			if (screenHeight != 320 || screenWidth != 240) {

				System.out.println("calling scalling");
				mainImage = scaleImage(mainImage, screenWidth, screenHeight);

				msgTextImage = scaleImage(msgTextImage, screenWidth,
						msgTextImage.getHeight());

				aboutImage = scaleImage(aboutImage, screenWidth, aboutImage
						.getHeight());

				byeImage = scaleImage(byeImage, screenWidth, byeImage
						.getHeight());

			}
		} catch (Exception e) {

		}

		// Read data from the file

		loadText();

		// Parse the text for list items

		parseItems(textContent);

		// To count the number of items

		itemCount = items.size();

		// Split banner text

		bannerLines = TextUtil.splitText(
				"If you like our application please "
						+ "support us, by clicking the ads,"
						+ " to provide you with these kind "
						+ "of lovely application in future "
						+ "also. Please click on ads and enable"
						+ " us to keep you provide more "
						+ "application.", smallFont, screenWidth - 20);

		// start refreshing of the ads
		startBackgroundTask();

		// start automatic refreshing of the list screen

		new Thread(new ListRefresher(this)).start();

	}

	public static int randomNumber(int min, int max) {

		int result = 0;

		// Create random number generator
		Random random = new Random();

		result = Math.abs(random.nextInt()) % (max - min + 1);

		// Return the random number
		result += min;

		return result;
	}

	/***************************************************************************
	 * Create another thread which loads Banner from internet and refreshes it
	 **************************************************************************/

	private void startBackgroundTask() {

		new Thread(new BackgroundLoader(this)).start();
	}

	/***************************************************************************
	 * Function to fetch the content from internet
	 * 
	 * Input : URL of location about fetching data
	 * 
	 * fetchDataFlag - flag to indicate that whether the data fetch is required
	 * or not
	 * 
	 * Output : If the response is OK and fetchDataFlag is true then function
	 * returns the content. If redirection occurs then function returns the
	 * redirection URL. Otherwise an empty string is returned.
	 * 
	 **************************************************************************/

	public static String fetchUrl(String url, boolean fetchDataFlag) {

		HttpConnection httpConnection = null;
		InputStream inputStream = null;

		int responseCode;
		String responseText;

		try {
			// open connection for the given URL
			httpConnection = (HttpConnection) Connector.open(url);

			// checking the response code.
			responseCode = httpConnection.getResponseCode();

			if (responseCode == HttpConnection.HTTP_OK) {

				if (fetchDataFlag) // if data fetching required
				{

					// getting input stream of connection
					inputStream = httpConnection.openInputStream();

					int length = (int) httpConnection.getLength();

					if (length != -1) { // if server side length is found

						// creating byte array of that length.
						byte incomingData[] = new byte[length];

						// reading complete stream
						new DataInputStream(inputStream).readFully(incomingData);

						responseText = new String(incomingData);

					} else { // if length is not present

						// creating ByteArrayOutputStream

						ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

						int ch;

						// loop till reading of input String is not finished
						while ((ch = inputStream.read()) != -1) {
							// writes given byte in the output stream.
							bytestream.write(ch);
						}

						// collecting all bytes written to the output stream.
						byte incomingData[] = bytestream.toByteArray();

						// converting given byte array in to String.
						responseText = new String(incomingData);

						// closing ByteArrayOutputStream
						bytestream.close();

					}

					return responseText;

				} else {

					return "";

				}

			} else if (responseCode == HttpConnection.HTTP_TEMP_REDIRECT
					|| responseCode == HttpConnection.HTTP_MOVED_TEMP
					|| responseCode == HttpConnection.HTTP_MOVED_PERM) { // Checking
// for HTTP redirection

				// getting actual redirection URL from the corresponding header
				return httpConnection.getHeaderField("location");

			} else {
				return "";
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpConnection != null) {
					httpConnection.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return "";
	}

	/***************************************************************************
	 * Function to scale the image
	 * 
	 * @param srcImg
	 *            - Source image which wants to scale
	 * @param dstWidth
	 *            - Width of the expected scaled image
	 * @param dstHeight
	 *            - Height of the excepted scaled image
	 * @return scaled image
	 **************************************************************************/

	public static Image scaleImage(Image srcImg, int dstWidth, int dstHeight) {

		try
		{
			int srcWidth = srcImg.getWidth();
			int srcHeight = srcImg.getHeight();
	
			int[] srcPix = new int[srcWidth * srcHeight];
			srcImg.getRGB(srcPix, 0, srcWidth, 0, 0, srcWidth, srcHeight);
	
			int[] dstArgb = new int[dstWidth * dstHeight];
	
			for (int y = 0; y < dstHeight; y++) {
	
				for (int i = y * dstWidth,
	
				ay = (y * srcHeight / dstHeight) * srcWidth; i < y * dstWidth
						+ dstWidth; i++)
	
					dstArgb[i] = srcPix[ay + (i - y * dstWidth) * srcWidth
							/ dstWidth];
			}
	
			return Image.createRGBImage(dstArgb, dstWidth, dstHeight, true);
		}
		
		catch(Exception e)
		{
			return srcImg;
		}
		catch(Error e)
		{
			return srcImg;
		}
	}

	/***************************************************************************
	 * Function to draw the graphics on the canvas
	 * 
	 * @param g -
	 *            Graphics which used to draw graphics on canvas Graphics for
	 *            drawing on screen
	 **************************************************************************/

	protected final void paint(Graphics g) {

		// Filling the background color

		g.setColor(34, 176, 77);

		g.fillRect(0, 0, screenWidth, screenHeight);

		if (screenState == 1) {

			g.drawImage(mainImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
					| Graphics.VCENTER);

			if (menuIndex == 1)

				g.drawImage(msgTextImage, screenWidth / 2, screenHeight, Graphics.BOTTOM
						| Graphics.HCENTER);

			else if (menuIndex == 2)

				g.drawImage(aboutImage, screenWidth / 2, screenHeight, Graphics.BOTTOM
						| Graphics.HCENTER);

			else if (menuIndex == 3)

				g.drawImage(byeImage, screenWidth / 2, screenHeight, Graphics.BOTTOM
						| Graphics.HCENTER);

		} else if (screenState == screenListState) {

			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			iconY = 50;

			g.setColor(0xffffff);

			g.fillRect(0, 0, screenWidth, screenHeight);

			lineOffset = 0;

			textLineY = 53;

			g.setColor(0x0000ff); // create a box for the form
			g.fillRect(0, 0, screenWidth, 35);

			g.fillRect(0, screenHeight - 25, screenWidth, 25);

			g.setClip(0, 50, screenWidth, maxListY - 28);

			lineStep = 0;

			// Setting the color of the line (light Green)

			if (!bottomFocused && !topFocused) {

				g.setColor(150, 200, 0);

				g.fillRect(listX, barY, screenWidth, 20);

				g.drawRect(listX, barY, screenWidth, 20);
			}

			for (int i = 0; i < visibleRows; i++)// for loop to create image and

			{ // text item for a screen on a line

				iconY += lineOffset;

				g.drawImage(listIcon, 0, iconY, 0);

				lineOffset = 25;

			}
			if (scrollOffset < itemCount - (visibleRows - 1)) {

				for (int j = itemIndex; j < itemIndex + visibleRows; j++) { // Drawing
					// the
					// text

					textLineY += lineStep;

					g.setColor(0, 0, 0); // Setting font color as black

					item = items.elementAt(j);

					itemText = item.toString();

					if (itemText.length() > maxItemChars) {
						lineBuffer.append(itemText.substring(0, maxItemChars));
					} else {
						lineBuffer.append(itemText);
					}

					lineBuffer.append("................................");

					lineText = lineBuffer.toString();

					lineBuffer.delete(0, lineBuffer.length());

					g.drawString(lineText, 25, textLineY, Graphics.LEFT
							| Graphics.TOP);

					lineStep = 25;
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setColor(0xffffff);
			g.drawString("Back", screenWidth, screenHeight, Graphics.BOTTOM
					| Graphics.RIGHT);
			g.drawString("Open", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}

		// Display help content
		else if (screenState == screenHelpState) {

			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setColor(0x0000ff); // create a box for the form
			g.fillRect(0, 0, screenWidth, 35);

			g.fillRect(0, screenHeight - 25, screenWidth, 25);

			if (screenWidth == 128 && screenHeight == 128) {

				g.setColor(0xffffff);
				g.fillRect(0, 0, screenWidth, screenHeight);

			}

			int top = helpTop;

			g.setColor(0, 0, 0);
			g.drawString("Sensible Mobiles", screenWidth / 2, top
					+ smallFont.getHeight() + 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("IndependenceDaySms", screenWidth / 2, top + 2
					* smallFont.getHeight() + 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("Version 2.0", screenWidth / 2, top + 3
					* smallFont.getHeight() + 2, Graphics.HCENTER
					| Graphics.TOP);
			// Setting color as red for heading
			g.setColor(0xff0000);
			g.drawString("Game Controls", screenWidth / 2, top + 4
					* smallFont.getHeight() + 10, Graphics.HCENTER
					| Graphics.TOP);
			g.setColor(0, 0, 0);
			g.drawString("LEFT KEY  : move left ", screenWidth / 2, top + 5
					* smallFont.getHeight() + 10, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("UP KEY    : move up", screenWidth / 2, top + 6
					* smallFont.getHeight() + 10, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("RIGHT KEY : move right", screenWidth / 2, top + 7
					* smallFont.getHeight() + 10, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("DOWN KEY  : move down", screenWidth / 2, top + 8
					* smallFont.getHeight() + 10, Graphics.HCENTER
					| Graphics.TOP);

			g.setColor(0xffffff);

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_SMALL));
			g.drawString("Back", screenWidth, screenHeight, Graphics.BOTTOM
					| Graphics.RIGHT);

		}

		if (screenWidth != 128 || screenHeight != 128 || screenState != screenHelpState) {

			if (screenState == 1) {
				drawTopBanner(g, 10);

			} else {
				drawTopBanner(g, 0);
			}

			if (screenState == 1)
				drawBottomBanner(g, 52);
			else
				drawBottomBanner(g, smallFont.getHeight());

		}
		// To show the banner if selected by user

		if (topBanner != null && bannerShown) {
			g.setColor(0x000000);
			g.fillRect(5, screenHeight / 2 - 100, screenWidth - 10, 200);

			g.setColor(0xffffff);
			g.fillRect(7, screenHeight / 2 - 98, screenWidth - 14, 196);

			// Drawing top banner itself

			g.drawImage(topBanner, screenWidth / 2, screenHeight / 2 - 90,
					Graphics.HCENTER | Graphics.TOP);

			g.setColor(0x000000);
			g.setFont(smallFont);
			int i = screenHeight / 2 - 85 + topBanner.getHeight();

			// Drawing splited banner into multiple lines

			for (int j = 0; j < bannerLines.length; j++) {

				g.drawString(bannerLines[j], screenWidth / 2, i,
						Graphics.HCENTER | Graphics.TOP);

				i += smallFont.getHeight() + 2;

			}

			bannerBottom = i;

			// Drawing buttons for the selection by user

			if (goSelected) {

				g.setColor(0xff00ff);

				g.fillRect(10, i + 5, 60, 25);

				g.setColor(0xffffff);
				g.drawString("Go", 15, i + 8, Graphics.LEFT | Graphics.TOP);

			} else {

				g.setColor(0x000000);

				g.drawRect(10, i + 5, 60, 25);

				g.drawString("Go", 15, i + 8, Graphics.LEFT | Graphics.TOP);

			}

			if (skipSelected) {

				g.setColor(0xff00ff);

				g.fillRect(screenWidth - 72, i + 5, 60, 25);

				g.setColor(0xffffff);
				g.drawString("Skip", screenWidth - 67, i + 8, Graphics.LEFT
						| Graphics.TOP);

			} else {

				g.setColor(0x000000);

				g.drawRect(screenWidth - 72, i + 5, 60, 25);

				g.drawString("Skip", screenWidth - 67, i + 8, Graphics.LEFT
						| Graphics.TOP);
			}

		}

	}

	// To draw the top banner
	private void drawTopBanner(Graphics g, int y) {

		topBannerY = y;

		// Checking if banner is loaded

		if (topBanner != null) {

			// Set highlighter on banner if it's selected

			if (topFocused) {
				g.setColor(150, 200, 0);

				g.fillRect(0, topBannerY, screenWidth, topBanner.getHeight()
						+ 2);
			}

			// To draw image of top banner
			g.drawImage(topBanner, screenWidth / 2, topBannerY + 1, Graphics.HCENTER
					| Graphics.TOP);
		}

	}

	// To draw the bottom banner

	private void drawBottomBanner(Graphics g, int bottomY) {

		bottomBannerY = bottomY;

		// Checking if bottom banner is loaded

		if (bottomBanner != null) {

			// Set highlighter if it's selected
			if (bottomFocused) {

				g.setColor(150, 200, 0);

				g.fillRect(0, screenHeight - (bottomBanner.getHeight() + bottomY + 5), screenWidth, bottomBanner
						.getHeight() + 2);

			}

			// To draw image of bottom banner

			g.drawImage(bottomBanner, screenWidth / 2, screenHeight - bottomY,
					Graphics.BOTTOM | Graphics.HCENTER);

		}

	}

	/***************************************************************************
	 * Function which calls on pointer pressed
	 * 
	 * @param x -
	 *            x co-ordinate of pressed point
	 * @param y -
	 *            y co-ordinate of pressed point
	 **************************************************************************/

	protected final void pointerPressed(int x, int y) {

		System.out.println("pointerPressed" + "  x " + " " + x + " " + " y "
				+ " " + y + "topAdd " + " " + topBanner);

		if (topBanner != null) {

			if (y >= topBannerY && y <= topBanner.getHeight() + topBannerY) {

				midlet.iOpenUrl(topUrl);
			}

		}

		if (bottomBanner != null) {

			System.out.println("y " + y + "  cord1  " + bottomBannerY);

			if (y >= screenHeight - (bottomBanner.getHeight() + bottomBannerY)
					&& y <= screenHeight - bottomBannerY){

				midlet.iOpenUrl(bottomUrl);
			}

		}

		if (y > screenHeight - 30) {

			if (screenState == 1) {

				if (x > screenWidth - sideMargin)
					keyPressed(-4);
				else if (x < sideMargin) {
					keyPressed(-3);
				}

				else {
					keyPressed(TextUtil.selectKey);
				}

			} else {

				if (x > screenWidth - sideMargin)
					keyPressed(-7);
				else if (x < sideMargin) {
					keyPressed(-6);
				}
			}

			refresh();

		} else {

			System.out.println("   iCounter   " + counter
					+ "    iItemListIndexno  " + itemIndex);

			if (bannerShown) {

				if (y > bannerBottom && y < bannerBottom + 25 && x > 9
						&& x < 70) {

					System.out.println("click on add Go");

					keyPressed(-3); // selects Go
					keyPressed(TextUtil.selectKey);

					return;

				} else if (y > bannerBottom && y < bannerBottom + 25
						&& x > screenWidth - 72 && x < screenWidth - 12) {

					System.out.println("click on add Skip");

					keyPressed(-4); // selects Skip
					keyPressed(TextUtil.selectKey);

					return;

				}

			}

			if (screenState == screenListState) {

				int rem = (y - 53) % 25;

				// snap the bar to the nearest row
				int rowY = (y - 53) / 25 * 25 + 53;

				if (rem > 15) {
					rowY += 25;
				}

				if (rowY < 53)
					rowY = 53;
				if (rowY > maxListY)
					rowY = maxListY;

				barY = rowY;
				selectedRow = (barY - 53) / 25; // the row the clamped bar is on
				counter = itemIndex + selectedRow + 1;

				if (pressCount % 2 == 0  & y >= lastPointerY - 5  & y <= lastPointerY + 5) {

					keyPressed(TextUtil.selectKey);
				}

				refresh();

			}

		}

		lastPointerY = y;

		pressCount += 1;

	}

	/***************************************************************************
	 * Function which performs operations on pointer released
	 * 
	 * @param x -
	 *            x co-ordinate of the pointer
	 * @param y -
	 *            y co-ordinate of the pointer
	 **************************************************************************/

	protected final void pointerReleased(int x, int y) {
		dragCount = 0;

	}

	/***************************************************************************
	 * Function which performs the operations on pointer dragged
	 * 
	 * @param x -
	 *            x co-ordinate of the pointer
	 * @param y -
	 *            y co-ordinate of the pointer
	 **************************************************************************/

	protected final void pointerDragged(int x, int y) {

		dragCount += 1;

		if (screenState == screenListState && y > 50 && y < screenHeight - 50
				& dragCount % 3 == 0) {

			if (lastPointerY < y) {

				keyPressed(-2);

			} else {

				keyPressed(-1);
			}

			refresh();
		}

	}

	/***************************************************************************
	 * Function to handle the pressed key
	 * 
	 * @param keyCode -
	 *            key code for the key
	 **************************************************************************/

	public final void keyPressed(int keyCode) {

		// Selecting Go or Skip Button

		if (keyCode == -3) {

			if (bannerShown) {

				if (!goSelected) {

					goSelected = true;
					skipSelected = false;

				}

			} else {

				if (screenState == 1) {
					if (menuIndex > 1) {

						menuIndex -= 1;

					} else {
						menuIndex = 3;
					}

					topFocused = false;

					bottomFocused = false;
				}

			}

		}

		else if (keyCode == -4) {

			if (bannerShown) {

				if (!skipSelected) {

					goSelected = false;
					skipSelected = true;

				}

			} else {

				if (screenState == 1) {
					if (menuIndex < 3) {

						menuIndex += 1;

					} else {
						menuIndex = 1;
					}

					topFocused = false;

					bottomFocused = false;
				}

			}

		}

		// To perform operation on selection made
		else if (keyCode == TextUtil.selectKey) {

			if (bannerShown) {

				if (goSelected) {

					bannerShown = false;

					keyBuffer.append(counter);
					keyString = keyBuffer.toString();
					keyBuffer.delete(0, keyBuffer.length());
					parseSms(textContent);

					midlet.iOpenUrl(topUrl);

				} else {

					bannerShown = false;

					keyBuffer.append(counter);
					keyString = keyBuffer.toString();
					keyBuffer.delete(0, keyBuffer.length());
					parseSms(textContent);

				}

			}

			else if (bottomFocused) {
				midlet.iOpenUrl(bottomUrl);
			} else if (topFocused) {

				midlet.iOpenUrl(topUrl);

			} else if (screenState == 1) { // if it is main screen

				if (menuIndex == 1) // If selected menu is MESSAGE
				{

					screenState = screenListState;

				} else if (menuIndex == 2) { // If selected menu is HELP

					screenState = screenHelpState;

				}

				else if (menuIndex == 3) { // If selected menu is EXIT

					midlet.exit(); // Function to exit the application

				}

			} else if (screenState == screenListState) { // If it is list screen

				if (topBanner != null && !bannerShown) {
					bannerShown = true;
				} else {

					keyBuffer.append(counter);
					keyString = keyBuffer.toString();
					keyBuffer.delete(0, keyBuffer.length());
					parseSms(textContent);

				}
			}
		} else if (keyCode == -6) { // If "Open" is pressed

			if (screenState == screenListState) { // if it is list screen

				keyBuffer.append(counter);
				keyString = keyBuffer.toString();
				keyBuffer.delete(0, keyBuffer.length());
				parseSms(textContent);

			}

		}

		else if (keyCode == -7) { // Back button pressed

			if (screenState == screenListState) { // If it is list screen

				screenState = 1;

			} else if (screenState == screenHelpState) { // If it is HELP screen

				screenState = 1;

			}

		} else if (keyCode == -2) { // if down key pressed

			if (screenState == screenListState && !bottomFocused) { // if it is list screen

				bottomFocused = false;
				topFocused = false;

				if (barY < maxListY) { // if bar has not reached the last row

					barY += 25; // move bar 25 pixels downward

					counter += 1; // iIncreasing by 1 for symbolizing
					// which line is selected

				} else if (scrollOffset < itemCount - visibleRows) { // if
					// the end of the list has not been reached

					scrollOffset += 1; // scrolling by one line

					counter += 1; // counting on which line bar is on

					itemIndex += 1; // advance index accordingly

				} else if (!bottomFocused && bottomBanner != null) {

					barY += 25; // move bar 25 pixels downward

					counter += 1; // iIncreasing by 1 for symbolizing
					// which line is selected

					bottomFocused = true;
					topFocused = false;

				}

			} else {
				bottomFocused = true;
				topFocused = false;
			}

		} else if (keyCode == -1) { // if up key pressed

			if (screenState == screenListState && !topFocused) { // if it is list screen

				bottomFocused = false;
				topFocused = false;

				if (barY > 53) { // if bar is not on top most position

					barY -= 25; // move bar 25 pixels upward

					counter -= 1; // decreasing by 1 for symbolizing
					// which line is selected

				} else if (scrollOffset > 0) { // if the list is scrolled down

					scrollOffset -= 1; // scrolling by one line

					counter -= 1; // counting on which line bar is on

					itemIndex -= 1; // reduce 1 from index accordingly

				} else if (!topFocused && topBanner != null) {

					barY -= 25; // move bar 25 pixels upward

					counter -= 1;

					bottomFocused = false;
					topFocused = true;

				}

			} else {

				bottomFocused = false;
				topFocused = true;

			}

		}

		else { // Performing these operartion other keys

			bottomFocused = false;
			topFocused = false;
		}

		// Calling the operation to repaint the canvas

		refresh();

	}

	/***************************************************************************
	 * Function to repaint the canvas
	 **************************************************************************/

	public final void refresh() {

		repaint();

		serviceRepaints();

	}

	/***************************************************************************
	 * Called when the canvas is hidden
	 **************************************************************************/

	protected final void hideNotify() {

	}

	/***************************************************************************
	 * Called when the canvas is shown
	 **************************************************************************/

	protected final void showNotify() {

	}

	/***************************************************************************
	 * Function to read the file stores in the jar file of the project
	 **************************************************************************/

	private void loadText() {

		try {

			int ch;

			textPath = "/iday.txt";

			InputStream fileStream = getClass().getResourceAsStream(textPath);

			textBuffer = new StringBuffer();

			InputStreamReader reader = new InputStreamReader(fileStream, "UTF-8");

			while ((ch = reader.read()) != -1) {

				textBuffer.append((char) ch);

			}

			fileStream.close();

			textContent = textBuffer.toString();

		}

		catch (IOException e) {
			// Handle exceptions
			System.out.println("Error in file reading");
			e.printStackTrace();

		}

	}

	/***************************************************************************
	 * Function to parse the contents of the file
	 **************************************************************************/

	private void parseItems(String content) {

		char s[] = content.toCharArray();

		StringBuffer array = new StringBuffer();

		for (int i = 0; i < s.length; i++) {

			if (s[i] == '{') {

				for (int j = i + 1; j < s.length; j++) {

					if (s[j] == '}') {

						String str = array.toString();
						array.delete(0, array.length());

						// Adding each line to the vector
						if (str.length() > maxItemChars) {
							items.addElement(str.substring(0, maxItemChars));
						} else {
							items.addElement(str);
						}

						break;

					} else {
						array.append(s[j]);

					}
				}
			}

		}

	}

	/***************************************************************************
	 * Function to select the content for under selection line and to send as
	 * message
	 **************************************************************************/

	private void parseSms(String s) {

		char sms[] = s.toCharArray();

		int flag = 0;

		StringBuffer list = new StringBuffer();

		StringBuffer array = new StringBuffer();

		StringBuffer msg = new StringBuffer();

		int compare;

		int index = 0;

		for (int i = 0; i < sms.length; i++) {

			if (sms[i] == '#') {

				for (int j = i + 1; j < sms.length; j++) {

					if (sms[j] == '*') {

						String msgNo = array.toString();

						compare = keyString.compareTo(msgNo);

						if (compare == 0) {
							flag = 1;
							break;
						} else {
							array.delete(0, array.length());
							flag = 0;
							i = j;
							break;
						}

					} else {

						array.append(sms[j]);

					}

				}
			}

			if (flag == 1) {
				index = i;
				break;
			}

		}

		String str = array.toString();
		array.delete(0, array.length());

		compare = keyString.compareTo(str);

		if (compare == 0) {

			flag = 0;

			for (int a = index; a < sms.length; a++) {

				if (sms[a] == '{') {

					for (int b = a + 1; b < sms.length; b++) {

						if (sms[b] == '}') {
							list.append(msg.toString());
							smsText = list.toString();
							msg.delete(0, msg.length());
							flag = 1;
							break;

						} else {
							msg.append(sms[b]);
							flag = 0;
						}

					}
				}

				if (flag == 1) {
					break;
				}

			}

			midlet.CreateSms();

		}

	}

}
