/*
 * Hands out the shared device-info instance that answers permission checks.
 */
package app.core.data.config.permission;

import core.sdk.base.module.device.DeviceInfo;

public class PermissionChecker {
    public static DeviceInfo getInstance() {
        return DeviceInfo.getInstance();
    }
}
