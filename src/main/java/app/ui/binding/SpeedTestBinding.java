/*
 * Binds the speed-test screen. viewIndexes gives each of twenty-four view ids a slot from 1 to 24,
 * and mapBindings fills a 25-slot array with the root at 0. The private constructor passes sixteen
 * of those slots to the base class; labels, dividers and the two barriers are only cast into
 * locals. No variables are bound, so the binding's state is just dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.kddi.kdla.jp.R;

public final class SpeedTestBinding extends SpeedTestBaseBinding {
	public long dirtyFlags = -1L;
	
	public static final SparseIntArray viewIndexes = new SparseIntArray();

	static {
		viewIndexes.put(R.id.speed_test_title, 1);
		viewIndexes.put(R.id.speed_test_description, 2);
		viewIndexes.put(R.id.speed_test_buttons_layout, 3);
		viewIndexes.put(R.id.speed_test_yes, 4);
		viewIndexes.put(R.id.speed_test_no, 5);
		viewIndexes.put(R.id.speed_test_results_layout, 6);
		viewIndexes.put(R.id.latency_title, 7);
		viewIndexes.put(R.id.latency_value, 8);
		viewIndexes.put(R.id.divider1, 9);
		viewIndexes.put(R.id.download_title, 10);
		viewIndexes.put(R.id.download_value, 11);
		viewIndexes.put(R.id.speed_test_rating_layout, 12);
		viewIndexes.put(R.id.location_label, 13);
		viewIndexes.put(R.id.location_field, 14);
		viewIndexes.put(R.id.network_type_label, 15);
		viewIndexes.put(R.id.network_type_text, 16);
		viewIndexes.put(R.id.network_rating_label, 17);
		viewIndexes.put(R.id.network_speed_test_rating, 18);
		viewIndexes.put(R.id.network_attached_text, 19);
		viewIndexes.put(R.id.animation_barrier, 20);
		viewIndexes.put(R.id.speed_test_loading, 21);
		viewIndexes.put(R.id.speed_test_indicator, 22);
		viewIndexes.put(R.id.cta_buttons, 23);
		viewIndexes.put(R.id.divider, 24);
	}
	
	public SpeedTestBinding(DataBindingComponent f, View rootView) {
		// 25 is one more than the highest slot in viewIndexes, so a new entry at slot 25 would
		// need this count raised to 26.
		this(f, rootView, ViewDataBinding.mapBindings(f, rootView, 25, null, viewIndexes));
	}

	private SpeedTestBinding(DataBindingComponent f, View rootView, Object[] objs) {
		// The argument order follows the base constructor, not the slot numbers. For example,
		// download_value is slot 11 and comes first, latency_value is slot 8 and comes second, and
		// speed_test_yes is slot 4 and comes last.
		super(f, rootView, (TextView) objs[11], (TextView) objs[8], (TextView) objs[14],
				(TextView) objs[19], (TextView) objs[18],
				(TextView) objs[16], (LinearLayout) objs[3],
				(TextView) objs[2], (LottieAnimationView) objs[22], (LottieAnimationView) objs[21],
				(ConstraintLayout)objs[0], (Button) objs[5], (ConstraintLayout) objs[12],
				(ConstraintLayout) objs[6], (TextView) objs[1], (Button) objs[4]);
		// These casts check the layout's view types at construction, so a view whose type changes
		// in the layout throws ClassCastException here even though its local is not kept.
		Barrier animationBarrier = (Barrier) objs[20];
		Barrier ctaButtons = (Barrier) objs[23];
		View divider = (View) objs[24];
		View divider1 = (View) objs[9];
		TextView downloadTitle = (TextView) objs[10];
		TextView downloadValue = (TextView) objs[11];
		
		TextView latencyTitle = (TextView) objs[7];
		TextView latencyValue = (TextView) objs[8];
		TextView locationField = (TextView) objs[14];
		
		TextView locationLabel = (TextView) objs[13];
		TextView networkAttachedText = (TextView) objs[19];
		TextView networkRatingLabel = (TextView) objs[17];
		TextView networkSpeedTestRating = (TextView) objs[18];
		
		TextView networkTypeLabel = (TextView) objs[15];
		// rootLayout is slot 0, the root itself, so this clears the root's marker tag before the
		// keyed dataBinding tag is set.
		this.rootLayout.setTag(null);
		rootView.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	
	@Override
        public final boolean setVariable(int i, Object o) {
                return true;
        }

        @Override
        public final void executeBindings() {
                synchronized (this) {
                        dirtyFlags = 0L;
                }
        }

        @Override
        public final boolean hasPendingBindings() {
                synchronized (this) {
                        if (dirtyFlags != 0L) {
                                return true;
                        }
                }
                return false;
        }

        @Override
        public final void invalidateAll() {
                synchronized (this) {
                        dirtyFlags = 1L;
                }
                requestRebind();
        }

        @Override
        public final boolean onFieldChange(int i, Object o, int j) {
                return false;
        }
}
