package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.graphics.Rect
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import backend.StandInBackend
import ir.mimelin.android.R
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The app in its host, Robolectric, the way the device starts it: the application from the manifest, then
 * the launcher activity, with the stand-in backend running (started before the application is created,
 * from a @BeforeClass). Activities the app starts are created and stacked as the device would; finished
 * ones are destroyed and the one below comes back.
 */
class AppHost(val backend: StandInBackend) {

    private val app = RuntimeEnvironment.getApplication()

    init {
        RuntimeEnvironment.setQualifiers("w360dp-h800dp") // a common phone's screen
    }
    private val stack = ArrayList<ActivityController<out Activity>>()

    val activity: Activity get() = stack.last().get()

    /** The activities started so far, in order. */
    val started = ArrayList<Class<out Activity>>()

    /** The intents that went to another app (a browser), in order; the app stays behind the last until back. */
    val outside = ArrayList<Intent>()
    private var away = false

    /** Starts the launcher activity, with [extras] as a tapped push message's data when one is given. */
    fun launch(extras: android.os.Bundle? = null) =
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply { extras?.let { putExtras(it) } })

    /** Runs the app for [millis] of its time (animations, delays) while the backend answers in real time. */
    fun run(millis: Long = 600) {
        var left = millis
        while (left > 0) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            left -= 50
            while (true) open(shadowOf(app).nextStartedActivity ?: break)
            stack.filter { it.get().isFinishing }.forEach { close(it) }
            // An activity the app recreated has a new window, which the window manager shows too.
            stack.lastOrNull()?.takeIf { !away && it.get().window.decorView.windowVisibility != View.VISIBLE }?.let { showWindow(it) }
        }
    }

    /** From the launcher (or a tapped [push]) through onboarding and sign-in with the code the backend sent, to the main screen. */
    fun signIn(phone: String = "09121234567", push: android.os.Bundle? = null) {
        enterPhone(phone, push)
        run(1000)
        type("etCode", backend.sentCodes.getValue(phone))
        run(1500)
    }

    /** From the launcher (or a tapped [push]) through onboarding, shown on the first run only, to the step after the phone number. */
    fun enterPhone(phone: String, push: android.os.Bundle? = null) {
        launch(push)
        run(3000)
        if (activity is OnBoardingActivity) {
            repeat(2) { tap(activity.getString(R.string.next)) }
            tap(activity.getString(R.string.click_hear_to_start))
        }
        type("edtPhone", phone)
        tap("btnSubmit")
    }

    fun tap(textOrId: String) = tap(find(textOrId) ?: roots().reversed().asSequence().flatMap { views(it) }
        .firstOrNull { it.isShown && it is TextView && textOrId in it.text.toString() } ?: error("Nothing on ${activity.javaClass.simpleName} reads or is named '$textOrId'"))

    /** A finger's tap on the middle of [view]'s part on screen: refused where it is disabled, out of view or covered. */
    fun tap(view: View) {
        val (root, x, y) = reach(view)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN })
        }
        run()
    }

    /** Types into the field named [idOrTitle], titled so or showing it as its hint. */
    fun type(idOrTitle: String, text: String) {
        val view = find(idOrTitle) ?: error("No field '$idOrTitle' on ${activity.javaClass.simpleName}")
        val field = generateSequence(view) { it.parent as? View }.firstNotNullOfOrNull { views(it).firstOrNull { v -> v is EditText } }
        type(field as? EditText ?: error("'$idOrTitle' is not a field"), text)
    }

    /** Types [text] into [field], which a finger must reach first. */
    fun type(field: EditText, text: String) {
        reach(field)
        field.setText(text)
        run()
    }

    /** Swipes the scroll view or list on top until [textOrId] is in view, as a finger would. */
    fun scroll(textOrId: String) {
        repeat(40) {
            // A swipe leaves some room below the view (e.g. for the field under a title).
            find(textOrId)?.let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height + it.resources.displayMetrics.heightPixels / 4), true); return run() }
            val list = views(roots().last()).lastOrNull { it.isShown && it.canScrollVertically(1) }
                ?: error("Nothing on ${activity.javaClass.simpleName} scrolls to '$textOrId'")
            list.scrollBy(0, list.height / 2)
            run(300)
        }
        error("'$textOrId' is not on ${activity.javaClass.simpleName}")
    }

    /** The window and point where a finger touches [view]; fails saying what stops it. */
    private fun reach(view: View): Triple<View, Float, Float> {
        val root = view.rootView
        val above = roots().dropWhile { it !== root }.drop(1).lastOrNull {
            val flags = (it.layoutParams as WindowManager.LayoutParams).flags
            flags and (FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE) == 0
        }
        if (above != null) error("'${name(view)}' is covered by ${windowName(above)}")
        val area = Rect()
        if (!view.getGlobalVisibleRect(area)) error("'${name(view)}' is out of view: scroll to it")
        val taker = taker(root, area.exactCenterX(), area.exactCenterY()) ?: view
        if (!taker.isEnabled) error("'${name(taker)}' is disabled")
        return Triple(root, area.exactCenterX(), area.exactCenterY())
    }

    /** The view a touch at [x], [y] of the window goes to: the topmost clickable one there. */
    private fun taker(view: View, x: Float, y: Float): View? {
        val area = Rect()
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(area) || !area.contains(x.toInt(), y.toInt())) return null
        if (view is ViewGroup) (0 until view.childCount).map(view::getChildAt).sortedBy { it.z }.reversed().forEach { child -> taker(child, x, y)?.let { return it } }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun name(view: View): String = (view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        ?: runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() ?: view.javaClass.simpleName

    private fun windowName(root: View): String {
        val owner = runCatching { (root.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }.get(root) as Window).callback }.getOrNull()
        return "a ${(owner ?: root).javaClass.simpleName} showing ${views(root).filter { it.isShown && (it is TextView || it is ProgressBar) }.map(::name).take(4).toList()}"
    }

    fun back() {
        val top = roots().lastOrNull()
        if (away) stack.last().restart().resume().also { away = false; showWindow(it) }
        // A window over the activity (a dialog or sheet) takes the key first, as on a device.
        else if (top != null && top !== activity.window.decorView) listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        else activity.onBackPressed()
        run()
    }

    /** The text the user sees, top window last. */
    fun visibleText(): List<String> = roots().flatMap { views(it) }.filter { it is TextView && it.isShown }
        .map { (it as TextView).text.toString().trim() }.filter { it.isNotEmpty() }

    fun screenshot(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots().forEach { it.draw(canvas) }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun find(textOrId: String): View? {
        val id = app.resources.getIdentifier(textOrId, "id", app.packageName)
        val found = roots().reversed().asSequence().flatMap { views(it) }.filter { it.isShown }.filter {
            (id != 0 && it.id == id) || (it is TextView && (it.text.toString().trim() == textOrId || (it.text.isEmpty() && it.hint?.toString() == textOrId)))
        }
        return found.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: found.firstOrNull()
    }

    private fun open(intent: Intent) {
        if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return allow(intent)
        // An intent without a class (a link) goes to the activity whose filter takes it; one none takes, to another app.
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: return stack.last().pause().stop().let { outside += intent; away = true; showWindow(it, false) }
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { close(it) }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            stack.dropWhile { it.get().javaClass != cls }.reversed().forEach { close(it) }
        }
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()?.also { showWindow(it, false) }
        started += cls
        stack += Robolectric.buildActivity(cls, intent).setup().also { showWindow(it) }
    }

    /** The system's permission dialog, where the user allows what the app asks: the answer goes back to the app. */
    private fun allow(request: Intent) {
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        shadowOf(app).grantPermissions(*names)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
    }

    /** The window manager's part: the activity's window is shown to the user, or hidden when covered. */
    private fun showWindow(controller: ActivityController<out Activity>, visible: Boolean = true) =
        controller.get().window.decorView.viewRootImpl?.dispatchAppVisibility(visible)

    private fun close(controller: ActivityController<out Activity>) {
        val wasTop = stack.lastOrNull() === controller
        stack.remove(controller)
        val closing = controller.get()
        // The result of an activity started for one goes to the activity below it (throws when it wasn't started for one).
        if (wasTop) stack.lastOrNull()?.let { below ->
            runCatching { shadowOf(below.get()).receiveResult(closing.intent, shadowOf(closing).resultCode, shadowOf(closing).resultIntent) }
        }
        if (!closing.isDestroyed) controller.pause().stop().destroy()
        // As the system does on destroy: the windows the activity left open (a dialog never dismissed) go with it.
        closing.window.attributes.token?.let { android.view.WindowManagerGlobal.getInstance().closeAll(it, closing.javaClass.name, "Activity") }
        if (wasTop) stack.lastOrNull()?.restart()?.resume()?.also { showWindow(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(global) as List<View>).filter { it.windowVisibility == View.VISIBLE }
    }

    fun views(root: View): Sequence<View> = Companion.views(root)

    companion object {
        /** [root] and every view under it, in drawing order: the one walker, also for tests that need no backend. */
        fun views(root: View): Sequence<View> = sequence {
            yield(root)
            if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
        }
    }
}

/** Runs of the app with the stand-in backend, started before the application is created, as the app needs. */
abstract class WithStandInBackend {
    companion object {
        lateinit var backend: StandInBackend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = StandInBackend().start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }
}

/**
 * The README's start command: `mvn -B -q test -Dtest=Start -Dsteps="wait:1000;tap:بعدی;tap:بعدی;tap:شروع"`.
 * Steps, separated by ";": `tap:<text or id>` (as a finger, else on the first text holding it: not through a dialog, nor on a disabled view or one
 * out of view; `tap:<id>#<n>` the n-th shown view of that id), `scroll:<text or id>` (swipes until it is in view), `type:<id or title>=<text>`, `sms:<id>` (types the
 * code the stand-in backend last sent), `back` (also from another app, e.g. a browser), `wait:<ms>`. After the start and each step it prints the screen's visible
 * text and writes target/screens/<n>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : WithStandInBackend() {

    @Test
    fun start() {
        val host = AppHost(backend)
        host.launch()
        host.run(1000)
        show(host, 0, "start")
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { index, step ->
                val name = step.substringBefore(':')
                val arg = step.substringAfter(':', "")
                when (name) {
                    // tap:<view id>#<n> taps the n-th shown view of that id (a list's rows), else as AppHost.tap
                    "tap" -> arg.split('#').takeIf { it.size == 2 && it[1].all(Char::isDigit) }?.let { (id, n) ->
                        val shown = host.views(host.activity.window.decorView).filter { it.isShown && it.id == host.activity.resources.getIdentifier(id, "id", host.activity.packageName) }
                        host.tap(shown.elementAt(n.toInt() - 1))
                    } ?: host.tap(arg)
                    "scroll" -> host.scroll(arg)
                    "type" -> host.type(arg.substringBefore('='), arg.substringAfter('='))
                    "sms" -> host.type(arg, host.backend.sentCodes.values.last())
                    "back" -> host.back()
                    "wait" -> host.run(arg.toLong())
                    else -> error("Unknown step '$step'")
                }
                show(host, index + 1, step)
            }
    }

    private fun show(host: AppHost, number: Int, step: String) {
        println("== $number. $step -> ${host.activity.javaClass.simpleName}")
        host.visibleText().forEach { println("   $it") }
        host.screenshot(File("target/screens/$number.png"))
    }
}
