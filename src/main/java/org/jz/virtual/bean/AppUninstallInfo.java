/*
 * Subclass of AppInfo that adds no fields or behaviour of its own.
 */
package org.jz.virtual.bean;

public class AppUninstallInfo extends AppInfo {
}
