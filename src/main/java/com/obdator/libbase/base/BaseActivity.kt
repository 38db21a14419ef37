/*
 * Base activity that inflates the binding from createBinding, sets the system bar colours, and
 * offers helpers for adding, replacing and removing fragments in the container. Every commit is
 * gated on isSafeToCommit, which turns false once the fragment manager has saved state. Removals
 * attempted in that window are queued in pendingFragments and replayed in onResume. The
 * CoroutineScope interface is backed by a scope built with Dispatchers.Main, which is passed to
 * AppUtils.cancelScope in onDestroy.
 */
package com.obdator.libbase.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.obdator.share.base.BaseTransferFragment
import com.google.android.material.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import app.util2.AppUtils
import java.util.LinkedList

abstract class BaseActivity<T: ViewBinding> : AppCompatActivity(), CoroutineScope, View.OnClickListener {
    private val cache = mutableMapOf<Any, Any>()
    private val pendingFragments = LinkedList<Fragment>()
    protected lateinit var mContext: Context
    lateinit var binding: T
        private set
    private val scope = AppUtils.createScope(Dispatchers.Main)
    final override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        binding = createBinding()
        setContentView(binding.root)
        applyStatusBarColor()
        window.navigationBarColor = ContextCompat.getColor(this, com.obdator.libbase.R.color.navigation_bar_color)

        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26. Clearing only that bit with
        // and/inv() leaves every other flag unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv())
        }
    }

    /**
     * Open so that subclasses can use a different status bar colour.
     */
    open fun applyStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, com.obdator.libbase.R.color.c_272C35)
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onResume() {
        super.onResume()
        // Replays, in queue order, the removals that removeFragment deferred while state was
        // saved.
        while (!pendingFragments.isEmpty()) {
            pendingFragments.poll()?.also {
                removeFragment(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.cancelScope(this)
    }

    override fun onClick(v: View) {

    }

    val appContext: Context get() = mContext

    abstract fun createBinding(): T

    /**
     * Adds the fragment to the container under tag (its class simple name by default), or only
     * shows it if it is already added. If state is saved, the transaction is built but never
     * committed, so the call has no effect.
     */
    fun showFragment(
        fragment: BaseTransferFragment<*>,
        tag: String = fragment::class.java.simpleName,
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE
    ) {
        supportFragmentManager.beginTransaction().apply {
            setTransition(transition)
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.container, fragment, tag)
            }
        }.also { ft ->
            if (isSafeToCommit()) {
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Same as showFragment, except that replace first removes every fragment already in the
     * container.
     */
    fun replaceFragment(
        fragment: BaseTransferFragment<*>,
        tag: String = fragment::class.java.simpleName,
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE
    ) {
        supportFragmentManager.beginTransaction().apply {
            setTransition(transition)
            if (fragment.isAdded) {
                show(fragment)
            } else {
                replace(R.id.container, fragment, tag)
            }
        }.also { ft ->
            if (isSafeToCommit()) {
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Pops the top back stack entry if there is one, and that entry need not be this fragment.
     * Only when nothing is popped is the given fragment removed directly.
     */
    fun removeFragment(fragment: Fragment) {
        if (!isSafeToCommit()) {
            // State already saved: retried from onResume
            pendingFragments.offer(fragment)
            return
        }

        val fm = supportFragmentManager
        var handled = false
        try {
            if (isSafeToCommit()) {
                handled = fm.popBackStackImmediate()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        if (!handled) {
            fm.beginTransaction().also { ft ->
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ft.remove(fragment)
            }.also { ft ->
                if (isSafeToCommit()) {
                    ft.commitAllowingStateLoss()
                }
            }
        }
    }

    private var stopped = false

    /**
     * FragmentManager.isStateSaved is true from onSaveInstanceState until the host is started or
     * resumed again.
     */
    fun isSafeToCommit(): Boolean = !supportFragmentManager.isStateSaved

    /**
     * Walks the fragments from the last added to the first and returns the first BaseFragment, so
     * the most recent one wins. Returns null if there is none.
     */
    fun getCurrentFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        if (fragments.size == 0) return null
        for (i in fragments.lastIndex downTo 0) {
            val fragment = fragments[i]
            if (fragment is BaseFragment<*>) {
                return fragment
            }
        }
        return null
    }

    fun getPreviousFragment(): Fragment? {
        // The fixed tag matches the default tag that showFragment gives a class with the simple
        // name TransferChooseFileFragment.
        return supportFragmentManager.findFragmentByTag("TransferChooseFileFragment")
    }

    /** True from onStop until the next onStart (read by the ad SDK before showing). */
    val isPaused: Boolean get() = stopped
}
