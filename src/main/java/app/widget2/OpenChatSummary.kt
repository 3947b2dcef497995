/*
 * Holds the fields for creating an open chat. The constructor checks the text lengths, so an
 * instance cannot exist with text out of range.
 */
package app.widget2

import com.linecorp.linesdk.openchat.OpenChatCategory

class LineCreateOpenChatSummary {
    val name: String
    val description: String
    val nickname: String
    val category: OpenChatCategory
    val isOfficial: Boolean

    constructor(
        name: String,
        description: String,
        nickname: String,
        category: OpenChatCategory,
        isOfficial: Boolean
    ) {
        // name and nickname must be 1 to 50 characters, and description at most 200 (empty is
        // allowed). Any breach throws IllegalArgumentException. Lengths are UTF-16 units, so an
        // emoji counts as two.
        require(name.length > 0 && name.length <= (50)) { "String size needs to be less or equal to " + 50 }
        require(description.length <= (200)) { "String size needs to be less or equal to " + 200 }
        require(nickname.length > 0 && nickname.length <= (50)) { "String size needs to be less or equal to " + 50 }

        this.name = name
        this.description = description
        this.nickname = nickname
        this.category = category
        this.isOfficial = isOfficial
    }
}
