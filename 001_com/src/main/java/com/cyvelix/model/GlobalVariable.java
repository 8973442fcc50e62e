package com.cyvelix.model;

import android.os.Environment;

public class GlobalVariable {

    /**
     * Folder that downloaded attachments are saved in.
     */
    public static final String SAVE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kf5_download/";
}
