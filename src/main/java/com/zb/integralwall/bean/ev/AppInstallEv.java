/*
 * Empty event type, posted on the EventBus when a package install arrives.
 */
package com.zb.integralwall.bean.ev;

public class AppInstallEv {
}
