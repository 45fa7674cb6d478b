/*
 * Declares the server calls used by the exam and learning client. Each call returns an RxJava
 * Observable of its decoded response type, so callers chain and subscribe instead of blocking.
 * ClientFactory.createLabClient hands out an implementation, and RetrofitFactory supplies an
 * ExamRetrofit. The calls cover version checks, login and session, courses and learning records,
 * exams, class tests and mock tests, face comparison, certificates, banners and violations. Paged
 * lists come wrapped in CommonListResponse, and several calls report only a Boolean.
 */
package com.rc.httpcore.client

import com.rc.httpcore.apk.AppInfo
import com.rc.httpcore.vo.CommonListResponse
import com.rc.httpcore.vo.request.AssessRecordReq
import com.rc.httpcore.vo.request.CourseListReq
import com.rc.httpcore.vo.request.ExamAnswerReq
import com.rc.httpcore.vo.request.ExamLearnReq
import com.rc.httpcore.vo.request.ExamScoreReq
import com.rc.httpcore.vo.request.FaceCompareReq
import com.rc.httpcore.vo.request.HandPaperReq
import com.rc.httpcore.vo.request.HandPractiseReq
import com.rc.httpcore.vo.request.LearnLoginReq
import com.rc.httpcore.vo.request.LearnRecordReq
import com.rc.httpcore.vo.request.MockAnswerReq
import com.rc.httpcore.vo.request.MockTestReq
import com.rc.httpcore.vo.request.PaperQuReq
import com.rc.httpcore.vo.request.ViolationReq
import com.rc.httpcore.vo.response.AccessRecordBean
import com.rc.httpcore.vo.response.ApkInfoResp
import com.rc.httpcore.vo.response.BannerImageBean
import com.rc.httpcore.vo.response.CategoryTree
import com.rc.httpcore.vo.response.CertVo
import com.rc.httpcore.vo.response.ExamCourseVo
import com.rc.httpcore.vo.response.ExamTopic
import com.rc.httpcore.vo.response.ExamVerify
import com.rc.httpcore.vo.response.HandPaperBean
import com.rc.httpcore.vo.response.HandPractiseBean
import com.rc.httpcore.vo.response.LearnBonusBean
import com.rc.httpcore.vo.response.LearnLoginVo
import com.rc.httpcore.vo.response.LearnRecordVo
import com.rc.httpcore.vo.response.MockTestVo
import com.rc.httpcore.vo.response.TopicClassifyVo
import com.rc.httpcore.vo.response.UserInfo
import com.rc.httpcore.vo.response.ViolationBean

import io.reactivex.Observable

interface ExamClient {

    fun apkVersion(id: String): Observable<ApkInfoResp>

    /**
     * The version is a Double, unlike the String ids used elsewhere, so callers convert their
     * version value before calling.
     */
    fun getCheck(deviceNum: String, type: String, version: Double): Observable<AppInfo>

    fun onepcApkUpdate(id: String, state: String): Observable<Boolean>

    fun learnLogin(param: LearnLoginReq): Observable<LearnLoginVo>

    fun examCourseList(param: CourseListReq): Observable<CommonListResponse<ExamCourseVo>> //考试课程列表

    fun examCourseDetail(id: String): Observable<ExamCourseVo>

    /**
     * Omitting examId sends the "-1" default, and examStartVerify has the same default, so a
     * verify call and a start call made without ids send matching values.
     */
    fun examStart(type: String, examId: String = "-1"): Observable<ExamTopic>

    fun classTestStart(id: String): Observable<ExamTopic> // 开始随堂测试

    fun classTestDetail(id: String): Observable<ExamTopic>

    fun examStartVerify(type: String, examId: String = "-1"): Observable<ExamVerify>

    fun examFillAnswer(param: ExamAnswerReq): Observable<Boolean>

    fun classTestRecord(param: AssessRecordReq): Observable<CommonListResponse<AccessRecordBean>>

    fun examHandPaper(param: HandPaperReq): Observable<HandPaperBean> //交卷

    /**
     * examLearnStart and examLearnFinish take the same ExamLearnReq type; only the finish call
     * yields a LearnBonusBean, and the start call yields just a Boolean.
     */
    fun examLearnStart(param: ExamLearnReq): Observable<Boolean>

    fun examLearnFinish(param: ExamLearnReq): Observable<LearnBonusBean>

    fun examLearnRecord(param: LearnRecordReq): Observable<CommonListResponse<LearnRecordVo>>

    fun onlineList(param: MockTestReq): Observable<CommonListResponse<MockTestVo>>

    fun paperDetail(id: String): Observable<ExamTopic>

    fun mockTestStart(ids: String): Observable<ExamTopic>

    fun mockAnswer(param: MockAnswerReq): Observable<Boolean>

    fun classifyQueryOption(): Observable<List<TopicClassifyVo>>

    fun categoryTreeList(): Observable<List<CategoryTree>>

    /**
     * faceCompare and compare have identical request and result types, so the compiler will not
     * flag a call routed to the wrong one.
     */
    fun faceCompare(param: FaceCompareReq): Observable<Boolean>

    fun compare(param: FaceCompareReq): Observable<Boolean>

    fun paperMyList(param: ExamScoreReq): Observable<CommonListResponse<ExamTopic>>

    /**
     * paperExamQuDetail and paperMockQuDetail both take a PaperQuReq and emit one
     * ExamTopic.ElPaperQu rather than a whole ExamTopic.
     */
    fun paperExamQuDetail(param: PaperQuReq): Observable<ExamTopic.ElPaperQu>

    fun paperMockQuDetail(param: PaperQuReq): Observable<ExamTopic.ElPaperQu>

    /**
     * Like learnLogin and loginToken, this yields a LearnLoginVo, here from a card number string
     * alone.
     */
    fun cardNum(cardNum: String): Observable<LearnLoginVo>

    fun handAssess(id: String): Observable<HandPractiseBean>

    fun handPractise(param: HandPractiseReq): Observable<HandPractiseBean>

    // 获取证书列表
    fun queryMyCert(pageNum: Int, pageSize: Int): Observable<CommonListResponse<CertVo>>

    fun bannerImages(id: String): Observable<List<BannerImageBean>>

    fun existTodoViolation(): Observable<Boolean>

    /**
     * Violations arrive as a plain List rather than inside a CommonListResponse.
     */
    fun queryViolationList(param: ViolationReq):  Observable<List<ViolationBean>>

    fun loginToken(param: LearnLoginReq):Observable<LearnLoginVo>

    fun queryUserInfo():Observable<UserInfo>

    fun loginOut():Observable<Boolean>

}
