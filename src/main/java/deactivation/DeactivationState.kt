package deactivation

/**
 * What the add-on deactivation screen shows before the user confirms (dreamplan.TaggedObserver 3):
 * the popup's title, message and button text, or no details.
 */
class DeactivationState(val details: Details?) {
    class Details(val title: String?, val message: String?, val buttonText: String?)
}
