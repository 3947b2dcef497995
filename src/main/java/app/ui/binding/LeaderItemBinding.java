/*
 * Declares the views of one leaderboard row (image, name, rank, points, badge image and text,
 * card, divider) plus a Leader model field, over the data binding base class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.referral.model.Leader;

public abstract class LeaderItemBinding extends ViewDataBinding {
  public final ImageView leaderBadgeImage;

  public final TextView leaderBadgeText;

  public final RelativeLayout leaderCard;

  public final ImageView leaderImage;

  public final TextView leaderName;

  public final TextView leaderPoints;

  public final TextView leaderRank;

  public final View divider;

  /**
   * Not set by the constructor and not final, so it stays null until code outside this class
   * assigns it.
   */
  public Leader mLeader;

  /**
   * Parameter order differs from field order. Several TextViews and two ImageViews share types, so
   * a swapped argument compiles and binds the wrong view.
   */
  public LeaderItemBinding(Object _bindingComponent, View _root,
      ImageView leaderImage, View divider, TextView leaderName, TextView leaderRank,
      TextView leaderPoints, RelativeLayout leaderCard, TextView leaderBadgeText, ImageView leaderBadgeImage) {
    super(_bindingComponent, _root, 0);
    this.leaderBadgeImage = leaderBadgeImage;
    this.leaderBadgeText = leaderBadgeText;
    this.leaderCard = leaderCard;
    this.leaderImage = leaderImage;
    this.leaderName = leaderName;
    this.leaderPoints = leaderPoints;
    this.leaderRank = leaderRank;
    this.divider = divider;
  }
}
