/*
 * Reads and writes the notification and signature flags through ConfigService, and defaultValues
 * resets all three to a known state.
 */
package com.welrora.app.utils;

public class SettingsUtils {
    public static boolean isNotificationReceivedSwitch() {
        return ConfigService.getInstance().getBoolean(ConfigEntry.SETTINGS_NOTIFICATION_RECEIVED_SWITCH, true);
    }

    public static void setNotificationReceivedSwtich(boolean allow) {
        ConfigService.getInstance().putBoolean(ConfigEntry.SETTINGS_NOTIFICATION_RECEIVED_SWITCH, allow, true);
    }

    public static boolean isNotificationUndisturbedSwitch() {
        return ConfigService.getInstance().getBoolean(ConfigEntry.SETTINGS_NOTIFICATION_UNDISTURBED_SWITCH, false);
    }

    public static void setNotificationUnDisturbedSwitch(boolean allow) {
        ConfigService.getInstance().putBoolean(ConfigEntry.SETTINGS_NOTIFICATION_UNDISTURBED_SWITCH, allow, true);
    }

    /**
     * Writes USER_HAS_DIGITAL_PASSWORD, the same entry that UserUtils.hasDigitalPassword reads.
     */
    public static void setHasSignature(boolean hasSignature) {
        ConfigService.getInstance().putBoolean(ConfigEntry.USER_HAS_DIGITAL_PASSWORD, hasSignature, true);
    }

    /**
     * Writes the values the getters fall back to when nothing is stored: receiving on, undisturbed
     * off, and no signature.
     */
    public static void defaultValues() {
        setNotificationReceivedSwtich(true);
        setNotificationUnDisturbedSwitch(false);
        setHasSignature(false);
    }
}
