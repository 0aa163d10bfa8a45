package com.evbelix.oosidjkzls.ubcashdfj

import com.bramerel.editor.camera.adapter.ColorPickerAdapter

/**
 * The background colours of the colour editor, as swatches.
 */
class ColorAdapter : ColorPickerAdapter()
