/*
 * Plays one video full screen. The video's address comes in the "VIDEO_URL" intent extra, and
 * playback goes through a caching proxy kept in the companion object, so every instance of the
 * activity reuses it. onCreate sets up the toolbar's back icon, then the completion, replay and
 * prepared listeners. A media controller that refuses to hide stays on screen until playback ends,
 * and then a play button replaces the video view.
 */
package ir.mimelin.android.ui.fullscreenvideo

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import uc.ActivityFullScreenVideoBinding
import app.view.ext.hideView
import app.view.ext.showView
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar
import videocache.VideoCacheProxy

class FullScreenVideoActivity : AppCompatActivity() {
    lateinit var binding: ActivityFullScreenVideoBinding

    override fun onBackPressed() {
        super.onBackPressed()
        // finish runs after the default back handling, and the toolbar icon also routes here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFullScreenVideoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.toolbar.setIcon(R.drawable.ic_arrow_right_circle)
        binding.toolbar.setTitle(getString(R.string.video))
        binding.toolbar.setOnActionIconClickListener(
            object : CustomToolbar.ActionIconClickListener {
                override fun onActionIconClicked() {
                    onBackPressed()
                }
            })

        // Without the extra, only the toolbar is set up and no video is loaded.
        intent?.getStringExtra("VIDEO_URL")?.let {
            binding.videoView.setVideoPath(it)

            // The proxy is built on first use and stored, so later launches share one proxy and
            // its cache.
            val proxy: VideoCacheProxy = sharedProxy ?: buildVideoCache().also { sharedProxy = it }

            val cachedUrl = proxy.getProxyUrl(it)

            // This later call replaces the direct path, so the view plays the proxy's URL.
            binding.videoView.setVideoPath(cachedUrl)

            // Controller stays on screen until playback has completed
            val mc = object : MediaController(this) {
                var canHide = false

                override fun hide() {
                    // Calls to hide are dropped until completion sets canHide.
                    if (canHide) super.hide()
                }
            }
            mc.setAnchorView(binding.videoView)

            binding.videoView.start()

            binding.videoView.setOnCompletionListener {
                TransitionManager.beginDelayedTransition(binding.root)
                binding.videoView.hideView()
                binding.ivPlay.showView()
                mc.canHide = true
            }
            // Replay removes the play button and shows the spinner while the video view is shown
            // and started again.
            binding.ivPlay.setOnClickListener {
                binding.ivPlay.hideView()
                binding.progressBar.showView()
                binding.videoView.showView()
                binding.videoView.start()
            }

            binding.videoView.setOnPreparedListener {
                binding.videoView.setMediaController(mc)
                // A timeout of 0 keeps the controller visible until hide is called.
                mc.show(0)
                binding.progressBar.hideView()

            }

        }

    }

    fun buildVideoCache(): VideoCacheProxy {
        // 1024 * 1024 * 1024 bytes is the cache cap passed to the builder.
        return VideoCacheProxy.Builder(applicationContext)
            .maxCacheSize(1024L * 1024 * 1024) // 1gb
            .build()
    }

    companion object {
        private var sharedProxy: VideoCacheProxy? = null
    }
}
