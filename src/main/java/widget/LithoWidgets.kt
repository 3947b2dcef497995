// Shrunk names of Litho's text input and its text-changed event, joined to the real classes.
package widget

typealias EditTextComponent = com.facebook.litho.widget.TextInput
typealias TextChangeEvent = com.facebook.litho.widget.TextChangedEvent
