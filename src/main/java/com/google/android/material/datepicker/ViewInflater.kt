package com.google.android.material.datepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The app's inflate helper, used by its list adapters: inflates [layout] with the
 * context of [parent].
 */
object ViewInflater {
    @JvmStatic
    fun a(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
