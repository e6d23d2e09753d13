package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;

/**
 * <p>
 * IFWDocumentService は、表＆裏のリスト処理を行い、Front側とBack側が行う処理群を切り離します。<br>
 */
public interface IFWDocumentService extends IFWDocument, ITransaction {

	/**
	 * 裏面を生成しているか否かを確認します。
	 *
	 * @return true ... ある場合
	 */
	public boolean isBackSurfaceCreated();

	/**
	 * プレートが選択状態であるか否かを確認します。
	 *
	 * @return true ... プレートが選択されている場合
	 */
	public boolean isPlateSelected();

	/**
	 * 選択状態の Surface 内にオブジェクトが存在するか否かを確認します。<br>
	 * 選択状態にある Surface 内にオブジェクトが存在する場合に、 true が返却されます。
	 *
	 * @return true ... オブジェクトが選択されている場合
	 */
	public boolean isAnythingSelected();

	/**
	 * オブジェクトが選択状態であるか否かを確認します。<br>
	 * 選択状態にある Surface 内にオブジェクトが存在する場合に、 true が返却されます。
	 *
	 * @return true ... オブジェクトが選択されている場合
	 */
	public boolean isObjectSelected();

	/**
	 * 親オブジェクトが選択状態であるか否かを確認します。
	 *
	 * @return true 親オブジェクトが選択されている場合
	 */
	public boolean isParentObjectSelected();

	/**
	 * 用紙が選択状態であるか否かを確認します。
	 *
	 * @return true ... 用紙が選択されている場合
	 */
	public boolean isPaperSelected();

	/**
	 * 参照折が選択状態であるか否かを確認します。
	 *
	 * @return true 参照折が選択されている場合
	 */
	public boolean isRefFoldSelected();

	/**
	 * プレートが存在するかどうかを確認します。
	 *
	 * @return true... プレートが存在する場合
	 */
	public boolean hasPlate();

	/**
	 * 用紙が存在するかどうかを確認します。
	 *
	 * @return true... 用紙が存在する場合
	 */
	public boolean hasPaper();

	/**
	 * この折領域が有効であるか否かを取得します
	 *
	 * @return true... この折領域が有効
	 */
	public boolean isFoldLayoutAreaEnable();

	/**
	 * 折領域基本位置タイプ取得
	 *
	 * @return 折領域基本位置タイプ
	 */
	public int getFoldLayoutAreaBasePt();

	/**
	 * 折領域情報取得
	 *
	 * @return 折領域 配列要素：X,Y方向のオフセットまたX,Y方向の幅
	 */
	public double[] getFoldLayoutArea();

	/**
	 * 折領域位置情報取得
	 *
	 * @return 折領域のX,Y方向のオフセット
	 */
	public Point2D.Double getFoldLayoutOffset();

	/**
	 * 指定した折領域が正当な値か否かを取得します。
	 *
	 * @return CheckFWObjectParamInfo
	 */
	public CheckFWObjectParamInfo checkFoldLayoutArea( double[] fromValue );

	/**
	 * Front側のSurfaceを管理しているクラスを取得します。
	 *
	 * @return フロント側の Surface を返却
	 */
	public ISurface getFrontSurface();

	/**
	 * Back側のSurfaceを管理しているクラスを取得します。
	 *
	 * @return バック側の Surface を返却
	 */
	public ISurface getBackSurface();

	/**
	 * selectSurface
	 * 選択時に操作されたSurfaceを取得します。
	 *
	 * @return 選択Surfaceを返却
	 */
	public ISurface getSelectSurface();

	/**
	 * SelectSurfaceをセットします。<br>
	 */
	public void setSelectSurface( ISurface surface );

	/**
	 * 有効なSurface を取得します。<br>
	 * 表面表示されている場合は、AboveSurface になります。<br>
	 * 裏面表示されている場合は、BelowSurface になります。<br>
	 * 表裏が両方とも null であった場合は、null が返却されます。<br>
	 *
	 * @return Surface を返却
	 */
	public ISurface getConnectSurface();

	/**
	 * 選択されている Object を取得します。<br>
	 *
	 * @return Object[] を返却
	 */
	public IFWObject[] getSelectObject();

	/**
	 * 表＆裏の両面から、選択されているオブジェクトを取得します。
	 *
	 * @return Object を返却
	 */
	public IFWObject getSuperSelectObject();

	/**
	 * 全てのオブジェクトを選択します。<br>
	 */
	public void selectAll() throws ServiceException;

	/**
	 * 表＆裏 のオブジェクトを対象として、Layer 内に存在するオブジェクトを List で取得します。<br>
	 */
	public List<IFWObject> getLayerObject( String key, int type );

	/**
	 * 指定の点にオブジェクトを挿入します。<br>
	 */
	public void insertObject( Point2D.Double p, LB_AffinTransform af, IFWObject insertObj, boolean combine );

	/**
	 * Object 全体が Polygon 内に含まれれば選択状態となります。<br>
	 */
	public void contains( Polygon polygon, LB_AffinTransform af, int type );

	/**
	 * 表＆裏のオブジェクトを対象として、指定の点を含むオブジェクトを選択状態にします。<br>
	 */
	public void contains( Point2D.Double p, LB_AffinTransform af, int type );

	/**
	 * 選択されたオブジェクトを、指定された移動量分移動します。<br>
	 *
	 * @param delta 移動量
	 */
	public void translate( Point2D.Double delta )throws ServiceException;

	/**
	 * 定義されたリソースに紐づいて、裏面が生成されているか否かの情報を取得します。
	 *
	 * @return リソースが裏面を生成していれば、true
	 */
	public boolean getAttIsBackCreated();

	/**
	 * WorkStyle を取得します。
	 *
	 */
	public String getAttWorkStyle();

	/**
	 * WorkStyle を設定します。
	 *
	 */
	public void setAttWorkStyle( String style );

	/**
	 * 用紙のグリッパー反転設定を取得します。<br>
	 *
	 * @return グリッパーが反転している場合はtrue
	 */
	public boolean getPaperGripperReverse();

	/**
	 * PartitionIDの詳細情報に Paper 情報が定義されているかどうかを取得します。<br>
	 *
	 * @return Paper の情報が定義されているかどうか(true:定義されている、false:定義されていない)
	 */
	public boolean isPaperAndPageBox();

	/**
	 * pathを設定します。
	 *
	 * @param path path
	 */
	public void setPath( Path path );

	/**
	 * Front側のTargetSurfaceを管理しているクラスを取得します。
	 *
	 * @return フロント側の ITargetSurface を返却
	 */
	public ITargetSurface getTargetFrontSurface();

	/**
	 * Back側のTargetSurfaceを管理しているクラスを取得します。
	 *
	 * @return バック側の ITargetSurface を返却
	 */
	public ITargetSurface getTargetBackSurface();

	/**
	 * LayoutProhibitedAreaListを返します。<br>
	 *
	 * @return LayoutProhibitedAreaListを返します
	 */
	public LayoutProhibitedAreaList getLayoutProhibitedAreaList();
}
