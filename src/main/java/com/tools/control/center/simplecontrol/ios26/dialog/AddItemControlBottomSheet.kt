/*
 * Shows a bottom-anchored dialog that lists item controls as swipeable pages and lets the user
 * search them. The dialog reads its list, loading state, search query and current page from a view
 * model shared with the host activity. It sends each search edit back to that view model. Its
 * width comes from the screen width, and the pager height is derived from that width. A tapped
 * item goes to the onAddItem callback.
 */
package com.tools.control.center.simplecontrol.ios26.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.databinding.DialogAddItemControlBinding
import com.tools.control.center.simplecontrol.ios26.dialog.adapter.AddItemDialogAdapter
import com.tools.control.center.simplecontrol.ios26.dialog.viewmodel.AddItemControlViewModel
import com.tools.control.center.simplecontrol.ios26.model.ItemControl

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AddItemControlBottomSheet : DialogFragment(){
     lateinit var binding : DialogAddItemControlBinding
     /**
      * Scoped to the activity, so the search query and current page outlive this dialog and are
      * restored when it is shown again.
      */
     val viewModel : AddItemControlViewModel by activityViewModels()
    /**
     * Defaults to a no-op, so a tap does nothing until the caller assigns a handler.
     */
    var  onAddItem : (ItemControl?)-> Unit = {}
    /**
     * Lazy, because requireContext only works once the fragment is attached; it is first used in
     * onViewCreated.
     */
    private val adapter : AddItemDialogAdapter by lazy {
           AddItemDialogAdapter(requireContext()){item->
               onAddItem(item)
           }
    }

    lateinit  var textWatcher : TextWatcher
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.pageIndicator.invalidate()
            // The lambda ignores the position it is given and returns the newly selected page.
            binding.pageIndicator.setSelectedMarker { currentPosition ->
                position
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogAddItemControlBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        binding.edtSearch.removeTextChangedListener(textWatcher)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Integer math multiplies before dividing, so a 1080 px screen with a value of 90
            // gives 1080*90/100 = 972 px.
            val width = resources.displayMetrics.widthPixels *
                    resources.getInteger(R.integer.dialog_default_width) / 100
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = WindowManager.LayoutParams().apply {
                // Copying first keeps the window's other attributes while only the size and dim
                // are overridden.
                copyFrom(it.window?.attributes)      // copy existing attributes first
                this.width = width
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f // darkness (0f = no dim, 1f = full black)
            }
            it.window?.attributes = params
            it.window?.setGravity(Gravity.BOTTOM)
            // Leaves room for twice the dp15 dimension beside the pages; the data-set change then
            // makes the pager rebind its pages with this width.
            adapter.containerWidth = width - (2 * resources.getDimensionPixelSize(R.dimen.dp15))
            adapter.notifyDataSetChanged()
            // Calculate 3:4 ratio
            val height = width / 4 * 3

            // Set height for the ViewPager
            val layoutParams =  binding.viewPager.layoutParams
            // Dividing first truncates, so a width of 972 gives 972/4*3 = 729 px for the pager.
            layoutParams?.height = height
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.pageIndicator.hideBackground = true
        binding.pageIndicator.invalidate()
        binding.pageIndicator.setListener{position->

        }

        // collectLatest drops an unfinished update when a newer list arrives, so the adapter,
        // page, empty text and indicator follow the latest list.
        lifecycleScope.launch{
              viewModel.listItem
                  .collectLatest { listItem->
                      adapter.data = listItem
                      adapter.notifyDataSetChanged()
                      val currentPos  = viewModel.currentPage
                      // Restores the page stored in the view model without an animation, so the
                      // dialog reopens on the last viewed page.
                      binding.viewPager.setCurrentItem(currentPos,false)
                      // The empty message shows only for an empty list while no load is in
                      // progress, so it does not flash during a search.
                      binding.emptyText.visibility  = if(listItem.isEmpty() && viewModel.loading.value!=true) View.VISIBLE else View.GONE
                    binding.pageIndicator.setMarkersCount(listItem.size)
                  }
        }
        // xử lí search item
        textWatcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.setCurrentSearch(s.toString())
            }
        }
        // The watcher is attached before the saved query is set, so restoring the text also sends
        // it back to the view model once.
        binding.edtSearch.addTextChangedListener(textWatcher)
        binding.edtSearch.setText(viewModel.searchQuery.value)
        binding.edtSearch.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }


        lifecycleScope.launch {
            // Shows the loading view for every true value and hides it for false.
            viewModel.loading.collectLatest { isLoading->
                binding.loadingView.visibility = if(isLoading) View.VISIBLE else View.GONE
            }
        }

    }
}
