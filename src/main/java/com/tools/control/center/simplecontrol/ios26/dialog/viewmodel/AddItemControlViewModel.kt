/*
 * Supplies the data for the add-control sheet. At creation it loads, off the main thread, nine
 * built-in controls plus one entry per launcher activity of the current user, with icons. listItem
 * merges that list with searchQuery and existItems and emits pages of up to 12 items each time any
 * of the three changes. Callers update the query through setCurrentSearch and the tiles already
 * placed through saveControlItems; loading is true while the initial load runs. currentPage is
 * only reset here, on a new query, and is otherwise left to callers.
 */
package com.tools.control.center.simplecontrol.ios26.dialog.viewmodel

import android.app.Application
import android.content.Context
import android.content.pm.LauncherApps
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tools.control.center.simplecontrol.ios26.model.ItemControl
import com.tools.control.center.simplecontrol.ios26.util.getAppForPkg
import com.tools.control.center.simplecontrol.ios26.util.getArrControl
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddItemControlViewModel(
    application: Application,
) : AndroidViewModel(application) {
    val controlItems = getArrControl(application.applicationContext)

    val editModeState = MutableStateFlow(false)
    val existItems = MutableStateFlow<List<ItemControl>>(emptyList())

    private val _allItemControl = MutableStateFlow<List<ItemControl>>(emptyList())

    val searchQuery = MutableStateFlow("")

    val loading = MutableStateFlow<Boolean>(false)

    var currentPage = 0;

    /** The pages the add sheet shows (see [listItem]). */
    val listItem get() = listItem()

    /** A new query starts again at the first page. */
    fun setCurrentSearch(search: String) {
        // The query is compared before it is assigned, so setting the same query again keeps the
        // current page.
        if (search != searchQuery.value) currentPage = 0
        searchQuery.value = search
    }

    /** The tiles the editor now shows: the sheet leaves these out. */
    fun saveControlItems(items: List<ItemControl>) {
        // The items are copied into a new ArrayList so the flow holds its own list; a StateFlow
        // emits only when the new list differs from the old one by equals.
        existItems.value = ArrayList(items)
    }

    /**
     * Each call builds a new combined flow, so separate collectors each run the filtering and
     * paging on their own.
     */
    fun listItem() = combine(_allItemControl, searchQuery, existItems) { all, search, list ->
        //filter search text
        val filteredByName = if (search.isNotEmpty()) {
            all.filter {
                it.getControlTitle(getApplication<Application>().applicationContext).trim()
                    .lowercase(Locale.ROOT)
                    .contains(search.trim().lowercase(Locale.ROOT))
            }
        } else all
        // filter exist
        val filtered = filteredByName.filter { item ->
            if (item.type == 0) {
                list.none { it.className == item.className }
            } else {
                list.none { it.type == item.type }
            }
        }

        // 3 rows x 4 columns per page
        val numberItemOnPage = 12
        val size = filtered.size
        // This rounds up: 25 items give 2 + 1 = 3 pages, and 0 items give none, so the adapter
        // then shows no pages.
        val pageCount = size / numberItemOnPage + if(size % numberItemOnPage ==0) 0 else 1
        val  page = ArrayList<List<ItemControl>>(pageCount)
        var startIndex = 0
        while(startIndex>=0 && startIndex<size){
            // The last page takes what is left: with 25 items, the starts 0, 12 and 24 take 12, 12
            // and 1 items.
            val itemCountOnPage = if(size-startIndex >= numberItemOnPage) numberItemOnPage else size-startIndex
            val listItemOnPage = ArrayList<ItemControl>(itemCountOnPage)
            for(j in 0 until itemCountOnPage){
                listItemOnPage.add(filtered.get(j+startIndex))
            }
            startIndex += numberItemOnPage
            // Wrapping in listOf makes += append this page as one element rather than adding its
            // items one by one.
            page+=listOf(listItemOnPage)
        }
        page
    }

    init {
        viewModelScope.launch {
            loading.value = true
            _allItemControl.value = withContext(Dispatchers.IO) {
                // Built-in controls, by type id
                val allItems = arrayListOf<ItemControl>()
                // The built-ins are added before the apps, so they lead the first page in this
                // type order.
                allItems.add(ItemControl(1))
                allItems.add(ItemControl(2))
                allItems.add(ItemControl(3))
                allItems.add(ItemControl(4))
                allItems.add(ItemControl(5))
                allItems.add(ItemControl(10))
                allItems.add(ItemControl(7))
                allItems.add(ItemControl(8))
                allItems.add(ItemControl(9))
                val listItem = withContext(Dispatchers.IO) {
                    val packages = application.applicationContext.getSystemService(
                        Context.LAUNCHER_APPS_SERVICE
                    ) as LauncherApps
                    val listTmp = packages.getActivityList(
                        null,
                        android.os.Process.myUserHandle()
                    ).map {
                        val className = it.componentName.className
                        val pkg = it.componentName.packageName
                        val name = it.label?.toString() ?: ""
                        // Each launcher activity becomes a type 0 item keyed by class and package,
                        // with an empty name when its label is null.
                        ItemControl(0, className, pkg, name, null)
                    }
                    // Icons are filled in afterwards on the Default dispatcher, changing the items
                    // in place before the list is returned.
                    withContext(Dispatchers.Default) {
                        listTmp
                            .forEach {
                                it.itemIcon = application.applicationContext.getAppForPkg(
                                    it.pkg,
                                    it.className.orEmpty()
                                )
                            }
                    }
                    listTmp


                }
                allItems.addAll(listItem)
                allItems
            }
            // Loading clears only after the full list is assigned, so the pages flow has already
            // received the complete list.
            loading.value = false
        }
    }

}
