/*
 * Holds a reply's success flag and its Word payload, readable only through getters.
 */
package com.caldania.bishun;

public class WordResp {

	private boolean result;
	private Word datas;
	
	public boolean isResult() {
		return result;
	}

	public Word getDatas() {
		return datas;
	}

	
}
