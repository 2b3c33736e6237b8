/*
 * The outcome DataSource.getDataResult produces: a success flag, optional data and a message.
 */
package com.melmemex.app.data.model.base

data class DataResult<T>(val isSuccess: Boolean, val data: T? = null, val message: String? = null)
