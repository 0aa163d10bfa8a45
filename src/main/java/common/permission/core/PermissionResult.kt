package common.permission.core

/**
 * The answer to a permission request: granted, or refused with or without the system offering
 * to ask again.
 */
data class PermissionResult(val name: String, val granted: Boolean, val shouldShowRationale: Boolean)
