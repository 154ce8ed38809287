// Stand-in for ConnectionBuddy's listener (not served by this build's registries): how a
// connectivity check ends.
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {

    void onResponseObtained();

    void onNoResponse();
}
