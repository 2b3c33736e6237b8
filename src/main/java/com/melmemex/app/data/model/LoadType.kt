/*
 * Six load states that a LoadState's status field can take.
 */
package com.melmemex.app.data.model

enum class LoadType {
    Loading,
    Success,
    Failed,
    Refresh,
    LoadMore,
    End
}
