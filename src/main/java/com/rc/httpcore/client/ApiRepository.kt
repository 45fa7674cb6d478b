/*
 * Wraps each remote call of the lab client in an RxJava Observable that does its work on the IO
 * scheduler and delivers results on the Android main thread. Every method gets the shared factory,
 * calls createLabClient on each request rather than keeping a client, forwards its arguments, and
 * attaches the same two schedulers. The two login calls are the only ones that build their request
 * object here, as a LearnLoginReq. The object keeps no state besides the lazily created factory,
 * so its methods need no call order among themselves.
 */
package com.rc.httpcore.client

import com.rc.httpcore.apk.AppInfo
import com.rc.httpcore.client.factory.ClientFactory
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A Kotlin object, so every caller shares this one instance and the one factory reference below.
 */
object ApiRepository {
    /**
     * The default lazy mode is synchronized, so ClientFactory.instance() runs once, on first use
     * by any method, even if two threads start requests at the same time.
     */
    private val mClientFactory: ClientFactory by lazy {  ClientFactory.instance() }


    /**
     * subscribeOn(Schedulers.io()) moves the subscription and the call's work off the caller's
     * thread. observeOn(AndroidSchedulers.mainThread()) then sends onNext, onError and onComplete
     * to the UI thread, so subscribers may update views but must not block there. Every method
     * below repeats this pair in the same order.
     */
    fun getCheck(deviceNum: String, type: String, version: Double): Observable<AppInfo> {
        return mClientFactory.createLabClient().getCheck(deviceNum, type, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passes the id through unchanged and returns the response type the client declares for it,
     * with no mapping in between.
     */
    fun apkVersion(id: String): Observable<ApkInfoResp> {
        return mClientFactory.createLabClient().apkVersion(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The state string goes to the client as given, with no check on its value here.
     */
    fun onepcApkUpdate(id: String, state: String): Observable<Boolean> {
        return mClientFactory.createLabClient().onepcApkUpdate(id, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the list exactly as the client returns it; this method does no filtering or sorting.
     */
    fun bannerImages(id: String): Observable<List<BannerImageBean>> {
        return mClientFactory.createLabClient().bannerImages(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * faceCompare and compare take the same FaceCompareReq and both emit a Boolean, but each calls
     * its own client method.
     */
    fun faceCompare(param: FaceCompareReq): Observable<Boolean> {
        return mClientFactory.createLabClient().faceCompare(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun compare(param: FaceCompareReq): Observable<Boolean> {
        return mClientFactory.createLabClient().compare(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * realLogin has a default but sits before isLogins, which has none. A caller who omits
     * realLogin must therefore pass isLogins by name.
     */
    fun learnLogin(
        username: String,
        androidId: String,
        realLogin: Boolean = false,
        isLogins: String,
    ): Observable<LearnLoginVo> {
        val req = LearnLoginReq().apply {
            userName = username
            // Maps the flag to a string code. For example, learnLogin("u", "id", isLogins = "x")
            // sends type "1", and passing realLogin = true sends "2".
            type =  if (realLogin) "2" else "1"
            machineCode = androidId
            isLogin = isLogins
        }
        return mClientFactory.createLabClient().learnLogin(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Emits the same LearnLoginVo type as learnLogin, so callers can treat a card-number login
     * like a username login.
     */
    fun cardNum(cardNum: String): Observable<LearnLoginVo> {
        return mClientFactory.createLabClient().cardNum(cardNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sets only userName and machineCode. Type and isLogin keep whatever values a fresh
     * LearnLoginReq holds, unlike learnLogin, which sets all four fields.
     */
    fun loginToken(username: String, androidId: String): Observable<LearnLoginVo> {
        val req = LearnLoginReq().apply {
            userName = username
            machineCode = androidId
        }
        return mClientFactory.createLabClient().loginToken(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no arguments, so anything that selects the tree, such as the user, is left to the
     * client.
     */
    fun categoryTreeList(): Observable<List<CategoryTree>> {
        return mClientFactory.createLabClient().categoryTreeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits a CommonListResponse wrapper rather than a bare list, so paging details stay available
     * to the caller.
     */
    fun examCourseList(param: CourseListReq): Observable<CommonListResponse<ExamCourseVo>> {
        return mClientFactory.createLabClient().examCourseList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun examCourseDetail(id: String): Observable<ExamCourseVo> {
        return mClientFactory.createLabClient().examCourseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * examLearnStart and examLearnFinish take the same ExamLearnReq type. Only finish emits a
     * LearnBonusBean; start emits a Boolean.
     */
    fun examLearnStart(param: ExamLearnReq): Observable<Boolean> {
        return mClientFactory.createLabClient().examLearnStart(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun examLearnFinish(param: ExamLearnReq): Observable<LearnBonusBean> {
        return mClientFactory.createLabClient().examLearnFinish(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun examLearnRecord(param: LearnRecordReq): Observable<CommonListResponse<LearnRecordVo>> {
        return mClientFactory.createLabClient().examLearnRecord(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun classifyQueryOption(): Observable<List<TopicClassifyVo>> {
        return mClientFactory.createLabClient().classifyQueryOption()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits paged MockTestVo results for the filters in the MockTestReq.
     */
    fun onlineList(param: MockTestReq): Observable<CommonListResponse<MockTestVo>> {
        return mClientFactory.createLabClient().onlineList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * When examId is omitted, the literal "-1" is forwarded unchanged. examStart below uses the
     * same default, so calling both without an id sends matching values.
     */
    fun examStartVerify(type: String, examId: String = "-1"): Observable<ExamVerify> {
        return mClientFactory.createLabClient().examStartVerify(type, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits an ExamTopic, the same type that mockTestStart, classTestStart, paperDetail and
     * classTestDetail emit.
     */
    fun examStart(type: String, examId: String = "-1"): Observable<ExamTopic> {
        return mClientFactory.createLabClient().examStart(type, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits only a Boolean, so the caller gets no updated answer data back.
     */
    fun examFillAnswer(param: ExamAnswerReq): Observable<Boolean> {
        return mClientFactory.createLabClient().examFillAnswer(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the HandPaperReq and emits the server's HandPaperBean result.
     */
    fun examHandPaper(param: HandPaperReq): Observable<HandPaperBean> {
        return mClientFactory.createLabClient().examHandPaper(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits a paged list of ExamTopic built from the ExamScoreReq filters.
     */
    fun paperMyList(param: ExamScoreReq): Observable<CommonListResponse<ExamTopic>> {
        return mClientFactory.createLabClient().paperMyList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun paperDetail(id: String): Observable<ExamTopic> {
        return mClientFactory.createLabClient().paperDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits a single nested ExamTopic.ElPaperQu rather than a whole paper. paperMockQuDetail below
     * takes the same PaperQuReq but calls a different client method.
     */
    fun paperExamQuDetail(param: PaperQuReq): Observable<ExamTopic.ElPaperQu> {
        return mClientFactory.createLabClient().paperExamQuDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * pageNum and pageSize are forwarded without checks, so zero or negative values reach the
     * client unchanged.
     */
    fun queryMyCert(pageNum: Int, pageSize: Int): Observable<CommonListResponse<CertVo>> {
        return mClientFactory.createLabClient().queryMyCert(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes all ids as one String, so joining several ids into it is up to the caller.
     */
    fun mockTestStart(ids: String): Observable<ExamTopic> {
        return mClientFactory.createLabClient().mockTestStart(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun paperMockQuDetail(param: PaperQuReq): Observable<ExamTopic.ElPaperQu> {
        return mClientFactory.createLabClient().paperMockQuDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits a Boolean, like examFillAnswer, but takes a MockAnswerReq instead.
     */
    fun mockAnswer(param: MockAnswerReq): Observable<Boolean> {
        return mClientFactory.createLabClient().mockAnswer(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * handPractise and handAssess both emit a HandPractiseBean. One takes a full HandPractiseReq
     * and the other only an id string.
     */
    fun handPractise(param: HandPractiseReq): Observable<HandPractiseBean> {
        return mClientFactory.createLabClient().handPractise(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun queryUserInfo(): Observable<UserInfo> {
        return mClientFactory.createLabClient().queryUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits a plain List rather than a CommonListResponse, so no paging wrapper comes with the
     * results.
     */
    fun queryViolationList(param: ViolationReq): Observable<List<ViolationBean>> {
        return mClientFactory.createLabClient().queryViolationList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no arguments and emits a single Boolean.
     */
    fun existTodoViolation(): Observable<Boolean> {
        return mClientFactory.createLabClient().existTodoViolation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun classTestStart(id: String): Observable<ExamTopic> {
        return mClientFactory.createLabClient().classTestStart(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun handAssess(id: String): Observable<HandPractiseBean> {
        return mClientFactory.createLabClient().handAssess(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits AccessRecordBean items, although the method and its request type use the word assess.
     */
    fun classTestRecord(param: AssessRecordReq): Observable<CommonListResponse<AccessRecordBean>> {
        return mClientFactory.createLabClient().classTestRecord(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun classTestDetail(id: String): Observable<ExamTopic> {
        return mClientFactory.createLabClient().classTestDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits a Boolean. This object clears nothing locally, so any session cleanup after logout is
     * left to the subscriber.
     */
    fun loginOut(): Observable<Boolean> {
        return mClientFactory.createLabClient().loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
