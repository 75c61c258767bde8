// Stand-in for Tenjin's AttributionInfoCallback (com.tenjin:android-sdk), which no registry serves.
package com.tenjin.android;

import java.util.Map;

public interface AttributionInfoCallback {

    void onSuccess(Map<String, String> info);
}
