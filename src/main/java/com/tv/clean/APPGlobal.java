/*
 * Keeps the running application in a static field and binds TVService as soon as the process
 * starts, handing an AppServiceConnection this application. setService is the static hook that
 * stores the bound ITVService, and service stays null until it is called.
 */
package com.tv.clean;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import unnamed.AppServiceConnection;

/**
 * The application. It binds TVService at start, so the alarm and the settings screen find the
 * service without the home screen.
 */
public class APPGlobal extends Application {
    public static APPGlobal instance;
    public ITVService service;

    public static void setService(APPGlobal app, ITVService service) {
        app.service = service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before binding, so anything reached during bindTvService can already read instance.
        instance = this;
        bindTvService();
    }

    public void bindTvService() {
        bindService(new Intent(this, TVService.class), new AppServiceConnection(this),
                Context.BIND_AUTO_CREATE);
    }
}
