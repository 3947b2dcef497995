package transition

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Animates the next layout change under a scene root: each call asks the transition library to
 * run the given transition (its default one when null) on the changes made before the next frame.
 */
object SceneTransitions {

    fun addTransitionView(sceneRoot: ViewGroup, transition: Transition?) =
        TransitionManager.beginDelayedTransition(sceneRoot, transition)

    fun beginTransition(sceneRoot: ViewGroup, transition: Transition?) =
        TransitionManager.beginDelayedTransition(sceneRoot, transition)

    fun beginAnimateChanges(sceneRoot: ViewGroup, transition: Transition?) =
        TransitionManager.beginDelayedTransition(sceneRoot, transition)
}
