/*
 * Holds one splash response: a flag, a login type, an overall value and a list of pictures. The
 * @HttpResponse annotation makes the HTTP layer build it with SplashResponseParser, which fills
 * these fields from JSON. SplashInfoCallback compares flag with its cached flag to decide whether
 * the picture changed, and stores logintype under login_type.
 */
package com.eldero.android.product.base.splash;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = SplashResponseParser.class)
public class SplashInfo {
    private String flag;
    private String logintype; // 登录方式
    private String overall;
    private List<SplashPic> pics;

    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getLogintype() {
        return logintype;
    }
    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }
    public List<SplashPic> getPics() {
        return pics;
    }
    public void setPics(List<SplashPic> pics) {
        this.pics = pics;
    }

    public String getOverall() {
        return overall;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }
    /**
     * One splash picture with its text and link, mapped to the splash table of the xUtils database
     * with id as the primary key.
     */
    @Table(name = "splash")
    public static class SplashPic{
        @Column(name = "id",isId = true)
        private int id; // 主键
        @Column(name = "pic")
        private String pic; // 图片
        @Column(name = "text")
        private String text; // 文字
        @Column(name = "link")
        private String link; // 链接

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
