/*
 * Supplies one ModListFragment per category to the main ViewPager2, chosen by position in data.
 * refresh replaces the whole list and signals a full data-set change. A null list leaves the
 * current pages untouched.
 */
package com.melmemex.app.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melmemex.app.data.model.CategoryInfo
import com.melmemex.app.ui.list.ModListFragment

class MainTopTabStateAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(
    fragmentManager, lifecycle
) {
    val data = ArrayList<CategoryInfo>()
    fun refresh(list: List<CategoryInfo>?) {
        list?.let {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = data.size

    override fun createFragment(position: Int): Fragment {
        return data[position].run {
            ModListFragment.newInstance(this.id, this.title)
        }
    }
}
