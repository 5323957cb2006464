package com.google.android.material.datepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The app's inflate helper, under the name its list adapters import: inflates [layout] with the
 * context of [parent].
 */
@Suppress("ClassName")
object f_2 {
    @JvmStatic
    fun a(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
