/*
 * Shows an empty frame layout filled with the surface color as the activity's whole content, with
 * no other views and no state.
 */
package ir.mimelin.android.ui.shop.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import viewstyle.setBackgroundColorRes as backgroundColorRes
import ir.mimelin.android.R
import splitties.views.dsl.core.frameLayout

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(frameLayout {
            backgroundColorRes(R.color.colorSurface)
        })



    }

}
