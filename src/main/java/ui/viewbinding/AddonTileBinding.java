/*
 * Wraps a tile's views for either of two tile layouts. bind looks up the add-on layout's children
 * under a card root and fills the tileCard group. The public constructor takes the delegate
 * layout's views directly and fills the container group. Each instance fills one group and nulls
 * the other, so a caller must read only the group that matches how the binding was made. getRoot
 * returns the card root in both cases.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.kddi.kdla.jp.R;

/**
 * The views of an add-on tile, in one of two layouts: quilt_com_addon_v2_tile (an add-on's image,
 * type badge, name, validity, price and description; bind) or quilt_comp_addon_tile (the
 * AddonTileDelegate's card with its image, type, title, subtitle, description, label and info
 * icon; the public constructor). The fields of the other layout are null.
 */
public final class AddonTileBinding implements ViewBinding {
    /**
     * Private, and reached through getRoot, which returns it typed as MaterialCardView so callers
     * need no cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView tileCard;

    @NonNull
    public final ImageView tileImage;

    @NonNull
    public final LinearLayout tileInfoLayout;

    @NonNull
    public final MaterialCardView addonTypeCard;

    @NonNull
    public final TextView addonTypeText;

    @NonNull
    public final TextView addonNameText;

    @NonNull
    public final TextView addonValidityText;

    @NonNull
    public final TextView addonPriceText;

    @NonNull
    public final TextView addonDescriptionText;

    public final MaterialCardView container;
    public final ImageView ctaImage;
    public final TextView description;
    public final ImageView infoIcon;
    public final MaterialCardView label;
    public final TextView labelText;
    public final TextView subtitle;
    public final TextView title;
    public final MaterialCardView type;

    /**
     * container is the last parameter but the first field stored, so pass arguments by their
     * names, not by the field order.
     */
    public AddonTileBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ctaImage,
            @NonNull TextView description, @NonNull ImageView infoIcon,
            @NonNull MaterialCardView label, @NonNull TextView labelText,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull MaterialCardView type,
            @NonNull MaterialCardView container) {
        this.rootView = rootView;
        this.container = container;
        this.ctaImage = ctaImage;
        this.description = description;
        this.infoIcon = infoIcon;
        this.label = label;
        this.labelText = labelText;
        this.subtitle = subtitle;
        this.title = title;
        this.type = type;
        this.tileCard = null;
        this.tileImage = null;
        this.tileInfoLayout = null;
        this.addonTypeCard = null;
        this.addonTypeText = null;
        this.addonNameText = null;
        this.addonValidityText = null;
        this.addonPriceText = null;
        this.addonDescriptionText = null;
    }

    /**
     * Called only from bind, and stores the root a second time as tileCard, so both fields name
     * the same card.
     */
    private AddonTileBinding(@NonNull MaterialCardView rootView, @NonNull ImageView tileImage,
            @NonNull LinearLayout tileInfoLayout, @NonNull MaterialCardView addonTypeCard,
            @NonNull TextView addonTypeText, @NonNull TextView addonNameText,
            @NonNull TextView addonValidityText, @NonNull TextView addonPriceText,
            @NonNull TextView addonDescriptionText) {
        this.rootView = rootView;
        this.tileCard = rootView;
        this.tileImage = tileImage;
        this.tileInfoLayout = tileInfoLayout;
        this.addonTypeCard = addonTypeCard;
        this.addonTypeText = addonTypeText;
        this.addonNameText = addonNameText;
        this.addonValidityText = addonValidityText;
        this.addonPriceText = addonPriceText;
        this.addonDescriptionText = addonDescriptionText;
        this.container = null;
        this.ctaImage = null;
        this.description = null;
        this.infoIcon = null;
        this.label = null;
        this.labelText = null;
        this.subtitle = null;
        this.title = null;
        this.type = null;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AddonTileBinding bind(@NonNull View rootView) {
        // This order sets the index of each view in views, and the constructor call below reads
        // the views back by those indexes. Reorder both together: index 0 is tileImage, and index
        // 7 is addonDescriptionText.
        int[] ids = {R.id.tileImage, R.id.tileInfoLayout, R.id.addonTypeCard, R.id.addonTypeText,
                R.id.addonNameText, R.id.addonValidityText, R.id.addonPriceText,
                R.id.addonDescriptionText};
        View[] views = new View[ids.length];
        // Stops at the first id it cannot find, so the message names only that view, even if later
        // ones are also absent.
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its full resource name, so the message
                // shows a readable name.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts assume the layout's views have these types. A root that is not a
        // MaterialCardView, or a child of another type, fails here with ClassCastException.
        return new AddonTileBinding((MaterialCardView) rootView, (ImageView) views[0],
                (LinearLayout) views[1], (MaterialCardView) views[2], (TextView) views[3],
                (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
