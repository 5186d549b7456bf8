/*
 * Loads the wallpaper list once, when the view model is created, and exposes it and a loading flag
 * as read-only state flows. The fetch runs in viewModelScope on the IO dispatcher, so it is
 * cancelled along with the view model, and results are applied on the Default dispatcher. Up to
 * three attempts are made. Every path that ends without success sets the list to empty.
 */
package com.tools.control.center.simplecontrol.ios26.dialog.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tools.control.center.simplecontrol.ios26.service.ApiServices
import com.tools.control.center.simplecontrol.ios26.service.RetrofitInstance
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BackgroundImageViewModel : ViewModel() {

    private val apiService: ApiServices = RetrofitInstance.api

    /**
     * Typed as List<Any>, so the flow carries whatever elements response.data holds, copied into a
     * new list.
     */
    private val _wallpapers = MutableStateFlow<List<Any>>(emptyList())
    val wallpapers: StateFlow<List<Any>> = _wallpapers.asStateFlow()


    /**
     * Set true before the first attempt; the finally block resets it at the end of each pass of
     * the loop.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.value = true
            var retryCount = 0
            val maxRetries = 3
            var success = false

            // Only timeouts are retried; any other failure stops the loop.
            while (retryCount < maxRetries && !success) {
                try {
                    val response = apiService.getAllWallpaper()

                    // success and retryCount are locals written inside this block. withContext
                    // suspends until the block returns, so the loop condition sees their new
                    // values.
                    withContext(Dispatchers.Default) {
                        if (response != null && response.status) {
                            val parsedList = mutableListOf<Any>()
                            parsedList.addAll(response.data)
                            _wallpapers.update { parsedList }
                            success = true
                        } else {
                            _wallpapers.update { emptyList() }
                            // An answer without status ends the tries (only timeouts retry).
                            retryCount = maxRetries
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    // Example: timeouts on passes 1, 2 and 3 raise the count to 3, which clears
                    // the list and ends the loop. A timeout followed by a success leaves the count
                    // at 1.
                    retryCount++
                    if (retryCount == maxRetries) {
                        _wallpapers.update { emptyList() }
                    }
                } catch (e: Exception) {
                    // This catch comes after the timeout catch, so timeouts never reach it; any
                    // other exception clears the list and leaves the loop without retrying.
                    _wallpapers.update { emptyList() }
                    break
                } finally {
                    _isLoading.value = false
                }
            }
        }
    }

}
