/*
 * Loads the category list for the main screen. queryCategory collects the repository's category
 * flow in viewModelScope. It maps every emission to either Success with the data or Failed with an
 * empty message and no list. The returned Job lets callers cancel or await the query.
 */
package com.melmemex.app.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melmemex.app.data.MelmeMexRepository
import com.melmemex.app.data.model.CategoryInfo
import com.melmemex.app.data.model.LoadState
import com.melmemex.app.data.model.LoadType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel(private val repository: MelmeMexRepository) : ViewModel() {
    private val _categoryLiveData = MutableLiveData<Pair<LoadState, List<CategoryInfo>?>>()
    val categoryInfoLiveData: LiveData<Pair<LoadState, List<CategoryInfo>?>> = _categoryLiveData
    fun queryCategory(): Job = viewModelScope.launch {
        repository.getCategory().collect {
            Timber.i("getCategory= ${it.data}")
            if (it.isSuccess) {
                _categoryLiveData.value = LoadState(LoadType.Success) to it.data
            } else {
                _categoryLiveData.value = LoadState(LoadType.Failed, "") to null
            }
        }
    }
}
