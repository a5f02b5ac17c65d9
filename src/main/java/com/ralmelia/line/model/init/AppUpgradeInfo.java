/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ralmelia.line.model.init;

public class AppUpgradeInfo {
}
