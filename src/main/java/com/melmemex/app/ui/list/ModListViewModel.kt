/*
 * Pages a category's item list for a list screen. loadData asks the repository for one page, then
 * folds each emitted result into a single accumulated list. That list is published through
 * LiveData with a LoadState marking refresh, load-more, end or failure. pageNumber remembers the
 * last page that loaded successfully, so a failed load-more asks for the same next page again.
 */
package com.melmemex.app.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melmemex.app.data.MelmeMexRepository
import com.melmemex.app.data.model.LoadState
import com.melmemex.app.data.model.LoadType
import com.melmemex.app.data.model.ModInfo
import kotlinx.coroutines.launch

class ModListViewModel(val repository: MelmeMexRepository) : ViewModel() {

    private val _modListLiveData = MutableLiveData<Pair<LoadState, MutableList<ModInfo>?>>()
    val modListLiveData: LiveData<Pair<LoadState, MutableList<ModInfo>?>> = _modListLiveData

    private var pageNumber = 1
    fun loadData(id: String, isRefresh: Boolean) {
        // A refresh always asks for page 1, and a load-more asks for pageNumber + 1; for example,
        // after pages 1 and 2 succeeded, the next load-more asks for page 3.
        var page = pageNumber
        if (!isRefresh) {
            page += 1
        } else {
            page = 1
        }
        viewModelScope.launch {
            repository.getModIndexList(page, id).collect { result ->
                var loadType = if (isRefresh) {
                    LoadType.Refresh
                } else {
                    LoadType.LoadMore
                }

                val loadState = LoadState(loadType, result.message)

                // The published list is reused and mutated in place, so appended items keep
                // earlier pages. Before the first emission there is no value, so it starts empty.
                val dataList = _modListLiveData.value?.second ?: mutableListOf()
                if (result.isSuccess) {
                    // Committed only on success, so a failed request leaves the page counter
                    // unchanged.
                    pageNumber = page
                    result.data?.let { fullResult ->
                        if (isRefresh) {
                            // Clearing happens only when a successful result carries data, so a
                            // refresh that returns no data keeps the old items.
                            dataList.clear()
                        }
                        fullResult.pageList?.let {
                            // Fewer items than a full page means there is nothing more to load
                            if ((it.data?.size ?: 0) < it.perPage) {
                                loadState.status = LoadType.End
                            }
                            dataList.addAll(it.data ?: mutableListOf())
                        }
                    }
                } else {
                    loadState.status = LoadType.Failed
                }

                _modListLiveData.value = loadState to dataList
            }
        }
    }
}
