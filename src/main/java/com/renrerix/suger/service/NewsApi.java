/*
 * Builds HTTP requests for the news, comment, user, advert and share endpoints and turns each JSON
 * reply into a response object. Every public method fills an HttpRequest with a label, method,
 * relative URL and parameters, then passes it with a response class to request, which runs it
 * through the shared HttpClient and parses the body. The user id comes from getUserId, which
 * prefers the logged-in item and falls back to the application's stored id. A single instance is
 * created by getInstance and holds the client and the application context.
 */
package com.renrerix.suger.service;

import android.content.Context;
import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.http.HttpClient;
import com.renrerix.marriagescoring.lib.http.HttpRequest;
import com.renrerix.marriagescoring.lib.util.AppVersionUtil;
import com.renrerix.marriagescoring.lib.util.Base64Encoder;
import com.renrerix.marriagescoring.lib.util.DeviceIdUtil;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.ui.data.BaseHttpResponse;
import com.renrerix.suger.ui.data._AdItem;
import com.renrerix.suger.ui.data._CoaxItem;
import com.renrerix.suger.ui.data._CommentItem;
import com.renrerix.suger.ui.data._ContentItem;
import com.renrerix.suger.ui.data._HeadImageItem;
import com.renrerix.suger.ui.data._LoginItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;
import com.renrerix.suger.ui.data._MiracleItem;
import com.renrerix.suger.ui.data._NextItem;
import com.renrerix.suger.ui.data._WeekendItem;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public final class NewsApi {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NewsApi instance;

    protected HttpClient client;
    protected Context context;

    protected NewsApi() {
        // Both values are read once at construction, so if the application context is not yet set,
        // context stays null for this instance.
        this.client = HttpClient.getInstance();
        this.context = MarryApplication.appContext;
    }

    public static NewsApi getInstance() {
        if (instance == null) {
            instance = new NewsApi();
        }
        return instance;
    }

    /**
     * responseClass must be BaseHttpResponse or a subclass with a public no-argument constructor.
     * Otherwise newInstance or the cast throws, and the method returns null.
     */
    private BaseHttpResponse request(HttpRequest request, Class responseClass) {
        BaseHttpResponse response = null;
        try {
            // Runs the request and waits for the body, which is then parsed as a JSON object, so a
            // non-JSON reply throws and leads to null.
            String body = this.client.execute(request);
            // Reflection creates the requested type, so one parse path serves every endpoint.
            response = (BaseHttpResponse) responseClass.newInstance();
            JSONObject jo = new JSONObject(body);
            // The subclass's own fromJsonObject fills its fields from the whole reply.
            response.fromJsonObject(jo);

            //检查是否非onlyBaseBaseHttpResponse的http请求
            //是，则填充response
            if (!responseClass.equals(BaseHttpResponse.class)) {
                BaseHttpResponse responseHeader = new BaseHttpResponse();
                responseHeader.fromJsonObject(jo);
                response.message = responseHeader.message;
                response.page = responseHeader.page;
                response.success = responseHeader.success;
                response.totaldatasource = responseHeader.totaldatasource;
                response.totalpage = responseHeader.totalpage;
            }
        } catch (Exception ex) {
            // Any failure, whether network, JSON or reflection, makes the result null, so every
            // caller must check for null.
            response = null;
        }
        return response;
    }

    private static String formatDate(Calendar c, String format) {
        // A null date means the current time, so loadNewsByDate(null) asks for the current day's
        // list.
        if (c == null) {
            c = Calendar.getInstance();
        }
        // SimpleDateFormat uses the default locale and time zone.
        return new SimpleDateFormat(format).format(c.getTime());
    }

    private static String getUserId() {
        _LoginItemDataSource user = MarryApplication.getLoginItem();
        // A login item with an empty user id counts as no login, and the application-wide id is
        // used instead; newUser checks that value for emptiness.
        if (user != null && !TextUtils.isEmpty(user.userId)) {
            return user.userId;
        }
        return MarryApplication.userId;
    }

    /**
     * 查询新闻列表（按分类）
     *
     * @param type 新闻类别
     */
    public final _CoaxItem loadNewsByType(int type) {
        HttpRequest request = new HttpRequest();
        request.name = "查询新闻列表（按分类）";
        request.method = "GET";
        // Always asks for the first page of 30 items; type goes into the query string as given.
        request.url = "/news/typeNews?newsTypeId=" + type + "&page=1&pageSize=30";
        return (_CoaxItem) request(request, _CoaxItem.class);
    }

    /**
     * Get appeared news list by date
     * <p>
     * 查询新闻列表（按日期）
     */
    public final _CoaxItem loadNewsByDate(Calendar date) {
        HttpRequest request = new HttpRequest();
        request.name = "查询新闻列表（按日期）";
        request.method = "POST";
        request.url = "/news/dateNews";
        // The date is sent as year-month-day text built by formatDate.
        request.addParam("findDate", formatDate(date, "yyyy-MM-dd"));
        request.addParam("userId", getUserId());
        // Fixed status 1, the first page and 12 items per page.
        request.addParam("status", "1");
        request.addParam("page", "1");
        request.addParam("pageSize", "12");
        return (_CoaxItem) request(request, _CoaxItem.class);
    }

    /**
     * Get the news the user may be interested in
     */
    public final _CoaxItem loadInterestNews(String newsId, String date) {
        HttpRequest request = new HttpRequest();
        request.name = "你可能感兴趣";
        request.method = "POST";
        request.url = "/news/interest";
        request.addParam("newsId", newsId);
        // The date string is passed through unchanged, unlike loadNewsByDate, which formats a
        // Calendar.
        request.addParam("findDate", date);
        return (_CoaxItem) request(request, _CoaxItem.class);
    }

    /**
     * Get the news of the last five days
     */
    public final _WeekendItem loadWeekendNews() {
        HttpRequest request = new HttpRequest();
        request.name = "最近五天新闻";
        request.method = "GET";
        // The user id is appended to the query string; a null id becomes the text null through
        // string concatenation.
        request.url = "/news/weekNews?userId=" + getUserId();
        return (_WeekendItem) request(request, _WeekendItem.class);
    }

    /**
     * Get the content of the given news
     */
    public final _ContentItem loadNewsContent(String newsId) {
        HttpRequest request = new HttpRequest();
        request.name = "新闻详情";
        request.method = "GET";
        // newsId is appended to the URL exactly as given.
        request.url = "/news/newsContent?newsId=" + newsId;
        return (_ContentItem) request(request, _ContentItem.class);
    }

    public final BaseHttpResponse saveComment(String newsId, String parent, String context) {
        HttpRequest request = new HttpRequest();
        request.name = "保存评论 ";
        request.method = "POST";
        request.url = "/comment/saveComment";
        request.addParam("comView.newsId", newsId);
        request.addParam("comView.userId", getUserId());
        // parent is sent in the comment id field alongside the news and user ids.
        request.addParam("comView.commentId", parent);
        request.addParam("comView.context", context);
        // Only the base header fields come back, since passing BaseHttpResponse itself skips the
        // header copy in request.
        return request(request, BaseHttpResponse.class);
    }


    /**
     * Get the hot comments of the given news
     */
    public final _CommentItem loadTopComments(String newsId) {
        HttpRequest request = new HttpRequest();
        request.name = "最热评论";
        request.method = "GET";
        // Both ids are added to the query string; a null user id would appear as the text null.
        request.url = "/comment/topComment?comView.newsId=" + newsId + "&userId=" + getUserId();
        return (_CommentItem) request(request, _CommentItem.class);
    }

    /**
     * Get the comment list of the given news
     */
    public final _CommentItem loadCommentList(String newsId, int page, int pageSize) {
        HttpRequest request = new HttpRequest();
        request.name = "评论列表";
        request.method = "GET";
        // page and pageSize are passed straight through, unlike the fixed paging of the other list
        // calls.
        request.url = "/comment/commentList?comView.newsId=" + newsId + "&userId=" + getUserId() + "&page=" + page + "&pageSize=" + pageSize;
        return (_CommentItem) request(request, _CommentItem.class);
    }

    /**
     * 赞
     * <p>
     * comView.commentId 评论id
     * comView.userId 用户id
     */
    public final BaseHttpResponse praiseComment(String commentId) {
        HttpRequest request = new HttpRequest();
        request.name = "赞";
        request.method = "POST";
        request.url = "/comment/praise";
        // Posts the current user and the comment id; only the header fields are read back.
        request.addParam("comView.userId", getUserId());
        request.addParam("comView.commentId", commentId);
        return request(request, BaseHttpResponse.class);
    }

    /**
     * 举报
     * <p>
     * reportView.informerId 用户id
     * reportView.commentId 评论id
     * reportView.type 举报类型
     */
    public final BaseHttpResponse reportComment(String commentId) {
        HttpRequest request = new HttpRequest();
        request.name = "保存举报";
        request.method = "POST";
        request.url = "/report/saveReport";
        request.addParam("reportView.informerId", getUserId());
        request.addParam("reportView.commentId", commentId);
        // The report type is fixed, so every report sent from here carries the same value.
        request.addParam("reportView.type", "5");
        return request(request, BaseHttpResponse.class);
    }

    /**
     * Get the atlas list of the given date
     */
    public final _NextItem loadAtlas(String date) {
        HttpRequest request = new HttpRequest();
        request.name = "查询新闻列表（按分类）";
        request.method = "GET";
        // The date text goes into the URL unchanged, with fixed status 1 and the first page of 30.
        request.url = "/atlas/atlasList?date=" + date + "&status=1&userId=" + getUserId() + "&page=1&pageSize=30";
        return (_NextItem) request(request, _NextItem.class);
    }

    /**
     * Get the daily miracle content
     */
    public final _MiracleItem loadMiracle(Calendar dateTime, int group) {
        HttpRequest request = new HttpRequest();
        request.name = "每日一葩";
        request.method = "GET";
        request.url = "/miracle/miracleContent?date=" +
                formatDate(dateTime, "yyyy-MM-dd") + "&userId=" + getUserId() + "&status=" + group;
        return (_MiracleItem) request(request, _MiracleItem.class);
    }

    /**
     * 赞
     */
    public final BaseHttpResponse praiseNews(String newsId) {
        HttpRequest request = new HttpRequest();
        request.name = "赞";
        request.method = "POST";
        request.url = "/news/praise";
        // stepNews below sends the same two fields to the step endpoint.
        request.addParam("userId", getUserId());
        request.addParam("newsId", newsId);
        return request(request, BaseHttpResponse.class);
    }

    /**
     * 踩
     */
    public final BaseHttpResponse stepNews(String newsId) {
        HttpRequest request = new HttpRequest();
        request.name = "踩";
        request.method = "POST";
        request.url = "/news/step";
        request.addParam("userId", getUserId());
        request.addParam("newsId", newsId);
        return request(request, BaseHttpResponse.class);
    }

    /**
     * 修改阅读状态
     */
    public final BaseHttpResponse markNewsRead(String newsId) {
        HttpRequest request = new HttpRequest();
        request.name = "修改阅读状态";
        request.method = "POST";
        request.url = "/news/updateReadStatus";
        // Records the read status on the server; the local read set kept by DateStateCache and
        // PrefsStore is not touched here.
        request.addParam("userId", getUserId());
        request.addParam("newsId", newsId);
        return request(request, BaseHttpResponse.class);
    }

    /**
     * 新增用户
     * <p>
     * inPhoneView.imei   手机的唯一标识
     */
    public final _WeekendItem newUser() {
        HttpRequest request = new HttpRequest();
        request.name = "添加新用户";
        request.method = "POST";
        request.url = "/user/newUser";
        String userId = getUserId();
        // Without a user id, the device id identifies the phone; with one, the existing id is sent
        // instead.
        if (TextUtils.isEmpty(userId)) {
            request.addParam("inPhoneView.imei", DeviceIdUtil.getDeviceId(MarryApplication.appContext));
        } else {
            request.addParam("userView.id", userId);
        }
        // Channel, IP, OS name and version name are added in both cases.
        request.addParam("inPhoneView.channel", MarryApplication.getChannel());
        //inPhoneView.loginIp 登录ip
        request.addParam("inPhoneView.loginIp", MarryApplication.getIpAddress());
        //inPhoneView.phoneOs 手机系统
        request.addParam("inPhoneView.phoneOs", "Android");
        //inPhoneView.versionNo 版本号
        request.addParam("inPhoneView.versionNo", AppVersionUtil
                .getVersionName(MarryApplication.appContext));
        // The reply is parsed with the same type as loadWeekendNews.
        return (_WeekendItem) request(request, _WeekendItem.class);
    }

    /**
     * 登陆
     * <p>
     * userView.userName 用户名
     * userView.password 密码
     */
    public final _LoginItem login(String userName, String password) {
        HttpRequest request = new HttpRequest();
        request.name = "赞";
        request.method = "POST";
        request.url = "/user/login";
        // Credentials go into the POST body as given; the returned _LoginItem is not stored here,
        // so the caller must keep it.
        request.addParam("userView.userName", userName);
        request.addParam("userView.password", password);
        return (_LoginItem) request(request, _LoginItem.class);
    }

    public final _LoginItem updateUserInfo(String nickName, String sex, String age) {
        HttpRequest request = new HttpRequest();
        request.name = "新增投票测试";
        request.method = "POST";
        request.url = "/user/updateUserInfo";
        // Sends the current user id with the new profile values; the reply is parsed as a
        // _LoginItem.
        request.addParam("userView.id", getUserId());
        request.addParam("userView.nickName", nickName);
        request.addParam("userView.sex", sex);
        request.addParam("userView.age", age);
        return (_LoginItem) request(request, _LoginItem.class);
    }

    /**
     * 注册
     * <p>
     * userView.userName 用户名
     * userView.password 密码
     */
    public final _LoginItem register(String userName, String password) {
        HttpRequest request = new HttpRequest();
        request.name = "赞";
        request.method = "POST";
        request.url = "/user/register";
        // Same fields as login, posted to the register endpoint.
        request.addParam("userView.userName", userName);
        request.addParam("userView.password", password);
        return (_LoginItem) request(request, _LoginItem.class);
    }

    /**
     * 保存第三方登录信息
     * <p>
     * userView.userName 用户名
     * userView.headImage 头像
     * userView.nickName 昵称
     * userView.age 年龄
     * userView.sex 性别
     */
    public final _LoginItem thirdPartyLogin(String userName, String headImage, String nickName, String age, String Sex) {
        HttpRequest request = new HttpRequest();
        request.name = "赞";
        request.method = "POST";
        request.url = "/user/thirdPartyLogin";
        // The profile fields are sent as given together with the user name in one request.
        request.addParam("userView.userName", userName);
        request.addParam("userView.headImage", headImage);
        request.addParam("userView.nickName", nickName);
        request.addParam("userView.age", age);
        request.addParam("userView.sex", Sex);
        return (_LoginItem) request(request, _LoginItem.class);
    }

    /**
     * 查询用户信息
     * <p>
     * userView.id 用户id
     */
    public final _LoginItem loadUserInfo() {
        HttpRequest request = new HttpRequest();
        request.name = "最热评论";
        request.method = "GET";
        // The current user id goes into the query string; the reply is parsed as a _LoginItem.
        request.url = "/user/userInfo?userView.id=" + getUserId();
        return (_LoginItem) request(request, _LoginItem.class);
    }

    // 上传用户头像
    public final _HeadImageItem uploadHeadImage(String filePath) {
        HttpRequest request = new HttpRequest();
        request.name = "添加用户图片";
        request.method = "POST";
        request.url = "/user/updateHeadImage";
        // The whole file is read and Base64-encoded before the request is built, so the body grows
        // with the image size.
        request.addParam("image", encodeFile(filePath));
        // The user id is sent after the image so the server can tie the upload to the current
        // user.
        request.addParam("userView.id", getUserId());
        return (_HeadImageItem) request(request, _HeadImageItem.class);
    }

    // 保存分享信息
    public final BaseHttpResponse shareNewsRecord(String newsId) {
        HttpRequest request = new HttpRequest();
        request.name = "分享";
        request.method = "GET";
        // Same endpoint and parameters as shareNews.
        request.url = "/news/share?newsId=" + newsId + "&userId=" + getUserId();
        return request(request, BaseHttpResponse.class);
    }

    // 保存意见反馈
    /*
    * fbView.context 反馈内容
    * */
    public final BaseHttpResponse submitFeedback(String mContent) {
        HttpRequest request = new HttpRequest();
        request.name = "添加用户图片";
        request.method = "POST";
        request.url = "/feedback/saveFeedBack";
        // The feedback text and the user id are the only parameters.
        request.addParam("fbView.context", mContent);
        request.addParam("userId", getUserId());
        return request(request, BaseHttpResponse.class);
    }

    public final _AdItem loadTopAd() {
        HttpRequest request = new HttpRequest();
        request.name = "最热评论";
        request.method = "GET";
        // No user or paging parameters are sent.
        request.url = "/ad/findUserAd";
        return (_AdItem) request(request, _AdItem.class);
    }

    public final BaseHttpResponse shareNews(String newsId) {
        HttpRequest request = new HttpRequest();
        request.name = "分享";
        request.method = "GET";
        request.url = "/news/share?newsId=" + newsId + "&userId=" + getUserId();
        return request(request, BaseHttpResponse.class);
    }

    public final BaseHttpResponse shareMiracle(String miracleId) {
        HttpRequest request = new HttpRequest();
        request.name = "分享";
        request.method = "GET";
        // Same pattern as shareNews, but on the miracle endpoint with its id.
        request.url = "/miracle/share?miracleId=" + miracleId + "&userId=" + getUserId();
        return request(request, BaseHttpResponse.class);
    }

    private static String encodeFile(String path) {
        File file = new File(path);
        // The buffer is sized from File.length(), which is 0 for a missing file; opening that file
        // then throws, and the catch also leaves an empty buffer.
        byte[] buffer = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            // readFully keeps reading until the buffer is full and throws if the file ends early,
            // for example if it shrinks after its length was taken.
            new DataInputStream(in).readFully(buffer);
            in.close();
        } catch (Exception ex) {
            // An unreadable file is sent empty, which the server refuses, not as zeros.
            buffer = new byte[0];
        }
        return new Base64Encoder().encode(buffer);
    }
}
