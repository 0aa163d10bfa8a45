package com.garnelio.app.main

object ColorAdapterFactory : () -> ColorAdapter {

    /**
     * Builds a new ColorAdapter on every call, so callers never share an instance.
     */
    override fun invoke(): ColorAdapter {
        return ColorAdapter()
    }

}
