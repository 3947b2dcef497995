/*
 * Immutable text with a detail string and a flag. The constructor takes them in the order text,
 * detail, flagged.
 */
package app.referral;

public final class FlaggedText {

    public final String text;

    public final boolean flagged;

    public final String detail;

    public FlaggedText(String text, String detail, boolean flagged) {
        this.flagged = flagged;
        this.text = text;
        this.detail = detail;
    }
}
