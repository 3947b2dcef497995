/*
 * Lets the user pick a seat quantity, then shows the seat offer for it and lets the user pick one
 * of the offered seat sets. A quantity chosen in the dialog goes through selectQty, which wipes
 * the previous offer and tells the listener. The host then passes the new offer to
 * setSeatOfferedData, which loads the seat-map image and adds one radio row per reserved set. A
 * row click stores that set in selectedSeatSet, which the three getters read to build inventory-id
 * lists. The getters only give meaningful results after setSeatOfferedData.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import com.kddi.kdla.jp.R

class EventSeatOfferView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {
    private val container: LinearLayout
    val selectQtyButton: TextView
    val seatLayoutImage: ImageView
    val zoomLayout: ImageView
    /**
     * Null until a quantity is chosen from the dialog.
     */
    var selectedQty: Int? = null
    /**
     * Null before any offer arrives, and again after selectQty, so the getters then return empty
     * lists.
     */
    var seatOffer: SeatOfferResponse? = null
    /**
     * One of the sets in seatOffer's list, or null. getSeatsToRelease excludes it by equality.
     */
    var selectedSeatSet: SeatOfferResponse.ReservedSet? = null
    @JvmField // setListener() is the view's own
    var listener: SeatOfferListener? = null
    /**
     * Only the inflated seat rows, so clearSeatViews removes these and leaves the layout's other
     * children of container in place.
     */
    val seatViews = mutableListOf<View>()

    /**
     * Hides the zoom overlay. It is posted 1000 ms after each setSeatOfferedData and removed when
     * the view detaches.
     */
    private val dismissRunnable = Runnable { zoomLayout.visibility = View.GONE }

    init {
        // Inflated without attaching, then added once at the end of init.
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_event_seat_offer, this, false)
        container = view.findViewById(R.id.containerLayout)
        selectQtyButton = view.findViewById(R.id.selectQtyBtn)
        seatLayoutImage = view.findViewById(R.id.seatLayoutImage)
        zoomLayout = view.findViewById(R.id.zoom_layout)
        // Choices 1 to 12, shown as the strings "1" to "12"; the picked value reaches selectQty as
        // an Int.
        val seatCountArray = (1..12).toList().toIntArray()
        selectQtyButton.setOnClickListener {
            ChooserDialog(
                seatCountArray.map { it.toString() },
                ::selectQty
            ).show(
                (context as FragmentActivity).supportFragmentManager,
                ChooserDialog.TAG
            )
        }
        addView(view)
    }

    /**
     * Resets offer, selection, rows and image before calling the listener, so the listener sees a
     * view with no offer.
     */
    fun selectQty(qty: Int) {
        selectQtyButton.text = qty.toString()
        selectedQty = qty
        selectedSeatSet = null
        seatOffer = null
        clearSeatViews()
        seatLayoutImage.setImageDrawable(null)
        seatLayoutImage.visibility = View.GONE
        zoomLayout.visibility = View.GONE
        listener?.onQtySelected(qty)
    }

    fun clearSeatViews() {
        seatViews.forEach {
            container.removeView(it)
        }
        seatViews.clear()
    }

    /**
     * Every inventory id across all sets; an id that is not numeric becomes 0. For example, two
     * sets of two seats give four ids.
     */
    fun getSeatsOffered(): ArrayList<Long> {
        val seats = mutableListOf<Long>()
        seatOffer?.setsReservedList?.forEach {
            it.seatsReservedList.forEach {
                seats.add(it.inventoryId.toLongOrNull() ?: 0L)
            }
        }
        return ArrayList(seats)
    }

    /**
     * Ids of every set except the selected one. For example, with three sets and one chosen, the
     * ids of the other two. With nothing chosen, this equals getSeatsOffered.
     */
    fun getSeatsToRelease(): ArrayList<Long> {
        val seats = mutableListOf<Long>()
        seatOffer?.setsReservedList
            ?.filterNot { it == selectedSeatSet }
            ?.forEach { seats.addAll(it.seatsReservedList.map { it.inventoryId.toLongOrNull() ?: 0L }) }
        return ArrayList(seats)
    }

    /**
     * Empty when no set is chosen.
     */
    fun getSelectedSeats(): ArrayList<Long> =
        ArrayList(selectedSeatSet?.seatsReservedList?.map {
            it.inventoryId.toLongOrNull() ?: 0L
        }.orEmpty())

    override fun onDetachedFromWindow() {
        // Drops a pending dismissRunnable so it cannot run after detach.
        removeCallbacks(dismissRunnable)
        super.onDetachedFromWindow()
    }

    fun setListener(listener: SeatOfferListener) {
        this.listener = listener
    }

    @SuppressLint("CheckResult")
    fun setSeatOfferedData(seatOfferResponse: SeatOfferResponse) {
        this.seatOffer = seatOfferResponse
        // A new offer always starts with no set chosen. Old rows are cleared so repeated calls do
        // not stack rows.
        this.selectedSeatSet = null
        seatLayoutImage.visibility = View.VISIBLE
        clearSeatViews()
        (Glide.with(seatLayoutImage) as GlideRequestManager)
            .load(seatOfferResponse.imageUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    zoomLayout.visibility = View.VISIBLE
                    seatLayoutImage.visibility = View.VISIBLE
                    // Returning false lets Glide still place the drawable into seatLayoutImage.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the image and the zoom overlay are both hidden.
                    zoomLayout.visibility = View.GONE
                    seatLayoutImage.visibility = View.GONE
                    return false
                }
            })
            .into(seatLayoutImage)

        seatOfferResponse.setsReservedList.forEach {
            val seatView = LayoutInflater.from(context)
                .inflate(R.layout.layout_event_seat_number_selection, container, false)
            // Builds text such as "A 1, A 2" from row and seat aliases, with a comma only between
            // seats.
            val seats = StringBuilder()
            it.seatsReservedList.forEachIndexed { index, reserved ->
                seats.append(reserved.seatRowAlias)
                    .append(" ")
                    .append(reserved.seatAlias)
                if (index < it.seatsReservedList.size - 1) {
                    seats.append(", ")
                }
            }
            val seatTextView = seatView.findViewById<TextView>(R.id.seatNumberSet)
            seatTextView.text = seats
            val radioButton = seatView.findViewById<MaterialRadioButton>(R.id.radioButton)
            // The minus sign marks the not-checked state: black when unchecked, white when
            // checked.
            radioButton.supportButtonTintList = ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                intArrayOf(Color.BLACK, Color.WHITE)
            )
            // Clicking a row with no set chosen records this set, checks its radio button and
            // notifies the listener. Otherwise the listener gets a callback that undoes the
            // choice, unchecks every row's radio button and restores the image and zoom.
            seatView.setOnClickListener { _ ->
                if (selectedSeatSet == null) {
                    // This is the seat set from the outer forEach, since the click lambda names
                    // its own parameter _.
                    selectedSeatSet = it
                    radioButton.isChecked = true
                    listener?.onSeatSelected()
                } else listener?.showClearCurrentSelectionDialog(object : SelectEventSeatFragment.SeatSelectionCancelListener {
                    override fun onConfirm() {
                        selectedSeatSet = null
                        seatLayoutImage.visibility = View.VISIBLE
                        zoomLayout.visibility = View.VISIBLE
                        // Here the lambda parameter is each row view, and every row is unchecked.
                        seatViews.forEach { it.findViewById<RadioButton>(R.id.radioButton)?.isChecked = false }
                        listener?.onSeatsCleared()
                    }

                    // Cancelling keeps the current selection.
                    override fun onCancel() {}
                })
            }
            // Recorded so clearSeatViews can remove it later.
            seatViews.add(seatView)
            container.addView(seatView)
        }
        postDelayed(dismissRunnable, 1000L)
    }

    interface SeatOfferListener {
        fun onQtySelected(qty: Int)

        /**
         * The callback passed here performs the clearing only when onConfirm is called.
         */
        fun showClearCurrentSelectionDialog(listener: SelectEventSeatFragment.SeatSelectionCancelListener?)

        fun onSeatsCleared()

        /** A seat set was picked (selectedSeatSet holds it). */
        fun onSeatSelected()
    }

}
