/*
 * Swing dialog that edits the placement of an OtherAccessoryDetailInfo taken from the base class's
 * mark info: the file name, a preview, descriptive text, a front/back/both-same/both-flipped
 * target, front and back anchor previews, the rotation and the X/Y offsets. fireChangedData copies
 * the detail info into the controls. The anchor, rotation and placement listeners installed at
 * construction write user edits back into the same detail info. updateAbchorPanel is the shared
 * step that redraws both anchor previews from the current target and anchors, mirroring the back
 * side through flipHPosition when the target is BOTH_FLIPPED_H.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.other;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.PreviewListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryBrowseButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyModel;

/**
 * その他付属物設定プロパティダイアログフォーム
 */
public class OtherAccessoryPropertyDlg extends MarkPropertyDlg {

	/** メインパネル */
	private OtherAccessoryPropertyPanel mPnlMain;

	/**
	 * インスタンス生成
	 * <BR>
	 * デフォルトのダイアログモードにより表示を行う
	 * <BR>
	 * @param pParent 親DIALOGインスタンス
	 * @param pIsModal モーダルを行うかどうか
	 */
	public OtherAccessoryPropertyDlg(Dialog pParent, boolean pIsModal) {
		super(pParent, pIsModal);
		init();
	}

	/**
	 * インスタンス生成
	 * <BR>
	 * ダイアログモードと使用するボタンの種類を設定して表示を行う
	 * <BR>
	 * @param pParent 親DIALOGインスタンス
	 * @param pIsModal モーダルを行うかどうか
	 * @param pMode ダイアログ表示モード
	 */
	public OtherAccessoryPropertyDlg(Dialog pParent, boolean pIsModal, MarkPropertyDlg.MODE pMode) {
		// Passes the caller's mode and fixes the buttons to OK/Cancel; the two-argument
		// constructor leaves both to the superclass.
		super(pParent, pIsModal, pMode, OptionDialog.OPTION.OK_CANCEL);
		init();
	}

	/**
	 * 画面構築を行う
	 */
	private void init() {

		// getPnlMain creates the panel on its first call, so the listeners are attached to the
		// same instance that is then added to the content pane.
		installListeners();
		getContentPane().add(getPnlMain());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);

		// 編集可能かどうかの設定
		getPnlMain().setEditable(isEditable());
	}

	/**
	 * Each listener below reads the detail info afresh through getOtherAccessoryDetailInfo, so
	 * edits always go to the mark info currently held by the base class.
	 */
	private void installListeners() {
		// 「参照(参照ボタン)」イベントを登録
		getPnlMain().getBtnBrowse().addActionListener(new OtherAccessoryBrowseButtonListener(this));
		// 表のアンカーの位置変更イベントを登録
		getPnlMain().getAnchorPanelFront().getPreviewPanel().addPreviewListener(
				new PreviewListener() {
					@Override
					public void changePosition(int anchor, int refAnchor) {
						// If the mark info is not an OtherAccessoryDetailInfo the event is
						// ignored; writing only when a value differs avoids needless
						// updateAbchorPanel redraws.
						OtherAccessoryDetailInfo detailInfo = getOtherAccessoryDetailInfo();
						if (detailInfo != null) {
							if ((detailInfo.getAnchor() != anchor) || (detailInfo.getRefAnchor() != refAnchor)) {
								detailInfo.setAnchor(anchor);
								detailInfo.setRefAnchor(refAnchor);
								// アンカー変更に伴うパネルの状態表示を反映
								//（関連対応するパネルの状態表示も反映）
								updateAbchorPanel();
							}
						}
					}
				});
		// 裏のアンカーの位置変更イベントを登録
		getPnlMain().getAnchorPanelBack().getPreviewPanel().addPreviewListener(
				new PreviewListener() {
					@Override
					public void changePosition(int anchor, int refAnchor) {
						OtherAccessoryDetailInfo detailInfo = getOtherAccessoryDetailInfo();
						if (detailInfo != null) {
							// 水平反転配置の場合、裏面オブジェクトはアンカー位置を反転する
							int backAnchor = anchor;
							int backRefAncohr = refAnchor;

							if (detailInfo.getTarget() != null && detailInfo.getTarget().equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
								backAnchor = flipHPosition(anchor);
								backRefAncohr = flipHPosition(refAnchor);
							}

							// Compared after mapping, so a back-side drop that equals the stored
							// flipped position causes no redraw.
							if ((detailInfo.getAnchor() != backAnchor) || (detailInfo.getRefAnchor() != backRefAncohr)) {
								detailInfo.setAnchor(backAnchor);
								detailInfo.setRefAnchor(backRefAncohr);
								// アンカー変更に伴うパネルの状態表示を反映
								//（関連対応するパネルの状態表示も反映）
								updateAbchorPanel();
							}
						}
					}
				});
		// 回転の変更イベントを登録
		getPnlMain().getCmbRotate().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent pArg0) {
						OtherAccessoryDetailInfo detailInfo = getOtherAccessoryDetailInfo();
						if (detailInfo != null) {
							// The combo value must be an integer string; Integer.parseInt throws
							// NumberFormatException otherwise.
							if (detailInfo.getRotate() != Integer.parseInt(getPnlMain().getCmbRotate().getValue())) {
								detailInfo.setRotate(Integer.parseInt(getPnlMain().getCmbRotate().getValue()));
							}
						}
					}
				});
		// 配置指定ボタンのイベントを登録
		PlaceSettingButtonListener listener = new PlaceSettingButtonListener();
		getPnlMain().getBtnFrontSide().addActionListener(listener);
		getPnlMain().getBtnBackSide().addActionListener(listener);
		getPnlMain().getBtnBothSideSame().addActionListener(listener);
		getPnlMain().getBtnBothSideFlip().addActionListener(listener);

		// ＸＹ座標（Ｘ）のイベントを登録
		OffsetXListener offsetXListner = new OffsetXListener();
		getPnlMain().getTxtOffSetX().addFocusListener(offsetXListner);
		getPnlMain().getTxtOffSetX().addActionListener(offsetXListner);
		// ＸＹ座標（Ｙ）のイベントを登録
		OffsetYListener offsetYListener = new OffsetYListener();
		getPnlMain().getTxtOffSetY().addFocusListener(offsetYListener);
		getPnlMain().getTxtOffSetY().addActionListener(offsetYListener);
	}

	@Override
	public OtherAccessoryPropertyPanel getPnlMain() {
		// Created lazily with a null argument so that init and the overriding callers share one
		// panel.
		if (mPnlMain == null) {
			mPnlMain = new OtherAccessoryPropertyPanel(null);
		}
		return mPnlMain;
	}

	@Override
	public void fireChangedData() {
		// Nothing is shown when the mark info is null or of another detail type, leaving the
		// controls as they were.
		OtherAccessoryDetailInfo detailInfo = getOtherAccessoryDetailInfo();
		if (detailInfo != null) {

			// マーク種別により、ダイアログタイトルを変更する
			switch (detailInfo.getMarkType()) {
				// カラーバー
				case COLORBAR:
					setTitle(getLangResource().getProperty("word.ColorBar"));
					break;
				// 情報マーク
				case INFORMATION:
					setTitle(getLangResource().getProperty("word.InformationMark"));
					break;
				// ユーザ図形・その他付属物
				case ACCESSORY:
				case SIMPLE_ACCESSORY:
					setTitle(getLangResource().getProperty("word.OtherAccessory"));
					break;
                // バーコード
                case BARCODE:
                    setTitle(getLangResource().getProperty("word.Barcode"));
                    break;
				default:
					break;
			}

			// ファイル名
			getPnlMain().getTxtFileName().setText(detailInfo.getFileName());

			// Converted once and reused for both the preview and the description text.
			FWObject acc_data = convertToFWObj(detailInfo);

			// プレビュー
			getPnlMain().getPnlAccessoryPreview().setViewData(acc_data);
			// 説明情報
			getPnlMain().getTxtInfomation().setText(getInfomationText(acc_data));
			// 配置設定（未設定の場合は両面同一とする）
			String target = detailInfo.getTarget();
			// A null target is written back as BOTH_SAME so that updateAbchorPanel, which calls
			// target.equals without a null check, always gets a value.
			if (target == null) {
				target = AMarkDetailInfo.Target.BOTH_SAME.getName();
				detailInfo.setTarget(target);
			}
			// 片面のみの場合
			if (isSimplex() && (getModel().getEQImpositionService().getSheetType() != ImpConst.Type.COMBINESECTION.getID())) {
				getPnlMain().getBtnFrontSide().setSelected(true);
				getPnlMain().getBtnBackSide().setEnabled(false);
				getPnlMain().getBtnBothSideSame().setEnabled(false);
				getPnlMain().getBtnBothSideFlip().setEnabled(false);
				detailInfo.setTarget(AMarkDetailInfo.Target.SURFACE.getName());
			}
			// 両面の場合
			else {
				// 裏面・両面のボタンを有効化
				getPnlMain().getBtnBackSide().setEnabled(true);
				getPnlMain().getBtnBothSideSame().setEnabled(true);
				getPnlMain().getBtnBothSideFlip().setEnabled(true);

				// 選択場所のみチェックフラグを立てる
				getPnlMain().getBtnFrontSide().setSelected(target.equals(AMarkDetailInfo.Target.SURFACE.getName()));
				getPnlMain().getBtnBackSide().setSelected(target.equals(AMarkDetailInfo.Target.REAR_SURFACE.getName()));
				getPnlMain().getBtnBothSideSame().setSelected(target.equals(AMarkDetailInfo.Target.BOTH_SAME.getName()));
				getPnlMain().getBtnBothSideFlip().setSelected(target.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName()));
			}

			// ロケーション＆アンカーパネルの状態を変更する
			updateAbchorPanel();

			// 回転
			getPnlMain().getCmbRotate().selectItemInValue(String.valueOf(detailInfo.getRotate()));

			// XY座標
			getPnlMain().getTxtOffSetX().setText(detailInfo.getOffset()[0], UnitUtil.getPOINT());
			getPnlMain().getTxtOffSetY().setText(detailInfo.getOffset()[1], UnitUtil.getPOINT());
		}
	}

	/**
	 * ロケーション＆アンカーパネルの状態を変更する
	 */
	private void updateAbchorPanel() {
		OtherAccessoryDetailInfo detailInfo = getOtherAccessoryDetailInfo();
		if (detailInfo != null) {

			String target = detailInfo.getTarget();

			// 表のプレビューパネル
			getPnlMain().getAnchorPanelFront().getPreviewPanel().setVisibleSelObj(!target.equals(AMarkDetailInfo.Target.REAR_SURFACE.getName()));
			// 裏のプレビューパネル
			getPnlMain().getAnchorPanelBack().getPreviewPanel().setVisibleSelObj(!target.equals(AMarkDetailInfo.Target.SURFACE.getName()));

			// オブジェクトの位置設定
			getPnlMain().getAnchorPanelFront().getPreviewPanel().setPosition(detailInfo.getAnchor(), detailInfo.getRefAnchor());

			// 水平反転
			if (!target.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
				getPnlMain().getAnchorPanelBack().getPreviewPanel().setPosition(detailInfo.getAnchor(), detailInfo.getRefAnchor());
			} else {
				// For BOTH_FLIPPED_H the back preview shows the mirrored positions of the stored
				// front-side anchors.
				getPnlMain().getAnchorPanelBack().getPreviewPanel().setPosition(flipHPosition(detailInfo.getAnchor()),
						flipHPosition(detailInfo.getRefAnchor()));
			}

			// 再描画
			getPnlMain().getAnchorPanelFront().getPreviewPanel().repaint();
			// Both previews are repainted because a change on one side can move the object on the
			// other.
			getPnlMain().getAnchorPanelBack().getPreviewPanel().repaint();
		}
	}

	/**
	 * 配置指定のボタンのチェックを切り替えを行うためのイベントクラス
	 */
	private class PlaceSettingButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent pArg0) {
			// Buttons are checked in the order front, back, both same, both flipped and the first
			// selected wins; if none is selected the target is left unchanged.
			OtherAccessoryDetailInfo detailInfo = getOtherAccessoryDetailInfo();
			if (detailInfo != null) {

				// 選択されている配置指定を判断
				String setTarget = null;
				if (getPnlMain().getBtnFrontSide().isSelected()) {
					setTarget = AMarkDetailInfo.Target.SURFACE.getName();
				} else if (getPnlMain().getBtnBackSide().isSelected()) {
					setTarget = AMarkDetailInfo.Target.REAR_SURFACE.getName();
				} else if (getPnlMain().getBtnBothSideSame().isSelected()) {
					setTarget = AMarkDetailInfo.Target.BOTH_SAME.getName();
				} else if (getPnlMain().getBtnBothSideFlip().isSelected()) {
					setTarget = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
				}

				if (setTarget != null && !setTarget.equals(detailInfo.getTarget())) {
					detailInfo.setTarget(setTarget);

					// アンカーパネルの状態表示を反映する
					updateAbchorPanel();
				}
			}
		}
	}

	/**
	 * 詳細情報のターゲットを取得
	 * @return マーク情報の詳細
	 */
	private OtherAccessoryDetailInfo getOtherAccessoryDetailInfo() {
		AMarkDetailInfo detailInfo = getMarkInfo();
		// The instanceof test already fails for null; any other detail type yields null, which
		// every caller treats as nothing to edit.
		if (detailInfo == null || !(detailInfo instanceof OtherAccessoryDetailInfo)) {
			return null;
		}
		return (OtherAccessoryDetailInfo)detailInfo;
	}

	/**
	 * With perfecting it swaps 1↔2, 5↔7 and 6↔8, otherwise 3↔4, 5↔6 and 7↔8; other values pass
	 * through. Each mapping is its own inverse, so the same call converts front to back and back
	 * to front.
	 */
	private int flipHPosition(int anchor) {
		// 表裏反転
		if (isPerfecting()) {

			// 反転後のアンカー位置に置き換える
			switch (anchor) {
			case 1:
				return 2;
			case 2:
				return 1;
			case 5:
				return 7;
			case 6:
				return 8;
			case 7:
				return 5;
			case 8:
				return 6;
			}

		}
		// 水平反転
		else {

			// 反転後のアンカー位置に置き換える
			switch (anchor) {
			case 3:
				return 4;
			case 4:
				return 3;
			case 5:
				return 6;
			case 6:
				return 5;
			case 7:
				return 8;
			case 8:
				return 7;
			}

		}
		return anchor;
	}

	/**
	 * 印刷スタイルが表裏反転かを判断
	 * <BR>
	 * 表裏反転 or 水平反転
	 * @return true 表裏反転
	 */
	private boolean isPerfecting() {
		// シグネチャがない場合や、親がプレートの場合は表裏反転としない
		if (getModel().getSignatureData() == null || getModel().getParentType() == MarkPropertyModel.PARENT_TYPE.PLATE) {
			return false;
		}
		// 印刷スタイルが設定されていない、または表裏反転でない場合
		PrintSettingData printSetting = getModel().getSignatureData().getPrintSettingData();
		// A missing print setting or print style also counts as not perfecting, so flipHPosition
		// falls back to the horizontal mapping.
		if (printSetting == null || printSetting.getCurrentPrintStyle() == null || !printSetting.getCurrentPrintStyle().equals(
				ImpConst.PrintStyle.PERFECTING.getName())) {
			return false;
		}
		return true;
	}

	/**
	 * システム単位での数値を取得します。
	 * @param pValue 加工データ
	 * @param pSystemUnit 単位を付加するかどうか
	 * @return システム単位の加工データ
	 */
	private String toSystemUnit(double pValue, boolean pSystemUnit) {
		// UnitUtil.convert is called with the system unit, the point unit, the value and the
		// system unit's display decimal count; the result is turned into text as is.
		String markValue = String.valueOf(UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), pValue, UnitUtil
				.getViewDecimalPoint(UnitUtil.getSystemUnit())));
		if (pSystemUnit) {
			// The unit name is appended after one space, e.g. a value shown as 10.5 becomes "10.5
			// " followed by the system unit name.
			return markValue + " " + UnitUtil.getSystemUnit();
		} else {
			return markValue;
		}
	}

	/**
	 * 表示情報の説明を作成
	 * @param pAcc 表示オブジェクト
	 * @return 説明情報
	 */
	private String getInfomationText(FWObject pAcc) {
		if (pAcc != null) {
			// The size block is written first and the type-specific lines are appended after it.
			StringBuffer txt = new StringBuffer();
			// サイズ
            Point2D.Double size = pAcc.getAttSize();
            txt.append("サイズ:\n");
            txt.append("  " + toSystemUnit(size.x, true) + " × " + toSystemUnit(size.y, true));

			// 付加情報取得
			// カラーバー
			if (pAcc instanceof ColorBar) {
				ColorBar colorBar = (ColorBar)pAcc;
				txt.append("\nドットゲイン:\n");
				txt.append("  " + colorBar.getAttDotGain());
				txt.append("\n特色対応:\n");
                txt.append("  " + colorBar.getAttSpotColor());
				txt.append("\n版数:\n");
				txt.append("  " + colorBar.getDCSPlateNum());
			}
			// 情報ファイル
			else if (pAcc instanceof Information) {
				Information information = (Information)pAcc;
				txt.append("\n設定内容:\n");
				txt.append("  " + information.getAttInformationString());
			}
			// ユーザ図形
			else if (pAcc instanceof Accessory) {
				Accessory accessory = (Accessory)pAcc;
			}
			// その他付属ファイル
			else if (pAcc instanceof AccessoryMark) {
				AccessoryMark accessoryMark = (AccessoryMark)pAcc;
			}
            // バーコード（サイズは表示しない）
            else if (pAcc instanceof Barcode) {
                Barcode barcode = (Barcode)pAcc;
                // Barcodes clear the size text already written, so only the barcode fields appear.
                txt.setLength(0);
                txt.append("バーコード名:*  " + barcode.getBarcodeInfo().getMBarcodeName());
                txt.append("\nコメント:*  " + barcode.getBarcodeInfo().getMComment());
                txt.append("\nバーコード種別:*  " + barcode.getBarcodeInfo().getMSymbology());
                txt.append("\n解像度:*  " + barcode.getBarcodeInfo().getMDpi() + "dpi*");
                txt.append("\nフォント名:*  " + barcode.getBarcodeInfo().getMFontName());
                txt.append("\nフォントサイズ:*  " + barcode.getBarcodeInfo().getMFontSize());
                txt.append("\nマクロ文字列:*  " + barcode.getBarcodeInfo().getMMacro());
            }
            // 上記以外は説明なし
            else {
                // Any other FWObject type gets an empty description, dropping the size text too.
                return "";
            }

			return txt.toString();
		}
		// イレギュラー
		return "";
	}

	/**
	 * 画面の言語定義リソースを取得します。
	 * @return 言語定義リソース
	 */
	private LangResource getLangResource() {
		// Dialog titles come from this resource file under the word.* keys used in
		// fireChangedData.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
