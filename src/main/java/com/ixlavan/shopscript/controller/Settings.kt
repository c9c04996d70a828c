/*
 * Sealed root type for the values emitted by SettingsController.getSettings.
 */
package com.ixlavan.shopscript.controller

sealed class Settings
