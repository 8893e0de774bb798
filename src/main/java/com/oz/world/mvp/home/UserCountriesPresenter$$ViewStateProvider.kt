package com.oz.world.mvp.home

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives the MVP framework a fresh view-state wrapper that buffers commands meant for
 * UserCountriesView.
 */
class `UserCountriesPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * This returns a new state on each call, so presenters never share buffered commands.
     */
    override fun getViewState(): MvpViewState<*> {
        return `UserCountriesView$$State`()
    }
}
