/*
 * Loads area, scene, theme and info data over HTTP and caches info rows in a local database. Each
 * load method builds a URL through UrlBuilder, issues a GET with the xUtils http client and passes
 * the response to a callback object that holds this model and the caller's BanshiCallback. Results
 * therefore arrive asynchronously, and none of the load methods returns data. The db field is
 * shared with those callbacks, which delete and save InfoEntity rows keyed by resourceid and a
 * mark column, while queryCachedInfos reads them back.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BanshiModel {

    /**
     * A DbManager is obtained from MyApplication.daoConfig when the model is constructed, and the
     * callbacks reach it through model.db.
     */
    DbManager db = x.getDb(MyApplication.daoConfig);

    /**
     * Returns up to max rows for a resource with mark "c", sorted by topid descending and then
     * orderid ascending. cachedInfos stays null if the query throws, so callers must handle null
     * as well as a list.
     */
    public List<InfoListEntity.InfoEntity> queryCachedInfos(String resourceId,int max){
        List<InfoListEntity.InfoEntity> cachedInfos = null;
        try {
            cachedInfos = db.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", resourceId).and("mark", "=", "c").orderBy("topid", true)
                    .orderBy("orderid", false).limit(max).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cachedInfos;
    }

    /**
     * 加载场景数据
     * @param resourceId 资源ID
     * @param regionCode 区域编码
     */
    public void loadSceneList(String resourceId,
                              String regionCode,
                              BanshiCallback callback) {
        String url = UrlBuilder.getInstance().buildDeptUrl(resourceId,regionCode);
        RequestParams params = new RequestParams(url);
        // Scene loading uses the department URL and DeptAreaCallback, so its result arrives
        // through onAreaList, not onInfoList.
        x.http().get(params, new DeptAreaCallback(BanshiModel.this,callback));
    }


    /**
     * 加载资讯列表
     * @param resourceId 资源ID
     * @param code 二级频道ID
     * @param regionCode 区域编码
     * @param themeCode 主题编码
     * @param page_index 页码
     * @param pageSize 每页数据量
     */
    public void loadInfoList(String resourceId, String code,
                             String regionCode, String themeCode,
                             int page_index, int pageSize,
                             BanshiCallback callback) {
        //获取该频道缓存的lastId
        String lastId = SpUtils.getDefaultInstance().getString("infolist_" + resourceId,"-1");
        //拼装Url
        String url = UrlBuilder.getInstance().buildInfoListUrl(resourceId, code, regionCode, themeCode, lastId, page_index, pageSize);

        //调用网络请求
        RequestParams params = new RequestParams(url);
        // The stored lastId for this resource, or "-1" when none is stored, goes into the URL.
        // InfoListCacheCallback overwrites it under "infolist_" + resourceId, so each request
        // carries the value saved from the previous response.
        x.http().get(params,
                new InfoListCacheCallback(BanshiModel.this, resourceId,callback,page_index));
    }

    /**
     * 加载区域列表
     */
    public void loadAreas(BanshiCallback callback) {
        String url = UrlBuilder.getInstance().getAreaQueryUrl();
        RequestParams params = new RequestParams(url);
        // Area results come back through AreaCallback into onAreaList.
        x.http().get(params, new AreaCallback(this,callback));
    }


    /**
     * 加载刷新的信息列表
     * @param regionCode 区域编码
     */
    public void loadRefreshInfoList(String resourceId, String code,
                                    String regionCode, String themeCode,
                                    int pageIndex,int pageSize,String keyWords,
                                    BanshiCallback callback) {

        // Refresh and load-more build the same paged URL and differ only in their callback:
        // refresh writes nothing, while load-more saves rows to the database.
        String url = UrlBuilder.getInstance().buildMatterServicePagedUrl(resourceId, code,
                regionCode, themeCode, pageIndex, pageSize, keyWords);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new InfoRefreshCallback(BanshiModel.this,resourceId,callback));
    }

    /**
     * 加载更多信息
     * @param parentCode 区域编码
     * @param themeCode 主题编码
     * @param mode 为1时先清除该资源的缓存
     */
    public void loadMoreInfoList(String resourceId, String code,
                                 String parentCode, String themeCode,
                                 int pageIndex,int pageSize,String keyWords,
                                 int mode,BanshiCallback callback) {
        String url = UrlBuilder.getInstance().buildMatterServicePagedUrl(resourceId, code,
                parentCode, themeCode, pageIndex, pageSize, keyWords);
        RequestParams params = new RequestParams(url);
        // code and mode are handed to InfoMoreCallback. With mode 1 it first deletes this
        // resource's rows marked "d" and then saves the new page.
        x.http().get(params, new InfoMoreCallback(BanshiModel.this,resourceId,code,callback,mode));
    }


    /**
     * 加载详细的信息
     * @param entity 信息
     */
    public void loadInfoDetail(InfoListEntity.InfoEntity entity,BanshiCallback callback) {

        // The detail URL is built from the entity's code. The callback copies the returned infoId
        // onto this same entity and delivers it as a one-item list.
        String url = UrlBuilder.getInstance().buildCjUrl(entity.getCode());
        RequestParams params = new RequestParams(url);
        x.http().get(params, new InfoDetailCallback(BanshiModel.this,entity,callback));
    }

    /**
     * 加载部门下面的主题
     */
    public void loadDeptTheme(String resourceId,
                              String regionCode,
                              BanshiCallback callback) {
        String url = UrlBuilder.getInstance().buildThemeUrl(resourceId,regionCode);
        RequestParams params = new RequestParams(url);
        // Theme results are parsed as area lists by SceneAreaCallback and delivered through
        // onAreaList.
        x.http().get(params, new SceneAreaCallback(BanshiModel.this,callback));
    }


}
