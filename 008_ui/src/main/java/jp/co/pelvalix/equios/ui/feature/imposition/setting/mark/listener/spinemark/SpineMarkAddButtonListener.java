/*
 * Fills a new spine mark record from a chosen resource image and appends it to the spine mark
 * table. updateInfo checks the types and passes the work to setSpineMarkInfo. That method marks
 * the record as set and used and picks its mark type. It stores the resource URL, local file path
 * and modified time, registers the record with the imposition service's parts data when no record
 * of that name exists there, and loads the image. updateComponent then adds the record to the
 * table model's list and selects the last row.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.spinemark;

import java.io.File;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark.SpineMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * スパインマークリソースツリーダイアログにおけるボタンの入力アクション時の処理を実行する
 */
public class SpineMarkAddButtonListener extends AbstractMarkSettingButtonListener
{

	/**
	 * コンストラクタ
	 * @param comp コンポーネント
	 * @param type TYPE
	 * @param model モデル
	 */
	public SpineMarkAddButtonListener( JComponent comp, Mark.TYPE type, SettingModel model )
	{
		super( comp, type, model );
	}

	/**
	 * {@inheritDoc}
	 */
	protected void updateInfo( AMarkDetailInfo info, ResourceImage image, Mark.TYPE type, String subType ) {
	
		// Both casts need these checks to pass; for any other info or image type nothing is
		// changed.
		if( info != null && info instanceof SpineMarkDetailInfo &&
			image != null && image instanceof ResourceSpineMark )
		{
			//スパインマークの情報を設定する
			ResourceSpineMark		spineMark	= (ResourceSpineMark)image;
			SpineMarkDetailInfo		smInfo		= (SpineMarkDetailInfo)info;

			setSpineMarkInfo( spineMark, smInfo, type, subType );

		}

	}

	/**
	 * {@inheritDoc}
	 */
	protected void updateComponent( AMarkDetailInfo info ) {

		JComponent comp = getTagert();
		if( comp != null && comp instanceof JXTableEx ){
			
			JXTableEx table = ( JXTableEx )comp;
			
			TableModel model = table.getModel();
			if( model != null && model instanceof SpineMarkTableModel ){
				
				// When the model has no list, the record is not added and no row is selected.
				if( ((SpineMarkTableModel)model).getSpineMarkInfo()!=null ){
					//スパインマークをリストに追加する
					((SpineMarkTableModel)model).getSpineMarkInfo().add( (SpineMarkDetailInfo)info );
					// Row count is read after the add, so with three rows the interval 2 to 2 is
					// selected.
					table.setRowSelectionInterval( table.getRowCount()-1,  table.getRowCount()-1 );
				}
			}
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
			
			info.setIsSet( true );
			info.setIsUsedMark( true );
			
			// A given sub type is compared with three localized words; a sub type matching none of
			// them leaves the mark type unchanged.
			if( subType != null ){
				if( subType.equals( getLangResource().getProperty( "word.CollationMark" ) )){
					info.setMarkType( AMarkDetailInfo.MarkDetailType.SPINE_SPINE );
				}else if( subType.equals( getLangResource().getProperty( "word.ClosedFootMark" ) ) ){
					info.setMarkType( AMarkDetailInfo.MarkDetailType.SPINE_COLLATION );
				}else if( subType.equals( getLangResource().getProperty( "word.SpineOrientaion" ) ) ){
					info.setMarkType(  AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION);
				}
			}else{
				// Without a sub type, only the part of the option value before the first "/" is
				// compared, so "A/B" is matched on "A". Any name other than the collation or
				// orientation one becomes SPINE_SPINE, and a missing value leaves the type
				// unchanged.
				String str = (String)mark.getOptionData().get( "SpineMarkType" );
				if( str!=null ){
					String[] typeStrs = str.split( "/" );
					if( typeStrs[0].equals( DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue() ) ){
						info.setMarkType( AMarkDetailInfo.MarkDetailType.SPINE_COLLATION );
					}else if( typeStrs[0].equals( DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue() ) ){
						info.setMarkType( AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION );
					}
					else{
						info.setMarkType( AMarkDetailInfo.MarkDetailType.SPINE_SPINE );
					}
				}
			}
			
			//URL情報 etc
			String url;
			// Any exception in this block prints its trace and returns before loadSpineMark,
			// keeping whatever fields were already set on info.
			try{
				url  		= mark.getResourceURL();
				info.setFileURL( url );
				
				// The resource URL is resolved to a local file, whose absolute path and
				// last-modified time are stored on the record.
				File f = FileMgr.getResource( new URL( url ), true );
				info.setFilePath( f.getAbsolutePath() );
				info.setModifyDate( f.lastModified() );

				//初めてローカルに取り込まれたアイコンの場合はインポーザ本体に登録する
				SpineMarkDetailInfo	smInfo	= getSpineMarkDetailInfoInImp( mark.getName() );

				// Registration happens only when the service holds no record under the resource
				// name, so a known mark is not registered twice. A null service or null parts data
				// skips it.
				if( smInfo == null ){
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

			//マーク画像をロードする
			info.loadSpineMark();
		}


	}

	/** 
	 * インポーザ本体のスパインマークの情報を取得する
	 *  @param name スパインマーク名
	 *  @return スパインマーク情報
	 *  */
	private SpineMarkDetailInfo getSpineMarkDetailInfoInImp( String name ){

		// A null name, service or parts data all give null, which the caller reads as not yet
		// registered.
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
    protected AMarkDetailInfo getMarkInfo()
    {
        // Each call gives a fresh empty record for updateInfo to fill.
        return new SpineMarkDetailInfo();
    }

    @Override
    protected String getSelectSubType()
    {
        // The default sub type is the collation mark word, which setSpineMarkInfo turns into
        // SPINE_SPINE.
        return this.getLangResource().getProperty( "word.CollationMark" );
    }

    @Override
    protected boolean isCategoryTreeVisible()
    {
        return true;
    }

}
