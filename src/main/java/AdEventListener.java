/*
 * Callbacks of the banner loading, implemented by the MIDlet.
 */
public interface AdEventListener {

	void inneractiveOnReceiveAd();

	void inneractiveOnFailedToReceiveAd();

	void inneractiveOnClickAd();

	void inneractiveOnSkipAd();

	void inneractiveOnReceiveDefaultAd();
}
