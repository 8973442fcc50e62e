/*
 * Lets the user step through a list of images passed in the starting Intent and edit each one with
 * filters, rotation and cropping, then hands back the resulting file paths. A page becomes active
 * once the pager settles. ensureEntityMoved first runs PhotoEditor's asynchronous rotate for an
 * entity not yet marked moved, and onFilesReady re-enters it to decode the bitmap. Bitmaps passed
 * to onBitmapReady are shown and written beside the source file, so the saved path feeds later
 * decodes and the final result list. themeId records which panel is open so that confirmEdit,
 * cancelEdit and Back act on it, and the Boolean tags on the tool buttons mark each tool as open.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.ui.LifecycleActivity;
import com.renretec.manicure.ui.adapter.FilterImageAdapter;
import com.renretec.manicure.ui.adapter.IconLabelAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.ControlScrollViewPager;
import com.renretec.manicure.ui.view.HorizontalListView;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.ImageCallback;
import com.renretec.manicure.util.ImageFileUtil;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.PhotoEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFilterActivity extends LifecycleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, ImageCallback, IndexListener {

    /**
     * Bitmap of the page being edited, shown by the pager and passed to rotations; because it is
     * static, it is shared with every instance of this class.
     */
    static Bitmap currentBitmap;
    /**
     * Copy of currentBitmap taken when startCrop launches the crop screen; onIndexChanged with
     * event 26 shows and saves it again.
     */
    static Bitmap backupBitmap;
    ControlScrollViewPager viewPager;
    FilterImageAdapter pageAdapter;
    private RelativeLayout filterPanel;
    private IconLabelAdapter filterListAdapter;
    private HorizontalListView filterList;
    /**
     * Index of the page being edited, used for imagePaths, fileEntities and the rows of gridColors
     * and gridSizes. It is set from the position extra and afterwards by onPageSelected.
     */
    int currentPosition;
    TextView counterView;
    private View doneView;
    private View filterTab;
    private View rotateTab;
    private TextView titleView;
    private ProgressBar progressBar;
    private ImageView filterToggle;
    private ImageView rotateToggle;
    private ImageView cropButton;
    private ImageView menuButton;
    private ImageView prevButton;
    private ImageView nextButton;

    private RelativeLayout rotatePanel;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    private ImageView rotateCancelView;

    /**
     * True while an asynchronous rotate started by ensureEntityMoved is running; it blocks a
     * second start and makes Back do nothing.
     */
    private boolean processing;
    /**
     * Entity whose rotate is in flight; onFilesReady writes the new file and the moved flag into
     * it.
     */
    private FileEntity rotatingEntity;
    /**
     * Path last decoded for the page: its filtered file when one was saved, otherwise the source
     * file.
     */
    private String currentPath;
    /**
     * Bitmap snapshot taken when the rotate panel opens. cancelRotation, confirmEdit for rotation
     * and Back on the rotate panel all put it back as currentBitmap and save it.
     */
    private Bitmap preRotateBitmap;
    /**
     * fromMain, fromPublish and fromType come from Intent extras and choose how the screen ends;
     * see handleBack and sendResultAndFinish.
     */
    private boolean fromMain;
    private boolean fromPublish;
    private int fromType;
    private Animation slideInAnimation2;
    /**
     * Set when a different page is selected and cleared once the pager stops, so a page's bitmap
     * loads only after a swipe ends.
     */
    private boolean pageChanged;

    ArrayList<String> imagePaths;
    ArrayList<FileEntity> fileEntities;

    /**
     * Also moves the filter list's selection to the filter stored for the entity, so the list
     * matches the page.
     */
    private void loadEntityBitmap(FileEntity entity) {
        if (TextUtils.isEmpty(entity.filterFilePath)) {
            currentPath = entity.file.getAbsolutePath();
        } else {
            currentPath = entity.filterFilePath;
        }
        filterListAdapter.setSelectedIndex(entity.filterPosition, true);
        currentBitmap = BitmapUtils.decodeFileScaledToScreen(this, currentPath);
        pageAdapter.onImageLoaded(currentBitmap, currentPath, currentPosition);
    }

    /**
     * Writes the bitmap next to the source file, named with the page index, an underscore and the
     * file name, and records that path as the entity's filtered file before saving. For example,
     * page 2 of /sd/pics/a.jpg gives /sd/pics/2_a.jpg; the slash is added only when the parent
     * path lacks one. Each later save for the same page overwrites that file.
     */
    private void saveFilteredBitmap(Bitmap filteredBitmap) {
        String parentPath = fileEntities.get(currentPosition).file.getParentFile().getAbsolutePath();
        String targetPath;
        if (parentPath.endsWith("/")) {
            targetPath = parentPath + currentPosition + "_"
                    + fileEntities.get(currentPosition).file.getName();
        } else {
            targetPath = parentPath + "/" + currentPosition + "_"
                    + fileEntities.get(currentPosition).file.getName();
        }
        fileEntities.get(currentPosition).filterFilePath = targetPath;
        ImageFileUtil.saveBitmap(filteredBitmap, targetPath, fileEntities.get(currentPosition).mimeType);
    }

    private void initViews() {
        viewPager = (ControlScrollViewPager) findViewById(R.id.pager_main);
        doneView = findViewById(R.id.button_done);
        filterPanel = (RelativeLayout) findViewById(R.id.layout_filter_main);
        filterTab = findViewById(R.id.filter_category_design);
        rotateTab = findViewById(R.id.filter_category_fix);
        titleView = (TextView) findViewById(R.id.filter_title_text);
        counterView = (TextView) findViewById(R.id.image_filter_counter);
        filterList = (HorizontalListView) findViewById(R.id.filter_grid);
        progressBar = (ProgressBar) findViewById(R.id.filter_progress);
        filterToggle = (ImageView) findViewById(R.id.filter_category_design_image);
        // Each tool button's tag holds a Boolean that is true while its panel or crop is open; the
        // show methods and startCrop read it to avoid opening twice.
        filterToggle.setTag(false);
        rotateToggle = (ImageView) findViewById(R.id.filter_category_fix_image);
        rotateToggle.setTag(false);
        cropButton = (ImageView) findViewById(R.id.filter_category_crop_image);
        cropButton.setTag(false);
        menuButton = (ImageView) findViewById(R.id.filter_category_menu);
        prevButton = (ImageView) findViewById(R.id.button_previous);
        nextButton = (ImageView) findViewById(R.id.button_next);

        // The counter reads position plus one over the count, for example 1/3 on the first of
        // three images; File.separator supplies the slash.
        counterView.setText((currentPosition + 1) + File.separator + imagePaths.size());

        rotatePanel = (RelativeLayout) findViewById(R.id.layout_fix);
        rotateLeftButton = (ImageView) findViewById(R.id.filter_fix_leftrotate);
        rotateRightButton = (ImageView) findViewById(R.id.filter_fix_rightrotate);
        rotateCancelView = (ImageView) findViewById(R.id.filter_fix_cancel);

        findViewById(R.id.update_button).setOnClickListener(this);
        // The first page needs no previous arrow; onPageSelected and showNavArrows keep both
        // arrows in step with the position later.
        prevButton.setVisibility(View.GONE);
        counterView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        filterToggle.setOnClickListener(this);
        rotateToggle.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        rotateCancelView.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        rotateTab.setOnClickListener(this);
    }

    private void setupPagers() {
        // With a single image the arrows are hidden and the pager cannot be swiped.
        if (imagePaths.size() == 1) {
            hideNavArrows();
        }
        filterListAdapter = new IconLabelAdapter(this);
        filterList.setAdapter(filterListAdapter);
        filterList.setVisibility(View.GONE);
        filterList.setTag(false);
        filterList.setOnItemClickListener(this);
        // fileEntities is built here from imagePaths and handed to the pager adapter; every later
        // edit reads and writes it by currentPosition.
        fileEntities = PhotoEditor.getInstance().toFileEntities(imagePaths);
        pageAdapter = new FilterImageAdapter(this);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        pageAdapter.setFiles(fileEntities);
        viewPager.setCurrentItem(currentPosition, false);
        filterListAdapter = new IconLabelAdapter(this);
        filterList.setAdapter(filterListAdapter);
        // ImageFilterRunnable is posted to run 100 ms later rather than during onCreate.
        handler.postDelayed(new ImageFilterRunnable(this), 100);
    }

    /**
     * Does nothing if the list is missing, the position is out of range or a rotate is already
     * running. An entity not yet moved gets an asynchronous rotate first, with this activity as
     * its callback. onFilesReady then marks the entity moved and calls back in, and that second
     * pass decodes the bitmap.
     */
    final void ensureEntityMoved() {
        if (fileEntities == null || fileEntities.size() <= currentPosition) {
            return;
        }
        if (processing) {
            return;
        }
        processing = false;
        FileEntity entity = fileEntities.get(currentPosition);
        if (!entity.moved) {
            processing = true;
            rotatingEntity = entity;
            PhotoEditor.getInstance().rotateImageAsync(this, entity, this);
        } else {
            loadEntityBitmap(entity);
        }
    }

    /**
     * When opened from the main screen, edits are dropped: the editor cache is cleared and the
     * screen closes with no result. Otherwise the edited paths are delivered as on Done.
     */
    final void handleBack() {
        if (fromMain) {
            PhotoEditor.getInstance().clearCache(this);
            finish();
        } else {
            sendResultAndFinish();
        }
    }

    /**
     * Collects each entity's filtered path in page order. fromType 2 returns them to the caller as
     * a result under list. fromType 1 opens PublishEvaluationActivity and any other value opens
     * PublishActivity, each with new_intent set to 1 when started from publish and 2 otherwise.
     */
    private void sendResultAndFinish() {
        ArrayList<String> resultList = new ArrayList<String>();
        for (int i = 0; i < fileEntities.size(); i++) {
            resultList.add(PhotoEditor.getInstance().getFilteredPath(fileEntities.get(i)));
        }
        if (fromType == 2) {
            Intent intent = new Intent();
            intent.putExtra("list", resultList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", resultList);
            if (fromPublish) {
                bundle.putInt("new_intent", 1);
            } else {
                bundle.putInt("new_intent", 2);
            }
            if (fromType == 1) {
                NavUtils.startActivityWithBundle(this, PublishEvaluationActivity.class, bundle);
            } else {
                NavUtils.startActivityWithBundle(this, PublishActivity.class, bundle);
            }
            finish();
        }
    }

    /**
     * Both arrows are animated in first, then the one with nowhere to go is hidden: prev on the
     * first page, next on the last, and both with one image. Swiping is turned back on.
     */
    private void showNavArrows() {
        prevButton.startAnimation(slideInAnimation);
        prevButton.setVisibility(View.VISIBLE);
        nextButton.startAnimation(slideInAnimation);
        nextButton.setVisibility(View.VISIBLE);
        prevButton.setVisibility(currentPosition == 0 ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(currentPosition == imagePaths.size() - 1 ? View.GONE : View.VISIBLE);
        viewPager.setScrollable(true);
    }

    /**
     * Also locks the pager, so the page cannot change while a tool is open.
     */
    private void hideNavArrows() {
        prevButton.startAnimation(slideOutAnimation);
        nextButton.startAnimation(slideOutAnimation);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        viewPager.setScrollable(false);
    }

    /**
     * Undoes showFilterPanel: the list and panel hide, the arrows and swiping return, and the
     * other three tools are clickable again with their normal icons.
     */
    private void hideFilterPanel() {
        filterToggle.setImageResource(R.drawable.btn_filter_selector);
        filterList.startAnimation(exitAnimation);
        filterList.setVisibility(View.GONE);
        filterToggle.setTag(false);
        filterPanel.setVisibility(View.GONE);

        showNavArrows();
        cropButton.setClickable(true);
        rotateToggle.setClickable(true);
        menuButton.setClickable(true);
        cropButton.setImageResource(R.drawable.btn_cut_selector);
        rotateToggle.setImageResource(R.drawable.btn_rorate_selector);
        menuButton.setImageResource(R.drawable.btn_filter_delete_selector);
    }

    /**
     * Counterpart of showRotatePanel; it leaves currentBitmap alone, so callers choose which
     * bitmap to keep.
     */
    private void hideRotatePanel() {
        rotatePanel.startAnimation(exitAnimation);
        rotatePanel.setVisibility(View.GONE);
        rotateToggle.setTag(false);
        rotateToggle.setImageResource(R.drawable.btn_rorate_selector);
        filterPanel.setVisibility(View.GONE);
        showNavArrows();
        filterToggle.setClickable(true);
        cropButton.setClickable(true);
        menuButton.setClickable(true);
        filterToggle.setImageResource(R.drawable.btn_filter_selector);
        cropButton.setImageResource(R.drawable.btn_cut_selector);
        menuButton.setImageResource(R.drawable.btn_filter_delete_selector);
    }

    /**
     * Shows currentBitmap on the page again, clears the crop tag so startCrop can run again, and
     * restores the other tools.
     */
    private void onCropDone() {
        pageAdapter.onImageLoaded(currentBitmap, currentPath, currentPosition);
        cropButton.setTag(false);
        showNavArrows();
        filterToggle.setClickable(true);
        rotateToggle.setClickable(true);
        menuButton.setClickable(true);
        filterToggle.setImageResource(R.drawable.btn_filter_selector);
        rotateToggle.setImageResource(R.drawable.btn_rorate_selector);
        menuButton.setImageResource(R.drawable.btn_filter_delete_selector);
    }

    /**
     * Refreshes the page with currentBitmap and clears the rotate and crop tags. If the list is
     * not already open, themeId becomes 1 so that confirmEdit and cancelEdit act on filters. The
     * other tools are then disabled and swiping stops until the panel closes.
     */
    void showFilterPanel() {
        titleView.setText(LayoutIds.getFirstLayoutId());
        rotatePanel.setVisibility(View.GONE);
        rotateToggle.setTag(false);
        cropButton.setTag(false);
        pageAdapter.onImageLoaded(currentBitmap, currentPath, currentPosition);

        if (!(Boolean) filterToggle.getTag()) {
            themeId = 1;
            rotateToggle.setClickable(false);
            cropButton.setClickable(false);
            menuButton.setClickable(false);
            cropButton.setImageResource(R.drawable.btn_cut_unclickable);
            rotateToggle.setImageResource(R.drawable.btn_rorate_unclickable);
            menuButton.setImageResource(R.drawable.btn_delete_unclickable);
            filterToggle.setImageResource(R.drawable.btn_filter_selected);
            filterList.startAnimation(enterAnimation);
            filterList.setVisibility(View.VISIBLE);
            filterToggle.setTag(true);
            hideNavArrows();
            filterPanel.startAnimation(slideInAnimation2);
            filterPanel.setVisibility(View.VISIBLE);
            // remember the filter selected before editing, to restore it on back
            gridColors[currentPosition][0] = filterListAdapter.getSelectedIndex();
        }
    }
    
    /**
     * A null bitmap is ignored, but the progress bar is hidden either way. While it is visible,
     * onItemClick takes no new filter.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap != null) {
            currentBitmap = bitmap;
            pageAdapter.onImageLoaded(bitmap, currentPath, currentPosition);
            // Every shown result is also written to disk, which updates the entity's
            // filterFilePath.
            saveFilteredBitmap(bitmap);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFilesReady(List<FileEntity> files) {
        processing = false;
        // With no result, processing is cleared but moved stays false, so the next settled visit
        // to the page retries the rotate.
        if (files == null || files.size() == 0) {
            return;
        }
        // Only the first returned file replaces the rotated page's file. Setting moved stops
        // ensureEntityMoved from starting another rotate.
        rotatingEntity.file = files.get(0).file;
        rotatingEntity.moved = true;
        ensureEntityMoved();
    }

    @Override
    public void onIndexChanged(int eventId) {
        // Events arrive through EventHub, which this activity joins in onCreate. Event 26 shows
        // and saves the bitmap kept before cropping, and event 25 does the same for currentBitmap;
        // other ids are ignored.
        if (eventId == 26) {
            onBitmapReady(backupBitmap);
        } else if (eventId == 25) {
            onBitmapReady(currentBitmap);
        }
    }

    /**
     * Follows the same pattern as showFilterPanel, with themeId 2. Before any turn, it records the
     * entity's rotateDegree in gridSizes and keeps the current bitmap in preRotateBitmap.
     */
    void showRotatePanel() {
        filterList.setVisibility(View.GONE);
        filterToggle.setTag(false);
        cropButton.setTag(false);
        pageAdapter.onImageLoaded(currentBitmap, currentPath, currentPosition);
        if (!(Boolean) rotateToggle.getTag()) {
            themeId = 2;
            filterToggle.setClickable(false);
            cropButton.setClickable(false);
            menuButton.setClickable(false);
            filterToggle.setImageResource(R.drawable.btn_filter_unclickable);
            cropButton.setImageResource(R.drawable.btn_cut_unclickable);
            menuButton.setImageResource(R.drawable.btn_delete_unclickable);
            hideNavArrows();
            titleView.setText(LayoutIds.getSecondLayoutId());
            filterPanel.startAnimation(slideInAnimation2);
            filterPanel.setVisibility(View.VISIBLE);
            rotatePanel.startAnimation(enterAnimation);
            rotatePanel.setVisibility(View.VISIBLE);
            rotateToggle.setTag(true);
            rotateToggle.setImageResource(R.drawable.btn_rorate_selected);
            gridSizes[currentPosition][0] = fileEntities.get(currentPosition).rotateDegree;
            preRotateBitmap = currentBitmap;
        }
    }

    /**
     * Puts back the bitmap from when the rotate panel opened and saves it, but leaves the panel
     * open and rotateDegree as it now stands.
     */
    void cancelRotation() {
        currentBitmap = preRotateBitmap;
        pageAdapter.onImageLoaded(currentBitmap, currentPath, currentPosition);
        saveFilteredBitmap(currentBitmap);
    }

    void rotateLeft() {
        // rotateDegree steps by -90 and wraps at -270: 0, -90, -180, -270, then 0. This activity
        // is passed as the callback that receives the rotated bitmap.
        fileEntities.get(currentPosition).rotateDegree = fileEntities.get(currentPosition).rotateDegree == -270 ? 0
                : fileEntities.get(currentPosition).rotateDegree - 90;
        PhotoEditor.getInstance().rotateBitmap(currentBitmap, 0, this);
    }

    void rotateRight() {
        // Mirror of rotateLeft, stepping 0, 90, 180, 270, then 0; the direction code passed is 1
        // instead of 0.
        fileEntities.get(currentPosition).rotateDegree = fileEntities.get(currentPosition).rotateDegree == 270 ? 0
                : fileEntities.get(currentPosition).rotateDegree + 90;
        PhotoEditor.getInstance().rotateBitmap(currentBitmap, 1, this);
    }

    /**
     * Closes the filter list and rotate panel first. When no crop is open, it marks one open,
     * backs up currentBitmap and starts ImageFilterCropActivity under request 601. It passes the
     * entity and the source path from imagePaths, not the filtered one.
     */
    void startCrop() {
        filterList.setVisibility(View.GONE);
        filterToggle.setTag(false);
        rotatePanel.setVisibility(View.GONE);
        rotateToggle.setTag(false);
        if (!(Boolean) cropButton.getTag()) {
            cropButton.setTag(true);
            backupBitmap = currentBitmap;
            Bundle bundle = new Bundle();
            bundle.putSerializable("filter_file", fileEntities.get(currentPosition));
            bundle.putString("current_path", imagePaths.get(currentPosition));
            NavUtils.startActivityForResultWithBundle(this, ImageFilterCropActivity.class,
                    601, bundle);
        }
    }

    /**
     * Driven by themeId. For filters, it closes the panel and reapplies the filter index saved
     * when the panel opened: index 0 decodes the display path as is, other indexes run that effect
     * on it, and the list and entity record the index. For rotation, it closes the panel, restores
     * the bitmap from when the panel opened and saves it.
     */
    void confirmEdit() {
        switch (themeId) {
            case 1:
                hideFilterPanel();
                String filePath = PhotoEditor.getInstance().getDisplayPath(fileEntities.get(currentPosition));
                if (gridColors[currentPosition][0] == 0) {
                    onBitmapReady(BitmapFactory.decodeFile(filePath));
                    filterListAdapter.setSelectedIndex(0, true);
                    fileEntities.get(currentPosition).filterPosition = 0;
                } else {
                    PhotoEditor.getInstance().applyEffect(BitmapFactory.decodeFile(filePath),
                            gridColors[currentPosition][0], this);
                    filterListAdapter.setSelectedIndex(gridColors[currentPosition][0], true);
                    fileEntities.get(currentPosition).filterPosition = gridColors[currentPosition][0];
                }
                break;
            case 2:
                hideRotatePanel();
                currentBitmap = preRotateBitmap;
                pageAdapter.onImageLoaded(currentBitmap, currentPath, currentPosition);
                saveFilteredBitmap(currentBitmap);
                break;
        }
    }

    /**
     * For filters, it only closes the panel and keeps the chosen filter. For rotation, it closes
     * the panel and runs PhotoEditor's rotateImage on the entity.
     */
    void cancelEdit() {
        switch (themeId) {
            case 1:
                hideFilterPanel();
                break;
            case 2:
                hideRotatePanel();
                PhotoEditor.getInstance().rotateImage(this, fileEntities.get(currentPosition));
                break;
        }
    }

    /**
     * Only checks bounds; onPageSelected updates the position, counter and arrows once the pager
     * moves.
     */
    void showPrevPage() {
        if (currentPosition == 0) {
            return;
        }
        viewPager.setCurrentItem(currentPosition - 1);
    }

    void showNextPage() {
        if (currentPosition == imagePaths.size() - 1) {
            return;
        }
        viewPager.setCurrentItem(currentPosition + 1);
    }

    void showMenuDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new ImageDeleteListener(this, confirmDialog));
        confirmDialog.show();
        confirmDialog.setTitle(getString(R.string.confirm_delete_photo));
    }

    /**
     * With no entities, nothing is returned and the screen stays open.
     */
    void onDoneClick() {
        if (fileEntities.size() == 0) {
            return;
        }
        sendResultAndFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both an OK and a cancelled crop refresh the page with currentBitmap and unlock the
        // tools.
        if (requestCode == 601) {
            if (resultCode == Activity.RESULT_OK) {
                onCropDone();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onCropDone();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The counter acts as a back button, and the filter and fix category tabs act as confirm
        // and cancel for the open panel. Their image buttons open the panels.
        switch (v.getId()) {
            case R.id.image_filter_counter:
                handleBack();
                break;
            case R.id.button_done:
                onDoneClick();
                break;
            case R.id.filter_category_design:
                confirmEdit();
                break;
            case R.id.filter_category_fix:
                cancelEdit();
                break;
            case R.id.filter_category_design_image:
                showFilterPanel();
                break;
            case R.id.filter_category_fix_image:
                showRotatePanel();
                break;
            case R.id.filter_category_crop_image:
                startCrop();
                break;
            case R.id.filter_fix_cancel:
                cancelRotation();
                break;
            case R.id.filter_fix_leftrotate:
                rotateLeft();
                break;
            case R.id.filter_fix_rightrotate:
                rotateRight();
                break;
            case R.id.button_previous:
                showPrevPage();
                break;
            case R.id.button_next:
                showNextPage();
                break;
            case R.id.filter_category_menu:
                showMenuDialog();
                break;
            case R.id.update_button:
                PhotoEditor.getInstance().showUpdateDialog(this);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);

        // list carries the image paths and position the start page, while from_main, from_publish
        // and from_type choose how the screen ends. Without a list, the screen closes at once.
        imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("list");
        currentPosition = getIntent().getIntExtra("position", 0);
        fromMain = getIntent().getBooleanExtra("from_main", false);
        fromPublish = getIntent().getBooleanExtra("from_publish", false);
        fromType = getIntent().getIntExtra("from_type", 0);

        if (null == imagePaths) {
            finish();
            return;
        }

        // One row per image with a single slot: gridColors keeps the filter index and gridSizes
        // the rotateDegree, each saved when its panel opens.
        gridColors = new int[imagePaths.size()][1];
        gridSizes = new int[imagePaths.size()][1];
        slideInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.slide_from_right);
        // initViews must run before setupPagers, which uses the views it finds; the listener added
        // to EventHub here is removed in onDestroy.
        initViews();
        PhotoEditor.getInstance().initEffects();
        EventHub.getInstance().addIndexListener(this);
        setupPagers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editor SDK is initialised on every resume and shut down in onDestroy.
        PhotoEditor.getInstance().initSdk(this);
    }

    @Override
    protected void onDestroy() {
        PhotoEditor.getInstance().shutdown();
        EventHub.getInstance().removeIndexListener(this);
        super.onDestroy();
    }

    /**
     * Clicking the entry that matches getSelectedIndex() does nothing. The visible
     * progress bar acts as a busy flag, so only one effect runs at a time. Position 0 shows the
     * file with no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (filterListAdapter.getSelectedIndex() == position || fileEntities == null
                || fileEntities.size() <= currentPosition) {
            return;
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        filterListAdapter.setSelectedIndex(position, true);
        // The entity records the new filter before the effect finishes, so loadEntityBitmap later
        // reselects it.
        fileEntities.get(currentPosition).filterPosition = filterListAdapter.getSelectedIndex();
        String filePath = PhotoEditor.getInstance().getDisplayPath(fileEntities.get(currentPosition));
        // The effect is applied to a fresh decode of the file from getDisplayPath, not to
        // currentBitmap.
        if (position == 0) {
            onBitmapReady(BitmapFactory.decodeFile(filePath));
        } else {
            PhotoEditor.getInstance().applyEffect(BitmapFactory.decodeFile(filePath), position, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // During a rotate, Back returns without calling super, so the default back
                // handling does not run.
                if (processing) {
                    return false;
                }
                // With the filter list open, Back works like confirmEdit for filters: the panel
                // closes and the filter saved on opening is applied again. With the rotate panel
                // open, it restores and saves the bitmap from when the panel opened. Otherwise
                // handleBack ends the screen and super also receives the key.
                if (filterList.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                    String filePath = PhotoEditor.getInstance().getDisplayPath(fileEntities.get(currentPosition));
                    if (gridColors[currentPosition][0] == 0) {
                        onBitmapReady(BitmapFactory.decodeFile(filePath));
                        filterListAdapter.setSelectedIndex(0, true);
                        fileEntities.get(currentPosition).filterPosition = 0;
                    } else {
                        PhotoEditor.getInstance().applyEffect(BitmapFactory.decodeFile(filePath),
                                gridColors[currentPosition][0], this);
                        filterListAdapter.setSelectedIndex(gridColors[currentPosition][0], true);
                        fileEntities.get(currentPosition).filterPosition = gridColors[currentPosition][0];
                    }
                    return false;
                } else if (rotatePanel.getVisibility() == View.VISIBLE) {
                    hideRotatePanel();
                    currentBitmap = preRotateBitmap;
                    pageAdapter.onImageLoaded(currentBitmap, currentPath, currentPosition);
                    saveFilteredBitmap(currentBitmap);
                    return false;
                } else {
                    handleBack();
                    break;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state, so the new page's bitmap is prepared only after the
        // swipe ends, and only once per change.
        if (state == 0 && pageChanged) {
            pageChanged = false;
            ensureEntityMoved();
        }
    }

    @Override
    public void onPageScrolled(int index, float slide, int slideOffset) {
    }

    @Override
    public void onPageSelected(int index) {
        // Reselecting the same page does not mark a change, but the counter and arrows are
        // refreshed either way.
        if (index != currentPosition) {
            currentPosition = index;
            pageChanged = true;
        }
        counterView.setText((currentPosition + 1) + File.separator + imagePaths.size());
        prevButton.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(index == imagePaths.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
