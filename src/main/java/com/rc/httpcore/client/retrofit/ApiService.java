/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit builds each request from
 * the method's annotations, relative to its configured base URL, and returns an RxJava Observable,
 * so that Retrofit instance needs an RxJava call adapter. CommonResponse carries no payload; the
 * type argument of CommonDataResponse or CommonListResponse tells the converter which payload
 * class to parse. The endpoints cover sign-in, face comparison, device and package checks, exams,
 * practice tests, course learning and assessments, and some groups share a request type, such as
 * PaperQuReq for both question-detail calls.
 */
package com.rc.httpcore.client.retrofit;

import com.rc.httpcore.apk.AppInfo;
import com.rc.httpcore.pojo.AccessRecordBeanList;
import com.rc.httpcore.pojo.CategoryTreeList;
import com.rc.httpcore.pojo.CertVoList;
import com.rc.httpcore.pojo.ExamCourseVoList;
import com.rc.httpcore.pojo.ExamTopicList;
import com.rc.httpcore.pojo.LearnRecordVoList;
import com.rc.httpcore.pojo.MockLists;
import com.rc.httpcore.pojo.TopicClassifyVoList;
import com.rc.httpcore.vo.CommonDataResponse;
import com.rc.httpcore.vo.CommonListResponse;
import com.rc.httpcore.vo.CommonResponse;
import com.rc.httpcore.vo.request.AccessTokenReq;
import com.rc.httpcore.vo.request.ExamAnswerReq;
import com.rc.httpcore.vo.request.ExamLearnReq;
import com.rc.httpcore.vo.request.ExamScoreReq;
import com.rc.httpcore.vo.request.FaceCompareReq;
import com.rc.httpcore.vo.request.HandPaperReq;
import com.rc.httpcore.vo.request.HandPractiseReq;
import com.rc.httpcore.vo.request.LearnLoginReq;
import com.rc.httpcore.vo.request.LearnRecordReq;
import com.rc.httpcore.vo.request.MockAnswerReq;
import com.rc.httpcore.vo.request.PaperQuReq;
import com.rc.httpcore.vo.response.AccessTokenResp;
import com.rc.httpcore.vo.response.ApkInfoResp;
import com.rc.httpcore.vo.response.BannerImageBean;
import com.rc.httpcore.vo.response.ExamCourseVo;
import com.rc.httpcore.vo.response.ExamTopic;
import com.rc.httpcore.vo.response.ExamVerify;
import com.rc.httpcore.vo.response.HandPaperBean;
import com.rc.httpcore.vo.response.HandPractiseBean;
import com.rc.httpcore.vo.response.LearnBonusBean;
import com.rc.httpcore.vo.response.LearnLoginVo;
import com.rc.httpcore.vo.response.UserInfo;
import com.rc.httpcore.vo.response.ViolationBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("auth/cardNum")
    Observable<CommonDataResponse<LearnLoginVo>> cardNum(@Query("cardNum") String cardNum);

    @GET("auth/logout")
    Observable<CommonResponse> loginOut();

    @POST("auth/one/login")
    Observable<CommonDataResponse<AccessTokenResp>> authOneLogin(@Body AccessTokenReq tokenReq);

    /**
     * Same request type and String result as faceCompare below, but sent to a different path.
     */
    @POST("system/user/face/compare")
    Observable<CommonDataResponse<String>> compare(@Body FaceCompareReq req);

    @POST("algorithm/faceApi/compare")
    Observable<CommonDataResponse<String>> faceCompare(@Body FaceCompareReq req);

    /**
     * pcType is a primitive and is always sent, whereas a null hardwareNum is left out of the
     * query.
     */
    @GET("system/rotationChart/selectList")
    Observable<CommonListResponse<BannerImageBean>> bannerImages(@Query("hardwareNum") String hardwareNum, @Query("pcType") int pcType);

    /**
     * The double version is written into the query as text, so passing 2 sends version=2.0, not
     * version=2.
     */
    @GET("iot/aio/report")
    Observable<CommonDataResponse<AppInfo>> getCheck(@Query("deviceNo") String deviceNo, @Query("code") String code, @Query("version") double version);

    /**
     * A null id makes Retrofit fail to build the request, since path values may not be null;
     * non-null values are URL-encoded into the segment.
     */
    @GET("laboratory/apkfile/onepcApkDetail/{id}")
    Observable<CommonDataResponse<ApkInfoResp>> apkVersion(@Path("id") String id);

    /**
     * Both id and state fill path segments, so the update lives entirely in the URL and the PUT
     * goes out with an empty body.
     */
    @PUT("laboratory/apkfile/onepcApkUpdate/{id}/{state}")
    Observable<CommonResponse> onepcApkUpdate(@Path("id") String id, @Path("state") String state);

    @POST("exam/api/exam/handPaper")
    Observable<CommonDataResponse<HandPaperBean>> examHandPaper(@Body HandPaperReq req);

    /**
     * Shares the exact path and result type with queryUserInfo, so the two methods send identical
     * requests.
     */
    @GET("exam/api/myViolation")
    Observable<CommonDataResponse<UserInfo>> existTodoViolation();

    @GET("exam/api/myViolation")
    Observable<CommonDataResponse<UserInfo>> queryUserInfo();

    /**
     * page and pageSize are always sent; any of the three string values left null is omitted from
     * the query.
     */
    @GET("exam/api/violation/historyList")
    Observable<CommonDataResponse<ViolationBean>> queryViolationList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                     @Query("statTime") String statTime, @Query("endTime") String endTime,
                                                                     @Query("overStatus") String overStatus);

    @POST("exam/api/course/learn/list")
    Observable<CommonDataResponse<LearnRecordVoList>> examLearnRecord(@Body LearnRecordReq req);

    @GET("exam/api/paper/{id}")
    Observable<CommonDataResponse<ExamTopic>> paperDetail(@Path("id") String id);

    /**
     * Takes the same PaperQuReq as paperMockQuDetail and returns a single ExamTopic.ElPaperQu
     * rather than a whole ExamTopic.
     */
    @POST("exam/api/exam/paperDetail")
    Observable<CommonDataResponse<ExamTopic.ElPaperQu>> paperExamQuDetail(@Body PaperQuReq req);

    /**
     * 模拟考试
     */
    @POST("exam/api/practise/paperDetail")
    Observable<CommonDataResponse<ExamTopic.ElPaperQu>> paperMockQuDetail(@Body PaperQuReq req);

    @GET("exam/api/course/{id}")
    Observable<CommonDataResponse<ExamCourseVo>> examCourseDetail(@Path("id") String id);

    /**
     * Start and finish send the same ExamLearnReq; only finish returns a payload, a
     * LearnBonusBean.
     */
    @POST("exam/api/course/learn/start")
    Observable<CommonResponse> examLearnStart(@Body ExamLearnReq req);

    @POST("exam/api/course/learn/finish")
    Observable<CommonDataResponse<LearnBonusBean>> examLearnFinish(@Body ExamLearnReq req);

    /**
     * 分类 ORDINARY:普通考试， ONLINEREAL:线上真实 ONLINEPRACTICE：线上练习 OFFLINE：线下 PRACTICE：练习 ProjectPractice项目实训
     */
    @GET("exam/api/exam/start/{type}")
    Observable<CommonDataResponse<ExamTopic>> examStart(@Path("type") String type, @Query("examId") String examId);

    @GET("exam/api/exam/start/verify/{type}")
    Observable<CommonDataResponse<ExamVerify>> examStartVerify(@Path("type") String type, @Query("examId") String examId);

    @POST("exam/api/exam/fillAnswer")
    Observable<CommonResponse> examFillAnswer(@Body ExamAnswerReq req);

    @GET("exam/api/exam/onlineList")
    Observable<CommonDataResponse<MockLists>> onlineList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("classifyIds") String classifyIds);

    /**
     * 教材
     */
    @GET("exam/api/category/treeList/{id}")
    Observable<CommonDataResponse<CategoryTreeList>> categoryTreeList(@Path("id") String id);

    /**
     * The body is declared as Object, so the converter serializes whatever runtime object the
     * caller passes.
     */
    @POST("exam/api/classify/queryOption")
    Observable<CommonDataResponse<TopicClassifyVoList>> classifyQueryOption(@Body Object object);

    /**
     * Paging goes in the query string while the classifyIds object is serialized as the POST body.
     */
    @POST("exam/api/queryMyCert")
    Observable<CommonDataResponse<CertVoList>> queryMyCert(@Query("page") int page, @Query("pageSize") int pageSize, @Body Object classifyIds);

    @POST("exam/api/assess/detail/{id}")
    Observable<CommonDataResponse<ExamTopic>> classTestDetail(@Path("id") String id);

    @POST("exam/api/assess/list/{id}")
    Observable<CommonDataResponse<AccessRecordBeanList>> classTestRecord(@Path("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @POST("exam/api/assess/start/{id}")
    Observable<CommonDataResponse<ExamTopic>> classTestStart(@Path("id") String id);

    @POST("exam/api/assess/finish/{id}")
    Observable<CommonDataResponse<HandPractiseBean>> handAssess(@Path("id") String id);

    /**
     * learnLogin and loginToken take the same LearnLoginReq and return the same LearnLoginVo,
     * differing only in path.
     */
    @POST("auth/learn/login")
    Observable<CommonDataResponse<LearnLoginVo>> learnLogin(@Body LearnLoginReq tokenReq);

    @POST("auth/learn/getToken")
    Observable<CommonDataResponse<LearnLoginVo>> loginToken(@Body LearnLoginReq tokenReq);

    /**
     * Paging appears twice: page and pageSize go in the query, while ExamScoreReq carries its own
     * pageNum and pageSize in the body.
     */
    @POST("exam/api/paper/myList")
    Observable<CommonDataResponse<ExamTopicList>> paperMyList(@Query("page") int page, @Query("pageSize") int pageSize, @Body ExamScoreReq req);

    /**
     * 拉取课程列表
     */
    @GET("exam/api/course/list")
    Observable<CommonDataResponse<ExamCourseVoList>> examCourseList(@QueryMap Map<String, Object> map);

    /**
     * The whole ids string fills one path segment; Retrofit URL-encodes it, and a null value fails
     * the request build.
     */
    @GET("exam/api/practise/start/{ids}")
    Observable<CommonDataResponse<ExamTopic>> mockTestStart(@Path("ids") String ids);

    @POST("exam/api/practise/handPractise")
    Observable<CommonDataResponse<HandPractiseBean>> handPractise(@Body HandPractiseReq req);

    /**
     * MockAnswerReq names its keys practiseId and answerList, where examFillAnswer's ExamAnswerReq
     * uses paperId and elPaperQuAnswerList.
     */
    @POST("exam/api/practise/fillAnswer")
    Observable<CommonResponse> mockAnswer(@Body MockAnswerReq answerReq);
}
