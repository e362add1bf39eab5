/*
 * Sends the question-bank app's requests through the fy.okhttp client. Almost every method is a
 * thin wrapper around post. post merges an optional bean and flat key/value pairs into one JSON
 * object, adds the stored user id, and hands the body to OkHttpUtils along with the caller's
 * callback. Results come back only through that callback. downloadApk is the one GET, and it
 * returns its RequestCall so the caller can hold on to it.
 */
package com.kj2100.xhkjtk.api2;

import com.fy.okhttp.OkHttpUtils;
import com.fy.okhttp.callback.Callback;
import com.fy.okhttp.callback.FileCallBack;
import com.fy.okhttp.request.RequestCall;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kj2100.xhkjtk.bean.AnswerBean;
import com.kj2100.xhkjtk.bean.CombinationAnswerBean;
import com.kj2100.xhkjtk.bean.RequestLoginByCodeBean;
import com.kj2100.xhkjtk.data.requestbean.RequestLoginBean;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.TDevice;

/**
 * 题库接口：每个请求以 JSON 体 POST 到 ApiUrls 中对应的地址
 */
public class ApiClient {
    /**
     * One Gson instance is shared by all requests; with its default settings it omits null fields
     * when a bean is turned into JSON.
     */
    private static final Gson GSON = new Gson();

    /**
     * 请求体为 bean 的字段（无 bean 时为空对象）加上 params 中的键值对；bean 没有 UserID 时补上当前用户的
     */
    private static void post(String url, Object bean, Callback callback, String... params) {
        // The bean must serialize to a JSON object. getAsJsonObject throws IllegalStateException
        // for anything else, such as a string or a list.
        JsonObject body = bean == null ? new JsonObject() : GSON.toJsonTree(bean).getAsJsonObject();
        // params is read as key, value, key, value, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last key. A key the bean already set is
        // overwritten by the param. Example: post(url, null, cb, "QPID", "7") builds {"QPID":"7"}
        // before the user id step.
        for (int i = 0; i < params.length; i += 2) {
            body.addProperty(params[i], params[i + 1]);
        }
        // Because Gson drops null fields, a bean whose UserID is null also gets the stored id. A
        // bean or param that did set UserID keeps its own value.
        if (!body.has("UserID")) {
            body.addProperty("UserID", SharedPreferencesUtil.getUserId());
        }
        OkHttpUtils.postJson(url, body.toString()).execute(callback);
    }

    //检查版本更新
    public static void checkAppVersion(Callback callback) {
        // Besides these two pairs, the body still gets the stored UserID from post.
        post(ApiUrls.CHECK_UPDATE_URL, null, callback, "VersionCode", TDevice.getVersionName(), "PlatformMode", "Android");
    }

    //用户名密码登录
    public static void login(RequestLoginBean bean, Callback callback) {
        // If the login bean writes a non-null UserID, that value wins over the stored one.
        post(ApiUrls.USER_LOGIN_URL, bean, callback);
    }

    //手机快捷登录
    public static void loginByPhone(RequestLoginByCodeBean bean, Callback callback) {
        post(ApiUrls.USER_LOGIN_BY_PHONE_URL, bean, callback);
    }

    //获取手机验证码
    public static void requestPhoneCode(String phone, Callback callback) {
        post(ApiUrls.PHONE_CODE_URL, null, callback, "PhoneNumber", phone);
    }

    //修改密码
    public static void updatePassword(String oldPassword, String newPassword, Callback callback) {
        post(ApiUrls.UPDATE_PASSWORD_URL, null, callback, "OldPassWord", oldPassword, "NewPassWord", newPassword);
    }

    //试题大类列表
    public static void getQuestionPoolTypes(Callback callback) {
        post(ApiUrls.QUESTION_POOL_TYPE_LIST_URL, null, callback);
    }

    //考试大类列表
    public static void getExamClassTypes(String qpid, Callback callback) {
        post(ApiUrls.EXAM_CLASS_TYPE_LIST_URL, null, callback, "QPID", qpid);
    }

    //章节练习试题
    public static void getPaperQuestions(String examClassId, String directorySitesId, String chapterId, Callback callback) {
        // The chapter, wrong-question and collection fetches send the same three keys and differ
        // only in the URL.
        post(ApiUrls.PAPER_EXAM_DIRECTORY_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directorySitesId, "ChapterID", chapterId);
    }

    //错题练习试题
    public static void getWrongQuestions(String examClassId, String directorySitesId, String chapterId, Callback callback) {
        post(ApiUrls.WRONG_PAPER_EXAM_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directorySitesId, "ChapterID", chapterId);
    }

    //收藏练习试题
    public static void getReviewCollectionQuestions(String examClassId, String directorySitesId, String chapterId, Callback callback) {
        post(ApiUrls.REVIEW_COLLECTION_EXAM_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directorySitesId, "ChapterID", chapterId);
    }

    //错题章节目录
    public static void getWrongQuestionDirectories(String ecIDs, Callback callback) {
        // The ecIDs string is sent unchanged under the ExamClassID key.
        post(ApiUrls.REVIEW_WRONG_DIRECTORY_URL, null, callback, "ExamClassID", ecIDs);
    }

    //收藏章节目录
    public static void getCollectionDirectories(String ecIDs, Callback callback) {
        post(ApiUrls.REVIEW_COLLECTION_DIRECTORY_URL, null, callback, "ExamClassID", ecIDs);
    }

    //组合试卷
    public static void getCombinationTestPapers(String ecIDs, Callback callback) {
        post(ApiUrls.COMBINATION_PAPERS_URL, null, callback, "ExamClassID", ecIDs);
    }

    //网校卷测试
    public static void getAdvancedTest(String ecIDs, String current, Callback callback) {
        post(ApiUrls.ADVANCED_TEST_URL, null, callback, "ExamClassID", ecIDs, "Current", current);
    }

    //全部解析
    public static void getAllAnalytical(String examClassId, String directoryId, Callback callback) {
        post(ApiUrls.ALL_ANALYTICAL_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directoryId);
    }

    //错题解析
    public static void getWrongAnalytical(String examClassId, String directoryId, Callback callback) {
        post(ApiUrls.WRONG_ANALYTICAL_DIRECTORY_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directoryId);
    }

    //错题模式的全部解析
    public static void getWrongAllAnalytical(String examClassId, String directoryId, Callback callback) {
        post(ApiUrls.ALL_WRONG_ANALYTICAL_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directoryId);
    }

    //收藏模式的全部解析
    public static void getCollectionAllAnalytical(String examClassId, String directoryId, Callback callback) {
        post(ApiUrls.REVIEW_COLLECTION_ANALYTICAL_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directoryId);
    }

    //收藏模式的错题解析
    public static void getCollectionWrongAnalytical(String examClassId, String directoryId, Callback callback) {
        post(ApiUrls.REVIEW_COLLECTION_WRONG_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directoryId);
    }

    //组合试卷全部解析
    public static void getAnswerAnalytical(String examClassId, String tagNumber, String paperId, Callback callback) {
        // Sends the same keys as the wrong-answer variant below; only the URL differs.
        post(ApiUrls.ANSWER_ANALYTICAL_URL, null, callback, "ExamClassID", examClassId, "TagNumber", tagNumber, "PaperID", paperId);
    }

    //组合试卷错题解析
    public static void getWrongAnswerAnalytical(String examClassId, String tagNumber, String paperId, Callback callback) {
        post(ApiUrls.WRONG_ANSWER_ANALYTICAL_URL, null, callback, "ExamClassID", examClassId, "TagNumber", tagNumber, "PaperID", paperId);
    }

    //提交答题记录（练习模式）
    public static void saveExamRecord(AnswerBean bean, Callback callback) {
        // The two saveExamRecord overloads are chosen by the bean's static type, so a
        // CombinationAnswerBean goes to the paper-records URL instead.
        post(ApiUrls.SAVE_EXAM_RECORDS_URL, bean, callback);
    }

    //提交试卷答题
    public static void saveExamRecord(CombinationAnswerBean bean, Callback callback) {
        post(ApiUrls.SAVE_PAPER_RECORDS_URL, bean, callback);
    }

    //提交答题记录（错题模式）
    public static void saveWrongRecord(AnswerBean bean, Callback callback) {
        post(ApiUrls.SAVE_WRONG_RECORDS_URL, bean, callback);
    }

    //提交答题记录（收藏模式）
    public static void saveCollectionRecord(AnswerBean bean, Callback callback) {
        post(ApiUrls.SAVE_REVIEW_COLLECTION_RECORDS_URL, bean, callback);
    }

    //收藏/取消收藏试题
    public static void toggleCollection(String examClassId, String directorySitesId, String subjectId, String chapterId, Callback callback) {
        // The body carries no add or remove flag, only the question's ids.
        post(ApiUrls.COLLECTION_ANSWER_TYPE_URL, null, callback, "ExamClassID", examClassId, "Directory_SitesID", directorySitesId, "SubjectID", subjectId, "ChapterID", chapterId);
    }

    //课程消息提醒
    public static void getTipCourseMessage(Callback callback) {
        post(ApiUrls.TIP_COURSE_MESSAGE_URL, null, callback);
    }

    //下载安装包，返回的 RequestCall 用于暂停
    public static RequestCall downloadApk(FileCallBack callback) {
        // A plain GET, with no JSON body and no UserID. The call starts at once and is then
        // returned to the caller.
        RequestCall call = OkHttpUtils.get(ApiUrls.APK_DOWNLOAD_URL);
        call.execute(callback);
        return call;
    }

    //课程活动列表
    public static void getCourseActivity(String qpid, Callback callback) {
        post(ApiUrls.COURSE_ACTIVITY_URL, null, callback, "QPID", qpid);
    }

    //课程的课时目录
    public static void getCourseLessons(String type, String id, Callback callback) {
        // The lesson type goes out under Lesson_Is, and the id under Lesson_IDs.
        post(ApiUrls.COURSE_LESSON_LIST_URL, null, callback, "Lesson_Is", type, "Lesson_IDs", id);
    }

    //课程章节
    public static void getStudentCourseChapters(String courseId, String teacherId, String classId, Callback callback) {
        post(ApiUrls.STUDENT_COURSE_CHAPTER_URL, null, callback, "CourseID", courseId, "TeacherID", teacherId, "ClassID", classId);
    }

    //图形验证码（图片）
    public static void getImageCode(Callback callback) {
        // Takes no arguments, so the body holds only the stored UserID.
        post(ApiUrls.IMAGE_CODE_URL, null, callback);
    }

    //章节目录
    public static void getQuestionDirectory(String ecIDs, Callback callback) {
        post(ApiUrls.DIRECTORY_URL, null, callback, "ExamClassID", ecIDs);
    }

    //发起支付：Codes.WEIXIN_PAY 为微信，其余为支付宝
    public static void requestPayment(int code, String productNames, String amount, String courseIds, Callback callback) {
        // Any code that is not Codes.WEIXIN_PAY picks the Alipay URL, so an unknown code still
        // starts an Alipay request. The body is the same for both.
        String url = code == Codes.WEIXIN_PAY ? ApiUrls.WEIXIN_PAY_URL : ApiUrls.ALIPAY_PAY_URL;
        post(url, null, callback, "ProductNames", productNames, "Amount", amount, "CourseIDs", courseIds);
    }
}
