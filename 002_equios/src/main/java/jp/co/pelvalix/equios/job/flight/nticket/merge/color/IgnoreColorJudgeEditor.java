/*
 * Edits the ColorantControl resources of a recipe so that their DeviceColorantOrder matches the
 * colours the opening document actually uses. Colour names are first collected from the
 * SeparationSpec nodes under the run list, split into spot names and everything else, and, when a
 * section property is given, narrowed against its colorant order. Then, for each process child
 * that links a ColorantControl, the first DeviceColorantOrder child is edited in three steps:
 * unused process colours are set to Ignore, the spot entries are reconciled, and scr:OutputMode is
 * rewritten for outline-PDF or JPEG processes. Everything is static and keeps no state between
 * calls.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.color;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 * ColorantControlに対し、Inputカラー情報を考慮して表色系情報を更新するクラス。
 *
 */
public class IgnoreColorJudgeEditor {

	// クラス名（ログ出力用）
	private static final String CLASS_NAME = "InputColorEditor";

	// KEY：CMYK強制
	private static final String ATTR_SCR_FORCE_CMYK = "scr:ForceCMYK";
	// NODE：デバイス色順序
	private static final String NODE_DEVICE_COLORANT_ORDER = "DeviceColorantOrder";
	// NODE：分版情報
	private static final String NODE_SEPARATION_SPEC = "SeparationSpec";
	// KEY：出力モードパラメータ
	private static final String ATTR_SCR_OUTPUT_MODE = "scr:OutputMode";
	// VALUE：CMYK
	private static final String VALUE_CMYK_COLOR = "CMYKColor";
	// VALUE：Separation
	private static final String VALUE_SEPARATION = "Separation";
	// KEY：角度
	private static final String ATTR_SCR_ANGLE_MAP = "scr:AngleMap";
	// KEY：線数
	private static final String ATTR_SCR_SPM = "scr:Spm";
	// VALUE：Ignore
	private static final String VALUE_IGNORE = "Ignore";

	/**
	 * セクションプロパティを指定せずに表色系情報を更新する
	 * @param editableRoot
	 * @throws TicketMergeException
	 */
	public static void execute(RecipeRoot editableRoot) throws TicketMergeException{

		// Passing a null property skips the narrowing step, so every name found in the run list is
		// kept.
		execute(null, editableRoot);

	}


	public static void execute(SectionProperty defaultProperty, RecipeRoot editableRoot) throws TicketMergeException{

		// LinkedHashSet keeps the names in the order they were first seen and drops duplicates.
		Set<String> cmykSet  = new LinkedHashSet<String> ();
		Set<String> spotSet  = new LinkedHashSet<String> ();
		// This array is also read later: when it is empty, no unused-colour editing is done for
		// any process.
		RecipeResource[] spec = editableRoot.getOpeningDocumentRunList().getDeepChildren(NODE_SEPARATION_SPEC);
		for (RecipeResource sp : spec) {
			String n = sp.getAttribute("Name");
			if(ColorNameUtil.isSpotColor(n)){
				spotSet.add(n);
			}else{
				cmykSet.add(n);
			}
		}
		if(defaultProperty != null) {
			List<String> rootCmykSet = new ArrayList<String> ();
			List<String> rootSpotSet = new ArrayList<String> ();
			// Names are split with isProcessColor here, not isSpotColor, so anything that is not a
			// process colour goes to the spot list, including the "*" and "?" placeholders that
			// retainSpotSet relies on.
			ColorantOrder order = defaultProperty.getColorantOrder();
			int sepMax = order.sizeSeparationSpec();
			for (int i=0; i<sepMax; i++) {
				String name = order.getSeparationSpec(i).getName();
				if(ColorNameUtil.isProcessColor(name)){
					rootCmykSet.add(name);
				}else{
					rootSpotSet.add(name);
				}
			}
			// Example: run-list names {Cyan, Magenta, Black} against a colorant order of [Cyan,
			// Black] leave {Cyan, Black}.
			cmykSet = retainCMYKSet(cmykSet, rootCmykSet);
			spotSet = retainSpotSet(spotSet, rootSpotSet);
		}

		RecipeProcess[] chList = editableRoot.getProcessChildren();
		for (RecipeProcess process : chList) {
			// Only the first input link whose target type is ColorantControl counts; processes
			// without one are skipped.
			String pColorID = null;
			for (RecipeResourceLink resLink : process.getInputResourceLink()) {
				if("ColorantControl".equals(resLink.getTargetType())){
					pColorID = resLink.getRefID();
					break;
				}
			}
			if(pColorID == null){
				continue;
			}

			RecipeResource process_ColorantControl = null;
			for (RecipeResource res : process.getInputResource()) {
				if(pColorID.equals(res.getID())){
					process_ColorantControl = res;
					break;
				}
			}

			// If the referenced ColorantControl is not among the process's own inputs, the root
			// resources are searched as a fallback.
			if(process_ColorantControl == null){
				RecipeResource[] rc = editableRoot.getAllRootResource();
				for (RecipeResource res : rc) {
					if(pColorID.equals(res.getID())){
						process_ColorantControl = res;
						break;
					}
				}
			}

			if(process_ColorantControl == null){
				continue;
			}

			// parseBoolean yields false for a missing attribute, so an absent scr:ForceCMYK allows
			// process colours to be ignored.
			boolean forceCMYK= Boolean.parseBoolean(
					process_ColorantControl.getAttribute(ATTR_SCR_FORCE_CMYK)
					);
			RecipeResource[] chRe = process_ColorantControl.getChildren();
			for (RecipeResource r : chRe) {
				// Only the first DeviceColorantOrder child is edited, because every path below
				// ends in a break.
				if(NODE_DEVICE_COLORANT_ORDER.equals(r.getType())){

					// RunListにSeparationSpecがない場合は、不要色の編集を行わない
					boolean isDelOrder = (spec.length > 0) ? false: true;

					// The Ignore and spot editing needs names from the run list; with no
					// SeparationSpec there it would mark every process colour Ignore.
					if(!isDelOrder){
						// CMYKの不要な色の操作：ForceCMYKがfalseの場合のみ
						if(!forceCMYK){
							editDCO_NotUsedCMYK(r, cmykSet);
						}

						// Inputになかった特色の情報を追加する。
						editDCO_NotUsedSpot(r, spotSet);
					}

					// アウトライン化処理では、CMYKColorからSeparationに変更。
					if(ProcessTypeChecker.isOutlinePDF_adv(process)){
						// The outline-PDF rewrite replaces the JPEG rewrite; the break stops a
						// process from getting both.
						editDCO_SeparationSpec_scrOutputMode_ForOutlinePDFAdv(r);
						break;
					}

					// JPEG出力では、コントロール色・特色のOutputModeがSeparationになっている場合は、CMYKColorに変更しておく。
					if(ProcessTypeChecker.isJPEG(process)){
						editDCO_SeparationSpec_scrOutputMode_ForJPEG(r);
					}

					break;
				}
			}
		}

	}

	/**
	 * CMYKの共通セットを返す
	 * @param fileSet
	 * @param rootSet
	 * @return
	 */
	public static Set<String> retainCMYKSet(Set<String> fileSet, List<String> rootSet){
		// The result is a new set, so fileSet is left unchanged, and it keeps fileSet's order.
		Set<String> result = new LinkedHashSet<String> ();
		result.addAll(fileSet);
		result.retainAll(rootSet);
		return result;
	}


	/**
	 * 無効な色名で分版指定されたSpotColorについて、本来有効である可能性のある色名に置き換えた色名セットを返す
	 * @param fileSet
	 * @param rootSet
	 * @return
	 */
	public static Set<String> retainSpotSet(Set<String> fileSet, List<String> rootSet){
		// Each root name can match at most one file name. For file {SpotA, SpotB, SpotC} and root
		// ["SpotA", "?"]: SpotA matches exactly and that entry is consumed; SpotB takes the "?"
		// entry, which is consumed; SpotC matches nothing and is dropped. The result is {SpotA,
		// SpotB}.
		Set<String> result = new LinkedHashSet<String> ( );
		List<String> rootNames = new ArrayList<String>();
		// The working copy shrinks as exact and "?" matches are consumed, so the caller's list is
		// left as it was.
		rootNames.addAll(rootSet); // リストをコピーする
		// 特色の検索
		for (String fileSetName : fileSet) {
			boolean isMatch = false;
			int exactMatchIndex = -1;
			int anyMatchIndex = -1;
			// どのようなListがあるのか調べる
			int rootMax = rootNames.size();
			// The whole list is scanned before deciding. A "*" accepts any name and is never
			// consumed; if a name appears more than once, the last matching index wins.
			for (int i = 0; i < rootMax; i++) {
				String t = rootNames.get(i);
				if(fileSetName.equals(t)) {
					// 完全一致
					isMatch = true;
					exactMatchIndex = i;
				}else if("*".equals(t)) {
					// "*"の有無をチェックするよ
					isMatch = true;
				}else if("?".equals(t)) {
					// "?"の有無をチェックするよ
					anyMatchIndex = i;
				}
			}
			// すべてのリスト確認が終わってから判断（"*"を"?"より優先する）
			if(isMatch) {
				result.add(fileSetName);
				if(exactMatchIndex > -1) {
					// 完全に一致する色名があった場合はListから消しておく
					rootNames.remove(exactMatchIndex);
				}
			}else if(anyMatchIndex > -1) {
				result.add(fileSetName);
				// Removing the "?" entry means each "?" accepts only one otherwise unmatched name.
				rootNames.remove(anyMatchIndex);
			}else {
				// それ以外の場合は無効色とする
			}

		}
		return result;
	}


	/**
	 * DeviceColorantOrderのサブ要素であるSeparationSpecのうち、
	 * ドキュメントに存在しないCMYKのscr:OutputModeをIgnoreにする。
	 * @param source
	 * @param cmykSet
	 */
	private static void editDCO_NotUsedCMYK(RecipeResource source, Set<String> cmykSet){

		// Process colours that are not in cmykSet are set to Ignore. If narrowing left cmykSet
		// empty, every process colour here becomes Ignore.
		RecipeResource[] clearSepaAry = source.getDeepChildren(NODE_SEPARATION_SPEC);
		for (int i = 0; i < clearSepaAry.length; i++) {

			String chName = clearSepaAry[i].getAttribute("Name");
			// CMYKのみチェックを行う。
			if(ColorNameUtil.isProcessColor(chName)){
				if(!cmykSet.contains(chName)){
					// ドキュメントで使用されないCMYKはIgnoreにする。

					clearSepaAry[i].setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_IGNORE);
				}
			}
		}
	}


	/**
	 * DeviceColorantOrderに存在しない特色に対し、
	 * "?"の置き換え、"*"の複製、またはIgnoreのSeparationSpec要素の追加を行う。
	 * @param source DeviceColorantOrder
	 * @param spotNames 特色名セット
	 * @throws TicketMergeException 表色系情報の更新に失敗
	 */
	private static void editDCO_NotUsedSpot(RecipeResource source, Set<String> spotNames) throws TicketMergeException {

		String[] spotAry = spotNames.toArray(new String[0]);
		RecipeResource[] resourceAry = source.getDeepChildren(NODE_SEPARATION_SPEC);
		List<RecipeResource> addList = new ArrayList<RecipeResource> ();
		for(int inputName = 0; inputName < spotAry.length; inputName ++ ){
			boolean isnotExist = true;

			// The existence check uses getName, while the run-list names were read from the Name
			// attribute.
			for(int str = 0; str < resourceAry.length; str ++){
				if(spotAry[inputName].equals(resourceAry[str].getName())){
					isnotExist = false;
				}
			}

			if(isnotExist){

				boolean isQ = false;
				boolean isA = false;
				for(int str = 0; str < resourceAry.length; str ++){
					if(resourceAry[str].getName().equals("?")) {
						isQ = true;
					}
					if(resourceAry[str].getName().equals("*")) {
						isA = true;
					}
				}
				// Only the first "?" entry is renamed. Once renamed it no longer reads "?", so the
				// next missing spot colour falls through to "*" or to a new Ignore entry.
				if(isQ) {
					for(int str = 0; str < resourceAry.length; str ++){
						if(resourceAry[str].getName().equals("?")) {
							resourceAry[str].setAttribute("Name", spotAry[inputName]);
							break;
						}
					}
				}else if (isA) {
					// Only the first "*" is used. The new spec copies its scr:AngleMap and scr:Spm
					// when they are non-empty, and always copies its scr:OutputMode. The spec is
					// held in addList so that it can later be placed before the "*" entry.
					for(int str = 0; str < resourceAry.length; str ++){
						if(resourceAry[str].getName().equals("*")) {
							try {
								RecipeResource res = RecipeMaker.createResource(NODE_SEPARATION_SPEC);
								res.setAttribute("Name", spotAry[inputName]);
								String angle = resourceAry[str].getAttribute(ATTR_SCR_ANGLE_MAP);
								if(angle != null && angle.length() > 0){
									res.setAttribute(ATTR_SCR_ANGLE_MAP, angle);
								}
								String spm = resourceAry[str].getAttribute(ATTR_SCR_SPM);
								if(spm != null && spm.length() > 0){
									res.setAttribute(ATTR_SCR_SPM, spm);
								}
								res.setAttribute(ATTR_SCR_OUTPUT_MODE, resourceAry[str].getAttribute(ATTR_SCR_OUTPUT_MODE));
								addList.add(res);
								break;
							} catch (Exception e) {
								LogOut.ERROR(e,"RecipeMaker#createResource(" + NODE_SEPARATION_SPEC + ") error.", "editDCO_NotUsedSpot(RecipeResource, Set<String>)", CLASS_NAME);
								// Any failure while building a spec is logged and rethrown as a
								// TicketMergeException, which stops the merge.
								throw(new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, "Failed edit DeviceColorantOrder[Spot]"));
							}
						}
					}
				}else {
					// With no "?" or "*" entry, the spot colour is appended at once as an Ignore
					// spec, and the reorder below keeps it.
					try {
						RecipeResource res = RecipeMaker.createResource(NODE_SEPARATION_SPEC);
						res.setAttribute("Name", spotAry[inputName]);
						res.setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_IGNORE);
						source.appendChildResource(res);
					} catch (Exception e) {
						LogOut.ERROR(e,"RecipeMaker#createResource(" + NODE_SEPARATION_SPEC + ") error.", "editDCO_NotUsedSpot(RecipeResource, Set<String>)", CLASS_NAME);
						throw(new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, "Failed edit DeviceColorantOrder[Spot]"));
					}
				}
			}
		}

		// 最後に"*"のSpecの上に追加
		RecipeResource[] delList = source.getDeepChildren(NODE_SEPARATION_SPEC);
		// The specs are snapshotted, detached and appended again in their old order, which is the
		// only way to insert the "*" copies in front of the "*" entry.
		List<RecipeResource> tlist = new ArrayList<RecipeResource> ();
		for (int i = 0; i < delList.length; i++) {
			tlist.add(delList[i]);
		}
		for (int i = 0; i < delList.length; i++) {
			delList[i].remove();
		}
		for (int i = 0; i < tlist.size(); i++) {
			RecipeResource tmpres = tlist.get(i);
			// Any "?" entry still unrenamed at this point is left out, so it disappears from the
			// order.
			if(tmpres.getName().equals("*")) {
				for (int r = 0; r < addList.size(); r++) {
					source.appendChildResource(addList.get(r));
				}
				source.appendChildResource(tmpres);
			}else if(tmpres.getName().equals("?")) {
				// 伏せるよ
			}else {
				source.appendChildResource(tmpres);
			}
		}
	}


	/**
	 * DeviceColorantOrderのサブ要素であるSeparationSpecのscr:OutputModeをCMYKColorからSeparationに変更する
	 */
	private static void editDCO_SeparationSpec_scrOutputMode_ForOutlinePDFAdv(RecipeResource source) {

		// The comparison ignores case and a missing attribute is left unchanged, so only CMYKColor
		// entries become Separation.
		RecipeResource[] sepaAry = source.getDeepChildren(NODE_SEPARATION_SPEC);
		for (RecipeResource sepa : sepaAry) {
			if(VALUE_CMYK_COLOR.equalsIgnoreCase(sepa.getAttribute(ATTR_SCR_OUTPUT_MODE))){
				sepa.setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_SEPARATION);
			}
		}
	}


	/**
	 * DeviceColorantOrderのサブ要素であるSeparationSpecのscr:OutputModeをSeparationからCMYKColorに変更する
	 */
	private static void editDCO_SeparationSpec_scrOutputMode_ForJPEG(RecipeResource source) {

		RecipeResource[] sepaAry = source.getDeepChildren(NODE_SEPARATION_SPEC);
		// Only control and spot colours are switched from Separation to CMYKColor; process colours
		// keep their mode.
		for (RecipeResource sepa : sepaAry) {
			String colorNm = sepa.getAttribute("Name");
			if((ColorNameUtil.isControlColor(colorNm) || ColorNameUtil.isSpotColor(colorNm))){
				if(VALUE_SEPARATION.equalsIgnoreCase(sepa.getAttribute(ATTR_SCR_OUTPUT_MODE))){
					sepa.setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_CMYK_COLOR);
				}
			}
		}
	}

}
