/*
 * Completes a follow toggle started from a slide page of the detail adapter. The loading dialog is
 * closed on both outcomes, and a transport error only shows a network failure toast. A reply that
 * ErrorHandler accepts updates the slide's userInfo in place and has updateFollowButton redraw the
 * holder's button.
 */
package com.renretec.manicure.ui.adapter;


import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.SlideDetailEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.NavUtils;

class SlideFollowCallback implements ResultListener
{
    final PostDetailAdapter adapter;
    final SlideDetailEntity entity;
    final PostDetailViewHolder holder;
    
    SlideFollowCallback(PostDetailAdapter adapter,
                               SlideDetailEntity entity,
                               PostDetailViewHolder holder)
    {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }
    
    @Override
    public void onError(int requestId, int statusCode, String errMsg)
    {
        adapter.loadingDialog.dismiss();
        
        NavUtils.showResourceToast(adapter.context, R.string.common_network_failure);
    }
    
    @Override
    public void onSuccess(int requestId, int statusCode, String responseStr,
            String requestUrl, Object obj)
    {
        adapter.loadingDialog.dismiss();
        // handleErrorCode receives the server's code and message, and a false result returns
        // before followType or fansNum change.
        BaseEntity baseEntity = new BaseEntity(responseStr);
        if(!ErrorHandler.handleErrorCode(adapter.context,
                                         baseEntity.code,
                                         baseEntity.message))
        {
            return;
        }
        
        // 更新关注状态
        if(entity.userInfo.followType == 0)
        {
            entity.userInfo.followType = 2;
            entity.userInfo.fansNum++;
            NavUtils.showResourceToast(adapter.context, R.string.follow_success);
        }
        else if(entity.userInfo.followType == 1)
        {
            entity.userInfo.followType = 3;
            entity.userInfo.fansNum++;
            NavUtils.showResourceToast(adapter.context, R.string.follow_success);
        }
        else if(entity.userInfo.followType == 2)
        {
            entity.userInfo.followType = 0;
            entity.userInfo.fansNum--;
            NavUtils.showResourceToast(adapter.context, R.string.unfollow_success);
        }
        else if(entity.userInfo.followType == 3)
        {
            entity.userInfo.followType = 1;
            entity.userInfo.fansNum--;
            NavUtils.showResourceToast(adapter.context, R.string.unfollow_success);
        }
        
        adapter.updateFollowButton(holder, entity.userInfo.followType, entity.userInfo.userId);
    }
}
