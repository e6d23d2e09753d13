/*
 * Edits a JDF recipe ticket in place so its color settings match a requested set of color names,
 * and reports which requested colors still lack color values. execute opens the ".template" file,
 * builds a color value getter from the system and job tables, and walks every input resource of
 * every process. Color pools receive values for missing colors, the input process's
 * ColorantControl is rebuilt from scratch, and other processes' DeviceColorantOrder entries are
 * adjusted for unused process colors, spot placeholders and output mode. The edited recipe is
 * flushed back to the same file, and the colors not found in or added to any pool are returned.
 */
package jp.co.pelvalix.equios.job.body.logic.ticket;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.swc.util.ColorNameUtil;

public class TicketColorMerger {

	private static final String ATTR_CLASS = "Class";
	private static final String VALUE_PARAMETER = "Parameter";

	private static final String NODE_COLORANT_ORDER = "ColorantOrder";
	private static final String NODE_SEPARATION_SPEC = "SeparationSpec";

	private static final String NODE_COLORANT_ALIAS = "ColorantAlias";
	private static final String ATTR_REPLACEMENT_COLORANT_NAME = "ReplacementColorantName";

	private static final String ATTR_SCR_FORCE_CMYK = "scr:ForceCMYK";

	private static final String NODE_DEVICE_COLORANT_ORDER = "DeviceColorantOrder";
	private static final String ATTR_SCR_OUTPUT_MODE = "scr:OutputMode";

	private static final String VALUE_CMYK_COLOR = "CMYKColor";
	private static final String VALUE_SEPARATION = "Separation";
	private static final String VALUE_IGNORE = "Ignore";

	private static final String ATTR_SCR_ANGLE_MAP = "scr:AngleMap";
	private static final String ATTR_SCR_SPM = "scr:Spm";

	// ==================================================

	public static Set<String> execute(String fpath, String ctPathSystem, String ctPathJob, Set<String> colors)
			throws IOException, Exception {
		// The ticket is a file named ".template" inside the fpath directory; if it is missing, the
		// call throws before either color table is read.
		File file = new File(fpath, ".template");
		if (!file.isFile()) {
			String msg = String.format("JDF Ticket isnot Exists.[%s]", file.getAbsolutePath());
			throw new IOException(msg);
		}

		// --------------------------------------------------
		// ColorPool―CMタグ側で追加されたカラー名の内、
		// ColorPoolにすべて追加されている場合（既存カラー）は T extends Collectionの動作で
		// Set<String>からremoveしていく。
		// Set<String>に残ったカラーは、ColorPoolに存在せず、
		// CM処理でプロキシーカラー情報(色値)を間接的に取得しないと使用できないカラーとなる。

		// 色成分（処理色・スポット色ごとのセット）
		Set<String> cmykSet = new LinkedHashSet<String>();
		Set<String> spotSet = new LinkedHashSet<String>();

		// Anything that isSpotColor does not accept lands in cmykSet, and that set later decides
		// which process colors stay active.
		for (String cName : colors) {
			if (ColorNameUtil.isSpotColor(cName)) {
				spotSet.add(cName);
			} else {
				cmykSet.add(cName);
			}
		}

		// Starts as every requested color; each pool removes the colors it already has or gained,
		// so what remains had no table value in any pool.
		Set<String> notCompleteColors = new LinkedHashSet<String>();
		notCompleteColors.addAll(colors);

		// --------------------------------------------------
		// <Resource Type="Colorpool">は複数ある場合があるため
		Set<String> completePoolId = new HashSet<String>();

		// Both tables are loaded here, so a missing table file fails the whole call before the
		// ticket is opened.
		CmProxyColorValueGetter pcvg = new CmProxyColorValueGetter(new File(ctPathSystem), new File(ctPathJob));
		RecipeRoot root = new JdfMapOpener().openRecipe(file);

		List<RecipeProcess> procs = Arrays.asList(root.getProcessChildren());
		for (RecipeProcess proc : procs) {
			// ------------------------------------------
			// inputResource
			List<RecipeResource> iRss = Arrays.asList(proc.getInputResource());
			for (RecipeResource iRs : iRss) {
				// ------------------------------------------
				if (iRs.isColorPool()) {
					String poolID = iRs.getID();

					// A pool shared by several processes is identified by its ID and edited only
					// once, so its colors are neither appended twice nor counted again.
					if (completePoolId.contains(poolID) == false) {
						Set<String> poolCompleteColors = editColorPool(iRs, colors, pcvg);
						notCompleteColors.removeAll(poolCompleteColors);

						completePoolId.add(poolID);
					}
				}

				// ------------------------------------------
				else if ("ColorantControl".equals(iRs.getType())) {
					if (CmProcessTypeChecker.isInputProcess(proc)) {
						editColorantControl(iRs, colors);
					} else {
						// 色分解情報の編集

						boolean isForceCMYK_ALL = false;

						// 「強制CMYK化」する場合はtrue
						String attr = iRs.getAttribute(ATTR_SCR_FORCE_CMYK);
						// parseBoolean gives false for a missing attribute or for any value other
						// than "true" ignoring case, so unused process colors are marked Ignore
						// unless forcing is set explicitly.
						isForceCMYK_ALL = Boolean.parseBoolean(attr);

						// ----------------------------------------
						RecipeResource[] children = iRs.getChildren();
						for (RecipeResource rs : children) {

							if (NODE_DEVICE_COLORANT_ORDER.equals(rs.getType())) {

								if (!isForceCMYK_ALL) {
									editDCO_NotUsedCMYK(rs, cmykSet);
								}
								editDCO_NotUsedSpot(rs, spotSet);

								// The outline PDF process turns CMYKColor into Separation, and the
								// JPEG process turns Separation back into CMYKColor for spot and
								// control colors.
								if (CmProcessTypeChecker.isOutlinePDF_adv(proc)) {
									editDCO_SeparationSpec_scrOutputMode_ForOutlinePDFAdv(rs);
								} else if (CmProcessTypeChecker.isJPEG(proc)) {
									editDCO_SeparationSpec_scrOutputMode_ForJPEG(rs);
								}
								// Only the first DeviceColorantOrder child is edited.
								break;
							}
						} // for
					}
				}
			}
		}

		// All edits are made on the opened recipe tree and written out here in one step,
		// overwriting the template.
		root.flushTo(file);

		return notCompleteColors;
	}

	/**
	 * ColorPool編集（Recipe.jdf加工）
	 * <p>
	 * ColorPoolのカラー情報取得
	 * <li>1．既存カラー情報を取得する。（Name="*"・"?"のColorは削除する）
	 * <li>2．送信カラーセット（colors）のうちColorPoolに存在しないカラーの色値を、カラーテーブル（ジョブ→システム）から取得する。
	 * <li>3．2．で取得された色値を送信カラーセットに従ってColorPoolに追記する。
	 * <p>
	 * 色値を取得できなかったカラーは追記せず、戻り値にも含めない。 <br>
	 * 
	 * @exception Exception Exception
	 * @param pool
	 *            スクリプト側RecipeResource（ColorPool）
	 * @param colors
	 *            送信色名セット
	 * @param getter
	 *            プロキシーカラーテーブルクラス
	 * @return ColorPoolに存在する、または追記したカラーのセット
	 * 
	 * */
	private static Set<String> editColorPool(RecipeResource pool, Set<String> colors, CmProxyColorValueGetter getter)
			throws Exception {
		Set<String> bRet = new LinkedHashSet<String>();

		// --------------------------------------------------
		Set<String> poolSet = new LinkedHashSet<String>();

		RecipeResource[] rChilds = pool.getChildren();
		for (int i = 0; i < rChilds.length; i++) {

			RecipeResource color = rChilds[i];

			/* Colorのみを抜き出す */
			if (color.isColor()) {
				// Existing "*" and "?" Color entries are removed from the pool, so they are
				// neither kept nor counted as present.
				String cName = color.getAttribute("Name");

				/* ColorPool (Color) */
				if ("*".equals(cName)) {
					//--------------------------------------------------
					// ColorPool (Color) -> Colorant Name="*"

					color.remove();
					continue;
				} else if ("?".equals(cName)) {
					//--------------------------------------------------
					// ColorPool (Color) -> Colorant Name="?"

					color.remove();
					continue;
				}

				poolSet.add(cName);
			}

		}

		// --------------------------------------------------

		/* ColorPool (Color) */
		// ColorPoolにないカラーをcolors（送信カラーセット）から追記する。
		for (String color : colors) {
			boolean isSuccessSet = true;

			// Example: a pool with Cyan and S1 and a request for Cyan, S1, S2. Cyan and S1 are
			// counted without change. S2 is appended only if a table gives it a value; otherwise
			// it is left out of the result and stays incomplete for the caller.
			if (poolSet.contains(color) == false) {
				ColorInfo cInfo = getter.getColorInfo(color);
				if (cInfo == null) {
					continue;
				}

				RecipeResource rs;

				rs = CmRecipeMaker.createResource("Color");

				rs.setAttribute("Name", color);
				rs.setAttribute(ATTR_CLASS, VALUE_PARAMETER);

				// The new Color carries the getter's CMYK string, for example "0.0 1.0 0.0 0.0"
				// for Magenta.
				rs.setAttribute("CMYK", cInfo.getColorCMYKValueString());

				//-------------------------
				// <Color Name="C" Class="Parameter" CMYK="0.0 0.0 0.0 0.0"/> を追加

				pool.appendChildResource(rs);
			}

			if (isSuccessSet) {
				bRet.add(color);
			}
		}

		return bRet;
	}

	/**
	 * ColorantControl編集（Recipe.jdf加工）
	 * 
	 * <li>ColorantAlias・ColorantOrderを削除し、CMYKと送信カラーセットのカラー名分のColorantAliasとColorantOrder/SeparationSpecを追加する。
	 * <li>カラー名の置き換えは行わず、ReplacementColorantNameとSeparationSpecのNameを同じカラー名に固定。
	 * <br>
	 * 
	 * @exception Exception Exception
	 * @param iRs
	 *            RecipeResource(type=ColorantControl)
	 * @param colors
	 *            送信カラーセット
	 * */
	private static void editColorantControl(RecipeResource iRs, Set<String> colors) throws Exception {
		// ColorAlias削除
		// ColorantOrder削除
		RecipeResource[] children = iRs.getChildren();
		// The loop runs over an array taken beforehand, so removing children from the tree does
		// not shift it. All existing ColorantAlias and ColorantOrder children go, so the rebuild
		// starts from none.
		for (int i = 0; i < children.length; i++) {

			String type = children[i].getType();
			if ("ColorantAlias".equals(type)) {
				children[i].remove();
			} else if (NODE_COLORANT_ORDER.equals(type)) {
				children[i].remove();
			}
		}

		//--------------------------------------------------
		/* ColorantOrderにはCMYK成分を先頭に追加する */
		Set<String> tmpColorSet = new LinkedHashSet<String>();
		tmpColorSet.add("Cyan");
		tmpColorSet.add("Magenta");
		tmpColorSet.add("Yellow");
		tmpColorSet.add("Black");
		// The set keeps insertion order and drops duplicates, so a request for Cyan and S1 yields
		// Cyan, Magenta, Yellow, Black, S1, with Cyan listed once.
		tmpColorSet.addAll(colors);

		RecipeResource rs;
		rs = CmRecipeMaker.createResource("ColorantOrder");

		// ----------------------------------------
		for (String color : tmpColorSet) {
			// Each color gets a SeparationSpec in the new ColorantOrder and a ColorantAlias whose
			// replacement name and inner SeparationSpec name are that same color; the
			// ColorantOrder is appended after all the aliases.
			RecipeResource oss = CmRecipeMaker.createResource("SeparationSpec");

			oss.setAttribute("Name", color);
			oss.setAttribute(ATTR_CLASS, VALUE_PARAMETER);
			rs.appendChildResource(oss);

			RecipeResource oss2 = CmRecipeMaker.createResource(NODE_COLORANT_ALIAS);

			oss2.setAttribute(ATTR_REPLACEMENT_COLORANT_NAME, color);

			RecipeResource oss2_2 = CmRecipeMaker.createResource("SeparationSpec");
			oss2_2.setAttribute("Name", color);
			oss2_2.setAttribute(ATTR_CLASS, VALUE_PARAMETER);

			oss2.appendChildResource(oss2_2);
			iRs.appendChildResource(oss2);
		}

		// ----------------------------------------
		iRs.appendChildResource(rs);
	}

	// --------------------------------------------------------------------------------

	/**
	 * 不要なCMYKをscr:OutputModeを"Ignore"に設定する。
	 * */
	private static void editDCO_NotUsedCMYK(RecipeResource rs, Set<String> cmykSet) {
		// 使用されない処理色は"Ignore"に設定

		RecipeResource[] sepSpec = rs.getDeepChildren(NODE_SEPARATION_SPEC);
		// Only process colors are touched: any that were not requested get output mode Ignore,
		// while requested ones and spot entries keep their mode.
		for (RecipeResource rs2 : sepSpec) {
			String attr = rs2.getAttribute("Name");

			// 処理色に対してのみ対応
			if (ColorNameUtil.isProcessColor(attr)) {
				if (!cmykSet.contains(attr)) {
					rs2.setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_IGNORE);
				}
			}
		}
	}

	/**
	 * スポットカラーに合わせてSeparationSpecの"?","*"を書き換える
	 * @param rs
	 * @param spotSet
	 * @throws Exception
	 */
	private static void editDCO_NotUsedSpot(RecipeResource rs, Set<String> spotSet) throws Exception {
		// spotSetのカラーがSeparationSpecに存在しない場合
		// 1. SeparationSpecに"?"があるなら、最初の"?"の名前をそのカラーに変更
		// 2. "?"がなく"*"があるなら、最初の"*"のAngleMap・Spm・OutputModeを持つSeparationSpecを作成し、"*"の位置に追加
		// 3. "?"も"*"も存在しないなら、そのカラーのSeparationSpecを"Ignore"として追加
		// 最後にSeparationSpecの"?"と"*"をすべて削除

		String[] spots = spotSet.toArray(new String[0]);
		// This array is taken once, and renaming a "?" below changes its name in place, so the
		// next unmatched spot finds the following "?" and falls back to "*" only after every "?"
		// is used.
		RecipeResource[] SepSpecs = rs.getDeepChildren(NODE_SEPARATION_SPEC);
		List<RecipeResource> needSpecs = new ArrayList<RecipeResource>();

		for (int i = 0; i < spots.length; i++) {
			boolean needAdd = true;

			for (int j = 0; j < SepSpecs.length; j++) {
				if (spots[i].equals(SepSpecs[j].getName())) {
					needAdd = false;
				}
			}

			if (needAdd) {
				boolean isExist_WhatColor = false;
				boolean isExist_AllColor = false;

				for (int j = 0; j < SepSpecs.length; j++) {
					if (SepSpecs[j].getName().equals("?")) {
						isExist_WhatColor = true;
					}
					if (SepSpecs[j].getName().equals("*")) {
						isExist_AllColor = true;
					}
				}

				// Example: specs Cyan, ?, * with spots S1, S2, S3 rename the ? to S1 and queue
				// copies of * for S2 and S3; the reorder below then yields Cyan, S1, S2, S3.
				if (isExist_WhatColor) {
					for (int j = 0; j < SepSpecs.length; j++) {
						if (SepSpecs[j].getName().equals("?")) {
							SepSpecs[j].setAttribute("Name", spots[i]);
							break;//最初の"?"のみ置き換える
						}
					}
				} else if (isExist_AllColor) {
					for (int j = 0; j < SepSpecs.length; j++) {
						if (SepSpecs[j].getName().equals("*")) {
							RecipeResource newSpecs = CmRecipeMaker.createResource(NODE_SEPARATION_SPEC);
							newSpecs.setAttribute("Name", spots[i]);

							String strAttr = SepSpecs[j].getAttribute(ATTR_SCR_ANGLE_MAP);
							if (strAttr != null && strAttr.length() > 0) {
								newSpecs.setAttribute(ATTR_SCR_ANGLE_MAP, strAttr);
							}
							strAttr = SepSpecs[j].getAttribute(ATTR_SCR_SPM);
							if (strAttr != null && strAttr.length() > 0) {
								newSpecs.setAttribute(ATTR_SCR_SPM, strAttr);
							}
							// Output mode is copied as it is, while angle map and spm are copied
							// only when non-empty.
							newSpecs.setAttribute(ATTR_SCR_OUTPUT_MODE, SepSpecs[j].getAttribute(ATTR_SCR_OUTPUT_MODE));

							needSpecs.add(newSpecs);
							break;
						}
					}
				} else {
					RecipeResource newSpecs = CmRecipeMaker.createResource(NODE_SEPARATION_SPEC);
					newSpecs.setAttribute("Name", spots[i]);
					newSpecs.setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_IGNORE);

					// With no placeholder present, the Ignore spec is appended at the end and
					// keeps that last position through the reorder.
					rs.appendChildResource(newSpecs);
				}
			}

		}

		// SeparationSpecを並べ直し、"*"を追加分に置き換え、"?"を削除する

		RecipeResource[] sepSpec = rs.getDeepChildren(NODE_SEPARATION_SPEC);

		// The current specs, including any just appended, are collected and all removed, then
		// re-appended in the same order so that the queued copies can take the place of each "*".
		List<RecipeResource> bew = new ArrayList<RecipeResource>();
		for (int i = 0; i < sepSpec.length; i++) {
			bew.add(sepSpec[i]);
		}

		for (int i = 0; i < sepSpec.length; i++) {
			sepSpec[i].remove();
		}

		for (int i = 0; i < bew.size(); i++) {
			RecipeResource spec = bew.get(i);
			// Every "*" is replaced by the queued copies, and if none were queued the "*" simply
			// disappears; any "?" left over is dropped.
			if (spec.getName().equals("*")) {
				for (int j = 0; j < needSpecs.size(); j++) {
					rs.appendChildResource(needSpecs.get(j));
				}
			} else if (spec.getName().equals("?")) {
				// "?"は追加しない
			} else {
				rs.appendChildResource(spec);
			}
		}
	}

	private static void editDCO_SeparationSpec_scrOutputMode_ForOutlinePDFAdv(RecipeResource rs) {
		// 「CMYKColor」→ 「Separation」へ
		RecipeResource[] sepSpec = rs.getDeepChildren(NODE_SEPARATION_SPEC);
		// Any entry whose output mode is CMYKColor, ignoring case, becomes Separation; other
		// entries stay as they are.
		for (RecipeResource separationSpec : sepSpec) {
			String attr = separationSpec.getAttribute(ATTR_SCR_OUTPUT_MODE);
			if (VALUE_CMYK_COLOR.equalsIgnoreCase(attr)) {
				separationSpec.setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_SEPARATION);
			}
		}
	}

	// --------------------------------------------------------------------------------

	private static void editDCO_SeparationSpec_scrOutputMode_ForJPEG(RecipeResource rs) {
		RecipeResource[] sepSpec = rs.getDeepChildren(NODE_SEPARATION_SPEC);
		for (RecipeResource separationSpec : sepSpec) {
			String cName = separationSpec.getAttribute("Name");

			// 色分解への対応
			if (ColorNameUtil.isControlColor(cName) || ColorNameUtil.isSpotColor(cName)) {
				String attr = separationSpec.getAttribute(ATTR_SCR_OUTPUT_MODE);
				if (VALUE_SEPARATION.equalsIgnoreCase(attr)) {
					separationSpec.setAttribute(ATTR_SCR_OUTPUT_MODE, VALUE_CMYK_COLOR);
				}
			}
		}
	}

}
