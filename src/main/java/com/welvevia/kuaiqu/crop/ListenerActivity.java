/*
 * An abstract PermissionActivity that passes its create, start, stop and destroy callbacks on to
 * registered listeners, each time after the superclass has handled the callback. Listeners are
 * called in the order they were registered, and each one receives the activity itself.
 * LifecycleAdapter gives an empty onCreate, so a subclass of it needs to implement only the other
 * three callbacks.
 */
package com.welvevia.kuaiqu.crop;

import android.os.Bundle;

import app.permission.ui.PermissionActivity;

import java.util.ArrayList;

abstract class ListenerActivity extends PermissionActivity {
	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();


	public void addLifecycleListener(ListenerActivity.LifecycleListener listener) {
		// The contains check keeps a listener from being registered twice, so each callback
		// reaches it only once.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	public void removeLifecycleListener(ListenerActivity.LifecycleListener listener) {
		listeners.remove(listener);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		for(LifecycleListener listener:listeners){
			listener.onCreate(this);
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		for(LifecycleListener listener:listeners){
			listener.onDestroy(this);
		}
	}

	protected void onStart() {
		super.onStart();
		for(LifecycleListener listener:listeners){
			listener.onStart(this);
		}
	}

	protected void onStop() {
		super.onStop();
		for(LifecycleListener listener:listeners){
			listener.onStop(this);
		}
	}

	public interface LifecycleListener {
		void onDestroy(ListenerActivity activity);

		void onCreate(ListenerActivity activity);

		void onStart(ListenerActivity activity);
		void onStop(ListenerActivity activity);
	}

	public static abstract class LifecycleAdapter implements LifecycleListener{
		public void onCreate(ListenerActivity target){}
	}
}
