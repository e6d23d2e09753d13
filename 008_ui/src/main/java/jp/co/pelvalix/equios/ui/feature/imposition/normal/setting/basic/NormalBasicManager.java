/*
 * Moves the basic imposition settings between the imposition service's BasicSettingData and a
 * NormalBasicPanel: setParam fills the panel from the data, updateParam writes the panel back, and
 * the default-UI methods copy settings to and from DefaultUISettingData. Three UIStateSetting
 * objects registered in the constructor decide whether each keyed control is enabled or visible:
 * checkbox state, the cut-and-stack sub-type, and the edited-somewhere flag. In cut-and-stack,
 * binding is fixed to perfect bound and creep and tumble are forced off. A page-count listener
 * keeps the tumble panel's maximum divide page in step with the typed page count.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionServiceGetter;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener.BindingSideActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;

/**
 * 標準面付 基本設定用マネージャーです。
 *
 */
public class NormalBasicManager extends AbstractImpositionSettingManager {

	/**
	 * インスタンスを生成します。
	 *
	 * @param mode 設定モード
	 * @param simpleSettingPanel パネル
	 */
	public NormalBasicManager(BasicModel.MODE mode, SimpleSettingPanel simpleSettingPanel) {
		// getModel casts getSettingModel to BasicModel, so the model handed to the base class here
		// must be a BasicModel.
		super(simpleSettingPanel, new BasicModel());

		// The mode must be set before installListeners runs. The binding side listener captures
		// whether the mode is NEW_BASIC when it is built, so a later mode change would not reach
		// it.
		this.getModel().setMode(mode);

		// The cut-and-stack and detail-edit settings receive the model as an
		// EQImpositionServiceGetter. They query the service on every call instead of keeping a
		// snapshot, so control state follows the current sub-type and edited flag.
		this.addUIStateSetting(new CheckBoxStateSetting());
		this.addUIStateSetting(new CutAndStackStateSetting(getModel()));
		this.addUIStateSetting(new DetailEditStateSetting(getModel()));
		installListeners();
	}

	@Override
	public String getName() {
		// The tab title comes from the language resource key word.Basic, so it follows the loaded
		// language.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Basic");
	}

	/**
	 * リスナーを設定します。
	 */
	private void installListeners() {

		// This cast assumes the panel passed to the constructor is a NormalBasicPanel; any other
		// panel type throws ClassCastException here and in every other method that casts the same
		// way.
		NormalBasicPanel panel = (NormalBasicPanel) getSimpleSettingPanel();

		// 綴じ位置変更時にジョッグ位置も変更
		panel.getCmbBindingSide().addActionListener(
				new BindingSideActionListener(panel.getCmbJogSide(), getModel(), getModel().getMode() == BasicModel.MODE.NEW_BASIC));

		// 丁数に変更があった場合
		NumberOfPageChangeListener listener = new NumberOfPageChangeListener();
		// One listener serves both Enter (action) and focus loss, so the divide-page maximum is
		// refreshed however the user leaves the field.
		panel.getTxtNumberOfPage().addActionListener(listener);
		panel.getTxtNumberOfPage().addFocusListener(listener);
	}

	/**
	 * 丁数と合流丁が連動するよう対応します．<br>
	 *
	 * ＜概要＞<br>
	 * 丁数を変更した場合，別丁で値が設定されているものは<br>
	 * 丁数を最大値に変更すること．<br>
	 */
	private void initDividerPage() {
		NormalBasicPanel panel = (NormalBasicPanel) getSimpleSettingPanel();

		// The maximum is read from the field text rather than from the model, so it reflects
		// unsaved edits.
		String numberOfPage = panel.getTxtNumberOfPage().getText();
		// Empty or non-numeric text leaves the current maximum untouched instead of failing.
		if (NumberUtil.isNumeric(numberOfPage)) {

			boolean isNewBasic = getModel().getMode() == BasicModel.MODE.NEW_BASIC;
			panel.getPnlTumbleBookSetting().setMaxDividePage(
					Integer.valueOf(numberOfPage), isNewBasic);
		}
	}

	@Override
	public void setParam() {

		BasicSettingData basicSettingData = getModel().getEQImpositionService().getBasicSetting();

		NormalBasicPanel panel = (NormalBasicPanel) getSimpleSettingPanel();

		String name = basicSettingData.getName();
		int maxlength = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
		// Length is measured in bytes from getBytes() with the platform default charset, not in
		// characters. A name whose encoded form exceeds the configured max.byte.length.imp.name is
		// cut with subStringByte. A null name skips the check.
		if (name != null && name.getBytes().length > maxlength) {
			name = NameUtilities.subStringByte(name, maxlength);
		}
		panel.getTxtName().setText(name);
		panel.getTxtComments().setText(basicSettingData.getComment());
		// A page count of 0 or less is shown as an empty field rather than "0".
		panel.getTxtNumberOfPage().setText((basicSettingData.getPageNum() > 0)
				? String.valueOf(basicSettingData.getPageNum()) : "");
		// サイズタイプを登録
		panel.getCmbPageSize().selectItemInValue(basicSettingData.getPageSizeType());
		// サイズ値を登録
		panel.getCustomPageSizePanel().setPageSize(basicSettingData.getPageSize());
		// 用紙サイズ保護ON/OFFをパネルに登録
		// OFFならばサイズ保護
		panel.getChkFixedPageSize().setSelected(!basicSettingData.isFixedPageSize());
		// Binding side is selected before binding type and jog side. This is the same field order
		// that updateParam writes back.
		panel.getCmbBindingSide().selectItemInValue(basicSettingData.getStichType());

		// 切り放しと重ねの場合は無線綴じ固定
		panel.getCmbBindingType().selectItemInValue(isCutAndStack(getModel()) ? ImpConst.BindingType.PERFECT_BOUND.getName() : basicSettingData.getBindingType());

		// Jog side is restored from the stored value here. Later changes to the binding side
		// update it through BindingSideActionListener.
		panel.getCmbJogSide().selectItemInValue(basicSettingData.getJogSide());

		// Under cut-and-stack the creep checkbox is cleared whatever the stored flag says,
		// matching the hidden creep controls.
		panel.getChkIsCreepSetting().setSelected(
				isCutAndStack(getModel()) ? false : basicSettingData.getCreepFlg());

		panel.getPnlCreepSetting().getCmbCreepDirection().selectItemInValue(
				basicSettingData.getCreepDirection());

		// The creep values are stored in points. Passing UnitUtil.getPOINT tells the field which
		// unit the number is in, and updateParam reads them back in the same unit.
		panel.getPnlCreepSetting().getTxtCreepInitial().setText(
				basicSettingData.getClipAreaWidening(), UnitUtil.getPOINT());

		panel.getPnlCreepSetting().getTxtCreepBasePoint().setText(
				basicSettingData.getCreepBasePoint(), UnitUtil.getPOINT());

		panel.getPnlCreepSetting().getTxtCreepTotal().setText(
				basicSettingData.getCreepTotal(), UnitUtil.getPOINT());

		// 合紙丁に対する制御の先出し
		initDividerPage();

		// As with creep, tumble is shown unchecked under cut-and-stack regardless of the stored
		// value.
		panel.getChkIsTumbleBookSetting().setSelected(isCutAndStack(getModel()) ? false : basicSettingData.isTumble());

		// The divide page is applied only after initDividerPage has set the maximum from the page
		// count written at 111, so the value is set against the current limit.
		panel.getPnlTumbleBookSetting().setDividePage(basicSettingData.getBranchPageNum());

		panel.getPnlTumbleBookSetting().getChkIsBackToBranchPage().setSelected(basicSettingData.IsBackToBranchPage());

		panel.getPnlTumbleBookSetting().getChkIsSetTumblePageAfterDividePosition().setSelected(basicSettingData.IsBranchToBack());
	}

	@Override
	public void updateParam() {

		BasicSettingData basicSettingData = getModel().getEQImpositionService().getBasicSetting();

		NormalBasicPanel panel = (NormalBasicPanel) getSimpleSettingPanel();

		basicSettingData.setName(panel.getTxtName().getText());
		basicSettingData.setComment(panel.getTxtComments().getText());

		// Precondition: the page count field must hold a valid integer. Integer.valueOf throws
		// NumberFormatException otherwise, including for the empty text setParam writes for a page
		// count of 0 or less.
		basicSettingData.setPageNum(Integer.valueOf(panel.getTxtNumberOfPage().getText()));

		// サイズの設定
		basicSettingData.setPageSizeType(panel.getCmbPageSize().getValue());
		basicSettingData.setPageSize(panel.getCustomPageSizePanel().getPageSize());
		// サイズ保護の設定
		basicSettingData.setIsFixedPageSize(!panel.getChkFixedPageSize().isSelected());
		basicSettingData.setStichType(panel.getCmbBindingSide().getValue());

		// 綴じ方
		basicSettingData.setBindingType(isCutAndStack(getModel()) ? ImpConst.BindingType.PERFECT_BOUND.getName() : panel.getCmbBindingType().getValue());

		basicSettingData.setJogSide(panel.getCmbJogSide().getValue());
		// Like the binding type above, the creep flag is forced to false under cut-and-stack, so
		// stored data matches what setParam shows.
		basicSettingData.setCreepFlg(isCutAndStack(getModel()) ? false : panel.getChkIsCreepSetting().isSelected());
		basicSettingData.setCreepDirection(panel.getPnlCreepSetting().getCmbCreepDirection().getValue());
		// The three creep fields are read back as doubles in points, the unit setParam wrote them
		// in, with 0.0 passed as the second argument.
		basicSettingData.setClipAreaWidening(panel.getPnlCreepSetting().getTxtCreepInitial().getPrecisionDouble(
				UnitUtil.getPOINT(), 0.0));
		basicSettingData.setCreepBasePoint(panel.getPnlCreepSetting().getTxtCreepBasePoint().getPrecisionDouble(
				UnitUtil.getPOINT(), 0.0));
		basicSettingData.setCreepTotal(panel.getPnlCreepSetting().getTxtCreepTotal().getPrecisionDouble(
				UnitUtil.getPOINT(), 0.0));

		// The tumble flag is also stored as false under cut-and-stack, independent of the
		// checkbox.
		basicSettingData.setIsTumble(isCutAndStack(getModel()) ? false : panel.getChkIsTumbleBookSetting().isSelected());

		// The divider page comes from the tumble panel's text field, with 0 passed to
		// NumberUtil.toInt as the second argument.
		basicSettingData.setBranchPageNum(NumberUtil.toInt(
				panel.getPnlTumbleBookSetting().getTxtDividerPage().getText(), 0));

		basicSettingData.setIsBackToBranchPage(panel.getPnlTumbleBookSetting().getChkIsBackToBranchPage().isSelected());

		basicSettingData.setIsBranchToBack(panel.getPnlTumbleBookSetting().getChkIsSetTumblePageAfterDividePosition().isSelected());

		//ハードカバー設定
		if (getModel().getMode() == BasicModel.MODE.NEW_BASIC) {
			// This must run after setBindingType above, because it reads the just-stored type. In
			// cut-and-stack the type is perfect bound, so isCover becomes false. The flag is
			// updated only in NEW_BASIC mode.
			boolean isHardCover = basicSettingData.getBindingType().equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName());
			getModel().getSignatureData().setIsCover(isHardCover);
		}
	}

	/**
	 * 基本設定用のモデルを返します。
	 *
	 * @return 基本設定用モデル
	 */
	public BasicModel getModel() {
		// The cast holds because the constructor always passes a new BasicModel to the base class.
		return (BasicModel) getSettingModel();
	}

	@Override
	public boolean isDetailEdited() {

		try {
			// Any exception, such as from a missing service or settings object, counts as not
			// edited. This matches the static isDetailEdited below.
			if (!getModel().getEQImpositionService().getBasicSetting().isEditSomeOne()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isResetLayout() {
		// Always true, so every change on this tab is reported as needing a layout reset.
		return true;
	}

	@Override
	public boolean isValid() {

		// The whole tab is valid only while the "BasicSetting" control key is visible.
		return isVisibleControl("BasicSetting");
	}

	@Override
	public void setControlState() {

		NormalBasicPanel panel = (NormalBasicPanel) getSimpleSettingPanel();

		// Each control is tied to one or more keys, which the registered UIStateSetting objects
		// check. A label and its input share a key, so DetailEditStateSetting and
		// CutAndStackStateSetting can disable the input while leaving the label enabled.
		setControlState(panel.getLblName(), new String[]{"ImpositionName"});
		setControlState(panel.getTxtName(), new String[]{"ImpositionName"});
		setControlState(panel.getLblComments(), new String[]{"Comment"});
		setControlState(panel.getTxtComments(), new String[]{"Comment"});
		// Closing lines list every key of their group. This lets the separator follow the
		// visibility of the controls it closes.
		setControlState(panel.getClosingLine(NormalBasicPanel.LINE_ID[0]),
				new String[]{"ImpositionName", "Comment"});

		setControlState(panel.getLblNumberOfPage(), new String[]{"NumberOfPage"});
		setControlState(panel.getTxtNumberOfPage(), new String[]{"NumberOfPage"});
		setControlState(panel.getLblPageSize(), new String[]{"PageSize"});
		setControlState(panel.getCmbPageSize(), new String[]{"PageSize"});
		setControlState(panel.getCustomPageSizePanel().getLblWidth(), new String[]{"PageSize"});
		setControlState(panel.getCustomPageSizePanel().getTxtWidth(), new String[]{"PageSize"});
		setControlState(panel.getCustomPageSizePanel().getLblHeight(), new String[]{"PageSize"});
		setControlState(panel.getCustomPageSizePanel().getTxtHeight(), new String[]{"PageSize"});
		setControlState(panel.getClosingLine(NormalBasicPanel.LINE_ID[1]),
				new String[]{"NumberOfPage", "PageSize"});

		setControlState(panel.getLblBindingSide(), new String[]{"BindingSide"});
		setControlState(panel.getCmbBindingSide(), new String[]{"BindingSide"});
		setControlState(panel.getLblBindingType(), new String[]{"BindingType"});
		setControlState(panel.getCmbBindingType(), new String[]{"BindingType"});
		setControlState(panel.getLblJogSide(), new String[]{"JogSide"});
		setControlState(panel.getCmbJogSide(), new String[]{"JogSide"});
		setControlState(panel.getClosingLine(NormalBasicPanel.LINE_ID[2]),
				new String[]{"BindingSide", "BindingType", "JogSide"});
		setControlState(panel.getClosingLine(NormalBasicPanel.LINE_ID[2]),
				new String[]{"Creep", "TumbleBook"});

		// The closing checkbox lines are shown or hidden directly from the Creep and TumbleBook
		// visibility, not through setControlState.
		panel.getClosingChkCreepSetting().setVisible(isVisibleControl("Creep"));
		setControlState(panel.getChkIsCreepSetting(), new String[]{"Creep"});
		// The creep detail panel uses the CreepSetting key. It is enabled only while the creep
		// checkbox is selected (CheckBoxStateSetting) and hidden under cut-and-stack.
		setControlState(panel.getPnlCreepSetting(), true, new String[]{"Creep", "CreepSetting"});
		setControlState(panel.getClosingLine(NormalBasicPanel.LINE_ID[3]), true,
				new String[]{"Creep", "TumbleBook"});

		panel.getClosingChkTumbleBookSetting().setVisible(isVisibleControl("TumbleBook"));
		setControlState(panel.getChkIsTumbleBookSetting(), new String[]{"TumbleBook"});
		setControlState(panel.getPnlTumbleBookSetting(), true,
				new String[]{"TumbleBook", "TumbleBookSetting"});
	}

	@Override
	public void setDefaultUISetting(DefaultUISettingData data) {

		// Null data is ignored and the current settings are left as they are.
		if (data != null) {
			BasicSettingData basicSettingData = getModel().getEQImpositionService().getBasicSetting();
			BasicSettingData defaultData = data.getBasicSettingData();

			// Existing settings are overwritten field by field. Name and comment are not copied,
			// so they survive applying defaults.
			if (basicSettingData != null) {
				if (defaultData != null) {
					// Nothing is copied when the default data carries no basic settings.
					basicSettingData.setPageNum(defaultData.getPageNum());
					basicSettingData.setPageSizeType(defaultData.getPageSizeType());
					basicSettingData.setPageSize(defaultData.getPageSize());
					basicSettingData.setIsFixedPageSize(defaultData.isFixedPageSize());
					basicSettingData.setStichType(defaultData.getStichType());
					basicSettingData.setBindingType(defaultData.getBindingType());
					basicSettingData.setJogSide(defaultData.getJogSide());
					basicSettingData.setCreepFlg(defaultData.getCreepFlg());
					basicSettingData.setCreepDirection(defaultData.getCreepDirection());
					basicSettingData.setClipAreaWidening(defaultData.getClipAreaWidening());
					basicSettingData.setCreepBasePoint(defaultData.getCreepBasePoint());
					basicSettingData.setCreepTotal(defaultData.getCreepTotal());
					basicSettingData.setIsTumble(defaultData.isTumble());
					basicSettingData.setBranchPageNum(defaultData.getBranchPageNum());
					basicSettingData.setIsBackToBranchPage(defaultData.IsBackToBranchPage());
					basicSettingData.setIsBranchToBack(defaultData.IsBranchToBack());
				}
			} else {
				// 基本設定が未設定ならデフォルト設定をそのまま使用
				getModel().getEQImpositionService().setBasicSetting(defaultData);
			}
		}
	}

	@Override
	public void updateDefaultUISetting(DefaultUISettingData data) {

		if (data != null) {
			// The service's current settings object is handed to the default data; null data is
			// skipped.
			data.setBasicSettingData(getModel().getEQImpositionService().getBasicSetting());
		}
	}

	/**
	 * 「切り放しと重ね」かどうかの判定を返します。<br>
	 *
	 * @param getter フレームワークの面付サービス取得操作
	 * @return 「切り放しと重ね」ならtrueを返します。
	 */
	static boolean isCutAndStack(EQImpositionServiceGetter getter) {

		try {
			// The sub-type id is compared with the CUTANDSTACK id. Any exception yields false, so
			// the UI falls back to normal, non-cut-and-stack behaviour.
			return getter.getEQImpositionService().getImpositionSubType() == ImpConst.ImpositionSubType.CUTANDSTACK.getID();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 「編集済みかどうか」の判定をします。<br>
	 *
	 * <p><strong>＜処理詳細＞</strong><br>
	 * 基本設定の詳細を編集済みかどうかの判定を行います。
	 * 判定中に例外が発生した場合は編集されていないとみなします。
	 * </p>
	 *
	 * @param getter フレームワークの面付サービス取得操作
	 * @return 編集済みであればtrueを返します。
	 */
	static boolean isDetailEdited(EQImpositionServiceGetter getter) {
		try {
			return getter.getEQImpositionService().getBasicSetting().isEditSomeOne();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * {@link UIStateSetting}の状態設定です。<br>
	 * CheckBoxによって、パネル上の状態を組み替えます。
	 */
	class CheckBoxStateSetting implements UIStateSetting {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting#isEnableControl(java.lang.String, java.awt.Component)
		 */
		@Override
		public boolean isEnableControl(String key, Component comp) {

			// Only the two detail-panel keys depend on their checkboxes; every other key is
			// enabled. As an inner class it reads the outer manager's panel on each call.
			NormalBasicPanel panel = (NormalBasicPanel) getSimpleSettingPanel();

			if (key.equals("CreepSetting")) {
				return panel.getChkIsCreepSetting().isSelected();
			} else if (key.equals("TumbleBookSetting")) {
				return panel.getChkIsTumbleBookSetting().isSelected();
			} else {
				return true;
			}
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting#isVisibleControl(java.lang.String, java.awt.Component)
		 */
		@Override
		public boolean isVisibleControl(String key, Component comp) {
			return true;
		}
	}

	/**
	 * 切り放しと重ねのUI状態を設定します。<br>
	 * 切り放しと重ねの場合、CheckBoxにより設定された状態をさらに組み替えます。
	 */
	public static class CutAndStackStateSetting implements UIStateSetting {

		/**
		 * The stored getter is queried on every call, not once at construction.
		 */
		private EQImpositionServiceGetter mEQImpositionServiceGetter;

		/**
		 * インスタンスを生成します。
		 *
		 * @param getter フレームワークの面付サービス取得操作
		 */
		public CutAndStackStateSetting(EQImpositionServiceGetter getter) {
			mEQImpositionServiceGetter = getter;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting#isEnableControl(java.lang.String, java.awt.Component)
		 */
		@Override
		public boolean isEnableControl(String key, Component comp) {

			// The sub-type is checked on every call, so a change of sub-type takes effect the next
			// time control state is set.
			boolean isCS = isCutAndStack(mEQImpositionServiceGetter);

			if (isCS) {
				// 切り放しと重ねの時は、丁数をロックして丁数ラベル以外使わせない。
				if (key.equals("NumberOfPage") && !(comp instanceof JLabel)) {
					return false;
				}

				// 切り放しと重ねの時は、綴じ方も変更させない
				if (key.equals("BindingType") && !(comp instanceof JLabel)) {
					return false;
				}
			}

			return true;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting#isVisibleControl(java.lang.String, java.awt.Component)
		 */
		@Override
		public boolean isVisibleControl(String key, Component comp) {
			boolean isCS = isCutAndStack(mEQImpositionServiceGetter);
			if (isCS) {
				// Both the checkbox key and the detail-panel key are hidden, so neither the creep
				// checkbox nor its settings panel appears.
				if (key.equals("Creep") || key.equals("CreepSetting")) {
					return false;
				}
				if (key.equals("TumbleBook") || key.equals("TumbleBookSetting")) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * 詳細編集済みのUI状態設定です。<br>
	 * パネル上の要素を組み替えます。
	 */
	public static class DetailEditStateSetting implements UIStateSetting {

		/**
		 * As in CutAndStackStateSetting, this getter is re-queried on every check.
		 */
		private EQImpositionServiceGetter mEQImpositionServiceGetter;

		/**
		 * インスタンスを生成します。
		 *
		 * @param getter フレームワークの面付サービス取得操作
		 */
		public DetailEditStateSetting(EQImpositionServiceGetter getter) {
			mEQImpositionServiceGetter = getter;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting#isEnableControl(java.lang.String, java.awt.Component)
		 */
		@Override
		public boolean isEnableControl(String key, Component comp) {

			// Despite its name, isCS holds the edited-somewhere result from isDetailEdited, not
			// the cut-and-stack flag.
			boolean isCS = isDetailEdited(mEQImpositionServiceGetter);

			if (isCS) {
				// Once edited, the binding side, binding type, jog side and both tumble keys are
				// locked for non-label components. Creep, page count and page size stay editable.
				if (key.equals("BindingSide") && !(comp instanceof JLabel)) {
					return false;
				}
				if (key.equals("BindingType") && !(comp instanceof JLabel)) {
					return false;
				}
				if (key.equals("JogSide") && !(comp instanceof JLabel)) {
					return false;
				}
				if (key.equals("TumbleBook") && !(comp instanceof JLabel)) {
					return false;
				}
				// 合流丁の設定も編集できない
				if (key.equals("TumbleBookSetting") && !(comp instanceof JLabel)) {
					return false;
				}
			}

			return true;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting#isVisibleControl(java.lang.String, java.awt.Component)
		 */
		@Override
		public boolean isVisibleControl(String key, Component comp) {
			return true;
		}
	}

	/**
	 * 丁数変更に関するリスナーです。
	 */
	class NumberOfPageChangeListener extends FocusAdapter implements ActionListener {

		@Override
		public void focusLost(FocusEvent e) {

			// Losing focus only refreshes the divide-page maximum. Unlike Enter, it does not press
			// the default button.
			initDividerPage();
		}

		public void actionPerformed(ActionEvent e) {

			initDividerPage();
			// Enter is consumed by the text field, so after updating the maximum it forwards the
			// press to the window's default button if one exists.
			JButton defBtn = getDefaultButton();
			if (defBtn != null) {
				defBtn.doClick();
			}
		}

		/**
		 * デフォルトボタンを取得します。
		 *
		 * @return デフォルトボタン
		 */
		private JButton getDefaultButton() {

			// When the panel is not yet in a window, or its window is not a JWindow, JDialog or
			// JFrame, this returns null and no button is clicked.
			Window window = SwingUtilities.getWindowAncestor(getSimpleSettingPanel());

			if (window instanceof JWindow) {
				return ((JWindow)window).getRootPane().getDefaultButton();
			}

			if (window instanceof JDialog) {
				return ((JDialog)window).getRootPane().getDefaultButton();
			}

			if (window instanceof JFrame) {
				return ((JFrame)window).getRootPane().getDefaultButton();
			}

			return null;
		}
	}
}
