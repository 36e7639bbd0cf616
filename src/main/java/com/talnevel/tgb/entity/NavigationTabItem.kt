package com.talnevel.tgb.entity

/**
 * One bottom tab of the main screen, as MainActivity reads it from res/xml/main_tab.xml: icon
 * names are drawable names, action names the page.
 */
class NavigationTabItem {
    var id: Int = 0
    var title: String = ""
    var icon: String = ""
    var pressedIcon: String = ""
    var action: String = ""
}
