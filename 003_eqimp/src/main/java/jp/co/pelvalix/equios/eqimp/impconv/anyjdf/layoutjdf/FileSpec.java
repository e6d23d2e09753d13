/*
 * Models a JDF FileSpec element. setAttribute fills the URL, ResourceUsage and MimeType
 * attributes, getRealPath turns the URL into a filesystem path, and makeTextDocument writes the
 * element back out as XML. toImpJDF and toJDFTemplate pick an output mode by setting one flag and
 * clearing the other. Once either flag is set, makeTextDocument delegates to makeImpJDFDocument,
 * which rewrites mark-file URLs. Relative URLs are resolved against mPath's absolute UNC path, so
 * that path must be available before getRealPath or loadPDF runs. The element never accepts
 * children.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.util.URLDecorder;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

public class FileSpec extends XMLEntity {
	////////////////////////////////////
	/// 定数定義                     ///
	////////////////////////////////////
	public static final String NODE_FILESPEC = "FileSpec";

	/**
	 * These attribute names are matched exactly by setAttribute and are also the names written by
	 * both document builders.
	 */
	public static final String ATT_URL ="URL";
	public static final String ATT_RESOURCEUSAGE="ResourceUsage";
	public static final String ATT_MIMETYPE ="MimeType";

	////////////////////////////////////
	/// メンバ変数                   ///
	////////////////////////////////////
	// 属性 (1) URLのファイルパス
	// 相対・絶対(UNC,ドライブレター)、URLをサポート
	private String mURL = null;
	// 属性 (2) 資源用途
	private String mResourceUsage = null;
	// 属性 (3) マイムタイプ
	private String mMimeType = null;

	// JDF変換フラグ
	private boolean mToImpJDF = false;

	// JDF変換フラグ
	private boolean mToImpJDFTemplate = false;

	// マークファイルフラグ
	private boolean mIsMarkFile = false;

	// ドットゲイン設定が必要かどうか
	private boolean mRequieDotGainSetting = false;

	////////////////////////////////////
	/// コンストラクター              ///
	////////////////////////////////////
	public FileSpec() {
		super(NODE_FILESPEC,"");
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 各要素のクリア<br>
	 */
	//
	// [詳細]
	//   各要素のクリア<br>
	//
	// パラメータ:
	//
	//	戻り値:
	//   void
	//----------------------------------------------------------
	public void clear ()
	{
		// Only the three attributes are reset. The output-mode, mark-file and dot-gain flags keep
		// their values, so an object reused after clear still writes in the last chosen mode.
		mURL = null ;
		mResourceUsage = null ;
		mMimeType = null ;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * URLのゲッター<br>
	 */
	//
	// [詳細]
	//  URLのゲッター<br>
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> URL
	//----------------------------------------------------------
	public String getAttURL()
	{
		return mURL;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * ResourceUsageのゲッター
	 */
	//
	// [詳細]
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> ResourceUsage
	//----------------------------------------------------------
	public String getAttResourceUsage()
	{
		return mResourceUsage;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * MimeTypeのゲッター
	 */
	//
	// [詳細]
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> MimeType
	//----------------------------------------------------------
	public String getAttMimeType()
	{
		return mMimeType;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * ドットゲイン設定の問い合わせを行う
	 */
	//
	// [詳細]
	//ドットゲイン設定の問い合わせを行う
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   boolean true:ドットゲイン設定を必要とする
	//----------------------------------------------------------
	public boolean isDotGainRequire()
	{
		return mRequieDotGainSetting;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * URLに従い実際のフルパスを返す<br>
	 */
	//
	// [詳細]
	//  URLに従い実際のフルパスを返す<br>
	//  相対パスはJDFのパスを基準に解決する<br>
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> URLPATH
	//----------------------------------------------------------
	public String getRealPath() throws UnsupportedEncodingException
	{
		//  URLのコピー
		String schemaPath = new String(mURL);

		//  結果のパス
		StringBuffer realPath = new StringBuffer();

		//  schemaアドレスが"file://localhost" から始まるときは削除する
		if (schemaPath.startsWith("file://localhost"))
		{
			//  削除
			schemaPath = schemaPath.substring(16);
			//　共有ネットワークのパスを生成する
			realPath.append("\\\\");

			try
			{
				//  localhost
				realPath.append(InetAddress.getLocalHost().getHostName());
			}
			catch(Exception e)
			{
				// ホスト名が取得できない場合は何もしない
			}
		}
		else if (schemaPath.startsWith("file://"))
		{
			//  スキーマを削除
			schemaPath = schemaPath.substring(7);
		}

		// substring(1) drops only the dot and keeps the separator, so ./a.pdf becomes the trimmed
		// base from mPath followed by /a.pdf.
		if (schemaPath.startsWith("./") || schemaPath.startsWith(".\\"))
		{
			String absolutePath = 
						FileOperation.deleteLastSeparateString(
									mPath.getAbsoluteUNCPath());
			String relativePath = schemaPath.substring(1);
			schemaPath = absolutePath + relativePath;
		}
		//  相対パスはJDFのパスを基準に再構築する
		else if (schemaPath.startsWith("../"))
		{
			// 相対パスを再構成する
			String ajdf = mPath.getAbsoluteUNCPath();
			String absolutePath = FileOperation.deleteLastSeparateString(ajdf);
			int fromIndex = 0;
			int ii;
			int count = 0;
			// Every ../ anywhere in the URL is counted, not just leading ones, and fromIndex moves
			// past each. For ../../img/a.pdf the matches at 0 and 3 give count 2 and fromIndex 6,
			// so relativePath is img/a.pdf. For ../a/../b.pdf the matches at 0 and 5 also give
			// count 2, and relativePath is b.pdf.
			while ((ii = schemaPath.indexOf("../", fromIndex)) >= 0)
			{
				fromIndex = ii + 3;
				count++;
			}
			// The base is trimmed once more for each counted ../, on top of the first trim of the
			// JDF path itself.
			for (ii = 0; ii < count; ii++)
				absolutePath = FileOperation.deleteLastSeparateString(absolutePath);

			String relativePath = schemaPath.substring(fromIndex);
			schemaPath = absolutePath + "/" + relativePath;
		}
		else if (schemaPath.startsWith("..\\"))
		{
			// 相対パスを再構成する
			String ajdf = mPath.getAbsoluteUNCPath();
			String absolutePath = FileOperation.deleteLastSeparateString(ajdf);
			int fromIndex = 0;
			int ii;
			int count = 0;
			// This counts ..\ segments the same way as the forward-slash branch, and the rebuilt
			// path still joins its parts with /.
			while ((ii = schemaPath.indexOf("..\\", fromIndex)) >= 0)
			{
				fromIndex = ii + 3;
				count++;
			}
			for (ii = 0; ii < count; ii++)
				absolutePath = FileOperation.deleteLastSeparateString(absolutePath);

			String relativePath = schemaPath.substring(fromIndex);
			schemaPath = absolutePath + "/" + relativePath;
		}
		else
		{
			// Any other form is first tried as given, after URL decoding. Only when no file exists
			// there is it treated as relative to the JDF location, with / inserted unless the path
			// already starts with one.
			File file = new File(URLDecorder.decode(schemaPath));
			if (!file.exists())
			{
				String originPath = FileOperation.deleteLastSeparateString(mPath.getAbsoluteUNCPath());
				if (schemaPath.startsWith("/"))
					schemaPath = originPath + schemaPath;
				else
					schemaPath = originPath +"/" + schemaPath;
			}
		}
		// Every branch reaches this single decode, so the relative branches above work on the
		// still-encoded text.
		realPath.append(URLDecorder.decode(schemaPath));

		return realPath.toString();
	}



	//----------------------------------------------------------
	// [概略]
	/**
	 * URLセッター<br>
	 */
	//
	// [詳細]
	//  URLセッター<br>
	//
	// パラメータ:
	//  String aURL ...<I> URL
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttURL(String aURL)
	{
		mURL = aURL;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * ResourceUsage セッター<br>
	 */
	//
	// [詳細]
	//  ResourceUsage セッター<br>
	//
	// パラメータ:
	//  String aResourceUsage	...<I> resourceName
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttResourceUsage(String aResourceUsage)
	{
		mResourceUsage = aResourceUsage;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * MimeType セッター<br>
	 */
	//
	// [詳細]
	//  MimeType セッター<br>
	//
	// パラメータ:
	//  String aMimeType	...<I> MimeType
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttMimeType(String aMimeType)
	{
		mMimeType = aMimeType;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * ドットゲイン設定が必要かどうかを設定する
	 */
	//
	// [詳細]
	//ドットゲイン設定が必要かどうかを設定する
	//
	// パラメータ:
	//  ドットゲイン設定の必要性
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setDotGainRequire(boolean flg)
	{
		mRequieDotGainSetting = flg;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * マーク層の場合はtrue<br>
	 */
	//
	// [詳細]
	//  マーク層の場合はtrue<br>
	//
	// パラメータ:
	//  boolean flag   ...<I> フラグ
	//
	//	戻り値:
	//  void
	//----------------------------------------------------------
	public void setMarkFile(boolean flag)
	{
		mIsMarkFile = flag;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  PDFのロードをおこなう
	 */
	//
	// [詳細]
	//  PDFのファイルが存在するかどうかを出力する
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void loadPDF()
	{
		String path;
		try
		{
			// A URL must be set, because getRealPath starts by copying mURL. Only
			// UnsupportedEncodingException from it is caught here.
			path = getRealPath();

			File file = new File(path);

			try
			{
				// Nothing is read from the file. The method only reports on standard error whether
				// the resolved path exists.
				if (file.exists())
				{
					System.err.println("Success Load PDF " + path);

				}
				else
				{
					System.err.println("Failure Load PDF " + path);
				}
			}
			catch (Exception e)
			{
				System.err.println("Failed to load PDF. Path = [" + mURL + "]");
			}
		}
		catch (UnsupportedEncodingException e)
		{
			System.err.println("Failed to load PDF. Path = [" + mURL + "]"+e.getMessage() );
		}

	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 属性のセッター<br>
	 */
	//
	// [詳細]
	//   なし<br>
	//
	// パラメータ:
	//  String aName...<I> 属性名
	//  String aValue ...<I> 属性値
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttribute(String aName, String aValue)
	{
		// Names other than the three constants are ignored and not passed to the superclass. A
		// null name throws NullPointerException.
		if (aName.equals(ATT_URL))
		{
			setAttURL(aValue);
		}
		else if (aName.equals(ATT_RESOURCEUSAGE))
		{
			setAttResourceUsage(aValue);
		}
		else if (aName.equals(ATT_MIMETYPE))
		{
			setAttMimeType(aValue);
		}
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * 子要素のセット<br>
	 */
	//
	// [詳細]
	// このエンティティは子要素を含まないので<br>
	// 常にfalseを返す。
	// パラメータ:
	//  Element aNode ...<I> 要素
	//
	//	戻り値:
	//   boolean	...<O> false
	//----------------------------------------------------------
	public boolean setChildNode(Element aNode) throws ServiceImplException
	{
		return false;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * テキスト文字列取得<br>
	 */
	//
	// [詳細]
	//   JDF変換中の場合はmakeImpJDFDocumentの結果を返す<br>
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> テキスト文字列
	//----------------------------------------------------------
	public String makeTextDocument() throws ServiceImplException
	{
		// Once toImpJDF or toJDFTemplate has been called, either flag sends output through
		// makeImpJDFDocument instead of the plain form below.
		if (mToImpJDF || mToImpJDFTemplate)
		{
			return makeImpJDFDocument();
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<" +NODE_FILESPEC);
		// Each attribute is written only when non-null. The URL goes through toXMLString, and the
		// other two are appended as stored.
		if (mURL != null)
			sb.append(" " +ATT_URL +"=\"" +toXMLString(mURL) +"\"");
		if (mResourceUsage != null)
			sb.append(" "+ATT_RESOURCEUSAGE +"=\"" +mResourceUsage +"\"");
		if (mMimeType != null)
			sb.append(" "+ATT_MIMETYPE +"=\"" +mMimeType +"\"");

		sb.append(">\n");
		sb.append("</" +NODE_FILESPEC +">\n");

		return sb.toString();
	}

	/**
	 * This matches the plain form except for the URL of a mark file.
	 */
	public String makeImpJDFDocument() throws ServiceImplException
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<" +NODE_FILESPEC);
		if (mURL != null)
		{
			// マークファイルはoriginalフォルダ内のファイル名で出力する
			if (mIsMarkFile)
			{
				// For a mark file, only the part of the URL returned by getLastSeparateString is
				// kept, placed after ./original/.
				String lastName = FileOperation.getLastSeparateString(mURL);
				sb.append(" " +ATT_URL +"=\"./original/" +toXMLString(lastName) +"\"");
			}
			else
				sb.append(" " +ATT_URL +"=\"" +toXMLString(mURL) +"\"");
		}
		if (mResourceUsage != null)
			sb.append(" "+ATT_RESOURCEUSAGE +"=\"" +mResourceUsage +"\"");
		if (mMimeType != null)
			sb.append(" "+ATT_MIMETYPE +"=\"" +mMimeType +"\"");

		sb.append(">\n");
		sb.append("</" +NODE_FILESPEC +">\n");

		return sb.toString();
	}

	/**
	 * This switches to ImpJDF output and replaces mURL with its decoded form, leaving it unchanged
	 * if decoding throws. Each call decodes the stored URL again.
	 */
	public void toImpJDF()
	{
		mToImpJDFTemplate = false;
		mToImpJDF = true;

		try
		{
			mURL =  URLDecorder.decode(mURL);
		}
		catch (Exception e)
		{}

	}

	/**
	 * This switches to template output and, unlike toImpJDF, leaves the URL as stored.
	 * makeImpJDFDocument still builds the output in this mode.
	 */
	public void toJDFTemplate()
	{
		mToImpJDFTemplate = true;
		mToImpJDF = false;
	}


}
