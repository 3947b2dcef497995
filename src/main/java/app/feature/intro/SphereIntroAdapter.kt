/*
 * Shows product features in a RecyclerView, each row as the feature's image and its title. Rows
 * come from the feature item layout binding and are filled by the inner view holder's bind.
 */
package app.feature.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSphereIntroFeatureBinding
import com.alsabex.selfcare.core.di.ImageLoader
import app.sphere.ProductFeature
import app.ui.widget.BaseListAdapter
import app.ui.widget.BindingViewHolder

class SphereIntroAdapter : BaseListAdapter<ProductFeature>() {

    /**
     * Inflates with attachToRoot false, since the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SphereIntroViewHolder(
            ItemSphereIntroFeatureBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

   inner class SphereIntroViewHolder(binding: ItemSphereIntroFeatureBinding) :
        BindingViewHolder<ItemSphereIntroFeatureBinding, ProductFeature>(binding) {

        override fun bind(position: Int, item: ProductFeature) {
            // Loads the feature's image URL, center-cropped, into the view the request is tied to.
            ImageLoader.with(this.binding.featureImage)
                .load(item.images.url)
                .centerCrop()
                .into(this.binding.featureImage);
            this.binding.featureText.text = item.title
        }
    }
}
