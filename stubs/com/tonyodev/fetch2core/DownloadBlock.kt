// Part of the small working replacement for fetch2 (see ../fetch2/Fetch.kt): a download is one block here.
package com.tonyodev.fetch2core

/**
 * Memberless here, unlike fetch2's DownloadBlock.
 */
interface DownloadBlock
