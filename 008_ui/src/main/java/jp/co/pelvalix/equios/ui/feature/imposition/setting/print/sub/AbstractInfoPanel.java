/*
 * Provides the shared base for a panel where the user picks a plate or sheet media entry from a
 * combo box, with add and delete buttons next to it, and keeps that list in step with a file held
 * at a remote URL. Subclasses supply the target URL, the media info file name, the current
 * MadiaInfomartionProperty and whether each button is shown. readPlateSheetInfo fetches and loads
 * that file through FileMgr. The two select methods match combo items either by size or by
 * equality. removePlateSheetInfo drops an entry from the held data, then sends the removal through
 * a RemoveResponse. The combo box and buttons are built lazily by their getters and reused after
 * that.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.AbstractParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.response.RemoveResponse;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * 版情報設定パネル用情報を管理する抽象クラスです。
 */
public abstract class AbstractInfoPanel extends ImpSimpleSettingPanel{

	/** 版情報ラベル名*/
	private String mText;

	/** 版枚情報設定コンボボックス*/
	private JComboBoxValidation mCmbPlateSheetInfo;
	/** 版情報追加ボタン*/
	private JButton mBtnRegistPlateSheetInfo;
	/** 版情報削除ボタン*/
	private JButton mBtnDeletePlateSheetInfo;

	/**
	 * コンストラクタ
	 * @param help ヘルプ管理クラス
	 * @param str 版情報のラベル
	 */
	public AbstractInfoPanel(LineHelp help,String str){
		// Passes all-zero insets to the parent panel along with the help, and keeps the label text
		// for use in validation of the combo box.
		super(help,new Insets(0,0,0,0));
		mText = str;
	}

	@Override
	protected void setEditable(boolean b, Component[] panels) {
		// The parent's editable handling runs first. When enabling, the delete button is then set
		// again so that it is enabled only when the selected combo item has a non-null sub value.
		// When disabling, nothing extra happens here.
		super.setEditable(b, panels);

		//editable
		if(b){
			//版枚情報削除ボタン
			if( (MadiaInfomartionProperty.MediaData)this.getCmbPlateSheetInfo().getSubValue()!=null){
				getBtnDeletePlateSheetInfo().setEnabled(true);
			}else{
				getBtnDeletePlateSheetInfo().setEnabled(false);
			}
		}
	}
	/**
	 * 版枚情報を選択するコンボボックスを生成して返します。
	 * @return 版枚情報を選択するコンボボックス。
	 */
	public JComboBoxValidation getCmbPlateSheetInfo() {

		if (mCmbPlateSheetInfo == null) {
			// The anonymous subclass enforces a minimum preferred width of 250. For example, a
			// natural width of 180 becomes 250, while 300 stays 300.
			mCmbPlateSheetInfo = new JComboBoxValidation(){
				@Override
				public Dimension getPreferredSize() {
					Dimension dimen = super.getPreferredSize();
					if( dimen!=null ){
						dimen.width = Math.max(dimen.width, 250);
					}
					return dimen;
				}
			};
			mCmbPlateSheetInfo.setEnabled(true);
			// Fixes the preferred size at its value while the combo is still empty (width 250).
			// From then on, Swing returns this stored size, so adding longer items later does not
			// widen the combo.
			mCmbPlateSheetInfo.setPreferredSize(mCmbPlateSheetInfo.getPreferredSize());

			Validation valid = new Validation();
			// An empty selection is allowed to pass validation.
			valid.setNotNull(false);

			setValidateComponent(mCmbPlateSheetInfo, valid, new String[] {mText });

		}

		return mCmbPlateSheetInfo;
	}

	/**
	 * 版枚情報登録ボタンを生成して返します。
	 * @return 版枚情報登録ボタン
	 */
	public JButton getBtnRegistPlateSheetInfo() {
		if (mBtnRegistPlateSheetInfo == null) {
			mBtnRegistPlateSheetInfo = new JButton();
			mBtnRegistPlateSheetInfo.setIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_32_16));
			mBtnRegistPlateSheetInfo.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_32_16));
			mBtnRegistPlateSheetInfo.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_PRS_32_16));
			mBtnRegistPlateSheetInfo.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnRegistPlateSheetInfo.setContentAreaFilled(false);
			mBtnRegistPlateSheetInfo.setBorderPainted(false);
			mBtnRegistPlateSheetInfo.setToolTipText(getResource("word.Enter"));
			// Visibility is decided once, when the button is first built, so later answers from
			// isRegisterButtonVisible are not picked up.
			mBtnRegistPlateSheetInfo.setVisible(isRegisterButtonVisible());
		}
		return mBtnRegistPlateSheetInfo;
	}

	/**
	 * 登録ボタンの可視を設定します。
	 * @return 可視状態になる場合はtrue/不可視状態の場合はfalse
	 */
	protected abstract boolean isRegisterButtonVisible();

	/**
	 * 版枚情報削除ボタンを生成して返します。
	 *
	 * @return 版枚情報削除ボタン。
	 */
	public JButton getBtnDeletePlateSheetInfo() {
		if (mBtnDeletePlateSheetInfo == null) {
			mBtnDeletePlateSheetInfo = new JButton();
			mBtnDeletePlateSheetInfo.setIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_32_16));
			mBtnDeletePlateSheetInfo.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_32_16));
			mBtnDeletePlateSheetInfo.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_PRS_32_16));
			mBtnDeletePlateSheetInfo.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnDeletePlateSheetInfo.setContentAreaFilled(false);
			mBtnDeletePlateSheetInfo.setBorderPainted(false);
			mBtnDeletePlateSheetInfo.setToolTipText(getResource("word.Delete"));
			// As with the register button, visibility is fixed when the button is first created.
			mBtnDeletePlateSheetInfo.setVisible(isDeleteButtonVisible());
		}
		
		return mBtnDeletePlateSheetInfo;
	}

	/**
	 * 削除ボタンの可視を設定します。
	 * @return 可視状態になる場合はtrue/不可視状態の場合はfalse
	 */
	protected abstract boolean isDeleteButtonVisible();

	/**
	 * @return 通信先のURLを返します。
	 */
	protected abstract String getTargetURL();

	/**
	 * @return 版情報を取得するファイル名を返します。
	 */
	protected abstract String getTargetMediaInfoFileName();

	/**
	 * @return 版情報を返します。保持していない場合はnullを返します。
	 */
	public abstract MadiaInfomartionProperty getMediaInfo();

	/**
	 * クライアントの通信先URLに指定したパスを付けたURLを作成します。
	 * @param urlString 付加するパス
	 * @return 作成したURL。作成できなかった場合はnull
	 */
	protected static URL createURL(String urlString){
		try {
			// The path is appended directly to the client's base URL, so it must carry any
			// separator it needs. A malformed result prints the trace and returns null, which
			// callers must check.
			return new URL(ClientRepository.getInstance().getTargetURL() + urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 指定した幅及び高さの版情報をコンボボックスから選択します。<br>
	 * 一致するものが無い場合は、先頭が選択されます。
	 * @param dWid	幅
	 * @param dHgt	高さ
	 */
	public void selectCmbPlateSheetInfo(double dWid, double dHgt){

		// Scans the items in order and skips any whose sub value is not MediaData or whose size is
		// null. Width and height are compared as point values through UnitUtil.isEqualPointValue,
		// and the first match is selected.
		for (int i =0; i < getCmbPlateSheetInfo().getItemCount(); i++) {
			JComboBoxObject obj = (JComboBoxObject)getCmbPlateSheetInfo().getItemAt(i);
			if(!(obj.getSubValue() instanceof MadiaInfomartionProperty.MediaData)){
				continue;
			}
			MadiaInfomartionProperty.MediaData info = (MadiaInfomartionProperty.MediaData)obj.getSubValue();
			double[] size = info.getSize();

			if(size!=null && UnitUtil.isEqualPointValue(size[0], dWid) && UnitUtil.isEqualPointValue(size[1], dHgt)){
				getCmbPlateSheetInfo().setSelectedItem(obj);
				return;
			}
		}

		// No match falls back to the first item.
		getCmbPlateSheetInfo().setSelectedIndex(0);
	}

	/**
	 * 現在通信先のURLに保存されている版情報から、指定された版情報を削除します。
	 *
	 * @param sMediaName 削除版の名前。
	 */
	protected void removePlateSheetInfo(String sMediaName){
		// When no media info is held, nothing is removed and no request is sent.
		MadiaInfomartionProperty mediaInfo = getMediaInfo();
		if(mediaInfo == null){
			return;
		}

		// The held copy is updated before the remote request is built, so it changes even if the
		// request later fails.
		mediaInfo.removeMediaData(sMediaName);

		String targetFile = getTargetMediaInfoFileName();

		RemoveResponse response = new RemoveResponse();
		// Argument order matters to RemoveResponse: target URL, then file name, then the media
		// name to delete.
		List<String> argList = new ArrayList<String>();
		argList.add( this.getTargetURL() );		// 0. 通信先
		argList.add(targetFile);				// 1. ファイル名
		argList.add(sMediaName);				// 2. 削除対象名
		response.setArgumentList(argList);
		// The request runs on the calling thread.
		response.run();
	}

	/**
	 * 寸法設定ファイルのファイル名を作成します。
	 *
	 * @param machineId ファイル名に付加するID
	 * @return ファイル名
	 */
	protected String createDimensionsXMLFileName(String machineId){
		// Inserts the ID before the first dot. For example, "M1" gives "dimensions.M1.xml".
		StringBuffer buff = new StringBuffer("dimensions.xml");
		buff.insert(buff.indexOf("."), "." + machineId);
		return buff.toString();
	}

	/**
	 * 通信先より版情報を読み込みます。<br>
	 * 読み込めなかった場合は通信先URLのみを設定した空のオブジェクトを返します。
	 * @return 版サイズリスト
	 */
	protected MadiaInfomartionProperty readPlateSheetInfo(){
		// Uses the subclass's file name. Like the overload, it never returns null.
		return readPlateSheetInfo(getTargetMediaInfoFileName());
	}

	/**
	 * 通信先より版情報を読み込みます。
	 * @param sFileName 読み込み対象ファイル名
	 * @return 版情報
	 */
	protected MadiaInfomartionProperty readPlateSheetInfo(String sFileName){
		//通信情報設定
		String url = this.getTargetURL();
		
		// This object is built before any request and carries the URL. Each failure path below
		// returns it, so callers always get a non-null result holding the URL.
		MadiaInfomartionProperty propNull = new MadiaInfomartionProperty();
		propNull.setURL(url);

		try{
			// The file URL is the subclass's target URL with the file name appended.
			FileMgr.ReceptionFile reception = FileMgr.getResource(new URL(url + sFileName), true);
			Reception rcp = reception.getReception();
			//成功が取得されなくてもミスではないのでNullは返さない
			if(rcp==null || rcp.isServerError()){
				return propNull;
			}

			String path = reception.getPath();
			//成功が取得されなくてもミスではないのでNullは返さない
			if( path==null ){
				return propNull;
			}

			// Loads into a fresh object, so a failed load never returns partly filled data.
			MadiaInfomartionProperty pp = new MadiaInfomartionProperty();
			if(!pp.load(path)){
				//版情報が取得できなかった場合もミスではないのでNullは返さない
				return propNull;
			}
			// The URL is set only after a successful load.
			pp.setURL(url);
			return pp;

		}catch(Exception e){
			e.printStackTrace();
			//例外の場合もNullは返さない。
			return propNull;
		}
	}

	/**
	 * 指定した情報で、版情報をコンボボックスから選択します。
	 * 一致するものが無い場合は、先頭が選択されます。
	 *
	 * @param mediaData 設定する版情報。
	 */
	protected void selectPlateSheetInfo(AbstractParam mediaData){
		
		// Items that are not JComboBoxObject are skipped. Each remaining item's sub value is
		// compared using mediaData.equals, so AbstractParam's equality decides the match. The
		// first match is selected, and with no match the first item is chosen.
		JComboBoxValidation comBox = getCmbPlateSheetInfo();
		
		for (int i =0; i < comBox.getItemCount(); i++) {
			Object obj = comBox.getItemAt(i);
			if(obj instanceof JComboBoxObject == false){
				continue;
			}
			
			if(mediaData.equals((MadiaInfomartionProperty.MediaData)((JComboBoxObject)obj).getSubValue())){
				comBox.setSelectedIndex(i);
				return;
			}
		}
		
		comBox.setSelectedIndex(0);
	}
	/**
	 * 文字列をポイント(小数)値にして返します。
	 * @param txt 文字列
	 * @param valueIfError エラー時に返却する値
	 * @return ポイント値
	 */
	public static double toPointDouble(JUnitTextFieldValidation txt, double valueIfError){
		try{
			// The field is asked for its value in points and the result is parsed. Any exception,
			// including a parse failure, returns valueIfError instead. For example,
			// toPointDouble(txt, 0.0) gives 0.0 when the text cannot be read.
			return Double.valueOf(txt.getPrecisionValue(UnitUtil.getPOINT()));
		}catch(Exception e){}
		return valueIfError;
	}
}
