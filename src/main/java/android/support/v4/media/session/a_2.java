/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package android.support.v4.media.session;

/** The tracker's error text helper. */
public final class a_2 {
    /** The builder's text followed by the exception's message. */
    public static String withMessage(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }
}
