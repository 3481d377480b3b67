/*
 * Turns the server's JSON replies into OpinionItem objects: parseList reads a list of feedback
 * rows, and parseDetail reads one feedback record with its attachments and handling steps. Both
 * unwrap the same envelope, a named response object holding CODE, SUCCESS and DATA. Nested objects
 * and arrays are read as strings and parsed again. A JSONException is printed and swallowed, so
 * callers get whatever was built before the failure instead of an exception.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpinionParser {

    /**
     * Adds rows only when SUCCESS is "true" and CODE is "0"; otherwise the list stays empty. Each
     * row becomes an item holding the title as content, the submit date formatted, and the order
     * id.
     */
    public List<OpinionItem> parseList(String content){
        List<OpinionItem> opinionItems = new ArrayList<>();
        try {
            JSONObject opination = new JSONObject(content);
            String mQUERY_FEEDBACK_ORDER = opination.optString("QUERY_FEEDBACK_ORDER_RSP", "");
            JSONObject QUERY_FEEDBACK_ORDER = new JSONObject(mQUERY_FEEDBACK_ORDER);
            String mCODE = QUERY_FEEDBACK_ORDER.optString("CODE", "");
            String mSUCCESS = QUERY_FEEDBACK_ORDER.optString("SUCCESS", "");
            String mDATA = QUERY_FEEDBACK_ORDER.optString("DATA", "");
            // DATA is parsed before the success test, so a reply without DATA throws here and also
            // ends with an empty list.
            JSONObject DATA = new JSONObject(mDATA);
            String mROWS = DATA.optString("ROWS", "");
            if ("true".equals(mSUCCESS) && "0".equals(mCODE)) {
                JSONArray ROWS = new JSONArray(mROWS);
                for (int i = 0; i < ROWS.length(); i++) {
                    OpinionItem opinionItem = new OpinionItem();
                    // Each row is parsed again from its string form; a row that is not an object
                    // throws and ends the loop, keeping the rows already added.
                    JSONObject newjObj = new JSONObject(ROWS.get(i).toString());
                    opinionItem.setContent(newjObj.optString("FEEDBACK_TITLE", ""));
                    String mTime = newjObj.optString("FEEDBACK_SUBMIT_TIME", "");
                    opinionItem.setTime(formatDate(mTime));
                    opinionItem.setOpinionId(newjObj.optString("FEEDBACK_ORDER_ID", ""));
                    opinionItems.add(opinionItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return opinionItems;
    }

    /**
     * Fields are copied as soon as DATA parses. Several setters receive keys whose names differ
     * from the setter's; the pairing here decides what the view shows.
     */
    public OpinionItem parseDetail(String content){
        OpinionItem opinionItem = new OpinionItem();
        List<JSONObject> objects = new ArrayList<>();
        try {
            JSONObject opination = new JSONObject(content);
            String mFEEDBACK_ORDER_DETAIL = opination.optString("FEEDBACK_ORDER_DETAIL_RSP", "");

            JSONObject FEEDBACK_ORDER_DETAIL = new JSONObject(mFEEDBACK_ORDER_DETAIL);
            String mCODE = FEEDBACK_ORDER_DETAIL.optString("CODE", "");
            String mSUCCESS = FEEDBACK_ORDER_DETAIL.optString("SUCCESS", "");
            String mDATA = FEEDBACK_ORDER_DETAIL.optString("DATA", "");

            JSONObject DATA = new JSONObject(mDATA);
            opinionItem.setContact(DATA.optString("FEEDBACK_CODE", ""));
            opinionItem.setTitle(DATA.optString("FEEDBACK_USER_NAME", ""));
            opinionItem.setImageUrl(DATA.optString("FEEDBACK_STATE", ""));
            opinionItem.setContent(DATA.optString("FEEDBACK_CONTENT", ""));
            opinionItem.setReply(DATA.optString("FEEDBACK_PHONE", ""));
            opinionItem.setReplyTime(DATA.optString("FEEDBACK_ITEM", ""));
            opinionItem.setCategory(DATA.optString("FEEDBACK_DEPARTMENT", ""));
            opinionItem.setTime(formatDate(DATA.optString("FEEDBACK_SUBMIT_TIME", "")));
            String mFEEDBACK_ATTACH_FILE = DATA.optString("FEEDBACK_ATTACH_FILE", "");
            String mFEEDBACK_DEAL_PROCESS = DATA.optString("FEEDBACK_DEAL_PROCESS", "");

            // If either array is absent, its empty string fails to parse here, so no attachments
            // or state are set, though the plain fields above are kept.
            JSONArray FEEDBACK_ATTACH_FILE = new JSONArray(mFEEDBACK_ATTACH_FILE);
            JSONArray FEEDBACK_DEAL_PROCESS = new JSONArray(mFEEDBACK_DEAL_PROCESS);

            for (int i = 0; i < FEEDBACK_ATTACH_FILE.length(); i++) {
                JSONObject newjObj = new JSONObject(FEEDBACK_ATTACH_FILE.get(i).toString());
                // Each attachment is reduced to a new object holding only its original name and
                // access address, with empty strings for absent keys.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FILE_ORIGINAL_NAME", newjObj.optString("FILE_ORIGINAL_NAME", ""));
                jsonObject.put("FILE_ACCESS_ADDRESS", newjObj.optString("FILE_ACCESS_ADDRESS", ""));
                objects.add(jsonObject);
            }
            opinionItem.setAttachments(objects);
            // Each step overwrites the state, so the item ends with the DEAL_MESSAGE of the last
            // entry; an empty array leaves the state unset.
            for (int k = 0; k < FEEDBACK_DEAL_PROCESS.length(); k++) {
                JSONObject newjObj = FEEDBACK_DEAL_PROCESS.getJSONObject(k);
                opinionItem.setState(newjObj.optString("DEAL_MESSAGE", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return opinionItem;
    }

    /**
     * Reads the first eight characters as yyyyMMdd, so "20190305143000" becomes "2019-03-05". A
     * shorter text, such as a missing time, is returned as it is.
     */
    public String formatDate(String date) {
        if (date.length() < 8) {
            return date;
        }
        String data8 = date.substring(0, 8);
        return data8.substring(0, 4) + "-" + data8.substring(4, 6) + "-" + data8.substring(6, 8);
    }
}
