package com.oz.world.mvp.worldagenda

import o3.l_2

/**
 * Gives the MVP framework a fresh view-state wrapper that buffers commands meant for
 * WorldAgendaView.
 */
class `WorldAgendaPresenter$$ViewStateProvider` : l_2() {
    override fun getViewState(): com.arellomobile.mvp.viewstate.a_2<*> {
        return `WorldAgendaView$$State`()
    }
}
