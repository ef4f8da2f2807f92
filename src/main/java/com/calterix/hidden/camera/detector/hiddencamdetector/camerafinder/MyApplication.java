/*
 * On process start, calls a.x with this application and an anonymous c_2 whose a(b) method does
 * nothing with the status it receives.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import android.app.Application;

import d.p.a;

import e.c.b.a.a.x.b;
import e.c.b.a.a.x.c_2;

public class MyApplication extends Application {
    @Override
    public void onCreate()
    {
        super.onCreate();


        a.x(this, new c_2() {
            @Override
            public void a(b status) {

            }
        });
    }
}
