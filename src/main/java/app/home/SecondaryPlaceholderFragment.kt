/*
 * Hosts a fragment whose view is a HeaderRootBinding. The binding is inflated lazily, only once,
 * so every onCreateView call returns that same root view.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.HeaderRootBinding

class SecondaryPlaceholderFragment : Fragment() {
    val binding by lazy { HeaderRootBinding.inflate(layoutInflater) }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root
}
