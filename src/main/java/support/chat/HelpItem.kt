package support.chat

/**
 * A chat department that the help screen's spinner offers: its name, the department (its id, which
 * the chat screen takes) and the label whose articles are listed for it. The spinner's last entry
 * is its hint, made the same way.
 */
data class HelpItem(
    val name: String,
    val department: String,
    val labelName: String,
)
