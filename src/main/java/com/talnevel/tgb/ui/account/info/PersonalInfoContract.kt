package com.talnevel.tgb.ui.account.info

import com.talnevel.tgb.core.base.BaseView

/** The personal-info screen and its e-mail update (PersonalInfoActivity). */
interface PersonalInfoContract {

    interface PersonalInfoView : BaseView {
        /** The server accepted the new e-mail. */
        fun onPersonalInfoUpdated()
    }

    interface PersonalInfoUpdater {
        fun updatePersonalInfo(orgId: String, userId: String?, email: String)
    }
}
