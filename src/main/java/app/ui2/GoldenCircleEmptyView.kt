/*
 * Inflates golden_circle_empty_view_layout into the given FrameLayout rather than into itself, so
 * this view's own content stays empty.
 */
package app.ui2

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.kddi.kdla.jp.R

class GoldenCircleEmptyView : RelativeLayout {

    constructor(context: FragmentActivity, layout: FrameLayout) : super(context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.golden_circle_empty_view_layout, layout)
    }
}
