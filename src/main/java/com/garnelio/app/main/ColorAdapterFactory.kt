package com.garnelio.app.main

import com.evbelix.oosidjkzls.ubcashdfj.ColorAdapter

object ColorAdapterFactory : () -> ColorAdapter {

    /**
     * Builds a new ColorAdapter on every call, so callers never share an instance.
     */
    override fun invoke(): ColorAdapter {
        return ColorAdapter()
    }

}
