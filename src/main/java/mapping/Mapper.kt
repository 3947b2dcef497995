package mapping

/** Maps a server item to the model a screen shows. */
interface Mapper<I, O> {
    fun fromItem(item: I): O
}
