package jp.co.pelvalix.equios.ui.feature.impdetail.common.resource;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StringEx;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * リソース関係の基本機能を提供.<br>
 * <ul>
 *   <li>各種リソースの取得と、条件に応じて加工した状態のものを提供する</li>
 *   <li>対象となるリソースは、以下<br>
 *     <ul>
 *       <li>系統リソース</li>
 *       <li>言語リソース</li>
 *     </ul>
 *    </li>
 *    <li>系統リソースのファイル名は  feature/impdetail/impdetail.res</li>
 *    <li>言語リソースのファイル名は  /feature/impdetail/impdetail.res</li>
 * </ul>
 */
public class ImpDetailResource {
	
	/**
	 * 自身のコンストラクタ<br>
	 */
	private ImpDetailResource(){
		// The constructor is private, so the class is used only through its static methods.
		super();
	}

	
	
	/**
	 * ImageIcon を取得.<br>
	 * @param targetPath ターゲットパス
	 * @return ImageIconインスタンス
	 */
	public static ImageIcon getImageIcon(String targetPath){
		return ImpDetailImageLoader.getImageIcon(targetPath);
	}
	
	/**
	 * ImageIcon を取得.<br>
	 * 論理年齢に応じたイメージを取得します。<br>
	 * @param targetPath ターゲットパスシーケンス
	 * @param logicalAge 論理年齢
	 * @return ImageIconインスタンス
	 */

	public static ImageIcon getImageIcon(String targetPath,String logicalAge){
		return ImpDetailImageLoader.getImageIcon(targetPath,logicalAge);
	}

	/**
	 * システムリソースの設定値を取得.<br>
	 * <ul>
	 *   <li>システムリソースから指定キーのリソース値を取得します。</li>
	 * </ul>
	 * @param key システムリソースキー
	 * @return システムリソースの設定値
	 */
	public static String getSysPropertyString(String key){
		return getSysResource().getPropertyString(key);
	}

	/**
	 * システムリソースの設定値を取得.<br>
	 * <ul>
	 *   <li>システムリソースから指定キーのリソース値をintとして取得します。</li>
	 * </ul>
	 * @param key システムリソースキー
	 * @return システムリソースの設定値
	 */
	public static int getSysPropertyInt(String key){
		return getSysResource().getPropertyInt(key);
	}

	/**
	 * 言語に応じたstring値を取得します.<br>
	 * <ul>
	 *   <li>言語に応じたstring値を取得します。</li>
	 * </ul>
	 * @param key 言語リソースキー
	 * @return 指定言語に応じたstring値
	 */
	public static String getValue(String key){
		return getValue(key,false);
	}

	/**
	 * 言語に応じたstring値を取得します.<br>
	 * <ul>
	 *   <li>言語に応じたstring値を取得します。</li>
	 * </ul>
	 * @param key 言語リソースキー
	 * @param alert 例外スロー
	 * @return 指定言語に応じたstring値
	 * @throws IllegalArgumentException 指定キーが無い場合
	 */
	public static String getValue(String key, boolean alert) throws IllegalArgumentException{
		String base = getLangResource().getProperty(key);
		if(base == null || base.length() == 0){
			if(alert){
				throw new IllegalArgumentException("resource not found is "+key);				
			}else{
				// A missing or empty value falls back to the key itself, so the raw key is shown
				// instead of failing.
				base = key;
			}
		}
		return base;
	}

	/**
	 * 指定引数をキーで展開し、指定言語に応じたstring値を取得します.<br>
	 * <ul>
	 *   <li>指定引数をキーで展開し、指定言語に応じたstring値を取得します。</li>
	 * </ul>
	 * @param key 言語リソースキー
	 * @param argKey 言語リソースキー(引数で展開したいキー)
	 * @return 言語リソース値
	 */
	public static String getValue(String key,String argKey){
		return getValue(key,argKey,false);
	}

	/**
	 * 指定引数をキーで展開し、指定言語に応じたstring値を取得します.<br>
	 * <ul>
	 *   <li>指定引数をキーで展開し、指定言語に応じたstring値を取得します。</li>
	 * </ul>
	 * @param key 言語リソースキー
	 * @param argKey 言語リソースキー(引数で展開したいキー)
	 * @param alert 例外スロー
	 * @return 言語リソース値
	 * @throws IllegalArgumentException 指定キーが無い場合
	 */
	public static String getValue(String key,String argKey,boolean alert) throws IllegalArgumentException{
		// @ メッセージフォーマットを解析
		String base = getLangResource().getProperty(key);
		if(base == null || base.length() == 0){
			if(alert){
				throw new IllegalArgumentException("resource not found is "+key);				
			}else{
				base = key;
			}
		}
		// @ argKeyをもとに置換
		StringEx baseEx = new StringEx(base);
		// argKey is resolved with the same alert flag, so with alert false an unknown argKey is
		// inserted as its own text.
		return baseEx.put(getValue(argKey,alert));
	}

	
	/**
	 * 	指定言語のリソースを取得し、プレースホルダを置換した値を回答します。
	 * @param key 言語リソースキー
	 * @param searchPlaceHolder 置換対象のプレースホルダ
	 * @param value 置換値の言語リソースキー
	 * @return 置換後の言語リソース値
	 */
	public static String getValue(String key,String[] searchPlaceHolder,String[] value){
		return getValue(key,searchPlaceHolder,value,false);
	}
	/**
	 * 	指定言語のリソースを取得し、プレースホルダを置換した値を回答します。
	 * @param key 言語リソースキー
	 * @param searchPlaceHolder 置換対象のプレースホルダ
	 * @param value 置換値の言語リソースキー
	 * @param alert 例外スロー
	 * @return 置換後の言語リソース値
	 * @throws IllegalArgumentException 指定キーが無い場合
	 */
	public static String getValue(String key,String[] searchPlaceHolder,String[] value,boolean alert) throws IllegalArgumentException{

		// @ メッセージフォーマットを解析
		String base = getLangResource().getProperty(key);
		if(base == null || base.length() == 0){
			if(alert){
				throw new IllegalArgumentException("resource not found is "+key);				
			}else{
				base = key;
			}
		}
		
		String retValue = "";
		// @ argKeyをもとに置換
		StringEx baseEx = new StringEx(base);
		// A null array counts as length zero. With a null value array no replacement happens and
		// the base text is returned.
		int vallen = (value == null)?0:value.length;
		int sphlen = (searchPlaceHolder == null)?0:searchPlaceHolder.length;
		// The loop runs over value, so placeholders without a matching value are left in place.
		// Values past the end of searchPlaceHolder are applied to "%s" instead.
		for(int ii=0;ii<vallen;ii++){
			// @ 置換
			if(ii<sphlen){
				// Each entry of value is a resource key, not literal text. It is looked up with
				// the same alert flag before being inserted.
				baseEx.replace(searchPlaceHolder[ii],getValue(value[ii],alert));
			}else{
				baseEx.replace( "%s", getValue(value[ii],alert) );
			}
		}
		retValue = baseEx.get();
		return retValue;
	}
	
	/**
	 * 言語リソースに指定したキーが"..."終わりの場合、ピリオドを3つに更新.<br>
	 * <ul>
	 * 	 <li>正規のリソースキー以外に使用した場合、キー値をそのまま回答してしまう。</li>
	 * 	 <li>ロードに失敗した場合、キー値をそのまま回答</li>
	 * </ul>
	 * @param key 言語リソースキー指定文字列
	 * @return ピリオド３つ挿入後もしくはそのままか
	 */
	public static String getValueAdd3Period(String key){
		return getValueAdd3Period(key,false);
	}
	/**
	 * 言語リソースに指定したキーが"..."終わりの場合、ピリオドを3つに更新.<br>
	 * <ul>
	 * 	 <li>正規のリソースキー以外に使用した場合、キー値をそのまま回答してしまう。</li>
	 * </ul>
	 * @param key 言語リソースキー指定文字列
	 * @param alert 例外スロー
	 * @return ピリオド３つ挿入後もしくはそのままか
	 * @throws IllegalArgumentException 指定キーが無い場合
	 */
	public static String getValueAdd3Period(String key,boolean alert) throws IllegalArgumentException{
		// The fallback to the key is the same as in getValue. Ellipsis handling is done inside
		// getPropertyAdd3Period.
		String base = getLangResource().getPropertyAdd3Period(key);
		if(base == null || base.length() == 0){
			if(alert){
				throw new IllegalArgumentException("resource not found is "+key);				
			}else{
				base = key;
			}
		}
		return base;
	}
	
	/**
	 * 言語リソースに指定したキーが"("終わりの場合、終了の")を挿入.<br>
	 * <ul>
	 * 	 <li>正規のリソースキー以外に使用した場合、キー値をそのまま回答してしまう。</li>
	 * 	 <li>ロードに失敗した場合、キー値をそのまま回答</li>
	 * </ul>
	 * @param key 言語リソースキー指定文字列
	 * @return ")"挿入後もしくはそのままか
	 */
	public static String getValueAddBracket(String key){
		return getValueAddBracket(key,false);
	}
	/**
	 * 言語リソースに指定したキーが"("終わりの場合、終了の")を挿入.<br>
	 * <ul>
	 * 	 <li>正規のリソースキー以外に使用した場合、キー値をそのまま回答してしまう。</li>
	 * </ul>
	 * @param key 言語リソースキー指定文字列
	 * @param alert 例外スロー
	 * @return ")"挿入後もしくはそのままか
	 * @throws IllegalArgumentException 指定キーが無い場合
	 */
	public static String getValueAddBracket(String key,boolean alert) throws IllegalArgumentException{
		// The fallback to the key is the same as in getValue. Bracket handling is done inside
		// getPropertyAddBracket.
		String base = getLangResource().getPropertyAddBracket(key);
		if(base == null || base.length() == 0){
			if(alert){
				throw new IllegalArgumentException("resource not found is "+key);				
			}else{
				base = key;
			}
		}
		return base;
	}
	
	/**
	 * システムリソースから項目一覧を取得<br>
	 * @param key リソースキー
	 * @return 項目一覧
	 */
	public static String[] getItemKeys(String key){
		// This reads only the system resource, with no language lookup and no check for a missing
		// key.
		return getSysResource().getPropertyItems(key);
	}
	
	/**
	 * 項目一覧を取得<br>
	 * <ul>
	 * 	<li>指定言語に対応するリソースがなければ、システムリソースから指定キーのリソース値を取得します。</li>
	 * </ul>
	 * @param key リソースキー
	 * @return　リソース値
	 * @throws IllegalArgumentException どちらのリソースにも指定キーが無い場合
	 */
	public static String[] getItemValues(String key){
		// The language resource wins, and the system resource is consulted only when the language
		// entry is null or empty. This exception is thrown unconditionally, unlike getValue, which
		// has an alert flag.
		String[] items = getLangResource().getPropertyItems(key);
		if(items == null || items.length == 0){
			items = getSysResource().getPropertyItems(key);
			if(items == null || items.length == 0){
				throw new IllegalArgumentException("resource not found is "+key);				
			}
		}
		return items;
	}
	
	/**
	 * ラベルを取得＋"(部品)"を付け加える.<br>
	 * @param baseKey リソースキー
	 * @return リソースキー値
	 */
	public static String getValueAddParts(String baseKey){
		StringBuffer resBuf = new StringBuffer(getValue(baseKey));
		// There is no space before the bracket, so "Label" and "Parts" give "Label(Parts)".
		resBuf.append("(");
		resBuf.append(getValue("word.Parts"));
		resBuf.append(")");
		return resBuf.toString();
	}
	
	/**
	 * ラベルを取得＋"(単位)"を付け加える.<br>
	 * <ul>
	 * 	<li>取得したリソースに “(単位)”を加えて出力します。</li>
	 * </ul>
	 * @param baseKey リソースキー
	 * @return リソースキー値＋（単位）
	 */
	public static String getValueAddSystemUnit(String baseKey){
		StringBuffer resBuf = new StringBuffer(getValue(baseKey));
		return appendSystemUnit(resBuf);
	}
	
	/**
	 * ラベルに対し、現在のシステム設定の単位を付け足す<br>
	 * <ul>
	 *   <li>現在のシステム設定の単位 　UnitUtil#getSystemUnit</li>
	 * </ul>
	 * @param baseBuf 基準バッファ
	 * @return 現在のシステム設定の単位が付加されたリソース文字列
	 */
	protected static String appendSystemUnit(StringBuffer baseBuf){
		// This appends to the caller's buffer, so the passed StringBuffer is changed as well as
		// returned.
		baseBuf.append("(");
		baseBuf.append(UnitUtil.getSystemUnit());
		baseBuf.append(")");
		return baseBuf.toString();
	}
	
	/**
	 * リソースキーの値の最後に ' [幅 x 高さ] '表示を付けて、それを回答する.<br>
	 * <ul>
	 *   <li>baseKeyのリソースを取得し以下を付与</li>
	 *   <li>前' ['リソース'word.Width'後' x 'リソース'word.Height'後'] '</li>
	 * </ul>
	 * @param baseKey ベースとなるキー
	 * @return 幅・高さ表示を付与したリソース値
	 */
	public static String getValueAddWH(String baseKey){
		StringBuffer resBuf = new StringBuffer(getValue(baseKey));
		// The result ends with a space. For example, "Size", "W" and "H" give "Size [W x H] ".
		resBuf.append(" [");
		resBuf.append(getValue("word.Width"));
		resBuf.append(" x ");
		resBuf.append(getValue("word.Height"));
		resBuf.append("] ");
		return resBuf.toString();
	}
	
	/**
	 * リソースキーの値の最後に ' [X , Y] '表示を付けて、それを回答する.<br>
	 * <code>
	 * <ul>
	 *   <li>
	 *     前 ' [' リソース 'word.X' 後 ' , ' リソース'word.Y' 後'] '
	 *   </li>
	 * </ul>
	 * </code>
	 * @param baseKey ベースとなるキー
	 * @return XY表示を付与したリソース値
	 */
	public static String getValueAddXY(String baseKey){
		StringBuffer resBuf = new StringBuffer(getValue(baseKey));
		resBuf.append(" [");
		resBuf.append(getValue("word.X"));
		resBuf.append(" , ");
		resBuf.append(getValue("word.Y"));
		resBuf.append("] ");
		return resBuf.toString();
	}
	
	/**
	 * リソースキーの値の最後に ' [Top , Bottom , Left , Right] '表示を付けて、それを回答する.<br>
	 * <ul>
	 * 	 <li>baseKeyのリソースを取得し以下を付与</li>
	 *   <li>前' [' ＋ リソース'word.Top'後＋' , '<br>
	 *                リソース'word.Bottom'後＋' , '<br>
	 *                リソース'word.Left'後＋' , '<br>
	 *                リソース'word.Right'後＋ '] '
	 *   </li>
	 * </ul>
	 * @param baseKey ベースとなるリソースキー
	 * @return 上下左右表示を付与したリソース値
	 */
	public static String getValueAddTBLR(String baseKey){
		String separatorChars = " , ";
		StringBuffer resBuf = new StringBuffer(getValue(baseKey));
		resBuf.append(" [");
		resBuf.append(getValue("word.Top"));
		resBuf.append(separatorChars);
		resBuf.append(getValue("word.Bottom"));
		resBuf.append(separatorChars);
		resBuf.append(getValue("word.Left"));
		resBuf.append(separatorChars);
		resBuf.append(getValue("word.Right"));
		resBuf.append("] ");
		return resBuf.toString();
	}
	
	
	/**
	 * 'word.FolderName'リソースからフォルダ名を取得.<br>
	 * リソース'word.FolderName'を取得し返します<br>
	 * @return フォルダ名
	 */
	public static String getValueDefFolderName(){
		return getValue("word.FolderName");
	}
	
	/**
	 * 系統リソースの取得
	 * @return 系統リソース
	 */
	protected static SysResource getSysResource(){
		// The system path has no leading slash while the language path has one. Each is passed to
		// its holder exactly as written.
		return SysResourceHolder.getResource(
				"feature/impdetail/impdetail.res");
	}
	
	/**
	 * 言語ソースの取得
	 * @return 言語リソース
	 */
	protected static LangResource getLangResource(){
		return LangResourceHolder.getResource(
				"/feature/impdetail/impdetail.res");		
	}
	
}
