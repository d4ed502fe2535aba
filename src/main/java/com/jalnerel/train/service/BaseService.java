/*
 * Abstract base for the app's services: on creation it logs the concrete class, keeps itself as
 * the context and casts the application to MyApplication, and it never binds.
 */
package com.jalnerel.train.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.utils.Timber;

public abstract class BaseService extends Service {
	protected MyApplication baseApplication;
	protected Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		Timber.d("<----------创建service：" + getClass() + "---------->");
		context = this;
		baseApplication = (MyApplication) getApplication();
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_REDELIVER_INTENT makes the system restart a killed service and deliver its last
		// intent again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
