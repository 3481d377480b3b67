/*
 * Gson model of the class-list reply, decoded by ClassResponseParser: flag versions the data and
 * classes holds the entries. Each SubscribeClassItem is also the xUtils row for the
 * subscribeclassify table, so the parsed objects are cached as they are and later read back by
 * SubscribeModel.loadClasses.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = ClassResponseParser.class)
public class SubscribeClassResponse {
    private List<SubscribeClassItem> classes;
    /**
     * ClassLoadCallback compares this with the flag sent in the request. A null or equal flag
     * means the reply is not applied.
     */
    private String flag;

    public List<SubscribeClassItem> getClasses() {
        return classes;
    }

    public String getFlag() {
        return flag;
    }

    public void setClasses(List<SubscribeClassItem> classes) {
        this.classes = classes;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Table(name = "subscribeclassify")
    public static class SubscribeClassItem {
        /**
         * This is the id column, so each classid has one row and saveOrUpdate replaces an existing
         * row with the same id.
         */
        @Column(isId = true, name = "classid")
        private String classid;
        @Column(name = "classbgcolor")
        private String classbgcolor;
        /**
         * Sort key used by SubscribeModel.loadClasses.
         */
        @Column(name = "orderid")
        private String orderid;
        @Column(name = "classname")
        private String classname;

        public String getClassbgcolor() {
            return classbgcolor;
        }

        public String getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setClassbgcolor(String classbgcolor) {
            this.classbgcolor = classbgcolor;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
