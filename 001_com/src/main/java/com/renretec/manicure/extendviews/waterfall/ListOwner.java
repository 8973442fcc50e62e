package com.renretec.manicure.extendviews.waterfall;

/**
 * Owner of the items an ItemWrapper holds.
 */
public interface ListOwner {
}
