/*
 * Backs the profile screen's RecyclerView with a list of ProfileItem rows that swapItems replaces
 * as a whole. Each item's layoutId serves as its view type, and onCreateViewHolder matches that
 * value against ProfileMenuEnum ordinals to choose a binding and holder, throwing for anything
 * else. Each holder casts the item to the subclass it expects, fills its binding and sends clicks
 * to the shared ProfileViewModel. The long-press handler posts its navigation event to that same
 * view model. An item's layoutId must therefore equal its enum entry's ordinal, and the item's
 * class must match the holder chosen for it.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.BindingViewHolder
import app.ui.binding.BillingEmailBindingBase
import app.ui.binding.ToggleBaseBinding
import app.ui.binding.ProfileInfoBinding
import app.ui.binding.ImageTextBinding
import app.ui.binding.TextBaseBinding
import app.ui.binding.PurchaseItemBinding
import app.ui.binding.InsuranceItemBinding
import app.profile.items.ProfileBillingInfoItem
import app.profile.items.DirectoryListingItem
import app.profile.items.ProfileInfoItem
import app.profile.items.PaymentInfoItem
import app.profile.items.PurchaseItem
import app.profile.items.SettingsItem
import app.profile.items.InsuranceItem
import app.profile.items.ProfileItem
import dialer.DialerLauncher
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.menu.ProfileMenuEnum
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewBindingUtils
import com.kddi.kdla.jp.R
import java.util.ArrayList

class ProfileItemAdapter(internal val context: Context, internal val profileViewModel: ProfileViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Changing this list directly does not notify the RecyclerView; swapItems does.
     */
    val items = ArrayList<ProfileItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /** A long press on the avatar opens the change-number page (remote config's card link). */
    inner class ChangeNumberHandler : View.OnLongClickListener {
        /**
         * Returns false while the remote-config flag is off, so the long press is not consumed.
         * When the card link is missing the url is null, and it is still sent to OpenWebView.
         */
        override fun onLongClick(v: View): Boolean {
            if (!profileViewModel.profileRc.isProfileChangeNumberEnabled) return false
            val url = profileViewModel.profileRc.profileChangeNumberCardLink?.url
            profileViewModel.navigationEvents.onNext(ProfileViewModel.Navigation.OpenWebView(url, null))
            return true
        }
    }

    /** Shows [newItems] in place of the current rows. */
    fun swapItems(newItems: List<ProfileItem>) {
        // Clears, refills and redraws every row, with no per-item change animations.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * For example, an item whose layoutId equals PURCHASE_ITEM.ordinal is later given a
     * PurchaseItemHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].layoutId
    }

    /**
     * Bindings are inflated with attachToRoot false because the RecyclerView attaches the row
     * views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType:  Int): RecyclerView.ViewHolder {
        val inflater1 = LayoutInflater.from(context)
        return if (viewType == ProfileMenuEnum.PROFILE_INFO.ordinal) {
            ProfileInfoHolder(ProfileInfoBinding.inflate(inflater1, parent, false))
        }
        else if (viewType == ProfileMenuEnum.DIRECTORY_LISTING_ITEM.ordinal) {
            DirectoryItemHolder(ToggleBaseBinding.inflate(inflater1, parent, false))
        }
        else if (viewType == ProfileMenuEnum.PURCHASE_ITEM.ordinal) {
            PurchaseItemHolder(PurchaseItemBinding.inflate(inflater1, parent, false))
        }
        else if (viewType == ProfileMenuEnum.PAYMENT_INFO.ordinal) {
            PaymentItemHolder(ImageTextBinding.inflate(inflater1, parent, false))
        }
        else if (viewType == ProfileMenuEnum.BILLING_INFO.ordinal) {
            BillingItemHolder(BillingEmailBindingBase.inflate(inflater1, parent, false))
        }
        else if (viewType == ProfileMenuEnum.SETTINGS_ITEM.ordinal) {
            SettingsItemHolder(TextBaseBinding.inflate(inflater1, parent, false))
        }
        else if (viewType == ProfileMenuEnum.INSURANCE_ITEM.ordinal) {
            InsuranceItemHolder(InsuranceItemBinding.inflate(inflater1, parent, false))
        }
        else { throw IllegalStateException("Invalid item type") }
    }

    /**
     * The cast is unchecked; it holds because the holder was created from the view type of an item
     * at the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position:  Int) {
        (holder as BindingViewHolder<*, ProfileItem>).bind(position, items[position])
    }

    inner class ProfileInfoHolder(binding: ProfileInfoBinding) : BindingViewHolder<ProfileInfoBinding, ProfileItem>(binding) {
        /**
         * When info is null, the headline, subtitle, caption and msisdn are all set to null, the
         * msisdn row is hidden and the avatar is left unloaded.
         */
        override fun bind(p: Int, item: ProfileItem) {
            val profileItem = item as ProfileInfoItem
            val personalDatum = profileItem.personalDetails.info?.msisdn
            val msisdn = if ((personalDatum != null)) (personalDatum) else null
            binding.titleText.text = profileItem.personalDetails.title
            binding.headlineText.text = if ((profileItem.personalDetails.info) != null) ((profileItem.personalDetails.info!!).headline) else null
            binding.subtitleText.text = if ((profileItem.personalDetails.info) != null) ((profileItem.personalDetails.info!!).subtitle) else null
            binding.msisdnText.text = (msisdn)
            // A null or empty number such as "" hides the whole row rather than showing a blank
            // value.
            if ((msisdn == null) || msisdn.isEmpty()) {
                binding.msisdnRow.visibility = View.GONE
            } else {
                binding.msisdnRow.visibility = View.VISIBLE
            }
            binding.captionText.text = if ((profileItem.personalDetails.info) != null) (profileItem.personalDetails.info!!.caption) else null
            binding.editButton.setOnClickListener { profileViewModel.onEditProfileClicked(profileItem) }

            // A new handler is attached on each bind, and it reads the remote-config flag at press
            // time, not at bind time.
            binding.userAvatar.setOnLongClickListener(ChangeNumberHandler())

            binding.primaryActionButton.setOnClickListener { profileViewModel.onPrimaryActionClicked() }
            // Comparing against Boolean.TRUE treats a null info object or a null flag as hidden.
            binding.primaryActionButton.setVisibility(if (java.lang.Boolean.TRUE == profileItem.personalDetails.info?.isPrimaryActionVisible) View.VISIBLE else View.GONE)

            binding.secondaryActionButton.setOnClickListener { profileViewModel.onSecondaryActionClicked() }
            binding.secondaryActionButton.setVisibility(if (java.lang.Boolean.TRUE == profileItem.personalDetails.info?.isSecondaryActionVisible) View.VISIBLE else View.GONE)

            binding.tertiaryActionButton.setOnClickListener { profileViewModel.onTertiaryActionClicked(profileItem) }
            binding.tertiaryActionButton.setVisibility(
                    if (java.lang.Boolean.TRUE == profileItem.personalDetails.info?.extraAction?.isVisible) View.VISIBLE else View.GONE)

            // The image is loaded only when avatarUrl is present; otherwise the avatar view keeps
            // whatever it showed before.
            if ((profileItem.personalDetails.info != null)) {
                val headerText = (profileItem.personalDetails.info)!!.avatarUrl
                if (headerText != null) {
                    MiscUtils.loadImage(binding.userAvatar, headerText)
                    AmApplication.instance.appComponent.mdmKeyHelper.auth().uniqueFirebaseId
                }
            }
        }
    }

    private inner class InsuranceItemHolder(binding: InsuranceItemBinding) : BindingViewHolder<InsuranceItemBinding, ProfileItem>(binding) {
        /**
         * Views are found by id on the root instead of through binding fields, and each bind
         * creates a new layout manager and adapter for each list it sets up.
         */
        override fun bind(p: Int, item: ProfileItem) {
            val prestigesInsuranceItem = item as InsuranceItem
            binding.textView.setText(prestigesInsuranceItem.insuranceDetails.header)
            val details = prestigesInsuranceItem.insuranceDetails
            val partner = details.data
            val root = binding.root
            // Partners and policies both come from details.data but are wired separately. A
            // null coverage or list leaves that nested RecyclerView without a new adapter.
            if ((partner != null)) {
                val list = partner.partners
                if ((list != null)) {
                    val list_partner: RecyclerView? = root.findViewById(R.id.insurance_partner_list)
                    if ((list_partner != null)) {
                        // The layout manager is built with the application context, and the
                        // adapter with the adapter's own context.
                        list_partner.setLayoutManager(LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false))
                        list_partner.setAdapter(InsurancePartnerAdapter(context, list, profileViewModel))
                    }
                }
            }
            val benefit = details.data
            if ((benefit != null)) {
                val list_benefit = benefit.policies
                if ((list_benefit != null)) {
                    val list_policies: RecyclerView? = root.findViewById(R.id.insurance_policies_list)
                    if ((list_policies != null)) {
                        list_policies.setLayoutManager(LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false))
                        list_policies.setAdapter(InsurancePolicyAdapter(context, list_benefit, profileViewModel))
                    }
                }
            }
        }

    }

    inner class DirectoryItemHolder(binding: ToggleBaseBinding) : BindingViewHolder<ToggleBaseBinding, ProfileItem>(binding) {
        /**
         * Copies the item's enabled flag into the shared autoDebitEnabled observable and then
         * reads it back, so when several such rows are bound the last one bound sets the shared
         * value. A null read leaves the switch as it was.
         */
        override fun bind(p: Int, item: ProfileItem) {
            val directoryItem = item as DirectoryListingItem
            profileViewModel.autoDebitEnabled.set(directoryItem.isEnabled)
            val toggleStatus = profileViewModel.autoDebitEnabled.get()
            if ((toggleStatus != null)) {
                binding.switchCompat.setChecked(toggleStatus)
            }
            // Sends the switch's checked state as it is when the frame is tapped.
            binding.frameLayout.setOnClickListener { profileViewModel.onDirectoryListingClicked(binding.switchCompat.isChecked) }
        }
    }

    private inner class PaymentItemHolder(binding: ImageTextBinding) : BindingViewHolder<ImageTextBinding, ProfileItem>(binding) {
        /**
         * When card is null the leading text is cleared, and a null URL is passed to the image
         * loader along with src_change_cc_layered as its default drawable.
         */
        override fun bind(p: Int, item: ProfileItem) {
            val paymentInfoItem = item as PaymentInfoItem
            binding.trailingText.text = paymentInfoItem.paymentInfo.title
            binding.leadingText.text = if ((paymentInfoItem.paymentInfo.card) != null) (paymentInfoItem.paymentInfo.card!!.label) else null

            binding.trailingImage.setOnClickListener { profileViewModel.onChangeCardClicked() }
            ViewBindingUtils.loadImage(binding.leadingImage, if ((paymentInfoItem.paymentInfo.card) != null) (paymentInfoItem.paymentInfo.card!!.imageUrl) else null, R.drawable.src_change_cc_layered)
        }
    }

    private inner class BillingItemHolder(binding: BillingEmailBindingBase) : BindingViewHolder<BillingEmailBindingBase, ProfileItem>(binding) {
        /**
         * A missing address shows an empty string; otherwise the address goes through
         * formatAddress.
         */
        override fun bind(p: Int, item: ProfileItem) {
            val billingInfoItem = item as ProfileBillingInfoItem
            binding.billingHeader.setText(billingInfoItem.billingAddress.title)
            binding.emailText.setText(if ((billingInfoItem.billingAddress.address) != null) (DialerLauncher.formatAddress(billingInfoItem.billingAddress.address!!)) else "")
            binding.editIcon.setOnClickListener { profileViewModel.onBillingAddressEditClicked() }
        }
    }

    private inner class SettingsItemHolder(binding: TextBaseBinding) : BindingViewHolder<TextBaseBinding, ProfileItem>(binding) {
        override fun bind(p: Int, item: ProfileItem) {
            val settingsItem = item as SettingsItem
            // titleRes is a string resource id, resolved against the adapter's context on every
            // bind.
            binding.textView.text = context.getString(settingsItem.titleRes)
            binding.root.setOnClickListener { profileViewModel.onSettingsItemClicked(settingsItem) }
        }
    }

    private inner class PurchaseItemHolder(binding: PurchaseItemBinding) : BindingViewHolder<PurchaseItemBinding, ProfileItem>(binding) {
        /**
         * A null action leaves the action text null, but the click listener is still attached.
         */
        override fun bind(position: Int, item: ProfileItem) {
            val purchaseItem = item as PurchaseItem
            binding.titleText.setText(purchaseItem.purchase.title)
            binding.descriptionText.setText(purchaseItem.purchase.description)
            binding.actionText.setText((if ((purchaseItem.purchase.action) != null) (purchaseItem.purchase.action!!.label) else null))

            binding.actionText.setOnClickListener { profileViewModel.onPurchaseClicked(purchaseItem) }
        }
    }
}
