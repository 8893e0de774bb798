/*
 * Supplies Moxy with a new `WorldAgendaView$$State` whenever this presenter's view state is
 * requested.
 */
package com.oz.world.mvp.worldagenda

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WorldAgendaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> {
        return `WorldAgendaView$$State`()
    }
}
