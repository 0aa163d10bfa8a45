package com.garnelio.app.main

import com.bramerel.editor.camera.adapter.ColorPickerAdapter

object ColorAdapterFactory : () -> ColorPickerAdapter {

    /**
     * Builds a new ColorPickerAdapter on every call, so callers never share an instance.
     */
    override fun invoke(): ColorPickerAdapter {
        return ColorPickerAdapter()
    }

}
