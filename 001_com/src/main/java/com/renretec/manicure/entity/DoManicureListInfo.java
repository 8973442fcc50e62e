/*
 * Pairs one goods item with the store that offers it.
 */
package com.renretec.manicure.entity;

public class DoManicureListInfo {

    //商品
    public ShopGoodsEntity.ShopGoods mShopGoods;
    //店铺
    public StoreInfo mStoreInfo;
}
