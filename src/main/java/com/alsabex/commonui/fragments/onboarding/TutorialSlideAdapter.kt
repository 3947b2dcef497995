/*
 * Shows onboarding tutorial slides in a RecyclerView, one item per slide with a title, text, a
 * Lottie animation loaded from a URL and up to two buttons. setSlides replaces the whole list and
 * redraws it. Binding puts each button's action object in the button's tag and hides the button
 * when the slide has no such action. A negative-button click goes through DispatchClickListener
 * with code 0, which passes the tag to onItemClick.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.kddi.kdla.jp.R

class TutorialSlideAdapter(val onItemClick: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Owned by the adapter, and every row is read from it by position; change it only through
     * setSlides so that the view is notified.
     */
    val slides = ArrayList<TutorialSlide>()

    override fun getItemCount(): Int {
        return slides.size
    }

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach the adapter.
     */
    fun setSlides(slides: List<TutorialSlide>) {
        this.slides.clear()
        this.slides.addAll(slides)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_child, parent, false)
        return TutorialViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tutorialViewHolder = holder as TutorialViewHolder
        val tutorialSlide = slides[position]
        tutorialViewHolder.titleView.text = tutorialSlide.title
        tutorialViewHolder.contentView.text = tutorialSlide.content

        tutorialViewHolder.animationView.setAnimationFromUrl(tutorialSlide.animationUrl)
        tutorialViewHolder.animationView.playAnimation()

        // Only the "primary" and "secondary" keys of the actions map are read; any other key is
        // ignored.
        val posAction = tutorialSlide.actions["primary"]
        val positiveButtonText = posAction?.text
        tutorialViewHolder.positiveButton.text = positiveButtonText
        // The tag carries the action object, so the click handler gets the action itself and not
        // the button.
        tutorialViewHolder.positiveButton.tag = posAction
        tutorialViewHolder.positiveButton.visibility = if(posAction == null) View.GONE else View.VISIBLE

        val negAction = tutorialSlide.actions["secondary"]
        val negativeButtonText = negAction?.text
        tutorialViewHolder.negativeButton.text = negativeButtonText
        tutorialViewHolder.negativeButton.tag = negAction
        tutorialViewHolder.negativeButton.visibility = if(negAction == null) View.GONE else View.VISIBLE

        tutorialViewHolder.positiveButton.setOnClickListener(OnboardingClickListener(0, this))
        // Code 0 makes DispatchClickListener cast its target back to this adapter and call
        // onItemClick with this button's tag.
        tutorialViewHolder.negativeButton.setOnClickListener(DispatchClickListener(0, this))
    }

    /**
     * The views are looked up once for each holder, and onBindViewHolder reuses them for every
     * slide it binds.
     */
    inner class TutorialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val animationView: LottieAnimationView = view.findViewById(R.id.lavAnimation)
        val contentView: TextView = view.findViewById(R.id.tvContent)
        val positiveButton: Button = view.findViewById(R.id.btnPos)
        val negativeButton: TextView = view.findViewById(R.id.btnNeg)
    }
}
