/*
 * Static page fragment that only inflates fragment_introduce_wx; it takes no arguments and keeps
 * no state.
 */
package com.caldania.kousuan.Fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.kousuan.R;

/**
 * Introduces the 智慧山 WeChat account.
 */
public class IntroduceWXFragment extends Fragment {

    /**
     * Recreation goes through the default constructor, so only a Bundle's arguments would survive
     * it.
     */
    public static IntroduceWXFragment newInstance() {
        return new IntroduceWXFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, since the FragmentManager adds it to the container.
        return inflater.inflate(R.layout.fragment_introduce_wx, container, false);
    }
}
