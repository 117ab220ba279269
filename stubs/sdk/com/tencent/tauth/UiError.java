// Small stand-in for the QQ open SDK (com.tencent.tauth), which Maven Central doesn't serve in the
// form the app calls; written from the app's calls.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
