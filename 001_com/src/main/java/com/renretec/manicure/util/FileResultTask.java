/*
 * Posted to MediaLoader's handler by FileQueryTask, it hands the file list to that task's callback
 * on the handler's thread.
 */
package com.renretec.manicure.util;

import java.util.List;

class FileResultTask implements Runnable {
    final FileQueryTask queryTask;
    final List files;

    FileResultTask(FileQueryTask queryTask, List files) {
        this.queryTask = queryTask;
        this.files = files;
    }

    @Override
    public void run() {
        queryTask.callback.onFilesLoaded(files);
    }
}
