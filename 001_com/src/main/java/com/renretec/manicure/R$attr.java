/*
 * Integer ids for view attributes, grouped by naming prefix (list settings, bubble, indicator,
 * emoji text, GIF, input rows, psts tab strip, pla columns, RC, vpi and general view properties),
 * all static final int constants with no methods or shared state. Unlike the other tables beside
 * it, this one does not number its fields in declaration order: a few sit away from their numeric
 * neighbours, so code must look ids up by name and never by position or by adding an offset to
 * another field. Each value is a compile-time constant and is inlined into any class that reads
 * it.
 */
package com.renretec.manicure;

public final class R$attr {
	/**
	 * The table opens at 2130771968 and its last field, border_color3, is 2130772201, so the range
	 * holds 2130772201 - 2130771968 + 1 = 234 values, matching the 234 fields declared.
	 */
	public static final int absListViewStyle = 2130771968;
	/**
	 * listSelector (2130771970) is declared before listViewStyle (2130771969), so these two are
	 * swapped relative to their numbers; anything that maps these ids to array slots must sort by
	 * value, not follow this order.
	 */
	public static final int listSelector = 2130771970;
	public static final int listViewStyle = 2130771969;
	public static final int drawSelectorOnTop = 2130771971;
	public static final int stackFromBottom = 2130771972;
	public static final int textFilterEnabled = 2130771974;
	public static final int transcriptMode = 2130771975;
	public static final int cacheColorHint = 2130771976;
	public static final int fastScrollEnabled = 2130771977;
	public static final int smoothScrollbar = 2130771978;
	public static final int choiceMode = 2130771979;
	public static final int fastScrollAlwaysVisible = 2130771980;
	public static final int RCMinShortSideSize = 2130771981;
	public static final int RCCornerRadius = 2130771982;
	public static final int RCShape = 2130771983;
	public static final int RCDefDrawable = 2130771984;
	public static final int gravity = 2130771985;
	public static final int isSingleLine = 2130771986;
	public static final int textColor = 2130771987;
	public static final int textSize = 2130771988;
	/**
	 * scrollingCache takes 2130771973, the gap left between stackFromBottom (2130771972) and
	 * textFilterEnabled (2130771974), even though it is declared after textSize (2130771988).
	 */
	public static final int scrollingCache = 2130771973;
	public static final int bubble_arrowTop = 2130771989;
	public static final int bubble_arrowWidth = 2130771990;
	public static final int bubble_arrowHeight = 2130771991;
	public static final int bubble_arrowOffset = 2130771992;
	public static final int bubble_angle = 2130771993;
	public static final int bubble_arrowLocation = 2130771994;
	public static final int border_width = 2130771995;
	public static final int border_color = 2130771996;
	public static final int border_color2 = 2130771997;
	/**
	 * centered_, radius_, snap_ and style_ end in an underscore and are separate constants from
	 * similar names in this class, for example centered_ is 2130771998 while RCCentered is
	 * 2130772093, and snap_ is 2130772002 while RCSnap is 2130772097; swapping one for the other
	 * addresses a different attribute.
	 */
	public static final int centered_ = 2130771998;
	public static final int fillColor = 2130771999;
	public static final int pageColor = 2130772000;
	public static final int radius_ = 2130772001;
	public static final int snap_ = 2130772002;
	public static final int strokeColor = 2130772003;
	public static final int strokeWidth = 2130772004;
	public static final int msgtype = 2130772005;
	public static final int gifViewStyle = 2130772006;
	public static final int titleText = 2130772007;
	public static final int backText = 2130772008;
	public static final int rightText = 2130772009;
	public static final int rightResource = 2130772010;
	public static final int leftResource = 2130772011;
	public static final int style_ = 2130772012;
	public static final int fadeEnabled = 2130772013;
	public static final int outlineEnabled = 2130772014;
	public static final int outlineColor = 2130772015;
	public static final int emojiconSize = 2130772016;
	public static final int emojiconAlignment = 2130772017;
	public static final int emojiconTextStart = 2130772018;
	public static final int emojiconTextLength = 2130772019;
	public static final int emojiconUseSystemDefault = 2130772020;
	public static final int gifSource = 2130772021;
	public static final int isOpaque = 2130772022;
	public static final int paused = 2130772024;
	public static final int freezesAnimation = 2130772025;
	public static final int dividerWidth = 2130772026;
	/**
	 * gif is 2130772023, the slot between isOpaque (2130772022) and paused (2130772024), but it is
	 * declared after dividerWidth (2130772026), which is why the numbers from isOpaque to RCStyle
	 * do not rise steadily in declaration order.
	 */
	public static final int gif = 2130772023;
	public static final int RCStyle = 2130772027;
	public static final int text_title = 2130772028;
	public static final int text_hint = 2130772029;
	public static final int showDelete = 2130772030;
	public static final int maxLength = 2130772031;
	public static final int singleLine = 2130772032;
	public static final int editEnable = 2130772033;
	public static final int inputColor = 2130772034;
	public static final int inputType = 2130772035;
	public static final int inputLable = 2130772036;
	public static final int inputGravity = 2130772037;

	/**
	 * item_title through contentGravity form a contiguous block from 2130772038 to 2130772049,
	 * following inputGravity (2130772037) with no gap even though a blank line separates the
	 * declarations.
	 */
	public static final int item_title = 2130772038;
	public static final int item_content = 2130772039;
	public static final int showArrow = 2130772040;
	public static final int titleSize = 2130772041;
	public static final int contentSize = 2130772042;
	public static final int titleColor = 2130772043;
	public static final int contentColor = 2130772044;
	public static final int showLable = 2130772045;
	public static final int ivLable = 2130772046;
	public static final int contentHint = 2130772047;
	public static final int leftPadding = 2130772048;
	public static final int contentGravity = 2130772049;
	/**
	 * dividerHeight (2130772050) is distinct from dividerWidth (2130772026) and dividerColor
	 * (2130772059); the three are separate ids, not one attribute with variants.
	 */
	public static final int dividerHeight = 2130772050;
	public static final int headerDividersEnabled = 2130772051;
	public static final int footerDividersEnabled = 2130772052;
	public static final int overScrollHeader = 2130772053;
	public static final int overScrollFooter = 2130772054;
	public static final int image = 2130772055;
	public static final int mask = 2130772056;
	public static final int indicatorColor = 2130772057;
	public static final int underlineColor = 2130772058;
	public static final int dividerColor = 2130772059;
	public static final int indicatorHeight = 2130772060;
	public static final int underlineHeight = 2130772061;
	public static final int dividerPadding = 2130772062;
	public static final int tabPaddingLeftRight = 2130772063;
	public static final int scrollOffset = 2130772064;
	public static final int tabBackground = 2130772065;
	public static final int shouldExpand = 2130772066;
	public static final int textAllCaps = 2130772067;

	/**
	 * The psts block repeats the suffixes of the block just above with new numbers, for example
	 * indicatorColor is 2130772057 while pstsIndicatorColor is 2130772068, an offset of 11 for
	 * each of the eleven shared names; the last four psts fields, TabSelector to TabTextSize
	 * (2130772079 to 2130772082), have no unprefixed twin.
	 */
	public static final int pstsIndicatorColor = 2130772068;
	public static final int pstsUnderlineColor = 2130772069;
	public static final int pstsDividerColor = 2130772070;
	public static final int pstsIndicatorHeight = 2130772071;
	public static final int pstsUnderlineHeight = 2130772072;
	public static final int pstsDividerPadding = 2130772073;
	public static final int pstsTabPaddingLeftRight = 2130772074;
	public static final int pstsScrollOffset = 2130772075;
	public static final int pstsTabBackground = 2130772076;
	public static final int pstsShouldExpand = 2130772077;
	public static final int pstsTextAllCaps = 2130772078;
	public static final int pstsTabSelector = 2130772079;
	public static final int pstsTabItemWidth = 2130772080;
	public static final int pstsTabItemLayout = 2130772081;
	public static final int pstsTabTextSize = 2130772082;

	public static final int plaColumnNumber = 2130772083;
	public static final int plaLandscapeColumnNumber = 2130772084;
	public static final int plaColumnPaddingLeft = 2130772085;
	public static final int plaColumnPaddingRight = 2130772086;
	public static final int horizontalSpacing = 2130772087;
	public static final int verticalSpacing = 2130772088;
	/**
	 * These RC fields (2130772089 to 2130772098) are a second RC group, apart from
	 * RCMinShortSideSize through RCDefDrawable (2130771981 to 2130771984) and RCStyle
	 * (2130772027); sharing the prefix does not place them in one numeric range.
	 */
	public static final int RCActiveColor = 2130772089;
	public static final int RCInactiveColor = 2130772090;
	public static final int RCRadius = 2130772091;
	public static final int RCSpacing = 2130772092;
	public static final int RCCentered = 2130772093;
	public static final int RCFadeOut = 2130772094;
	public static final int RCInactiveType = 2130772095;
	public static final int RCActiveType = 2130772096;
	public static final int RCSnap = 2130772097;
	public static final int RCSideBuffer = 2130772098;
	public static final int round_corner_border_width = 2130772099;
	public static final int round_corner_border_color = 2130772100;
	public static final int text = 2130772101;
	public static final int selectedColor = 2130772102;
	public static final int clipPadding = 2130772103;
	public static final int footerColor = 2130772104;
	public static final int footerLineHeight = 2130772105;
	public static final int footerIndicatorStyle = 2130772106;
	public static final int footerIndicatorHeight = 2130772107;
	public static final int footerIndicatorUnderlinePadding = 2130772108;
	public static final int footerPadding = 2130772109;
	public static final int linePosition = 2130772110;
	public static final int selectedBold = 2130772111;
	public static final int titlePadding = 2130772112;
	public static final int topPadding = 2130772113;
	/**
	 * id, tag and the fields after them use common view property names, but as members of this
	 * class they carry this table's own numbers, such as padding being 2130772118; code that needs
	 * another class's constant of the same name must qualify it with that class.
	 */
	public static final int id = 2130772114;
	public static final int tag = 2130772115;
	public static final int scrollX = 2130772116;
	public static final int scrollY = 2130772117;
	public static final int padding = 2130772118;
	public static final int paddingLeft = 2130772119;
	public static final int paddingTop = 2130772120;
	public static final int paddingRight = 2130772121;
	public static final int paddingBottom = 2130772122;
	public static final int paddingStart = 2130772123;
	public static final int paddingEnd = 2130772124;
	public static final int focusable = 2130772125;
	public static final int focusableInTouchMode = 2130772126;
	public static final int visibility = 2130772127;
	public static final int fitsSystemWindows = 2130772128;
	public static final int scrollbars = 2130772129;
	public static final int scrollbarStyle = 2130772130;
	public static final int isScrollContainer = 2130772131;
	public static final int fadeScrollbars = 2130772132;
	public static final int scrollbarFadeDuration = 2130772133;
	public static final int scrollbarDefaultDelayBeforeFade = 2130772134;
	public static final int scrollbarSize = 2130772135;
	public static final int scrollbarThumbHorizontal = 2130772136;
	public static final int scrollbarThumbVertical = 2130772137;
	public static final int scrollbarTrackHorizontal = 2130772138;
	public static final int scrollbarTrackVertical = 2130772139;
	public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772140;
	public static final int scrollbarAlwaysDrawVerticalTrack = 2130772141;
	public static final int fadingEdge = 2130772142;
	public static final int requiresFadingEdge = 2130772143;
	public static final int fadingEdgeLength = 2130772144;
	public static final int nextFocusLeft = 2130772145;
	public static final int nextFocusRight = 2130772146;
	public static final int nextFocusUp = 2130772147;
	public static final int nextFocusDown = 2130772148;
	public static final int nextFocusForward = 2130772149;
	public static final int clickable = 2130772150;
	public static final int longClickable = 2130772151;
	public static final int saveEnabled = 2130772152;
	public static final int filterTouchesWhenObscured = 2130772153;
	public static final int drawingCacheQuality = 2130772154;
	public static final int keepScreenOn = 2130772155;
	public static final int duplicateParentState = 2130772156;
	public static final int minHeight = 2130772157;
	public static final int minWidth = 2130772158;
	public static final int soundEffectsEnabled = 2130772159;
	public static final int hapticFeedbackEnabled = 2130772160;
	public static final int contentDescription = 2130772161;
	public static final int onClick = 2130772162;
	public static final int overScrollMode = 2130772163;
	public static final int alpha = 2130772164;
	public static final int translationX = 2130772165;
	public static final int translationY = 2130772166;
	public static final int transformPivotX = 2130772167;
	public static final int transformPivotY = 2130772168;
	public static final int rotation = 2130772169;
	public static final int rotationX = 2130772170;
	public static final int rotationY = 2130772171;
	public static final int scaleX = 2130772172;
	public static final int scaleY = 2130772173;
	public static final int verticalScrollbarPosition = 2130772174;
	public static final int layerType = 2130772175;
	public static final int layoutDirection = 2130772176;
	public static final int textDirection = 2130772177;
	public static final int textAlignment = 2130772178;
	public static final int importantForAccessibility = 2130772179;
	public static final int accessibilityFocusable = 2130772180;
	public static final int animateLayoutChanges = 2130772181;
	public static final int clipChildren = 2130772182;
	public static final int clipToPadding = 2130772183;
	public static final int layoutAnimation = 2130772184;
	public static final int animationCache = 2130772185;
	public static final int persistentDrawingCache = 2130772186;
	public static final int alwaysDrawnWithCache = 2130772187;
	public static final int addStatesFromChildren = 2130772188;
	public static final int descendantFocusability = 2130772189;
	public static final int splitMotionEvents = 2130772190;
	/**
	 * The vpi style fields run from 2130772191 to 2130772196, one for each indicator kind named,
	 * and are separate from the title indicator fields such as footerColor (2130772104).
	 */
	public static final int vpiCirclePageIndicatorStyle = 2130772191;
	public static final int vpiIconPageIndicatorStyle = 2130772192;
	public static final int vpiLinePageIndicatorStyle = 2130772193;
	public static final int vpiTitlePageIndicatorStyle = 2130772194;
	public static final int vpiTabPageIndicatorStyle = 2130772195;
	public static final int vpiUnderlinePageIndicatorStyle = 2130772196;
	/**
	 * scrollBarPanel and its two animation fields (2130772197 to 2130772199) are distinct from the
	 * scrollbar fields above, such as scrollbarSize at 2130772135.
	 */
	public static final int scrollBarPanel = 2130772197;
	public static final int scrollBarPanelInAnimation = 2130772198;
	public static final int scrollBarPanelOutAnimation = 2130772199;
	/**
	 * border_thickness and border_color3 are the last two ids, 2130772200 and 2130772201, separate
	 * from border_width (2130771995), border_color (2130771996) and border_color2 (2130771997), so
	 * the border names do not share one numeric run.
	 */
	public static final int border_thickness = 2130772200;
	public static final int border_color3 = 2130772201;
	
}
