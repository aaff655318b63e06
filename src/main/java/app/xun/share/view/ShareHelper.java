/*
 * Besides the three share actions, onActivityResult lets the host activity forward results to the
 * implementation.
 */
package app.xun.share.view;

import android.content.Intent;

/**
 * The share targets SharePopView offers.
 */
public interface ShareHelper {
    void share2wetchatFirend();

    void share2wetchatCirle();

    void share2qqFirend();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
