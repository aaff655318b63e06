/*
 * Thin wrapper offering start, pause and resume over a Chronometer; pause calls the chronometer's
 * stop.
 */
package com.caldania.kousuan.util;

import com.caldania.kousuan.custom.Chronometer;

public class ChronometerCon {
	private Chronometer chronometer;

	public ChronometerCon(Chronometer chronometer) {
		this.chronometer = chronometer;
	}

	public void start() {
		chronometer.start();
	}

	public void pause() {
		chronometer.stop();
	}

	public void resume() {
		chronometer.resume();
	}
}
