/*
 * Shows an update screen built from a VersionCheck passed in the launching intent under
 * "param_object". onCreate reads that object and tints the system bars. When the object is
 * present, it also wires the update button and shows the object's message; the button opens the
 * object's uri, or its url as a fallback.
 */
package ir.mimelin.android.ui.main.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.config.VersionCheckResponse
import ext.setNavigationBarColor2
import ext.setNavigationBarLight
import ext.setStatusBarColor2
import ext.setStatusBarLight
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

@StabilityInferred(parameters = 0)
class ForceUpdateActivity : AppCompatActivity() {

    var updateInfo: VersionCheckResponse.VersionCheck? = null
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        intent?.let {
            updateInfo = it.getSerializableExtra("param_object") as VersionCheckResponse.VersionCheck?
        }

        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.primary_blue_text))
        setNavigationBarColor2(this, ContextCompat.getColor(this, R.color.primary_blue_text))

        setStatusBarLight(this, true)
        setNavigationBarLight(this, true)

        // Without updateInfo, the button gets no click listener and the layout's own text stays.
        updateInfo?.let {
            (findViewCached(R.id.btnUpdate) as MaterialButton).setOnClickListener { openUpdateLink() }
            it.message?.run { (findViewCached(R.id.textView5) as TextView).text = this }
        }
    }

    fun openUpdateLink() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo?.uri)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo?.url)))
        }
    }

    /**
     * Found views are cached by id, but a missing view returns null without being cached, so each
     * later call searches for it again.
     */
    fun findViewCached(@IdRes id: Int): View? =
        viewCache.getOrPut(id) { findViewById(id) ?: return null }

    companion object
}
