/*
 * Fetches one item's detail from the repository's stream and publishes its archive info as
 * LiveData. Each loadData call starts a new collection in viewModelScope, and that collection ends
 * when the ViewModel is cleared.
 */
package com.melmemex.app.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melmemex.app.data.MelmeMexRepository
import com.melmemex.app.data.model.ModInfo

import kotlinx.coroutines.launch

class DetailViewModel(val repository: MelmeMexRepository) : ViewModel() {
    private val _modInfoLiveData = MutableLiveData<ModInfo>()
    val modInfoLiveData: LiveData<ModInfo> = _modInfoLiveData

    fun loadData(id: String) {
        viewModelScope.launch {
            repository.getDetail(id).collect { response ->
                if(response.isSuccess){
                    _modInfoLiveData.value = response.data?.archivesInfo
                }else{
                    // A failed response posts null, so observers must accept a null ModInfo.
                    _modInfoLiveData.value = null
                }
            }
        }
    }
}
