// Stand-in for the cocos2d-x engine's game view: with no GL thread here, a queued event runs at once.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		// Runs inline, whereas cocos2d-x runs queued events later on its GL thread.
		event.run();
	}
}
