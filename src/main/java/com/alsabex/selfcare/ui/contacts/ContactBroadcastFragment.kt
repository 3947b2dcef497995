/*
 * Shows the contacts passed in through the fragment arguments so the user can pick some for a
 * referral broadcast, and mirrors each pick as a chip in a flow layout above the list. onCreate
 * turns the arguments into adapter items headed by a section row, or, with no contacts, asks the
 * host activity's ActionListener for an empty-contacts popup. onCreateView builds the binding by
 * hand. onViewCreated wires up search filtering, single-contact clicks and the select-all
 * checkbox, and each of these keeps selectedContacts, the chips and the empty-state text in step.
 * Loading and result LiveData from ReferralsViewModel are observed through helper observer
 * classes.
 */
package com.alsabex.selfcare.ui.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.broadcast.ContactListItem
import app.broadcast.ContactType
import app.dispatch2.ActionListener
import app.ui.binding.ContactBroadcastBinding
import app.ui.binding.ToolbarBinding
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.discover.movies.FragmentEventObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.custom.FlowLayout
import com.alsabex.selfcare.ui.custom.MaxHeightNestedScrollView
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialogFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactBroadcastFragment : BaseFragment(), ReferralBroadcastDialogFragment.ReferralBroadcastListener {
    /**
     * Backing list for the adapter: one section header followed by a copy of every passed contact,
     * or empty when no contacts were given.
     */
    private val contactItems=ArrayList<ContactListItem>();
    /**
     * Picked contacts keyed by id, so picking the same id again overwrites the entry; whether it
     * is empty drives updateViewVisibility.
     */
    internal val selectedContacts=HashMap<String, ContactViewable>()
    internal lateinit var adapter: ContactsBroadcastAdapter
    internal val viewModel: ReferralsViewModel by viewModel()
    /**
     * Set only when the attached context implements ActionListener; while it is null, the
     * empty-contacts popup in onCreate is not requested.
     */
    private var actionListener: ActionListener? = null
    /**
     * Optional text for the details label, read from the arguments; when it is absent, the
     * layout's own text stays.
     */
    private var snackBarDetails:String?=null

    private var isBroadcastAllEnabled:Boolean=true;
    override fun getToolbarTitle(): String {
        return getString(R.string.screen_refer_contacts_broadcast)
    }

    override fun getMenuResId(): Int {
        return R.menu.action_refer_menu
    }
    override fun getInitialMessage(): String? = "Refer contact broadcast"
    /**
     * Clicks on the menu item's action view go through DispatchingClickListener, with this
     * fragment as its target.
     */
    override fun onMenuCreated(menu: Menu) {
        (menu?.findItem(R.id.refer_text)?.actionView as TextView).setOnClickListener(
            DispatchingClickListener(
                5,this
            )
        )
    }


    internal var errorDialog2: AlertDialog? = null
    /** Set while the picked contacts' invites are being sent, so a second tap sends nothing. */
    internal var isSendingInvites = false
    private var loadingDialog: AlertDialog? = null
    /**
     * Switches between the empty-state text and the chip scroll view based only on whether
     * anything is selected; callers run it after each change to selectedContacts.
     */
    fun updateViewVisibility(){
        binding.tvBroadcastEmptyView.visibility=if(selectedContacts.isEmpty())View.VISIBLE else View.GONE
        binding.referralScrollView.visibility=if(selectedContacts.isEmpty())View.GONE else View.VISIBLE

    }
    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ContactBroadcastBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves actionListener null instead of throwing when the host does not
        // implement ActionListener.
        actionListener=context as? ActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle and a missing list both fall back to an empty list, which
        // takes the popup branch below.
        val contacts= arguments?.getParcelableArrayList<ContactViewable>("contacts_list_key") ?: ArrayList()
        val contactsList=ArrayList(contacts)
        snackBarDetails=arguments?.getString("snackBarDetails")
        // The default of true applies only when arguments is null; when the bundle exists but
        // lacks the key, getBoolean yields false and the select-all row is hidden.
        isBroadcastAllEnabled=arguments?.getBoolean("isBroadcastAllEnabled") ?: true
        if(contactsList.isNotEmpty()){
         // The section header goes first so the adapter shows it above the contacts; with three
         // contacts, contactItems ends up holding four entries.
         contactItems.add(ContactType( getString(R.string.contact_list_section_all)));
         // Each contact is copied into a new ContactViewable, so selection changes on this screen
         // affect these copies and not the argument objects.
         contactsList.forEach { contact ->
             contactItems.add(ContactViewable(contact.id,contact.name,contact.phoneNumber,contact.isSelected))
         }
            // The view-loaded analytics event fires only when there are contacts to show.
            AnalyticsTracker.track("59e68def-6586-4116-8174-afe3726d82de", ViewIdentifierType.referral, null, UserAction.viewLoaded, null, null)
        }
        else{
           // With no contacts, the host is asked to show a popup that has no button and uses the
           // empty-contact title and description strings.
           actionListener?.onActionResult( Action("popup",data = Action.Data(popup = Action.Popup(button = null, title = getString(
               R.string.broadcast_empty_contact_alert_title,),
               description = getString(R.string.broadcast_empty_contact_alert_desc,)
           ))), null)

        }
    }

    // Looks up a required child view and fails with the view's resource name when it is missing.
    private fun <T : View> View.requireChildView(id: Int): T =
        findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Inflates without attaching to the container and builds the binding from views looked up one
     * at a time; requireChildView throws on any missing id, so a layout without one of them fails
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View?{
        val view=inflater.inflate(R.layout.fragment_referral_contact_broadcast,null,false)
        val progressBar: RelativeLayout = view.requireChildView(R.id.broadcast_progress_bar);
        val selectAll : MaterialCheckBox = view.requireChildView(R.id.cbSelectAll);
        val  flowLayout: FlowLayout = view.requireChildView(R.id.flowLayout);
        val  recyclerView: RecyclerView = view.requireChildView(R.id.referral_contacts_broadcast_recyclerview);
        val  scrollView: MaxHeightNestedScrollView = view.requireChildView(R.id.referralScrollView);
        val  selectAllView: RelativeLayout = view.requireChildView(R.id.rlSelectALl);
        val  searchView: SearchView = view.requireChildView(R.id.searchView);
        val  toolbar : View = view.requireChildView(R.id.toolbar)
        val  toolbarBinding  = ToolbarBinding.bind(toolbar)
        val  tvBroadCastDetails: TextView = view.requireChildView(R.id.tvBroadcastDetails);
        val  tvBroadCastEmptyView: TextView = view.requireChildView(R.id.tvBroadcastEmptyView);
        val  tvSelectAll: TextView = view.requireChildView(R.id.tvSelectAll);

        // The root is cast to LinearLayout, so the layout's root element must be one; the argument
        // order must match the binding's constructor.
        binding = ContactBroadcastBinding(
            view as LinearLayout,
            progressBar,
            selectAll,
            flowLayout,
            scrollView,
            selectAllView,
            searchView,
            tvBroadCastDetails,
            tvBroadCastEmptyView
        )
        return view
    }
    internal var isSelectAllPending : Boolean = false;
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only hides the row; when the flag is true, the layout's own visibility is left alone.
        if(!isBroadcastAllEnabled)binding.rlSelectALl.visibility=View.GONE
        snackBarDetails?.let {
            binding.tvBroadcastDetails.text=it
        }
        binding.searchView.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering is handed to the adapter's contactFilter; returning false leaves the
                // query to SearchView's default handling.
                adapter.contactFilter.filter(newText)
                adapter.displayedItems.forEach {
                    when(it){
                        is ContactViewable->{
                            println(it.name)
                        }
                    }
                }
                return false
            }

        })
        // The callback reads item.isSelected to decide what to do: true adds the contact and a
        // chip, and false removes both.
        adapter=ContactsBroadcastAdapter(requireContext(),contactItems,object :ContactsBroadcastAdapter.ContactClickListener{
            override fun onContactClicked(item: ContactViewable) {
               item.isSelected.let {
                   val key=item.id
                   if(it){
                       selectedContacts[key]=item
                       // A new AsyncLayoutInflater per click inflates the chip off the main
                       // thread, and ContactSelectedInflateListener receives the inflated view
                       // along with the item.
                       val asyncLayoutInflater = AsyncLayoutInflater(requireContext())
                       asyncLayoutInflater.inflate(R.layout.contact_broadcast_selected_item, binding.flowLayout, ContactSelectedInflateListener(this@ContactBroadcastFragment, item))
                   }
                   else{
                       selectedContacts.remove(key)
                       binding.flowLayout.run {
                           // Walks the chips and removes the first one whose tag is a
                           // ContactViewable with the same id; return@run stops the walk right
                           // after removal, so indices shifted by removeView are never read, and
                           // getChildAt returning null past the end is skipped by ?.
                           for(i in 0.. childCount){
                               getChildAt(i)?.tag?.let {selectedTag->
                                   when(selectedTag){
                                       is ContactViewable->{
                                           if(selectedTag.id==key){
                                               removeView(getChildAt(i))
                                               return@run
                                           }
                                       }
                                   }

                               }
                           }
                       }
                   }
                   // Runs in both branches, so the empty-state text comes back once the last
                   // contact is deselected.
                   updateViewVisibility()
               }
            }

        })
        // Attaches a vertical LinearLayoutManager and the adapter built above.
        view.findViewById<RecyclerView>(R.id.referral_contacts_broadcast_recyclerview).run {
            layoutManager=LinearLayoutManager(this@ContactBroadcastFragment.context,LinearLayoutManager.VERTICAL,false)
            adapter=this@ContactBroadcastFragment.adapter
        }
        binding.cbSelectAll.setOnClickListener {
            // Flips a fragment-level flag instead of reading the checkbox state, so the first
            // click selects all displayed contacts, the second clears them, and so on.
            isSelectAllPending=!isSelectAllPending
            // Only displayedItems are touched, so while a search query is active only matching
            // contacts change; the containsKey checks prevent duplicate chips for contacts already
            // picked and skip removal for ones never picked.
            adapter.displayedItems?.forEach {
                when(it){
                    is ContactViewable->{
                        it.isSelected= isSelectAllPending
                        if(isSelectAllPending && !selectedContacts.containsKey(it.id)){
                            selectedContacts[it.id]=it
                            AsyncLayoutInflater(requireContext()).inflate(R.layout.contact_broadcast_selected_item, binding.flowLayout, ContactSelectedInflateListener(this@ContactBroadcastFragment, it))
                        }
                        else if(!isSelectAllPending && selectedContacts.containsKey(it.id)){
                            selectedContacts.remove(it.id)
                            val id=it.id
                            // Removes the first chip whose tag carries this id, if there is one.
                            binding.flowLayout.run { (0 until childCount).map { i -> getChildAt(i) }.firstOrNull { v -> (v?.tag as? ContactViewable)?.id == id }?.let { v -> removeView(v) } }
                        }

                    }
                }
            }
            updateViewVisibility()
            // The adapter is refreshed because isSelected was changed directly on its items.
            adapter.notifyDataSetChanged()
        }
        adapter.notifyDataSetChanged()
        // Keeps the dialog returned by DialogHelper.showResDialog in errorDialog2.
        errorDialog2 = DialogHelper.showResDialog(R.string.dialog_error_title_network, requireActivity(), R.string.dialog_error_message_unknown)
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on each onViewCreated.
        viewModel.broadcastLoading.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 5))

        viewModel.broadcastResult.observe(viewLifecycleOwner, FragmentEventObserver(this, 5))
    }


    companion object{
        const val initialIndex=0
        /**
         * Passes the bundle through unchanged; onCreate reads the keys contacts_list_key,
         * snackBarDetails and isBroadcastAllEnabled from it.
         */
        fun newInstance(args:Bundle?)=ContactBroadcastFragment().apply { arguments=args }
    }

    override fun onBroadcastDismissed() {
        // Dismissing the broadcast dialog also leaves this screen through the activity's back
        // handling.
        activity?.onBackPressed()
    }

    override fun getScreenTag(): String = "ContactBroadcastFragment"


}
