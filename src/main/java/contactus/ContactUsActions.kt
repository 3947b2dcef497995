/*
 * Declares the four tracking callbacks that a contact-us screen calls.
 */
package contactus

interface ContactUsActions {
    fun trackContactClick()
    fun trackHelpEmailClicked()
    fun trackHelpVoicemailClicked()
    fun trackContactUsViewed()
}
