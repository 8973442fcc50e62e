/*
 * Holds, for each styleable group, an int array of attribute resource ids plus named index
 * constants that give the position of one attribute inside that array. In the standard Android
 * pattern, an array such as AbsListView is passed to Context.obtainStyledAttributes, and values
 * are read from the returned TypedArray by the matching index constant. An index must therefore
 * equal the position of its id in the array. Within each array the ids run in ascending order,
 * while the constants are listed by name rather than by index.
 */
package com.renretec.manicure;

/**
 * Final class holding only static constants, so nothing needs creating. Every member is either an
 * id array or an index into the array whose name prefixes it.
 */
public final class R$styleable {
    /**
     * Eleven ids, so valid AbsListView_ indices run 0 to 10. The constants below are alphabetical,
     * not positional: AbsListView_listSelector is 0 and reads the first id, 2130771970, while
     * AbsListView_fastScrollAlwaysVisible is 10 and reads the last, 2130771980.
     */
    public static final int[] AbsListView = { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
    /**
     * Index 6 selects 2130771976, the seventh entry of AbsListView. Changing either the array
     * order or this value without the other makes a read fetch a different attribute.
     */
    public static final int AbsListView_cacheColorHint = 6;
    public static final int AbsListView_choiceMode = 9;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_fastScrollAlwaysVisible = 10;
    public static final int AbsListView_fastScrollEnabled = 7;
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_smoothScrollbar = 8;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AbsListView_transcriptMode = 5;
    /**
     * Ids continue the ascending run from the previous array. AbsListView ends at 2130771980 and
     * this array starts at 2130771981, so each such id belongs to a single array here.
     */
    public static final int[] AsyncImageView = { 2130771981, 2130771982, 2130771983, 2130771984 };
    /**
     * Index 1 in a four-entry array, pointing at 2130771982.
     */
    public static final int AsyncImageView_RCCornerRadius = 1;
    public static final int AsyncImageView_RCDefDrawable = 3;
    public static final int AsyncImageView_RCMinShortSideSize = 0;
    public static final int AsyncImageView_RCShape = 2;
    public static final int[] AutoVerticalScrollTextView = { 2130771985, 2130771986, 2130771987, 2130771988 };
    public static final int AutoVerticalScrollTextView_gravity = 0;
    public static final int AutoVerticalScrollTextView_isSingleLine = 1;
    public static final int AutoVerticalScrollTextView_textColor = 2;
    public static final int AutoVerticalScrollTextView_textSize = 3;
    /**
     * Six entries; the six BubbleImageView_ constants cover indices 0 through 5 with none
     * repeated.
     */
    public static final int[] BubbleImageView = { 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994 };
    public static final int BubbleImageView_bubble_angle = 4;
    public static final int BubbleImageView_bubble_arrowHeight = 2;
    public static final int BubbleImageView_bubble_arrowLocation = 5;
    public static final int BubbleImageView_bubble_arrowOffset = 3;
    public static final int BubbleImageView_bubble_arrowTop = 0;
    public static final int BubbleImageView_bubble_arrowWidth = 1;
    /**
     * Three entries. This name differs from circleImageview further down only by letter case, and
     * the two are separate arrays with separate ids and separate index constants.
     */
    public static final int[] CircleImageView = { 2130771995, 2130771996, 2130771997 };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_color2 = 2;
    public static final int CircleImageView_border_width = 0;
    /**
     * The first two entries, 16842948 and 16842964, are far smaller than the rest. Because the
     * array is sorted ascending, they take positions 0 and 1, which is why the android_ prefixed
     * constants below hold the lowest indices.
     */
    public static final int[] CirclePageIndicator = { 16842948, 16842964, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004 };
    /**
     * Index 1 reads 16842964, the second of the two small ids at the front of the array.
     */
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    /**
     * Index 2 is the first of the larger ids, 2130771998, right after the two small ones.
     */
    public static final int CirclePageIndicator_centered_ = 2;
    public static final int CirclePageIndicator_fillColor = 3;
    public static final int CirclePageIndicator_pageColor = 4;
    public static final int CirclePageIndicator_radius_ = 5;
    public static final int CirclePageIndicator_snap_ = 6;
    public static final int CirclePageIndicator_strokeColor = 7;
    public static final int CirclePageIndicator_strokeWidth = 8;
    /**
     * Single-entry array, so its one constant is index 0.
     */
    public static final int[] CustomSearchHotAndHistoryView = { 2130772005 };
    public static final int CustomSearchHotAndHistoryView_msgtype = 0;
    public static final int[] CustomTheme = { 2130772006 };
    public static final int CustomTheme_gifViewStyle = 0;
    /**
     * Five entries whose indices follow array position: titleText at 0 reads 2130772007 and
     * leftResource at 4 reads 2130772011.
     */
    public static final int[] DefaultTitleView = { 2130772007, 2130772008, 2130772009, 2130772010, 2130772011 };
    public static final int DefaultTitleView_backText = 1;
    public static final int DefaultTitleView_leftResource = 4;
    public static final int DefaultTitleView_rightResource = 3;
    public static final int DefaultTitleView_rightText = 2;
    public static final int DefaultTitleView_titleText = 0;
    public static final int[] EffectViewPager = { 2130772012, 2130772013, 2130772014, 2130772015 };
    public static final int EffectViewPager_fadeEnabled = 1;
    public static final int EffectViewPager_outlineColor = 3;
    public static final int EffectViewPager_outlineEnabled = 2;
    public static final int EffectViewPager_style_ = 0;
    /**
     * Five entries; Emojicon_emojiconSize at 0 reads 2130772016 and emojiconUseSystemDefault at 4
     * reads 2130772020.
     */
    public static final int[] Emojicon = { 2130772016, 2130772017, 2130772018, 2130772019, 2130772020 };
    public static final int Emojicon_emojiconAlignment = 1;
    public static final int Emojicon_emojiconSize = 0;
    public static final int Emojicon_emojiconTextLength = 3;
    public static final int Emojicon_emojiconTextStart = 2;
    public static final int Emojicon_emojiconUseSystemDefault = 4;
    public static final int[] GifTextureView = { 2130772021, 2130772022 };
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifView = { 2130772023, 2130772024, 2130772025 };
    public static final int GifView_freezesAnimation = 2;
    public static final int GifView_gif = 0;
    public static final int GifView_paused = 1;
    /**
     * Three small ids lead the array, so android_fadingEdgeLength, android_divider and
     * android_requiresFadingEdge take 0, 1 and 2. dividerWidth, the only larger id at 2130772026,
     * takes 3.
     */
    public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130772026 };
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    /**
     * Eleven entries, indices 0 to 10; InputView_RCStyle at 0 reads 2130772027 and
     * InputView_inputGravity at 10 reads 2130772037.
     */
    public static final int[] InputView = { 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037 };
    public static final int InputView_RCStyle = 0;
    public static final int InputView_editEnable = 6;
    public static final int InputView_inputColor = 7;
    public static final int InputView_inputGravity = 10;
    public static final int InputView_inputLable = 9;
    public static final int InputView_inputType = 8;
    public static final int InputView_maxLength = 4;
    public static final int InputView_showDelete = 3;
    public static final int InputView_singleLine = 5;
    public static final int InputView_text_hint = 2;
    public static final int InputView_text_title = 1;
    /**
     * Twelve entries, indices 0 to 11, with ItemView_item_title at 0 and ItemView_contentGravity
     * at 11.
     */
    public static final int[] ItemView = { 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049 };
    public static final int ItemView_contentColor = 6;
    public static final int ItemView_contentGravity = 11;
    public static final int ItemView_contentHint = 9;
    public static final int ItemView_contentSize = 4;
    public static final int ItemView_item_content = 1;
    public static final int ItemView_item_title = 0;
    public static final int ItemView_ivLable = 8;
    public static final int ItemView_leftPadding = 10;
    public static final int ItemView_showArrow = 2;
    public static final int ItemView_showLable = 7;
    public static final int ItemView_titleColor = 5;
    public static final int ItemView_titleSize = 3;
    /**
     * Five entries; ListView_dividerHeight at 0 reads 2130772050. This group is a separate array
     * from AbsListView, with its own indices.
     */
    public static final int[] ListView = { 2130772050, 2130772051, 2130772052, 2130772053, 2130772054 };
    public static final int ListView_dividerHeight = 0;
    public static final int ListView_footerDividersEnabled = 2;
    public static final int ListView_headerDividersEnabled = 1;
    public static final int ListView_overScrollFooter = 4;
    public static final int ListView_overScrollHeader = 3;
    public static final int[] MaskImage = { 2130772055, 2130772056 };
    public static final int MaskImage_image = 0;
    public static final int MaskImage_mask = 1;
    /**
     * Twenty-six entries, indices 0 to 25. Positions 0 to 10 hold the unprefixed names and
     * positions 11 to 25 the psts-prefixed ones. So pairs such as dividerColor at 2 and
     * pstsDividerColor at 13 are distinct attributes read from different positions.
     */
    public static final int[] PagerSlidingTabStrip = { 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082 };
    /**
     * Index 2 reads 2130772059; PagerSlidingTabStrip_pstsDividerColor at 13 reads 2130772070
     * instead.
     */
    public static final int PagerSlidingTabStrip_dividerColor = 2;
    public static final int PagerSlidingTabStrip_dividerPadding = 5;
    public static final int PagerSlidingTabStrip_indicatorColor = 0;
    public static final int PagerSlidingTabStrip_indicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsDividerColor = 13;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 16;
    /**
     * Index 11 opens the psts-prefixed block at 2130772068, right after textAllCaps at 10.
     */
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 11;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 14;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 18;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 20;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 19;
    public static final int PagerSlidingTabStrip_pstsTabItemLayout = 24;
    public static final int PagerSlidingTabStrip_pstsTabItemWidth = 23;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 17;
    public static final int PagerSlidingTabStrip_pstsTabSelector = 22;
    public static final int PagerSlidingTabStrip_pstsTabTextSize = 25;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 21;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 12;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 15;
    public static final int PagerSlidingTabStrip_scrollOffset = 7;
    public static final int PagerSlidingTabStrip_shouldExpand = 9;
    public static final int PagerSlidingTabStrip_tabBackground = 8;
    public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_textAllCaps = 10;
    public static final int PagerSlidingTabStrip_underlineColor = 1;
    public static final int PagerSlidingTabStrip_underlineHeight = 4;
    /**
     * Four entries; the column number at 0 and the landscape column number at 1 are read from
     * neighbouring positions.
     */
    public static final int[] PinterestLikeAdapterView = { 2130772083, 2130772084, 2130772085, 2130772086 };
    public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
    public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
    public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
    public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
    public static final int[] PostItemLayout = { 2130772087, 2130772088 };
    public static final int PostItemLayout_horizontalSpacing = 0;
    public static final int PostItemLayout_verticalSpacing = 1;
    /**
     * Nine entries, indices 0 to 8, listed here by name rather than by position.
     */
    public static final int[] RCCircleFlowIndicator = { 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097 };
    public static final int RCCircleFlowIndicator_RCActiveColor = 0;
    public static final int RCCircleFlowIndicator_RCActiveType = 7;
    public static final int RCCircleFlowIndicator_RCCentered = 4;
    public static final int RCCircleFlowIndicator_RCFadeOut = 5;
    public static final int RCCircleFlowIndicator_RCInactiveColor = 1;
    public static final int RCCircleFlowIndicator_RCInactiveType = 6;
    public static final int RCCircleFlowIndicator_RCRadius = 2;
    public static final int RCCircleFlowIndicator_RCSnap = 8;
    public static final int RCCircleFlowIndicator_RCSpacing = 3;
    /**
     * One entry, so RCViewFlow_RCSideBuffer is 0.
     */
    public static final int[] RCViewFlow = { 2130772098 };
    public static final int RCViewFlow_RCSideBuffer = 0;
    public static final int[] RoundCornerImageView = { 2130772099, 2130772100 };
    public static final int RoundCornerImageView_round_corner_border_color = 1;
    public static final int RoundCornerImageView_round_corner_border_width = 0;
    public static final int[] TextArrowView = { 2130772101 };
    public static final int TextArrowView_text = 0;
    /**
     * Three small ids lead the array and take indices 0 to 2 under the android_ names. The twelve
     * larger ids follow at 3 to 14, starting with selectedColor at 3, which reads 2130772102.
     */
    public static final int[] TitlePageIndicator = { 16842901, 16842904, 16842964, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113 };
    public static final int TitlePageIndicator_android_background = 2;
    public static final int TitlePageIndicator_android_textColor = 1;
    /**
     * Index 0 reads 16842901, the smallest id in TitlePageIndicator.
     */
    public static final int TitlePageIndicator_android_textSize = 0;
    public static final int TitlePageIndicator_clipPadding = 4;
    public static final int TitlePageIndicator_footerColor = 5;
    public static final int TitlePageIndicator_footerIndicatorHeight = 8;
    public static final int TitlePageIndicator_footerIndicatorStyle = 7;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
    public static final int TitlePageIndicator_footerLineHeight = 6;
    public static final int TitlePageIndicator_footerPadding = 10;
    public static final int TitlePageIndicator_linePosition = 11;
    public static final int TitlePageIndicator_selectedBold = 12;
    public static final int TitlePageIndicator_selectedColor = 3;
    public static final int TitlePageIndicator_titlePadding = 13;
    public static final int TitlePageIndicator_topPadding = 14;
    /**
     * Sixty-seven entries from 2130772114 to 2130772180, so View_ indices run 0 to 66; View_id at
     * 0 reads the first id and View_accessibilityFocusable at 66 reads the last. Unlike the
     * android_ prefixed entries elsewhere, every id here comes from the large ascending run.
     */
    public static final int[] View = { 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180 };
    public static final int View_accessibilityFocusable = 66;
    public static final int View_alpha = 50;
    public static final int View_clickable = 36;
    public static final int View_contentDescription = 47;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_duplicateParentState = 42;
    public static final int View_fadeScrollbars = 18;
    public static final int View_fadingEdge = 28;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_focusable = 11;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_hapticFeedbackEnabled = 46;
    /**
     * Index 0 reads 2130772114, the first View id.
     */
    public static final int View_id = 0;
    public static final int View_importantForAccessibility = 65;
    public static final int View_isScrollContainer = 17;
    public static final int View_keepScreenOn = 41;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_longClickable = 37;
    public static final int View_minHeight = 43;
    public static final int View_minWidth = 44;
    public static final int View_nextFocusDown = 34;
    public static final int View_nextFocusForward = 35;
    public static final int View_nextFocusLeft = 31;
    public static final int View_nextFocusRight = 32;
    public static final int View_nextFocusUp = 33;
    public static final int View_onClick = 48;
    public static final int View_overScrollMode = 49;
    /**
     * Index 4 reads 2130772118; the side-specific padding indices 5 to 10 follow it.
     */
    public static final int View_padding = 4;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingEnd = 10;
    public static final int View_paddingLeft = 5;
    public static final int View_paddingRight = 7;
    public static final int View_paddingStart = 9;
    public static final int View_paddingTop = 6;
    public static final int View_requiresFadingEdge = 29;
    public static final int View_rotation = 55;
    public static final int View_rotationX = 56;
    public static final int View_rotationY = 57;
    public static final int View_saveEnabled = 38;
    public static final int View_scaleX = 58;
    public static final int View_scaleY = 59;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scrollbarFadeDuration = 19;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarStyle = 16;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_scrollbars = 15;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_tag = 1;
    public static final int View_textAlignment = 64;
    public static final int View_textDirection = 63;
    public static final int View_transformPivotX = 53;
    public static final int View_transformPivotY = 54;
    public static final int View_translationX = 51;
    public static final int View_translationY = 52;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_visibility = 13;
    /**
     * Ten entries, indices 0 to 9, continuing the run from 2130772181, right after View ends.
     */
    public static final int[] ViewGroup = { 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190 };
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_animationCache = 4;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_persistentDrawingCache = 5;
    public static final int ViewGroup_splitMotionEvents = 9;
    /**
     * Six entries. The vpi constants are listed alphabetically, so TabPageIndicatorStyle is 4 and
     * TitlePageIndicatorStyle is 3 despite their order in the listing.
     */
    public static final int[] ViewPagerIndicator = { 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196 };
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    /**
     * Three entries; scrollBarPanel at 0 and its in and out animations at 1 and 2.
     */
    public static final int[] WaterfallSlideListView = { 2130772197, 2130772198, 2130772199 };
    public static final int WaterfallSlideListView_scrollBarPanel = 0;
    public static final int WaterfallSlideListView_scrollBarPanelInAnimation = 1;
    public static final int WaterfallSlideListView_scrollBarPanelOutAnimation = 2;
    /**
     * Two entries holding the last ids in the run, 2130772200 and 2130772201. This array is
     * separate from CircleImageView despite the similar name, so border_color3 at 1 reads
     * 2130772201. Using index 1 with the CircleImageView array would read its border_color entry
     * instead.
     */
    public static final int[] circleImageview = { 2130772200, 2130772201 };
    public static final int circleImageview_border_color3 = 1;
    public static final int circleImageview_border_thickness = 0;
}
