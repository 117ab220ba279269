// Small stand-in for the QQ open SDK (com.tencent.tauth), which Maven Central doesn't serve in the
// form the app calls; written from the app's calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
