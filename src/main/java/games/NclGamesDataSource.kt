/*
 * Narrows the default widget source down to polling-game widgets. It builds that source from two
 * dependencies that Koin resolves, then filters whatever the source's getData returns.
 */
package games

import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.DefaultVelriVelDataSource
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.VelriVelDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The games screen's widgets ("ncl_games"): the polling-game widgets of the discover page. */
class NclGamesDataSource : VelriVelDataSource, KoinComponent {
    private val source = DefaultVelriVelDataSource(get(), get())

    /**
     * A null widget list becomes an empty one, so callers never see null, and widgets of every
     * other type are dropped.
     */
    override fun getData() = source.getData().map { widgets -> widgets.orEmpty().filter { it.type == WidgetType.POLLING_GAME } }
}
