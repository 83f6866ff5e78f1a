/*
 * Holds process-wide statics: the running Application, slots for the database and another shared
 * reference, and a small shared thread pool. onCreate records the instance and lets the pool's
 * idle threads exit.
 */
package com.obreren.app_launcher.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.obreren.app_launcher.roomdb.DBAppIdentifier;

import g.b.b.k.h_2;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {
    public String tag = MyApplication.class.getName();
    public static MyApplication instance;
    public static DBAppIdentifier identifierDatabase;
    public static h_2 appsReference;
    /**
     * Capacity 10. Once the queue is full, a third thread is started. With three threads busy and
     * a full queue, submit throws RejectedExecutionException.
     */
    public static final BlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<Runnable>(10);

    /**
     * 2 core threads, at most 3, and idle threads end after 1 second.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS, taskQueue);

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d(tag, "AttachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With this set, even the two core threads stop after 1 second idle, so an idle app holds
        // no pool threads.
        executor.allowCoreThreadTimeOut(true);

        // Stays null until the platform calls onCreate.
        instance = this;
    }

}
