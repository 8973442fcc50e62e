/*
 * Plain serializable holder for an album's ids, name, image path, MIME type, FileEntity list and
 * two counts; nothing here fills or checks the fields.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbum implements Serializable {
    private static final long serialVersionUID = 6659252107912261926L;
    
    public int id;
    
    public int buchetId;
    
    public String buchetName;
    
    public String imagePath;
    
    public String mimeType;
    
    public List<FileEntity> fileList;
    
    
    public int count;
    
    public int selectCount;
}
