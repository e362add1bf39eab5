/*
 * Central table of endpoint addresses and contact links for the app's network code. Every endpoint
 * constant is the base address plus a web-service method name, all resolved once when the class is
 * first loaded. The package-private constants are reachable only from this package, while the
 * phone, chat and agreement values are public for use elsewhere.
 */
package com.kj2100.xhkjtk.api2;

public class ApiUrls {
    /**
     * Read from the system property xhkjtk.baseUrl when the class initializes, falling back to the
     * built-in address, so changing the property afterwards does not affect the constants below.
     * The value must end with a slash because method names are appended directly: a base of "X/"
     * gives "X/UserLogin", while "X" would give "XUserLogin".
     */
    private static final String BASE_URL = System.getProperty("xhkjtk.baseUrl", "http://tiku.school.example/WS_School_Student_Questions.asmx/");

    /**
     * BASE_URL comes from a runtime call, so none of these are compile-time constants. They are
     * computed at class initialization rather than inlined into callers, and they all follow a
     * base override together.
     */
    static final String USER_LOGIN_URL = BASE_URL + "UserLogin";//用户名密码登录
    static final String USER_LOGIN_BY_PHONE_URL = BASE_URL + "UserLoginByPhone";//手机快捷登录
    static final String PHONE_CODE_URL = BASE_URL + "GetUserPhoneCode";//获取手机验证码
    static final String QUESTION_POOL_TYPE_LIST_URL = BASE_URL + "Question_Pool_Type_List";//试题大类列表
    static final String EXAM_CLASS_TYPE_LIST_URL = BASE_URL + "ExamClass_Type_List";//考试大类列表
    static final String PAPER_EXAM_DIRECTORY_URL = BASE_URL + "User_Question_Directory_Sites_Paper_ExameTest";//试卷-选考目录列表
    static final String SAVE_EXAM_RECORDS_URL = BASE_URL + "SaveUserExamRecordsData";//提交答题记录（练习模式）
    static final String ALL_ANALYTICAL_URL = BASE_URL + "GetDirectory_SitesIDAllAnalytical";//获取全部解析目录
    static final String ANSWER_ANALYTICAL_URL = BASE_URL + "AnswerAnalytical";//试卷-选考解析
    static final String WRONG_ANALYTICAL_DIRECTORY_URL = BASE_URL + "GetDirectory_SitesIDWrongAnalytical";//获取错题解析目录
    static final String COLLECTION_ANSWER_TYPE_URL = BASE_URL + "User_TestCollectionQuestionsUser_Question_Answer_Type";//获取收藏试题类型列表
    static final String REVIEW_WRONG_DIRECTORY_URL = BASE_URL + "UserReviewTheWrongQuestionDirectory_Sites";//用户复习错题
    static final String WRONG_PAPER_EXAM_URL = BASE_URL + "User_WrongQuestion_Directory_Sites_Paper_ExameTest";//错题模拟考试（章节选择）
    static final String SAVE_WRONG_RECORDS_URL = BASE_URL + "SaveUserExamRecordsWrongData";//提交答题记录（错题模式）
    static final String ALL_WRONG_ANALYTICAL_URL = BASE_URL + "GetDirectory_SitesIDWrongAllAnalytical";//获取所有错题解析目录
    static final String REVIEW_COLLECTION_DIRECTORY_URL = BASE_URL + "UserReviewTheCollectionQuestionDirectory_Sites";//复习收藏试题里面章节列表
    static final String REVIEW_COLLECTION_EXAM_URL = BASE_URL + "UserReviewTheCollectionQuestionDirectory_Sites_ExameTest";//复习收藏试题模拟考试测试页面
    static final String SAVE_REVIEW_COLLECTION_RECORDS_URL = BASE_URL + "SaveUserReviewTheCollectionQuestionExamRecordsDataAPI";//提交记录复习收藏
    static final String REVIEW_COLLECTION_ANALYTICAL_URL = BASE_URL + "GetReviewTheCollectionQuestionAllAnalytical";//复习收藏试题列表跳转到解析页
    static final String REVIEW_COLLECTION_WRONG_URL = BASE_URL + "ReviewTheCollectionQuestionWrongAllAnalytical";//复习收藏-获取收藏夹错题目录内容集合
    static final String ADVANCED_TEST_URL = BASE_URL + "UserMaster_Advanced_Test";//网校-网校卷测试
    static final String UPDATE_PASSWORD_URL = BASE_URL + "UpdateStudent_UserPassWord";//修改密码
    static final String CHECK_UPDATE_URL = BASE_URL + "IsUpdateVersionAndroid";//检查版本更新
    static final String THIRD_PARTY_LOGIN_URL = BASE_URL + "UserThird_Party_Login";//第三方登录
    static final String BIND_THIRD_PARTY_URL = BASE_URL + "BindUserThird_Party";//绑定第三方
    static final String ONE_QUESTION_ANALYTICAL_URL = BASE_URL + "GetAnserAnalyticalOneQuestions";//获取某个题的解析
    static final String TIP_COURSE_MESSAGE_URL = BASE_URL + "GetTipCourseMessage";//获取课程消息提醒
    static final String COURSE_ACTIVITY_URL = BASE_URL + "getCourse_Activity";//获取用户课程活动列表
    static final String WEIXIN_PAY_URL = BASE_URL + "WeiXinPaySendMessage";//微信发起支付
    static final String ALIPAY_PAY_URL= BASE_URL + "ZFBPaySendMessage";//支付宝发起支付
    static final String COURSE_LESSON_LIST_URL= BASE_URL + "GetCourse_LessonList";//课程对应的所有课时目录
    static final String COMBINATION_PAPERS_URL = BASE_URL + "Combination_Test_Papers";//组合试卷
    static final String WRONG_ANSWER_ANALYTICAL_URL = BASE_URL + "GetWrongAnswerAnalytical";//错题解析
    static final String STUDENT_COURSE_CHAPTER_URL = BASE_URL + "GetStudentCourseChapter";//获取课程章节对应的试卷ID
    static final String SAVE_PAPER_RECORDS_URL = BASE_URL + "SaveUserPaperExamRecordsData";//提交试卷答题
    static final String IMAGE_CODE_URL = BASE_URL + "GetImageCode";//获取图形验证码
    static final String DIRECTORY_URL = BASE_URL + "GetDirectory";//章节目录

    /**
     * In tel: scheme form, as a phone-dialing URI expects, with the number kept as a separate
     * literal.
     */
    public static final String SERVICE_PHONE = "tel:" + "4000000000";//拨打电话
    /**
     * A custom-scheme URI built by joining two literals with +. The join falls inside the web_src
     * parameter, so the pieces must stay in this order.
     */
    public static final String QQ_CHAT_URI = "mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type" +
            "=web&web_src=http:://wpa.b.qq.com";//调用 qq
    /**
     * Not built from BASE_URL, so the base override does not move it, and unlike the agreement
     * page it is package-private.
     */
    static final String APK_DOWNLOAD_URL = "http://www.school.example/app/xhkjtk.apk";
    public static final String AGREEMENT_URL = "http://www.school.example/app/xhkjtk_agreement.html";

}
