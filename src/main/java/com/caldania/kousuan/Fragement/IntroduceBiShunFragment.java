/*
 * Static page fragment that only inflates fragment_introduce_bishun, taking no arguments and
 * holding no state.
 */
package com.caldania.kousuan.Fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.kousuan.R;

/**
 * Introduces the 笔顺 (stroke order) app.
 */
public class IntroduceBiShunFragment extends Fragment {

    /**
     * The framework recreates fragments through the default constructor, so anything passed here
     * other than a Bundle would be lost.
     */
    public static IntroduceBiShunFragment newInstance() {
        return new IntroduceBiShunFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_introduce_bishun, container, false);
    }
}
