/*
 * Handles the browse button of a spine mark property dialog by pointing an existing spine mark
 * record at a newly chosen resource image. updateInfo checks the types and calls setSpineMarkInfo.
 * That method stores the URL, local path and modified time, registers the record with the parts
 * data when its name is unknown, and reloads the image. Unlike the add listener, it leaves the
 * mark type and the set and used flags untouched. getSelectSubType maps the record's current mark
 * type back to the localized sub type word, so the dialog can preselect it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.spinemark;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkBrowseButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * スパインマークダイアログにおける参照ボタンを押された際のアクション
 *
 */
public class SpineMarkBrowseButtonListener extends AbstractMarkBrowseButtonListener{

	/**
	 * コンストラクタ
	 * @param dialog プロパティーダイアログ
	 */
	public SpineMarkBrowseButtonListener( MarkPropertyDlg dialog )
	{
		super( dialog );
	}

	@Override
	protected void updateInfo( AMarkDetailInfo info , ResourceImage image, Mark.TYPE curType, String selectedSubtype ){
		
		// Only a spine mark record paired with a spine mark resource is updated; anything else is
		// ignored.
		if( info != null && info instanceof SpineMarkDetailInfo &&
			image != null && image instanceof ResourceSpineMark ){
			
			ResourceSpineMark	spineMark = ( ResourceSpineMark )image;
			SpineMarkDetailInfo	smInfo	  = ( SpineMarkDetailInfo )info;
			
			setSpineMarkInfo( spineMark, smInfo, curType, selectedSubtype );
		}
	}
	
	/**
	 * スパインマーク情報を設定する
	 * @param mark リソースマーク
	 * @param info スパインマーク詳細情報
	 * @param from TYPE
	 * @param subType サブタイプ
	 */
	private void setSpineMarkInfo( ResourceSpineMark mark, SpineMarkDetailInfo info,
								  Mark.TYPE from , String subType ){
		
		if( mark != null && info  != null ){
			
			//URL情報 etc
			String url;
			// An exception anywhere here prints its trace and returns, skipping the image load
			// below while keeping the fields already written.
			try{
				//マーク情報をセットする。
				url  		= mark.getResourceURL();
				info.setFileURL( url );
				
				//マークのファイルパスをセットする。
				File f = FileMgr.getResource( new URL( url ), true );
				info.setFilePath( f.getAbsolutePath() );
				
				//マーク画像の更新日をセットする。
				info.setModifyDate( f.lastModified() );

				//初めてローカルに取り込まれたアイコンの場合はインポーザ本体に登録する
				SpineMarkDetailInfo	smInfo	= getSpineMarkDetailInfoInImp( mark.getName() );
				// Only a mark name the parts data does not yet know is registered; a missing
				// service or parts data skips it without error.
				if( smInfo == null )
				{
					EQImpositionService service	= getModel().getEQImpositionService();
					if( service != null ){
					
						PartsManagementData data = service.getPartsManagementData();
		
						if( data != null ){
							data.setSpineMarkData( info, true );
						}
					}
				}
				
			}catch( Exception e ){
				e.printStackTrace();
				return;
			}
			//マーク画像をロードする。
			info.loadSpineMark();
		}
	}
	
	/** 
	 * インポーザ本体のスパインマークの情報を取得する
	 *  @param name スパインマーク名
	 *  @return スパインマーク情報
	 *  */
	private SpineMarkDetailInfo getSpineMarkDetailInfoInImp( String name ){

		// A null name, service or parts data gives null, so the caller treats the mark as new.
		if( name != null ){

			EQImpositionService service	= getModel().getEQImpositionService();
			
			if( service != null ){

				PartsManagementData data = service.getPartsManagementData();

				if( data != null ){
					return data.getSpineMarkDetailInfo( name );

				}
			}
		}

		return null;
	}

	@Override
	protected String getSelectSubType()
	{
    	// This reverses the add listener's mapping: SPINE_SPINE gives the collation mark word,
    	// SPINE_COLLATION gives the closed foot word, and SPINE_ORIENTAION gives the orientation
    	// word.
    	if( getMarkInfo() != null ){
    		AMarkDetailInfo.MarkDetailType type = getMarkInfo().getMarkType();
	   		switch( type ){
	   			case SPINE_SPINE:
	   				return getLangResource().getProperty( "word.CollationMark" );

	   			case SPINE_COLLATION:
	   				return getLangResource().getProperty( "word.ClosedFootMark" );

	   			case SPINE_ORIENTAION:
	   				return getLangResource().getProperty( "word.SpineOrientaion" );

	   			default:
	   				break;
	   		}
    	}
		// Null is returned when there is no record or its type is none of the three spine types.
		return null;
	}

}
