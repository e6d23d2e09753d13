/*
 * Collects the string keys for digital printing settings kept in a ticket. The explicit public
 * static final modifiers match what an interface gives its fields anyway, so every key is a
 * compile-time constant that is copied into each class using it. Several settings come as one
 * general key plus a set of four per object type: Image, Text, LineArt and Other.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

/**
 * Ticket用のデジタル印刷パラメータキー群です。
 *
 */
@SuppressWarnings("nls")
public interface DigitalPrintingParamsKey {

	public static final String RESOLUTION = "Resolution";
	public static final String AMOUNT = "Amount";
	public static final String COLLATE_SW = "CollateSw";
	public static final String SIDES_ENUM = "Sides";
	/**
	 * The stored key is the quoted text "PageDevivery", not the constant name. Renaming the
	 * constant touches only source, while changing the text changes which ticket entry is read or
	 * written.
	 */
	public static final String PAGE_DELIVERY_ENUM = "PageDevivery";
	public static final String MEDIA_GROUP = "MediaGroup";
	public static final String DESCRIPTIVE_NAME = "DescriptiveName";
	public static final String DIMENSION = "Dimension";
	/**
	 * General screening key. The four per-object-type keys that follow spell their values
	 * "Lineart", unlike the mask layer and IncreaseBk100 keys, which use "LineArt".
	 */
	public static final String SCREENING_FAMILY = "ScreeningFamily";
	public static final String INCREASEBK100 = "IncreaseBk100";
	public static final String IMAGE_SCREENING_FAMILY = "ImageScreeningFamily";
	public static final String TEXT_SCREENING_FAMILY = "TextScreeningFamily";
	public static final String LINEART_SCREENING_FAMILY = "LineartScreeningFamily";
	public static final String OTHER_SCREENING_FAMILY = "OtherScreeningFamily";
	/**
	 * One mask layer key per object type, in the same Image, Text, LineArt, Other order as the
	 * screening keys.
	 */
	public static final String IMAGE_MASK_LAYER = "ImageMaskLayer";
	public static final String TEXT_MASK_LAYER = "TextMaskLayer";
	public static final String LINEART_MASK_LAYER = "LineArtMaskLayer";
	public static final String OTHER_MASK_LAYER = "OtherMaskLayer";
	/**
	 * Per-object-type counterparts of INCREASEBK100.
	 */
	public static final String IMAGE_INCREASEBK100 = "ImageIncreaseBk100";
	public static final String TEXT_INCREASEBK100 = "TextIncreaseBk100";
	public static final String LINEART_INCREASEBK100 = "LineArtIncreaseBk100";
	public static final String OTHER_INCREASEBK100 = "OtherIncreaseBk100";
	public static final String SPEED_MODE = "SpeedMode";
	public static final String MEDIA_KIND = "MediaKind";
	public static final String IMP_DIMENSION = "ImpDimension";
	public static final String GRAIN_DIRECTION = "GrainDirection";
	public static final String ANCHORCOAT_NAME = "AnchorCoatName";
	public static final String OVERCOAT_NAME = "OverCoatName";
	public static final String ANCHORCOAT_MASK = "AnchorCoatMask";
	public static final String OVERCOAT_MASK = "OverCoatMask";
	public static final String THICKNESS = "Thickness";
	public static final String WEIGHT = "Weight";
	/**
	 * These constant names carry an EXTRAATTRIBUTE_ prefix and often an _SW suffix, but the values
	 * carry neither; EXTRAATTRIBUTE_PUNCHED_SW is just "Punched".
	 */
	public static final String EXTRAATTRIBUTE_PERFORATED_SW = "Perforated";
	public static final String EXTRAATTRIBUTE_PUNCHED_SW = "Punched";
	public static final String EXTRAATTRIBUTE_PREPRINTED_SW = "PrePrinted";
	public static final String EXTRAATTRIBUTE_MARKED_SW = "Marked";
	public static final String EXTRAATTRIBUTE_MARKOFFSET_SW = "MarkOffset";
	public static final String EXTRAATTRIBUTE_ROLLLENGTH = "RollLength";
	public static final String ANCHORCOAT_SIDES = "AnchorCoatSides";
	public static final String OVERCOAT_SIDES = "OverCoatSides";
	public static final String MAX_SPEED = "MaxSpeed";
	public static final String INIT_SPEED = "InitSpeed";
	public static final String NAMED_FEATURE_SW = "NamedFeatureSW";
	public static final String NAMED_FEATURE_DIR = "NamedFeatureDir";
	public static final String NAMED_FEATURE_NAME = "NamedFeatureName";
	public static final String PAGE_FEED_LENGTH = "PageFeedLength";
	public static final String OUTPUT_BIN = "OutputBin";
	public static final String OFFSET_AMOUNT = "OffsetAmount";
	public static final String START_VALUE = "StartValue";
	public static final String PROCESS_COLOR_MODEL = "ProcessColorModel";
	public static final String STITCH_TYPE = "StitchType";
	public static final String OVER_PRINT_BLACK_TEXT = "OverPrintBlackText";
	public static final String BINDING_EDGE = "BindingEdge";
	public static final String SCREENING_PATTERN = "ScreeningPattern";
	/**
	 * COLLATE_EN ("CollateEN") is a separate key from COLLATE_SW ("CollateSw"), so the two are
	 * stored as independent ticket entries.
	 */
	public static final String COLLATE_EN = "CollateEN";
	public static final String OFFSET_SW = "OffsetSW";
	public static final String NUMBERING_SW = "NumberingSW";
	public static final String STITCHING_SW = "StitchingSW";
	public static final String DIRECT_PRINT = "DirectPrint";

}
