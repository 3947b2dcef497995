/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package event;

/** The app was opened by a link: its URL and the app or page that referred to it. */
public final class DeepLinkEvent {
    public final String url;
    public String referrer;

    public DeepLinkEvent(String url) {
        this.url = url;
    }
}
