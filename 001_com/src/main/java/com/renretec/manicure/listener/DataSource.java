/*
 * Read-only accessors for a paged listing: names by index, ids per page, page position and count,
 * selected ids, a title, an update time and a keyword.
 */
package com.renretec.manicure.listener;

import java.util.List;

public interface DataSource {
    public String getNameAt(int index);
    public List<Integer> getIdsForPage(int page);
    public int getCurrentPage();
    public int getPageCount();
    public List<Integer> getSelectedIds();
    public String getDateTitle();
    public long getUpdateTime();
    public String getKeyword();
}
