package com.melrorio.garbevio;

import androidkeystore.standin.AndroidKeyStoreStandIn;

import com.google.firebase.FirebaseApp;

/**
 * GarbevioApp as Robolectric hosts it. On a phone, the key store is there and Android runs the
 * content providers of the manifest (FirebaseInitProvider) before Application.onCreate; Robolectric
 * does neither, so this does both first.
 */
public class HostedGarbevioApp extends GarbevioApp {

    @Override
    public void onCreate() {
        AndroidKeyStoreStandIn.install();
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
