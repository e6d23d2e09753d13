/*
 * Holds one imposition resource as a name plus a map of String options read from the resource's
 * .ImpSchemeTpl.xml. makeResourceImage must run first: it builds the folder path from the base
 * path and the name, and it picks job-record or local/global handling from that path. It then
 * fills optionData and the resource URL through setPropertyOption and readImpProp. verify, isSame,
 * copy and getDisplayName then read that map. verify checks the name, the kind and the jog side
 * value, and isSame compares the name, kind, update time and the sorted option values.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.ImpSchemeProperty;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class ResourceImposition extends ResourceImage{
	
	/**
	 * Keys of optionData; readImpProp stores each value as a String, and adds the section and
	 * replaced date only for job records.
	 */
	public static final String KEY_IMPOSITION_NAME = "ImpositionName";		/** 面付け名 */
	public static final String KEY_DEVICE_NAME     = "DeviceName";			/** デバイス名 */
	public static final String KEY_SCHEME_TYPE     = "ImpSchemeType";		/** 面付けスキーム種別 */
	public static final String KEY_BINDING_TYPE    = "BindingType";			/** 綴じ方種別 */
	public static final String KEY_BINDING_SIDE    = "BindingSide";			/** 綴じ位置 */
	public static final String KEY_JOG_SIDE        = "JogSide";				/** ジョグ位置 */
	public static final String KEY_COMMENT         = "Comment";				/** コメント */
	public static final String KEY_MODIFIED_DATE   = "ModifiedDate";		/** 更新日時 */
	public static final String KEY_SECTION         = "Section";				/** 冊数 */
	public static final String KEY_REPLACED_DATE   = "ReplacedDate";		/** 登録日時(ジョブレコードのみ) */
	
	/**
	 * Work types returned by checkWorkType; TYPE_HISTORY makes readImpProp add KEY_SECTION and
	 * KEY_REPLACED_DATE.
	 */
	public static final int TYPE_HISTORY          = 1;						/** ジョブレコードの処理フラグ */
	public static final int TYPE_LOCAL_OR_GLOBAL  = 2;						/** ローカル、またはグローバル面付けの処理フラグ */
	public static final String RESOURCE_KIND_IMPOSITION = "Imposition";  
	
	/**
	 * デフォルトコンストラクタ
	 */
	public ResourceImposition(){
		super();
		// verify requires resourceKind to equal this constant, and isSame requires both kinds to
		// match.
		resourceKind = RESOURCE_KIND_IMPOSITION;
	}
	
	/**
	 * このリソースイメージの検証を行います。
	 * 
	 * @param なし。
	 * @return true 検証に成功。false 検証に失敗。
	 */
	public boolean verify(){
		boolean isVerified = false;
		// The name must be non-null and non-empty and the kind must be Imposition before the
		// option map is checked; otherwise the result is false.
		if((name != null && !name.equals("")) && RESOURCE_KIND_IMPOSITION.equals(resourceKind)){
			isVerified = isVerifyOptionData();
		}
		return isVerified;
	}
	
	/**
	 * リソースの基本情報からオプションデータを作成します。 
	 * 
	 * @param resourcePath リソースが存在するパス名。
	 * @exception FmngException
	 * @return なし。
	 */
	public void makeResourceImage(String resourcePath) throws FmngException{
		HashMap optionData = null;
		int workType = 0;
		
		// A null or empty base path throws FmngException(8) and leaves optionData unchanged.
		if(resourcePath != null && !"".equals(resourcePath)){
			String work = resourcePath;
			if(! work.endsWith("/")){
				work = work + "/";
			}
			// Example: base "root/imp" and name "A" give "root/imp/A/"; only one slash separates
			// them whether or not the base already ends with one.
			work = work + name + "/";
			
			// checkWorkType returns one of only two flags, so one branch always runs and
			// optionData is replaced, not merged.
			workType = checkWorkType(work);
			if(workType == TYPE_HISTORY){
				optionData = makeHistoryOption(work, workType);
			}else if(workType == TYPE_LOCAL_OR_GLOBAL){
				optionData = makeLocalOrGlobalOption(work, workType);
			}
			this.optionData = optionData;
		}else{
			throw new FmngException(8);
		}

	}

	/**
	 * このリソースイメージと、指定されたリソースイメージの同一性を確認します。
	 * 
	 * @param targetRI ResourceImage
	 * @return boolean true:同一のリソース、false:異なるリソース。
	 */
	public boolean isSame(ResourceImage targetRI){
		boolean isSameRI = false;
		// Any other ResourceImage type gives false; name must be non-null here because equals is
		// called on it.
		if(targetRI instanceof ResourceImposition){
			ResourceImposition ri = (ResourceImposition)targetRI;
			if(   name.equals(ri.getName())
			   && resourceKind.equals(ri.getResourceKind())
			   && lastUpdateTime == ri.getLastUpdateTime()){
				// The option maps are compared only when name, kind and update time all match.
				isSameRI = isSameOptionData(optionData, ri.getOptionData());
			}
		}
		return isSameRI;
	}
    
	/**
	 * このオブジェクトのコピーを作成して返します。<br>
	 * このメソッドでは、ある程度は不変のクラスであるString型のフィールドや、
	 * 基本型のフィールドは、そのままクローンにコピーするようにしています。
	 * 
	 * @param なし。
	 * @return ResourceImage コピーしたリソースイメージ。
	 */
	public ResourceImage copy(){
		// The option map is rebuilt by pairing keys[i] from getKeys with values[i] from
		// getOptionKeys, so the copy is right only if getKeys lists keys in the same order as
		// optionData's values. If getKeys returns null, the copy gets no option map.
		ResourceImposition duplicate = new ResourceImposition();
		duplicate.setName(new String(name));
		duplicate.setResourceKind(resourceKind);
		duplicate.setLastUpdateTime(lastUpdateTime);
		duplicate.setResourceURL(getResourceURL());
		String[] keys = getKeys();
		String[] values = getOptionKeys(optionData);
		if(keys != null){
			HashMap duplicateMap = new HashMap();
			for(int index=0, length=keys.length; index<length; index++){
				duplicateMap.put(keys[index], values[index]);
			}
			duplicate.setOptionData(duplicateMap);
		}
		return duplicate;
	}
	
	/**
	 * ローカル、グローバルのオプションデータを作成します。
	 * 
	 * @param resourcePath リソースが存在するパス名。
	 * @param workType 作業タイプ(ローカル、グローバル用の作業)
	 * @exception FmngException
	 * @return HashMap オプションデータ。
	 */
	private HashMap makeLocalOrGlobalOption(String resourcePath, int workType) throws FmngException{
		// Same as makeHistoryOption except for the workType passed on, which decides whether
		// readImpProp adds the job-record keys.
		if(resourcePath == null || resourcePath.equals("")){
			throw new FmngException(8);
		}
		HashMap optionData = new HashMap();
		setPropertyOption(resourcePath, optionData, workType);
		return optionData;
	}
	
	/**
	 * ジョブレコードのオプションデータを作成します。
	 * 
	 * @param resourcePath リソースが存在するパス名。
	 * @param workType 作業タイプ(ジョブレコード用の作業)
	 * @exception FmngException
	 * @return HashMap オプションデータ。
	 */
	public HashMap makeHistoryOption(String resourcePath, int workType) throws FmngException{
		if(resourcePath == null || resourcePath.equals("")){
			throw new FmngException(8);
		}
		HashMap optionData = new HashMap();
		setPropertyOption(resourcePath, optionData, workType);
		return optionData;
	}
	
	/**
	 * 作業種別を判別します。
	 * 
	 * @param resourcePath リソースが存在するパス名。
	 * @exception FmngException
	 * @return int 作業種別。
	 */
	private int checkWorkType(String resourcePath) throws FmngException{
	
		if(resourcePath == null || resourcePath.equals("")){
			throw new FmngException(8);
		}
		int type = TYPE_LOCAL_OR_GLOBAL;
		// A path that contains the job-record imposition fragment from JobFolderStructure is
		// treated as history; every other path counts as local or global.
		if(resourcePath.indexOf(JobFolderStructure.getJobRecordImpositionPath(""))!=-1){
			type = TYPE_HISTORY;
		}
		return type;
	}
	
	/**
	 * OptionDataの保持しているオプションが正しいかチェックします。<br>
	 * 判定結果にはジョグ位置のチェックのみが反映されます。
	 * 
	 * @param なし。
	 * @throw なし。
	 * @return true:正常なオプションデータ、false:異常のオプションデータ。
	 */
	private boolean isVerifyOptionData(){
		boolean result = false;
		
		// A null or empty map gives false. All four keys must be present, since equals is called
		// on each looked-up value before the result is set.
		if( optionData != null && (!optionData.isEmpty())){
			// 面付けスキーム種別のチェック
			String schemeType = (String)optionData.get(KEY_SCHEME_TYPE);
			boolean impSchemeType 
			= ( schemeType.equals(ImpSchemeProperty.EnumImpSchemeType.NORMAL)
		  	|| schemeType.equals(ImpSchemeProperty.EnumImpSchemeType.FLEXIBLE)
		  	|| schemeType.equals(ImpSchemeProperty.EnumImpSchemeType.AUTO_REPEAT));
			// 綴じ方種別のチェック
			String bindingTypeValue = (String)optionData.get(KEY_BINDING_TYPE);
			boolean bindingType 
			= ( bindingTypeValue.equals(ImpSchemeProperty.EnumBindingType.PERFECT_BOUND)
		    || bindingTypeValue.equals(ImpSchemeProperty.EnumBindingType.PERFECT_BOUND_WITH_COVER)
		    || bindingTypeValue.equals(ImpSchemeProperty.EnumBindingType.SADDLE_STITCH));
			// 綴じ位置のチェック
			String bindingSideValue = (String)optionData.get(KEY_BINDING_SIDE);
			boolean bindingSide 
			= ( bindingSideValue.equals(ImpSchemeProperty.EnumBindingSide.TOP)
		    || bindingSideValue.equals(ImpSchemeProperty.EnumBindingSide.BOTTOM)
		    || bindingSideValue.equals(ImpSchemeProperty.EnumBindingSide.LEFT)
		    || bindingSideValue.equals(ImpSchemeProperty.EnumBindingSide.RIGHT));
			// ジョグ位置のチェック
			String jogSideValue = (String)optionData.get(KEY_JOG_SIDE);
			boolean jogSide
			= ( jogSideValue.equals(ImpSchemeProperty.EnumJogSide.TOP)
		    || jogSideValue.equals(ImpSchemeProperty.EnumJogSide.BOTTOM)
		    || jogSideValue.equals(ImpSchemeProperty.EnumJogSide.LEFT)
		    || jogSideValue.equals(ImpSchemeProperty.EnumJogSide.RIGHT));

			if( jogSide ){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 指定されたオプションデータが同じか否かを確認します。
	 * 
	 * @param source HashMap 元データ。
	 * @param target 比較先データ。
	 * @return boolean true:同じデータ、false:異なるデータ。
	 */
	private boolean isSameOptionData(HashMap source, HashMap target){
		boolean isSameData = false;
		// Keys are ignored: the values of each map are sorted and compared position by position.
		// Example: {A=x, B=y} and {A=y, B=x} both sort to [x, y] and count as the same. Maps of
		// different size, or one null and one not, give false; two empty maps give true.
		if(source == null && target == null ){
			// 両方ともnullの場合は、同一とする。
			isSameData = true;
		}else if(source != null && target != null && source.size() == target.size()){
			int size = source.size();
			if(size != 0){
				String[] srcElem  = (String[])source.values().toArray(new String[0]);
				String[] destElem = (String[])target.values().toArray(new String[0]);
				Arrays.sort(srcElem);
				Arrays.sort(destElem);				
				isSameData = true;
				for(int index=0; index<srcElem.length; index++){
					if(0 != (srcElem[index].compareTo(destElem[index]))){
						isSameData = false;
						break;
					}
				}
			}else{
				isSameData  = true;
			}
		}
		return isSameData;
	}

	/**
	 * HashMapの値を取得します。
	 * 
	 * @param opt オプションデータ。
	 * @return values 値。
	 */
	private static String[] getOptionKeys(HashMap opt){
		// Returns the map's values in its iteration order, or null for a null map; copy pairs them
		// with getKeys by index.
		String[] values = null;
		if(opt != null){
			values = (String[])opt.values().toArray(new String[0]);
		}
		return values;
	}
	
	/**
	 * ResourceImageにオプション情報をセットします。
	 * 
	 * @param resourcePath リソースが存在するパス名。
	 * @param opt オプション情報を格納するHashMap。
	 * @param workType 作業種別。
	 * @exception FmngException
	 */
	private void setPropertyOption(String resourcePath, HashMap opt, int workType) throws FmngException{
		if(resourcePath == null || opt == null){
			throw new FmngException(8);
		}
		
		try{
			// resourcePath ends with a slash here, so for "base/A/" the template URL is
			// "base/A/.ImpSchemeTpl.xml"; FileMgr.getResource yields a local File for it.
			URL impSchemeURL = new URL(resourcePath+ ".ImpSchemeTpl.xml");
    		File localFile = FileMgr.getResource(impSchemeURL);
			if(!localFile.exists()){
				throw new FmngException(8);
			}else{
				readImpProp(localFile.getPath(), opt, workType);
				// The trailing slash is dropped so the stored URL has the form "base/A", the same
				// form setResourceImageURL builds.
				if(resourcePath.endsWith("/")){
					resourcePath = resourcePath.substring(0, resourcePath.length() - 1);
				}
				setResourceURL(resourcePath);
			}
		}catch(MalformedURLException mue){
			throw new FmngException(8);
		}catch(ConnectException ce){
			throw new FmngException(9);
		}catch(Exception e){
			throw new FmngException(7);
		}

		
	}

	/**
	 * ImpSchemeTpl.xmlファイルからプロパティを読み込み、opt引数に格納します。
	 * 
	 * @param localeBasePath ImpSchemeTpl.xmlファイル名。
	 * @param opt オプション情報を格納するHashMap。
	 * @param workType 作業種別。TYPE_HISTORYの場合は冊数と登録日時も格納します。
	 * @exception FmngException
	 */
	private void readImpProp(String localeBasePath, HashMap opt, int workType) throws FmngException{

		if(localeBasePath == null || localeBasePath.equals("")){
			throw new FmngException(8);
		}else if(opt==null){
			throw new FmngException(7);
		}
	
		try{
			File file = new File(localeBasePath);
			
			ImpSchemeProperty props = new ImpSchemeProperty();
			if(props == null){
				throw new FmngException(7);
			}
			// The loader is given the template's directory with a trailing slash, not the file
			// path itself.
			String dir = file.getParent() + "/";
			props.loadImpSchemeProperty(dir);
			
			opt.put(KEY_IMPOSITION_NAME, props.getImpSchemeTplName());
			opt.put(KEY_DEVICE_NAME,     props.getDeviceName());
			// Enum-valued properties are stored as their getValue strings, which
			// isVerifyOptionData later compares.
			opt.put(KEY_SCHEME_TYPE,     props.getImpSchemeType().getValue());
			opt.put(KEY_BINDING_TYPE,    props.getBindingType().getValue());
			opt.put(KEY_BINDING_SIDE,    props.getBindingSide().getValue());
			opt.put(KEY_JOG_SIDE,        props.getJogSide().getValue());
			opt.put(KEY_COMMENT,         props.getComment());

			// Job records also store the section and the replaced date, the latter as a decimal
			// string of the long.
			if(workType == TYPE_HISTORY){
				opt.put(KEY_SECTION,       props.getSection());
				opt.put(KEY_REPLACED_DATE, Long.toString(props.getReplacedDate()));
			}

			File parentDir = new File(file.getParent());
			// The modified date is stored under the literal key "LastUpdateTime", not
			// KEY_MODIFIED_DATE, as a decimal string.
			opt.put("LastUpdateTime", Long.toString(props.getModifiedDate()));
		}catch(Exception e){
			throw new FmngException(7);
		}
	}
	
	/**
	 * リソースのURLをセットします。
	 * 
	 * @param resourcePath リソースが存在するパス名。
	 * @param page 項目情報
	 * @return なし。
	 */
	public void setResourceImageURL(String resourcePath, HashMap page){
		// Builds base + "/" + name with no trailing slash, the same URL form that
		// setPropertyOption stores.
		setResourceURL(resourcePath + "/" + name);
	}
	
	/**
	 * 画面で表示する名称を返します。
	 * 
	 * @param なし。
	 * @return 表示名称。
	 */
	@Override
	public String getDisplayName(){
		// optionData must already be set, normally by makeResourceImage; the result is null if the
		// imposition name key is absent.
		return (String)getOptionData().get(KEY_IMPOSITION_NAME);
	}
}
