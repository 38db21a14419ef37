/*
 * Feeds a fixed list of fragments to a pager, with tab titles taken from a parallel titles list
 * that must have at least as many entries as there are fragments. The medium font is loaded once
 * per adapter from the application context and, when present, spanned over each whole title. Pages
 * leaving the pager are only hidden, not removed, and instantiateItem shows them again, so each
 * fragment stays added to the FragmentManager once it has been created.
 */
package com.obdator.share.ui.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.base.BaseTransferTabFragment
import h0.SyntheticStyleSpan

class FileTypePagerAdapter(
    val fragments: List<BaseTransferTabFragment<*>>,
    titles: ArrayList<String>,
    val fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {
    val titles: List<String> = titles
    /**
     * This is null when the font resource cannot be loaded; getPageTitle then returns the plain
     * title.
     */
    val typeface: Typeface? = ResourcesCompat.getFont(ShareApp.appContext, R.font.sys_medium)

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // 获取原始标题
        val originalTitle = titles.get(position)

        // 创建新的 Spannable 字符串
        val spannableString: SpannableString?

        // 如果字体加载成功，应用字体样式
        return if (typeface != null) {
            spannableString = SpannableString(originalTitle)
            spannableString.setSpan(
                SyntheticStyleSpan(typeface), 0, originalTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString
        } else {
            // 如果字体加载失败，返回原始标题
            titles.get(position)
        }
    }

    /**
     * super is not called, so the fragment is not detached. commitAllowingStateLoss lets this
     * commit run even after the host's state is saved, though the change may then be lost on
     * restore.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = fragments.get(position)
        fragmentManager.beginTransaction()
            .hide(fragment)
            .commitAllowingStateLoss()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super finds or adds the fragment for this position; the extra show undoes the hide
        // applied when the page was last destroyed.
        val obj = super.instantiateItem(container, position)
        fragmentManager.beginTransaction()
            .show((obj as Fragment))
            .commitAllowingStateLoss()
        return obj
    }
}
