/*
 * Talks to one remote endpoint through synchronous form POSTs: each call sends a controller and
 * action pair plus its own parameters to baseUrl, parses the JSON reply and treats statusCode 1 as
 * success. On success, lists of Summary or NewsItem are built from the reply's summarylist array;
 * on any other status, statusDesc is logged. The constructor resolves baseUrl through
 * AesCrypto.decrypt, so that class's key and iv must be set before an instance is made. Failures
 * are not thrown to the caller; they come back as null, false or the string fail.
 */
package com.mirovik.ffxivassistant.c;

import android.util.Log;

import com.mirovik.ffxivassistant.b.NewsItem;
import com.mirovik.ffxivassistant.b.Summary;
import com.mirovik.ffxivassistant.d.AesCrypto;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 接口请求类
 * @class ApiClient
 */
public class ApiClient {

    /** 基地址 */
    private String baseUrl = "";
    /** 标签 */
    private String tag = ApiClient.class.getSimpleName();
    /** 平台 */
    private String platform = "1";
    /** 下载码 */
    private String downloadCode = "";
    /** Http请求对象 */
    private FinalHttp httpClient = new FinalHttp();

    /**
     * If decryption fails, AesCrypto returns null, and baseUrl stays null for every later request.
     */
    public ApiClient() {
        httpClient.addHeader("User-agent", "");
        // 解密网址
        baseUrl = AesCrypto.decrypt(baseUrl);
    }

    /**
     * 获取攻略信息
     * @fun getStrategies
     * @param start 开始条数
     * @return List<Summary>
     */
    public List getStrategies(int start) {
        // Page size is fixed at 6, and start is sent as text, so start 12 goes out as "12".
        AjaxParams param = new AjaxParams();
        param.put("controller", "Summary");
        param.put("action", "strategy");
        param.put("start", start + "");
        param.put("count", "6");
        // Blocks the calling thread until the server answers; the cast expects the reply body as a
        // String.
        String result = (String) httpClient.postSync(baseUrl, param);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("statusCode") == 1) {
                List<Summary> itemList = new ArrayList<Summary>();
                JSONArray array = json.getJSONArray("summarylist");
                // getString throws if any item lacks summary, title or url; the catch below then
                // drops the whole list, so the method returns null and never a partial list.
                for (int i = 0; i < array.length(); i++) {
                    Summary summary = new Summary();
                    JSONObject object = array.getJSONObject(i);
                    summary.setSummary(object.getString("summary"));
                    summary.setTitle(object.getString("title"));
                    summary.setUrl(object.getString("url"));
                    itemList.add(summary);
                }
                return itemList;
            } else {
                // A status other than 1 falls through to return null, the same result as a network
                // or parse failure, so callers cannot tell these cases apart.
                Log.e(tag, json.getString("statusDesc"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交反馈信息
     * @fun submitFeedback
     * @param msg 反馈信息
     * @return boolean 返回结果
     */
    public boolean submitFeedback(String msg) {
        AjaxParams param = new AjaxParams();
        param.put("controller", "Feedback");
        param.put("action", "submit");
        param.put("message", msg);
        param.put("platform", platform);
        String result = (String) httpClient.postSync(baseUrl, param);
        try {
            JSONObject json = new JSONObject(result);
            // Only statusCode 1 counts as success; any other code, an unparseable reply or an
            // exception yields false.
            if (json.getInt("statusCode") == 1) {
                return true;
            } else {
                Log.e(tag, json.getString("statusDesc"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测当前版本是否最新
     * @fun checkUpdate
     * @param clientVersion 客户端版本
     * @return String
     */
    public String checkUpdate(String clientVersion) {
        AjaxParams param = new AjaxParams();
        param.put("controller", "Version");
        param.put("action", "update");
        // downloadCode comes from the field initializer and is sent unchanged on every check.
        param.put("downloadCode", downloadCode);
        param.put("clientVersion", clientVersion);
        String result = (String) httpClient.postSync(baseUrl, param);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("statusCode") == 1) {
                // On success the server's url string is returned; every failure path returns the
                // literal fail instead.
                return json.getString("url");
            } else {
                Log.e(tag, json.getString("statusDesc"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "fail";
    }

    /**
     * 获取新闻信息
     * @fun getNews
     * @param start 开始条数
     * @return List<NewsItem>
     */
    public List getNews(int start) {
        AjaxParams param = new AjaxParams();
        param.put("controller", "Summary");
        param.put("action", "news");
        param.put("start", start + "");
        param.put("count", "6");
        String result = (String) httpClient.postSync(baseUrl, param);
        try {
            JSONObject json = new JSONObject(result);
            // Parsing matches getStrategies, except that each item also needs createTime; a
            // missing key in any item aborts the whole list.
            if (json.getInt("statusCode") == 1) {
                List<NewsItem> itemList = new ArrayList<NewsItem>();
                JSONArray array = json.getJSONArray("summarylist");
                for (int i = 0; i < array.length(); i++) {
                    NewsItem newsItem = new NewsItem();
                    JSONObject object = array.getJSONObject(i);
                    newsItem.setSummary(object.getString("summary"));
                    newsItem.setCreateTime(object.getString("createTime"));
                    newsItem.setTitle(object.getString("title"));
                    newsItem.setUrl(object.getString("url"));
                    newsItem.setExtra(object.getString(""));
                    itemList.add(newsItem);
                }
                return itemList;
            } else {
                Log.e(tag, json.getString("statusDesc"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
