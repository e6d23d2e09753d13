/*
 * Tidies the resources of a migrated recipe. optimize collects every resource ID referenced by a
 * process's resource links, plus COLORANTCONTROL-0, and deletes root resources not in that list.
 * Then, link by link, it moves resources between the root and processes according to isGlobal,
 * which decides from process type, subtype and link target type. Link lists come straight from
 * each process's JDF resource link pool. Every step catches and prints its own exceptions, so
 * optimize never throws. addLayoutResource is a separate entry point that shares one Layout and
 * one scr:MacroExpansionParams resource across all processes.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import com.heidelberg.JDFLib.core.JDFResourceLink;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResourceLink;

/**
 * 移行したチケットの不正なリソース情報を補正するクラス
 */
public class ResourceOptimizer {

    /**
     * リソースの最適化処理
     * 
     * @param rootRecipe ルートレシピ
     */
    public static RecipeRoot optimize(RecipeRoot rootRecipe) {
        // All steps edit the recipe in place and each returns the root it was given, so the result
        // is always the argument object, optimized as far as the steps got.
        RecipeRoot optimizedRecipe = rootRecipe;

        try {
            // The ID list is built before any removal or move, so it reflects the links as they
            // stand on entry. Because removal comes first, only linked resources are left to be
            // moved.
            List<String> usedResourceIdList = toUsedResourceIdList(optimizedRecipe);
            optimizedRecipe = removeUnusedResource(optimizedRecipe, usedResourceIdList);
            optimizedRecipe = adjustGlobalLocalResource(optimizedRecipe);
        } catch (Exception e) {
            // A failure is printed and swallowed; the caller cannot tell from the return value
            // whether optimization finished.
            e.printStackTrace();
        }

        return optimizedRecipe;
    }

    /**
     * 使用されるリソースのリストを作成する。
     * 
     * @param targetRecipe ルートレシピ
     * @return リソースIDのリスト
     */
    private static List<String> toUsedResourceIdList(RecipeRoot targetRecipe) {
        List<String> useResourceIdList = new ArrayList<String>();

        try {
            // This ID is kept unconditionally, even when no process links to it. Duplicate IDs are
            // not filtered, and contains still works with them.
            useResourceIdList.add("COLORANTCONTROL-0");

            for (RecipeProcess recipeProcess : targetRecipe.getProcessChildren()) {
                List<RecipeResourceLink> linkList = toResourceLinkList(recipeProcess);
                for (RecipeResourceLink resourceLink : linkList) {
                    try {
                        // A link whose RefID cannot be read is skipped on its own, without
                        // dropping the rest of the links.
                        useResourceIdList.add(resourceLink.getRefID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return useResourceIdList;
    }

    /**
     * 必要のないリソースを削除する。
     * 
     * @param rootRecipe ルートレシピ
     * @param useResourceIdList 利用されるリソースIDのリスト
     * @return 不要なリソースを削除したルートレシピ
     */
    private static RecipeRoot removeUnusedResource(RecipeRoot rootRecipe, List<String> useResourceIdList) {

        try {
            // 余計なリソースを削除する。
            RecipeResource resource[] = rootRecipe.getAllRootResource();
            // Only root-level resources are checked; resources held inside a process are never
            // removed here. An exception stops the loop, but earlier removals stay in effect.
            for (RecipeResource peerResource : resource) {
                if (!useResourceIdList.contains(peerResource.getID())) {
                    peerResource.remove();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootRecipe;

    }

    /**
     * プロセスが持っているグローバルリソース・ローカルリソースの整理を行う。
     * 
     * @param rootRecipe ルートレシピ
     * @return グローバル・ローカルのリソース状況を整理したルートレシピ
     */
    private static RecipeRoot adjustGlobalLocalResource(RecipeRoot rootRecipe) {
        RecipeRoot optimizedRecipe = rootRecipe;

        try {
            // Root resources are read once before the loop and process resources once per process,
            // so these arrays are snapshots taken before the moves below.
            RecipeResource[] globalResource = rootRecipe.getResources();

            for (RecipeProcess recipeProcess : rootRecipe.getProcessChildren()) {
                RecipeResource[] localResource = recipeProcess.getResources();

                List<RecipeResourceLink> linkList = toResourceLinkList(recipeProcess);
                for (RecipeResourceLink resourceLink : linkList) {
                    try {
                        String refId = resourceLink.getRefID();
                        // For each link, a global link pulls the matching resource out of the
                        // process into the root, and a local link pulls the matching root resource
                        // into the process. Matching is by exact ID, and a link with no matching
                        // resource changes nothing.
                        if (isGlobal(recipeProcess, resourceLink)) {
                            // 移行されたローカルリソースでグローバルリソースな場合のリソースを修正
                            for (int i = 0; i < localResource.length; i++) {
                                RecipeResource res = localResource[i];
                                if (refId.equals(res.getID())) {
                                    // Appended to the root first, then removed from the process.
                                    rootRecipe.appendResource(res);
                                    res.remove();

                                    String processUsage = resourceLink.getProcessUsage();
                                    // A non-empty ProcessUsage other than 1stCMM only writes an
                                    // empty line to standard error; the move above has already
                                    // happened.
                                    if (null != processUsage && processUsage.length() != 0) {
                                        if (!processUsage.equals("1stCMM")) {
                                            System.err.println();
                                        }
                                    }
                                }
                            }
                        } else {
                            // 移行されたグローバルリソースがローカルな場合
                            for (int i = 0; i < globalResource.length; i++) {
                                RecipeResource res = globalResource[i];
                                if (refId.equals(res.getID())) {
                                    // Appended to this process first, then removed from the root.
                                    recipeProcess.appendResource(res);
                                    res.remove();
                                }
                            }

                        }
                    } catch (Exception e) {
                        // A failure on one link is printed, and the remaining links are still
                        // processed.
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return optimizedRecipe;
    }

    /**
     * プロセスとリンクから、グローバルリソースかどうかを判定する。
     * 
     * @param recipeProcess プロセスエレメント
     * @param resourceLink リソースリンク
     * @return グローバルリソースならtrue
     */
    private static boolean isGlobal(RecipeProcess recipeProcess, RecipeResourceLink resourceLink) {
        // Defaults to false, so a target type not listed below, or any exception, makes the link
        // local.
        boolean isGlobal = false;

        try {
            String type = recipeProcess.getType();
            String subType = recipeProcess.getSubType();
            String targetType = resourceLink.getTargetType();

            // ColorantControl counts as global only for a process of type scr:PwInput or subtype
            // scr:RipForRec; the same link on any other process is local.
            if ("ColorantControl".equals(targetType)) {
                if ("scr:PwInput".equals(type) || "scr:RipForRec".equals(subType)) {
                    isGlobal = true;
                }
            } else if ("ColorPool".equals(targetType)) {
                isGlobal = true;
            } else if ("ColorSpaceConversionParams".equals(targetType)) {
                // A missing, empty or "1stCMM" ProcessUsage gives global; any other value, such as
                // "PlateOutput", gives local.
                String processUsage = resourceLink.getProcessUsage();
                if (null == processUsage || processUsage.length() == 0 || "1stCMM".equals(processUsage)) {
                    isGlobal = true;
                }
            } else if ("Device".equals(targetType)) {
                // Device is global for type scr:DotTiffRecording or subtype scr:RipForRec.
                if ("scr:DotTiffRecording".equals(type) || "scr:RipForRec".equals(subType)) {
                    isGlobal = true;
                }
            } else if ("Layout".equals(targetType)) {
                isGlobal = true;
            } else if ("Preview".equals(targetType)) {
                isGlobal = true;
            } else if ("RunList".equals(targetType)) {
                isGlobal = true;
            } else if ("scr:MacroExpansionParams".equals(targetType)) {
                isGlobal = true;
            } else if ("scr:RipInformation".equals(targetType)) {
                isGlobal = true;
            } else if ("ScreeningParams".equals(targetType)) {
                // ScreeningParams, without the scr: prefix, is global only under subtype
                // scr:RipForRec.
                if ("scr:RipForRec".equals(subType)) {
                    isGlobal = true;
                }
            } else if ("scr:ProcessedDocument".equals(targetType)) {
                isGlobal = true;
            } else if ("ApprovalSuccess".equals(targetType)) {
                isGlobal = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isGlobal;
    }

    /**
     * リソースリンクリストを作成する。
     * 
     * @param recipeProcess
     * @return リソースリンクリスト
     */
    private static List<RecipeResourceLink> toResourceLinkList(RecipeProcess recipeProcess) {
        List<RecipeResourceLink> resourceLinkList = new ArrayList<RecipeResourceLink>();

        try {
            // Reads links from the underlying JDF node and wraps each child element first as a
            // JDFResourceLink, then as a JdfMapResourceLink. A missing pool yields an empty list.
            JDFResourceLinkPool pool = recipeProcess.getNode().GetResourceLinkPool();
            if (pool != null) {
                vElement links = pool.GetChildElementVector();
                for (int i = 0; i < links.size(); i++) {
                    JDFResourceLink link = new JDFResourceLink(links.get(i));
                    resourceLinkList.add(new JdfMapResourceLink(link));
                }
            }
        } catch (Exception e) {
            // On an exception, the links wrapped so far are still returned.
            e.printStackTrace();
        }

        return resourceLinkList;
    }

    /**
     * このプロセス用に、新たにはじめにレイアウトリソースを追加する。
     * 前後のプロセスとリソースリンクを結ぶ。
     * レイアウトリソースはSTATUSをUnavailableにし、ロックしない。
     */
    public static void addLayoutResource(RecipeRoot optimizedRecipe) {

        // Both stay null until the first process on which both additions return non-null. That
        // process owns the two new resources, and later processes only link to them.
        RecipeResource layoutResource = null;
        RecipeResource macroExpansionResource = null;
        RecipeProcess[] processes = optimizedRecipe.getProcessChildren();
        int length = processes.length;
        // レイアウトリソースを前後のプロセスに追加する。
        for (int i = 0; i < length; i++) {
            RecipeProcess process = processes[i];
            // If either addition returns null, the pair is not recorded, and the next process
            // tries again with new additions.
            if (null == layoutResource && null== macroExpansionResource) {
                // リソースの追加とリンクの連結
                RecipeResource addedLayout = process.addResourceAndLink("Layout", true, true);
                RecipeResource addedMacroExpansion = process.addResourceAndLink("scr:MacroExpansionParams", true, true);
                // 追加したリソースをstatusUnavailableにして、ロックを解除する。
                if (null != addedLayout && null != addedMacroExpansion) {
                    layoutResource = addedLayout;
                    macroExpansionResource = addedMacroExpansion;
                    // Only the Layout resource gets Status Unavailable and loses Locked; the macro
                    // expansion resource is left as created.
                    layoutResource.setAttribute("Status", "Unavailable");
                    layoutResource.removeAttribute("Locked");
                }
            } else {
                // リソースリンクを前のプロセスに連結
                process.addResourceLink("Layout", layoutResource.getID(), true);
                process.addResourceLink("scr:MacroExpansionParams", macroExpansionResource.getID(), true);
            }
            // 入力にレイアウトリソースがあるときのリンクのProcessUsageを、PlateOutputにします。
            RecipeResourceLink links[] = process.getInputResourceLink();
            int linkSize = links.length;
            for (int lcount = 0; lcount < linkSize; lcount++) {
                if (links[lcount].getTargetType().equals("Layout")) {
                    links[lcount].setAttribute("ProcessUsage", "PlateOutput");
                    break;
                }
            }
        }
    }
}
