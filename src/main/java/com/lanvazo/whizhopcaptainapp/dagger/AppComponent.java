/*
 * Dagger singleton component, built from CaptainAppModule, that injects dependencies into the
 * application object and into activities that extend BaseActivity.
 */
package com.lanvazo.whizhopcaptainapp.dagger;

import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {CaptainAppModule.class})
public interface AppComponent {
    public void inject(DaggerApplication daggerApplication);
    public void inject(BaseActivity baseActivity);
}
