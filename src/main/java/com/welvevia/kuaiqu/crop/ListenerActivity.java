package com.welvevia.kuaiqu.crop;

import android.os.Bundle;

import app.permission.ui.PermissionActivity;

import java.util.ArrayList;

/**
 * Forwards onCreate, onStart, onStop and onDestroy to the registered listeners in registration
 * order. Each call happens after the superclass call.
 */
abstract class ListenerActivity extends PermissionActivity {
	private final ArrayList<LifecycleListener> listeners = new ArrayList();


	/**
	 * Registering the same listener twice has no effect, so each callback fires at most once per
	 * listener.
	 */
	public void addLifecycleListener(ListenerActivity.LifecycleListener listener) {
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	public void removeLifecycleListener(ListenerActivity.LifecycleListener listener) {
		listeners.remove(listener);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only listeners added before onCreate receive this call.
		for(LifecycleListener listener:listeners){
			listener.onCreate2(this);
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		for(LifecycleListener listener:listeners){
			listener.onDestroy2(this);
		}
	}

	protected void onStart() {
		super.onStart();
		for(LifecycleListener listener:listeners){
			listener.onStart2(this);
		}
	}

	protected void onStop() {
		super.onStop();
		for(LifecycleListener listener:listeners){
			listener.onStop2(this);
		}
	}

	public interface LifecycleListener {
		void onDestroy2(ListenerActivity activity);

		void onCreate2(ListenerActivity activity);

		void onStart2(ListenerActivity activity);
		void onStop2(ListenerActivity activity);
	}

	public static abstract class LifecycleAdapter implements LifecycleListener{
		public void onCreate2(ListenerActivity target){}
	}
}
