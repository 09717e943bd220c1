// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served). The app only asks for
// the instance; it reads no value through it.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }
}
