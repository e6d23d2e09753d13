package jp.co.pelvalix.equios.ui.feature.impdetail.common.resource;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * イメージのロードクラス<br>
 */
public class ImpDetailImageLoader {
	
	/**
	 * 年齢別のアイコンリソースサフィックス名<br>
	 */
	private static final String[] AGE_SUFFIXS =
		{"_16pix.png","_26pix.png"};
	
	/**
	 * ImageIconを取得.<br>
	 * @param targetpath ロケーション文字列
	 * @return ImageIcon
	 */
	public static ImageIcon getImageIcon(String targetpath){
		return SystemManager.image().loadImage(targetpath);
	}
	
	/**
	 * ImageIconを取得.<br>
	 * 論理年齢に応じてサフィックスを置き換えたパスでロードします。<br> 
	 * @param targetPath targetPathロケーション文字列
	 * @param logicalAgeName 論理年齢名
	 * @return ImageIcon
	 */
	public static ImageIcon getImageIcon(String targetPath,String logicalAgeName) {
		targetPath = convertLogicalAgePath(targetPath,logicalAgeName);
		return SystemManager.image().loadImage(targetPath);
	}
	
	/**
	 * 論理年齢が対応付けされている場合に対応するイメージパスを回答.<br>
	 * 通常版では16pixの_16pix.png、低年齢は26pixの_26pix.png
	 * となっており、以下仕様を満たす。<br> 
	 * <ul>
	 *   <li>パスが_16pix.pngもしくは_26pix.pngを含む場合
	 *     <ul>
	 *       <li>SENIORの場合には、_26pix.png、それ以外の場合には、_16pix.pngに置き換える。</li>
	 *     </ul>
	 *   </li>
	 *   <li>パスに_16pix.pngもしくは_26pix.pngが発見されない場合
	 *     <ul>
	 *       <li>置換を行わない</li>
	 *     </ul>
	 *   </li>
	 * </ul>
	 * 
	 * @param targetpath ロケーション文字列
	 * @param logicalAgeName 論理年齢名
	 * @return 置換後のパス
	 */
	protected static String convertLogicalAgePath(String targetpath,String logicalAgeName) {
		String extType = AGE_SUFFIXS[0];
		// The match is case-sensitive, and a null logicalAgeName throws NullPointerException.
		if(logicalAgeName.equals("SENIOR")){
			extType = AGE_SUFFIXS[1];
		}
		int extFirst = -1;
		String extString = "";
		for(int i=0; i<AGE_SUFFIXS.length;i++){
			// _16pix.png is searched before _26pix.png, and the last occurrence is used. With
			// SENIOR, "a_16pix.png" becomes "a_26pix.png", and "a_26pix.png" is returned
			// unchanged.
			extFirst = targetpath.lastIndexOf(AGE_SUFFIXS[i]);
			if(extFirst != -1){
				break;
			}
		}
		if(extFirst == -1){
			// @ 置換を行わない
			return targetpath;
		}
		extString = targetpath.substring(extFirst);
		if(extType.equals(extString)){
			// @ すでに置換済み
			return targetpath;
		}
		// Everything from the matched suffix to the end is replaced, so any text after the suffix
		// is dropped.
		return targetpath.substring(0,extFirst)+extType;
	}
}
