/*
 * Loads the workflow UI plugins from the configured plugin directory once and caches them by
 * plugin type. loadPlugins drives the flow: createTicketProcessUIList asks the shared plugin
 * loader for instances of the common UI interface and binds each one to the option and to its
 * ticket process. createTicketProcessUIEx then wraps each plugin with its parts info and icons,
 * and the plugin's category is recorded. The plugins' icons are also registered in the shared
 * PluginIconInfos store. The cache is built under a lock on this object, and later calls return
 * the same map.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.rlx.partsinfo.IconInfo;
import jp.co.pelvalix.egleg.rlx.partsinfo.WorkflowPartsInfo;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.UIPluginOption;
import jp.co.pelvalix.swc.plugin.loader.EpPluginLoader;
import jp.co.pelvalix.swc.plugin.loader.EpPluginPathNotFoundException;
import jp.co.pelvalix.swc.plugin.loader.PluginLoaderHolder;

/**
 * プラグインモデルクラス<br>
 * <br>
 */
public class PluginModel {

	/**
	 * Interface name passed to the plugin loader, so only classes offering this UI contract are
	 * instantiated.
	 */
	private static final String CMN_PROCESS_IF_NAME    = TicketProcessUI.class.getName();
	/**
	 * Plugin directory, read once when the class is loaded.
	 */
	private static final String PLUGIN_PATH = ClientConfigMap.getSysDirPlugin();

	/**
	 * Category of each plugin's parts info, keyed by plugin type and filled in step with the UI
	 * map.
	 */
	private Hashtable<String,String> mProcCategoryMap = null;
 	private HashMap<String, TicketProcessUIEx> mProcUIExMap = null;
 	private List mWorkflowPartsInfoList = null;

	private UIPluginOption mUIPluginOption;

	public PluginModel( UIPluginOption uiPluginOption ) {
		mUIPluginOption = uiPluginOption;
	}

	/**
	 * ワークフロープラグインを読み込みます。
	 * @return
	 */
	public Map<String, TicketProcessUIEx> loadPlugins() {

		// The outer check skips the lock once the cache exists, and the inner check stops a second
		// waiting thread from rebuilding it. The field is assigned only after the local map is
		// filled.
		if ( mProcUIExMap == null ) {
			synchronized( this ) {
				if ( mProcUIExMap == null ) {

					HashMap<String, TicketProcessUIEx> map = new HashMap<String, TicketProcessUIEx>();
					mProcCategoryMap = new Hashtable<String, String>();

					List processPlugin = createTicketProcessUIList( getUIPluginOption() );

					for ( Iterator it = processPlugin.iterator(); it.hasNext(); ) {
						TicketProcessUI ui= (TicketProcessUI)it.next();
						// A plugin whose wrapper cannot be built is left out of both maps; the
						// failure is printed and the loop goes on with the next plugin.
						try {
							TicketProcessUIEx pui = createTicketProcessUIEx( ui );
							// Two plugins of the same type share one key, so the later one
							// replaces the earlier one in both maps.
							map.put( pui.getTicketProcessUI().getPluginType(), pui );
							mProcCategoryMap.put( ui.getPluginType(), pui.getWorkflowPartsInfo().getCategory() );
						} catch( Exception e ) {
							e.printStackTrace();
						}
					}
					// Icons are registered for every plugin in the list, including those skipped
					// above.
					createProcessIcon( processPlugin );

					mProcUIExMap = map;
					mWorkflowPartsInfoList = null;
				}
			}
		}
		return mProcUIExMap;
	}

	/**
	 * プラグインのオプション情報を取得します。
	 * @return
	 */
	public UIPluginOption getUIPluginOption() {
		return mUIPluginOption;
	}

	/*
	 * パッケージ内のプラグインからアイコンを取り出し、管理クラスに格納します。
	 */
	private void createProcessIcon( List list ) {
		for( int idx=0; idx<list.size(); idx++ ) {
			//アイコン取得
			TicketProcessUI p = (TicketProcessUI)list.get( idx );
			String pluginType = p.getPluginType();
			ImageIcon ticketIcon = p.getTicketIcon( null );
			ImageIcon progressEndIcon = p.getProgressEndIcon( null );
			ImageIcon progressIcon = p.getProgressIcon( null );
			PluginIconInfos.getInstance().addInfo( pluginType, ticketIcon, progressIcon, progressEndIcon );
		}
	}

	/*
	 * プラグインのアイコン情報を取得し、アイコンを作成します。
	 */
	private TicketProcessUIEx createTicketProcessUIEx( TicketProcessUI p ) {

		// Returns null when p is null, when its parts info cannot be read, or when any icon URL
		// fails, so one bad icon drops the whole plugin.
		if (p != null) {
			URL partsInfoURL = p.getPartsInfoPath();
			WorkflowPartsInfo pluminfo = null;
			try {
				pluminfo = new WorkflowPartsInfo( partsInfoURL );
			} catch( Exception e ) {
				return null;
			}
			if ( pluminfo != null ) {
				TicketProcessUIEx pui = new TicketProcessUIEx();
				pui.setTicketProcessUI( p );
				pui.setWorkflowPartsInfo( pluminfo );

				Map iconMap = new Hashtable();
				IconInfo[] iconInfos = pluminfo.getIconInfo();
				try {
					for( int j=0; j<iconInfos.length; j++ ) {
						// Icon paths are resolved against the parts-info URL. For example, a URL
						// ending in dir/parts.xml with content icons/run.png gives
						// dir/icons/run.png.
						iconMap.put(
							iconInfos[j].getId(),
							new ImageIcon( new URL( partsInfoURL, iconInfos[j].getContent() ) )
						);
					}
					pui.setProcessIcon( iconMap );
					return pui;
				} catch ( Exception e ) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	/*
	 * プラグインを読み込みます。
	 */
	private List<TicketProcessUI>createTicketProcessUIList( UIPluginOption option ) {

		List list = new ArrayList();

		File plugin = new File( PLUGIN_PATH );
		// The ticket root is built even without an option; it then receives a null accessor.
		TicketRoot ticketRoot = new TicketRoot( (option != null)? option.getServerInfoAccessor() : null );
		// A missing directory yields an empty list, so loadPlugins caches an empty map.
		if ( plugin.exists() ) {
			TicketProcessUI uiPlugin = null;
			Object[] plugins = loadPlugin( plugin );
			// プラグインが見つからない場合は null が返る
			if ( plugins != null ) {
				for ( int i = 0; i < plugins.length; i++ ) {
					try {
						// Only a failed cast is caught and skipped here; other exceptions from the
						// setters propagate out of loadPlugins.
						uiPlugin = (TicketProcessUI)plugins[ i ];
						uiPlugin.setUIPluginOption( option );
						uiPlugin.setTicketProcess( ticketRoot.getPlugin( uiPlugin.getPluginType() ) );
						list.add( uiPlugin );
					} catch ( ClassCastException cce ) {
						cce.printStackTrace();
					}
				}
			}
		}
		return list;
	}

	/*
	 * ワークフロープラグインを読み込みます。
	 */
	private Object[] loadPlugin( File plugin) {

		Object[] plugins = null;
		try {
			EpPluginLoader pluginLoader = PluginLoaderHolder.getPluginLoader();

			// A result of zero from adding the path is treated as nothing to load.
			if ( pluginLoader.addPluginPath( plugin.getPath() ) == 0 ) {
				return null;
			}

			plugins = pluginLoader.createPluginInstance( CMN_PROCESS_IF_NAME );

			// Null and empty results both become null, so the caller checks only for null.
			if ( plugins != null && plugins.length != 0 ) {
				return plugins;
			} else {
				return null;
			}

		} catch (EpPluginPathNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
