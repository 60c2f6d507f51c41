/*
 * An Application subclass that adds nothing to the base Application.
 */
package com.pelvotia.lib;

import android.app.Application;

public class SDKApplication extends Application {
}
