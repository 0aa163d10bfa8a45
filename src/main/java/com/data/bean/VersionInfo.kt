/*
 * An update: version, notes, download link and whether it is required.
 */
package com.data.bean

data class VersionInfo(
    var versionId: String? = null,
    var versionBody: String? = null,
    var downloadUrl: String? = null,
    var mustUpdate: Boolean? = null
)
