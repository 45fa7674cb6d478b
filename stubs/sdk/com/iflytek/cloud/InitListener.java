// Stands in for the iFlytek MSC speech SDK (no registry serves it): its InitListener.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
