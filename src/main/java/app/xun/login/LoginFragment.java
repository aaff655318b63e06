/*
 * An empty support Fragment subclass with no behavior of its own.
 */
package app.xun.login;

import android.support.v4.app.Fragment;

public class LoginFragment extends Fragment {
}
