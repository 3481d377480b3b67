package com.eldero.android.product.application.xian.opinion;

import com.eldero.android.platform.base.Presenter;

/**
 * Requests of the complaint and feedback forms.
 */
public interface OpinionPresenterBase extends Presenter<OpinionView> {

    /** Submits an opinion; type "1" is feedback, "2" a complaint. */
    void submit(String type, String deptno, String itemno, String userno, String suggest, String username,
                String phone, String title, String customerid, String info);

    /** Departments of a user type ("1" personal, "2" legal) in an area. */
    void loadSceneList(String city, String type);

    /** Matters of a department in an area, one page. */
    void loadInfoList(String configName, String keyWord, String order, String direction, int page, int size,
                      String apiName);
}
