/*
 * Contract a screen implements so shared code can show a message and start or stop a loading
 * indicator.
 */
package com.talnevel.tgb.core.base;

public interface BaseView {

    void showToast(String message);

    void showLoading();

    void closeLoading();

}
