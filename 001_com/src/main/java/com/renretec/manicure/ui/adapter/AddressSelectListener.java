/*
 * Told by AddressClickListener which row position and address entity were picked.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.entity.CommonAddressEntity;

public interface AddressSelectListener{
    void onAddressSelected(int position, CommonAddressEntity address);
}
