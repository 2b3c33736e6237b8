/*
 * Shows a paged list for the id passed in the fragment arguments, loading pages through
 * ModListViewModel into a RecyclerView. onViewCreated reads the arguments, then initView wires the
 * adapter and shows loading, then initData attaches the observer and requests the first page. Each
 * emission pairs a load state with a page of data. The state decides whether the adapter gets a
 * refresh or an append, which load-more footer call follows, and which base page state is shown.
 */
package com.melmemex.app.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.melmemex.app.R
import com.melmemex.app.base.BaseFragment
import com.melmemex.app.data.model.LoadType
import com.melmemex.app.databinding.FragmentModListBinding
import com.melmemex.app.ui.detail.DetailActivity
import com.melmemex.app.ui.main.ModAdapter

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import timber.log.Timber

class ModListFragment : BaseFragment() {
    private lateinit var binding: FragmentModListBinding
    private var id: String? = null
    private var name: String? = null
    private val viewModel: ModListViewModel by inject()
    private val listAdapter by lazy { ModAdapter() }

    /**
     * Requests the first page with the refresh flag true; a missing id falls back to "0".
     */
    override fun loadData() {
        viewModel.loadData(id ?: "0", true)
    }


    companion object {
        const val KEY_ID = "ID"
        const val KEY_NAME = "NAME"

        /**
         * Arguments go into a Bundle so they survive the system recreating the fragment, and
         * onViewCreated reads them back.
         */
        fun newInstance(id: String, name: String): ModListFragment {
            val fragment: ModListFragment = ModListFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(KEY_ID, id)
            bundle.putString(KEY_NAME, name)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentModListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns the RecyclerView as the target for the base class's load views; it reads binding, so
     * it is only valid after onCreateView.
     */
    override fun targetLoadView(): Any {
        return binding.rv
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are read before initData triggers the first load, so that request uses the passed
        // id.
        id = arguments?.getString(KEY_ID)
        name = arguments?.getString(KEY_NAME)
        initView()
        initData()
    }


    private fun initView() {
        val rv = binding.rv
        val dividerItemDecoration = DividerItemDecoration(
            rv.context,
            DividerItemDecoration.VERTICAL
        )
        dividerItemDecoration.setDrawable(rv.resources.getDrawable(R.drawable.divider_13))
        rv.addItemDecoration(dividerItemDecoration)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = listAdapter
        // The adapter's load-more callback requests the next page with the refresh flag false.
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = listAdapter.data[position]
            DetailActivity.start(requireActivity(), item.id, item.title)
        }
        this.showLoading()
    }

    private fun loadMore() {
        viewModel.loadData(id ?: "0", false)
    }


    private fun initData() {
        viewModel.modListLiveData.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                val state = it.first
                val data = it.second
                Timber.i("收到消息了$data")
                when (state.status) {
                    // Refresh passes true to submitData, and later states pass false, matching the
                    // flag that loadData and loadMore send.
                    LoadType.Refresh -> {
                        listAdapter.submitData(data, true)
                        showSuccess()
                    }

                    LoadType.LoadMore -> {
                        listAdapter.submitData(data, false)
                        // Marks this load-more request finished so another can be triggered.
                        listAdapter.loadMoreModule.loadMoreComplete()
                        showSuccess()
                    }

                    // End with null or empty data goes straight to showEmpty; otherwise the last
                    // page is appended and loadMoreEnd stops further load-more calls.
                    LoadType.End -> {
                        if (data.isNullOrEmpty()) {
                            showEmpty()
                        } else {
                            listAdapter.submitData(data, false)
                            listAdapter.loadMoreModule.loadMoreEnd()
                            showSuccess()
                        }
                    }

                    // A failure with nothing loaded shows the empty state; once rows exist, only
                    // the footer is marked failed and the list stays.
                    LoadType.Failed -> {
                        if (listAdapter.data.isEmpty()) {
                            showEmpty()
                        } else {
                            listAdapter.loadMoreModule.loadMoreFail()
                        }
                    }
                    else -> {}
                }
            }
        }
        // The first page is requested only after the observer is attached.
        loadData()
    }

}
