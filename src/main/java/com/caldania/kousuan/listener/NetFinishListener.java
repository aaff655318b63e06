/*
 * Generic callback that hands over a loaded result of type T.
 */
package com.caldania.kousuan.listener;

public interface NetFinishListener<T>{
	void onLoadFinished(T t);
}
