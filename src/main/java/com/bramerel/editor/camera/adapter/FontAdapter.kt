package com.bramerel.editor.camera.adapter

/**
 * The text colours, as swatches.
 */
class FontAdapter : ColorPickerAdapter()
