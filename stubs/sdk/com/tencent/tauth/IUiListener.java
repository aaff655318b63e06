// Stand-in for the QQ SDK (com.tencent.tauth): the outcome of a QQ sign-in, profile or share call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
