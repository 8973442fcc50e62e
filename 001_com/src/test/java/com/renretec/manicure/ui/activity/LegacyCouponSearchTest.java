/*
 * With the city set, the group-purchase list's search button starts DoManicureSearchActivity, and
 * the test opens that captured intent. Submitting with no keyword must leave the results empty.
 * Submitting with a keyword must give exactly one coupon and store the keyword in the
 * grouppurchase history. A second test parses answers that lack their list for content_type 1 and
 * 2 and expects empty lists.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.GroupPurchaseListEntity;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;

import org.junit.Test;
import org.robolectric.Shadows;

/** The group-purchase list's search opens the coupon search, which finds coupons by name and keeps the keyword. */
public class LegacyCouponSearchTest extends LoginTestBase {

    @Test
    public void searchFromTheGroupPurchaseListFindsCouponsByName() throws Exception {
        LocationPrefs.getInstance(app).setCity("深圳");
        GroupPurchaseListActivity list = open(GroupPurchaseListActivity.class, new Intent(app, GroupPurchaseListActivity.class));
        click(list, R.id.search);
        Intent searchIntent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DoManicureSearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        // The captured intent is opened as is, so the search screen gets whatever extras the list
        // put in it.
        DoManicureSearchActivity search = open(DoManicureSearchActivity.class, searchIntent);
        click(search, R.id.search_submit_button);
        // This is read right after the click with no wait, so an empty keyword must not fill the
        // adapter at once.
        assertEquals(0, search.styleAdapter.getCount());

        type(search, R.id.search_edit, "法式");
        click(search, R.id.search_submit_button);
        waitFor(() -> search.styleAdapter.getCount() == 1);
        assertEquals("法式美甲套餐券", ((ShopCouponEntity.ShopCoupon) search.styleAdapter.getItem(0)).couponsName);
        assertTrue(SearchHistoryDao.getInstance(app).getHistory(SearchType.grouppurchase).contains("法式"));
    }

    @Test
    public void aGroupPurchaseAnswerWithoutItsListIsAnEmptyList() {
        // size() would throw if a missing list were left null, so each list type must come back as
        // an empty list.
        assertEquals(0, new GroupPurchaseListEntity("{\"code\":1,\"content\":{\"content_type\":1}}").storeList.size());
        assertEquals(0, new GroupPurchaseListEntity("{\"code\":1,\"content\":{\"content_type\":2}}").stylesList.size());
    }
}
