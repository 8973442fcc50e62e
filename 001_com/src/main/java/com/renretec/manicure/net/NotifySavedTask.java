/*
 * Runs on the saver's handler after the JPEG is written: it stamps the EXIF Make tag into the
 * file, then reports onSaved if a callback exists.
 */
package com.renretec.manicure.net;

import java.io.File;

class NotifySavedTask implements Runnable {

    final File file;
    final SaveWatermarkTask task;

    NotifySavedTask(SaveWatermarkTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        task.saver.writeExifMake(file);

        if (task.callback != null) {
            task.callback.onSaved();
        }
    }
}
