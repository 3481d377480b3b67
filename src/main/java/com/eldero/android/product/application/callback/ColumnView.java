package com.eldero.android.product.application.callback;

import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * 用户模块请求结果的回调接口。
 */
public interface ColumnView {
    /** 展示栏目错误信息。 */
    void showColumnError(String msg);

    /** 展示栏目数据列表。 */
    void showColumns(List<ColumnEntity.ResourceEntity> data);

    /** 展示文件令牌。 */
    void showToken(String token);

    /** 展示卡片列表。 */
    void showCards(List<CardInfoEntity.ResourceEntity> data);

    /** 通用文本提示。 */
    void showMessage(String msg);
}
