package com.talnevel.tgb.ui.main.home

import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.util.LocationHelper

/**
 * Puts the located city, or a failure text, into the home tab's location field
 * (tvMainHomeLocation). One answer is enough for the field, so the helper is stopped after it.
 */
class MainHomeLocationCallback(private val helper: LocationHelper, private val fragment: MainHomeFragment) :
    LocationHelper.LocationCallback {

    override fun onCityReceived(city: String?) {
        fragment.view?.findViewById<TextView>(R.id.tvMainHomeLocation)?.text = city
        helper.stopLocation()
    }

    override fun onError(error: Throwable?) {
        fragment.view?.findViewById<TextView>(R.id.tvMainHomeLocation)?.text = "定位失败"
        helper.stopLocation()
    }
}
