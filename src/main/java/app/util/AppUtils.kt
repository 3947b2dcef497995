package app.util

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ui.FragmentFactory
import app.ui.callback.Function1
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import theme.ThemeResources
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import zendesk.chat.Chat

class AppUtils : PaymentAction {

    companion object {
        @JvmStatic
        fun logHeadlessInfo(str: String) {
            // Info is logged only when the tag is loggable at level 4 (INFO), while warnings are
            // always logged.
            if (Log.isLoggable("FIAM.Headless", 4)) {
                Log.i("FIAM.Headless", str)
            }
        }

        @JvmStatic
        fun logHeadlessWarning(str: String) {
            Log.w("FIAM.Headless", str)
        }

        @JvmField
        val INSTANCE = AppUtils()

        @JvmStatic
        fun addIfNotNull(a_: CompositeDisposable, b_: Disposable?) {
            b_?.let {
                a_.add(b_)
            }
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun forEachLineOfFile(file: File, action: Function1<String, Unit>) {
            val charset = Charsets.UTF_8
            // useLines closes the reader even if action throws, and the file is always decoded as
            // UTF-8. A missing file fails before action ever runs.
            BufferedReader(InputStreamReader(FileInputStream(file), charset)).useLines { lines ->
                lines.forEach { action.invoke(it) }
            }
        }

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun showDialogIfAdded(fragment: Fragment, dialog: DialogFragment, i_dentifier: String?) {
            // The check keeps requireFragmentManager from throwing on a detached fragment.
            if (fragment.isAdded) {
                val manager = fragment.requireFragmentManager()
                dialog.show(manager, i_dentifier)
            }
        }

        @JvmStatic
        fun dismissFragmentByTag(fragment: Fragment, tag: String?) {
            // A missing tag is a no-op. A fragment under the tag that is not a DialogFragment
            // throws ClassCastException.
            fragment.requireFragmentManager().findFragmentByTag(tag)?.also {
                (it as DialogFragment).dismiss()
            }
        }

        @JvmStatic
        fun sendDepartmentEvent(
            fragmentFactory: FragmentFactory,
            department: String = "General",
            parents: List<String>? = null,
            instrumentTags: HashMap<String, String>? = null
        ){
            val argsMap = Bundle()
            argsMap.putString("department", department)
            // Null parents or tags are left out of the bundle rather than stored as null.
            parents?.let { argsMap.putStringArrayList("instrumentation_parents", ArrayList(parents)) }
            instrumentTags?.let { argsMap.putSerializable("instrumentation_tags", instrumentTags) }
            fragmentFactory.createFragment(2001, false, argsMap)
        }

        @JvmStatic
        fun getChatInstance(): Chat {
            val chat = Chat.INSTANCE
            // A null providers() throws IllegalArgumentException instead of returning the
            // instance.
            chat.providers() ?: throw IllegalArgumentException("Call init() first from CirclesZendesk!")
            return chat
        }

        @JvmStatic
        fun resolveColor(requireView: View, s: String?, i1: Int): Int {
            // A null or unparsable colour string falls back to the theme colour i1.
            return if (s != null) {
                try {
                    Color.parseColor(s)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ThemeResources.ColorResolver.resolve(requireView.context, i1)
                }
            } else {
                ThemeResources.ColorResolver.resolve(requireView.context, i1)
            }
        }
    }

    override fun execute(a_: CompositeDisposable?, a1: BaseDialog?): Boolean { return false }
    override fun isEnabled(): Boolean { return false }
}
