package com.ixlavan.shopscript.view.common

/**
 * Subclasses are classes, not objects, so two instances are never equal; test them with is.
 */
sealed class LoadingState {
    /**
     * Initial load of data. Progress still in place
     */
    class InitialLoading : LoadingState()

    /**
     * Data loaded. Progress still in place
     */
    class Updating : LoadingState()

    /**
     * Data loaded. And there are actually some data
     */
    class Ready : LoadingState()

    /**
     * Data loaded. But there are no data
     */
    class Empty : LoadingState()

    /**
     * Error occurred while loading
     */
    class Error : LoadingState()
}
