/*
 * Shows a two-choice combo box on a gradient strip that switches fast mode on or off, and applies
 * that choice to the RGB, CMYK, Gray and Lab panels of a ColorSettingBoard. setFastMode picks a
 * worker for the output kind, DIRECT or OFFSET; both setFastMode and the combo's item listener
 * hand the actual switch to that worker. Each worker splits a switch into view changes (enabling,
 * disabling and relabeling controls), which are skipped in VIEW mode, and value changes, which are
 * always applied. setFastMode has to be called before the user can change the combo, because the
 * listener uses the worker that only setFastMode assigns.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.design.SimpleGradientPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * 色変換の各種指定をバイパスする
 * 高速処理モードへの切り替えコンボボックス
 */
public class FastModeSwitch extends JPanel {
	/**
	 * 高速処理モードへの切り替えが可能な状態
	 */
	public enum MODE {
		/**
		 * 製版設定作成時
		 */
		CREATE,
		/**
		 * 製版設定編集時
		 */
		EDIT,
		/**
		 * 製版設定表示時
		 */
		VIEW
	}

	/**
	 * Implemented once per output kind; toFastMode and toEditMode take no arguments, so each
	 * implementation carries the display mode it was given at creation.
	 */
	private interface SwitchWorker {
		void toFastMode();
		void toEditMode();
	}

	/**
	 * The board whose panels, preserve-device-color checkbox and model every worker reads and
	 * changes.
	 */
	private ColorSettingBoard mColorSettingBoard;

	/**
	 * Created lazily by getCmbFastMode, which the constructor already calls, so it is non-null
	 * once construction finishes; isFastMode reads the field directly.
	 */
	private JComboBoxEx mCmbFastMode;

	/**
	 * Null until the first setFastMode call, and replaced on every call.
	 */
	private SwitchWorker mWorker;

	public FastModeSwitch(ColorSettingBoard board) {
		super();
		mColorSettingBoard = board;

		((JPanel) this).setUI(new SimpleGradientPanelUI(new Color(0xb7, 0xdb,
				0xfe), new Color(0x95, 0xba, 0xe0)));
		((JPanel) this).setOpaque(true);
		((JPanel) this).setBorder(new LineBorderEx(Color.gray, 1, false, false,
				true, false));

		setLayout(new FlowLayout(FlowLayout.LEADING));

		// A 10-pixel strut keeps the combo away from the left border; FlowLayout LEADING places
		// the components from left to right.
		add(Box.createHorizontalStrut(10));
		add(getCmbFastMode());
		add(Box.createHorizontalGlue());
	}

	/**
	 * 高速処理モードを設定します。
	 * 
	 * @param mode
	 *            表示モード
	 * @param isFast
	 *            高速処理モードにする場合 true
	 * @param ot
	 *            出力色空間
	 */
	public void setFastMode(MODE mode, boolean isFast, ColorSettingConst.OUTPUT ot) {
		// Any output other than OFFSET, including null, gets the Direct worker.
		if (ColorSettingConst.OUTPUT.OFFSET == ot) {
			mWorker = new OffsetSwitchWorker(mode);
		} else {
			mWorker = new DirectSwitchWorker(mode);
		}

		// When the selection changes, the combo listener already runs the worker.
		boolean isChanged = isFastMode() != isFast;

		// The comparison is taken before the selection changes; e.g. with the combo on the false
		// item and isFast true, isChanged is true, the new selection fires the listener, and the
		// direct call below is skipped, so the worker runs once either way.
		getCmbFastMode().selectItemInValue(Boolean.valueOf(isFast).toString());

		// This branch is reached when the selection stays the same and no item event fires, so the
		// worker is run here to reapply the state with the newly chosen worker.
		if (!isChanged) {
			if (isFast) {
				mWorker.toFastMode();
			} else {
				mWorker.toEditMode();
			}
		}
	}

	public boolean isFastMode() {
		// Compares against a string, since the items carry Boolean.toString values rather than
		// Boolean objects.
		return mCmbFastMode.getValue().equals(Boolean.TRUE.toString());
	}

	/**
	 * 高速モード切替
	 * 
	 * @return 切替ComboBoxコンポーネント
	 */
	private JComboBoxEx getCmbFastMode() {
		if (this.mCmbFastMode == null) {
			this.mCmbFastMode = new JComboBoxEx();
			// Items are added false first, then true; both captions come from the language
			// resource, while the values are the strings of Boolean.FALSE and Boolean.TRUE.
			this.mCmbFastMode
					.addItem(new JComboBoxObject(
							LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res")
									.getProperty(
											"word.ShowColorConversionImportingFileInformationIsOFF"),
							Boolean.FALSE.toString()));
			this.mCmbFastMode
					.addItem(new JComboBoxObject(
							LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res")
									.getProperty(
											"word.ShowColorConversionImportingFileInformationIsON"),
							Boolean.TRUE.toString()));
			this.mCmbFastMode.setEnabled(true);
			// The listener is added after both items, so filling the combo does not invoke a
			// worker. It reacts only to SELECTED events, ignoring the DESELECTED event that
			// accompanies each change, and treats any value other than the false string as fast
			// mode.
			this.mCmbFastMode.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						if (mCmbFastMode.getValue().equals(
								Boolean.FALSE.toString())) {
							mWorker.toEditMode();
						} else {
							mWorker.toFastMode();
						}
					}
				}
			});
		}
		return this.mCmbFastMode;
	}

	/**
	 * リソースバンドルから文字列を取得します。
	 * 
	 * @param key
	 *            キー
	 * @return 文字列
	 */
	private String getSysResource(String key) {
		// Reads from the system resource rather than the language resource; the Offset worker uses
		// these strings as item values to select, not as captions.
		return SysResourceHolder.getResource("feature/colormanagement/colormanagement.res")
				.getPropertyString(key);
	}

	/**
	 * Handles direct output, touching only the RGB and CMYK panels plus the board's
	 * preserve-device-color checkbox.
	 */
	private class DirectSwitchWorker implements SwitchWorker {
		private MODE mViewMode;

		/**
		 * 高速処理モード切替前のPreserveDeviceColorチェック状態
		 */
		private boolean mIsPreserveDeviceColor;

		/**
		 * コンストラクタ
		 * 
		 * @param viewMode 表示モード
		 */
		public DirectSwitchWorker(MODE viewMode) {
			mViewMode = viewMode;

			// Takes a snapshot of the checkbox at creation, so an edit-mode switch before any fast
			// switch restores the state the checkbox had when setFastMode ran.
			mIsPreserveDeviceColor = mColorSettingBoard
					.getChkPreserveDeviceColor().isSelected();
		}

		/**
		 * {@inheritDoc}
		 */
		public void toFastMode() {
			// In VIEW mode the controls' enabled state and captions are left alone, but the values
			// are still changed.
			if (MODE.VIEW != mViewMode) {
				toFastModeView();
			}

			toFastModeValue();
		}

		/**
		 * {@inheritDoc}
		 */
		public void toEditMode() {
			if (MODE.VIEW != mViewMode) {
				toEditModeView();
			}

			toEditModeValue();
		}

		void toFastModeView() {
			ColorSettingPanel rgbPanel = mColorSettingBoard
					.getRGBColorSettingPanel();
			ColorSettingPanel cmykPanel = mColorSettingBoard
					.getCMYKColorSettingPanel();

			// Marks both panels as being in fast mode and disables their setting buttons, then
			// relabels their image conversion-method captions.
			changeSettingButtonEnable(rgbPanel, true);
			changeSettingButtonEnable(cmykPanel, true);

			changeConvertMethodCaption(rgbPanel.getCmbImageConvMethod(), true);
			changeConvertMethodCaption(cmykPanel.getCmbImageConvMethod(), true);

			// The checkbox is disabled here and cleared in toFastModeValue; the edit-mode pair
			// re-enables it and restores the saved selection.
			mColorSettingBoard.getChkPreserveDeviceColor().setEnabled(false);
		}

		void toFastModeValue() {
			// Saves the selection right before clearing it, overwriting the constructor snapshot,
			// so the following toEditModeValue gives back what the user had.
			mIsPreserveDeviceColor = mColorSettingBoard
					.getChkPreserveDeviceColor().isSelected();
			mColorSettingBoard.getChkPreserveDeviceColor().setSelected(false);

			// validationAll runs after the checkbox change, so the board-wide checks see the final
			// value.
			mColorSettingBoard.validationAll();
		}

		void toEditModeView() {
			ColorSettingPanel rgbPanel = mColorSettingBoard.getRGBColorSettingPanel();
			ColorSettingPanel cmykPanel = mColorSettingBoard.getCMYKColorSettingPanel();

			changeSettingButtonEnable(rgbPanel, false);
			changeSettingButtonEnable(cmykPanel, false);

			changeConvertMethodCaption(rgbPanel.getCmbImageConvMethod(), false);
			changeConvertMethodCaption(cmykPanel.getCmbImageConvMethod(), false);

			mColorSettingBoard.getChkPreserveDeviceColor().setEnabled(true);
		}

		void toEditModeValue() {
			mColorSettingBoard.getChkPreserveDeviceColor().setSelected(
					mIsPreserveDeviceColor);

			mColorSettingBoard.validationAll();
		}

		/**
		 * 高速処理モード時は設定ボタンを非活性にします。
		 */
		private void changeSettingButtonEnable(ColorSettingPanel cmp, boolean isOn) {
			// With isOn true the panel's fast-mode flag is set and its setting button is disabled;
			// false reverses both.
			cmp.setDirectAndFastMode(isOn);
			cmp.getSettingButton().setEnabled(!isOn);
		}

		/**
		 * 高速処理モードと通常モードとで色変換方法の表示名を切り替えます。
		 */
		private void changeConvertMethodCaption(JComboBoxEx cmb, boolean isOn) {
			// Items are matched by their visible caption, not by value, and only the captions of
			// the three recipe kinds change. E.g. with isOn true, an item showing the
			// word.ConvMethodRecipePass text is relabeled with word.ConvMethod.PassPass, and isOn
			// false maps it back. Items with any other caption, or already relabeled, stay as they
			// are.
			LangResource res = LangResourceHolder
					.getResource("/feature/colormanagement/colormanagement.res");
			if (isOn) {
				for (int i = 0; i < cmb.getItemCount(); i++) {
					JComboBoxObject obj = (JComboBoxObject) cmb.getItemAt(i);
					if (res.getProperty("word.ConvMethodRecipePass").equals(
							obj.getView())) {
						obj
								.setView(res
										.getProperty("word.ConvMethod.PassPass"));
					} else if (res.getProperty("word.ConvMethodRecipeICCConv")
							.equals(obj.getView())) {
						obj
								.setView(res
										.getProperty("word.ConvMethod.ICCConvICCConv"));
					} else if (res.getProperty("word.ConvMethodRecipeDeviceLink")
							.equals(obj.getView())) {
						obj
								.setView(res
										.getProperty("word.ConvMethod.DeviceLinkDeviceLink"));
					}
				}
			} else {
				for (int i = 0; i < cmb.getItemCount(); i++) {
					JComboBoxObject obj = (JComboBoxObject) cmb.getItemAt(i);
					if (res.getProperty("word.ConvMethod.PassPass").equals(
							obj.getView())) {
						obj
								.setView(res
										.getProperty("word.ConvMethodRecipePass"));
					} else if (res.getProperty("word.ConvMethod.ICCConvICCConv")
							.equals(obj.getView())) {
						obj
								.setView(res
										.getProperty("word.ConvMethodRecipeICCConv"));
					} else if (res.getProperty("word.ConvMethod.DeviceLinkDeviceLink")
							.equals(obj.getView())) {
						obj
								.setView(res
										.getProperty("word.ConvMethodRecipeDeviceLink"));
					}
				}
			}
			// setView changes the item objects in place, so the combo is repainted to show the new
			// captions.
			cmb.repaint();
		}
	}

	/**
	 * Handles offset output; unlike the Direct worker, it forces fixed conversion settings on all
	 * four panels and keeps no earlier values to restore.
	 */
	private class OffsetSwitchWorker implements SwitchWorker {
		private MODE mViewMode;

		/**
		 * コンストラクタ
		 * 
		 * @param viewMode 表示モード
		 */
		public OffsetSwitchWorker(MODE viewMode) {
			mViewMode = viewMode;
		}

		/**
		 * {@inheritDoc}
		 */
		public void toFastMode() {
			if (MODE.VIEW != mViewMode) {
				toFastModeView();
			}

			toFastModeValue();
		}

		/**
		 * {@inheritDoc}
		 */
		public void toEditMode() {
			if (MODE.VIEW != mViewMode) {
				toEditModeView();
			}

			toEditModeValue();
		}

		void toFastModeView() {
			ColorSettingPanel rgbPanel = mColorSettingBoard
					.getRGBColorSettingPanel();
			ColorSettingPanel cmykPanel = mColorSettingBoard
					.getCMYKColorSettingPanel();
			ColorSettingPanel grayPanel = mColorSettingBoard
					.getGrayColorSettingPanel();
			ColorSettingPanel labPanel = mColorSettingBoard
					.getLabColorSettingPanel();

			// Conversion controls are disabled on all four panels, but the input color-space
			// controls only on CMYK and Gray, so the RGB and Lab input color spaces stay editable
			// in fast mode.
			disable(rgbPanel, false);
			disable(cmykPanel, true);
			disable(grayPanel, true);
			disable(labPanel, false);

			mColorSettingBoard.getChkPreserveDeviceColor().setEnabled(false);
		}

		void toFastModeValue() {
			// 一旦テーブルを更新する
			mColorSettingBoard.updateParams();

			ColorSettingPanel rgbPanel = mColorSettingBoard.getRGBColorSettingPanel();
			ColorSettingPanel cmykPanel = mColorSettingBoard.getCMYKColorSettingPanel();
			ColorSettingPanel grayPanel = mColorSettingBoard.getGrayColorSettingPanel();
			ColorSettingPanel labPanel = mColorSettingBoard.getLabColorSettingPanel();

			// Offsetの場合
			// RGBカラー設定
			toOffsetFastModeValues(rgbPanel);

			// CMYKカラー設定
			toOffsetFastModeValues(cmykPanel);

			// Grayカラー設定
			toOffsetFastModeValues(grayPanel);

			// Labカラー設定
			toOffsetFastModeValues(labPanel);

			// After all four panels get ICC conversion with the ICCMethod_0 item and every
			// priority-save flag off, embedded-profile priority is forced on for CMYK and Gray
			// only, and preserve device color is checked.
			cmykPanel.getChkImagePriority().setSelected(true);
			cmykPanel.getChkTextPriority().setSelected(true);
			grayPanel.getChkImagePriority().setSelected(true);
			grayPanel.getChkTextPriority().setSelected(true);

			mColorSettingBoard.getChkPreserveDeviceColor().setSelected(true);
		}

		/**
		 * Applies the same values to the image side and the text side; validationAll runs at the
		 * end of each call, so one fast switch validates the board four times.
		 */
		private void toOffsetFastModeValues(ColorSettingPanel cmp) {

			cmp.getCmbImageConvMethod().selectItemInValue(
					getSysResource("word.ConvMethodICCConv"));

			cmp.getImageICCConvertPanel().getCmbICCConvertMethod()
					.selectItemInValue(getSysResource("item.ICCMethod_0"));
			cmp.getImageICCConvertPanel().getPrioritySelector()
					.setInkBetaSave(false);
			cmp.getImageICCConvertPanel().getPrioritySelector()
					.setInkPlateSave(false);
			cmp.getImageICCConvertPanel().getPrioritySelector()
					.setOnlyInkPlateSave(false);
			cmp.getImageICCConvertPanel().getPrioritySelector().setPureColorSave(
					false);
			cmp.getImageICCConvertPanel().getPrioritySelector().setWhiteSave(
					false);

			cmp.getCmbTextConvMethod().selectItemInValue(
					getSysResource("word.ConvMethodICCConv"));
			cmp.getTextICCConvertPanel().getCmbICCConvertMethod()
					.selectItemInValue(getSysResource("item.ICCMethod_0"));
			cmp.getTextICCConvertPanel().getPrioritySelector().setInkBetaSave(
					false);
			cmp.getTextICCConvertPanel().getPrioritySelector().setInkPlateSave(
					false);
			cmp.getTextICCConvertPanel().getPrioritySelector()
					.setOnlyInkPlateSave(false);
			cmp.getTextICCConvertPanel().getPrioritySelector().setPureColorSave(
					false);
			cmp.getTextICCConvertPanel().getPrioritySelector().setWhiteSave(
					false);

			mColorSettingBoard.validationAll();
		}

		void toEditModeView() {
			ColorSettingPanel rgbPanel = mColorSettingBoard
					.getRGBColorSettingPanel();
			ColorSettingPanel cmykPanel = mColorSettingBoard
					.getCMYKColorSettingPanel();
			ColorSettingPanel grayPanel = mColorSettingBoard
					.getGrayColorSettingPanel();
			ColorSettingPanel labPanel = mColorSettingBoard
					.getLabColorSettingPanel();

			// Re-enables every control on all four panels, including the RGB and Lab color-space
			// controls that the fast switch left enabled.
			enable(rgbPanel);
			enable(cmykPanel);
			enable(grayPanel);
			enable(labPanel);

			mColorSettingBoard.getChkPreserveDeviceColor().setEnabled(true);
		}

		/**
		 * Leaving fast mode writes only four RGB-panel entries into the model's params and then
		 * calls fireChangedData; the values that toFastModeValue forced onto the controls are not
		 * reverted.
		 */
		void toEditModeValue() {
			mColorSettingBoard
					.getModel()
					.getParams()
					.put(
							"ImageRGBDefaultProFileName",
							mColorSettingBoard.getRGBColorSettingPanel()
									.getCmbImageColorSpace().getValue());
			// The stored flag is the inverse of the checkbox: a selected image priority checkbox
			// stores "false" for ImageRGBIgnoreEmbedICCSW.
			mColorSettingBoard
					.getModel()
					.getParams()
					.put(
							"ImageRGBIgnoreEmbedICCSW",
							Boolean
									.valueOf(
											!mColorSettingBoard
													.getRGBColorSettingPanel()
													.getChkImagePriority()
													.isSelected())
									.toString());

			mColorSettingBoard
					.getModel()
					.getParams()
					.put(
							"ExceptImageRGBDefaultProFileName",
							mColorSettingBoard.getRGBColorSettingPanel()
									.getCmbTextColorSpace().getValue());
			// Applies the same inversion to the text priority checkbox for
			// ExceptImageRGBIgnoreEmbedICCSW.
			mColorSettingBoard
					.getModel()
					.getParams()
					.put(
							"ExceptImageRGBIgnoreEmbedICCSW",
							Boolean
									.valueOf(
											!mColorSettingBoard
													.getRGBColorSettingPanel()
													.getChkTextPriority()
													.isSelected())
									.toString());
			mColorSettingBoard.fireChangedData();
		}

		/**
		 * このコンポーネントを非活性状態にします。
		 * 
		 * @param cmp
		 *            非活性状態にするコンポーネント
		 * @param includeColorSpace
		 *            入力色空間コンポーネント処理フラグ true の場合は入力色空間コンポーネントを非活性にします。
		 *            false の場合は入力色空間コンポーネントの状態変更は行いません。
		 */
		private void disable(ColorSettingPanel cmp, boolean includeColorSpace) {
			// With includeColorSpace false, only the color-space combos and priority checkboxes
			// are left untouched; the setting button and all conversion controls are disabled
			// either way.
			if (includeColorSpace) {
				cmp.getCmbImageColorSpace().setEnabled(false); // 画像色空間
				cmp.getChkImagePriority().setEnabled(false); // 埋め込みICCプロファイルを優先
				cmp.getCmbTextColorSpace().setEnabled(false); // テキスト、イラスト色空間
				cmp.getChkTextPriority().setEnabled(false); // 埋め込みICCプロファイルを優先
			}

			// イメージ
			cmp.getSettingButton().setEnabled(false); // 設定ボタン
			cmp.getCmbImageConvMethod().setEnabled(false); // 色変換方法
			cmp.getCmbImageDeviceLink().setEnabled(false); // Deviceリンクファイル
			cmp.getImageICCConvertPanel().getCmbICCConvertMethod()
					.setEnabled(false); // ICC方式
			cmp.getImageICCConvertPanel().getPrioritySelector()
					.setEnabled(false); // 優先設定

			// テキスト
			cmp.getCmbTextConvMethod().setEnabled(false); // 色変換方法
			cmp.getCmbTextDeviceLink().setEnabled(false); // Deviceリンクファイル
			cmp.getTextICCConvertPanel().getCmbICCConvertMethod().setEnabled(
					false); // ICC方式
			cmp.getTextICCConvertPanel().getPrioritySelector().setEnabled(false); // 優先設定
		}

		/**
		 * 非活性状態でないように戻します。
		 * 
		 * @param cmp
		 */
		private void enable(ColorSettingPanel cmp) {
			// イメージ
			cmp.getSettingButton().setEnabled(true); // 設定ボタン
			// Enables every control unconditionally, whatever state it had before fast mode and
			// whichever controls disable turned off.
			cmp.getCmbImageColorSpace().setEnabled(true); // 画像色空間
			cmp.getChkImagePriority().setEnabled(true); // 埋め込みICCプロファイルを優先
			cmp.getCmbTextColorSpace().setEnabled(true); // テキスト、イラスト色空間
			cmp.getChkTextPriority().setEnabled(true); // 埋め込みICCプロファイルを優先
			cmp.getCmbImageConvMethod().setEnabled(true); // 色変換方法
			cmp.getCmbImageDeviceLink().setEnabled(true); // Deviceリンクファイル
			cmp.getImageICCConvertPanel().getCmbICCConvertMethod()
					.setEnabled(true); // ICC方式
			cmp.getImageICCConvertPanel().getPrioritySelector()
					.setEnabled(true); // 優先設定

			// テキスト
			cmp.getCmbTextConvMethod().setEnabled(true); // 色変換方法
			cmp.getCmbTextDeviceLink().setEnabled(true); // Deviceリンクファイル
			cmp.getTextICCConvertPanel().getCmbICCConvertMethod().setEnabled(
					true); // ICC方式
			cmp.getTextICCConvertPanel().getPrioritySelector().setEnabled(true); // 優先設定
		}
	}
}
