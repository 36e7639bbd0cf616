package com.talnevel.tgb.core.base

/**
 * Base of the presenters: holds the view it reports to (null when there is none) and the host
 * (activity, fragment or lifecycle provider) whose lifecycle its requests follow.
 */
open class BasePresenter<V, A>(open val view: V?, open val activity: A)
