// The shrunk name of Litho's card component, joined to the real class.
package card

typealias CardComponent = com.facebook.litho.widget.Card
