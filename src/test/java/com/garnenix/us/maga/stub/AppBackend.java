package com.garnenix.us.maga.stub;

import android.content.SharedPreferences;

import unnamed.PreferenceStore;

/**
 * Points the app at the shared backend stand-in through its own host settings (the Config
 * preferences that ApiEndpoints reads once per process, api.md 1.3): the API host over http, the
 * stat and diagnosis hosts over https with the stand-in's certificate trusted. Call it in @Before,
 * before the test touches anything that talks to the server.
 */
public final class AppBackend {

    private AppBackend() {
    }

    public static BackendStub use() {
        BackendStub stub = BackendStub.shared();
        stub.trustInJvm();
        SharedPreferences config = PreferenceStore.get("Config");
        config.edit()
                .putString("key_maga_api_host", stub.address())
                .putString("key_maga_file_host", stub.address())
                .putString("key_maga_stat_host", stub.secureAddress())
                .putString("key_maga_diagnosis_host", stub.secureAddress())
                .commit();
        return stub;
    }
}
