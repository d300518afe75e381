/*
 * Builds the settings screen in code: a heading and a switch for push messages, both backed by the
 * injected presenter. The presenter is attached before the switch reads the stored value and
 * released in onDestroy; each toggle writes the new value through it at once.
 */
package ir.mimelin.android.ui.main.sections.profile.appSetting

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import appsetting.ui.AppSettingPresenter
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject

/** The app's settings: whether push messages are shown. */
@AndroidEntryPoint
class AppSettingActivity : Hilt_AppSettingActivity() {

    @Inject
    lateinit var mPresenter: AppSettingPresenter<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attach(this)
        // 16dp in pixels: at density 2.0 this gives 32, and toInt drops any fraction.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(this@AppSettingActivity).apply {
                setText(R.string.settings)
                textSize = 18f
            })
            addView(SwitchMaterial(this@AppSettingActivity).apply {
                setText(R.string.setting_notifications)
                // Set before the listener exists, so the starting value is not written back to the
                // presenter.
                isChecked = mPresenter.getSettings().notificationsEnabled
                setOnCheckedChangeListener { _, checked -> mPresenter.setNotificationsEnabled(checked) }
            })
        })
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }
}
