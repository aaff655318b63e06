package com.caldania.kousuan.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity with no body, behaving as a plain AppCompatActivity that sets no layout.
 */
public class ShareActivity extends AppCompatActivity {}
