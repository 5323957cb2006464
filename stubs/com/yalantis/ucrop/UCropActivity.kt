// Stand-in for the uCrop image-cropping screen (com.yalantis.ucrop), which no registry serves here. It does no cropping:
// it copies the picture at the intent's InputUri to its OutputUri and returns RESULT_OK with the output Uri, as uCrop does.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")
        val output = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        try {
            contentResolver.openInputStream(input!!)!!.use { from ->
                contentResolver.openOutputStream(output!!)!!.use { to -> from.copyTo(to) }
            }
            setResult(RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", output))
        } catch (e: Exception) {
            setResult(96, Intent().putExtra("com.yalantis.ucrop.Error", e))
        }
        finish()
    }

    companion object {
        const val ALL = 3
    }
}
