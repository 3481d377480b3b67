/*
 * Turns the JSON text from several card and insurance lookups into a CardInfoEntity whose
 * resources list holds the parsed ResourceEntity records. Every method except the photo one first
 * checks the named response object's code for "00". Each then parses its "datas" value, which is
 * itself JSON kept as a string, and the array-based methods parse each element's
 * LICENCE_STRUCT.DATA string once more before copying fields with optString defaults of "". The
 * class has no fields, so the callbacks can create a new parser for each response. Any parse error
 * is printed and the entity is returned as far as it was filled.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardInfoParser {
    /**
     * Text shorter than 8 characters, such as a long-term card's end date, is returned as it is.
     */
    private String formatDate(String dateStr) {
        // Input must be non-null. Callers pass optString results with a "" default, so a missing
        // key arrives here as "" and is returned unchanged.
        if (dateStr.length() < 8) {
            return dateStr;
        }
        // Only the first eight characters are used. "12345678" becomes "1234.56.78", and a longer
        // value such as "1234567890" gives the same result with its tail dropped.
        return dateStr.substring(0, 4) + "." + dateStr.substring(4, 6) + "." + dateStr.substring(6, 8);
    }

    /**
     * 身份证解析
     */
    public CardInfoEntity parseIdCard(String result) {
        CardInfoEntity information = new CardInfoEntity();
        // Null, empty or "{}" input yields null here, not an empty entity. parseSocialSecurity and
        // parsePersonalParticipation return an empty entity for the same input instead.
        if (result == null || "".equals(result) || "{}".equals(result)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // If the response object is absent, optJSONObject returns null and the next call
            // throws NullPointerException. The catch then returns the entity without setResources
            // having been called.
            JSONObject SFZKB = jsonObject.optJSONObject("SECOND_ID_CARD_QUERY_RSP");
            String resultcode = SFZKB.optString("code", "");
            if (resultcode.equals("00")) {//查询成功
                String string = SFZKB.optString("datas", "");
                // datas is read with optString and reparsed, so it may be a real JSON array or a
                // string holding one. A missing key gives "", and the JSONArray constructor throws
                // into the catch.
                JSONArray datas = new JSONArray(string);
                List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
                // Produces one ResourceEntity per element of datas, in array order. An empty array
                // gives an empty list, not null.
                for (int i = 0; i < datas.length(); i++) {
                    CardInfoEntity.ResourceEntity resource = new CardInfoEntity.ResourceEntity();

                    JSONObject data = datas.optJSONObject(i);

                    JSONArray LICENCE_FILE = data.optJSONArray("LICENCE_FILE");
                    JSONObject licence_struct = data.optJSONObject("LICENCE_STRUCT");
                    // The record's fields live in LICENCE_STRUCT.DATA, which is again JSON stored
                    // as a string and needs its own parse before any key can be read.
                    String data2 = licence_struct.optString("DATA", "");
                    JSONObject datajson = new JSONObject(data2);
                    resource.setName(datajson.optString("XM", ""));
                    resource.setSex(datajson.optString("XB", ""));
                    resource.setMz(datajson.optString("MZ", ""));
                    resource.setCsrq(datajson.optString("CSRQ", ""));
                    resource.setAddress(datajson.optString("XZ", ""));
                    resource.setIdcard(datajson.optString("ZJHM", ""));
                    resource.setFzjg(datajson.optString("QFJGJGMC", ""));
                    // Both validity dates go through formatDate, so eight-digit values gain dots
                    // while shorter text passes through unchanged.
                    resource.setYouxiaoqi_s(formatDate(datajson.optString("YXQXQSRQ", "")));
                    resource.setYouxiaoqi_e(formatDate(datajson.optString("YXQXJZRQ", "")));
                    resources.add(resource);
                }
                // Reached only when every element parsed. An exception in any element skips this
                // line, so this method never sets a partial list.
                information.setResources(resources);
            } else {
                // Any code other than "00", including a missing code, gives an empty list. Callers
                // can then treat it like a lookup that found no records.
                information.setResources(new ArrayList<CardInfoEntity.ResourceEntity>());
            }

        } catch (Exception e) {
            // Errors are only printed. The entity is still returned, and its resources are
            // whatever this call had set before the failure, possibly nothing.
            e.printStackTrace();
        }
        return information;
    }

    /**
     * 身份证照片获取
     */
    public CardInfoEntity parsePolicePhoto(String result) {
        CardInfoEntity information = new CardInfoEntity();
        // Same rule as parseIdCard: blank input returns null.
        if (result == null || "".equals(result) || "{}".equals(result)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // There is no code check here, so the photo response is used whatever its code value
            // is.
            JSONObject PolicePhotoObject = jsonObject.optJSONObject("POLICE_PIC_RSP");
            String datajson = PolicePhotoObject.optString("datas", "");

            List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();

            // Here datas must hold a JSON object, not an array. A missing datas gives "", and the
            // JSONObject constructor throws into the catch.
            JSONObject datas = new JSONObject(datajson);
            if (datajson == null) {
                return information;
            }
            CardInfoEntity.ResourceEntity resource = new CardInfoEntity.ResourceEntity();
            String licence_file = datas.optString("LICENCE_FILE", "");
            // LICENCE_FILE is itself a JSON string inside datas and is parsed again to reach
            // OUTER_URL.
            JSONObject LICENCE_FILE = new JSONObject(licence_file);
            resource.setOuterurl(LICENCE_FILE.optString("OUTER_URL", ""));
            // The result holds at most one ResourceEntity, and only outerurl is filled on it.
            resources.add(resource);
            information.setResources(resources);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return information;

    }

    /**
     * 驾照解析
     */
    public CardInfoEntity parseDriverLicense(String result) {
        CardInfoEntity information = new CardInfoEntity();
        if (result == null || "".equals(result) || "{}".equals(result)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Follows the same datas-array and LICENCE_STRUCT.DATA path as parseIdCard, but reads
            // a different response object and different field keys.
            JSONObject JSZobject = jsonObject.optJSONObject("DRIVER_LICENSE_QUERY_RSP");
            String resultcode = JSZobject.optString("code", "");
            if (resultcode.equals("00")) {//查询成功
                String string = JSZobject.optString("datas", "");
                JSONArray datas = new JSONArray(string);
                List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
                for (int i = 0; i < datas.length(); i++) {
                    CardInfoEntity.ResourceEntity resource = new CardInfoEntity.ResourceEntity();

                    JSONObject data = datas.optJSONObject(i);

                    JSONArray LICENCE_FILE = data.optJSONArray("LICENCE_FILE");
                    JSONObject licence_struct = data.optJSONObject("LICENCE_STRUCT");
                    String data2 = licence_struct.optString("DATA", "");
                    JSONObject datajson = new JSONObject(data2);
                    resource.setName(datajson.optString("XM", ""));
                    resource.setSex(datajson.optString("XB", ""));
                    resource.setCsrq(datajson.optString("CSRQ", ""));
                    resource.setAddress(datajson.optString("DJZSXXDZ", ""));
                    resource.setIdcard(datajson.optString("SFZMHM", ""));
                    resource.setZjcx(datajson.optString("ZJCX", ""));
                    resource.setLingzhengRQ(datajson.optString("CCLZRQ", ""));
                    // SYRQ is stored in youxiaoqi_s exactly as received. Unlike the ID card dates,
                    // it does not pass through formatDate, so no dots are added.
                    resource.setYouxiaoqi_s(datajson.optString("SYRQ", ""));
                    resources.add(resource);
                }
                information.setResources(resources);
            } else {
                // A non-"00" code gives an empty list, just as in parseIdCard.
                information.setResources(new ArrayList<CardInfoEntity.ResourceEntity>());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return information;
    }

    /**
     * 社保卡解析
     */
    public CardInfoEntity parseSocialSecurity(String result) {
        CardInfoEntity information = new CardInfoEntity();
        if (result == null || "".equals(result) || "{}".equals(result)) {
            // Blank input returns an empty entity with no resources set, not null.
            return information;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject SHBKobject = jsonObject.optJSONObject("QRY_BASIC_SOCIAL_SECURITY_RSP");
            String resultcode = SHBKobject.optString("code", "");
            // Success needs two codes: "00" on the outer response and "1" inside the parsed datas
            // object. A mismatch at either level gives an empty list.
            if (resultcode.equals("00")) {//查询成功
                List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();

                if (SHBKobject == null) {
                    return information;
                }
                String string = SHBKobject.optString("datas", "");
                // datas is a JSON object here. Its output value is yet another JSON string, which
                // holds the resultset object.
                JSONObject datasObject = new JSONObject(string);
                String code = datasObject.optString("code");
                if (code.equals("1")) {
                    String output = datasObject.optString("output", "");
                    JSONObject outputObject = new JSONObject(output);
                    JSONObject resultset = outputObject.optJSONObject("resultset");
                    // Only one ResourceEntity is produced, with just name and shebao_cardnum
                    // filled.
                    CardInfoEntity.ResourceEntity resource = new CardInfoEntity.ResourceEntity();
                    resource.setName(resultset.optString("aac003", ""));
                    resource.setShebao_cardnum(resultset.optString("aaz500", ""));

                    resources.add(resource);
                    information.setResources(resources);
                } else {
                    information.setResources(new ArrayList<CardInfoEntity.ResourceEntity>());
                }
            } else {
                information.setResources(new ArrayList<CardInfoEntity.ResourceEntity>());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return information;
    }

    /**
     * 行驶证解析
     */
    public CardInfoEntity parseVehicleLicense(String result) {
        CardInfoEntity information = new CardInfoEntity();
        if (result == null || "".equals(result) || "{}".equals(result)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);

            // Same datas-array and LICENCE_STRUCT.DATA path as parseIdCard, but the copied fields
            // describe a vehicle. None of the date values here are passed through formatDate.
            JSONObject XSZobject = jsonObject.optJSONObject("VEHICLE_LICENSE_QUERY_RSP");
            String resultcode = XSZobject.optString("code", "");
            if (resultcode.equals("00")) {//查询成功

                String string = XSZobject.optString("datas", "");
                JSONArray datas = new JSONArray(string);
                List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
                for (int i = 0; i < datas.length(); i++) {
                    CardInfoEntity.ResourceEntity resource = new CardInfoEntity.ResourceEntity();

                    JSONObject data = datas.optJSONObject(i);

                    JSONArray LICENCE_FILE = data.optJSONArray("LICENCE_FILE");
                    JSONObject licence_struct = data.optJSONObject("LICENCE_STRUCT");
                    String data2 = licence_struct.optString("DATA", "");
                    JSONObject datajson = new JSONObject(data2);

                    resource.setHmhp(datajson.optString("HPHM", ""));
                    resource.setLeixing(datajson.optString("CLLX", ""));
                    resource.setSyr(datajson.optString("SYR", ""));
                    resource.setSyxz(datajson.optString("SYXZ", ""));
                    resource.setXinghao(datajson.optString("CLPP1", ""));
                    resource.setShibieNo(datajson.optString("CLSBDH", ""));
                    resource.setAddress(datajson.optString("ZSXXDZ", ""));
                    resource.setLingzhengRQ(datajson.optString("CCLZRQ", ""));
                    resource.setFadongjiNo(datajson.optString("FDJH", ""));
                    resource.setZhuce(datajson.optString("CCDJRQ", ""));
                    resource.setFazheng(datajson.optString("FZRQ", ""));

                    resources.add(resource);
                }
                information.setResources(resources);
            } else {
                information.setResources(new ArrayList<CardInfoEntity.ResourceEntity>());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return information;
    }

    /**
     * 社保卡申领解析
     */
    public CardInfoEntity parseHealthCard(String result) {
        CardInfoEntity information = new CardInfoEntity();
        if (result == null || "".equals(result) || "{}".equals(result)) {
            // Same rule as parseIdCard: blank input returns null.
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject HEALTHCARE_CARD_RSP = jsonObject.optJSONObject("HEALTHCARE_CARD_RSP");
            // A missing response object is checked here and returns the entity without resources,
            // instead of failing inside the try.
            if (HEALTHCARE_CARD_RSP == null) {
                return information;
            }
            String code = HEALTHCARE_CARD_RSP.optString("code", "");
            String msg = HEALTHCARE_CARD_RSP.optString("msg", "");
            // Both code "00" and this exact msg text must match. Any other msg gives an empty
            // list, even when the code is "00".
            if (code.equals("00") && msg.equals("成功")) {
                String datas = HEALTHCARE_CARD_RSP.optString("datas", "");
                JSONArray array = new JSONArray(datas);
                List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    CardInfoEntity.ResourceEntity resource = new CardInfoEntity.ResourceEntity();
                    JSONObject licence_struct = array.optJSONObject(i);
                    // Each element's LICENCE_STRUCT.DATA string is parsed just as in parseIdCard
                    // before its fields are copied.
                    JSONObject licence = licence_struct.optJSONObject("LICENCE_STRUCT");
                    String data2 = licence.optString("DATA", "");
                    JSONObject datajson = new JSONObject(data2);
                    resource.setSex(datajson.optString("AAC004", ""));
                    resource.setIdcard(datajson.optString("AAC002", ""));
                    resource.setName(datajson.optString("AAC003", ""));
                    resource.setCsrq(datajson.optString("AAC006", ""));
                    resource.setSocial_card(datajson.optString("AAC001", ""));
                    resources.add(resource);
                }
                information.setResources(resources);
            } else {
                information.setResources(new ArrayList<CardInfoEntity.ResourceEntity>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return information;
    }

    /**
     * 居民参保 
     */
    public CardInfoEntity parsePersonalParticipation(String result, CardInfoEntity.ResourceEntity resource) {
        // The caller's resource object is filled in place and becomes the single element of the
        // result. Any fields it already held are kept, except the eight set below.
        CardInfoEntity information = new CardInfoEntity();
        if (result == null || "".equals(result) || "{}".equals(result)) {
            // Blank input returns an empty entity and leaves the passed resource untouched.
            return information;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject juminCBobject = jsonObject.optJSONObject("QRY_PERSONAL_PARTICIPATION_STATUS_RSP");
            String code = juminCBobject.optString("code", "");
            if (code.equals("00")) {//查询成功
                List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
                if (juminCBobject == null) {
                    return information;
                }
                String string = juminCBobject.optString("datas", "");
                // datas holds a JSON object whose output is a further JSON string containing
                // resultset. Unlike parseSocialSecurity, no inner code is checked.
                JSONObject datasObject = new JSONObject(string);
                String output = datasObject.optString("output", "");
                JSONObject outputObject = new JSONObject(output);
                JSONObject resultset = outputObject.optJSONObject("resultset");

                // These setters change the caller's own object. The caller sees the new values
                // through its own reference as well as through the returned list.
                resource.setShebao_personstate(resultset.optString("aac008", ""));
                resource.setShebao_JBSJ(resultset.optString("aae036", ""));
                resource.setShebao_No(resultset.optString("aac001", ""));
                resource.setShebao_XZLX(resultset.optString("aae140", ""));
                resource.setShebao_BLLX(resultset.optString("aaa040", ""));
                resource.setShebao_state(resultset.optString("aac031", ""));
                resource.setShebao_JBR(resultset.optString("aae011", ""));
                resource.setShebao_CBRQ(resultset.optString("aac030", ""));

                resources.add(resource);
                information.setResources(resources);
            } else {
                // On a non-"00" code the passed resource is left unchanged and is not included in
                // the empty list.
                information.setResources(new ArrayList<CardInfoEntity.ResourceEntity>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return information;
    }

}
