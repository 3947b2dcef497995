package showstate

import com.alsabex.selfcare.discover.movies.show.ShowState

/** Maps the share of a show's seats that are taken (in percent) to how full the show is. */
class ShowStateMapper {

    fun map(percentageFilledSeats: Int): ShowState = when {
        percentageFilledSeats >= 100 -> ShowState.FULL
        percentageFilledSeats >= 80 -> ShowState.FAST
        percentageFilledSeats >= 50 -> ShowState.FILLING
        else -> ShowState.AVAILABLE
    }
}
