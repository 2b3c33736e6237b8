/*
 * Fills the adapter either by swapping in a new list directly or by running DiffUtil off the main
 * thread, then sends the resulting insert, remove, move and change events to RecyclerView with
 * positions shifted past any header rows. Every differ submission takes a higher id from one
 * shared AtomicInteger. A submission that is no longer the newest is dropped before diffing and
 * checked again before its result is applied, so only the latest list lands. Swapping the data and
 * notifying both happen on the main thread.
 */
package com.melmemex.app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.module.LoadMoreModule
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 在后台计算列表差异后再刷新的适配器，支持EmptyView和[LoadMoreModule]。
 */
abstract class BaseDifferAdapter<T, VB : ViewBinding>(diffCallback: DiffUtil.ItemCallback<T>) : BaseVBQuickAdapter<T, VB>() {

    /**
     * One differ per adapter, so all differ-based submissions share a single id counter and
     * ordering.
     */
    private val differ =
        AsyncPagingDataDiffer(
            diffCallback = diffCallback,
            updateCallback = AdapterListUpdateCallback()
        )

    /**
     * 提交新的列表。设置了EmptyView时直接替换数据，否则计算差异后更新。
     *
     * 更新完成后调用finishCallback。
     */
    suspend fun submitData(list: MutableList<T>?, isRefresh: Boolean = false, finishCallback: (() -> Unit)? = null) {
        // With an EmptyView set, the list is replaced without diffing. No submission id is taken.
        if (hasEmptyView()) {
            setNewInstance(list)
            finishCallback?.invoke()
        } else {
            // Suspends until the main-thread block in collectFrom has taken a branch;
            // finishCallback is invoked from inside that block.
            differ.submitData(list, isRefresh, finishCallback)
        }
    }

    /**
     * 在[lifecycle]的协程作用域中提交新的列表，见[submitData]。
     */
    fun submitData(lifecycle: Lifecycle, list: MutableList<T>?, isRefresh: Boolean = false, finishCallback: (() -> Unit)? = null) {
        // Same EmptyView shortcut as the suspend overload, run synchronously on the calling
        // thread.
        if (hasEmptyView()) {
            setNewInstance(list)
            finishCallback?.invoke()
        } else {
            // Returns at once; the work runs in the lifecycle's coroutineScope, which is cancelled
            // when that lifecycle is destroyed.
            differ.submitData(lifecycle, list, isRefresh, finishCallback)
        }
    }

    /**
     * 重置上拉加载
     */
    fun resetLoadMore() {
        // Adapters that do not implement LoadMoreModule are left untouched.
        if (this is LoadMoreModule) {
            this.loadMoreModule.isEnableLoadMore = false
            this.loadMoreModule.isEnableLoadMore = true
        }
    }

    /**
     * Reads and replaces the outer adapter's data directly and reports every change through
     * updateCallback.
     */
    private inner class AsyncPagingDataDiffer<T>(
        val diffCallback: DiffUtil.ItemCallback<T>,
        val updateCallback: ListUpdateCallback
    ) {

        // 每次提交时递增，用于丢弃过期的提交
        internal val submitDataId = AtomicInteger(0)

        suspend fun submitData(list: List<T>?, isRefresh: Boolean, finishCallback: (() -> Unit)? = null) {
            // Taking the id before suspending makes this call newer than any submission still
            // queued or diffing.
            collectFrom(list, submitDataId.incrementAndGet(), isRefresh, finishCallback)
        }

        fun submitData(lifecycle: Lifecycle, list: List<T>?, isRefresh: Boolean, finishCallback: (() -> Unit)?) {
            val mySubmitDataId = submitDataId.incrementAndGet()

            lifecycle.coroutineScope.launch {
                // The id was taken synchronously, so call order, not coroutine start order,
                // decides the winner. Example: calls A then B get ids 1 and 2; if A's coroutine
                // starts later, it sees 2 != 1 and skips, and its finishCallback is never invoked.
                if (submitDataId.get() == mySubmitDataId) {
                    collectFrom(list, mySubmitDataId, isRefresh, finishCallback)
                }
            }
        }

        private suspend fun collectFrom(newList: List<T>?, submitDataId: Int, isRefresh: Boolean, finishCallback: (() -> Unit)? = null) {
            // Reading data, checking ids, swapping lists and notifying all happen on Main, so
            // other submissions can only run in between during the background diff.
            withContext(Dispatchers.Main) {
                val oldList = data as MutableList<T>
                when {
                    // A newer submission arrived while this one was queued, so nothing is changed.
                    this@AsyncPagingDataDiffer.submitDataId.get() != submitDataId -> {
                        Timber.e("collectFrom error submitDataId changed ($submitDataId,${this@AsyncPagingDataDiffer.submitDataId.get()})")
                    }
                    // The same instance as the current data would compare as equal to itself, so
                    // there is nothing to diff.
                    newList === oldList -> {
                        Timber.e("collectFrom error newList === oldList")
                    }
                    // A refresh skips diffing and redraws every position, headers included.
                    isRefresh -> {
                        replaceList(newList)
                        notifyDataSetChanged()
                    }
                    // Checked before oldList.isEmpty(). Example: old size 5 and new null leaves
                    // data empty and reports onRemoved(0, 5); an empty list replacing an empty one
                    // reports onRemoved(0, 0).
                    newList.isNullOrEmpty() -> {
                        val size = oldList.size
                        replaceList(newList) // 避免rv报错
                        // The onRemoved override depends on itemCount already reflecting the
                        // emptied data.
                        updateCallback.onRemoved(0, size)
                    }
                    oldList.isEmpty() -> {
                        replaceList(newList) // 避免rv报错
                        // newList cannot be null or empty here, because that case was handled
                        // above.
                        updateCallback.onInserted(0, newList.size)
                    }
                    else -> {
                        // Only the comparison runs on Default. Both lists are read there while
                        // Main is free, so neither may be mutated during the diff.
                        val result = withContext(Dispatchers.Default) {
                            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                                override fun getOldListSize(): Int {
                                    return oldList.size
                                }

                                override fun getNewListSize(): Int {
                                    return newList.size
                                }

                                // Returns null for positions outside the list instead of throwing;
                                // the callers below treat null as not the same and as having no
                                // payload.
                                private fun <E> List<E>?.safeGet(itemPosition: Int): E? {
                                    return if (isNullOrEmpty()) {
                                        null
                                    } else if (itemPosition in 0..lastIndex) {
                                        this[itemPosition]
                                    } else {
                                        null
                                    }
                                }

                                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                                    val oldItem = oldList.safeGet(oldItemPosition)
                                    val newItem = newList.safeGet(newItemPosition)
                                    return when {
                                        oldItem == null || newItem == null -> false
                                        // Identical references return true without calling the
                                        // item callback.
                                        oldItem === newItem -> true
                                        else -> diffCallback.areItemsTheSame(oldItem, newItem)
                                    }
                                }

                                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                                    val oldItem = oldList.safeGet(oldItemPosition)
                                    val newItem = newList.safeGet(newItemPosition)
                                    return when {
                                        oldItem === null || newItem === null -> false
                                        oldItem === newItem -> true
                                        else -> diffCallback.areContentsTheSame(oldItem, newItem)
                                    }
                                }

                                // A null payload makes RecyclerView rebind the whole item.
                                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                                    val oldItem = oldList.safeGet(oldItemPosition)
                                    val newItem = newList.safeGet(newItemPosition)
                                    return when {
                                        oldItem == null || newItem == null -> null
                                        oldItem === newItem -> null
                                        else -> diffCallback.getChangePayload(oldItem, newItem)
                                    }
                                }
                            })
                        }
                        // Checked again because a newer submission may have started during the
                        // background diff; a stale result is discarded and data stays as it was.
                        if (this@AsyncPagingDataDiffer.submitDataId.get() == submitDataId) {
                            replaceList(newList)
                            result.dispatchUpdatesTo(updateCallback)
                        }
                    }
                }
                // Runs after every branch of the when, including those that only log.
                finishCallback?.invoke()
            }
        }

        // data的setter在brvah中是internal的
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun replaceList(newList: List<T>?) {
            // A fresh list is installed instead of clearing the old one, so a diff still holding
            // oldList keeps its contents, and data never aliases the caller's list.
            this@BaseDifferAdapter.data = mutableListOf()
            if (!newList.isNullOrEmpty()) {
                (data as MutableList<T>).addAll(newList)
            }
        }
    }

    /**
     * DiffUtil positions count only data items, while the adapter puts headers first, so
     * headerLayoutCount is added to every position. Example: with 1 header, onInserted(0, 3)
     * notifies positions 1 to 3.
     */
    private inner class AdapterListUpdateCallback : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            Timber.d("onInserted, position:$position, count:$count")
            notifyItemRangeInserted(position + headerLayoutCount, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            Timber.d("onRemoved, position:$position, count:$count")
            // 列表被清空时连同加载更多视图一起移除
            if (this@BaseDifferAdapter is LoadMoreModule) {
                // When itemCount reports 0, one more row is removed so that the load-more view
                // goes too. Example: with no header and 4 items removed, this calls
                // notifyItemRangeRemoved(0, 5).
                if (this@BaseDifferAdapter.loadMoreModule.hasLoadMoreView() && itemCount == 0) {
                    notifyItemRangeRemoved(position + headerLayoutCount, count + 1)
                } else {
                    notifyItemRangeRemoved(position + headerLayoutCount, count)
                }
            } else {
                notifyItemRangeRemoved(position + headerLayoutCount, count)
            }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            Timber.d("onMoved, fromPosition:$fromPosition, toPosition:$toPosition")
            notifyItemMoved(fromPosition + headerLayoutCount, toPosition + headerLayoutCount)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            Timber.d("onChanged, position:$position, count:$count, payload:$payload")
            notifyItemRangeChanged(position + headerLayoutCount, count, payload)
        }
    }
}
