/*
 * Callbacks a registration page uses to switch pages, store account details and advance the step
 * indicator.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.os.Bundle;

public interface RegisterNavigation {
    void openPage(int page, Bundle args);

    void saveAccountInfo(String account, String info);

    void setCurrentStep(int step);

    void showNextPage();
}
