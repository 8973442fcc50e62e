/*
 * Shows a review post's red-packet reward list with three row layouts: a total row, one row per
 * rewarding user, and a footer with a description. Each entry's itemType selects the layout.
 * getView inflates or reuses the matching holder and then binds only that holder's fields.
 * Declaring three view types makes the list recycle views per type, so a reused view's tag always
 * matches the holder class cast here.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShareRedPacketRewordInfo;
import com.renretec.manicure.ui.ImageListAdapter;

/**
 * 晒单，红包打赏详情卡片
 */
public class RedPacketRewardAdapter extends ImageListAdapter<ShareRedPacketRewordInfo> {

    /**
     * Must cover every itemType value (0, 1 and 2), or the list's per-type recycling breaks.
     */
    private final int viewTypeCount = 3;

    public RedPacketRewardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to type 0, the total row.
        if (position >= 0 && position < getCount()) {
            return getItems().get(position).itemType;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RewardTotalViewHolder totalHolder = null;
        RewardUserViewHolder userHolder = null;
        RewardFooterViewHolder footerHolder = null;

        // The type is computed once and used for both the inflate-or-reuse switch and the bind
        // switch, so the holder filled is the one bound.
        int viewType = getItemViewType(position);

        if (convertView == null) {
            switch (viewType) {
                case 0:
                    totalHolder = new RewardTotalViewHolder();
                    convertView = View.inflate(context, R.layout.reward_total_view, null);
                    totalHolder.totalText = (TextView) convertView.findViewById(R.id.reward_money_total_text);
                    convertView.setTag(totalHolder);
                    break;
                case 1:
                    userHolder = new RewardUserViewHolder();
                    convertView = View.inflate(context, R.layout.reword_item_view, null);
                    userHolder.avatar = (ImageView) convertView.findViewById(R.id.reward_user_head_image);
                    userHolder.nickNameText = (TextView) convertView.findViewById(R.id.reward_user_nickname_text);
                    userHolder.phoneText = (TextView) convertView.findViewById(R.id.reward_user_phone_text);
                    userHolder.statusText = (TextView) convertView.findViewById(R.id.subscribe_status_text);
                    userHolder.rewardText = (TextView) convertView.findViewById(R.id.reward_money_text);
                    convertView.setTag(userHolder);
                    break;
                case 2:
                    footerHolder = new RewardFooterViewHolder();
                    convertView = View.inflate(context, R.layout.reward_footer_view, null);
                    footerHolder.descriptionText = (TextView) convertView.findViewById(R.id.reward_description_text);
                    convertView.setTag(footerHolder);
                    break;
                default:
                    break;
            }
        } else {
            // These casts rely on getViewTypeCount: the list only passes back a view of the same
            // type.
            switch (viewType) {
                case 0:
                    totalHolder = (RewardTotalViewHolder)convertView.getTag();
                    break;
                case 1:
                    userHolder = (RewardUserViewHolder)convertView.getTag();
                    break;
                case 2:
                    footerHolder = (RewardFooterViewHolder)convertView.getTag();
                    break;
                default:
                    break;
            }
        }


        ShareRedPacketRewordInfo rewardInfo = getItems().get(position);


        switch (viewType) {
            case 0:
                //总的红包金额
                totalHolder.totalText.setText(String.format(context.getResources().
                        getString(R.string.rewar_money_total_format), String.valueOf(rewardInfo.totalReward)));
                break;
            case 1:
                //打赏用户
                userHolder.avatar.setImageResource(R.drawable.default_pic_del_user);
                if (!TextUtils.isEmpty(rewardInfo.userHead)) {
                    loadImageWithDefault(userHolder.avatar, rewardInfo.userHead, 0, 0,
                            R.drawable.default_pic_del_user);
                }
                if (!TextUtils.isEmpty(rewardInfo.userNickName)) {
                    userHolder.nickNameText.setText(rewardInfo.userNickName);
                } else {
                    userHolder.nickNameText.setText("");
                }
                if (!TextUtils.isEmpty(rewardInfo.userPhone)) {
                    userHolder.phoneText.setText(rewardInfo.userPhone);
                } else {
                    userHolder.phoneText.setText("");
                }

                // Status 0 and 1 pick the two notice strings; any other value blanks the text.
                if (rewardInfo.status == 0) {
                    userHolder.statusText.setText(R.string.reward_wx_notice_text);
                } else if (rewardInfo.status == 1) {
                    userHolder.statusText.setText(R.string.reward_wx_redpack_text);
                } else {
                    userHolder.statusText.setText("");
                }

                // If singleReward has a fractional part, the int cast drops it, so 5.8 shows as
                // "5".
                userHolder.rewardText.setText(String.valueOf((int)rewardInfo.singleReward));
                break;
            case 2:
                //红包打赏描述
                if (!TextUtils.isEmpty(rewardInfo.footerDescription)) {
                    footerHolder.descriptionText.setText(rewardInfo.footerDescription);
                } else {
                    footerHolder.descriptionText.setText("");
                }
                break;
            default:
                break;
        }

        return convertView;
    }
}
