/*
 * Keeps an in-memory list of ColorInfo entries backed by a text file with one entry per line.
 * Construction reads the file if it exists or creates it otherwise; add, update and delete then
 * change only the list, and update() writes the whole list back. A file named TF_ColorTable.txt
 * stores values scaled to 0-65535, which reading divides to 0-1 and writing multiplies out again.
 * File access holds a lock shared by all instances, while list edits lock the list itself.
 */
package jp.co.pelvalix.equios.form.file.color;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.utility.tfa.util.StringDivider;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 色情報ファイルを扱うクラス
 */
public class ColorTable {

	private static final String CNAME = "ColorTable"; //$NON-NLS-1$

	/** ロックオブジェクト */
	private static Object mLockObj = new Object();

	/** 色情報ファイル */
	private File mColorTableFile = null;
	/** 色名-色のリスト */
	private List<ColorInfo> mColorList = new ArrayList<ColorInfo>();
	/** エンコード */
	private String mEncode = null;


	/**
	 * コンストラクタ
	 * 
	 * @param colorTableFile
	 *            色情報ファイル
	 * @exception IOException
	 *                ファイルアクセス時にエラーが発生した場合
	 */
	public ColorTable(File colorTableFile)
			throws IOException {
		// If the file is absent it is created empty, and the list stays empty until colors are
		// added.
		mColorTableFile = colorTableFile;
		if (mColorTableFile.isFile()) {
			readColorTableFile();
		} else {
			FileUtil.createFile( mColorTableFile );
		}
	}

	/**
	 * コンストラクタ
	 * 
	 * @param colorTableFile
	 *            色情報ファイル
	 * @param encode
	 *            テキストなどのエンコード
	 * @exception IOException
	 *                ファイルアクセス時にエラーが発生した場合
	 */
	public ColorTable(File colorTableFile, String encode)
			throws IOException {
		mColorTableFile = colorTableFile;
		// A null encoding means the platform default charset for both reading and writing.
		mEncode = encode;
		if (mColorTableFile.isFile()) {
			readColorTableFile();
		} else {
			FileUtil.createFile( mColorTableFile );
		}
	}

	/**
	 * カラーリストのクローンを取得します.
	 *
	 * @return カラー一覧を返します.
	 */
	public List<ColorInfo> getColorListClone() {
		// Each entry is cloned so callers can change the returned list without touching this
		// table's list.
		List<ColorInfo> colorList = new ArrayList<ColorInfo>();
		for (ColorInfo colorinfo : mColorList) {
			colorList.add( colorinfo.clone() );
		}
		return colorList;
	}

	/**
	 * カラー一覧の内容を保存します.
	 * 
	 * @exception IOException
	 *                ファイルアクセス時にエラーが発生した場合
	 */
	public synchronized void update()
		throws IOException {

		// The static lock makes this write wait for any instance's read or write, even of another
		// file.
		synchronized (mLockObj) {

			BufferedWriter writer = null;
			try {
				// Opening the stream truncates the file, so a failure part-way leaves it
				// shortened.
				FileOutputStream fos = new java.io.FileOutputStream(mColorTableFile);

				OutputStreamWriter osw = null;
				if (mEncode == null) {
					osw = new OutputStreamWriter(fos);
				} else {
					osw = new OutputStreamWriter(fos, mEncode);
				}
				writer = new BufferedWriter(osw);

				for (ColorInfo info : mColorList) {
					// TF_ColorTable.txt は 0-65535 の値で保存する
					if (mColorTableFile.getName().equals("TF_ColorTable.txt")) {
						// Each 0-1 value is scaled and rounded, e.g. "1.0 0.5 0.0 0.0" becomes
						// "65535 32768 0 0", since 0.5 × 65535 = 32767.5 rounds up.
						StringBuilder builder = new StringBuilder();
						String[] colorValueStr = StringDivider.divideString(info.getColorCMYKValueString());
						for (int i = 0; i < colorValueStr.length; ++i) {
							if (i > 0) {
								builder.append(" ");
							}
							builder.append(Math.round(Double.parseDouble(colorValueStr[i]) * 65535.0d));
						}
						// Only the loop variable is replaced, so the list keeps its 0-1 values
						// after writing.
						info = new ColorInfo(info.getColorName(), builder.toString());
					}
					writer.write(info.toString());
					writer.newLine();
				}

				// Closing here lets a close failure reach the caller; nulling the writer stops the
				// finally block closing it again.
				writer.close();
				writer = null;
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException ie) {
					}
					writer = null;
				}
			}

		}
	}

	/**
	 * カラーを追加します.
	 * 
	 * @param colorInfo
	 *            追加対象のカラー.
	 * @return 既に追加済みの場合はそのColorInfoを返します.未登録の場合はnullを返します.
	 */
	public ColorInfo addColorInfo(ColorInfo colorInfo) {
		if (colorInfo == null) {
			return null;
		}
		ColorInfo c = null;

		synchronized( mColorList ){
			// Lookup is by name only: a match is returned and the list left unchanged, so adding a
			// known name never replaces its values; updateColorInfo does that.
			for (int i = 0; i < mColorList.size(); i++) {
				ColorInfo ci = mColorList.get(i);
				if (colorInfo.isSameColorName(ci)) {
					c = ci;
					break;
				}
			}
			if (c == null) {
				mColorList.add(colorInfo);
			}
		}

		return c;
	}

	/**
	 * カラーを削除します.
	 *
	 * @param colorName 色名
	 */
	public void deleteColorInfo(String colorName) {
		if (colorName == null) {
			return;
		}

		synchronized( mColorList ){

			// Only the first entry with an equal name is removed; an unknown name leaves the list
			// unchanged.
			for (int i = 0; i < mColorList.size(); i++) {
				ColorInfo ci = mColorList.get(i);
				if (colorName.equals(ci.getColorName())) {
					mColorList.remove(ci);
					break;
				}
			}
		}

		return;
	}

	/**
	 * カラーを上書きします.
	 *
	 * @param  colorInfo 新規色情報
	 */
	public void updateColorInfo(ColorInfo colorInfo) {
		if (colorInfo == null) {
			return;
		}

		synchronized( mColorList ){

			// The matched entry is replaced in place, keeping its position in the written file; an
			// unknown name adds nothing.
			for (int i = 0; i < mColorList.size(); i++) {
				ColorInfo ci = mColorList.get(i);
				if (colorInfo.isSameColorName(ci)) {
					mColorList.set(i , colorInfo);
					break;
				}
			}
		}

		return;
	}

	/**
	 * カラー一覧の内容を読み込みます.
	 * 
	 * @exception IOException
	 *                ファイルアクセス時にエラーが発生した場合
	 */
	private void readColorTableFile() throws IOException {

		// Lines are collected into a local list first and merged through addColorInfo, so a name
		// repeated later in the file is dropped and its first occurrence kept.
		synchronized (mLockObj) {

			List<ColorInfo> newColorList = new ArrayList<ColorInfo>();

			BufferedReader reader = null;
			try {
				FileInputStream fis = new java.io.FileInputStream(mColorTableFile);

				InputStreamReader isr = null;
				if (mEncode == null) {
					isr = new InputStreamReader(fis);
				} else {
					isr = new InputStreamReader(fis, mEncode);
				}
				reader = new BufferedReader(isr);

				String str = null;
				while ((str = reader.readLine()) != null) {
					try {
						// Blank lines are skipped, and a line ColorInfo cannot parse is logged and
						// skipped, so one bad line does not stop the rest loading.
						if (str.trim().length() == 0) {
							continue;
						}
						ColorInfo newColorInfo = new ColorInfo( str );
						newColorList.add(newColorInfo);
					} catch (Exception e) {
						LoggerHolder.getLogger().warning( new LogMessage( "Can't parse color value. str=" + str, "readColorTableFile", CNAME ) ); //$NON-NLS-1$ //$NON-NLS-2$
						e.printStackTrace();
						continue;
					}
				}

				reader.close();
				reader = null;
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ie) {
					}
					reader = null;
				}
			}

			// Each 0-65535 value is divided down, e.g. "65535 32768 0 0" becomes about "1.0
			// 0.50001 0.0 0.0", and the built value string keeps a trailing space after its last
			// number.
			if(mColorTableFile.getName().equals("TF_ColorTable.txt")){
				for(ColorInfo colorInfo : newColorList){
					StringBuilder builder = new StringBuilder();

					String[] colorValueStr = StringDivider.divideString(colorInfo.getColorCMYKValueString());

					for(int i = 0; i < colorValueStr.length; ++i){
						// 0-65535の値を0-1に正規化する
						double colorValueDouble = Double.parseDouble(colorValueStr[i]);
						double colorValue = colorValueDouble / 65535.0d;
						builder.append(colorValue);
						builder.append(" ");
					}

					addColorInfo(new ColorInfo(colorInfo.getColorName(), builder.toString()));
				}
			}else{

				// Other files keep their values exactly as read.
				for (ColorInfo info : newColorList) {
					addColorInfo(info);
				}
			}
		}
	}

}
