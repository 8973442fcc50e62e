package com.cyvelix.utils;

import com.cyvelix.model.GlobalVariable;

import java.io.File;

public class FileUtiles {

    /**
     * Whether an attachment of this name was already downloaded into GlobalVariable.SAVE.
     */
    public static boolean isFileExist(String name) {
        return new File(GlobalVariable.SAVE, name).exists();
    }
}
