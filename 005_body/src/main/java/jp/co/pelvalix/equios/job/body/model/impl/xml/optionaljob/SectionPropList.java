package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 各工程ごとの設定をまとめた要素を保持するクラス<br>
 *
 */

public class SectionPropList
implements DataObjectInterface
{
	/** 要素名 */
	public static final String ELEMENT_NAME = "SectionPropList";

    
    /** 従属する要素を保持する変数　*/
    private JOBArrayList<SectionProp> mSectionProp = null;
    /**
     * Only one RootSectionProp is kept, so a later one replaces the earlier one.
     */
    private RootSectionProp mRootSectionProp = null;
    
    /** 管理クラスを保持する変数　*/
    private UpdateManagerInterface mUpdateManager = null;

	/**
	 * インスタンスを生成します。
	 *@param manager 管理クラス
	 */
	public SectionPropList(UpdateManagerInterface manager) {

		super();
		mUpdateManager = manager;
		// The list is created once here and given the same manager as this object.
		mSectionProp = new JOBArrayList<SectionProp>(manager);
	}
	
	/*　get/set/is メソッド　*/
	private void setRootSectionPropBase(RootSectionProp rootSectionProp){
	    mRootSectionProp = rootSectionProp;
	}
    /**
     * Flags the manager as updated, unlike appendChild, which the parser uses.
     */
    public void setRootSectionProp( RootSectionProp RootSectionProp )
    {
        setRootSectionPropBase(RootSectionProp);
        
        mUpdateManager.setIsUpdate(true);
    }
    public RootSectionProp getRootSectionProp()
    {
        return mRootSectionProp;
    }

	/**
	 * パラメータで指定した要素を自身の従属要素として追加します。
	 *@param obj DataObjectInterfaceを実装したオブジェクト
	 */
	public void appendChild( DataObjectInterface obj ){
		// Called while parsing, so it does not flag an update. Child types other than these two
		// are silently dropped.
		if( obj instanceof RootSectionProp ){
			mRootSectionProp = (RootSectionProp)obj;
		}else if( obj instanceof SectionProp ){
			// Uses plain add rather than addUpdate, in line with the other parse-time paths.
			mSectionProp.add( (SectionProp)obj );
		}
	}
	
	/**
	 * このオブジェクトの情報をXMLタグとして生成します。
	 *@return XMLのタグ情報
	 *@exception IOException 入出力に例外が発生した場合
	 */
	public String makeTextElement()
	throws IOException {

		StringWriter buffer = new StringWriter();
		this.makeTextElement( buffer );
		return buffer.toString();
	}

	/**
	 * このオブジェクトの情報を、指定したライターに文字列を書き出すことによってXMLタグとして書き出します。
	 *@param out XMLタグを書き出すライター
	 *@exception IOException ライターに文字列を書き出す際に入出力に例外が発生した場合
	 */
	public void makeTextElement( Writer out )
	throws IOException {

		// 属性情報を格納するインスタンスを生成する
		Properties property = new Properties();

		Object[] array = null;

		// 従属要素があるかどうかを判定する
		boolean hasChild = ( mRootSectionProp != null || mSectionProp.size() != 0 );

		// XMLタグ文字列配列を取得する
		String[] elementStringList = JobModelUtility.createElementString( ELEMENT_NAME, property, hasChild );

		try{
			// 部分文字列(開始タグの直後)を書き出す
			out.write( elementStringList[0] );

			// 従属要素がある場合、従属要素のXMLタグを書き出す
			if(mRootSectionProp != null){
				// The root entry is always written before the SectionProp entries, whatever order
				// they were parsed in.
				mRootSectionProp.makeTextElement( out );
			}

			// 従属要素がある場合、従属要素のXMLタグを書き出す
			if( hasChild ){
				// The closing part [1] is written only when hasChild was passed as true to
				// createElementString.
				for(int i=0; i<mSectionProp.size(); i++){
					mSectionProp.get(i).makeTextElement( out );
				}

				// 部分文字列(終了タグの直前)を書き出す
				out.write( elementStringList[1] );
			}
		}catch( IOException e ){
			e.printStackTrace();

			//エラーログ出力
			LoggerHolder
				.getLogger()
				.error(
					new LogMessage( "IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME )
				);

			throw e;
		}
	}

	/**
	 * パラメータで指定したプロパティ情報を自身の属性情報として追加します。<br>
	 *@param property プロパティ情報
	 */
	public void parseElement( Properties property ){
		// 独自の属性を持たないため、値を設定しない。
	}

	/**
	 * <<delegate implementation>>
	 * このオブジェクトの 子要素の SectionProp を新規に追加します。
	 *@param sectionProp SectionProp
	 */
	public void addSectionProp( SectionProp sectionProp ){
		mSectionProp.addUpdate(sectionProp);
	}
	/**
	 * <<delegate implementation>>
	 * このオブジェクトの 子要素の SectionProp を返します。
	 *@param index SectionProp のインデックス
	 *@return SectionProp SectionProp
	 */
	public SectionProp getSectionProp( int index ){
		return mSectionProp.get( index );
	}
	/**
	 * <<delegate implementation>>
	 * このオブジェクトの 子要素の SectionProp を指定したインデックスに設定し、その要素を返します。
	 *@param index SectionProp のインデックス
	 *@param sectionProp SectionProp
	 *@return SectionProp 置換前に存在した SectionProp
	 */
	public SectionProp setSectionProp( int index, SectionProp sectionProp ){
		return mSectionProp.setUpdate( index, sectionProp );
	}
	/**
	 * <<delegate implementation>>
	 * このオブジェクトの 子要素の SectionProp を削除します。
	 *@param index SectionProp のインデックス
	 *@return SectionProp 削除した SectionProp
	 */
	public SectionProp removeSectionProp( int index ){
		return mSectionProp.removeUpdate( index );
	}
	/**
	 * <<delegate implementation>>
	 * このオブジェクトの 子要素の SectionProp をクリアします。
	 */
	public void clearSectionProp(){
		mSectionProp.clearUpdate();
	}
	/**
	 * <<delegate implementation>>
	 * このオブジェクトの 子要素の SectionProp の数を返します。
	 *@return SectionProp の個数
	 */
	public int sizeSectionProp(){
	    if(mSectionProp == null){ return 0; }
		return mSectionProp.size();
	}
}
