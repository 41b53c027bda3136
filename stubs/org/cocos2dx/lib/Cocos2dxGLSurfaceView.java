// Stand-in for the cocos2d-x engine's GL view (a renderer, not rebuilt). There is no GL thread:
// queueEvent runs the event at once.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/**
 * Extends View; the engine's class extends GLSurfaceView.
 */
public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView sInstance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	public void queueEvent(Runnable runnable) {
		runnable.run();
	}
}
