/*
 * Single callback for a positive-button click.
 */
package com.caldania.kousuan.listener;

public interface OnPositiveButtonClickListener {
    void onClick();
}
