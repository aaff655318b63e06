// Stand-in for Baidu speech (com.baidu.speech): receives the recogniser's events (name and JSON params).
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
