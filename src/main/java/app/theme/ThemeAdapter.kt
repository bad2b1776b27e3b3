/*
 * Shows every ColorTheme as a card in a RecyclerView and tracks which card is selected. Card and
 * preview sizes are read from resources once, on attach or on first view creation. They are then
 * pushed into holders on creation, on a full bind and on a rebind with the "theme_card_size"
 * payload. A selection change repaints only the two affected cards through the attached
 * RecyclerView.
 */
package app.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.PhotoFrameBinding
import com.dordevo.odometer.speedometer.speed.R

class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

  @JvmField
  var selectedIndex: Int = 0
  
  // Cached dimensions, loaded once
  var cardWidth: Int = 0
  var cardHeight: Int = 0
  var previewWidth: Int = 0
  var previewHeight: Int = 0
  var padding: Int = 0
  /**
   * Held only while attached, so setSelectedIndex can find visible holders; it is cleared on
   * detach.
   */
  private var recyclerView: RecyclerView? = null

  private fun loadDimensions(parent: ViewGroup) {
    // A positive cardWidth marks the cache as filled. Until then bindSizes ignores the sizes,
    // because it returns on a non-positive card size.
    if (cardWidth > 0) return
    
    val resources = parent.resources
    cardWidth = resources.getDimensionPixelSize(R.dimen.theme_card_native_width)
    cardHeight = resources.getDimensionPixelSize(R.dimen.theme_card_native_height)
    previewWidth = resources.getDimensionPixelSize(R.dimen.theme_preview_native_width)
    previewHeight = resources.getDimensionPixelSize(R.dimen.theme_preview_native_height)
    padding = resources.getDimensionPixelSize(R.dimen.theme_card_native_padding)
  }

  override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
    // Position maps straight to enum order, so position 0 is SAN_MARINO.
    val theme = ColorTheme.entries[position]
    val isSelected = position == selectedIndex
    
    holder.bindSizes(cardWidth, cardHeight, previewWidth, previewHeight, padding)
    holder.bind(theme, isSelected)
  }

  /**
   * A rebind carrying the "theme_card_size" payload only reapplies sizes and keeps the image,
   * description and border. Any other payload list, including an empty one, falls back to a full
   * bind.
   */
  override fun onBindViewHolder(holder: ThemeViewHolder, position: Int, payloads: MutableList<Any>) {
    if (payloads.contains("theme_card_size")) {
      holder.bindSizes(cardWidth, cardHeight, previewWidth, previewHeight, padding)
    } else {
      onBindViewHolder(holder, position)
    }
  }

  override fun getItemCount(): Int = ColorTheme.entries.size

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    this.recyclerView = recyclerView
    // Loading here fills the sizes before any holder is created or bound.
    loadDimensions(recyclerView)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    if (this.recyclerView == recyclerView) this.recyclerView = null
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
    loadDimensions(parent)
    
    // Inflate layout
    val view = LayoutInflater.from(parent.context).inflate(R.layout.theme_card, parent, false)

    // The theme_card layout must contain the views this binding reads, rightFrame and photoImage.
    val binding = PhotoFrameBinding.bind(view)

    val holder = ThemeViewHolder(binding)

    // Force initial size
    holder.bindSizes(cardWidth, cardHeight, previewWidth, previewHeight, padding)
    return holder
  }

  fun setSelectedIndex(index: Int) {
    // Example: moving from 0 to 2 stores 2, then repaints holder 0 as unselected and holder 2 as
    // selected.
    if (index == selectedIndex) return
    
    val old = selectedIndex
    selectedIndex = index
    
    // Update only the old and new holders directly
    val rv = recyclerView ?: return
    // This is null for positions with no laid-out holder; those pick up the right border when
    // onBindViewHolder runs later.
    val oldHolder = rv.findViewHolderForAdapterPosition(old) as? ThemeViewHolder
    oldHolder?.setSelectedState(false)
    
    val newHolder = rv.findViewHolderForAdapterPosition(selectedIndex) as? ThemeViewHolder
    newHolder?.setSelectedState(true)
  }

  class ThemeViewHolder(val binding: PhotoFrameBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun bindSizes(cardW: Int, cardH: Int, prevW: Int, prevH: Int, pad: Int) {
      // Zero sizes mean the dimensions are not loaded yet, so the holder keeps its inflated
      // layout.
      if (cardW <= 0 || cardH <= 0) return

      // The cast requires rightFrame to sit in a FrameLayout; any other parent throws
      // ClassCastException.
      val mainParams = binding.rightFrame.layoutParams as FrameLayout.LayoutParams
      // Assigning layoutParams requests a new layout, so it happens only when the size actually
      // changes.
      if (mainParams.width != cardW || mainParams.height != cardH) {
        mainParams.width = cardW
        mainParams.height = cardH
        binding.rightFrame.layoutParams = mainParams
      }
      
      // Same padding on every side of every item
      binding.rightFrame.setPadding(pad, pad, pad, pad)

      // Preview size is applied on its own and skipped when either value is zero.
      if (prevW > 0 && prevH > 0) {
        val imgParams = binding.photoImage.layoutParams
        if (imgParams.width != prevW || imgParams.height != prevH) {
          imgParams.width = prevW
          imgParams.height = prevH
          binding.photoImage.layoutParams = imgParams
        }
      }
    }

    fun bind(theme: ColorTheme, isSelected: Boolean) {
      binding.photoImage.setImageResource(theme.previewRes)
      binding.rightFrame.contentDescription = binding.root.context.getString(theme.displayName)
      setSelectedState(isSelected)
    }

    /**
     * Called from bind and directly by setSelectedIndex; each call loads a fresh drawable.
     */
    fun setSelectedState(isSelected: Boolean) {
      // Toggle only the border background
      binding.rightFrame.background = 
        binding.root.context.getDrawable(
          if (isSelected) R.drawable.theme_item_selected_border else R.drawable.theme_item_border
        )
    }
  }
}
