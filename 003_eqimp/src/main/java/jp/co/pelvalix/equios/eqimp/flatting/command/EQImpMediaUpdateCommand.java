/*
 * Applies a device media description onto imposition data: page count, page size and binding go
 * into the basic settings, and printing method, plate, sheet and print style go into each
 * signature's print settings. Afterwards it runs a full layout update through the layout command
 * and collects media warnings and errors. updateMediaInfo skips all work when the held media info
 * equals the snapshot kept from the last completed run. Plate and sheet updates first fill unset
 * values from an optional default print setting and then override them with media values, clamping
 * sizes to the media limits. The public updateSheetInfo and updatePlateInfo re-apply only media
 * values, with no defaults.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpMediaUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DeviceMediaErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.IImpError;
import jp.co.pelvalix.equios.eqimp.ifc.data.IImpErrorList;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.DeviceMediaErrorList;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;

/**
 * 面付メディア情報更新クラス.<br>
 * 面付メディア情報を更新する。<br>
 */
public class EQImpMediaUpdateCommand implements IImpMediaUpdateCommand
{
	/**
	 * 面付データ.<br>
	 */
	private EQImpositionData mImpositionData = null;

	/**
	 * レイアウト更新コマンド.<br>
	 */
	private IImpLayoutUpdateCommand mImpLayoutUpdateCommand = null;

	/**
	 * 面付メディア情報.<br>
	 */
	private IDeviceMediaInfo mDeviceMediaInfo = null;

	/**
	 * 前回更新時の面付メディア情報.<br>
	 */
	private IDeviceMediaInfo mDeviceMediaInfo_Previous = null;

	/**
	 * 面付メディア更新時エラー情報リスト.<br>
	 */
	private DeviceMediaErrorList mDeviceMediaError = new DeviceMediaErrorList();

	/**
	 * フラッティング時エラー情報リスト.<br>
	 */
	private DeviceMediaErrorList mFlattingError = new DeviceMediaErrorList();

	/**
	 * コンストラクタ<br>
	 *
	 * @param aImpositionData {@link EQImpositionData}
	 * @param aImpLayoutUpdateCommand {@link IImpLayoutUpdateCommand}
	 * @param aMediaInfo {@link IDeviceMediaInfo}
	 */
	public EQImpMediaUpdateCommand(EQImpositionData		aImpositionData,
									IImpLayoutUpdateCommand	aImpLayoutUpdateCommand,
									IDeviceMediaInfo		aMediaInfo )
	{
		// The previous-media snapshot stays null here, so the first updateMediaInfo compares the
		// media info against null.
		mImpositionData = aImpositionData;
		mImpLayoutUpdateCommand = aImpLayoutUpdateCommand;
		mDeviceMediaInfo = aMediaInfo;
	}

	/**
	 * 初期化<br>
	 */
	public void clear()
	{
		// Only these three references are dropped; the snapshot and both error lists are kept.
		// Imposition data and media info must be set again before the next update, because
		// updateMediaInfo dereferences both without a null check.
		mImpositionData = null;
		mImpLayoutUpdateCommand = null;
		mDeviceMediaInfo = null;
	}

	/**
	 * セッター<br>
	 */
	public void setImpositionData( EQImpositionData data ){ mImpositionData = data; }

	//========================================================================
	// 実行
	//========================================================================
	/**
	 * 現在保持しているデバイスメディア情報で、面付データの更新<br>
	 *
	 * @return 更新した場合true
	 */
	public boolean updateMediaInfo()
	{
		// Passing null means no signature's print settings are touched; only basic settings,
		// layout and flatting errors are refreshed.
		return updateMediaInfo( null );
	}
	/**
	 * 現在保持しているデバイスメディア情報で、面付データの更新<br>
	 *
	 * <p>
	 * 変更時のみ、<br>
	 * PrintSettingの持つ情報を更新する
	 * </p>
	 * @param setting 更新条件となるUI設定
	 * @return 更新した場合true
	 */
	public boolean updateMediaInfo( DefaultUISettingData setting )
	{
		// The snapshot is written only at the end of a completed run, so if an earlier call threw
		// partway, the next call retries. mDeviceMediaInfo must be non-null here.
		if( mDeviceMediaInfo.equals( mDeviceMediaInfo_Previous ) )
		{
			return false;
		}

		BasicSettingData	basic_a = mImpositionData.getBasicSettingData();
		//------------------------------
		// BasicSettingDataの更新
		//------------------------------
		updateBasicSettingData( basic_a );

		//------------------------------
		// 補足情報からの更新条件設定
		//------------------------------
		if(null != setting)
		{
			// The default print setting is looked up by the binding type's name, so the binding
			// type must be non-null on this path, unlike updateBasicSettingData, which checks it.
			PrintSettingData printSetting_a = setting.getPrintSettingData( mDeviceMediaInfo.getBindingType().getName() );
			//------------------------------
			// シグネチャを取得してPrintsettingを更新
			//------------------------------
			for( int index_l = 0, page_index = 1; index_l < mImpositionData.getSignatureDataList().size(); index_l++ )
			{
				// The loop runs once per list entry, but the index passed starts at 1 and advances
				// by each signature's duplication number. For example, duplication numbers 2, 1, 1
				// give indices 1, 3, 4.
				SignatureData signaturedata_a = mImpositionData.getSignatureData( page_index );
				page_index += signaturedata_a.getDuplicationNum();

				updatePrintSettingData( signaturedata_a.getPrintSettingData(), printSetting_a );
			}
		}

		//------------------------------
		// レイアウトの更新
		//------------------------------
		mImpLayoutUpdateCommand.updateImpositionAll( false, false );

		//------------------------------
		// 面付時エラーの設定
		//------------------------------
		addImpositionErr();

		//------------------------------
		// 更新前情報を保持
		//------------------------------
		mDeviceMediaInfo_Previous = mDeviceMediaInfo.copy();

		// This is reached only after the layout has been rebuilt, the flatting errors have been
		// copied and the snapshot has been stored, so a later call with equal media info returns
		// false.
		return true;
	}

	/**
	 * 面付メディア設定時エラーリスト(getter)<br>
	 */
	public IImpErrorList getDeviceMediaErrorList(){ return mDeviceMediaError; }

	/**
	 * フラッティング時エラーリスト(getter)<br>
	 */
	public IImpErrorList getFlattingErrorList(){ return mFlattingError; }

	/**
	 * 面付メディアデータ(setter)<br>
	 *
	 * @param aMediaInfo {@link IDeviceMediaInfo}
	 */
	public void setDviceMediaInfo( IDeviceMediaInfo aMediaInfo )
	{
		// The snapshot is not reset, so setting media info equal to the last applied one makes the
		// next updateMediaInfo a no-op.
		mDeviceMediaInfo = aMediaInfo;
	}

	//========================================================================
	// 面付メタ情報更新
	//========================================================================
	/**
	 * ページ数,ページサイズ,製本指定の更新
	 * @param aBasicSettingData {@link BasicSettingData}
	 */
	private void updateBasicSettingData( BasicSettingData aBasicSettingData )
	{

		if( aBasicSettingData==null )	{ return ; }

		/********** ページ数取得 **********/
		if( mDeviceMediaInfo.getPageNum() > 0 )
		{
			// A count of zero or less keeps the existing page count.
			aBasicSettingData.setPageNum( mDeviceMediaInfo.getPageNum() );
		}
		/********** ページサイズ取得 **********/
		if( mDeviceMediaInfo.getPageSize() != null )
		{
			aBasicSettingData.setPageSize( mDeviceMediaInfo.getPageSize() );
			// The page size type is cleared whenever an explicit media size is applied.
			aBasicSettingData.setPageSizeType( null );
		}
		/********** ページサイズ差の有無 **********/
		if( mDeviceMediaInfo.isMixedPageSize() != null )
		{
			// isMixedPageSize yields a nullable Boolean: null leaves the flag alone, otherwise
			// "fixed" is its negation.
			aBasicSettingData.setIsFixedPageSize( !mDeviceMediaInfo.isMixedPageSize() );
		}

		/********** 製本情報更新 **********/
		if( mDeviceMediaInfo.getBindingType() != null )
		{
			aBasicSettingData.setBindingType( mDeviceMediaInfo.getBindingType().getName() );
		}
		if( mDeviceMediaInfo.getBindingSide() != null )
		{
			// The binding side's name is stored as the stitch type.
			aBasicSettingData.setStichType( mDeviceMediaInfo.getBindingSide().getName() );
		}
	}

	/**
	 * Printsettingの更新
	 * @param aPrintSettingData {@link PrintSettingData}
	 * @param defaultData デフォルト値となる{@link PrintSettingData}
	 */
	public void updatePrintSettingData( PrintSettingData aPrintSettingData, PrintSettingData defaultData )
	{
		// Plate info is applied, then sheet info, then the print style check, which may add
		// warnings or errors. Its false result only ends this method early and is not reported to
		// callers.
		if( aPrintSettingData == null )
		{
			return ;
		}

		/********** 面付けメイン処理 **********/
		if( mDeviceMediaInfo.getPrintingMethod() != null )
		{
			// Outside dotTIFF processing the media method always overwrites. Under dotTIFF it
			// replaces only a current NO_DEVICE method, and only when the media does not support
			// no-device. That comparison needs a non-null current method.
			if( !mDeviceMediaInfo.isDotTiffProcess() )
			{
				aPrintSettingData.setPrintingMethod( mDeviceMediaInfo.getPrintingMethod().getName() );
			}
			else
			{
				//dotTIFF自動面付の場合、印刷方法を更新する
				//「印刷方法」を「設定なし」から、面付けエンジンに送信しない場合もある。
				if(	aPrintSettingData.getPrintingMethod() .equals( PressConst.PrintingMethod.NO_DEVICE.getName()  ) &&
					!mDeviceMediaInfo.isSupportedNoDevice() )
				{
					aPrintSettingData.setPrintingMethod( mDeviceMediaInfo.getPrintingMethod().getName() );
				}
			}
		}

		/********** プレート情報取得 **********/
		updatePlateInfo(aPrintSettingData,defaultData);

		/********** シート情報取得 **********/
		updateSheetInfo(aPrintSettingData,defaultData);

		//----------
		// 印刷スタイルの変更
		//----------
		if(changeWorkStyle(aPrintSettingData) == false){return ;}

	}

	//========================================================================
	// 補足メソッド
	//========================================================================
	/**
	 * 印刷スタイルの変更
	 */
	private boolean changeWorkStyle(PrintSettingData aPrintSettingData)
	{

		String printStile_a = null;
		// The style is read from, and later written back to, either the print or the no-print
		// field, chosen by isPrintSet.
		if(aPrintSettingData.isPrintSet())
		{
			printStile_a = aPrintSettingData.getPrintStile();
		}
		else
		{
			printStile_a = aPrintSettingData.getPrintStile_NoPrint();
		}

		// For work-and-back without support, the style falls back to perfecting with warning
		// 20001. If neither is supported, error 13005 is raised and the style is left unchanged.
		if ( ImpConst.PrintStyle.WORK_AND_BACK.getName().equals(printStile_a) )
		{
			//だべおやのとき
			if(!mDeviceMediaInfo.canWorkAndBack())
			{
				if(!mDeviceMediaInfo.canPerfecting())
				{
					//なにもできないのでエラー
					addWorkStyleNoChangeErr();
					return false;
				}
				else
				{
					//縬
					printStile_a = ImpConst.PrintStyle.PERFECTING.getName();
					addWorkStyleChangedWarning();
				}
			}
		}
		else if ( ImpConst.PrintStyle.PERFECTING.getName().equals(printStile_a) )
		{
			//縬のとき
			if(!mDeviceMediaInfo.canPerfecting())
			{
				// This mirrors the work-and-back case: unsupported perfecting falls back to
				// work-and-back with warning 20001, or raises 13005 when neither is supported.
				if(!mDeviceMediaInfo.canWorkAndBack())
				{
					//なにもできないのでエラー
					addWorkStyleNoChangeErr();
					return false;
				}
				else
				{
					printStile_a = ImpConst.PrintStyle.WORK_AND_BACK.getName();
					addWorkStyleChangedWarning();
				}
			}
		}
		else if ( ImpConst.PrintStyle.DUPLEX.getName().equals(printStile_a) )
		{
			//両面のとき,P版面付け時
			if(!mDeviceMediaInfo.canPerfecting() && !mDeviceMediaInfo.canWorkAndBack())
			{
				// Duplex is never rewritten; it only needs one of the two double-sided modes to be
				// supported.
				addWorkStyleNoChangeErr();
				return false;
			}
		}
		else
		{
			// Any other value, including null, is accepted only when the media supports simplex.
			if(!mDeviceMediaInfo.canSimplex())
			{
				//片面以外はだめなのでエラー
				addWorkStyleNoChangeErr();
				return false;
			}

		}

		//エラーが発生しなかったので印刷方法をセット
		if(aPrintSettingData.isPrintSet())
		{
			// This write is reached only without an error; a fallback style from above is stored
			// here.
			aPrintSettingData.setPrintStile(printStile_a);
		}
		else
		{
			aPrintSettingData.setPrintStile_NoPrint(printStile_a);
		}
		return true;
	}

	/**
	 * 印刷スタイルの変更警告
	 */
	private void addWorkStyleChangedWarning()
	{
		// Warnings and errors go into the same list that getDeviceMediaErrorList returns.
		DeviceMediaErrorData error_l = new DeviceMediaErrorData(20001);
		mDeviceMediaError.addError( error_l );
	}

	/**
	 * セット数変更の警告
	 */
	private void addSetNumChangedWarning()
	{
		DeviceMediaErrorData error_l = new DeviceMediaErrorData(20000);
		mDeviceMediaError.addError( error_l );
	}

	/**
	 * 印刷スタイルを変更できないエラー
	 */
	private void addWorkStyleNoChangeErr()
	{
		DeviceMediaErrorData error_l = new DeviceMediaErrorData(13005);
		mDeviceMediaError.addError( error_l );
	}

	/**
	 * 面付時エラーリストに追加されているエラーを更新.
	 */
	private void addImpositionErr()
	{
		// The list is raw, so each element is cast to IImpError below.
		List errorList_l = mImpositionData.getImpositionErrorData().getErrorList(IImpError.ErrorGroup.FLATTING);

		// A null list skips the loop entirely.
		for( int index_l = 0 ; null != errorList_l && index_l < errorList_l.size() ; index_l++ )
		{

			IImpError errorData_l = (IImpError) errorList_l.get( index_l );
			// This check prevents adding the same error twice across repeated updates.
			if(mDeviceMediaError.contains(errorData_l))
			{
				continue;
			}

			// Only the listed codes are copied into the media error list; every other flatting
			// error is ignored here.
			switch ( errorData_l.getErrorCode() )
			{
				//両面をエラーで確定し、追加する。後続判定なし.
				case 10007 :			//IMP-10007
				case 10008 :			//IMP-10008
				case 11000 :			//IMP-11000
				case 11001 :			//IMP-11001
				case 11002 :			//IMP-11002
				case 11003 :			//IMP-11003
				case 11005 :			//IMP-11005
				{
					mDeviceMediaError.addError( errorData_l );

					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * シート関連補足情報の強制更新
	 */
	public void updateSheetInfo()
	{
		// Media values are forced onto every signature without defaults, because the default data
		// is null. Imposition data must be non-null.
		if( this.mDeviceMediaInfo == null ){ return; }

		for( int index_l = 0, page_index = 1; index_l < mImpositionData.getSignatureDataList().size(); index_l++ )
		{
			SignatureData signaturedata_a = mImpositionData.getSignatureData( page_index );
			page_index += signaturedata_a.getDuplicationNum();

			updateSheetInfo( signaturedata_a.getPrintSettingData(),null );
		}

	}

	/**
	 * プレート関連補足情報の強制更新
	 */
	public void updatePlateInfo()
	{
		if( this.mDeviceMediaInfo == null ){ return; }

		for( int index_l = 0, page_index = 1; index_l < mImpositionData.getSignatureDataList().size(); index_l++ )
		{
			SignatureData signaturedata_a = mImpositionData.getSignatureData( page_index );
			page_index += signaturedata_a.getDuplicationNum();

			// Passing null as defaults skips updateDefaultPlateInfo, so only media values are
			// applied.
			updatePlateInfo( signaturedata_a.getPrintSettingData() ,null);

		}
	}

	//========================================================================
	// ＰＲＩＶＡＴＥ
	//========================================================================

	/*
	* プレート情報を面付メディア情報で更新する
	*/
	private void updatePlateInfo(PrintSettingData aPrintSettingData,PrintSettingData defaultData)
	{
		if( aPrintSettingData == null ){ return ; }

		//面付メディアにない情報はデフォルト値を利用する
		this.updateDefaultPlateInfo(aPrintSettingData,defaultData);

		// プレートの実寸サイズ
		if( mDeviceMediaInfo.getPlateWidht() > 0 && mDeviceMediaInfo.getPlateHeight() > 0 )
		{
			// Exact plate dimensions win when both are positive. If only one is positive and no
			// maximum pair exists, the size is left untouched.
			aPrintSettingData.setPlateSize( new double[]{ mDeviceMediaInfo.getPlateWidht() , mDeviceMediaInfo.getPlateHeight() }  );
		}
		else if(	mDeviceMediaInfo.getPlateWidthMax() > 0 &&
					mDeviceMediaInfo.getPlateHeightMax() > 0 )
		{
			// Without exact dimensions, the current size is clamped to the media maximum, and a
			// non-positive current component takes the maximum. For example, current 800x0 with
			// max 745x900 gives 745x900.
			double plateWidth_a	= mDeviceMediaInfo.getPlateWidthMax();
			double plateHeight_a	= mDeviceMediaInfo.getPlateHeightMax();

			double[] plateSize_a = aPrintSettingData.getPlateSize();
			if( plateSize_a != null && plateSize_a.length == 2 )
			{

				if( plateSize_a[ 0 ] > 0 )
				{
					plateWidth_a = Math.min(
						plateSize_a[ 0 ],
						plateWidth_a );
				}
				if( plateSize_a[ 1 ] > 0 )
				{
					plateHeight_a = Math.min(
						plateSize_a[ 1 ],
						plateHeight_a );
				}
			}

			aPrintSettingData.setPlateSize( new double[]{ plateWidth_a , plateHeight_a } );
		}

		// グリッパ幅は0が有効値なので、0以上とする。
		if( mDeviceMediaInfo.getPlateGripperWidth() >= 0 )
		{
			// A negative media gripper width leaves the existing value.
			aPrintSettingData.setPlateGripperWidth( mDeviceMediaInfo.getPlateGripperWidth() );
		}

	}


	/*
	*　更新前の自動デフォルト値更新
	*
	*/
	private void updateDefaultPlateInfo(PrintSettingData aPrintSettingData,PrintSettingData defaultData)
	{
		if( defaultData == null )
		{
			return;
		}


		double[] plateSize_l
			= aPrintSettingData.getPlateSize();
		// This is evaluated before the zero-filling below, so it reflects whether the plate size
		// was set on entry, meaning at least one dimension was positive.
		boolean plateSizeEnable_l
			= plateSize_l != null &&
			( (plateSize_l[0] > 0) ||
			( plateSize_l[1] > 0 ) );


		double[] defaultPlateSize_l
			= defaultData.getPlateSize();
		if( defaultPlateSize_l != null )
		{
			if( plateSize_l == null )
			{
				aPrintSettingData.setPlateSize( defaultPlateSize_l );
			}
			else
			{
				// Zero components are filled in place in the existing array. A null array is
				// replaced by the default's array.
				if( plateSize_l[0] == 0 )
				{
					plateSize_l[0] = defaultPlateSize_l[0];
				}

				if( plateSize_l[1] == 0 )
				{
					plateSize_l[1] = defaultPlateSize_l[1];
				}
			}
		}
		// The remaining plate attributes are taken from the defaults only when the size was unset
		// on entry. For example, {0,0} takes the default size plus offsets, invalid area, gripper
		// and base points, while {500,0} only gets its height filled.
		if( plateSizeEnable_l == false )
		{

			if( defaultData.getPlateCenterOffset() != null )
			{
				aPrintSettingData.setPlateCenterOffset( defaultData.getPlateCenterOffset() );
			}

			if( defaultData.getPlatePaperOffset() != null )
			{
				aPrintSettingData.setPlatePaperOffset( defaultData.getPlatePaperOffset() );
			}
			if(defaultData.getPlateInvalidArea() != null )
			{
				aPrintSettingData.setPlateInvalidArea(defaultData.getPlateInvalidArea());
			}

			// Unlike the null-guarded fields, gripper width and exclude-gripper are always copied
			// in this branch.
			aPrintSettingData.setPlateGripperWidth( defaultData.getPlateGripperWidth() );
			aPrintSettingData.setIsExcludeGripper( defaultData.isExcludeGripper()) ;


			
			if( defaultData.getPlateBasePoint() != null )
			{
				aPrintSettingData.setPlateBasePoint( defaultData.getPlateBasePoint() );
			}
			if( defaultData.getPaperBasePoint() != null )
			{
				aPrintSettingData.setPaperBasePoint( defaultData.getPaperBasePoint() );
			}
		}
	}


	/*
	* シート情報を面付メディア情報で更新する
	*/
	private void updateSheetInfo(PrintSettingData aPrintSettingData,PrintSettingData defaultData)
	{
		if( aPrintSettingData==null ){
			return ;
		}

		//デフォルト値がある場合は、それをベースにする
		this.updateDefaultSheetInfo(aPrintSettingData,defaultData );

		// Zero or negative thickness keeps the existing value.
		if( mDeviceMediaInfo.getThickness() > 0 )
		{
			aPrintSettingData.setPaperThickness( mDeviceMediaInfo.getThickness() );
		}

		if( mDeviceMediaInfo.getGrainDirection() != null )
		{
			// X is the default. LONG_EDGE gives Y when height >= width (portrait or square),
			// otherwise X, and SHORT_EDGE gives the reverse. For example, 600 wide by 800 high
			// with LONG_EDGE gives Y. Other values leave X.
			String enumPaperDirection=DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue();
			switch( mDeviceMediaInfo.getGrainDirection() )
			{
				case LONG_EDGE:
					if ( mDeviceMediaInfo.getPaperHeight() >= mDeviceMediaInfo.getPaperWidth() )
					{
						enumPaperDirection = DSStrippingEnum.enumGrainDirection.Y_DIRECTION.getValue();
					}
					else
					{
						enumPaperDirection = DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue();
					}
					break;
				case SHORT_EDGE:
					if ( mDeviceMediaInfo.getPaperHeight() >= mDeviceMediaInfo.getPaperWidth() )
					{
						enumPaperDirection = DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue();
					}
					else
					{
						enumPaperDirection = DSStrippingEnum.enumGrainDirection.Y_DIRECTION.getValue();
					}
					break;
				default:
					break;
			}
			aPrintSettingData.setPaperDirection( enumPaperDirection );
		}

		// グリッパ幅は0が有効値なので、0以上とする。
		if( mDeviceMediaInfo.getPaperGripperWidth() >= 0 )
		{
			aPrintSettingData.setPaperGripperWidth( mDeviceMediaInfo.getPaperGripperWidth() );
		}

		// 用紙サイズ
		if ( mDeviceMediaInfo.getPaperWidth() > 0 )
		{
			// This writes into the array returned by getPaperSize, so the print setting must
			// already hold a paper size array of at least two elements.
			aPrintSettingData.getPaperSize()[ 0 ] = mDeviceMediaInfo.getPaperWidth();
		}
		if ( mDeviceMediaInfo.getPaperHeight() > 0 )
		{
			aPrintSettingData.getPaperSize()[ 1 ] = mDeviceMediaInfo.getPaperHeight();
		}
		// 用紙サイズ補正( 最大値 )
		if ( mDeviceMediaInfo.getPaperWidthMax() > 0) //最大値指定あり.
		{
			// A maximum of zero or less means no upper limit. Otherwise the width is lowered to
			// the maximum when nearlyCompare returns 1.
			if(MathUtil.nearlyCompare(aPrintSettingData.getPaperSize()[0],mDeviceMediaInfo.getPaperWidthMax(),3) == 1){
				aPrintSettingData.getPaperSize()[0] = mDeviceMediaInfo.getPaperWidthMax();
			}
		}
		if ( mDeviceMediaInfo.getPaperHeightMax() > 0 )
		{
			if(MathUtil.nearlyCompare(aPrintSettingData.getPaperSize()[1],mDeviceMediaInfo.getPaperHeightMax(),3) == 1){
				aPrintSettingData.getPaperSize()[1] = mDeviceMediaInfo.getPaperHeightMax();
			}
		}
		// 用紙サイズ補正( 最小値 )
		if(MathUtil.nearlyCompare(aPrintSettingData.getPaperSize()[0],mDeviceMediaInfo.getPaperWidthMin(),3) == -1){
			// The minimum clamps are applied without a positivity check on the minimum, after the
			// maximum clamps, so a minimum above the maximum wins.
			aPrintSettingData.getPaperSize()[0] = mDeviceMediaInfo.getPaperWidthMin();
		}
		if(MathUtil.nearlyCompare(aPrintSettingData.getPaperSize()[1],mDeviceMediaInfo.getPaperHeightMin(),3) == -1){
			aPrintSettingData.getPaperSize()[1] = mDeviceMediaInfo.getPaperHeightMin();
		}

		// 用紙無効領域
		aPrintSettingData.setIsPunchedHole( mDeviceMediaInfo.isPunchedHole() );


		//無効領域は、以下の中から最大のものを設定する。
		//	０、ondemandの場合は、初期値として無効領域をセット
		//	１、メディアの無効領域の最大値
		//	２、印刷可能領域とのオーバー分,有効領域.
		//	３、穴あけの無効領域指定時には36ptの無効領域を設定する。
		double left_l		= 0;
		// Each source below can only enlarge a margin through Math.max, so the result is the
		// largest candidate per side.
		double top_l		= 0;
		double right_l		= 0;
		double bottom_l	= 0;

		//３、穴あけの無効領域指定時には36ptの無効領域を設定する。
		if ( aPrintSettingData.isPunchedHole() )
		{
			// Punched holes reserve 36 pt on the right and bottom before the other candidates are
			// compared.
			right_l = 36.0;
			bottom_l = 36.0;
		}

		//２、印刷可能領域とのオーバー分,有効領域.
		if ( aPrintSettingData.getPaperSize()[ 0 ] > mDeviceMediaInfo.getMaxPrintWidth() &&
			mDeviceMediaInfo.getMaxPrintWidth() > 0 )
		{
			// The overflow is placed by the print origin. For example, paper 900 wide with a
			// maximum print width of 850 gives 50: LEFT puts 50 on bottom, CENTER puts at least 25
			// on both right and bottom, RIGHT puts 50 on right.
			double fOverSize_l = aPrintSettingData.getPaperSize()[ 0 ] - mDeviceMediaInfo.getMaxPrintWidth();

			switch ( mDeviceMediaInfo.getPrintOrigin() )
			{
				case LEFT:
					bottom_l = Math.max( bottom_l, fOverSize_l );
					break;
				case CENTER:
					right_l = Math.max( right_l, fOverSize_l / 2 );
					bottom_l = Math.max( bottom_l, fOverSize_l / 2 );
					break;
				case RIGHT:
					right_l = Math.max( right_l, fOverSize_l );
					break;
				default:
					break;
			}
		}

		//１、メディアの無効領域の最大値
		if( mDeviceMediaInfo.getPaperInvalidArea() != null )
		{
			double[] area_a = mDeviceMediaInfo.getPaperInvalidArea();

			// The media area is read as left, top, right, bottom; any length other than 4 is
			// ignored.
			if( area_a!=null && area_a.length == 4 )
			{
				left_l		= Math.max(left_l, area_a[0]);
				top_l		= Math.max(top_l,area_a[1]);
				right_l		= Math.max(right_l,area_a[2]);
				bottom_l	= Math.max(bottom_l,area_a[3]);
			}
		}

		//０、ondemandの場合は、初期値として無効領域をセット
		if ( mDeviceMediaInfo.getPaperInvalidArea() != null ||
			mDeviceMediaInfo.isInkjetPOD() )
		{
			/****************Sheet側に無効領域のセット**************/
			aPrintSettingData.setPaperInvalidArea(new double[]{left_l,top_l,right_l,bottom_l});
		}

		// The computed margins are stored only when the media has an invalid area or is inkjet
		// POD; otherwise the punched-hole and overflow values are discarded. The perforated flag
		// is always copied.
		aPrintSettingData.setIsPerforated( mDeviceMediaInfo.isPerforated() );
	}

	/**
	 * メディア設定となっている情報に対して、既存の情報をデフォルト値としてセットする。
	 * 自動更新タイミングで、取得されなかった情報に対しての処理
	 *
	 * @param aPrintSettingData 更新対象
	 * @param defaultData デフォルト値
	 */
	private void updateDefaultSheetInfo( PrintSettingData aPrintSettingData, PrintSettingData defaultData )
	{
		if( defaultData == null )
		{
			return;
		}

		double[] sheetSize_l
			= aPrintSettingData.getPaperSize();
		// As with the plate, this records on entry whether the sheet size had a positive
		// dimension, before zero components are filled.
		boolean sheetSizeEnable_l
			= sheetSize_l != null &&
			( (sheetSize_l[0] > 0) ||
			( sheetSize_l[1] > 0 ) );


		double[] defaultSheetSize_l
			= defaultData.getPaperSize();
		if( defaultSheetSize_l != null )
		{
			if( sheetSize_l == null )
			{
				aPrintSettingData.setPaperSize( defaultSheetSize_l );
			}
			else
			{
				// Only zero components are replaced from the default; a positive value, even if it
				// differs from the default, is kept.
				if( sheetSize_l[0] == 0 )
				{
					sheetSize_l[0] = defaultSheetSize_l[0];
				}

				if( sheetSize_l[1] == 0 )
				{
					sheetSize_l[1] = defaultSheetSize_l[1];
				}
			}
		}
		// Sheet attributes are taken from the defaults only for an unset size. Gripper width is
		// copied unconditionally, and the other fields are copied only when the default is
		// non-null.
		if( sheetSizeEnable_l == false )
		{

			aPrintSettingData.setPaperGripperWidth(defaultData.getPaperGripperWidth());

			if( defaultData.getPaperDirection() != null )
			{
				aPrintSettingData.setPaperDirection(defaultData.getPaperDirection());
			}
			if(defaultData.getPaperInvalidArea() != null )
			{
				aPrintSettingData.setPaperInvalidArea( defaultData.getPaperInvalidArea());
			}


			if( defaultData.getLayoutBasePoint() != null )
			{
				aPrintSettingData.setLayoutBasePoint( defaultData.getLayoutBasePoint() );
			}
			if( defaultData.getLayoutBasePointType() != null )
			{
				aPrintSettingData.setLayoutBasePointType( defaultData.getLayoutBasePointType() );
			}
			if( defaultData.getLayoutOffset() != null )
			{
				aPrintSettingData.setLayoutOffset( defaultData.getLayoutOffset() );
			}
		}
	}
}
