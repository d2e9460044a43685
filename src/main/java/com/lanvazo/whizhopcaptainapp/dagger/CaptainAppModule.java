/*
 * Dagger module that supplies the application context and the app's private preferences as
 * singletons. Both preference bindings open the same "captain_preference" file from the provided
 * context, so raw SharedPreferences injections and CaptainAppSharedPreference see the same stored
 * values.
 */
package com.lanvazo.whizhopcaptainapp.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppSharedPreference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CaptainAppModule {
    private final DaggerApplication application;
    public static final String PREFERENCE_NAME = "captain_preference";
    public static final int MODE = Context.MODE_PRIVATE;

    public CaptainAppModule(DaggerApplication app) {
        this.application = app;
    }

    @Provides @Singleton Context provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context app) {
        return app.getSharedPreferences(PREFERENCE_NAME, MODE);
    }

    @Provides
    @Singleton
    CaptainAppSharedPreference provideCaptainAppPreferences(Context app) {
        // This opens the file by name again instead of taking the SharedPreferences binding.
        // Android returns one instance per preference name within a process, so the wrapper still
        // shares state with direct injections.
        SharedPreferences preferences = app.getSharedPreferences(PREFERENCE_NAME, MODE);
        return new CaptainAppSharedPreference(preferences);
    }
}
