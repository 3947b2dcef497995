/*
 * Stand-in for the resource class of the Zendesk chat library, which no registry serves. A
 * library's R class holds the ids and attributes it merges from its own dependencies (appcompat),
 * which in the built app have the values of the app's R; so each field here is the app's.
 */
package zendesk.chat;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int icon = com.kddi.kdla.jp.R.id.icon;
    public static final int image = com.kddi.kdla.jp.R.id.image;
    public static final int scrollView = com.kddi.kdla.jp.R.id.scrollView;
    public static final int search_close_btn = com.kddi.kdla.jp.R.id.search_close_btn;
    public static final int search_src_text = com.kddi.kdla.jp.R.id.search_src_text;
    public static final int text = com.kddi.kdla.jp.R.id.text;
    public static final int title = com.kddi.kdla.jp.R.id.title;

    private id() {
    }
  }

  public static final class attr {
    public static final int actionBarSize = com.kddi.kdla.jp.R.attr.actionBarSize;
    public static final int colorAccent = com.kddi.kdla.jp.R.attr.colorAccent;
    public static final int editTextStyle = com.kddi.kdla.jp.R.attr.editTextStyle;

    private attr() {
    }
  }
}
