/*
 * Moves scr:ImpositionParams attributes between the JDF element and a TicketProcess, in both
 * directions. Most attributes map one to one through AttributeKeyPair constants and the base put
 * and set helpers. Scaling, ScalingBack and OutputSize each hold two values separated by a space:
 * spreadJDF splits each into a width key and a height key, and makeJDF joins them back. Fanout
 * settings go to the held RipFanout with the same scr:ImpositionParams element. Neither method
 * creates scr:ImpositionParams itself.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

/**
 * scr:ImpositionParamsをカプセル化するクラス
 *
 */
public class RipScrImpositionParams extends RipTicketParams implements RipScrImpositionParamsKey, RipFanoutKey {

	private static final String ResourceName = "scr:ImpositionParams";

	/**
	 * LayoutUsage:AttributeName, Range:KeyName
	 */
	private static final AttributeKeyPair LayoutUsage = new AttributeKeyPair(
			"LayoutUsage", RANGE);

	/**
	 * DivideType:AttributeName, DivideType:KeyName
	 */
	private static final AttributeKeyPair DivideType = new AttributeKeyPair(
			"DivideType", DIVIDETYPE);

	/**
	 * OutputPageFrame:AttributeName, PageFrameSW:KeyName
	 */
	private static final AttributeKeyPair OutputPageFrame = new AttributeKeyPair(
			"OutputPageFrame", PAGEFRAMESW);
	/**
	 * OutputLayoutFrame:AttributeName, ImpositionFrameSW:KeyName
	 */
	private static final AttributeKeyPair OutputLayoutFrame = new AttributeKeyPair(
			"OutputLayoutFrame", IMPOSITIONFRAMESW);
	/**
	 * OutputSheetFrame:AttributeName, FormFrameSW:KeyName
	 */
	private static final AttributeKeyPair OutputSheetFrame = new AttributeKeyPair(
			"OutputSheetFrame", FORMFRAMESW);
	/**
	 * OutputPlateFrame:AttributeName, OutputAreaSW:KeyName
	 */
	private static final AttributeKeyPair OutputPlateFrame = new AttributeKeyPair(
			"OutputPlateFrame", OUTPUTAREASW);

	/**
	 * OutputMarks:AttributeName, PrintMarkSW:KeyName
	 */
	private static final AttributeKeyPair OutputMarks = new AttributeKeyPair(
			"OutputMarks", PRINTMARKSW);

	/**
	 * Tiling:AttributeName, SplitControl:KeyName
	 */
	private static final AttributeKeyPair Tiling = new AttributeKeyPair(
			"Tiling", SPLITCONTROL);
	/**
	 * 分割時の余白コピー幅
	 */
	private static final AttributeKeyPair TilingOverlapWidth = new AttributeKeyPair(
			"TilingOverlapWidth", TILING_OVERLAP_WIDTH);

	private static final AttributeKeyPair Rotation = new AttributeKeyPair(
			"Rotation", ROTATION);

	private static final AttributeKeyPair PrintingMode = new AttributeKeyPair(
			"PrintingMode", PRINTINGMODE);

	private static final AttributeKeyPair PrintingModeSwitch = new AttributeKeyPair(
			"PrintingModeSwitch", PRINTING_MODE_SWITCH);

	private static final AttributeKeyPair InsertBlankSwitch = new AttributeKeyPair(
			"InsertBlank", INSERTBLANK);

	/**
	 * Scaling, OutputSize, ScalingBack and UseScalingBack are handled by hand below instead of
	 * through AttributeKeyPair, because each needs splitting, joining or a default.
	 */
	private static final String Scaling = "Scaling";

	private static final String OutputSize = "OutputSize";


	private static final String ScalingBack = "ScalingBack";

	private static final String UseScalingBack = "UseScalingBack";


	/**
	 * RipFanout has no instance fields, so reusing this one object across tickets carries nothing
	 * from one call to the next.
	 */
	private RipFanout ripFanout = new RipFanout();


	/**
	 * 要素からパラメータを取り出す.
	 *
	 * @param element scr:ImpositionParams要素が含まれる要素
	 * @param ticket 設定対象のTicketProcess
	 */
    public void spreadJDF(KElement element, TicketProcess ticket) {

        if (null == element) {
            return;
        }

        if (null == ticket) {
            return;
        }

        // When this lookup yields null, put and RipFanout.spreadJDF return early on the null
        // element, and the scaling block below is skipped by its guard.
        KElement params = element.GetElement(ResourceName);

        // Each put overwrites its ticket key with whatever GetAttribute returns, so the key is
        // written even when the attribute is absent from the element.
        super.put(params, ticket, LayoutUsage);
        super.put(params, ticket, DivideType);
        super.put(params, ticket, OutputPageFrame);
        super.put(params, ticket, OutputLayoutFrame);
        super.put(params, ticket, OutputSheetFrame);
        super.put(params, ticket, OutputPlateFrame);
        super.put(params, ticket, OutputMarks);
        super.put(params, ticket, Tiling);
        super.put(params, ticket, TilingOverlapWidth);
        super.put(params, ticket, Rotation);
        super.put(params, ticket, PrintingMode);
        super.put(params, ticket, PrintingModeSwitch);
        super.put(params, ticket, InsertBlankSwitch);
        // Fanout is read from under scr:ImpositionParams, not from the outer element passed in.
        ripFanout.spreadJDF(params, ticket);

        if (params != null) {

            /*
             * スケーリング
             *
             * 1.1 1.2 -> ChangeMultipleW ChangeMultipleH
             */

            // 裏面スケーリングするかしないか
            if (params.HasAttribute(UseScalingBack)) {
                ticket.putParam(SCALING_BACK_SWITCH, params.GetAttribute(UseScalingBack));
            } else {
                // An absent UseScalingBack is stored as "false", so the switch key is always set
                // once scr:ImpositionParams exists.
                ticket.putParam(SCALING_BACK_SWITCH, "false");
            }

            // 縮尺
            String scaling = params.GetAttribute(Scaling);

            // Scaling "1.1 1.2" gives ChangeMultipleW "1.1" and ChangeMultipleH "1.2". A null or
            // empty attribute, or one with no space, leaves both keys as they were.
            if (null != scaling && scaling.length() > 0 && scaling.indexOf(" ") >= 0) {
                ticket.putParam(
                        CHANGEMULTIPLEW,
                        scaling.substring(0, scaling.indexOf(" ")));
                // Only the first space splits the value: "1.1 1.2 1.3" gives ChangeMultipleW "1.1"
                // and ChangeMultipleH "1.2 1.3".
                ticket.putParam(
                        CHANGEMULTIPLEH,
                        scaling.substring(scaling.indexOf(" ") + 1));
            }

            // 裏面の縮尺
            if (params.HasAttribute(ScalingBack)
                    && params.GetAttribute(ScalingBack).indexOf(" ") >= 0) {
                String backScaling = params.GetAttribute(ScalingBack);
                ticket.putParam(
                        CHANGEMULTIPLEBACKW,
                        backScaling.substring(0, backScaling.indexOf(" ")));
                ticket.putParam(
                        CHANGEMULTIPLEBACKH,
                        backScaling.substring(backScaling.indexOf(" ") + 1));
            } else {
                // Without a ScalingBack holding a space both back factors are reset to "1.0", so a value from an
                // earlier ticket is not carried over.
                ticket.putParam(CHANGEMULTIPLEBACKW, "1.0");
                ticket.putParam(CHANGEMULTIPLEBACKH, "1.0");
            }

            // 1.1 1.2 -> OutputSizeW OutputSizeH
            String outputSize = params.GetAttribute(OutputSize);
            if (null != outputSize) {
                // Testing for an index above 0 also rejects a leading space. "210 297" gives "210"
                // and "297", while " 297" leaves OutputSizeW and OutputSizeH unchanged.
                if (outputSize.indexOf(" ") > 0) {
                    ticket.putParam(
                            OUTPUT_SIZE_W, outputSize.substring(0, outputSize.indexOf(" ")));
                    ticket.putParam(
                            OUTPUT_SIZE_H, outputSize.substring(outputSize.indexOf(" ") + 1));
                }
            }
		}
	}


	/**
	 * 内部に保持されている固有パラメータをscr:ImpositionParams要素に設定する.
	 * <br>
	 * 引数に渡された要素から、設定対象のscr:ImpositionParamsを検索し、パラメータの内容を設定する
	 *
	 * @param element scr:ImpositionParams要素を含む要素
	 * @param ticket 設定対象のTicketProcess
	 */
    public void makeJDF(KElement element, TicketProcess ticket) {

        if (null == ticket) {
            return;
        }

        if (null == element) {
            return;
        }

        // As in spreadJDF, a null lookup makes every set call, the Fanout call and the scaling
        // block below do nothing; this method never creates the element.
        KElement params = element.GetElement(ResourceName);
        super.set(params, ticket, LayoutUsage);
        super.set(params, ticket, DivideType);
        super.set(params, ticket, OutputPageFrame);
        super.set(params, ticket, OutputLayoutFrame);
        super.set(params, ticket, OutputSheetFrame);
		super.set(params, ticket, OutputPlateFrame);
		super.set(params, ticket, OutputMarks);
		super.set(params, ticket, Tiling);
        super.set(params, ticket, TilingOverlapWidth);
        super.set(params, ticket, Rotation);
        super.set(params, ticket, PrintingMode);
		super.set(params, ticket, PrintingModeSwitch);
		super.set(params, ticket, InsertBlankSwitch);
        // RipFanout.makeJDF adds or updates a Fanout child here only for tickets that pass its
        // type check and hold FANOUT_ADJUSTMENT_SW.
        ripFanout.makeJDF(params, ticket);

			// The base setAttribute skips only a null value. The joined strings below can never be
			// null, so Scaling and ScalingBack are always written, while UseScalingBack stays
			// untouched when its key is unset.
			if (null != params) {

				    /*
				     * 裏面のスケーリングを行うかどうか
				     */
				    super.setAttribute(
				            params,
				            UseScalingBack,
				            ticket.getParam(SCALING_BACK_SWITCH));

				    /*
				     * 縮尺
				     */
				    String scalingW = ticket
							.getParam(CHANGEMULTIPLEW);
					String scalingH = ticket
							.getParam(CHANGEMULTIPLEH);

				    // Joins the two keys with one space, the reverse of the split in spreadJDF:
				    // "1.1" and "1.2" give "1.1 1.2".
				    super.setAttribute(
				            params,
				            Scaling,
				            scalingW + " " + scalingH);

                    /*
                     * 裏面の縮尺
                     */
                    String scalingBackW = ticket
                            .getParam(CHANGEMULTIPLEBACKW);
                    String scalingBackH = ticket
                            .getParam(CHANGEMULTIPLEBACKH);

                    super.setAttribute(
                            params,
                            ScalingBack,
                            scalingBackW + " " + scalingBackH);

                    /*
                     * OutputSizeW OutputSizeH -> scr:ImpositionParams OutputSize
                     */
                    String outputW = ticket.getParam(OUTPUT_SIZE_W);
                    String outputH = ticket.getParam(OUTPUT_SIZE_H);

                    // Both sizes must parse as doubles before OutputSize is written. A null key
                    // makes parseDouble throw NullPointerException and a non-numeric one throws
                    // NumberFormatException; either leaves OutputSize as it was, so W "210" with H
                    // "abc" writes nothing.
                    try {
                        // The parsed values are thrown away, and the attribute keeps the ticket's
                        // own strings, so "210.0" stays "210.0".
                        Double.parseDouble(outputW);
                        Double.parseDouble(outputH);
                        
                        super.setAttribute(
                                params,
                                OutputSize,
                                outputW + " " + outputH);
                    } catch (NullPointerException ignored) {
                    } catch (NumberFormatException ignored) {
                    }

			}

	}

    /**
     * The base setID uses this name to find the resource and, with Link appended,
     * scr:ImpositionParamsLink.
     */
    @Override
	protected String getResourceName() {
		return ResourceName;
	}
}
