/*
 * Callback that FileAsyncTask invokes on the main thread with its download result.
 */
package com.cyvelix.api;

import com.cyvelix.model.MessageResult;

public interface DataLoadListener {

    void onLoadData(MessageResult messageResult);
}
