package pelvoRo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Fetches one ad on a worker thread: a config request, an optional image request, then the
 * tracking URLs. The listener must implement VservAdListener, since every callback casts to it.
 */
public class VservAd implements Runnable {

	/**
	 * Tells whether the received ad has an action url (like opening a web
	 * page, dialling a number or sending an sms).
	 */
	public boolean hasAction = false;

	/**
	 * A constant to signify that this is an image ad.
	 */
	public static final String AD_TYPE_IMAGE = "image";

	/**
	 * A constant to signify that this is a text ad.
	 */
	public static final String AD_TYPE_TEXT = "text";

	private Image adImage;

	private Thread worker;

	private boolean loading = false;

	/* The candidate types for the action to be performed for an ad. */
	private static final String TYPE_VOICE_CALL = "voice call";

	private static final String TYPE_SMS = "sms";

	private static final String TYPE_WAP = "wap";

	/* The different modes in which we can load a network URL */
	private static final int MODE_CONFIG = 0;

	private static final int MODE_IMAGE = 1;

	private static final int MODE_TRACK = 2;

	/* The different ad fields received from the server. */
	private static final int FIELD_TYPE = 0;

	private static final int FIELD_IMAGE_URL = 1;

	private static final int FIELD_ACTION_URL = 2;

	private static final int FIELD_INDEX_3 = 3;

	private static final int FIELD_TEXT = 4;

	private static final int FIELD_INDEX_5 = 5;

	private static final int FIELD_INDEX_6 = 6;

	private static final int FIELD_IMPRESSION_URLS = 7;

	private static final int FIELD_CLICK_URLS = 8;

	/* The ad type received from this ad */
	private String adType;

	/* The action type of this ad */
	private String actionType;

	/* The context which is to be sent to the server on the subsequent requests */
	private static String context;

	/**
	 * the ad fields parsed from a vserv ad
	 */
	private String[] adFields;

	/**
	 * The listener that the ad loaded callback would be fired to
	 */
	private Object listener;

	/**
	 * Tells if a config request is currently pending
	 */
	private boolean pendingConfig = false;

	/**
	 * Tells if an image request is currently pending
	 */
	private boolean pendingImage = false;

	/* Constructor */
	public VservAd(Object listener) {
		this.listener = listener;

	}

	/**
	 * Method to retrieve the type of ad material received by the ad server.
	 * 
	 * @return adType.
	 */
	public String getAdType() {

		return adType;
	}

	private void setAdType(String adType) {
		this.adType = adType;
	}

	/**
	 * @return the actionType
	 */
	private String getActionType() {
		return actionType;
	}

	/**
	 * @param actionType
	 *            the actionType to set
	 */
	private void setActionType(String actionType) {
		this.actionType = actionType;

	}

	/**
	 * This method is used to parse the fields received from ad server and
	 * populates the following fields withing the class objects. ad type,
	 * action type, hasAction etc...
	 */

	private void parseAdFields() {

		// Fields are read by index from the newline-split response. A reply with too few lines
		// throws inside loadUrl and is reported as failure 1.
		if (adFields[FIELD_ACTION_URL] != null
				&& adFields[FIELD_ACTION_URL].trim().length() != 0) {
			// This indicates there is an action url.
			hasAction = true;

			/* Check if the protocol specified by the action url is a http protocol. */
			if (adFields[FIELD_ACTION_URL].startsWith("http://")) {
				setActionType(TYPE_WAP);
			}

			/*
			 * Check if the protocol specified by the action url is a telephonic
			 * call.
			 */
			else if (adFields[FIELD_ACTION_URL].startsWith("tel:")
					|| adFields[FIELD_ACTION_URL].startsWith("wtai://wp/mc;")) {
				setActionType(TYPE_VOICE_CALL);
			}

			/*
			 * Check if the protocol specified by the action url is an sms url.
			 */
			else if (adFields[FIELD_ACTION_URL].startsWith("sms:")
					|| adFields[FIELD_ACTION_URL].startsWith("smsto:")) {
				setActionType(TYPE_SMS);
			}

		}

		/* Check if the creative type is not null and if it is an image ad. */
		if (adFields[FIELD_TYPE] != null
				&& adFields[FIELD_TYPE].trim().length() != 0) {

			// The match is exact and case-sensitive. An unknown type leaves loading true, so run()
			// reports failure 4.
			if (adFields[FIELD_TYPE].equals(AD_TYPE_IMAGE)) {
				/* It is an image Ad. */
				if (adFields[FIELD_IMAGE_URL] != null
						&& adFields[FIELD_IMAGE_URL].trim().length() != 0) {
					setAdType(AD_TYPE_IMAGE);
					// The image is not fetched here. run() sees pendingImage after the config call
					// returns.
					pendingImage = true;
				}
			}

			/* Check if it is a text ad. */
			else if (adFields[FIELD_TYPE].equals(AD_TYPE_TEXT)) {
				// A text ad also needs a non-empty image URL field before it is delivered.
				if (adFields[FIELD_IMAGE_URL] != null
						&& adFields[FIELD_IMAGE_URL].trim().length() != 0) {
					setAdType(AD_TYPE_TEXT);

					// Tracking URLs are fired synchronously on the worker thread before the
					// listener hears of the ad.
					fireTrackingUrls();
					((VservAdListener) listener).vservAdReceived(this);
					loading = false;
				}

			}

		}

	}

	/***
	 * This method is used to load the ad from the ad server. Also it takes care
	 * of storing the context if needed.
	 */
	public void requestAd() {
		// The flags are reset before the thread starts, so run() begins with a config request
		// pending.
		loading = true;
		hasAction = false;
		pendingImage = false;
		pendingConfig = true;
		worker = null;
		worker = new Thread(this);
		worker.start();
	}

	private void notifyFailure(int reason) {
		((VservAdListener) listener).vservAdFailed(this);
		loading = false;
	}

	/***
	 * This method is used to load an url based on the mode input.
	 * 
	 * @param mode
	 *            The mode is the type of action to be performed for the url
	 *            specified. CONFIG mode - to load the config url. IMAGE mode -
	 *            load the ad image. TRACK mode - this is for firing a tracking
	 *            url.
	 */
	private void loadUrl(String url, int mode) {
		HttpConnection httpConnection = null;
		InputStream iStrm = null;
		OutputStream oStrm = null;
		int responseCode = -1;
		String postUrl = "";
		String postData = "";

		/*
		 * if we are getting the config file means we are doing a HTTP POST, so
		 * the URL & POST data need to be generated
		 */

		if (mode == MODE_CONFIG) {
			postUrl = url.substring(0, url.indexOf("?")) + "?"
					+ VservManager.appId;
			postData = url.substring(url.indexOf("?") + 1);
		}

		try {

			/* Opening a http connection to load the url specified. */
			do {
				if (mode == MODE_CONFIG) {
					httpConnection = (HttpConnection) Connector.open(postUrl,
							Connector.READ_WRITE);

				} else {
					httpConnection = (HttpConnection) Connector.open(url,
							Connector.READ_WRITE);

				}

				if (mode == MODE_CONFIG) {
					if (VservAd.context != null
							&& VservAd.context.trim().length() != 0) {
						httpConnection.setRequestProperty("X-VSERV-CONTEXT",
								VservAd.context);
					}
					httpConnection.setRequestMethod(HttpConnection.POST);

					httpConnection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					// The length is counted in default-charset bytes, matching the bytes written
					// below.
					httpConnection.setRequestProperty("Content-length", ""
							+ postData.getBytes().length);
					oStrm = httpConnection.openOutputStream();
					oStrm.write(postData.getBytes());
				}

				responseCode = httpConnection.getResponseCode();

				if (responseCode == HttpConnection.HTTP_TEMP_REDIRECT
						|| responseCode == HttpConnection.HTTP_MOVED_TEMP
						|| responseCode == HttpConnection.HTTP_MOVED_PERM) {
					url = httpConnection
							.getHeaderField("location");
					postUrl = url;
					httpConnection.close();
				} else if (responseCode == HttpConnection.HTTP_OK
						&& mode != MODE_TRACK) {

					if (mode == MODE_CONFIG)
						if (httpConnection
								.getHeaderField("X-VSERV-CONTEXT") != null)
							VservAd.context = httpConnection
									.getHeaderField("X-VSERV-CONTEXT");

					iStrm = httpConnection.openInputStream();
					// The buffer is sized from Content-Length. An unknown length (-1) throws and
					// is reported as failure 1.
					byte[] data = new byte[(int) httpConnection.getLength()];
					int len = 0;
					int size = 0;
					// read may return fewer bytes than asked, so it repeats until the buffer is
					// full.
					while ((len != data.length)) {
						size = iStrm.read(data, len, data.length - len);
						len += size;
					}

					if (mode == MODE_CONFIG) {
						String configData = new String(data);
						if (configData.trim().length() == 0) {
							// An empty config body counts as no ad.
							notifyFailure(4);
						} else {
							adFields = null;
							adFields = splitString(configData, "\n");
							parseAdFields();
						}
					} else if (mode == MODE_IMAGE) {
						adImage = null;
						adImage = Image.createImage(data, 0, data.length);
						fireTrackingUrls();
						((VservAdListener) listener).vservAdReceived(this);
						loading = false;
					}
					break;
				} else {
					break;
				}
			} while (true);
		} catch (Exception t) {
			// Tracking failures stay silent so they cannot fail an ad that was already delivered.
			if (mode != MODE_TRACK)
				notifyFailure(1);

		} finally {
			try {
				if (iStrm != null) {
					iStrm.close();
				}

				if (oStrm != null) {
					oStrm.close();
				}

				if (httpConnection != null) {
					httpConnection.close();
				}
				System.gc();
			} catch (Exception e2) {
				notifyFailure(2);
			}

		}
	}

	/**
	 * Call this method when you need to perform the action linked with an ad.
	 * This could be calling a telephone number, sending an sms or opening a
	 * web page.
	 */
	public void handleAdAction() {
		performAction();
	}

	/***
	 * This method performs the action relevant for that ad url based on the
	 * action url type.
	 */
	private void performAction() {
		try {
			// An action URL with no recognised prefix leaves the type null. The resulting
			// exception is swallowed and nothing happens.
			if (getActionType().equals(TYPE_VOICE_CALL)) {
				if (adFields[FIELD_ACTION_URL] != null
						&& adFields[FIELD_ACTION_URL].trim().length() != 0) {
					if (adFields[FIELD_ACTION_URL].startsWith("tel:")) {
						dialNumber(adFields[FIELD_ACTION_URL]
								.substring(adFields[FIELD_ACTION_URL]
										.lastIndexOf(':') + 1));
					} else if (adFields[FIELD_ACTION_URL]
							.startsWith("wtai://wp/mc;")) {
						dialNumber(adFields[FIELD_ACTION_URL]
								.substring(adFields[FIELD_ACTION_URL]
										.lastIndexOf(';') + 1));
					}
				}

			}

			else if (getActionType().equals(TYPE_SMS)) {
				if (adFields[FIELD_ACTION_URL] != null
						&& adFields[FIELD_ACTION_URL].trim().length() != 0) {
					// For "sms:12345?body=Hi" the recipient is "12345" (between the last ':' and
					// the last '?') and the text is "Hi" (after the last '='). Other shapes throw
					// and are ignored.
					sendSms(adFields[FIELD_ACTION_URL]
							.substring(adFields[FIELD_ACTION_URL]
									.lastIndexOf('=') + 1),
							adFields[FIELD_ACTION_URL]
									.substring(adFields[FIELD_ACTION_URL]
											.lastIndexOf(':') + 1,
											adFields[FIELD_ACTION_URL]
													.lastIndexOf('?')));
				}
			}

			else {
				if (getActionType().equals(TYPE_WAP)) {
					if (adFields[FIELD_ACTION_URL] != null
							&& adFields[FIELD_ACTION_URL].trim().length() != 0) {
						openWapPage(adFields[FIELD_ACTION_URL].trim());
					}

				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * This method is used to split a given input string into an array of string
	 * using a given delimiter.
	 * 
	 * @param msg
	 *            The string that is to be split.
	 * @param delimeter
	 *            The delimiter that is used to split the string.
	 * @return The string array containing the trimmed split sub strings.
	 */
	private String[] splitString(String msg, String delimeter) {
		// Always returns at least one element, and a trailing delimiter yields a final empty
		// string. For example, "a\nb\n" gives ["a","b",""].
		Vector buffer = new Vector();
		String str = msg;
		int loc = str.indexOf(delimeter);
		while (loc >= 0) {
			buffer.addElement(str.substring(0, loc));
			str = str.substring(loc + delimeter.length());
			loc = str.indexOf(delimeter);
		}
		buffer.addElement(str);

		// copying vector to array
		String[] splitValues = new String[buffer.size()];
		if (buffer.size() > 0) {
			for (int i = 0; i < buffer.size(); i++) {
				splitValues[i] = ((String) buffer.elementAt(i)).trim();
			}

		}
		return splitValues;
	}

	/**
	 * This method is used to fire the tracking urls
	 */
	private void fireTrackingUrls() {
		try {
			/* Fire the impressions url */
			if (adFields[FIELD_IMPRESSION_URLS] != null
					&& adFields[FIELD_IMPRESSION_URLS].trim().length() != 0) {
				loadUrl(adFields[FIELD_IMPRESSION_URLS].trim(),
						MODE_TRACK);
			}
			/* Fire all the click urls listed. */
			if (adFields[FIELD_CLICK_URLS] != null
					&& adFields[FIELD_CLICK_URLS].trim().length() != 0) {
				// Click URLs are comma-separated.
				String[] urls = splitString(adFields[FIELD_CLICK_URLS].trim(),
						",");
				if (urls != null) {
					for (int i = 0; i < urls.length; i++) {
						loadUrl(urls[i].trim(), MODE_TRACK);
					}
				}
			}

		} catch (Exception ex) {

		}
	}

	/***
	 * This method opens the inbuilt dialer filled with the given number.
	 * 
	 * @param number
	 *            - the number for which dialler needs initiation.
	 */
	private static void dialNumber(String number) {
		try {
			// A true result means the MIDlet must exit before the platform can act, so it destroys
			// itself.
			if (VservManager.midlet.platformRequest("tel:" + number)) {
				Display.getDisplay(VservManager.midlet).setCurrent(null);
				VservManager.midlet.notifyDestroyed();
			}
		} catch (Exception ex) {
		}

	}

	/**
	 * This method opens the given URL within the internet browser.
	 * 
	 * @param wapUrl
	 *            - the url that needs to be opened
	 */
	private static void openWapPage(String wapUrl) {
		try {
			if (VservManager.midlet.platformRequest(wapUrl)) {
				VservManager.midlet.notifyDestroyed();
			}
		} catch (Exception ex) {
		}

	}

	/***
	 * This method sends the message to the recipient with the given string as
	 * the message.
	 * 
	 * @param buffer
	 *            - the sms text
	 * @param destination
	 *            - the sms recipient
	 * 
	 */
	private static void sendSms(String buffer, String destination) {
		String smsConnString = "sms://" + destination;
		MessageConnection smsconn = null;
		try {

			// The connection is closed only after a successful send.
			smsconn = (MessageConnection) Connector.open(smsConnString);
			TextMessage txtmessage = (TextMessage) smsconn
					.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmessage.setPayloadText(buffer);
			smsconn.send(txtmessage);

			if (smsconn != null) {
				smsconn.close();
			}

		}

		catch (Exception e) {

		}

	}

	/***
	 * Returns the ad image for an image ad, otherwise the ad text.
	 */

	public Object getAd() {

		// Call only after vservAdReceived. Before that adType is null.
		if (getAdType().equals(AD_TYPE_IMAGE))
			return adImage;

		else
			return adFields[FIELD_TEXT].trim();
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		try {
			// Each pass runs the config request, then any image request. If neither delivered an
			// ad nor reported a failure, failure 4 clears loading and ends the loop.
			while (loading) {
				if (pendingConfig) {
					loadUrl(VservManager.configFileUrl, MODE_CONFIG);
					// The flag is cleared after the call, so an image queued by the config reply
					// is fetched in the same pass.
					pendingConfig = false;
				}

				if (pendingImage) {
					loadUrl(adFields[FIELD_IMAGE_URL].trim(), MODE_IMAGE);
					pendingImage = false;
				}

				/* the reply gave no ad */
				if (loading)
					notifyFailure(4);
			}
		} catch (Exception e) {
			notifyFailure(3);
		}

	}

}
