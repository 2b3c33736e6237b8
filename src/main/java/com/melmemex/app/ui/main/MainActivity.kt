/*
 * Hosts the main screen: a ViewPager2 of per-category list pages with matching custom tabs, plus a
 * banner ad. onCreate sets the bound layout, then runs init. init wires the pager and tab
 * mediator, observes MainViewModel's category LiveData and triggers the category query, then
 * starts the ad SDK and loads the banner. Each category result either fills the pager adapter or
 * switches the screen to its empty or error state.
 */
package com.melmemex.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melmemex.app.base.BaseActivity
import com.melmemex.app.data.model.CategoryInfo
import com.melmemex.app.data.model.LoadType
import com.melmemex.app.databinding.ActivityMainBinding
import com.melmemex.app.databinding.CustomTabItemBinding
import com.melmemex.app.ext.viewBinding
import org.koin.android.ext.android.inject
import timber.log.Timber

class MainActivity : BaseActivity() {
    private val binding by viewBinding(ActivityMainBinding::inflate)
    private val viewModel: MainViewModel by inject()
    private val mainAdapter by lazy {
        MainTopTabStateAdapter(supportFragmentManager, lifecycle)
    }
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        initView()
        initData()
        initAd()
    }

    private fun initAd() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) { initializationStatus ->
            Timber.i("ad init-> ${initializationStatus.adapterStatusMap}")
        }

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad.
        binding.adView.loadAd(adRequest)
    }

    private fun initView() {
        binding.viewpager2.adapter = mainAdapter
        // The mediator builds one tab per adapter page and rebuilds them when the adapter's data
        // changes. Each tab's view reads mainAdapter.data at the same position.
        tabLayoutMediator = TabLayoutMediator(binding.tablayout, binding.viewpager2) { tab, position ->
            tab.customView = createCustomTabView(position, mainAdapter.data)
        }
        tabLayoutMediator?.attach()
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Mirrors tab selection onto the custom tab view's isSelected flag, so its layout
                // can style the selected tab.
                setTabSelect(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabSelect(tab, false)

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun targetLoadView(): Any = binding.llContent

    override fun loadData() {
        // Each call starts a new query whose result reaches the observer registered in initData.
        viewModel.queryCategory()
    }

    private fun setTabSelect(tab: TabLayout.Tab?, isSelect: Boolean) {
        tab?.customView?.isSelected = isSelect
    }

    private fun createCustomTabView(position: Int, data: ArrayList<CategoryInfo>): View {
        // Throws if position is outside the adapter's list; the mediator only asks for positions
        // below the adapter's item count.
        val categoryInfo = data[position]
        return CustomTabItemBinding.inflate(LayoutInflater.from(this)).run {
            tvTabTitle.text = categoryInfo.title
            root
        }
    }

    private fun initData() {
        // Loading is shown first so the screen has a state until the first category result
        // arrives.
        showLoading()
        viewModel.categoryInfoLiveData.observe(this) { pair ->
            val (loadState, categoryInfoList) = pair
            when (loadState.status) {
                LoadType.Success -> {
                    // A null or empty list counts as empty, not as an error.
                    if (categoryInfoList?.isNotEmpty() ?: false) {
                        mainAdapter.refresh(categoryInfoList)
                        showSuccess()
                    } else {
                        showEmpty()
                    }
                }
                LoadType.Failed -> {
                    showError()
                }
                else -> {
                }
            }
        }
        // The query runs only after the observer is registered.
        loadData()
    }
}
