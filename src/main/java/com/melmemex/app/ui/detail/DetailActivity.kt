/*
 * Shows one mod's details and lets the user download, open or share it. onCreate reads the id and
 * title extras, sets up the toolbar and buttons, and observes the view model's mod info before
 * asking it to load that id. When the info arrives, the activity shows the image and HTML
 * description, derives downloadId from the download URL and asks for storage permission. Once
 * permission is granted, EasyPermissions runs onPermissionSuccess, which may start a download with
 * this activity as the listener. The interactor gets the activity in onResume and onStop, and the
 * listener callbacks react only to the download whose id matches downloadId.
 */
package com.melmemex.app.ui.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.melmemex.app.base.BaseActivity
import com.melmemex.app.databinding.ActivityDetailBinding
import com.melmemex.app.ext.clickWithTrigger
import com.melmemex.app.ext.viewBinding
import com.melmemex.app.interactor.DownloadInteractor
import com.melmemex.app.utils.getDp
import com.melmemex.app.widget.ConfirmDialogFragment
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import kotlinx.coroutines.launch
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * Acts as the permission callback for EasyPermissions and the Fetch listener for its own
 * downloads.
 */
class DetailActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, FetchListener {

    private val binding: ActivityDetailBinding by viewBinding(ActivityDetailBinding::inflate)
    private val viewModel: DetailViewModel by inject()
    private val downloadInteractor: DownloadInteractor by inject()
    private lateinit var id: String
    private lateinit var title: String
    /**
     * Once set, it makes showCompleted return early, so that path shows the dialog at most once
     * per activity instance.
     */
    var confirmDialogFragment: ConfirmDialogFragment? = null
    /**
     * Holds -1 until the observer in initData sets it. onCompleted and onError compare callback
     * ids against it.
     */
    private var downloadId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    fun init() {
        // A missing id extra becomes "0" and a missing title becomes an empty string.
        id = intent.getStringExtra(KEY_ID) ?: "0"
        title = intent.getStringExtra(KEY_TITLE) ?: ""
        initView()
        initData()
        // initData registers the observer before loadData starts the request, so the loaded mod
        // info reaches the observer.
        loadData()
    }

    fun initView() = binding.run {
        setupToolbar()

        // Install hands the URL to another app to view; it does not use the Fetch download path.
        btnInstall.clickWithTrigger(1000) {
            install()
        }

        btnShare.clickWithTrigger {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "https://app.example/")
                type = "text/plain"
            }

            // The chooser is given a null title.
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.title = title
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, and the call still falls through to super, whose result
            // is returned.
            android.R.id.home -> {
                finish()
            }

        }
        return super.onOptionsItemSelected(item)
    }

    fun initData() = viewModel.run {
        // The observer follows this activity's lifecycle, and null values are skipped.
        modInfoLiveData.observe(this@DetailActivity) {
            it?.let {
                // The same radius, 10 converted by getDp, is used for all four corners.
                val radius = 10.getDp()
                Coil.imageLoader(binding.ivImage.context).enqueue(
                    ImageRequest.Builder(binding.ivImage.context)
                        .data(it.image)
                        .target(binding.ivImage)
                        .transformations(RoundedCornersTransformation(radius, radius, radius, radius))
                        .build()
                )
                binding.tvDescription.text = Html.fromHtml(it.content)
                // The download ID is derived from the URL, so callbacks for this item can be
                // recognised before any download is started from this screen.
                // A URL that names no file in the Mods folder can't be downloaded.
                downloadId = try {
                    downloadInteractor.getDownloadId(it.downloadUrl)
                } catch (e: IllegalArgumentException) {
                    ToastCompat.makeText(this@DetailActivity, "download error!", Toast.LENGTH_SHORT).show()
                    return@let
                }
                // If both permissions are already held, EasyPermissions runs the
                // @AfterPermissionGranted method straight away. Otherwise the system dialog
                // appears and the result returns through onRequestPermissionsResult.
                EasyPermissions.requestPermissions(
                    this@DetailActivity, "Storage is needed to save the mod into the game's Mods folder.",
                    PERMISSION_STORAGE_CODE, *PERMS
                )
            }
        }
    }


    override fun targetLoadView(): Any {
        return this
    }

    override fun loadData() {
        viewModel.loadData(id)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied, and runs
        // onPermissionSuccess when every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Nothing happens on a plain denial. Only a permanent denial sends the user towards system
     * settings.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // 判断用户有没有勾选旧选项
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 弹出一个获取权限提示，是否前往settings里面给我打开权限
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * Left empty because the granted path runs through the annotated onPermissionSuccess.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    private fun install() {
        // Does nothing until mod info with a download URL has loaded.
        viewModel.modInfoLiveData.value?.downloadUrl?.let {
            val uri = Uri.parse(it)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * The annotation's code must equal the one passed to requestPermissions, or this method is not
     * run.
     */
    @AfterPermissionGranted(PERMISSION_STORAGE_CODE)
    fun onPermissionSuccess() {
        Timber.i("有权限下载=${viewModel.modInfoLiveData.value?.downloadUrl}")
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // A completed file shows the dialog, an active download is left alone, and any other
        // status starts a new download.
        viewModel.modInfoLiveData.value?.downloadUrl?.let { url ->
            lifecycleScope.launch {
                val status = downloadInteractor.getDownloadStatus(url)
                if (status == Status.COMPLETED) {
                    ConfirmDialogFragment.show(supportFragmentManager)
                    return@launch
                }

                val downloading = downloadInteractor.getDownloadStatus(url)
                if (downloading == Status.DOWNLOADING) {
                    Timber.i("is downloading")
                    return@launch
                }

                downloadInteractor.download(url, this@DetailActivity)

            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Gives the interactor this activity when it resumes, the counterpart of the onStop call.
        downloadInteractor.onResume(this)

    }

    override fun onStop() {
        // The interactor is told before super.onStop runs.
        downloadInteractor.onStop(this)
        super.onStop()
    }

    override fun onAdded(download: Download) {
        Timber.i("onAdded = ${download.status}")
    }

    override fun onCancelled(download: Download) {
        Timber.i("onCancelled = ${download.status}")
    }

    /**
     * Returns early while a dialog reference is held, so repeated completion callbacks show the
     * dialog only once.
     */
    fun showCompleted() {
        if(confirmDialogFragment!=null){
            return
        }

        confirmDialogFragment = ConfirmDialogFragment.newInstance()
        confirmDialogFragment?.show(supportFragmentManager,"showconfirm")
    }

    override fun onCompleted(download: Download) {
        Timber.i("onCompleted = ${download.status}")
        // Callbacks for other downloads are logged but otherwise ignored.
        if (downloadId == download.id) {
            showCompleted()
        }
    }

    override fun onDeleted(download: Download) {
        Timber.i("onDeleted = ${download.status}")
    }

    override fun onDownloadBlockUpdated(
        download: Download, downloadBlock: DownloadBlock, totalBlocks: Int
    ) {
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        Timber.i("onDeleted = ${download.status}")
        // The toast appears only for this screen's download. Errors from other downloads are just
        // logged.
        if (downloadId == download.id) {
            ToastCompat.makeText(this, "download error!", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onPaused(download: Download) {
    }

    override fun onProgress(
        download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long
    ) {
        Timber.i("onProgress = ${download.status}")
    }

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        Timber.i("onQueued = ${download.status}")
    }

    override fun onRemoved(download: Download) {
        Timber.i("onRemoved = ${download.status}")
    }

    override fun onResumed(download: Download) {
        Timber.i("onResumed = ${download.status}")
    }

    override fun onStarted(
        download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int
    ) {
        Timber.i("onStarted = ${download.status}")
    }

    override fun onWaitingNetwork(download: Download) {
        Timber.i("onWaitingNetwork = ${download.status}")
    }

    companion object {
        /**
         * Puts the id and title under the keys that init reads back.
         */
        fun start(activity: Activity, id: String, title: String) {
            val intent = Intent(activity, DetailActivity::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_TITLE, title)
            activity.startActivity(intent)
        }

        private const val KEY_ID = "key_id"
        private const val KEY_TITLE = "key_title"
        const val PERMISSION_STORAGE_CODE = 100001
        /**
         * Spread into requestPermissions, so both write and read storage permission are requested
         * together.
         */
        var PERMS: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}
