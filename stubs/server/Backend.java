// Stands in for the app's backend: the data it keeps (loaded from the seed file) and the rules of each path the app calls.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.Server.Reply;
import server.Server.Request;

@SuppressWarnings("unchecked")
public final class Backend {
    final Map<String, Object> data;
    /** Uploaded files by name, served under /files/. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** "uuid|id" of everything praised, so a device praises an item once. */
    final Set<String> praised = Collections.synchronizedSet(new HashSet<>());
    /** Face-verification sessions: certifyId → id card number. */
    final Map<String, String> certifications = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1_000_000);

    private Backend(Map<String, Object> data) {
        this.data = data;
    }

    /** Loads the seed. */
    public static Backend load() throws IOException {
        return fromJson(seed());
    }

    /** The seed's text: system property server.seed, else classpath server/seed.json, else stubs/server/seed.json. */
    public static String seed() throws IOException {
        String path = System.getProperty("server.seed");
        if (path != null) return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        byte[] seed = Media.resource("/server/seed.json");
        if (seed != null) return new String(seed, StandardCharsets.UTF_8);
        Path p = Paths.get("stubs", "server", "seed.json");
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    public static Backend fromJson(String json) {
        return new Backend((Map<String, Object>) Json.parse(json));
    }

    // ---------------------------------------------------------------- dispatch

    /** One request at a time: the data is plain lists and maps. */
    synchronized Reply dispatch(Request r) throws IOException {
        if (!r.host.endsWith(".example")) return null;
        String p = r.path;
        String lp = p.toLowerCase(Locale.ROOT);
        if (lp.contains("validity")) return validity();
        if (p.startsWith("/files/")) return served(p.substring(7));
        if (p.startsWith("/images/")) return new Reply(200, "image/png", Media.png(p.substring(8)));
        if (p.startsWith("/apk/")) {
            byte[] apk = Media.apk(p.substring(5));
            return apk == null ? null : new Reply(200, "application/vnd.android.package-archive", apk);
        }
        if (!r.files.isEmpty()) return upload(r);
        if (lp.endsWith(".html") || lp.endsWith(".htm")) return page(r);
        if (p.startsWith("/jmportal/interfaces/")) return portal(p.substring("/jmportal/interfaces/".length()), r);
        if (p.startsWith("/jimxa/")) return jim(p.substring("/jimxa/".length()), r);
        if (p.startsWith("/jmportal_xcx/")) return xcx(p.substring("/jmportal_xcx/".length()), r);
        if (p.equals("/jmopen/interfaces/getticket.do")) return ticket(r);
        if (p.equals("/jmopen/interfaces/countconfig.do")) return countConfig(r);
        if (p.equals("/jmopen/interfaces/statistics.do")) {
            list(data, "statistics").add(new LinkedHashMap<>(r.params));
            return Reply.json(map("result", "true"));
        }
        return null;
    }

    private Reply portal(String name, Request r) throws IOException {
        switch (name) {
            case "splash.do": return Reply.json(obj("splash"));
            case "version.do": return version(r);
            case "first.do": return Reply.json(obj("first"));
            case "chancates.do": return Reply.json(map("flag", str(data, "catesflag"), "resource", resources("channel", r.p("channelid"))));
            case "cates.do": return Reply.json(map("flag", str(data, "catesflag"), "resource", resources("cate", r.p("cateid"))));
            case "getapplist.do": return Reply.json(map("apps", apps(r.p("colId"))));
            case "getAppList.do": return appSearch(r);
            case "getcomppage.do": return compPage(r);
            case "infolist.do": return infoList(r);
            case "infodetail.do": return infoDetail(r);
            case "infocontent.do": return infoContent(r);
            case "pic.do": return pictures(r);
            case "infocount.do": return infoCount(r);
            case "goodadd.do": return goodAdd(r);
            case "commentlist.do": return commentList(r);
            case "commentadd.do": return commentAdd(r);
            case "searchinfolist.do": return search(r);
            case "pushinfolist.do": return pushList(r);
            case "weather_new.do": return Reply.json(obj("weather"));
            case "login.do": return login(r);
            case "regist.do": return register(r);
            case "updatepass.do": return updatePassword(r);
            case "sendcode.do": return sendCode(r);
            case "bookcatesdimension.do": return Reply.json(map("flag", str(obj("subscribe"), "flag"), "classes", list(obj("subscribe"), "classes")));
            case "bookcateslist.do": return Reply.json(map("flag", str(obj("subscribe"), "flag"), "resource", list(obj("subscribe"), "resource")));
            case "mybookcateslist.do": return mySubscriptions(r);
            case "mybookcates.do": return subscribe(r);
            case "offlinelist.do": return offlineList();
            case "offlinedownload.do": return offlinePackage(r);
            case "offlineupdate.do": return offlineUpdate(r);
            default: return null;
        }
    }

    private Reply jim(String name, Request r) {
        switch (name) {
            case "order/getArea.do":
            case "interfaces/bszn/getdqall.do": return Reply.json(list(data, "areas"));
            case "order/getDept.do":
            case "order/getDept1.do": return depts(r);
            case "order/getTheme.do": return themes(r);
            case "order/getMatterList.do":
            case "order/searchMatter.do":
            case "interfaces/bszn/getsxlbfw.do": return matters(r);
            case "interfaces/app/appLogin.do":
            case "interfaces/app/authorize.do": return xaLogin(r);
            case "interfaces/login/quickLanding.do": return quickLanding(r);
            case "interfaces/app/getUserInfo.do": return xaUserInfo(r);
            case "interfaces/app/getToken.do":
            case "interfaces/drlsb/getToken.do":
                return Reply.json(map("FILE_SIGN_QUERY_RSP", map("datas", map("TOKENID", "TK" + ids.incrementAndGet()))));
            case "interfaces/drlsb/getRepair.do": return repair(r);
            case "interfaces/login/initialize.do": return faceInitialize(r);
            case "interfaces/login/certify.do": return faceCertify(r);
            case "interfaces/app/getsfzkb.do": return card("sfz", r.p("zjhm"), "SECOND_ID_CARD_QUERY_RSP");
            case "interfaces/app/getsfzxq.do": return policePhoto(r.p("zjhm"));
            case "interfaces/zlk/getjsz.do": return card("jsz", r.p("sfz"), "DRIVER_LICENSE_QUERY_RSP");
            case "interfaces/zlk/getxsz.do": return card("xsz", r.p("sfz"), "VEHICLE_LICENSE_QUERY_RSP");
            case "interfaces/zlk/getsbk.do": return healthCard(r.p("sfz"));
            case "interfaces/app/getshebk.do": return socialCard(r.p("sfz"), "shebk", "QRY_BASIC_SOCIAL_SECURITY_RSP");
            case "interfaces/app/getcanbao.do": return socialCard(r.p("sfz"), "canbao", "QRY_PERSONAL_PARTICIPATION_STATUS_RSP");
            case "interfaces/zlk/submitadvice.do": return submitOpinion(r);
            case "interfaces/zlk/advicelist.do": return opinionList(r);
            case "interfaces/zlk/adviceinfo.do": return opinionDetail(r);
            case "interface/scali.do": return fileUrl(r);
            default: return null;
        }
    }

    private Reply xcx(String name, Request r) {
        if ("interfaces/bszn/getcj.do".equals(name)) {
            Map<String, Object> m = find(list(data, "matters"), "code", r.p("item_no"));
            if (m == null) return Reply.json(map("QRY_GUIDE_QUESTION_ANSWER_RSP", map("CODE", "1", "MESSAGE", "事项不存在")));
            return Reply.json(map("QRY_GUIDE_QUESTION_ANSWER_RSP",
                    map("CODE", "0", "SCENE_ID", str(m, "sceneid"), "GUIDE_QUESTION_B_O", str(m, "guide"))));
        }
        return null;
    }

    // ---------------------------------------------------------------- start, channels, columns

    private Reply version(Request r) {
        Map<String, Object> v = obj("version");
        String newest = str(v, "newversion");
        if (compareVersions(newest, r.p("version")) <= 0) return Reply.json(map("hasnew", "0"));
        return Reply.json(map("hasnew", "1".equals(str(v, "force")) ? "2" : "1",
                "updatemsg", map("newversion", newest, "prompt", str(v, "prompt")),
                "downloadurl", str(v, "downloadurl"), "html", str(v, "html")));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    /** Columns under a channel ("channel") or a category ("cate"), in their order. */
    private List<Object> resources(String key, String id) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : list(data, "resources")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (id.equals(str(m, key))) found.add(m);
        }
        found.sort(Comparator.comparingInt(m -> num(str(m, "orderid"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : found) out.add(without(m, "cate", "channel", "comp", "offline", "ziptime"));
        return out;
    }

    private List<Object> apps(String colId) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data, "apps")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (colId.equals(str(m, "colId"))) out.add(m);
        }
        return out;
    }

    /** Apps whose name holds the keyword, as columns (getAppList.do?name=…). */
    private Reply appSearch(Request r) {
        String kw = r.p("name").trim();
        List<Object> out = new ArrayList<>();
        for (Object o : list(data, "apps")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (kw.isEmpty() || !str(m, "appname").contains(kw)) continue;
            Map<String, Object> c = new LinkedHashMap<>(m);
            c.put("resourcename", str(m, "appname"));
            c.put("lightappurl", str(m, "url"));
            c.put("cateimgurl", str(m, "iconpath"));
            out.add(c);
        }
        return Reply.json(map("flag", "", "resource", out));
    }

    /** The component page of a channel: its app groups, each with its apps. */
    private Reply compPage(Request r) {
        List<Object> groups = new ArrayList<>();
        for (Object o : list(data, "resources")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (!r.p("channelid").equals(str(m, "comp"))) continue;
            Map<String, Object> g = without(m, "cate", "channel", "comp");
            g.put("apps", apps(str(m, "resourceid")));
            groups.add(g);
        }
        return Reply.json(map("resource", groups));
    }

    // ---------------------------------------------------------------- news

    private List<Map<String, Object>> infos() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(data, "infos")) out.add((Map<String, Object>) o);
        return out;
    }

    private static final Comparator<Map<String, Object>> LIST_ORDER =
            Comparator.<Map<String, Object>>comparingInt(m -> -num(str(m, "topid")))
                    .thenComparingInt(m -> -num(str(m, "orderid")));

    private static final Comparator<Map<String, Object>> NEWEST_FIRST =
            Comparator.comparingLong(m -> -lnum(str(m, "time")));

    private Map<String, Object> info(String titleId) {
        return titleId.isEmpty() ? null : find(list(data, "infos"), "titleid", titleId);
    }

    private Map<String, Object> firstOf(String resourceId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : infos()) if (resourceId.equals(str(m, "resourceid"))) l.add(m);
        l.sort(LIST_ORDER);
        return l.isEmpty() ? null : l.get(0);
    }

    private Map<String, Object> listItem(Map<String, Object> m) {
        Map<String, Object> item = without(m, "titlecontent", "pics", "goodnum", "visitnum", "push", "downurl");
        item.put("commentcount", commentsOf(str(m, "titleid")).size());
        return item;
    }

    private String resName(String id) {
        Map<String, Object> res = find(list(data, "resources"), "resourceid", id);
        return res == null ? "" : str(res, "resourcename");
    }

    private Map<String, Object> group(String resourceId, String resname, int total, List<Map<String, Object>> page) {
        List<Object> titles = new ArrayList<>();
        for (Map<String, Object> m : page) titles.add(listItem(m));
        return map("resourceid", resourceId, "resname", resname, "createtime", "", "infonum", String.valueOf(total),
                "resourcetitle", titles);
    }

    /**
     * infolist.do: resourceid (comma separated ids give one group each), type 1 = first page, 2 = the page after the
     * item named by topid/orderid, page = page size.
     */
    private Reply infoList(Request r) {
        int size = r.i("page", 10);
        if (size <= 0) size = 10;
        boolean more = r.i("type", 1) == 2;
        int cursorTop = num(r.p("topid")), cursorOrder = num(r.p("orderid"));
        boolean hasCursor = more && r.p("orderid").matches("-?\\d+");
        List<Object> groups = new ArrayList<>();
        long newest = 0;
        for (String id : r.p("resourceid").split(",")) {
            if (id.isEmpty()) continue;
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> m : infos()) if (id.equals(str(m, "resourceid"))) all.add(m);
            all.sort(LIST_ORDER);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> m : all) {
                newest = Math.max(newest, lnum(str(m, "time")));
                if (hasCursor) {
                    int t = num(str(m, "topid")), o = num(str(m, "orderid"));
                    if (t > cursorTop || (t == cursorTop && o >= cursorOrder)) continue;
                }
                if (page.size() < size) page.add(m);
            }
            groups.add(group(id, resName(id), all.size(), page));
        }
        return Reply.json(map("flag", String.valueOf(newest), "resource", groups));
    }

    /** infodetail.do: one item by titleid, else by resourceid (an item id, or the first item of that column). */
    private Reply infoDetail(Request r) {
        Map<String, Object> m = info(r.p("titleid"));
        if (m == null) m = info(r.p("resourceid"));
        if (m == null) m = firstOf(r.p("resourceid"));
        if (m == null) return Reply.json(map("modecode", "1", "message", "信息不存在"));
        return Reply.json(listItem(m));
    }

    /** infocontent.do: an article's content; without titleid, the first article of the column (single-article tab). */
    private Reply infoContent(Request r) {
        Map<String, Object> m = info(r.p("titleid"));
        if (m == null && r.p("titleid").isEmpty()) m = firstOf(r.p("resourceid"));
        if (m == null) return Reply.json(map("modecode", "1", "message", "信息不存在"));
        synchronized (m) {
            m.put("visitnum", String.valueOf(num(str(m, "visitnum")) + 1));
        }
        return Reply.json(map("titleid", str(m, "titleid"), "titletext", str(m, "titletext"), "subtitle", str(m, "subtitle"),
                "time", str(m, "time"), "source", str(m, "source"), "titlecontent", str(m, "titlecontent"),
                "titlesubtext", str(m, "titlesubtext"), "url", str(m, "url"), "downurl", str(m, "downurl"),
                "commentnum", String.valueOf(commentsOf(str(m, "titleid")).size()), "readnum", str(m, "visitnum"),
                "poitype", str(m, "poitype"), "poilocation", str(m, "poilocation"), "address", str(m, "address")));
    }

    /** pic.do: the pictures of a picture item (the app may send the item id as either id). */
    private Reply pictures(Request r) {
        Map<String, Object> m = info(r.p("titleid"));
        if (m == null) m = info(r.p("resourceid"));
        if (m == null) return Reply.json(map("modecode", "1", "message", "信息不存在"));
        return Reply.json(map("downurl", str(m, "downurl"), "pics", m.containsKey("pics") ? m.get("pics") : new ArrayList<>(),
                "source", str(m, "source"), "time", str(m, "time"), "titleid", str(m, "titleid"),
                "titlesubtext", str(m, "titlesubtext"), "titletext", str(m, "titletext")));
    }

    private Reply infoCount(Request r) {
        String id = r.p("titleid");
        Map<String, Object> m = info(id);
        return Reply.json(map("commentnum", String.valueOf(commentsOf(id).size()),
                "goodnum", m == null ? "0" : String.valueOf(num(str(m, "goodnum"))),
                "isgood", praised.contains(r.p("uuid") + "|" + id) ? "1" : "0",
                "visitnum", m == null ? "0" : String.valueOf(num(str(m, "visitnum")))));
    }

    /** goodadd.do: praise an article or a comment (titleid holds either id), once per device. */
    private Reply goodAdd(Request r) {
        String id = r.p("titleid");
        Map<String, Object> target = find(list(data, "comments"), "commentid", id);
        if (target == null) target = info(id);
        if (target == null) return Reply.json(map("result", "false", "message", "信息不存在"));
        if (!praised.add(r.p("uuid") + "|" + id)) return Reply.json(map("result", "false", "message", "您已经赞过了"));
        synchronized (target) {
            target.put("goodnum", String.valueOf(num(str(target, "goodnum")) + 1));
        }
        return Reply.json(map("result", "true", "message", "点赞成功"));
    }

    private List<Map<String, Object>> commentsOf(String titleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(data, "comments")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (titleId.equals(str(m, "titleid"))) out.add(m);
        }
        out.sort(Comparator.comparingLong(m -> -lnum(str(m, "commentid"))));
        return out;
    }

    /** commentlist.do: newest first; type 1 = the page after comment commentid; page = page size. */
    private Reply commentList(Request r) {
        int size = r.i("page", 10);
        if (size <= 0) size = 10;
        boolean more = r.i("type", 0) == 1 && r.p("commentid").matches("\\d+");
        long cursor = lnum(r.p("commentid"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : commentsOf(r.p("titleid"))) {
            if (more && lnum(str(m, "commentid")) >= cursor) continue;
            if (out.size() >= size) break;
            Map<String, Object> c = without(m, "titleid", "resourceid");
            c.put("goodnum", String.valueOf(num(str(m, "goodnum"))));
            c.put("isgood", String.valueOf(praised.contains(r.p("uuid") + "|" + str(m, "commentid"))));
            out.add(c);
        }
        return Reply.json(map("infolist", out));
    }

    private Reply commentAdd(Request r) {
        String text = r.p("context").trim();
        if (text.isEmpty()) return Reply.json(map("result", "false", "message", "评论内容不能为空"));
        if (info(r.p("titleid")) == null) return Reply.json(map("result", "false", "message", "信息不存在"));
        String name = r.p("lgname").isEmpty() ? "网友" : r.p("lgname");
        list(data, "comments").add(map("commentid", String.valueOf(ids.incrementAndGet()), "titleid", r.p("titleid"),
                "resourceid", r.p("resourceid"), "clienttype", r.p("clienttype"), "context", text,
                "infotime", String.valueOf(System.currentTimeMillis()), "address", r.p("address"), "nameimage", "",
                "name", name, "goodnum", "0"));
        return Reply.json(map("result", "true", "autoaudit", "true", "message", "评论成功"));
    }

    /** searchinfolist.do: keyword (POST body) in title or summary, within column resourceid if given; page from 1, num per page. */
    private Reply search(Request r) {
        String kw = r.p("keyword").trim();
        if (kw.isEmpty()) return Reply.json(map("modecode", "1", "message", "请输入搜索关键字"));
        String scope = r.p("resourceid");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> m : infos()) {
            if (!scope.isEmpty() && !scope.equals(str(m, "resourceid"))) continue;
            if (str(m, "titletext").contains(kw) || str(m, "titlesubtext").contains(kw)) hits.add(m);
        }
        hits.sort(NEWEST_FIRST);
        int size = Math.max(1, r.i("num", 10)), page = Math.max(1, r.i("page", 1));
        List<Map<String, Object>> pageItems = hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size));
        Map<String, List<Map<String, Object>>> byColumn = new LinkedHashMap<>();
        for (Map<String, Object> m : pageItems) byColumn.computeIfAbsent(str(m, "resourceid"), k -> new ArrayList<>()).add(m);
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byColumn.entrySet())
            groups.add(group(e.getKey(), resName(e.getKey()), e.getValue().size(), e.getValue()));
        return Reply.json(map("flag", "", "resource", groups));
    }

    /** pushinfolist.do: pushed items newest first; type 2 = those older than sendtime; page = page size. */
    private Reply pushList(Request r) {
        int size = Math.max(1, r.i("page", 10));
        boolean more = r.i("type", 1) == 2 && r.p("sendtime").matches("\\d+");
        long cursor = lnum(r.p("sendtime"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : infos()) if ("1".equals(str(m, "push"))) all.add(m);
        all.sort(NEWEST_FIRST);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (more && lnum(str(m, "time")) >= cursor) continue;
            if (page.size() < size) page.add(m);
        }
        String flag = all.isEmpty() ? "" : str(all.get(0), "time");
        return Reply.json(map("flag", flag, "resource", Collections.singletonList(group("push", "推送消息", all.size(), page))));
    }

    // ---------------------------------------------------------------- users

    private List<Object> users() {
        return list(data, "users");
    }

    private Map<String, Object> user(String key, String value) {
        return value.isEmpty() ? null : find(users(), key, value);
    }

    /** login.do (POST loginid, password = md5 of the password). */
    private Reply login(Request r) {
        Map<String, Object> u = user("loginid", r.p("loginid"));
        if (u == null || !md5(str(u, "password")).equalsIgnoreCase(r.p("password")))
            return Reply.json(map("result", "false", "message", "用户名或密码错误"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"loginid", "name", "headurl", "phone", "email", "idcard", "address", "sfsmrz",
                "registertime", "sex", "id", "type"}) out.put(k, str(u, k));
        out.put("result", "true");
        out.put("message", "登录成功");
        return Reply.json(out);
    }

    private Reply register(Request r) {
        String loginid = r.p("loginid").trim();
        if (loginid.isEmpty() || r.p("password").isEmpty())
            return Reply.json(map("result", "false", "message", "用户名和密码不能为空"));
        synchronized (users()) {
            if (user("loginid", loginid) != null) return Reply.json(map("result", "false", "message", "该用户已注册"));
            users().add(map("loginid", loginid, "password", r.p("password"), "name", r.p("name"), "phone", r.p("phone"),
                    "email", r.p("email"), "headurl", r.p("headurl"), "type", r.p("type"),
                    "id", String.valueOf(ids.incrementAndGet()), "registertime", String.valueOf(System.currentTimeMillis())));
        }
        return Reply.json(map("result", "true", "message", "注册成功"));
    }

    /** sendcode.do: to a phone number (registration) or to a registered account (password reset). */
    private Reply sendCode(Request r) {
        boolean ok = r.params.containsKey("loginid") ? user("loginid", r.p("loginid")) != null : r.p("phone").matches("1\\d{10}");
        return Reply.json(ok ? map("result", "true", "message", "验证码已发送") : map("result", "false", "message", "手机号或账号不正确"));
    }

    private Reply updatePassword(Request r) {
        Map<String, Object> u = user("loginid", r.p("loginid"));
        if (u == null) return Reply.json(map("result", "false", "message", "用户不存在"));
        if (r.p("password").isEmpty()) return Reply.json(map("result", "false", "message", "密码不能为空"));
        u.put("password", r.p("password"));
        return Reply.json(map("result", "true", "message", "修改成功"));
    }

    /** The Xi'an unified login: username + password (+ usertype 1 person / 2 legal) → USER_ID. */
    private Reply xaLogin(Request r) {
        Map<String, Object> u = user("loginid", r.p("username"));
        String type = r.p("usertype");
        boolean ok = u != null && str(u, "password").equals(r.p("password"))
                && (type.isEmpty() || type.equals(str(u, "xa_type")));
        if (!ok) return Reply.json(map("PROVINCE_LOGIN_AUTHEN_RSP", map("CODE", "1", "MESSAGE", "用户名或密码错误", "USER_ID", "")));
        return Reply.json(map("PROVINCE_LOGIN_AUTHEN_RSP", map("CODE", "0", "MESSAGE", "操作成功", "USER_ID", str(u, "id"))));
    }

    /** quickLanding.do?type=<id card>&code=<phone>. */
    private Reply quickLanding(Request r) {
        Map<String, Object> u = user("idcard", r.p("type"));
        if (u == null || !str(u, "phone").equals(r.p("code")))
            return Reply.json(map("PROVINCE_LOGIN_AUTHEN_RSP", map("CODE", "1", "MESSAGE", "用户不存在", "USER_ID", "")));
        return Reply.json(map("PROVINCE_LOGIN_AUTHEN_RSP", map("CODE", "0", "MESSAGE", "操作成功", "USER_ID", str(u, "id"))));
    }

    /** The Xi'an profile of a USER_ID: INFO_PERSON_B_O for persons, INFO_LEGAL_B_O for legal persons. */
    private Reply xaUserInfo(Request r) {
        Map<String, Object> u = user("id", r.p("userid"));
        if (u == null) return Reply.json(map("QUERY_LEGAL_BY_USER_ID_RSP", map("CODE", "1", "MESSAGE", "用户不存在")));
        if ("2".equals(str(u, "xa_type"))) {
            return Reply.json(map("QUERY_LEGAL_BY_USER_ID_RSP", map("CODE", "0", "MESSAGE", "操作成功", "INFO_LEGAL_B_O",
                    map("CUSTOMER_NAME", str(u, "loginid"), "LEGAL_NAME", str(u, "fr_name"), "TELE_PHONE", str(u, "phone"),
                            "AREA_ID", str(u, "address"), "LEGAL_ID_NUMBER", str(u, "idcard"), "CUSTOMER_NO", str(u, "user_no"),
                            "ENTERPRISE_NAME", str(u, "qy_name"), "qy_type", str(u, "qy_type"), "email", str(u, "email"),
                            "is_certified", str(u, "sfsmrz"), "fr_idcard", str(u, "fr_idcard"), "qy_number", str(u, "qy_number"),
                            "LEGAL_SEX", str(u, "sex")))));
        }
        return Reply.json(map("QUERY_LEGAL_BY_USER_ID_RSP", map("CODE", "0", "MESSAGE", "操作成功", "INFO_PERSON_B_O",
                map("CUSTOMER_NAME", str(u, "name"), "ID_NUMBER", str(u, "idcard"), "CUSTOMER_PHONE", str(u, "phone"),
                        "CUSTOMER_NO", str(u, "user_no"), "CUSTOMER_ADDRESS", str(u, "address"), "SEX_FLAG", str(u, "sex"),
                        "CA_LEVEL", str(u, "ca_level"), "EMAIL", str(u, "email"), "real_auth", str(u, "sfsmrz")))));
    }

    /** getRepair.do: raises the user's certification level (caLevel) after face verification. */
    private Reply repair(Request r) {
        Map<String, Object> u = user("user_no", r.p("customerId"));
        if (u == null) u = user("id", r.p("userId"));
        if (u == null) return Reply.json(map("UPDATE_INFO_PERSON_BY_CUSTOMER_NO_RSP", map("CODE", "1", "MESSAGE", "用户不存在")));
        u.put("ca_level", r.p("caLevel"));
        u.put("sfsmrz", "1");
        return Reply.json(map("UPDATE_INFO_PERSON_BY_CUSTOMER_NO_RSP", map("CODE", "0", "MESSAGE", "操作成功")));
    }

    private Reply faceInitialize(Request r) {
        Map<String, Object> u = user("idcard", r.p("sfz"));
        String id = "";
        if (u != null && str(u, "name").equals(r.p("name"))) {
            id = "CERT" + ids.incrementAndGet();
            certifications.put(id, r.p("sfz"));
        }
        return Reply.json(map("ALIPAY_FACE_RECOGNITION_INITIALIZE_RSP", map("certifyId", id)));
    }

    private Reply faceCertify(Request r) {
        String id = r.p("certifyId");
        String url = certifications.containsKey(id) ? "http://gov-portal.example/jimxa/certify/" + id + ".html" : "";
        return Reply.json(map("ALIPAY_FACE_RECOGNITION_CERTIFY_RSP", map("certifyUrl", url)));
    }

    /** countconfig.do (appUrl): the statistics key of the counted page whose address starts the URL, else {}. */
    private Reply countConfig(Request r) {
        synchronized (list(data, "countpages")) {
            for (Object o : list(data, "countpages")) {
                Map<String, Object> m = (Map<String, Object>) o;
                if (!str(m, "appUrl").isEmpty() && r.p("appUrl").startsWith(str(m, "appUrl"))) return Reply.json(without(m, "appUrl"));
            }
        }
        return Reply.json(new LinkedHashMap<>());
    }

    /** getticket.do: a one-time ticket for the signed-in user the JS-SDK names (its userid, else id card). */
    private Reply ticket(Request r) {
        Map<String, Object> u = user("id", r.p("userid"));
        if (u == null) u = user("idcard", r.p("idCard"));
        if (u == null) return Reply.json(map("result", "false", "message", "用户未登录"));
        return Reply.json(map("result", "true", "ticket", "ST-" + ids.incrementAndGet() + "-" + str(u, "id")));
    }

    // ---------------------------------------------------------------- e-certificates (card data per id card number)

    private Map<String, Object> cardOf(String sfz, String kind) {
        Map<String, Object> cards = obj("cards");
        Object person = cards.get(sfz);
        return person instanceof Map ? (Map<String, Object>) ((Map<String, Object>) person).get(kind) : null;
    }

    /** Licence-style cards: datas = [{LICENCE_FILE:[], LICENCE_STRUCT:{DATA:{…}}}], code "00" when found. */
    private Reply card(String kind, String sfz, String root) {
        Map<String, Object> c = cardOf(sfz, kind);
        if (c == null) return Reply.json(map(root, map("code", "01", "msg", "未查询到证照")));
        Object datas = Collections.singletonList(map("LICENCE_FILE", new ArrayList<>(), "LICENCE_STRUCT", map("DATA", c)));
        return Reply.json(map(root, map("code", "00", "msg", "成功", "datas", Json.write(datas))));
    }

    private Reply healthCard(String sfz) {
        return card("sbk", sfz, "HEALTHCARE_CARD_RSP");
    }

    private Reply policePhoto(String sfz) {
        Map<String, Object> c = cardOf(sfz, "sfz");
        if (c == null) return Reply.json(map("POLICE_PIC_RSP", map("code", "01", "datas", "")));
        String url = "http://gov-portal.example/images/idphoto-" + sfz + ".png";
        return Reply.json(map("POLICE_PIC_RSP", map("code", "00", "datas",
                Json.write(map("LICENCE_FILE", Json.write(map("OUTER_URL", url)))))));
    }

    /** Social-security style: datas = {code:"1", output:{resultset:{…}}}. */
    private Reply socialCard(String sfz, String kind, String root) {
        Map<String, Object> c = cardOf(sfz, kind);
        if (c == null) return Reply.json(map(root, map("code", "01", "msg", "未查询到信息")));
        return Reply.json(map(root, map("code", "00", "datas", Json.write(map("code", "1", "output", Json.write(map("resultset", c)))))));
    }

    // ---------------------------------------------------------------- 办事: areas, departments, themes, matters

    private Reply depts(Request r) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data, "depts")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (!r.p("area_code").isEmpty() && !r.p("area_code").equals(str(m, "areacode"))) continue;
            if (!r.p("service_object").isEmpty() && !str(m, "usertype").contains(r.p("service_object"))) continue;
            out.add(m);
        }
        return Reply.json(out);
    }

    private Reply themes(Request r) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data, "themes")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (!r.p("usertype").isEmpty() && !str(m, "usertype").contains(r.p("usertype"))) continue;
            out.add(m);
        }
        return Reply.json(out);
    }

    /**
     * getsxlbfw.do: matters filtered by area_code, service_object, dept_list and theme_list (comma separated codes) and
     * item_name (part of the name), paged by page_no (from 1) and page_size when given.
     */
    private Reply matters(Request r) {
        String area = r.p("area_code"), obj = r.p("service_object"), dept = r.p("dept_list"), theme = r.p("theme_list");
        String kw = r.p("item_name").trim();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Object o : list(data, "matters")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (!area.isEmpty() && !area.equals(str(m, "areacode"))) continue;
            if (!obj.isEmpty() && !str(m, "service_object").contains(obj)) continue;
            if (!dept.isEmpty() && !java.util.Arrays.asList(dept.split(",")).contains(str(m, "deptcode"))) continue;
            if (!theme.isEmpty() && !java.util.Arrays.asList(theme.split(",")).contains(str(m, "themecode"))) continue;
            if (!kw.isEmpty() && !str(m, "name").contains(kw)) continue;
            hits.add(m);
        }
        int size = r.i("page_size", 0), page = Math.max(1, r.i("page_no", 1));
        List<Map<String, Object>> shown = size <= 0 ? hits
                : hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : shown) {
            Map<String, Object> c = new LinkedHashMap<>(m);
            c.put("infonum", String.valueOf(hits.size()));
            out.add(c);
        }
        return Reply.json(map("result", "success", "message", "成功", "flag", String.valueOf(page), "info", out));
    }

    // ---------------------------------------------------------------- opinions and complaints

    private Reply submitOpinion(Request r) {
        if (r.p("title").trim().isEmpty() && r.p("content").trim().isEmpty())
            return Reply.json(map("SUBMIT_FEEDBACK_RSP", map("CODE", "1", "SUCCESS", "false", "MESSAGE", "内容不能为空")));
        String id = "FK" + ids.incrementAndGet();
        Object files = new ArrayList<>();
        try {
            if (!r.p("info").isEmpty()) files = Json.parse(r.p("info"));
        } catch (RuntimeException ignored) {
            // not a JSON list: no attachments
        }
        list(data, "opinions").add(map("FEEDBACK_ORDER_ID", id, "type", r.p("type"), "customerid", r.p("customerid"),
                "FEEDBACK_TITLE", r.p("title"), "FEEDBACK_CONTENT", r.p("content"), "FEEDBACK_USER_NAME", r.p("username"),
                "FEEDBACK_PHONE", r.p("phone"), "FEEDBACK_CODE", id, "FEEDBACK_STATE", "0", "FEEDBACK_ITEM", r.p("itemno"),
                "FEEDBACK_DEPARTMENT", r.p("deptno"), "areacode", r.p("areacode"), "suggest", r.p("suggest"),
                "FEEDBACK_SUBMIT_TIME", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()),
                "FEEDBACK_ATTACH_FILE", files, "FEEDBACK_DEAL_PROCESS", new ArrayList<>()));
        return Reply.json(map("SUBMIT_FEEDBACK_RSP", map("CODE", "0", "SUCCESS", "true", "MESSAGE", "提交成功")));
    }

    /** advicelist.do (POST type, page from 1, pagesize, userid): the user's opinions of that type, newest first. */
    private Reply opinionList(Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Object o : list(data, "opinions")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (r.p("userid").equals(str(m, "customerid")) && (r.p("type").isEmpty() || r.p("type").equals(str(m, "type"))))
                mine.add(m);
        }
        Collections.reverse(mine);
        int size = Math.max(1, r.i("pagesize", 10)), page = Math.max(1, r.i("page", 1));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)))
            rows.add(map("FEEDBACK_ORDER_ID", str(m, "FEEDBACK_ORDER_ID"), "FEEDBACK_TITLE", str(m, "FEEDBACK_TITLE"),
                    "FEEDBACK_SUBMIT_TIME", str(m, "FEEDBACK_SUBMIT_TIME")));
        return Reply.json(map("QUERY_FEEDBACK_ORDER_RSP", map("CODE", "0", "SUCCESS", "true",
                "DATA", map("TOTAL", String.valueOf(mine.size()), "ROWS", rows))));
    }

    private Reply opinionDetail(Request r) {
        Map<String, Object> m = find(list(data, "opinions"), "FEEDBACK_ORDER_ID", r.p("order_id"));
        if (m == null || !r.p("customer_id").equals(str(m, "customerid")))
            return Reply.json(map("FEEDBACK_ORDER_DETAIL_RSP", map("CODE", "1", "SUCCESS", "false", "MESSAGE", "工单不存在")));
        return Reply.json(map("FEEDBACK_ORDER_DETAIL_RSP", map("CODE", "0", "SUCCESS", "true",
                "DATA", without(m, "type", "customerid", "areacode", "suggest"))));
    }

    // ---------------------------------------------------------------- subscriptions

    private Map<String, Object> mine() {
        Map<String, Object> sub = obj("subscribe");
        if (!(sub.get("mine") instanceof Map)) sub.put("mine", new LinkedHashMap<String, Object>());
        return (Map<String, Object>) sub.get("mine");
    }

    private Reply mySubscriptions(Request r) {
        Object l = mine().get(r.p("loginid"));
        return Reply.json(map("result", "success", "message", "", "resource", l == null ? new ArrayList<>() : l));
    }

    /** mybookcates.do?loginid=&resourceid=&type=1 subscribe / 2 unsubscribe. */
    private Reply subscribe(Request r) {
        String id = r.p("resourceid");
        if (find(list(obj("subscribe"), "resource"), "resourceid", id) == null)
            return Reply.json(map("result", "fail", "message", "栏目不存在"));
        synchronized (mine()) {
            List<Object> l = (List<Object>) mine().computeIfAbsent(r.p("loginid"), k -> new ArrayList<>());
            l.removeIf(o -> id.equals(str((Map<String, Object>) o, "resourceid")));
            if ("1".equals(r.p("type"))) {
                l.add(map("resourceid", id, "topid", 0, "oprtime", String.valueOf(System.currentTimeMillis())));
                return Reply.json(map("result", "success", "message", "订阅成功"));
            }
        }
        return Reply.json(map("result", "success", "message", "取消订阅成功"));
    }

    // ---------------------------------------------------------------- offline packages

    private Reply offlineList() {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data, "resources")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (!"1".equals(str(m, "offline"))) continue;
            out.add(map("resourceid", str(m, "resourceid"), "resourcename", str(m, "resourcename"),
                    "cateimgurl", str(m, "cateimgurl"), "resourcetype", str(m, "resourcetype"), "ziptime", str(m, "ziptime")));
        }
        return Reply.json(map("resource", out));
    }

    /** offlineupdate.do?resid=a,b&ziptime=ta,tb: per package, in order, the current zip time and isupdate 1 when newer. */
    private Reply offlineUpdate(Request r) {
        String[] idList = r.p("resid").split(","), times = r.p("ziptime").split(",");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < idList.length; i++) {
            Map<String, Object> res = find(list(data, "resources"), "resourceid", idList[i]);
            if (res == null || !"1".equals(str(res, "offline"))) continue;
            long had = i < times.length ? lnum(times[i]) : 0;
            out.add(map("resourceid", idList[i], "ziptime", str(res, "ziptime"),
                    "isupdate", lnum(str(res, "ziptime")) > had ? "1" : "0"));
        }
        return Reply.json(map("resource", out));
    }

    /** An article's picture served by this stand-in; group 1 is its file name. */
    private static final Pattern IMAGE = Pattern.compile(" src=\"http://[^\"/]+/images/([^\"/]+)\"");

    /**
     * offlinedownload.do?resourceid=N: a zip of N/json.txt (the list) and N/info<titleid>/json.txt (each article), with the
     * article's pictures beside it, which its content names as ./<file>.
     */
    private Reply offlinePackage(Request r) throws IOException {
        String id = r.p("resourceid");
        Map<String, Object> res = find(list(data, "resources"), "resourceid", id);
        if (res == null || !"1".equals(str(res, "offline"))) return null;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> m : infos()) if (id.equals(str(m, "resourceid"))) items.add(m);
        items.sort(LIST_ORDER);
        Map<String, Object> g = group(id, str(res, "resourcename"), items.size(), items);
        g.put("resourceid", num(id));
        g.put("flag", str(res, "ziptime"));
        for (Object t : (List<Object>) g.get("resourcetitle")) { // the package reader takes poitype as a number
            Map<String, Object> title = (Map<String, Object>) t;
            title.put("poitype", num(str(title, "poitype")));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(id + "/json.txt"));
            zip.write(Json.write(map("isnext", "0", "resource", Collections.singletonList(g))).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (Map<String, Object> m : items) {
                Matcher image = IMAGE.matcher(str(m, "titlecontent"));
                while (image.find()) {
                    zip.putNextEntry(new ZipEntry(id + "/info" + str(m, "titleid") + "/" + image.group(1)));
                    zip.write(Media.png(image.group(1)));
                    zip.closeEntry();
                }
                zip.putNextEntry(new ZipEntry(id + "/info" + str(m, "titleid") + "/json.txt"));
                zip.write(Json.write(map("titleid", str(m, "titleid"), "titletext", str(m, "titletext"),
                        "titlesubtext", str(m, "titlesubtext"), "subtitle", str(m, "subtitle"), "source", str(m, "source"),
                        "time", str(m, "time"), "titlecontent", image.replaceAll(" src=\"./$1\""), "url", str(m, "url"),
                        "downurl", str(m, "downurl"), "orderid", str(m, "orderid"), "topid", str(m, "topid"),
                        "iscomment", str(m, "iscomment"), "address", str(m, "address"), "author", str(m, "source"),
                        "poitype", str(m, "poitype"), "poilocation", str(m, "poilocation"))).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    // ---------------------------------------------------------------- uploads, files, pages, licence check

    /**
     * Any multipart upload: stores each file and answers its URL under every key the app's parsers read;
     * picjsonArray is a JSON array, written as a string, of the URLs of the picfile* parts.
     */
    private Reply upload(Request r) {
        String url = "";
        List<String> pics = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String original = r.fileNames.get(f.getKey()).replaceAll("[^A-Za-z0-9._-]", "_");
            String name = ids.incrementAndGet() + "_" + original;
            uploads.put(name, f.getValue());
            url = "http://upload.example/files/" + name;
            if (f.getKey().startsWith("picfile")) pics.add(url);
        }
        return Reply.json(map("result", "true", "message", "上传成功", "picjsonArray", Json.write(pics), "filePath", url,
                "videojson", url, "voicejson", url, "url", url));
    }

    /** scali.do?urlString=<uploaded file URL or name, or an upload's picjsonArray>: the file's access URL, "" when none is stored. */
    private Reply fileUrl(Request r) {
        String s = r.p("urlString").replaceAll("[\\[\\]\"]", "");
        String name = s.substring(s.lastIndexOf('/') + 1);
        return Reply.json(map("url", uploads.containsKey(name) ? "http://upload.example/files/" + name : ""));
    }

    private Reply served(String name) {
        byte[] b = uploads.get(name);
        if (b == null) return null;
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return new Reply(200, type, b);
    }

    /** H5 pages: a plain page per path (the WebView here runs no page). */
    private Reply page(Request r) {
        String title = r.path.substring(r.path.lastIndexOf('/') + 1);
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : r.params.entrySet())
            q.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
        return Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(r.host + r.path) + "</h1><ul>" + q + "</ul></body></html>", "text/html;charset=utf-8");
    }

    /** The JS-SDK signature check is a licence check: always refused. */
    private Reply validity() {
        return Reply.json(map("isvalid", "false", "message", "应用未授权"));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> obj(String key) {
        Object o = data.get(key);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<String, Object>();
            data.put(key, o);
        }
        return (Map<String, Object>) o;
    }

    static List<Object> list(Map<String, Object> m, String key) {
        Object o = m.get(key);
        if (!(o instanceof List)) {
            o = Collections.synchronizedList(new ArrayList<>());
            m.put(key, o);
        }
        return (List<Object>) o;
    }

    static String str(Map<String, Object> m, String key) {
        Object o = m == null ? null : m.get(key);
        return o == null ? "" : o.toString();
    }

    static Map<String, Object> find(List<Object> l, String key, String value) {
        synchronized (l) {
            for (Object o : l) {
                Map<String, Object> m = (Map<String, Object>) o;
                if (value.equals(str(m, key))) return m;
            }
        }
        return null;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> without(Map<String, Object> m, String... keys) {
        Map<String, Object> c = new LinkedHashMap<>(m);
        for (String k : keys) c.remove(k);
        return c;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long lnum(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
