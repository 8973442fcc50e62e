/*
 * Opens the person-center screen for a manicurist tapped in the store manicurist grid. It copies
 * eight profile fields from the captured manicurist into a new user-info object and navigates with
 * the store adapter's context.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.StoreManicuristsEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.util.NavUtils;

class ManicuristItemClickListener implements android.view.View.OnClickListener {

    final ManicuristStoreAdapter adapter;
    final StoreManicuristsEntity.Mancuriest manicurist;
    
    ManicuristItemClickListener(ManicuristStoreAdapter adapter, StoreManicuristsEntity.Mancuriest manicurist) {
        this.adapter = adapter;
        this.manicurist = manicurist;
    }
    
    @Override
    public void onClick(View v) {
        
        // Fields not copied here keep their defaults, so the target screen gets only the id,
        // image, names, signature, counts and user type.
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.userId = manicurist.userId;
        userInfo.userImage = manicurist.userImage;
        userInfo.userName = manicurist.userName;
        userInfo.userNick = manicurist.userNick;
        userInfo.signature = manicurist.signature;
        userInfo.postNum = manicurist.postNum;
        userInfo.fansNum = manicurist.fansNum;
        userInfo.userType = manicurist.userType;
        
        NavUtils.openPersonCenter(adapter.context, userInfo);
    }

}
