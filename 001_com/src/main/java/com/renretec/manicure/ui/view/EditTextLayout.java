/*
 * Compose panel with a text box, a title that submits, and a row of square thumbnails for picked
 * photos. The add button opens TakePictureActivity for a result under request code 602. Paths
 * enter through addData or setDataList, and setImages or setImageToHorizontalScrollView build the
 * thumbnails. Each thumbnail gets a listener carrying the whole path list and its index. dataList
 * is only assigned by setDataList, so that call must come before addData reads the list.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.TakePictureActivity;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ImageFileUtil;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class EditTextLayout extends RelativeLayout implements View.OnClickListener {

    private LinearLayout imageContainer;

    private TextView titleView;

    private ImageView bgImage;

    private ImageView addImageButton;

    private ArrayList<String> dataList;

    EditText editText;

    Context context;

    public EditTextLayout(Context context) {
        super(context);
        initView(context);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Clears the flag RelativeLayout sets to skip onDraw, so this layout's draw pass runs.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.activity_send_post_shop_edit_textlayout, this, true);
        titleView = (TextView) findViewById(R.id.title_text);
        editText = (EditText) findViewById(R.id.goal_input_box);
        addImageButton = (ImageView) findViewById(R.id.emotion_save);
        imageContainer = (LinearLayout) findViewById(R.id.goal_input_box_image_container);

        addImageButton.setOnClickListener(this);
        setClickable(true);
    }



    /**
     * Each path is decoded scaled to the screen and cropped to a top-left square using the shorter
     * side, so 800x600 becomes 600x600; each thumbnail sits in a 55 dp box with 5 px padding.
     */
    private void addImageViews(ArrayList<String> data) {
        for (String path : data){
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LayoutParams(DensityUtils.dpToPx(context, 55), DensityUtils.dpToPx(context, 55)));
            imageView.setPadding(5, 5, 5, 5);
            Bitmap bitmap = BitmapUtils.decodeFileScaledToScreen(context, path);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > height){
                Bitmap squareBitmap = Bitmap.createBitmap(bitmap, 0, 0, height, height);
                if (squareBitmap != null){
                    imageView.setImageBitmap(squareBitmap);
                }
            } else if (width < height){
                Bitmap squareBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, width);
                if (squareBitmap != null){
                    imageView.setImageBitmap(squareBitmap);
                }
            } else {
                imageView.setImageBitmap(bitmap);
            }
            imageContainer.addView(imageView);
        }
        // Listeners are rebuilt for every child, not only the new ones, so each index matches its
        // child's position in the row.
        setImageClickListeners();
    }

    private void openPicker() {
        // Nine photos is the cap; at exactly nine a toast shows instead of the picker.
        if (dataList!= null && dataList.size() == 9){
            NavUtils.showResourceToast(context, R.string.notice_most_photo);
            return;
        }
        if (!ImageFileUtil.isSdCardMounted()){
            NavUtils.showResourceToast(context, R.string.notice_no_sdcard);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("send_post", true);
        bundle.putBoolean("bundle_camera", true);
        bundle.putBoolean("from_main", true);
        bundle.putInt("from_type", 2);
        // Tells the picker how many photos are already chosen; the key is left out when no list
        // has been set.
        if (dataList != null){
            bundle.putInt("selected_photos_num", dataList.size());
        }
        NavUtils.startActivityForResultWithBundleAndTransition(((Activity) context), TakePictureActivity.class, bundle,
                602, R.anim.hold, R.anim.slide_bottom_out);
    }

    private void setImageClickListeners() {
        int childCount = imageContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = imageContainer.getChildAt(i);
            Bundle bundle = new Bundle();
            // Every bundle gets the same dataList with this child's position, so thumbnail i opens
            // the list at index i.
            bundle.putSerializable("list", dataList);
            bundle.putInt("from_type", 2);
            bundle.putInt("position", i);
            child.setOnClickListener(new OpenImageFilterClickListener(this, bundle));
        }

    }

    public void show() {
        setVisibility(View.VISIBLE);
        editText.requestFocus();
        if (bgImage != null){
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleClickListener(TextSubmitListener listener) {
        titleView.setOnClickListener(new CommentSubmitClickListener(this, listener));
    }

    public void addData(ArrayList<String> datas) {
        if (datas != null && datas.size() != 0){
            dataList.addAll(datas);
        }
    }

    public void hide() {
        // Requires setBgImage to have been called, since bgImage is used here without the null
        // check that show makes; the parent is then invalidated and this view relaid out.
        InputMethodHelper.getInstance(getContext()).hideKeyboard(this);
        bgImage.setVisibility(View.GONE);
        setVisibility(View.INVISIBLE);
        ((View) this.getParent()).invalidate();
        this.forceLayout();
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Appends thumbnails after any already shown, whereas setImageToHorizontalScrollView clears
     * the row first.
     */
    public void setImages(ArrayList<String> urls) {
        if (urls != null && urls.size() != 0){
            addImageViews(urls);
        }
    }

    public void clearData() {
        if (dataList != null && dataList.size() != 0){
            dataList.clear();
        }
    }

    public void clearAll() {
        clearData();
        imageContainer.removeAllViews();
        invalidate();
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emotion_save: {
                openPicker();
                break;
            }
        }
    }

    public void setBgImage(ImageView bgImage) {
        this.bgImage = bgImage;
    }

    /**
     * A null argument is ignored, and the current list is kept.
     */
    public void setDataList(ArrayList<String> dataList) {
        if (dataList != null)
            this.dataList = dataList;
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
        editText.setHintTextColor(context.getResources().getColor(R.color.gray4));
        invalidate();
    }

    public void setImageToHorizontalScrollView(ArrayList<String> imagePathList) {
        if (imagePathList != null){
            imageContainer.removeAllViews();
            imageContainer.invalidate();
            addImageViews(imagePathList);
        }
    }

    public void setText(String editContent) {
        editText.setText(editContent);
    }
}
