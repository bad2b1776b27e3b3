package app.handlers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.PlaceholderFragment
import app.home.SecondaryPlaceholderFragment
import app.home.TertiaryPlaceholderFragment

/** The three onboarding pages. */
class IntroPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PlaceholderFragment()
        1 -> SecondaryPlaceholderFragment()
        else -> TertiaryPlaceholderFragment()
    }
}
