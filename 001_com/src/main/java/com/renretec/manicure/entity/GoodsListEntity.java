/*
 * Carries a list of BaseGoods under content, null until set, with no logic beyond get and set.
 */
package com.renretec.manicure.entity;

import java.util.List;

public class GoodsListEntity extends BaseGsonEntity {
   private List<BaseGoods> content;

    public List<BaseGoods> getContent() {
        return content;
    }

    public void setContent(List<BaseGoods> content) {
        this.content = content;
    }
}
