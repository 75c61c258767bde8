// Stand-in for Firebase Remote Config's ConfigUpdate (com.google.firebase:firebase-config); see
// FirebaseRemoteConfig. The app reads none of its members.
package com.google.firebase.remoteconfig;

/**
 * Has no members, unlike Firebase's ConfigUpdate, whose getUpdatedKeys lists the changed keys.
 */
public class ConfigUpdate {
}
